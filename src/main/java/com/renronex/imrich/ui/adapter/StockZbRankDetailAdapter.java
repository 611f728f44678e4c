/*
 * Binds a list of stock match rank records to seven-column rows, and each text column shows one
 * record field as a string. Records arrive through setArrData or setData, which append to the held
 * list when one already exists and otherwise replace it, while appendArrData can insert records at
 * the front or at the end. Column weights come from an int array that the caller stores as the
 * parent view's tag. A row is highlighted when setPosition has turned the flag on and the row's UD
 * field matches the stored position.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.stock.StockMatchRankInfo;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class StockZbRankDetailAdapter extends BaseAdapter
{
	protected Context	_context;
	/**
	 * Backing list for the rows; it stays null until data is set, and getCount reports that as
	 * zero rows.
	 */
	protected ArrayList<StockMatchRankInfo.StockMatchRankData> _data;
	private   int       _selectPosition;
	/**
	 * Highlighting is active only while this equals 1, and it starts at 0, so no row is
	 * highlighted at first.
	 */
	private   int       selectFlag = 0;
	
	public StockZbRankDetailAdapter(Context context) {
		_context = context;
		clear();
	}
	
	/**
	 * Goes through setArrData(null), so the held list is emptied and then dropped, which leaves a
	 * null list rather than an empty one; a later setArrData then replaces the list instead of
	 * appending to it.
	 */
	public void clear() {
		setArrData(null);
	}
	
	@Override
	public int getCount() {
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (_data == null) ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockMatchRankInfo.StockMatchRankData data = _data.get(position);
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.stock_zb_list_item, null, false);
			convertView = holder.ll;
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.TV[0] = (TextView) holder.ll.findViewById(R.id.tv1);
			holder.TV[1] = (TextView) holder.ll.findViewById(R.id.tv2);
			holder.TV[2] = (TextView) holder.ll.findViewById(R.id.tv3);
			holder.TV[3] = (TextView) holder.ll.findViewById(R.id.tv4);
			holder.TV[4] = (TextView) holder.ll.findViewById(R.id.tv5);
			holder.TV[5] = (TextView) holder.ll.findViewById(R.id.tv6);
			holder.TV[6] = (TextView) holder.ll.findViewById(R.id.tv7);
			
			// Weights are applied only when a row is first inflated, so a tag set after rows exist
			// affects only newly created rows. With allot {3,2,2,2,2,1}, the parent of the seventh
			// text view gets 3, the first five text views get 2,2,2,2,1, the sixth keeps its
			// layout weight, and the row's weight sum becomes 12.
			int[] allot = (int[])parent.getTag();
			int     sumWeight = 0;
			if (allot != null && allot.length == 6) {
				((LinearLayout.LayoutParams) ((ViewGroup) holder.TV[6].getParent()).getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams) holder.TV[0].getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams) holder.TV[1].getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams) holder.TV[2].getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams) holder.TV[3].getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				((LinearLayout.LayoutParams) holder.TV[4].getLayoutParams()).weight = allot[5];
				sumWeight += allot[5];
				
				((LinearLayout) convertView).setWeightSum(sumWeight);
			}
			convertView.setTag(holder);
		}
		else {
			holder = (DefaultHolder) convertView.getTag();
		}
		
		if (data != null) {
			// Compares against the record's UD field, not the row index, so the highlight follows
			// the record wherever it sits in the list.
			if (_selectPosition == data.UD && selectFlag == 1) {
				convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
			}
			else {
				convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			}
			
			// The empty-string prefix turns each field into text whatever its type.
			holder.TV[0].setText(""+data.SRN);
			holder.TV[1].setText(""+data.FP);
			holder.TV[2].setText(""+data.YP);
			holder.TV[3].setText(""+data.DIF);
			holder.TV[4].setText(""+data.I);
			holder.TV[5].setText(""+data.SN);
			holder.TV[6].setText(""+data.SID);
		}
		
		// Each row is one fifth of the list's current height, so 400 px gives 80 px rows and five
		// rows fill the visible area.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, parent.getHeight() / 5);
		convertView.setLayoutParams(lp);
		return convertView;
	}
	
	/**
	 * When both lists are non-null, the new records are appended to the held list. Otherwise the
	 * held list is emptied and the argument itself, possibly null, becomes the backing list, so
	 * the caller's list is kept by reference.
	 */
	public void setData(ArrayList<StockMatchRankInfo.StockMatchRankData> list) {
		if (_data != null && list != null) {
			_data.addAll(list);
		}
		else {
			if (_data != null) {
				_data.clear();
			}
			_data = list;
		}
		notifyDataSetChanged();
	}
	
	public void setArrData(StockMatchRankInfo.StockMatchRankData[] list) {
		if (list != null) {
			// Copies the array into a new list, so later appends and clears change this list and
			// not the caller's array.
			ArrayList<StockMatchRankInfo.StockMatchRankData> arrayList = new ArrayList<StockMatchRankInfo.StockMatchRankData>(list.length);
			for (StockMatchRankInfo.StockMatchRankData t : list) {
				arrayList.add(t);
			}
			setData(arrayList);
		}
		else {
			setData(null);
		}
	}
  
	public ArrayList<StockMatchRankInfo.StockMatchRankData> getData() {
		return _data;
	}
	
	/**
	 * position is matched against each record's UD, and selectFlag must be 1 for any highlight to
	 * show.
	 */
	public void setPosition(int position, int selectFlag) {
		this.selectFlag = selectFlag;
		_selectPosition = position;
		
		notifyDataSetChanged();
	}
	
	public int getPosition() {
		return _selectPosition;
	}
	
	private class DefaultHolder {
		LinearLayout ll;
		TextView[]   TV = new TextView[7];
	}
	
	/**
	 * A null array does nothing and skips the redraw; fount true inserts the records at the front,
	 * and false adds them at the end.
	 */
	public void appendArrData(StockMatchRankInfo.StockMatchRankData[] list, boolean fount) {
		if (list != null) {
			ArrayList<StockMatchRankInfo.StockMatchRankData> arrayList = new ArrayList<StockMatchRankInfo.StockMatchRankData>(list.length);
			for (StockMatchRankInfo.StockMatchRankData t : list) {
				arrayList.add(t);
			}
			appendData(arrayList, fount);
		}
	}
	
	private void appendData(ArrayList<StockMatchRankInfo.StockMatchRankData> list, boolean fount) {
		if (list != null) {
			// With no held list the records are dropped, because appending needs an existing list,
			// so setArrData must come first.
			if (_data != null) {
				if (fount) {
					_data.addAll(0, list);
				}
				else {
					_data.addAll(list);
				}
			}
		}
		notifyDataSetChanged();
	}
}
