/*
 * Shows staff rows with photo, name, level, a checkbox and up to ten skill badges. Checking a box
 * makes that entry the only selected one through setSelect. It also records position to StaffId in
 * itemMap, which callers read through getItemMap. The array overload of setData appends into
 * _Alldata before binding it, so entries accumulate across calls. The imr field is refilled on
 * every getView with the current row's ten skill views.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BuildAppointAdapter extends BaseAdapter {
	
	/**
	 * Either the caller's own list, stored by reference, or _Alldata when the array overload was
	 * used.
	 */
	ArrayList<StaffListInfo.tagStaffData> _data;
	ArrayList<StaffListInfo.tagStaffData> _Alldata=new ArrayList<StaffListInfo.tagStaffData> ();
	Context _context;
	Map<String,String> itemMap=new HashMap<String,String>();
	ArrayList<ImRichSkill> imr=null;
	public BuildAppointAdapter(Context cx){
		_context = cx;
	}

	@Override
	public int getCount() {
		// Requires setData to have been called first, since a null _data is not guarded here.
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
	public View getView(final int position, View convertView, ViewGroup parent ) {
		final DefualtHolder defaultHolder;
		if(convertView == null){
			defaultHolder = new DefualtHolder();
			convertView = LayoutInflater.from(_context).inflate(R.layout.appoint_item, null);
			LinearLayout main_ll=(LinearLayout)convertView;
			main_ll.setBackgroundResource(R.drawable.pub_list_drawable);
			
			defaultHolder.shop_img=(ImageView)convertView.findViewById(R.id.shop_img);
			defaultHolder.shop_name=(TextView)convertView.findViewById(R.id.shop_name);
			defaultHolder.shop_grade=(TextView)convertView.findViewById(R.id.shop_LV);
			defaultHolder.shop_box=(CheckBox)convertView.findViewById(R.id.shop_box);
			defaultHolder.ImRichSkill1=(ImRichSkill)convertView.findViewById(R.id.imRichSkill1);
			defaultHolder.ImRichSkill2=(ImRichSkill)convertView.findViewById(R.id.imRichSkill2);
			defaultHolder.ImRichSkill3=(ImRichSkill)convertView.findViewById(R.id.imRichSkill3);
			defaultHolder.ImRichSkill4=(ImRichSkill)convertView.findViewById(R.id.imRichSkill4);
			defaultHolder.ImRichSkill5=(ImRichSkill)convertView.findViewById(R.id.imRichSkill5);
			defaultHolder.ImRichSkill6=(ImRichSkill)convertView.findViewById(R.id.imRichSkill6);
			defaultHolder.ImRichSkill7=(ImRichSkill)convertView.findViewById(R.id.imRichSkill7);
			defaultHolder.ImRichSkill8=(ImRichSkill)convertView.findViewById(R.id.imRichSkill8);
			defaultHolder.ImRichSkill9=(ImRichSkill)convertView.findViewById(R.id.imRichSkill9);
			defaultHolder.ImRichSkill10=(ImRichSkill)convertView.findViewById(R.id.imRichSkill10);
			
			convertView.setTag(defaultHolder);
		}
		
		else{
			defaultHolder = (DefualtHolder)convertView.getTag();
		}
		
		StaffListInfo.tagStaffData data = _data.get(position);
		
		Map<String,String[]> skill=data.Skill;
		String path=data.Photo;
		String name=data.Name;
		int grade=data.Level;
	
		// Rebuilt on each bind so that index i matches the row's i-th skill view, which the loop
		// below relies on.
		imr = new ArrayList<ImRichSkill>();
		imr.add(defaultHolder.ImRichSkill1);
		imr.add(defaultHolder.ImRichSkill2);
		imr.add(defaultHolder.ImRichSkill3);
		imr.add(defaultHolder.ImRichSkill4);
		imr.add(defaultHolder.ImRichSkill5);
		imr.add(defaultHolder.ImRichSkill6);
		imr.add(defaultHolder.ImRichSkill7);
		imr.add(defaultHolder.ImRichSkill8);
		imr.add(defaultHolder.ImRichSkill9);
		imr.add(defaultHolder.ImRichSkill10);
		
		Bitmap bm=ResMgr.getInstance().getBitmapFromAssets(path);
		defaultHolder.shop_img.setImageBitmap(bm);
		defaultHolder.shop_name.setText(name);
		defaultHolder.shop_grade.setText("LV "+grade);
		// The listener is replaced on every bind so it captures this row's position. Because it is
		// attached before setChecked below, setChecked runs it whenever a recycled box changes
		// state.
		defaultHolder.shop_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
              if (isChecked) {//选中该条时，把该条添加进list中
            	   // Clearing first keeps at most one entry, for example checking row 2 whose
            	   // StaffId is 57 leaves {"2":"57"}.
            	   itemMap.clear();
            	   itemMap.put(position+"", _data.get(position).StaffId+"");
            	   _data.get(position).setSelect(true);//设置改选项为选中状态
            	   setSelect(position); //智能单选，排他。
            	   notifyDataSetChanged();
              } else {
            	  // Unchecking removes only this row's key and flag; other rows are untouched.
            	  itemMap.remove(position+"");
            	  _data.get(position).setSelect(false);//设置没被选中
            	  notifyDataSetChanged();
              }
              
            }
        });
		
		
		boolean flag=data.isSelect();

		defaultHolder.shop_box.setChecked(flag);

		// All ten badges are hidden first so a recycled row never keeps the previous staff
		// member's skills; createSkillTipS makes visible only the ones it fills.
		for (ImRichSkill s : imr) {
			if (s != null) s.setVisibility(View.GONE);
		}
		Iterator<String> it=null;
		if(skill!=null){
			it=skill.keySet().iterator();
			
			// Keys and values are collected in parallel lists in the map's iteration order, so the
			// i-th entry fills the i-th badge.
			ArrayList<String> skillKey=new ArrayList<String>();
			ArrayList<String[]> skillValue=new ArrayList<String[]>();
			
			while (it.hasNext()) {
				String key = (String) it.next();
				skillKey.add(key);
				skillValue.add(skill.get(key));
			}
			
			for(int i=0;i < skillValue.size();i++){
				// Keys must parse as integers, and a non-numeric key throws here; a key of 10 or
				// less marks a pro skill, so "12" gives false.
				createSkillTipS(imr.get(i), skillValue.get(i), Integer.parseInt(skillKey.get(i))<=10);
			}
		}
	
		return convertView;	
	}
	
	
	public void setData(ArrayList<StaffListInfo.tagStaffData> list) {
		_data = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to _Alldata rather than replacing it, then binds _Alldata as the live list.
	 */
	public void setData(StaffListInfo.tagStaffData[] datas) {
		for (StaffListInfo.tagStaffData tagStaffData : datas) {
			_Alldata.add(tagStaffData);
		}
		setData(_Alldata);
	}
	public Map<String,String> getItemMap(){
		return  itemMap;
	}
	/**
	 * Makes selection exclusive by rewriting every entry's flag; a position outside the list
	 * clears them all.
	 */
	public void setSelect(int position){
		for (int i = 0; i < _data.size(); i++) {
			if(i==position){
				_data.get(position).setSelect(true);
			}else{
				_data.get(i).setSelect(false);
			}
		}
	}
	public static void createSkillTipS(ImRichSkill stv,String[] args,boolean isProSkill){
		// Needs exactly three strings: an asset path for the icon, the label text, and a flag
		// where "1" selects skill state 3 and anything else state 2. Any other length, or a null
		// view, is ignored.
		if(stv==null ||args==null||args.length!=3)return;
		stv.setVisibility(View.VISIBLE);
		final Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
		stv.setSkillState(topd, args[2].equals("1")?3:2,isProSkill);
		stv.setText(args[1]);
	}
	
	class DefualtHolder{
		ImageView shop_img;
		TextView shop_name;
		TextView shop_grade;
		CheckBox shop_box;
		ImRichSkill ImRichSkill1;
		ImRichSkill ImRichSkill2;
		ImRichSkill ImRichSkill3;
		ImRichSkill ImRichSkill4;
		ImRichSkill ImRichSkill5;
		ImRichSkill ImRichSkill6;
		ImRichSkill ImRichSkill7;
		ImRichSkill ImRichSkill8;
		ImRichSkill ImRichSkill9;
		ImRichSkill ImRichSkill10;
	}
	

}
