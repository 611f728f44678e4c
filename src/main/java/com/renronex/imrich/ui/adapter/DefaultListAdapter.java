package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list of items shown by their text, one of which is the selected row (drawn highlighted).
 * Subclasses draw their own rows and keep the same selection rules.
 */
public class DefaultListAdapter<T> extends BaseAdapter {
	/** Matches an item with a key, such as a group with its id: 0 when they match. */
	public interface ItemComparator<K> {
		int compare(Object key, K item);
	}

	private Context _context;
	private ArrayList<T> _data;
	private int _curSelPos;
	private int _textGravity = Gravity.CENTER;
	private boolean _isEllip;

	public DefaultListAdapter(Context context) {
		_context = context;
	}

	/** textGravity places each row's text; isEllip cuts a long text short with "…". */
	public DefaultListAdapter(Context context, int textGravity, boolean isEllip) {
		_context = context;
		_textGravity = textGravity;
		_isEllip = isEllip;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return _data != null && position >= 0 && position < _data.size() ? _data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(_context);
			int pad = Utils.dip2px(_context, 8);
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(_textGravity);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimensionPixelSize(R.dimen.public_text_info));
			tv.setTextColor(_context.getResources().getColor(R.color.public_text_info));
			if (_isEllip) {
				tv.setSingleLine(true);
				tv.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		tv.setText(String.valueOf(getItem(position)));
		tv.setBackgroundResource(position == _curSelPos ? R.drawable.pub_list_cell_bg_sel : R.drawable.pub_list_cell_bg_def);
		return tv;
	}

	public void sortByComparator(Comparator<T> comp) {
		if (_data != null) {
			Collections.sort(_data, comp);
			notifyDataSetChanged();
		}
	}

	public int getCurSelPos() {
		return _curSelPos;
	}

	public void setCurSelPos(int curSelPos) {
		_curSelPos = curSelPos;
		notifyDataSetChanged();
	}

	/** Selects the first item that comp matches with key, or row 0 when none does. */
	public void setCurSelPosByAttr(Object key, ItemComparator<T> comp) {
		_curSelPos = 0;
		for (int i = 0; i < getCount(); i++) {
			if (comp.compare(key, _data.get(i)) == 0) {
				_curSelPos = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	public Object getCurSelItem() {
		return getItem(_curSelPos);
	}

	/** Takes alData as the list itself; the list held before is emptied. */
	public void setAlData(ArrayList<T> alData) {
		if (_data != null) {
			_data.clear();
		}
		_data = alData;
		notifyDataSetChanged();
	}

	/** A null array leaves the list empty. */
	public void setArrData(T[] arrData) {
		if (arrData == null) {
			setAlData(null);
			return;
		}
		ArrayList<T> list = new ArrayList<T>(arrData.length);
		Collections.addAll(list, arrData);
		setAlData(list);
	}

	/** Adds item unless it is null or already there; the list is not redrawn. */
	public void addItem(T item) {
		if (_data != null && item != null && !_data.contains(item)) {
			_data.add(item);
		}
	}

	/** Removes the first equal item; the list is not redrawn. */
	public void removeItem(T item) {
		if (_data != null && item != null) {
			_data.remove(item);
		}
	}

	public ArrayList<T> getList() {
		return _data;
	}
}
