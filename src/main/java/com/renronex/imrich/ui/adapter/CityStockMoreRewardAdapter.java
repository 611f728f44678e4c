/*
 * Shows the reward table for stock rankings, one row per StockRewardInfo, with a rank icon, a
 * colored rank label and a reward text. The RID string picks the row style: "1-1", "2-2" and "3-3"
 * get their own icon, color and label, and any other range gets the fourth style. The reward text
 * includes the EN value plus, when BT has entries, one building name and its amount, all drawn
 * from LanguageXmlMgr. Data is loaded only through setArrData or setData, and each call refreshes
 * the list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.city.CityStockRewardInfo.StockRewardInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Iterator;

public class CityStockMoreRewardAdapter extends BaseAdapter{

	protected Context _context;
	protected ArrayList<StockRewardInfo> _data;
	
	/**
	 * Both arrays are indexed 0, 1 and 2 for RID "1-1", "2-2" and "3-3", and 3 for every other
	 * RID.
	 */
	protected int[] HEAD_ICO = {R.drawable.charts_champion, R.drawable.charts_second, R.drawable.charts_third, R.drawable.charts_rank};
	protected int[] HEAD_COLOR = {R.color.public_yellow, R.color.city_silver, R.color.public_gold, R.color.public_green};
	
	public CityStockMoreRewardAdapter(Context context)
	{
		_context = context;
		// clear is private, so it runs only here and leaves _data null, which makes getCount
		// return 0.
		this.clear();
	}
	
	private void clear()	
	{
		this.setArrData(null);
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
		StockRewardInfo data =_data.get(index);
		DefaultHolder holder = null;
		if (null == convertView)
		{
			holder = new DefaultHolder();
			holder.ll = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.city_stock_reward_item, null, false);
			
			holder.headIV = (ImageView) holder.ll.findViewById(R.id.iconIV);
			holder.RankTV = (TextView) holder.ll.findViewById(R.id.rankingTV);
			holder.rewardTV = (TextView) holder.ll.findViewById(R.id.rewardTV);
			
			convertView = holder.ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder) convertView.getTag();
		}
		
		if (null != data)
		{
			// Example: RID "2-2" maps to index 1, giving the second icon and the city_silver
			// color, while "4-10" maps to index 3.
			holder.headIV.setBackgroundResource(HEAD_ICO[data.RID.equals("1-1")?0: (data.RID.equals("2-2")?1:(data.RID.equals("3-3")?2:3))]);
			holder.RankTV.setTextColor(_context.getResources().getColor(HEAD_COLOR[data.RID.equals("1-1")?0: (data.RID.equals("2-2")?1:(data.RID.equals("3-3")?2:3))]));
			
			if (data.RID.equals("1-1")) {
				holder.headIV.setBackgroundResource(HEAD_ICO[0]);
				holder.RankTV.setText(_context.getResources().getString(R.string.lan_ranklist_type_tag_stockcharts_rank4));
			} else if (data.RID.equals("2-2")) {
				holder.headIV.setBackgroundResource(HEAD_ICO[1]);
				holder.RankTV.setText(_context.getResources().getString(R.string.lan_ranklist_type_tag_stockcharts_rank5));
			} else if (data.RID.equals("3-3")) {
				holder.headIV.setBackgroundResource(HEAD_ICO[2]);
				holder.RankTV.setText(_context.getResources().getString(R.string.lan_ranklist_type_tag_stockcharts_rank6));
			} else {
				holder.headIV.setBackgroundResource(HEAD_ICO[3]);
				// Ranges beyond the top three are shown as written, e.g. "4-10" followed by the
				// unit string.
				holder.RankTV.setText(data.RID + _context.getResources().getString(R.string.lan_ranklist_type_tag_stockcharts_unit));
			}				
			
			String EN = String.valueOf(data.EN);
			if(data.BT.size() != 0)
			{
				// Only the first building reward is shown
				Iterator<Integer> iter = data.BT.keySet().iterator();
				// Only the key the map's iterator yields first is used; the building name comes
				// from the language key "language_type_tag_build" followed by that key.
				int key = iter.next();
				String buildName = LanguageXmlMgr.getContent("language_type_tag_build" + String.valueOf(key), null, null);
				String value = String.valueOf(data.BT.get(key));
				holder.rewardTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_ranklist_type_tag_stockcharts_reward, new String[]{EN, buildName, value}));
			}
			else
			{
				// With no building reward, the shorter template is filled with EN alone.
				holder.rewardTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_ranklist_type_tag_stockcharts_reward2, new String[]{EN}));
			}
		}
		return convertView;
	}
	
	public void setData(ArrayList<StockRewardInfo> newData){
		_data = newData;
		this.notifyDataSetChanged();
	}
	
	public void setArrData(StockRewardInfo[] newData){
		if (newData != null)
		{
			// The array is copied into a fresh list before it replaces the current data.
			ArrayList<StockRewardInfo> datas = new ArrayList<StockRewardInfo>(newData.length);
			for (StockRewardInfo data : newData)
				datas.add(data);
			this.setData(datas);
		}
		else
		{
			this.setData(null);
		}
	}
	
	private class DefaultHolder
	{
		RelativeLayout ll;
		ImageView headIV;	  //奖励图片
		TextView RankTV;	  //排名
		TextView rewardTV;	//奖励目标
	}	
}
