/*
 * Binds building entries into list rows that show a logo, name and type, executives, a level
 * rating and two numeric columns. Construction fixes the build type: type 1 shows Pop/MaxPop and
 * Radio, and any other type shows the addLand and addStaff pairs. setData flattens the map from
 * BuildInfo.buildlist() into a list and hands it to setAlData. sortByTytleIdx reorders that list
 * in place through SORE_COMP, which reads the shared _idx, _orderType and _buildType fields.
 * Column weights come from an optional five-int array on the parent's tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class BuildAddAdapter extends BaseAdapter {

	Context _context;
	
	/**
	 * Sort column, 1 to 4, matched by the comparator below; it starts at 1, so a first
	 * sortByTytleIdx(1) flips the order instead of keeping it.
	 */
	private int _idx = 1;
	private int _orderType = 0;
	private int _buildType;
	
	public BuildAddAdapter(Context cx,int buildType){
		_context = cx;
		_buildType = buildType;
	}
	
	@Override
	public int getCount() {
		return _data!=null?_data.size():0;
	}

	@Override
	public Object getItem(int position){
		BuildInfo.Info obj=null;
		try{
			// An out-of-range position is swallowed here and yields null instead of an exception.
			obj =_data==null?null:_data.get(position);
		}
		catch(Exception e){}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DefualtHolder defaultHolder = null;
		// A holder is built only for a newly inflated row and kept in its tag; recycled rows reuse
		// it, so the weights below are applied once per inflated view.
		if(convertView == null){
			defaultHolder = new DefualtHolder();
			convertView = LayoutInflater.from(_context).inflate(R.layout.build_item, null);
			LinearLayout linearLayout = (LinearLayout)convertView;
			linearLayout.setBackgroundResource(R.drawable.pub_list_drawable);
			RelativeLayout rl=(RelativeLayout)convertView.findViewById(R.id.imv_gift_icon);
			defaultHolder.image =(ImageView)convertView.findViewById(R.id.build_image);
			defaultHolder.bar =(RatingBar)convertView.findViewById(R.id.build_bar);
			defaultHolder.build_name =(TextView)convertView.findViewById( R.id.build_name );
			defaultHolder.build_person =(TextView)convertView.findViewById( R.id.build_person );
			defaultHolder.add_staff =(TextView)convertView.findViewById( R.id.add_staff );
			defaultHolder.add_ground=(TextView)convertView.findViewById( R.id.add_ground );
			
			// The parent's tag must be an int[5] of weights for the five columns, otherwise the
			// layout's own weights stay; for {2,3,2,2,2} the sum set on the row is 11.
			Object obj = parent.getTag();
			do{
				if(obj == null) break;
				
				int[] w = (int[])obj;
				if(w.length!=5) break;
				int weightSum = 0;
				((LinearLayout.LayoutParams)rl.getLayoutParams()).weight = w[0];weightSum+= w[0];
				((LinearLayout.LayoutParams)defaultHolder.build_name.getLayoutParams()).weight = w[1];weightSum+= w[1];
				((LinearLayout.LayoutParams)defaultHolder.build_person.getLayoutParams()).weight= w[2];weightSum+= w[2];
				((LinearLayout.LayoutParams)defaultHolder.add_staff.getLayoutParams()).weight= w[3];weightSum+= w[3];
				((LinearLayout.LayoutParams)defaultHolder.add_ground.getLayoutParams()).weight= w[4];weightSum+= w[4];
				linearLayout.setWeightSum(weightSum);
			}while(false);
			convertView.setTag(defaultHolder);
		}
		else{
			defaultHolder = (DefualtHolder)convertView.getTag();
		}
		
		// Assumes setAlData or setData has supplied a list, since this path does not check _data
		// for null.
		BuildInfo.Info data = _data.get(position);
		defaultHolder.idx = position;
		defaultHolder.image.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Logo));
		defaultHolder.build_name.setText(data.BuildingName+"\n"+data.getBuildName(data.BuildingType));
		defaultHolder.build_person.setText(data.Executive+"/"+data.MaxExecutive);

		// Build type 1 repurposes both columns: the ground column shows population against its
		// maximum and the staff column shows Radio alone.
		if (_buildType == 1) {
			defaultHolder.add_ground.setText(Integer.toString(data.Pop)+"/"+Integer.toString(data.MaxPop));
			defaultHolder.add_staff.setText(Integer.toString(data.Radio));
		} else {
			defaultHolder.add_ground.setText(Integer.toString(data.addLand)+"/"+Integer.toString(data.addLandCount));
			defaultHolder.add_staff.setText(Integer.toString(data.addStaff)+"/"+Integer.toString(data.addStaffCount));
		}
		defaultHolder.bar.setRating(data.BuildingLevel);
		return convertView;	
	}
	
	ArrayList<BuildInfo.Info> _data;
	/**
	 * When both lists exist the new entries are appended, so repeated calls accumulate rows. When
	 * either is null the held list is emptied in place and replaced by the argument's reference,
	 * and null leaves zero rows.
	 */
	public void setAlData(ArrayList<BuildInfo.Info> list){
		if(_data == null || list == null){
			if(_data != null){
				_data.clear();
			}
			
			_data = list;
		}
		else{
			_data.addAll(list);	
		}
		notifyDataSetChanged();
	}
	
	public void setData(BuildInfo data){
		// Row order follows the map's key iteration order, and a null map leaves the adapter
		// unchanged.
		Map<Integer,BuildInfo.Info> map = data.buildlist();
		if (map != null) {
		    ArrayList<BuildInfo.Info> arraylist = new ArrayList<BuildInfo.Info>();
			Iterator<?> iter = map.keySet().iterator();  
			while (iter.hasNext()) {  
			    Object key = iter.next();
			    arraylist.add(map.get(key)); 
			}
			setAlData(arraylist);
		}
	}
	public ArrayList<BuildInfo.Info> getData() {
		return _data;
	}
	
	public void clear(){
		setAlData(null);
	}
	
	/**
	 * Choosing the current column again toggles between descending and ascending. Choosing another
	 * column keeps the current direction, for example idx 3 after idx 1 keeps _orderType as it
	 * was.
	 */
	public void sortByTytleIdx(int idx){
		if(_data!= null){
			if(idx== _idx)
				_orderType = (_orderType==0)?1:0;
			_idx = idx;
			//按照以上顺序排序
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(_data, SORE_COMP);
			
			notifyDataSetChanged();
		}
	}
	
	private Comparator<BuildInfo.Info> SORE_COMP = new Comparator<BuildInfo.Info>(){

		// Comparisons below return 1 when a is smaller, which puts larger values first. A nonzero
		// _orderType negates that: levels 2 and 5 give 1 when descending and -1 when ascending.
		private int getSortResult(int result){
			//"Desc"Descending;"Asc"Ascending
			if(_orderType!=0)
				result = -result;
			return result;
		}

		@Override
		public final int compare(BuildInfo.Info a, BuildInfo.Info b) {
			if(a==b || a==null || b==null)
				return 0;
			// Columns 3 and 4 mean different fields per build type, while columns 1 and 2 are
			// shared; any other index compares as equal and leaves the order unchanged.
			if (_buildType == 1) {
				switch(_idx){
					case 3:
						if(a.Radio < b.Radio)return getSortResult(1);
						else if(a.Radio == b.Radio)return 0;
						return getSortResult(-1);
					case 4:
						if(a.Pop < b.Pop)return getSortResult(1);
						else if(a.Pop == b.Pop)return 0;
						return getSortResult(-1);
				}
			} else {
				switch(_idx){
					//添加工作人员
					case 3:
						if(a.addStaff < b.addStaff)return getSortResult(1);
						else if(a.addStaff == b.addStaff)return 0;
						return getSortResult(-1);
					//添加占地
					case 4:
						if(a.addLand < b.addLand)return getSortResult(1);
						else if(a.addLand == b.addLand)return 0;
						return getSortResult(-1);
				}
			}
			if (_idx == 1) {
				if(a.BuildingLevel < b.BuildingLevel)return getSortResult(1);
				else if(a.BuildingLevel == b.BuildingLevel)return 0;
				return getSortResult(-1);
			} else if (_idx == 2) {
				if(a.Executive < b.Executive)return getSortResult(1);
				else if(a.Executive == b.Executive)return 0;
				return getSortResult(-1);
			}
			return 0;
		}
	};
	
	/**
	 * "Desc" goes with _orderType 0 because the comparator's unnegated results sort descending.
	 */
	public String getOrderType(){
		//Ascending;Descending
		return (_orderType==0)?"Desc":"Asc";
	}
	
	
	/**
	 * One per inflated row; idx is rewritten on every bind.
	 */
	class DefualtHolder{
		ImageView image;
		RatingBar bar;
		TextView build_name;
		TextView build_person;
		TextView add_staff;
		TextView add_ground;
		int idx;
		private int w;
	}
}
