/*
 * Shows five fixed tactic items, and each row takes its icon, name, price unit and effect text
 * from its key "1" to "5". setData(Map) looks up those five keys in order and builds a key list
 * and an item list side by side. It then passes the items to setData(List), and getView reads that
 * list together with the key list by position. getCount reads the item list directly, so data must
 * be set before the list is shown.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Map;

public class TacticsAdapter extends BaseAdapter{
	Context _context;
	/**
	 * Item list that runs parallel to keyList; an entry is null when the map had no item for that
	 * key.
	 */
	ArrayList<TacticsInfo.ItemInfo> _data;
	ArrayList<String> keyList;
	public TacticsAdapter(Context context){
		this._context = context;
	}
	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder;
		if(convertView == null){
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.tactics_item, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.image = (ImageView)ll.findViewById(R.id.shop_img);
			holder.shop_name = (TextView)ll.findViewById(R.id.shop_text1);
			holder.shop_cost = (TextView)ll.findViewById(R.id.shop_text2);
			holder.shop_effect = (TextView)ll.findViewById(R.id.shop_text3);
			convertView = ll;
			convertView.setTag(holder);
		}else {
			holder = (DefualtHolder)convertView.getTag();
		}
		TacticsInfo.ItemInfo info = _data.get(position);
		// Reads the key at the same position, so keyList must have at least as many entries as
		// _data. setData(Map) keeps both at five, while setData(List) alone leaves keyList
		// unchanged.
		String key = keyList.get(position);
		int itemkey = Integer.parseInt(key);
		// Keys 1 and 3 are priced in the unit from uint_ybi, and keys 2, 4 and 5 in uint_jbi; a
		// key outside 1 to 5 leaves the recycled row's previous content in place.
		switch(itemkey){
		case 1:
			holder.image.setImageResource(R.drawable.shop_logo_rumour);
			holder.shop_name.setText(R.string.tacticsType1Name);
			// The price text is the coin count followed by the unit string, such as 50 directly
			// followed by the unit text.
			holder.shop_cost.setText(info.CoinNum+ResMgr.getInstance().getString(R.string.uint_ybi));
			holder.shop_effect.setText(_context.getResources().getString(R.string.shop_broadcast_lie1));
			break;
		case 2:
			holder.image.setImageResource(R.drawable.shop_logo_rumour);
			holder.shop_name.setText(R.string.tacticsType2Name);
			holder.shop_cost.setText(info.CoinNum+ResMgr.getInstance().getString(R.string.uint_jbi));
			holder.shop_effect.setText(_context.getResources().getString(R.string.shop_broadcast_lie1));
			break;
		case 3:
			holder.image.setImageResource(R.drawable.shop_logo_danger);
			holder.shop_name.setText(R.string.tacticsType3Name);
			holder.shop_cost.setText(info.CoinNum+ResMgr.getInstance().getString(R.string.uint_ybi));
			holder.shop_effect.setText(_context.getResources().getString(R.string.shop_broadcast_lie4));
			break;
		case 4:
			holder.image.setImageResource(R.drawable.shop_logo_danger);
			holder.shop_name.setText(R.string.tacticsType4Name);
			holder.shop_cost.setText(info.CoinNum+ResMgr.getInstance().getString(R.string.uint_jbi));
			holder.shop_effect.setText(_context.getResources().getString(R.string.shop_broadcast_lie3));
			break;
		case 5:
			holder.image.setImageResource(R.drawable.shop_logo_remove);
			holder.shop_name.setText(R.string.tacticsType5Name);
			holder.shop_cost.setText(info.CoinNum+ResMgr.getInstance().getString(R.string.uint_jbi));
			holder.shop_effect.setText(_context.getResources().getString(R.string.shop_broadcast_lie5));
			break;
		}
		return convertView;
	}
	public void setData(ArrayList<TacticsInfo.ItemInfo> list){
		_data = list;
		notifyDataSetChanged();
	}
	public void setData(Map<String, TacticsInfo.ItemInfo> map){
		ArrayList<TacticsInfo.ItemInfo> list = new ArrayList<TacticsInfo.ItemInfo>();
		keyList = new ArrayList<String>();
		// Always builds exactly five entries, for keys "1" to "5" in that order, whatever else the
		// map contains.
		for(int i = 1; i<=5; i++){
			String key = new StringBuilder(String.valueOf(i)).toString();
			keyList.add(key);
			list.add(map.get(key));
		}
		setData(list);
	}
	
	public ArrayList<String> getKeyData(){
		return keyList;
	}
	
	class DefualtHolder{
		TextView shop_name;
		ImageView image;
		TextView shop_cost;
		TextView shop_effect;
	}
}
