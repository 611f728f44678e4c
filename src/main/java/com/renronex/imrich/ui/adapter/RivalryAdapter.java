/*
 * Feeds a list view with rival shops: each row shows a type logo loaded from assets, the shop
 * name, its company, its commerce value and a competitiveness percentage. A lookup icon on each
 * row sends a shop-info request for that row's shop through ShopHandler. Data arrives as a list or
 * as a map whose values are copied into a list. Column widths come from an int[5] tag on the
 * parent view and are applied only when a row view is first inflated.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class RivalryAdapter extends BaseAdapter {
	Context context;

	public RivalryAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Set only through setData; getCount calls size on it, so it must be filled before the list
	 * view asks for rows.
	 */
	ArrayList<RivalryInfo.Rivalry> _data;	
	String company="";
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

	/**
	 * Caches the row's child views in the row's tag so recycled rows skip the lookups.
	 */
	class DefualtHolder {
		ImageView shop_image;
		TextView shop_name;
		TextView shop_belong;
		TextView shop_commerce;
		TextView shop_rivalry;
		ImageView image_ioc;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;

		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rivalryitem, null);
			convertView = ll;
			convertView.setBackgroundResource(R.drawable.pub_list_drawable);
			LinearLayout ll_img = (LinearLayout) ll.findViewById(R.id.shop_ll);
			LinearLayout ll_ioc = (LinearLayout) ll.findViewById(R.id.shop_ll2);
			holder.shop_image = (ImageView) ll.findViewById(R.id.shop_img);
			holder.shop_name = (TextView) ll.findViewById(R.id.shop_name);
			holder.shop_belong = (TextView) ll.findViewById(R.id.shop_belong);
			holder.shop_commerce = (TextView) ll.findViewById(R.id.shop_commerce);
			holder.shop_rivalry = (TextView) ll.findViewById(R.id.shop_rivalry);
			holder.image_ioc = (ImageView) ll.findViewById(R.id.shop_ioc_lookup);
			
			// A five-element int[] tag on the parent sets the weights of the image block, name,
			// company, commerce and icon block. The competitiveness text keeps its layout weight
			// and is not counted in the sum.
			int allot[] = (int[]) parent.getTag();
			int sum = 0;
			if (allot != null && allot.length == 5) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_img.getLayoutParams();
				params.weight = allot[0];
				sum += allot[0];
				
				params = (LinearLayout.LayoutParams) holder.shop_name.getLayoutParams();
				params.weight = allot[1];
				sum += allot[1];

				params = (LinearLayout.LayoutParams) holder.shop_belong.getLayoutParams();
				params.weight = allot[2];
				sum+=allot[2];
				
				params = (LinearLayout.LayoutParams) holder.shop_commerce.getLayoutParams();
				params.weight = allot[3];
				sum += allot[3];
				
				params= (LinearLayout.LayoutParams)ll_ioc.getLayoutParams();
				params.weight =allot[4];
				sum += allot[4];
				
				// Each weighted column gets weight/sum of the row. For example {1,3,3,2,1} gives a
				// sum of 10 and a name column 3/10 wide.
				ll.setWeightSum(sum);
			}
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
       
		RivalryInfo.Rivalry info = _data.get(position);
		// The logo is looked up by the entry's typelogo name on every bind, including for recycled
		// rows.
		Bitmap bitmap = ResMgr.getInstance().getBitmapFromAssets(info.typelogo);
		holder.shop_image.setImageBitmap(bitmap);
		holder.image_ioc.setImageResource(R.drawable.ico_lookup);
		holder.shop_name.setText(info.shopname);
		holder.shop_belong.setText(info.company);
		holder.shop_commerce.setText(info.com);
		// Appends a percent sign to the raw value, e.g. 35 shows as "35%".
		holder.shop_rivalry.setText(info.competitiveness+"%");
		holder.image_ioc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// shopid and type must be decimal integer strings, or parseInt throws. Both are
				// read from _data at click time, so they come from the list current then.
				ShopHandler.sendShopInfoRequest(Integer.parseInt(_data.get(position).shopid), Integer.parseInt(_data.get(position).type), false);
				
			}
		});
		
		return convertView;
	}
	
	
    public void setData(ArrayList<RivalryInfo.Rivalry> list)
    {
    	_data=list;
    	notifyDataSetChanged();
    }
    /**
     * Copies the map's values in the order its key set iterates, so row order follows the map
     * implementation rather than insertion order unless the map keeps one.
     */
    public void setData( Map<String,RivalryInfo.Rivalry> map)
    {
        ArrayList<RivalryInfo.Rivalry> list = new ArrayList<RivalryInfo.Rivalry>();
        Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String t = (String) it.next();
			list.add(map.get(t));
		}
    	setData(list);	
    }
    public void setCompany(String company)
    {
    	this.company=company;
    }

}
