/*
 * Shows a grid of skills to learn, where each row is an int array with the skill id at index 0 and
 * the current level at index 1. The skill-learn record is kept for pricing, and its skill map is
 * filtered by id into the elite range (above 15) or the normal range (15 or less). Tapping a row
 * toggles its checkbox and the id-keyed selection, then reports a cost. That cost is looked up per
 * selected skill from the record's config table, by its learning slot and its next level. Restored
 * ids trigger a refresh and are reselected as rows bind. Row height is a third of a height given
 * by the caller.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 员工技能学习adapter
 *
 */
public class StaffSkillLearnGVAadapter extends BaseAdapter{

	/** 显示消耗
	 * 
	 */
	public static interface ShowCostCallback{
		public void show(int cost);
	}
	
	private static final String BIG_ICON = "images/staff/learn_skill/";
	private static final String LAN_TAG = "lan_employee_type_tag_skillid";
	
	/**
	 * A row is bound only if its array has at least 2 entries.
	 */
	protected ArrayList<int[]> _data;
	
	protected Context _context;
	
	/**
	 * Selected rows keyed by skill id; the SparseArray keeps keys in ascending order.
	 */
	protected SparseArray<int[]> _curSel;
	public String[] _curSelItemIds;
	
	protected ShowCostCallback _callback;
	/**
	 * Holds the slot counts and cost table used for pricing. When it is null, the cost is always
	 * 0.
	 */
	protected StaffInfos.tagSkillLearn _skillLearn;

	/**
	 * Must be set before rows bind; with the default 0 each row height computes to (0 - 10) / 3 =
	 * -3.
	 */
	protected int _HEIGHT = 0;
	
	protected boolean _isEleit;
	
	public StaffSkillLearnGVAadapter(Context context, ShowCostCallback callback){
		_context = context;
		_curSel = new SparseArray<int[]>();
		
		_callback = callback;
	}
	
	public void setData(StaffInfos.tagSkillLearn skillLearnItem,boolean isElite)
	{
		// The flag is set before filtering because setArrData reads it.
		_isEleit = isElite;
		if(skillLearnItem == null)
		{
			setArrData(null);
			
			_skillLearn = null;
		}
		else
		{
			_skillLearn = skillLearnItem;
			
			setArrData(skillLearnItem.Skill);
		}
	}
	
	private void setAlData(ArrayList<int[]> list)
	{
		if(_data != null)
		{
			_data.clear();
		}
		_data = list;
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Filters on the id in each array, not on the map key. No sorting is done, so rows follow the
	 * map's iteration order.
	 */
	private void setArrData(Map<Integer, int[]> list)
	{
		if(list != null){
			ArrayList<int[]> arrayList = new ArrayList<int[]>(list.size());
			
			Iterator<Map.Entry<Integer, int[]>> iter = list.entrySet().iterator();  
			while(iter.hasNext())
			{  
			    Map.Entry<Integer, int[]> entry = iter.next();  
			    int[] data = (int[])entry.getValue();
			    if(_isEleit)
			    {
			    	if(data[0] >15)
			    	{
			    		arrayList.add(data);
			    	}
			    }else
			    {
			    	if(data[0] <= 15)
			    	{
			    		arrayList.add(data);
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
	
	/**
	 * For example, 310 makes each row (310 - 10) / 3 = 100 high, so three rows fit.
	 */
	public void setHeight(int height)
	{
		_HEIGHT = height;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 DefaultHolder holder;
		 final int index = position;
		 if(convertView == null)
		 {
			 holder = new DefaultHolder();
			 
			 RelativeLayout ll = (RelativeLayout)LayoutInflater.from(_context)
					 											.inflate(R.layout.staff_skill_learn_checkbox, null, false);
			 
			 holder.rl = (RelativeLayout) ll.findViewById(R.id.RelativeLayout1);
			 
			 holder.tempImgV1 = (ImageView)ll.findViewById(R.id.tempImgV1);//图标
			 ((ViewGroup) holder.tempImgV1.getParent()).setClickable(false);
			 
			 holder.levelRB = (RatingBar) ll.findViewById(R.id.levelRB);//等级
			 holder.tempTV1 = (TextView)ll.findViewById(R.id.tempTV1);//等级
			 holder.tempTV2 = (TextView)ll.findViewById(R.id.tempTV2);//文字
			 holder.tempCB1 = (CheckBox)ll.findViewById(R.id.tempCB1);// 选择框
			 // The checkbox ignores taps so that they reach its parent, whose listener toggles it
			 // by hand.
			 holder.tempCB1.setClickable(false);
			 
			 convertView = (View)ll;
			 convertView.setTag(holder);
		 }
		 else
		 {
			 holder = (DefaultHolder) convertView.getTag();
		 }
		 
		((ViewGroup)holder.tempCB1.getParent()).setOnClickListener(null);
		
		((ViewGroup)holder.tempCB1.getParent()).setOnClickListener(new View.OnClickListener() {
			
			// Captures the position at bind time; the listener is replaced on every bind.
			private int idx; 
			
			{
				idx = index;
			}
			
			@Override
			public void onClick(View v) {
				_curSelItemIds = null;
				
				CheckBox cb =(CheckBox) v.findViewById(R.id.tempCB1);
				
				cb.setChecked(!cb.isChecked());

				if(_data != null && _data.size() > idx)
				{
					int[] d = _data.get(idx);
					
					if(d != null && d.length >= 2)
					{
						if(cb.isChecked()){
							
							// An existing entry for the same id is kept rather than replaced.
							if(_curSel.get(d[0]) == null)
								_curSel.put(d[0], d);
						}
						else
						{
							_curSel.remove(d[0]);
						}
						
						if(_callback != null)
						{
							_callback.show(getCost());
						}
					}
				}
			}
		});
		 
		 
		 
		 int[] data = _data.get(index);
		 
		 if(data != null && data.length >= 2)
		 {
			 ResMgr mgr = ResMgr.getInstance();
			 holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + data[0] + ".jpg"));

			 holder.tempTV1.setText(Integer.toString(data[1]));
			 
			 // The rating shows the current level as stars, and the text view shows it as a
			 // number.
			 holder.levelRB.setRating((float)(data[1]));
			 
			 holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + data[0], null, null));
			 
			 ViewGroup.LayoutParams params = holder.rl.getLayoutParams();  
			 params.height = (_HEIGHT - 10) / 3;  
			 holder.rl.setLayoutParams(params);
			 
			 
			// Restored ids are compared as decimal strings of the id.
			if(isInCurSelStr(Integer.toString(data[0]))){
				holder.tempCB1.setChecked(true);
				if(_curSel.get(data[0]) == null)
					_curSel.put(data[0], data);
				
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
	 * Ids come out in ascending order because SparseArray keeps its keys sorted, for example {17,
	 * 3} gives "3,17". An empty selection gives "".
	 */
	public String getCurSelItemStr(){
		StringBuffer ret = new StringBuffer(200);
		int[] arrTmp;
		
		ret.setLength(0);
		
		for(int i = 0; i < _curSel.size(); i++){
			arrTmp = _curSel.get(_curSel.keyAt(i));
			
			if(arrTmp != null)
				ret.append(new StringBuilder().append(arrTmp[0]).append(",").toString());
		}
		
		String tmp = ret.toString().trim();
		
		if (tmp.endsWith(",")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		
		return tmp; 
	}
	
	public void setCurSelItemStr(String curSelItemIds){
		if(curSelItemIds != null){
			_curSelItemIds = curSelItemIds.split(",");
			
			// Refreshing rebinds the rows so that the restored ids are selected at once.
			this.notifyDataSetChanged();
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
	public void clearCurSel(){
		_curSel.clear();
	}
	
	public void clearSelect(){
		_curSel.clear();
		_curSelItemIds = null;
	}
	/**
	 * Only ids 1 to 25 are priced. A skill already in SkillLearned uses slot HaveSkillNum plus its
	 * stored value. Any other skill takes the next free slot after HaveSkillNum +
	 * SkillLearnedCount, in ascending id order. Its cost is Cfg[slot][level + 1], and a missing
	 * entry adds 0. Example: HaveSkillNum 2, SkillLearnedCount 1, SkillLearned {4:1}; id 4 at
	 * level 3 uses Cfg[3][4], and id 9 at level 0 uses Cfg[4][1].
	 */
	public int getCost()
	{	
		int cost = 0;
		if(_skillLearn != null)
		{
			int i_empty_order = _skillLearn.HaveSkillNum + _skillLearn.SkillLearnedCount;
			for(int i = 1; i<= 25; i++)
			{
				int order = i;
				
				int[] arrTmp = _curSel.get(i);
				if(arrTmp != null)
				{
					if(_skillLearn.SkillLearned!=null && _skillLearn.SkillLearned.get(i) != null)//已存在,找到顺序
					{
						order = _skillLearn.HaveSkillNum + _skillLearn.SkillLearned.get(i);
					}else
					{
						i_empty_order++;
						order = i_empty_order;
					}
					int process = arrTmp[1]+1;
					
					Map<Integer,Integer> cfg = _skillLearn.Cfg.get(order);
					if(cfg != null)
					{
						Integer coin = cfg.get(process);
						cost += coin != null ? coin : 0;
					}
				}
			}
		}
		return cost;
	}
	
	private class DefaultHolder
	{
		RelativeLayout rl;
		ImageView tempImgV1;
		RatingBar levelRB;
		TextView tempTV1;
		TextView tempTV2;
		CheckBox tempCB1;
	}

}
