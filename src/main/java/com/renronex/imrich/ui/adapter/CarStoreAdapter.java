/*
 * Shows store cars as rows with an image and a name, both derived from CarItem. An indicator is
 * shown when IsExist is 1, and the row at the index given to setSelectItem gets the selected
 * frame. Data enters through setData, or through setArrData, which first copies an array into a
 * list.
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

import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class CarStoreAdapter extends BaseAdapter {
	
	protected ArrayList<CarStoreListInfo.CarStoreList> _data;
	
	Context _context;
	
	/**
	 * 100 dp converted to pixels, used as each image's minimum width and height.
	 */
	private int _w; 
	private int _h;
	
	public CarStoreAdapter(Context cx){
		_context = cx;
		_w = Utils.dip2px(_context, 100);
		_h = Utils.dip2px(_context, 100);
	}
	
	@Override
	public int getCount() {
		return _data!=null?_data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return _data==null?null:(CarStoreListInfo.CarStoreList)_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Discarded when the recycled view's tag supplies the existing holder.
		ViewHolder viewHolder = new ViewHolder();
		if(convertView==null){
			convertView = LayoutInflater.from(_context).inflate(R.layout.car_itme, null);
			
			viewHolder.image =(ImageView)convertView.findViewById(R.id.img1);
			viewHolder.image.setMinimumHeight(_h); 
			viewHolder.image.setMinimumWidth(_w); 
			viewHolder.carname =(TextView)convertView.findViewById(R.id.carname); 
			viewHolder.rl =(RelativeLayout)convertView.findViewById(R.id.rl); 
			viewHolder.buy =(ImageView)convertView.findViewById(R.id.carset1); 
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		CarStoreListInfo.CarStoreList data = _data.get(position);
		String imagepath="";
		
		

		// CarItem is 1-based: CarItem 3 loads "car/s3" and the name at index 2 of car_name_list,
		// so it must lie between 1 and that array's length.
		imagepath = "car/s"+data.CarItem;
		DrawableUtils.setImageViewBackground(viewHolder.image, imagepath,0);
		
		String[] car = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		viewHolder.carname.setText(car[data.CarItem-1]);
		

		if(data.IsExist == 1)
			viewHolder.buy.setVisibility(View.VISIBLE);
		else
			viewHolder.buy.setVisibility(View.GONE);

		if (position == selectItem) {
			viewHolder.rl.setBackgroundResource(R.drawable.car_periphery_selected);
		} else {
			viewHolder.rl.setBackgroundResource(R.drawable.car_periphery_defualt);
		}
		
		return convertView;	
	}
	/**
	 * -1 means no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	public void setSelectItem(int index) {
		selectItem = index;
		notifyDataSetChanged();
	}
	public void setData(ArrayList<CarStoreListInfo.CarStoreList> list){
		// Empties the previously held list in place, which is the same object an earlier caller
		// passed or got from getData, then keeps the new reference.
		if(_data!=null)
			_data.clear();
		_data = list;
		
		notifyDataSetChanged();
	}
	
	public void setArrData(CarStoreListInfo.CarStoreList[] list){
		// A null array reaches setData(null), leaving zero rows.
		if(list != null){
			ArrayList<CarStoreListInfo.CarStoreList> arrayList= new ArrayList<CarStoreListInfo.CarStoreList>(list.length);
			for (CarStoreListInfo.CarStoreList tagData : list) {
				arrayList.add(tagData);
			}
			setData(arrayList);
		}else{
			setData(null);
		}
			
	}
	
	public ArrayList<CarStoreListInfo.CarStoreList> getData(){
		return _data;
	}
	
	class ViewHolder{
		ImageView image;
		TextView carname;
		RelativeLayout rl;
		ImageView buy;
	}
}
