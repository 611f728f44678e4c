/*
 * Lists tasks as rows with a title and an icon, and highlights the row whose index equals the
 * position set through setCurSelPos. Data comes in through either setData overload. getCount reads
 * the list directly, so one of them must run before the list is shown.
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

import com.renronex.imrich.info.task.TaskInfo;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {
	Context context;
	ArrayList<TaskInfo> _data;
	/**
	 * Holds the most recently inflated row, and getView reads it only right after assigning it.
	 */
	LinearLayout rl = null;
	/**
	 * Starts at 0, so the first row shows as selected until setCurSelPos is called.
	 */
	int _curSelPos;
	
	public TaskAdapter(Context context){
		this.context = context;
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
			rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.task_main_item, null);
			rl.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.task_title = (TextView)rl.findViewById(R.id.task_title_text);
			holder.task_image = (ImageView)rl.findViewById(R.id.task_ioc_img);
			convertView = rl;
			convertView.setTag(holder);
			
		}else{  
			holder = (DefualtHolder)convertView.getTag();
		}
		TaskInfo task = _data.get(position);
		holder.task_title.setText(task.getTitle());
		holder.task_image.setImageResource(task.getResid());
		if(_curSelPos == position){
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}else{
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		return convertView;
	}
	
	/**
	 * Empties the previously held list before taking the new one by reference, so a caller still
	 * holding the old list sees it cleared.
	 */
	public void setData(ArrayList<TaskInfo> list){
		if(_data != null){
			_data.clear();
		}
		
		_data = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<TaskInfo> getList(){
		return _data;
	}
	
	public void setData(TaskInfo[] list){
		// Copies the array into a fresh list, so a later setData clears that copy and never the
		// caller's array.
		ArrayList<TaskInfo> array = new ArrayList<TaskInfo>(list.length);
		for(TaskInfo t: list){
			array.add(t);
		}
		setData(array);
	}
	
	class DefualtHolder{
		TextView task_title;   
		
		ImageView task_image;
	}
	public void setCurSelPos(int _curSelPos) {
		this._curSelPos = _curSelPos;
		notifyDataSetChanged();
	}
	public int getCurSelPos() {
		return _curSelPos;
	}
}
