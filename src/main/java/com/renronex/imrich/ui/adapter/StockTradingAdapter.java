/*
 * Shows paged trade records as five-column rows, adding each later page after the rows already
 * shown. setArrData turns an array into a list and passes it to setAddData; for page 1 it resets
 * the data first, so the list starts over. setPosition marks one row as selected, and getView
 * paints that row with the selected background and every other row with the default one. Column
 * weights come from an int array that the caller sets as the list view's tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.stock.StockJiLuInfo;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class StockTradingAdapter extends BaseAdapter {
	protected ArrayList<StockJiLuInfo.JiLuList> _data;
	protected Context _context;
	protected int _WIDTH;
	/**
	 * Index of the selected row; the start value of -1 matches no position, so no row is
	 * highlighted.
	 */
	protected int _position = -1;
	/**
	 * Labels for the record type T, where a T of 1 picks the first entry.
	 */
	protected int[] Type = { R.string.lan_stock_account_type1, R.string.lan_stock_account_type2, R.string.lan_stock_account_type3,
			R.string.lan_stock_account_type4, R.string.lan_stock_account_type5, R.string.lan_stock_account_type6};
	protected int[] COLOR = { R.color.pub_text_red, R.color.pub_task_text_green };

	public StockTradingAdapter(Context context) {
		_context = context;
	}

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
		StockJiLuInfo.JiLuList data = _data.get(position);
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.city_other_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.TVs[0] = (TextView) holder.ll.findViewById(R.id.coceralTV);
			holder.TVs[1] = (TextView) holder.ll.findViewById(R.id.positionTV);
			holder.TVs[2] = (TextView) holder.ll.findViewById(R.id.dateTV);
			holder.TVs[3] = (TextView) holder.ll.findViewById(R.id.numberTV);
			holder.TVs[4] = (TextView) holder.ll.findViewById(R.id.timeTV);
			// column weights are passed in through the parent's tag
			int[] lpw = (int[]) (parent.getTag());
			// Weights apply only when exactly five are given, and only when a row is first
			// inflated; recycled rows keep them. For {2,1,1,1,1} the sum is 6, so the first column
			// takes 2/6 of the width.
			if(lpw!=null && lpw.length==5) {
				int sum = 0;
				((LinearLayout.LayoutParams) holder.TVs[0].getLayoutParams()).weight = (lpw)[0];
				sum += (lpw)[0];
				((LinearLayout.LayoutParams) holder.TVs[1].getLayoutParams()).weight = (lpw)[1];
				sum += (lpw)[1];
				((LinearLayout.LayoutParams) holder.TVs[2].getLayoutParams()).weight = (lpw)[2];
				sum += (lpw)[2];
				((LinearLayout.LayoutParams) holder.TVs[3].getLayoutParams()).weight = (lpw)[3];
				sum += (lpw)[3];
				((LinearLayout.LayoutParams) holder.TVs[4].getLayoutParams()).weight = (lpw)[4];
				sum += (lpw)[4];
				holder.ll.setWeightSum(sum);
			}

			convertView = holder.ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		if(_position==position)
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		else
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

		// 设置资源
		if (data != null) {
			// T counts from 1 into Type. A value above its length leaves the first column empty.
			if(data.T <= Type.length) {
				holder.TVs[0].setText(_context.getResources().getString(Type[data.T-1]) + "\n" + data.D);
			} else {
				holder.TVs[0].setText("");
			}
			holder.TVs[1].setText(data.P+"");
			holder.TVs[2].setText(data.N+"");
			holder.TVs[3].setText(data.S+"");

			// Positive amounts get an explicit plus sign, so 12.5 shows as "+12.5"; zero and
			// negative values print as they are, with the minus coming from the number itself.
			if (data.PL > 0) {
				holder.TVs[4].setText("+" + data.PL);
			} else {
				holder.TVs[4].setText(data.PL + "");
			}

			int i;
			// Every column uses the same info color, whatever the record holds.
			for (i = 0; i < holder.TVs.length; i++) {
				holder.TVs[i].setTextColor(_context.getResources().getColor(R.color.public_text_info));
			}
		}

		return convertView;
	}

	private class DefaultHolder {
		LinearLayout ll;
		TextView[] TVs = new TextView[5];
	}

	public void setPosition(int position) {
		_position = position;
		notifyDataSetChanged();
	}

	public void setArrData(StockJiLuInfo.JiLuList[] result, int currentPage) {
		if (result != null) {
			// Page 1 drops the rows already shown; any other page keeps them, and its records are
			// added after them.
			if (currentPage == 1){
				setAddData(null);
			}

			ArrayList<StockJiLuInfo.JiLuList> arrayList = new ArrayList<StockJiLuInfo.JiLuList>(result.length);
			StockJiLuInfo.JiLuList[] items = result;
			int len = items.length;
			for (int j=0; j<len; ++j) {
				StockJiLuInfo.JiLuList item = items[j];
				arrayList.add(item);
			}
			setAddData(arrayList);
		} else {
			setAddData(null);
		}
	}

	/**
	 * Appends only when both the held list and the argument exist. Otherwise the held list is
	 * emptied in place and replaced by the argument, so null clears the adapter, and a list passed
	 * while none is held becomes the data itself. Because the old list is cleared rather than just
	 * dropped, a list handed in earlier and still held by the caller is emptied too.
	 */
	public void setAddData(ArrayList<StockJiLuInfo.JiLuList> arrData) {
		if(_data!=null && arrData!=null)
			_data.addAll(arrData);
		else {
			if(_data!=null)
				_data.clear();
			_data = arrData;
		}
		notifyDataSetChanged();
	}
}
