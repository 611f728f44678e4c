/*
 * Shows task vehicle items as rows with a logo and a title, and outlines the row at the selected
 * position with a highlighted frame. Items arrive through setData, and setCurPos moves the
 * highlight and redraws. getCount reads the held list directly, so data must be set first.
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

import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class Task_vehicle_adapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<TaskCarList.TaskCarItem> _data    = null;
	/**
	 * Starts at 0, so the first item shows as selected until setCurPos is called.
	 */
	private int        curPos = 0;
	/**
	 * Both sizes are 100 dp, converted to pixels once in the constructor and used as the logo's
	 * minimum width and height.
	 */
	private int   _w100;
	private int   _h100;
	
	public Task_vehicle_adapter(Context context){
		this.context      = context;
		_w100             = Utils.dip2px(context, 100); 
		_h100             = Utils.dip2px(context, 100);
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
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.task_vehicle_item,null);
			
			holder.task_image      = (ImageView)ll.findViewById(R.id.task_vehicle_item1_img);
			// The minimum size is set only when the row is inflated, and recycled rows keep it.
			holder.task_image.setMinimumWidth(_w100);
			holder.task_image.setMinimumHeight(_h100);
			
			holder.task_title      = (TextView)ll.findViewById(R.id.task_vehicle_item1_text);
			holder.task_vehicle_item_bg = (RelativeLayout)ll.findViewById(R.id.task_vehicle_item_bg);
			convertView = ll;
			convertView.setTag(holder); 
		}else {
			holder = (DefualtHolder)convertView.getTag();
		}
		
		TaskCarList.TaskCarItem info = _data.get(position);
		DrawableUtils.setImageViewBackground(holder.task_image, info.getLogo(), 0);
		holder.task_title.setText(info.getTitle());
		// The frame is drawn on the inner RelativeLayout around the logo, not on the whole row.
		if(curPos == position){
			holder.task_vehicle_item_bg.setBackgroundResource(R.drawable.car_periphery_selected);
		}else{
			holder.task_vehicle_item_bg.setBackgroundResource(R.drawable.car_periphery_defualt);
		}
		return convertView;
	}
	
	class DefualtHolder{
		TextView task_title;   
		RelativeLayout task_vehicle_item_bg;
		ImageView task_image;
	}
	
	public void setData(ArrayList<TaskCarList.TaskCarItem> list){
		// The previous list is emptied before the new one is kept by reference.
		if(_data != null){
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}
	
	public void setCurPos(int pos){
		curPos = pos;
		notifyDataSetChanged();
	}
	
	public ArrayList<TaskCarList.TaskCarItem> getData(){
		return _data;
	}
	
	public void setData(TaskCarList.TaskCarItem[] list){
		// Copies the array into a new list, which is the list a later setData call will empty.
		ArrayList<TaskCarList.TaskCarItem> array = new ArrayList<TaskCarList.TaskCarItem>();
		for(TaskCarList.TaskCarItem taskCarItem : list){
			array.add(taskCarItem);
		}
		setData(array);
	}
}
