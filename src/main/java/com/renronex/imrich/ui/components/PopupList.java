package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renronex.imrich360.R;

/**
 * A list that pops up beside a field, at most maxRows rows high; tapping a row selects it, tells
 * the listener and closes the list.
 */
public class PopupList extends PopupWindow {
	public interface OnItemListener {
		public void itemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private ListView _listView;
	private ListAdapter _adapter;
	private OnItemListener _listener;
	private int _maxRows = 5;
	private int _selection = -1;

	public PopupList(Context context) {
		super(context);
		_listView = new ListView(context);
		_listView.setCacheColorHint(0);
		_listView.setDivider(null);
		_listView.setBackgroundResource(R.drawable.pub_list_title_bg);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_selection = position;
				dismiss();
				if (_listener != null) {
					_listener.itemClick(parent, view, position, id);
				}
			}
		});
		setContentView(_listView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setAdapter(ListAdapter adapter) {
		_adapter = adapter;
		_listView.setAdapter(adapter);
	}

	public void setOnItemListener(OnItemListener listener) {
		_listener = listener;
	}

	public void setMaxRows(int maxRows) {
		_maxRows = maxRows;
	}

	public void setBg(int resId) {
		_listView.setBackgroundResource(resId);
	}

	/** Rows are parted by a line. */
	public void drawLine() {
		_listView.setDivider(_listView.getResources().getDrawable(R.drawable.pub_line_h));
		_listView.setDividerHeight(1);
	}

	public void setSelection(int position) {
		_selection = position;
		_listView.setSelection(position);
	}

	/** The item of the selected row, or null when none is selected. */
	public Object getSelectedItem() {
		return _adapter == null || _selection < 0 || _selection >= _adapter.getCount() ? null : _adapter.getItem(_selection);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The list is as high as its rows, but no higher than maxRows of them.
		int rows = Math.min(_adapter == null ? 0 : _adapter.getCount(), _maxRows);
		int h = 0;
		for (int i = 0; i < rows; i++) {
			View row = _adapter.getView(i, null, _listView);
			row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			h += row.getMeasuredHeight() + _listView.getDividerHeight();
		}
		setHeight(h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT);
		super.showAtLocation(parent, gravity, x, y);
	}
}
