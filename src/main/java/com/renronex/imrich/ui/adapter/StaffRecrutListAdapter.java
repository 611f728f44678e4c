/*
 * Shows staff records as checkable list rows with photo, name and sex, and keeps each row's
 * selection on the record itself through setSelect/isSelect. setArrData or setAlData replace the
 * backing list and refresh it. getView binds each row and wires its checkbox to update the
 * record's flag and then call the callback with null. selectAll alternates between selecting up to
 * a hiring limit and clearing everything, using _selectState as a toggle that clear() resets.
 * getSelItems gathers the selected records for the caller.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

public class StaffRecrutListAdapter extends BaseAdapter {

	protected Context _context;
	protected ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> _data;
	/**
	 * Count of selected records as last computed by selectAll; it is recounted from the records at
	 * the start of each call.
	 */
	protected int  _selectNum;
	/**
	 * Starts at 0 and is reset to 0 by clear(); each selectAll call moves it 0→1, 1→2, 2→1, where
	 * 1 runs a select pass and 2 runs a clear pass.
	 */
	protected int _selectState;
	protected ItemSelectCallback _itemSelCB;
	/**
	 * Indexed by StaffSex - 1, so 1 shows the man label and 2 the woman label; any other value
	 * throws ArrayIndexOutOfBoundsException in getView.
	 */
	protected String[] _sex;

	public static interface ItemSelectCallback {
		public abstract void onSelect(Object item);
	}

	public StaffRecrutListAdapter(Context context, ItemSelectCallback cb) {
		_context = context;
		_itemSelCB = cb;

		_sex = new String[2];
		_sex[0] = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_man);
		_sex[1] = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_woman);
	}

	public void setAlData(ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> list) {
		// The previously held list is emptied in place before it is replaced, so the adapter
		// treats the lists it is given as its own.
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	public void setArrData(StaffInfos.tagStaffStageList.tagStaffSData[] list) {
		if (list != null) {
			// The array is copied into a fresh list, so emptying it later in setAlData never
			// touches the caller's array.
			ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> arrayList = new ArrayList<StaffInfos.tagStaffStageList.tagStaffSData>(
					list.length);
			for (StaffInfos.tagStaffStageList.tagStaffSData t : list) {
				arrayList.add(t);
			}
			setAlData(arrayList);
		} else {
			setAlData(null);
		}
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		// A position out of range returns null instead of throwing.
		try {
			if (_data == null) {
				boj = null;
			} else {
				boj = _data.get(position);
			}
		} catch (Exception e) {

		}
		return boj;
	}

	   @Override
	   public long getItemId(int position) {
	      return position;
	   }

	private class DefaultHolder {
		RelativeLayout photoBgRL;
		ImageView photoImgV;
		TextView nameTV;

		TextView sexTV;
		RelativeLayout selRL;

		CheckBox selCB;
	}

	public View getView(final int index, View __v, ViewGroup p) {
		DefaultHolder holder;
		if (__v == null) {
			holder = new DefaultHolder();

			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.staffrecrut_listcell,
					null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.photoBgRL = (RelativeLayout) ll.findViewById(R.id.staffListCellPhotoBgRL);
			holder.photoImgV = (ImageView) ll.findViewById(R.id.staffListCellPhotoImgV);

			holder.nameTV = (TextView) ll.findViewById(R.id.staffListCellNameTV);

			holder.sexTV = (TextView) ll.findViewById(R.id.staffListCellUnitTV);

			holder.selRL = (RelativeLayout) ll.findViewById(R.id.staffListCellSelRL);

			holder.selCB = (CheckBox) ll.findViewById(R.id.staffListCellSelCB);

			// A focusable checkbox inside a ListView row would take the row's item clicks, so
			// focus is turned off.
			holder.selCB.setFocusable(false);

			// The parent's tag may hold four column weights for photo, name, sex and check area;
			// for example {1,3,2,1} gives a weight sum of 7. Any other tag keeps the layout's own
			// weights.
			int[] allot = (int[]) p.getTag();
			int sumWeight = 0;
			if (allot != null && allot.length == 4) {
				((android.widget.LinearLayout.LayoutParams) holder.photoBgRL.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];

				((android.widget.LinearLayout.LayoutParams) holder.nameTV.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];

				((android.widget.LinearLayout.LayoutParams) holder.sexTV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];

				((android.widget.LinearLayout.LayoutParams) holder.selRL.getLayoutParams()).weight = allot[3];

				ll.setWeightSum(sumWeight + allot[3]);
			}

			__v = ll;

			__v.setTag(holder);
		} else {
			// A recycled row carries its holder in the tag, so no view lookups are repeated.
			holder = (DefaultHolder) __v.getTag();
		}

		// The listener is attached before setChecked below, so binding a recycled box whose state
		// differs fires it, which writes the record's own value back and calls the callback.
		holder.selCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Captures the position at bind time; each bind installs a fresh listener, so recycled
			// rows stay matched to their record.
			private int idx = index;

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_data.get(idx).setSelect(true);
				} else {
					_data.get(idx).setSelect(false);
				}

				if (_itemSelCB != null) {
					_itemSelCB.onSelect(null);
				}
			}
		});

		// A null record leaves whatever the recycled view showed before.
		StaffInfos.tagStaffStageList.tagStaffSData data = _data.get(index);

		if (data != null) {

			holder.photoImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.StaffPhoto));

			holder.nameTV.setText(data.StaffName);

			holder.sexTV.setText(_sex[data.StaffSex - 1]);

			holder.selCB.setChecked(data.isSelect());
		} 

		return __v;
	}
	
	/**
	 * 全选
	 */
	public void selectAll(int _maxHiring)
	{
		if(_data == null)
		{
			return;
		}
		// Checkbox clicks and selectItem change flags without updating _selectNum, so it is
		// recounted here.
		_selectNum = GetselectNum();
		_selectState = _selectState % 2 + 1;
		if (_selectState == 1) {
			// Remaining slots, e.g. a limit of 5 with 2 already selected leaves 3, filled in list
			// order from unselected records. With none left it returns without refreshing, but the
			// toggle has already advanced, so the next call clears.
			_maxHiring = _maxHiring - _selectNum;
			if (_maxHiring <= 0) {
				return;
			}
			for (int i = 0; i < _data.size(); i++) {
				if (!_data.get(i).isSelect()) {
					if (_maxHiring > 0) {
						_maxHiring--;
						_data.get(i).setSelect(true);
						_selectNum++;
					} else {
						break;
					}
				}
			}		
		}else
		{
			for(int i = 0; i < _data.size(); i++)
			{
				_data.get(i).setSelect(false);
			}
			_selectNum=0;
		}
		notifyDataSetChanged();
	}
	
	private int GetselectNum()
	{
		int num = 0;
		for(int i = 0; i < _data.size(); i++)
		{
			if(_data.get(i).isSelect())
			{
				num++;
			}
		}
		
		return num;
	}
	

	/**
	 * Resetting _selectState makes the next selectAll a select pass.
	 */
	public void clear() {
		setArrData(null);
		_selectState=0;
		_selectNum=0;
	}

	/**
	 * @param result
	 *            [0]=employee id [1]=employee name
	 * @return selected count and comma-separated ids, as "count/ids"
	 */
	public String getSelItems(final List<String[]> result) {
		// Rows are appended to result, which is never cleared here. Selected ids 12 and 40 give
		// "2/12,40"; with nothing selected, or no data, the result is "0/".
		if (_data != null) {
			int count = 0;
			StringBuffer ret = new StringBuffer(200);
			ret.setLength(0);
			for (StaffInfos.tagStaffStageList.tagStaffSData t : _data) {

				if (t.isSelect()) {

					String[] lsTmp = { Integer.toString(t.StaffNewId), t.StaffName };

					result.add(lsTmp);

					ret.append(lsTmp[0]).append(",");

					count++;
				}
			}

			String tmp = ret.toString().trim();

			if (tmp.endsWith(",")) {
				tmp = tmp.substring(0, tmp.length() - 1);
			}

			return new StringBuilder(Integer.toString(count)).append("/").append(tmp).toString();
		} else {
			return "0/";
		}
	}

	/**
	 * Flips a single record with no hiring-limit check and no callback.
	 */
	public void selectItem(int _position) {
		if (_data.get(_position).isSelect()) {
			_data.get(_position).setSelect(false);
		} else {
			_data.get(_position).setSelect(true);
		}
		notifyDataSetChanged();
	}
}
