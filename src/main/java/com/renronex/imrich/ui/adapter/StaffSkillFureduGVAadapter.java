/*
 * Shows a grid of selectable skill rows, where each row is a String array holding a level at index
 * 1, a skill id at index 2 and a cost at index 3. A map keyed by integers is sorted by key and
 * filtered into one of two key ranges by the elite flag, and the result replaces the shown list.
 * Tapping a row toggles its checkbox, adds or removes the row in a selection map keyed by id, and
 * reports the summed cost through the callback. Ids restored from a comma-separated string are
 * checked again as each row binds, so a saved selection reappears once the rows are drawn. The
 * selection can be read back as a comma-separated id string.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 员工技能选择adapter
 *
 */
public class StaffSkillFureduGVAadapter extends BaseAdapter{
	/** 资源类型路径*/
	private static final String BIG_ICON = "images/staff/learn_skill/";
	/** 技能名字  TAG*/
	private static final String LAN_TAG = "lan_employee_type_tag_skillid";
	/** 显示消耗
	 * 
	 */
	public static interface ShowCostCallback{
		/**
		 * Receives the total of the cost fields of all selected rows, after each toggle and each
		 * time a preselected row is bound.
		 */
		public void show(int cost);
	}
	
	/**
	 * A row is bound only if its array has at least 4 entries.
	 */
	protected ArrayList<String[]> _data;
	
	protected Context _context;
	
	/**
	 * Selected rows keyed by skill id, so selecting the same id again replaces the earlier entry.
	 */
	protected Map<String, String[]> _curSel;
	/**
	 * Set to null on the first tap, so later rebinds no longer reselect the restored ids.
	 */
	public String[] _curSelItemIds;
	
	protected boolean _isEleit;
	protected ShowCostCallback _callback;
	
	public StaffSkillFureduGVAadapter(Context context, ShowCostCallback cb){
		_context = context;
		_curSel = new HashMap<String, String[]>();
		
		_callback = cb;
	}
	
	public void setAlData(ArrayList<String[]> list){
		if(_data != null)
		{
			_data.clear();
		}
		_data = list;
		
		this.notifyDataSetChanged();
	}
	/**
	 * For example, keys {20, 3, 16, 8} give rows for 16 and 20 when elite, or for 3 and 8
	 * otherwise. A null map empties the list.
	 */
	public void setArrData(Map<Integer, String[]> list,boolean isElite){
		
		_isEleit = isElite;
		if(list != null){
			ArrayList<String[]> arrayList = new ArrayList<String[]>(list.size());
			
			Integer[] keyArray = list.keySet().toArray(new Integer[list.size()]);
			Arrays.sort(keyArray, new Comparator<Integer>(){
				@Override
				public int compare(Integer v1, Integer v2) {
					//升序排列
					return ((v2 == v1) ? 0 :((v1 > v2)?1:-1));
				}
				
			});
			
			for(Integer key : keyArray){
				if(_isEleit)//精英班
				{
					if(key > 15)
					{
						arrayList.add(list.get(key));
					}
				}else{//普通班
					if(key <= 15)
					{
						arrayList.add(list.get(key));
					}
				}
			}
			setAlData(arrayList);
		}
		else{
			setAlData(null);
		}
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		// An out-of-range position yields null instead of throwing.
		try 
		{
			boj = _data == null ? null : _data.get(position);
		}
		catch(Exception e){}
		
		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 DefaultHolder holder;
		 final int index = position;
		 if(convertView == null)
		 {
			 holder = new DefaultHolder();
			 
			 RelativeLayout ll = (RelativeLayout)LayoutInflater.from(_context)
					 											.inflate(R.layout.staff_skill_furedu_checkbox, null, false);
			 
			 holder.tempImgV1 = (ImageView)ll.findViewById(R.id.tempImgV1);//图标
			 ((ViewGroup) holder.tempImgV1.getParent()).setClickable(false);
			 
			 holder.tempTV1 = (TextView)ll.findViewById(R.id.tempTV1);//等级
			 holder.tempTV2 = (TextView)ll.findViewById(R.id.tempTV2);//文字
			 holder.tempCB1 = (CheckBox)ll.findViewById(R.id.tempCB1);// 选择框
			 // The checkbox ignores taps so that they reach its parent, whose listener toggles the
			 // checkbox by hand.
			 holder.tempCB1.setClickable(false);
			 
			 convertView = (View)ll;
			 convertView.setTag(holder);
		 }
		 else
		 {
			 holder = (DefaultHolder) convertView.getTag();
		 }
		 
		((ViewGroup)holder.tempCB1.getParent()).setOnClickListener(null);
		
		((ViewGroup)holder.tempCB1.getParent()).setOnClickListener(new View.OnClickListener()
		{
			// Captures the position at bind time. The listener is replaced on every bind, so a
			// recycled row acts on its current position.
			private int idx; 
			{
				idx = index;
			}
			@Override
			public void onClick(View v) {
				_curSelItemIds = null;
				
				CheckBox cb =(CheckBox) v.findViewById(R.id.tempCB1);
				
				cb.setChecked(!cb.isChecked());
				String[] d = _data.get(idx);
				// Rows with fewer than 4 entries toggle visually but change neither the selection
				// nor the cost.
				if(d != null && d.length >= 4)
				{
					if(cb.isChecked())
					{
						_curSel.put(d[2], d);
					}
					else
					{
						_curSel.remove(d[2]);
					}
					
					if(_callback != null)
					{
						_callback.show(getCost());
					}
				}
				
			}	
		});
		 
		 String[] data = _data.get(index);
		 
		 if(data != null && data.length >= 4)
		 {
			// A level of 10 or more disables the row, for example "10" disables it and "9" does
			// not. A non-numeric level throws NumberFormatException.
			int iLvl = Integer.parseInt(data[1]);
			if(iLvl >= 10)
			{			
				holder.tempCB1.setEnabled(false);
				((ViewGroup)holder.tempCB1.getParent()).setEnabled(false);
			}
			else
			{
				holder.tempCB1.setEnabled(true);
				((ViewGroup)holder.tempCB1.getParent()).setEnabled(true);
			}

			ResMgr mgr = ResMgr.getInstance();
			holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + data[2] + ".jpg"));
			holder.tempTV1.setText(data[1]);
			holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + data[2], null, null));
			
			// A restored id is re-added to the selection, and the cost is reported again each time
			// such a row binds.
			if(isInCurSelStr(data[2])){
				holder.tempCB1.setChecked(true);
				_curSel.put(data[2], data);
				
				if(_callback != null){
					_callback.show(getCost());
				}
			}
			else
				holder.tempCB1.setChecked(false);
		 }
		
		 return convertView;
	}
	
	/**
	 * Keeps the restored ids, so rows bound afterwards are selected again from them.
	 */
	public void clearCurSel(){
		_curSel.clear();
	}
	
	public void clearSelect(){
		_curSel.clear();
		_curSelItemIds = null;
	}
	/**
	 * Order follows HashMap iteration and is not defined. Entries with level 10 or more are left
	 * out, and ids pass through parseInt, so "007" becomes "7". For example, ids 3 (level 2) and 5
	 * (level 10) give "3". An empty selection gives "".
	 */
	public String getCurSelItemStr(){
		Iterator<Map.Entry<String, String[]>> iter = _curSel.entrySet().iterator();  
		StringBuffer ret = new StringBuffer(200);
		ret.setLength(0);
		while(iter.hasNext())
		{  
		    Map.Entry<String, String[]> entry = iter.next();  
		    String[] arrTmp = (String[])entry.getValue();
		    if(Integer.valueOf(arrTmp[1]) < 10)
		    	ret.append(new StringBuilder().append(Integer.parseInt(arrTmp[2])).append(",").toString());
		}  
		String tmp = ret.toString().trim();
		if (tmp.endsWith(",")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		return tmp; 
	}
	
	/**
	 * A null argument keeps the previous ids. No refresh is made here, so the ids take effect at
	 * the next bind.
	 */
	public void setCurSelItemStr(String curSelItemIds){
		if(curSelItemIds != null){
			_curSelItemIds = curSelItemIds.split(",");
		}
	}
	
	private boolean isInCurSelStr(String id){
		boolean result = false;
		
		if(_curSelItemIds != null){
			
			for(String tmp : _curSelItemIds){
				
				if(id.equals(tmp)){
					return true;
				}
			}
		}
		
		return result;
	}
	/**
	 * Sums the cost field of every selected row at any level, for example costs "100" and "250"
	 * give 350. A non-numeric cost throws.
	 */
	private int getCost()
	{
		Iterator<Map.Entry<String, String[]>> iter = _curSel.entrySet().iterator();  
		int cost = 0;
		while(iter.hasNext())
		{  
		    Map.Entry<String, String[]> entry = iter.next();  
		    String[] arrTmp = (String[])entry.getValue();
		    cost += Integer.parseInt(arrTmp[3]);
		}
		return cost;
	}
	
	private class DefaultHolder
	{
		ImageView tempImgV1;
		TextView tempTV1;
		TextView tempTV2;
		CheckBox tempCB1;
	}

	
}
