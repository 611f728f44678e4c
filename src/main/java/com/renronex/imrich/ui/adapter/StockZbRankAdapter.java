/*
 * Shows match-rank records as five-column rows, each sized to a fifth of the list's height.
 * setArrData copies an array into a list and hands it to setData. When a list is already held,
 * setData adds the new records after the existing rows instead of replacing them. Only clear, or a
 * null argument, empties the adapter, so to replace a ranking rather than extend it, clear must be
 * called first. getData returns the held list itself.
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

public class StockZbRankAdapter extends BaseAdapter {
	protected ArrayList<StockMatchRankInfo.StockMatchRankData> _data;
	protected Context _context;

	public StockZbRankAdapter(Context context) {
		_context = context;
		// Starts with no data: clear passes null, which keeps getCount at 0 until records arrive.
		clear();
	}
	public void clear(){setArrData(null);}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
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
			// column weights are passed in through the parent's tag
			int[] lpw = (int[]) (parent.getTag());
			// The five weights from the parent's tag are applied once, at inflation, and the
			// weight sum is their total. For example, {3,2,2,2,1} gives 10, so the first column
			// takes 3/10 of the width.
			if(lpw!=null && lpw.length==5) {
				int sum = 0;
				((LinearLayout.LayoutParams) holder.TV[0].getLayoutParams()).weight = (lpw)[0];
				sum += (lpw)[0];
				((LinearLayout.LayoutParams) holder.TV[1].getLayoutParams()).weight = (lpw)[1];
				sum += (lpw)[1];
				((LinearLayout.LayoutParams) holder.TV[2].getLayoutParams()).weight = (lpw)[2];
				sum += (lpw)[2];
				((LinearLayout.LayoutParams) holder.TV[3].getLayoutParams()).weight = (lpw)[3];
				sum += (lpw)[3];
				((LinearLayout.LayoutParams) holder.TV[4].getLayoutParams()).weight = (lpw)[4];
				sum += (lpw)[4];
				((LinearLayout) convertView).setWeightSum(sum);
			}
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		if(data != null) {
			holder.TV[0].setText(data.SN + "");
			holder.TV[1].setText(data.FP + "");
			holder.TV[2].setText(data.YP + "");
			holder.TV[3].setText(data.DIF + "");
			holder.TV[4].setText(data.I + "");
		}

		// each row takes a fifth of the list's height
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				parent.getHeight()/5 );

		// The height is recomputed on every bind from the parent's current height. A 500-pixel
		// list gives 100-pixel rows, so about five rows show at once; before the list is laid out
		// its height is 0, and so are the rows.
		convertView.setLayoutParams(lp);
		return convertView;
	}


	/**
	 * Appends when both lists exist; otherwise it empties the held list in place and takes the
	 * argument, so null clears the adapter.
	 */
	public void setData(ArrayList<StockMatchRankInfo.StockMatchRankData> arrData) {
		if(_data!=null && arrData!=null)
			_data.addAll(arrData);
		else {
			if(_data!=null)
				_data.clear();
			_data = arrData;
		}
		notifyDataSetChanged();
	}

	public void setArrData(StockMatchRankInfo.StockMatchRankData[] result) {
		if (result != null) {
			ArrayList<StockMatchRankInfo.StockMatchRankData> arrayList = new ArrayList<StockMatchRankInfo.StockMatchRankData>(result.length);
			StockMatchRankInfo.StockMatchRankData[] stockMatchRankDatas = result;
			int len = stockMatchRankDatas.length;
			for (int j=0; j<len; ++j){
				StockMatchRankInfo.StockMatchRankData item = stockMatchRankDatas[j];
				arrayList.add(item);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}

	/**
	 * Returns the held list rather than a copy, so changes made through it alter the adapter's
	 * rows.
	 */
	public ArrayList<StockMatchRankInfo.StockMatchRankData> getData() {
		return _data;
	}

	private class DefaultHolder {
		LinearLayout ll;
		TextView[] TV = new TextView[5];
	}
}
