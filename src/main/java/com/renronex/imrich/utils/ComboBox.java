package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich360.R;

/**
 * A drop-down choice. Its rows are {text, value, ...}: the box shows the chosen row's text, and a
 * tap opens the list of texts below the box (direction 0) or above it (direction 1).
 */
public class ComboBox extends LinearLayout {
	public interface ListViewItemClickListener {
		public void onItemClick(int position);
	}

	private TextView _textTV;
	private String[][] _data = new String[0][];
	private int _dir;
	private ListViewItemClickListener _listener;
	private PopupWindow _popup;

	public ComboBox(Context context) {
		super(context);
		create(context);
	}

	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}

	private void create(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.pub_spinner_selector);
		_textTV = new TextView(context);
		_textTV.setSingleLine(true);
		_textTV.setTextColor(getResources().getColor(R.color.public_text_info));
		_textTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.public_text_info));
		addView(_textTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.bottom_arrow);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	/** Rows {text, value, ...}; row defPos is shown. */
	public void setData(String[][] data, int defPos) {
		_data = data;
		setDefaultItem(defPos);
	}

	/** One row per name, its value being its position. */
	public void setData(CharSequence[] names, int defPos) {
		String[][] data = new String[names.length][];
		for (int i = 0; i < names.length; i++) {
			data[i] = new String[] { names[i].toString(), String.valueOf(i) };
		}
		setData(data, defPos);
	}

	/** Shows row pos without telling the listener. */
	public void setDefaultItem(int pos) {
		if (pos >= 0 && pos < _data.length) {
			_textTV.setText(_data[pos][0]);
		}
	}

	/** The value of row pos as a number. */
	public int getData(int pos) {
		return Integer.parseInt(_data[pos][1]);
	}

	public String[] getArrData(int pos) {
		return _data[pos];
	}

	public String getText() {
		return _textTV.getText().toString();
	}

	public void setText(String text) {
		_textTV.setText(text);
	}

	/** 0 opens the list below the box, 1 above it. */
	public void setDir(int dir) {
		_dir = dir;
	}

	public void setListViewOnClickListener(ListViewItemClickListener listener) {
		_listener = listener;
	}

	private void showList() {
		String[] texts = new String[_data.length];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = _data[i][0];
		}
		ListView lv = new ListView(getContext());
		lv.setBackgroundResource(R.drawable.pub_list_title_bg);
		lv.setCacheColorHint(0);
		lv.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, texts));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_popup.dismiss();
				setDefaultItem(position);
				if (_listener != null) {
					_listener.onItemClick(position);
				}
			}
		});
		// At most five rows show at once; the list scrolls for more.
		int rowH = getHeight() > 0 ? getHeight() : Utils.dip2px(getContext(), 32);
		int h = Math.min(texts.length, 5) * rowH;
		_popup = new PopupWindow(lv, getWidth(), h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT, true);
		_popup.setBackgroundDrawable(new ColorDrawable(0));
		_popup.setOutsideTouchable(true);
		_popup.showAsDropDown(this, 0, _dir == 1 ? -getHeight() - h : 0);
	}
}
