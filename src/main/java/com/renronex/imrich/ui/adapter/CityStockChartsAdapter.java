/*
 * Shows a stock ranking list, one row per StockChartsData, with a five-column layout, rank number,
 * rank-change marker and a highlight for the stock id given to setPosition. Callers load rows
 * through setArrData or setData and may add more with appendArrData at the front or the end; each
 * of these calls notifyDataSetChanged so the list rebinds. getView builds or reuses a row through
 * DefaultHolder and then rebinds every field on each call. Tapping a row opens an OthersWindow
 * popup for that row's user and server.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.city.CityStockChartsInfo.StockChartsData;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class CityStockChartsAdapter extends BaseAdapter{

	protected Context _context;
	protected ArrayList<StockChartsData> _data;
	/**
	 * Stock id to highlight, set through setPosition; it starts at 0 until that call.
	 */
	protected int _sid;
	protected int[] HEAD_ICO = {R.drawable.charts_champion, R.drawable.charts_second, R.drawable.charts_third, R.drawable.charts_rank};
	protected int[] HEAD_COLOR = {R.color.public_yellow, R.color.city_silver, R.color.public_gold, R.color.public_green};
	/**
	 * Index 0 is used when the row's D is negative and index 1 when it is positive.
	 */
	protected int[] RANK_ICO = {R.drawable.charts_ico_rise, R.drawable.charts_ico_descend};
	protected int[] RANKCHANGE_COLOR = {R.color.pub_text_red, R.color.public_green};
	
	/**
	 * Stored by setArrData only when a non-null array arrives, so clear() leaves the previous
	 * value in place.
	 */
	protected int HEIGHT;
	
	public CityStockChartsAdapter(Context context)
	{
		_context = context;
		// Leaves _data null, so getCount reports 0 until data is loaded.
		this.clear();
	}
	
	public void clear()	
	{
		this.setArrData(null, 0);
	}
	
	@Override
	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return null == _data ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final int index = position;
		StockChartsData data =_data.get(index);
		DefaultHolder holder = null;
		if (null == convertView)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.city_stockcharts_item, null, false);
			
			holder.RL1 = (RelativeLayout) holder.ll.findViewById(R.id.RL1);
			holder.RL2 = (RelativeLayout) holder.ll.findViewById(R.id.RL2);
			holder.RL3 = (RelativeLayout) holder.ll.findViewById(R.id.RL3);
			
			holder.chairmanTV = (TextView) holder.ll.findViewById(R.id.chairmanTV);
			holder.companyTV = (TextView) holder.ll.findViewById(R.id.companyTV);
			holder.nameTV = (TextView) holder.ll.findViewById(R.id.nameTV);			
			holder.severTV = (TextView) holder.ll.findViewById(R.id.severTV);
			holder.priceTV = (TextView) holder.ll.findViewById(R.id.priceTV);
			holder.rankTV = (TextView) holder.ll.findViewById(R.id.rankTV);
			holder.rankChangeTV = (TextView) holder.ll.findViewById(R.id.rankChangeTV);
			holder.changeIV = (ImageView) holder.ll.findViewById(R.id.changeIV);
			
			// Column weights supplied by the list view's tag
			int[] allot = (int[]) parent.getTag();
			int sumW = 0;
			// The tag must be an int array of exactly five weights; any other tag leaves the
			// layout's own weights. Example: {3,2,2,1,2} sets the RL1, RL2, price, rank and RL3
			// weights and a weight sum of 10.
			if (allot != null && allot.length == 5)
			{
				((LinearLayout.LayoutParams) holder.RL1.getLayoutParams()).weight = allot[0];
				sumW +=  allot[0];
				((LinearLayout.LayoutParams) holder.RL2.getLayoutParams()).weight = allot[1];
				sumW +=  allot[1];
				((LinearLayout.LayoutParams) holder.priceTV.getLayoutParams()).weight = allot[2];
				sumW +=  allot[2];
				((LinearLayout.LayoutParams) holder.rankTV.getLayoutParams()).weight = allot[3];
				sumW +=  allot[3];
				((LinearLayout.LayoutParams) holder.RL3.getLayoutParams()).weight = allot[4];
				sumW +=  allot[4];
				holder.ll.setWeightSum(sumW);
			}
				
			// Weights are applied only when a row is first inflated; a recycled row keeps the
			// weights it was built with.
			convertView = holder.ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder) convertView.getTag();
		}
		
		//Set background
		if(Integer.valueOf(data.SID)==_sid)
		{
			// Both branches set a background, so a recycled row that was highlighted for another
			// stock is reset here.
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}
		else
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		
		// A new listener is attached on each bind, and it reads _data at tap time, so it uses
		// whatever row sits at this index when tapped.
		holder.ll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				int _serverId = _data.get(index).SD;
				int _userID = _data.get(index).UD;
				
				ArrayList<Object> list = new ArrayList<Object>();
	    		list.add(_userID);
	    		list.add(1);
	    		list.add(_serverId);
				
				// The popup argument list is ordered as user id, the constant 1, then server id.
				PopupViewMgr.getInstance().popupView(12598, OthersWindow.class, list, Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		
		if (null != data)
		{
			holder.chairmanTV.setText(data.UN);
			holder.companyTV.setText(data.CN);
			holder.nameTV.setText(data.SN+"("+data.SID+")");
			holder.severTV.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_stockcharts_server)+data.SRN);
			holder.priceTV.setText(data.P+"");
			holder.rankTV.setText(data.I + "");			
			
			// The icon is chosen by the sign of D and the text shows its magnitude. Example: D =
			// -3 shows "3" with RANK_ICO[0], D = 5 shows "5" with RANK_ICO[1], and D = 0 shows
			// "--".
			if(data.D<0)
			{
				holder.changeIV.setBackgroundResource(RANK_ICO[0]);
				holder.rankChangeTV.setText(Math.abs(data.D)+"");
			}
			else if(data.D==0)
			{
				holder.rankChangeTV.setText("--");
				// Resource id 0 removes the background, so a recycled row does not keep the last
				// row's arrow.
				holder.changeIV.setBackgroundResource(0);
			}
			else
			{
				holder.changeIV.setBackgroundResource(RANK_ICO[1]);
				holder.rankChangeTV.setText(Math.abs(data.D)+"");
			}
		}
			
		return convertView;
	}
	
	public void setData(ArrayList<StockChartsData> newData){
		// The list is kept by reference, so appendData later grows the caller's list itself.
		_data = newData;
		this.notifyDataSetChanged();
	}
	
	public void setArrData(StockChartsData[] newData,int height){
		if (newData != null)
		{
			this.HEIGHT = height;
			// The array is copied into a new list, so later appends do not touch the caller's
			// array.
			ArrayList<StockChartsData> datas = new ArrayList<StockChartsData>(newData.length);
			for (StockChartsData data : newData)
				datas.add(data);
			this.setData(datas);
		}
		else
		{
			this.setData(null);
		}
	}
	
	public ArrayList<StockChartsData> getData()
	{
		return _data;
	}
	
	public void appendArrData(StockChartsData[] newData,boolean fount){
		
		// A null array is ignored and nothing is redrawn.
		if (newData != null)
		{
			ArrayList<StockChartsData> datas = new ArrayList<StockChartsData>(newData.length);
			for (StockChartsData data : newData)
				datas.add(data);
			this.appendData(datas,fount);
		}
	}
	
	private void appendData(ArrayList<StockChartsData> newData,boolean fount)
	{
		// Nothing is added while _data is null, but the list is still told to redraw. With fount
		// true, [A,B] plus [C] becomes [C,A,B]; with fount false it becomes [A,B,C].
		if (newData != null && _data != null)
		{			
			if (fount)
				_data.addAll(0, newData);
			else
				_data.addAll(newData);			
		}
		this.notifyDataSetChanged();		
	}
	
	private class DefaultHolder
	{
		LinearLayout ll;
		
		RelativeLayout RL1;
		RelativeLayout RL2;
		RelativeLayout RL3;
		
		TextView chairmanTV;	//董事长
		TextView companyTV;		//公司名称
		TextView nameTV;		//股票名称及id
		TextView severTV;		//服务器
		TextView priceTV;		//当前股价
		TextView rankTV;		//排名
		
		TextView rankChangeTV;	//排名变化 
		ImageView changeIV;		//排名升降标志		
	}
	
	public void setPosition(int uid){
		// Rebinding every visible row moves the highlight to the row whose SID equals uid.
		_sid=uid;
        notifyDataSetChanged();
    }	
}
