/*
 * Shows a list whose items are read as maps with a "name" entry, each row carrying a radio button,
 * and keeps one radio button checked across rows. The checked row is remembered by the button's
 * view id in temp rather than by view, because rows are recycled; a click also sends the row's
 * item to Client's observers. A separate selected position, _curSelPos, is kept by setCurSelPos
 * and setCurSelPosByAttr and does not move the radio button.
 */
package com.renronex.imrich.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * Single-choice list: each item is a map whose "name" entry is shown next to a radio button.
 */
public class StaffAllocationListAdapter<T> extends DefaultListAdapter<T> {
	/**
	 * View id of the last checked button, equal to its position plus 10000, or -1 when none is
	 * checked.
	 */
	private int temp = -1;
	protected class ViewHolder {
		TextView honername;
		RadioButton cb;
	}

	protected int _textGravity;
	protected Context _context;
	protected ArrayList<T> _data;
	/**
	 * Selected position kept apart from the radio button, read back through getCurSelItem.
	 */
	protected int _curSelPos;
	protected boolean _isEllip;
	private Map<String, String> obj;
	
	/*
	 * 构造器
	 */
	public StaffAllocationListAdapter(Context context) {
		super(context); //DefaultListAdapter
		_context = context;
	}
	
	public int getCount() {
		return null != _data ? _data.size() : 0;
	}

	/**
	 * Out-of-range positions are caught and give null instead of throwing.
	 */
	public T getItem(int position) {
		T boj = null;
		try {
			boj = (_data == null) ? null : _data.get(position);
		} catch (Exception e) {

		}
		return boj;
	}

	public long getItemId(int position) {
		return position;
	}
	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(_context).inflate(
		                R.layout.staff_allocation_items, null);
				
				convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
				holder.honername = (TextView) convertView.findViewById(R.id.TV);
				
				/**
				 * 单选按钮
				 */
				holder.cb = (RadioButton) convertView.findViewById(R.id.checkBox);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (_data != null) {
				obj = (Map<String, String>) (_data.get(position));
				holder.honername.setText(obj.get("name"));
				holder.cb.setTag(position);
			}

			// The id encodes the position, so row 3 gets id 10003; the listener and the restore
			// check below rely on this.
			holder.cb.setId(position + 10000);
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {//如果已经有依次选中的按钮，则取消其选择状态
						if (temp != -1) {
							RadioButton temradbtn = (RadioButton) ((Activity) _context)
									.findViewById(temp);
							if (temradbtn != null) {
								temradbtn.setChecked(false);
							}
						}
						// Checking row 5 while temp is 10003 first unchecks the button found with
						// id 10003 in the activity, then stores 10005.
						temp = buttonView.getId();
					}
				}
			});

			// The tag holds the position, so the click sends the item currently shown in this row
			// with event code 1872.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Client.getInstance().notifyObservers(
							1872, 0,
							_data.get(Integer.parseInt(arg0.getTag()
									.toString())));
				}
			});
			// Recycled views get their state from temp, so only the row whose position matches the
			// stored id shows as checked.
			if (position + 10000 == temp) {
				holder.cb.setChecked(true);
			} else {
				holder.cb.setChecked(false);
			}
		return convertView;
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

	public void setCurSelPos(int _curSelPos) {
		this._curSelPos = _curSelPos;
		notifyDataSetChanged();
	}

	/**
	 * Scans in order and stops at the first item the comparator calls equal; if none matches, the
	 * selection falls back to position 0.
	 */
	public void setCurSelPosByAttr(Object value, ItemComparator<T> comp) {
		_curSelPos = 0;
		T tmp;
		for (int i = 0; i < _data.size(); i++) {
			tmp = _data.get(i);
			if (comp.compare(value, tmp) == 0) {
				_curSelPos = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	public Object getCurSelItem() {
		return getItem(_curSelPos);
	}

	/**
	 * Replacing the data resets temp, so no row shows as checked after a reload.
	 */
	public void setAlData(ArrayList<T> listData) {
		if (_data != null) {
			_data.clear();
		}
		_data = listData;
		temp = -1;
		notifyDataSetChanged();
	}

	/**
	 * Null items and items already in the list by equals are ignored; the list is not refreshed
	 * here.
	 */
	public void addItem(T item) {
		if (_data != null && !_data.contains(item) && item != null) {
			_data.add(item);
		}
	}

	public void removeItem(T item) {
		if (_data != null && item != null) {
			_data.remove(item);
		}
	}

	public ArrayList<T> getList() {
		return _data;
	}

	public void setArrData(T[] arrList) {
		if (null != arrList) {
			ArrayList<T> alist = new ArrayList<T>(arrList.length);
			for (T tmp : arrList) {
				alist.add(tmp);
			}
			setAlData(alist);
		} else {
			setAlData(null);
		}
	}

	/**
	 * Matches an arbitrary key value against an item; a result of 0 means a match for
	 * setCurSelPosByAttr.
	 */
	public interface ItemComparator<K> {
		int compare(Object value, K item);
	}
	
}
