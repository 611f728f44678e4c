/*
 * Feeds a list view with relocation choices: each row shows an area label, the (row, col) cell,
 * fixture details, a shop figure and cell usage as "used/total". Rows come from either setData
 * overload that takes entries, while setData(int, int, int) stores the origin cell and area.
 * Tapping a row's image opens a ShopMove popup whose parameter map holds both the chosen cell and
 * that stored origin. Column widths come from an int[5] tag on the parent view and are applied
 * only when a row view is first inflated.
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

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.ui.createbuilding.ShopMove;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RelocateAdapter extends BaseAdapter {
	Context context;

	public RelocateAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Set only through setData; getCount and getView index into it directly, so a list must be
	 * supplied before the adapter is attached.
	 */
	ArrayList<RelocateInfo.tagRelocate> _data;
	/**
	 * Origin cell and area copied into every popup's map; they stay 0 until setData(int, int, int)
	 * is called.
	 */
	private int orir,oric,oriarea;
	
	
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
	 * Caches the row's child views in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	class DefualtHolder {
		ImageView shop_image;
		TextView   shop_lc;
		TextView shop_name;
		TextView shop_location;
		TextView shop_company;
		TextView shop_type;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;

		// Only a fresh inflate builds a holder and applies column weights; a recycled view reuses
		// both from its tag.
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.relocate_item, null);
			convertView = ll;
			convertView.setBackgroundResource(R.drawable.pub_list_drawable);
			
			LinearLayout shop_ll=(LinearLayout)ll.findViewById(R.id.shop_ll);
			LinearLayout shop_ll1=(LinearLayout)ll.findViewById(R.id.shop_ll1);
			
			holder.shop_image = (ImageView) ll.findViewById(R.id.shop_image);
			holder.shop_lc = (TextView) ll.findViewById(R.id.shop_lc);
			holder.shop_name = (TextView) ll.findViewById(R.id.shop_name);
			holder.shop_location = (TextView) ll.findViewById(R.id.shop_location);
			holder.shop_company = (TextView) ll.findViewById(R.id.shop_company);
			holder.shop_type = (TextView) ll.findViewById(R.id.shop_type);
			
			// The parent's tag, if it is an int[] of exactly five weights, sets the five column
			// widths in order: image block, location, company, type, trailing block. Any other tag
			// leaves the layout's own weights.
			int allot[] = (int[]) parent.getTag();
			int sum = 0;
			if (allot != null && allot.length == 5) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shop_ll.getLayoutParams();
				params.weight = allot[0];
				sum += allot[0];
				
				params = (LinearLayout.LayoutParams) holder.shop_location.getLayoutParams();
				params.weight = allot[1];
				sum += allot[1];

				params = (LinearLayout.LayoutParams) holder.shop_company.getLayoutParams();
				params.weight = allot[2];
				sum+=allot[2];
				
				params = (LinearLayout.LayoutParams) holder.shop_type.getLayoutParams();
				params.weight = allot[3];
				sum += allot[3];
				
				params= (LinearLayout.LayoutParams)shop_ll1.getLayoutParams();
				params.weight =allot[4];
				sum += allot[4];
				
				// The weight sum is the sum of the five weights, so each column gets weight/sum of
				// the width. For example {2,3,3,2,1} gives a sum of 11 and an image block 2/11
				// wide.
				ll.setWeightSum(sum);
			}
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}

		RelocateInfo.tagRelocate info = _data.get(position);
		int area = info.Area;
		// Values above 10000 get the single personal-area label, 0 to 5 each get their own area
		// label, and anything else (negative, or 6 to 10000) gets the fallback label. For example,
		// 3 shows the downtown label and 10001 the personal one.
		if(area>10000)
		{
			holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_person));
		}else
		{
			switch(area)
			{
			case 0:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_dreamtown));
			}
			break;
			case 1:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_construction));
			}
			break;
			case 2:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_development));
			}
			break;
			case 3:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_downtown));
			}
			break;
			case 4:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_cbd));
			}
			break;
			case 5:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.cityarea_areas_economy));
			}
			break;
			default:
			{
				holder.shop_lc.setText(this.context.getResources().getString(R.string.language_type_title_cocMaparea));	
			}
			}
		}
		
		
		// Shows the target cell as "(row,col)", e.g. Row "4" and Col "7" give "(4,7)".
		holder.shop_name.setText("("+info.Row+","+info.Col+")");
		holder.shop_location.setText(info.FixtureAdd+"\n"+info.FixtureNum);
		holder.shop_company.setText(info.ShopNum);
		holder.shop_type.setText(info.CellUse+"/"+info.CellTotal);
		holder.shop_image.setImageResource(R.drawable.shop_relocate);
		// A new listener is set on every bind, so a recycled image always opens the popup for the
		// position it now shows.
		holder.shop_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The entry is read again from _data when the click happens, so it comes from
				// whatever list is current at that moment.
				RelocateInfo.tagRelocate info = _data.get(position);
				// Keys "r", "c" and "Area" carry the picked cell; "orir", "oric" and "oriArea"
				// carry the origin from setData(int, int, int). All values are sent as strings.
				Map<String, String> tem = new HashMap<String, String>();					
				tem.put("r", info.Row);
				tem.put("c", info.Col);	
				tem.put("Area", info.Area+"");
				tem.put("orir", orir+"");
				tem.put("oric", oric+"");
				tem.put("oriArea", oriarea+"");
				PopupViewMgr.getInstance().popupView(4905, ShopMove.class, tem, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		});
		
		return convertView;
	}
	
	public void setData(ArrayList<RelocateInfo.tagRelocate> list)
	{
		_data=list;
		notifyDataSetChanged();
		
	}
	/**
	 * Copies the array into a new list in order and hands it to the list overload; a null array
	 * throws at the loop.
	 */
	public void setData(RelocateInfo.tagRelocate[] parr)
	{
		ArrayList<RelocateInfo.tagRelocate> arr = new ArrayList<RelocateInfo.tagRelocate>();
		for (RelocateInfo.tagRelocate relocate : parr) {
			arr.add(relocate);
		}
		setData(arr);
		notifyDataSetChanged();
	}
	/**
	 * Stores only the origin and does not refresh the list; the values are read when an image is
	 * clicked.
	 */
	public void setData(int r,int c,int area)
	{
		orir=r;
		oric=c;
		oriarea=area;
	}
}
