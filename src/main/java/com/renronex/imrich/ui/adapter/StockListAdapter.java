/*
 * Binds a stock list in which each row shows name, id, price, change ratio and held quantity, or,
 * when there is no data, a single tip row. setArrData stores a mode flag DT and copies the array
 * into _data through setData. getCount and getView both read DT, so the flag must be set before
 * the refresh that setData triggers. Rows are colour-coded by the sign of PE, the row chosen
 * through setPosition gets a highlighted background, and data rows are grayed through GrayUtils
 * when DT is 0.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.StockListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StockListAdapter extends BaseAdapter {
	
	private Context _context;
	private ArrayList<StockListInfo.ListInfo> _data;
	
	/**
	 * Mode flag from setArrData: a value of 1 keeps one tip row when there is no data, and 0 grays
	 * the data rows.
	 */
	private int DT;
	private int _selectPosition;
	
	class DefaultHolder {
		public FrameLayout RL;	
		public LinearLayout stockLL;
		public TextView stockTip;
		public TextView stockName;
		public TextView stockId;
		public ImageView ico;
		public TextView price;
		public TextView profit;
		public TextView number;
		public ImageView change;
	}
	
	public void setPosition(int position){
		_selectPosition=position;
		notifyDataSetChanged();
    }
	public int getPosition(){
		return _selectPosition;
	}
	
	public StockListAdapter(Context context) {
		_context = context;
	}

	/**
	 * With _data null, DT 1 yields one row and any other DT yields none; that lone row has no
	 * item, so getView renders it as the tip.
	 */
	public int getCount() {
		int res = 1;
		if(_data != null)
			res = _data.size();
		else {
			if(DT != 1)
				res = 0;
		}
		return res;
	}

	/**
	 * Missing data or an out-of-range position returns null instead of throwing, and getView
	 * treats null as the tip row.
	 */
	public StockListInfo.ListInfo getItem(int position) {
		if(_data == null || position < 0 || position >= _data.size())
			return null;
		return _data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.stock_list_item , null, false);
			holder=new DefaultHolder();
			convertView.setTag(holder);
			holder.RL = (FrameLayout)convertView.findViewById(R.id.RL);
			holder.stockLL = (LinearLayout)convertView.findViewById(R.id.stockLL);
			holder.stockTip = (TextView)convertView.findViewById(R.id.stocktip);
			holder.stockName = (TextView)convertView.findViewById(R.id.stockName);
			holder.stockId = (TextView)convertView.findViewById(R.id.stockId);
			holder.ico = (ImageView)convertView.findViewById(R.id.stock_ico_price);
			holder.price = (TextView)convertView.findViewById(R.id.stock_spot_price);
			holder.change = (ImageView)convertView.findViewById(R.id.ico_stock_new);
			holder.number = (TextView)convertView.findViewById(R.id.stock_holdNum);
			holder.profit = (TextView)convertView.findViewById(R.id.stock_spot_profit);
		} else {
			holder=(DefaultHolder) convertView.getTag();
		}
		
		StockListInfo.ListInfo data = this.getItem(position);
		if (data != null) {
				// Visibility and text are reset on every bind because a recycled row may last have
				// been the tip row.
				holder.stockLL.setVisibility(View.VISIBLE);
				holder.stockTip.setVisibility(View.GONE);
				holder.change.setVisibility(View.VISIBLE);
				holder.stockTip.setText("");

				if(position == getPosition()){
					holder.RL.setBackgroundResource(R.drawable.trade_futures_item_selected);
				}
				else{
					holder.RL.setBackgroundResource(R.drawable.trade_futures_item_normal);
				}
				
				// The gray filter is removed explicitly in the other case, since a recycled row
				// may still carry it.
				if(DT ==0){
					GrayUtils.setGray(holder.RL);
				}else{
					GrayUtils.setFilterNull(holder.RL);
				}
				
				if (data.HN > 0) {
					holder.ico.setVisibility(View.VISIBLE);
				} else {
					holder.ico.setVisibility(View.INVISIBLE);
				}

				holder.stockName.setText(data.SN);
				holder.stockId.setText(data.SID);
				float max = data.D;
				// PE is shown as a percent and colours both price and ratio: 0 is white "0.0%",
				// 0.025 is red "+2.5%", and -0.013 is green "-1.3%".
				if (data.PE == 0) {
					holder.price.setTextColor(Color.WHITE);
					holder.price.setText(new StringBuilder().append(data.P));
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					holder.profit.setText(new StringBuilder().append(decimalFormat.format(data.PE * 100)).append("%"));
					holder.profit.setTextColor(Color.WHITE);
				} else if (data.PE > 0) {
					holder.price.setTextColor(Color.RED);
					holder.price.setText(new StringBuilder().append(data.P));
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					holder.profit.setText("+"+decimalFormat.format(data.PE * 100)+"%");
					holder.profit.setTextColor(Color.RED);
				} else {
					holder.price.setTextColor(Color.GREEN);
					holder.profit.setTextColor(Color.GREEN);
					holder.price.setText(new StringBuilder().append(data.P));
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					holder.profit.setText(new StringBuilder().append(decimalFormat.format(data.PE * 100)).append("%"));
				}
				
				holder.number.setText(new StringBuilder().append(data.HN).append(ResMgr.getInstance().getString(R.string.stock)));
				// S of 2 shows the ico_stock_subscription image, 4 shows ico_stock_new, and any
				// other value hides the icon.
				if (data.S == 2) {
					holder.change.setVisibility(View.VISIBLE);
					holder.change.setImageResource(R.drawable.ico_stock_subscription);
				} else if (data.S == 4) {
					holder.change.setVisibility(View.VISIBLE);
					holder.change.setImageResource(R.drawable.ico_stock_new);
				} else {
					holder.change.setVisibility(View.INVISIBLE);
				}
		} else {
				// Tip row: the stock details are hidden, the background and filter are reset to
				// normal, and the tip string is shown.
				holder.stockLL.setVisibility(View.GONE);
				holder.stockTip.setVisibility(View.VISIBLE);
				holder.change.setVisibility(View.INVISIBLE);
				holder.stockTip.setText(ResMgr.getInstance().getString(R.string.stock_zx_tip));
				holder.RL.setBackgroundResource(R.drawable.trade_futures_item_normal);
				GrayUtils.setFilterNull(holder.RL);
		}
		return convertView;
	}
	
	/**
	 * Clears the previous list in place before replacing it, so a list obtained earlier from
	 * getData is emptied as well.
	 */
	public void setData(ArrayList<StockListInfo .ListInfo> data) {
		if (_data != null) {
			_data.clear();
		}
		_data = data;
		notifyDataSetChanged();
	}

	public ArrayList<StockListInfo.ListInfo > getData() {
		return _data;
	}

	/**
	 * DT is stored before setData so that the getCount and getView calls following its
	 * notifyDataSetChanged see the new mode. A null array leaves _data null.
	 */
	public void setArrData(StockListInfo.ListInfo[] datas, int dd) {
		DT = dd;
		if(datas !=null) {
			ArrayList<StockListInfo.ListInfo > data = new ArrayList<StockListInfo.ListInfo >(datas.length);
			for(StockListInfo.ListInfo e : datas)
				data.add(e);	
			setData(data);
		}else{		
			setData(null);
		}
	}

}
