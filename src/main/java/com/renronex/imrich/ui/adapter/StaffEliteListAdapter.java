/*
 * Backs an Android list of staff rows, each showing a photo, a colored name, a level, job or unit
 * text, two grids of skill icons and a selection checkbox. Items arrive through setData or
 * setArrData, and getView inflates a row once and then reuses it through a cached holder, clearing
 * and refilling the skill cells on every bind. Selection lives on each tagStaffData item: the row
 * checkbox and selectAll write it, and getSelIds and getSelItems read it back. setDataSort
 * reorders the shared list in place, and touching the first skill table opens a skills popup for
 * whichever item the row currently shows.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffSkillsTipView;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StaffEliteListAdapter extends BaseAdapter {
	/**
	 * Job codes matched in showEmpJob and getJobNameStr, where each maps to one fixed string
	 * resource.
	 */
	public static final int SCHOOL_ACTION = 21;
	public static final int PERSONAL_ACTION = 31;
	public final int MAXUPLEVEL=8;
	protected Context _context;
	/**
	 * Null means an empty list, so getCount returns 0. getList hands out this same list and
	 * setDataSort sorts it in place, so callers share it.
	 */
	protected ArrayList<StaffListInfo.tagStaffData> _data;

	/**
	 * Stored as the row view's tag so a reused row skips findViewById. skillTVS gathers the cells
	 * of both rows of the first skill table, and skillTVS2 gathers those of the second.
	 */
	private class DefaultHolder {
		RelativeLayout photoBgRL;
		ImageView headIV;
		ImageView iconVIV;
		RelativeLayout nameLL;
		TextView nameTV;
		TextView lvtTV;
		ImageView ulIV;
		RelativeLayout unitRL;
		TextView unitTV;
		TableLayout skillTL;
		TableLayout skillTL2;
		List<ImRichSkill> skillTVS;
		List<ImRichSkill> skillTVS2;
		
		RelativeLayout selRL;
		CheckBox selCB;

		/**
		 * One listener per row view. Its item is rebound on every getView, so the popup always
		 * shows the item now displayed.
		 */
		SkillTLTouchListener STLListener;
	}

	public class SkillTLTouchListener implements android.view.View.OnTouchListener{
		private StaffListInfo.tagStaffData _data;
		public void setData(final StaffListInfo.tagStaffData data){
			_data = data;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean isOk = false;
			// The touch is consumed only when the popup opens. If the popup is already showing or
			// the item has no skills, it returns false and the touch goes on to other handlers.
			if (PopupViewMgr.getInstance().isShowing(98)) {
			} 
			else if (_data == null || _data.Skill==null || _data.Skill.size()<=0) {
			} 
			else {
				isOk = true;
				PopupViewMgr.getInstance().popupView(98, StaffSkillsTipView.class, _data, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
			return isOk;
		}
	}
	
	public StaffEliteListAdapter(Context context) {
		super();
		_context = context;
	}

	public void clear() {
		// Goes through setArrData(null) to setData, which clears the old list and leaves _data
		// null.
		setArrData(null);
	}

	public int getCount() {
		return (_data == null) ? 0 : _data.size();
	}

	public Object getItem(int position) {
		Object o = null;
		try {
			// An out-of-range position yields null instead of throwing.
			o = (_data == null) ? null : _data.get(position);
		} catch (Exception e) {
			o = null;
		}
		return o;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		// Safe only when _data is non-null; the list calls getView only when getCount is above 0.
		final StaffListInfo.tagStaffData data = _data.get(index);

		DefaultHolder holder;
		
		int weightArray[] = null;
		if (convertView == null) {
			
			holder = new DefaultHolder();

			LayoutInflater inflater = LayoutInflater.from(_context);

			LinearLayout cellView = (LinearLayout) inflater.inflate(R.layout.stafflist_listcell, null, false);
			cellView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.photoBgRL = (RelativeLayout)(cellView.findViewById(R.id.staffListCellPhotoBgRL));
			holder.headIV = (ImageView)cellView.findViewById(R.id.staffListCellPhotoImgV);
			holder.iconVIV = (ImageView)cellView.findViewById(R.id.smallVIV);
			
			holder.nameLL = (RelativeLayout)cellView.findViewById(R.id.staffListCellNameRL);
			holder.nameTV = (TextView)cellView.findViewById(R.id.staffListCellNameTV);
			holder.lvtTV = (TextView)cellView.findViewById(R.id.staffListCellLvtTV);
			holder.ulIV = (ImageView)cellView.findViewById(R.id.staffListCellUplevelIV);

			holder.unitRL = (RelativeLayout)cellView.findViewById(R.id.staffListCellUnitRL);
			holder.unitTV = (TextView)cellView.findViewById(R.id.staffListCellUnitTV);
			holder.unitTV.setSingleLine(false);
			
			holder.skillTL = (TableLayout)cellView.findViewById(R.id.staffListCellSkillTL);
			holder.skillTL2 = (TableLayout)cellView.findViewById(R.id.staffListCellSkillTL2);
			
			TableRow SkillTR = (TableRow)holder.skillTL.findViewById(R.id.staffListCellSkillTR1);
			holder.STLListener = new SkillTLTouchListener();
			holder.skillTL.setOnTouchListener(holder.STLListener);
			holder.skillTVS = new ArrayList<ImRichSkill>();
			
			for(int i = 0;i<SkillTR.getChildCount();i++){
				holder.skillTVS.add((ImRichSkill)SkillTR.getChildAt(i));				
			}
			SkillTR = (TableRow)holder.skillTL.findViewById(R.id.staffListCellSkillTR2);
			for(int i = 0;i<SkillTR.getChildCount();i++){
				holder.skillTVS.add((ImRichSkill)SkillTR.getChildAt(i));				
			}
			
			holder.skillTL2 = (TableLayout)cellView.findViewById(R.id.staffListCellSkillTL2);
			TableRow SkillTR2 = (TableRow)holder.skillTL2.findViewById(R.id.staffListCellSkillTR1);
			holder.skillTVS2 = new ArrayList<ImRichSkill>();
			
			for(int i = 0;i<SkillTR2.getChildCount();i++){
				holder.skillTVS2.add((ImRichSkill)SkillTR2.getChildAt(i));				
			}
			SkillTR2 = (TableRow)holder.skillTL2.findViewById(R.id.staffListCellSkillTR2);
			for(int i = 0;i<SkillTR2.getChildCount();i++){
				holder.skillTVS2.add((ImRichSkill)SkillTR2.getChildAt(i));				
			}
			
			holder.selRL = (RelativeLayout)cellView.findViewById(R.id.staffListCellSelRL);
			holder.selCB = (CheckBox)cellView.findViewById(R.id.staffListCellSelCB);
			holder.selCB.setFocusable(false);//keeps the checkbox from taking focus away from the list cell
			
			
			int weightSum = 0;
			// The parent list's tag may hold six column weights: photo, name, unit, both skill
			// tables and checkbox. For example {1,2,2,3,3,1} gives a weightSum of 12. The weights
			// apply only when a row is inflated, and an array of any other length leaves the
			// layout weights unchanged.
			weightArray = (int[])parent.getTag();
			if(weightArray!=null && weightArray.length == 6){
				((LinearLayout.LayoutParams) holder.photoBgRL.getLayoutParams()).weight = weightArray[0];
				weightSum += weightArray[0];
				((LinearLayout.LayoutParams) holder.nameLL.getLayoutParams()).weight = weightArray[1];
				weightSum += weightArray[1];
				((LinearLayout.LayoutParams) holder.unitRL.getLayoutParams()).weight = weightArray[2];
				weightSum += weightArray[2];
				((LinearLayout.LayoutParams) holder.skillTL.getLayoutParams()).weight = weightArray[3];
				weightSum += weightArray[3];
				((LinearLayout.LayoutParams) holder.skillTL2.getLayoutParams()).weight = weightArray[4];
				weightSum += weightArray[4];
				((LinearLayout.LayoutParams) holder.selRL.getLayoutParams()).weight = weightArray[5];
				weightSum += weightArray[5];
				cellView.setWeightSum(weightSum);
			}
			convertView = cellView;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}
		
		if (data != null) {
			holder.headIV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));

			// The rise icon shows only for levels 11 to 19. Otherwise it is hidden and its
			// background cleared, so a recycled row does not keep it.
			if(data.Level>10 && data.Level<20){
				holder.ulIV.setVisibility(View.VISIBLE);
				holder.ulIV.setBackgroundResource(R.drawable.charts_ico_rise);
			}else{
				holder.ulIV.setVisibility(View.GONE);
				holder.ulIV.setBackgroundDrawable(null);
			}

			holder.nameTV.setText(Html.fromHtml(StaffInfoView.getColorName(data.Savvy, data.Name)));
			holder.lvtTV.setText("LV" + data.Level);
			
			if(data.Cream==1){
				holder.iconVIV.setVisibility(View.VISIBLE);
			}
			else{
				holder.iconVIV.setVisibility(View.GONE);
			}
			
			int utilid=0;
			// A non-empty Unit[0] is parsed as the unit type, and an empty one leaves 0. Text that
			// is not a number throws NumberFormatException.
			if(data.Unit[0].length()>0){
				utilid=Integer.parseInt((data.Unit[0]));
			}
			String util=showEmpJob(data.Job,data.JobLevel,utilid,data.Unit);
			holder.unitTV.setText(util);
			
			//移除之前技能buff
			for(int j=0;j<holder.skillTVS.size();j++){
				ImRichSkill tmp=holder.skillTVS.get(j);
				tmp.setSkillState(null, 1, true);
				tmp.setText("");
			}
			
			for(int j=0;j<holder.skillTVS2.size();j++){
				ImRichSkill tmp=holder.skillTVS2.get(j);
				tmp.setSkillState(null, 1, true);
				tmp.setText("");
			}
			
			// fillSkill writes only the cells it has skills for, so the resets above stop a
			// recycled row from showing the previous item's skills.
			fillSkill(holder.skillTVS,holder.skillTVS2,data);
			holder.STLListener.setData(data);
			
			
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The item is looked up by position when the row is clicked, not taken from
					// the item bound here.
					PopupViewMgr.getInstance().popupView(81, StaffInfoView.class, _data.get(index).StaffId , Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				}
			});
			// Restores the checkbox from the item, because a recycled row still carries the old
			// item's check state.
			holder.selCB.setChecked(data.isSelect());
		}
		// Set even when the item is null. The position is captured in idx, and the click writes
		// the checkbox state back to that item.
		holder.selCB.setOnClickListener(new View.OnClickListener(){
			private int idx = index;
			@Override
			public void onClick(View arg0) {
				if(((CheckBox)arg0).isChecked()){
					_data.get(idx).setSelect(true);
				}
				else{
					_data.get(idx).setSelect(false);
				}
			}
		});
		return convertView;
	}

	/** 设置ArrayList型的参数 */
	public void setData(final ArrayList<StaffListInfo.tagStaffData> list) {
		if(_data != null && list != null){
			_data.addAll(list);
		}else{
			if(_data!=null)_data.clear();
			_data = list;	
		}
		notifyDataSetChanged();
	}

	/** 設置Array型的參數 */
	public void setArrData(final StaffListInfo.tagStaffData[] list) {
		// Copies the array into a new ArrayList, so later appends never touch the caller's array.
		if(list!=null){
			ArrayList<StaffListInfo.tagStaffData> arrayList = new ArrayList<StaffListInfo.tagStaffData>(list.length);
			for(StaffListInfo.tagStaffData t:list){
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}
	
	/**
	 * Skill keys are parsed as integers. Keys up to 10 fill tvs as pro skills in map iteration
	 * order, keys 11 to 15 go into tvs after them as non-pro skills, and higher keys fill tvs2.
	 * For example keys 1, 2, 12 and 20 use tvs[0], tvs[1] and tvs[2] for 1, 2 and 12 and tvs2[0]
	 * for 20. That records sizes of 3 and 1.
	 */
	public void fillSkill(final List<ImRichSkill> tvs, final List<ImRichSkill> tvs2,
			final StaffListInfo.tagStaffData data) {
		if(data.Skill!=null){
			int i=0,n=0;
			List<String[]> _forSort=new ArrayList<String[]>(11);
			for (String key : data.Skill.keySet()) {
				if(i > tvs.size() || n > tvs2.size())break;
				String[] skill = data.Skill.get(key);
				if (Integer.parseInt(key) <= 10) {
					createSkillTipS(tvs.get(i), skill,true);
					i++;
				} else if (Integer.parseInt(key)  > 10 && Integer.parseInt(key) <= 15) {
					_forSort.add(skill);
				} else {
					createSkillTipS(tvs2.get(n), skill,true);
					n++;
				}
			}
			// Deferred skills stop once the first grid is full.
			for(String[] ski:_forSort){
				if(i>=tvs.size())break;
				createSkillTipS(tvs.get(i), ski,false);
				i++;
			}
			data.setOrlSize(i);
			data.setElisize(n);
		}
		
	}
	
	/**
	 * args must be exactly asset name, level and flag, or the cell is left as it is. A flag of "1"
	 * sets state 3, and anything else sets state 2. The level is parsed and written back as an
	 * integer, so "05" shows as "5".
	 */
	public static void createSkillTipS(ImRichSkill stv, String[] args,boolean isProSkill) {
		if(stv!=null && args!=null){
			if(args.length==3){
				stv.setVisibility(View.VISIBLE);
				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
				stv.setSkillState(topd, args[2].equals("1") ? 3 : 2,isProSkill);

				int lvt = Integer.parseInt(args[1]);
				stv.setText(Integer.toString(lvt));
			}
		}
	}

	public ArrayList<StaffListInfo.tagStaffData> getList() { 
		return _data;
	}
	
	
	public static String showEmpJob(int job,int jobLevel,int uintType,final String[] unit){
		String util=null;
		// Jobs 1, 2 and 3 pass the unit type on, jobs 4, 11, SCHOOL_ACTION and PERSONAL_ACTION
		// pass 0, and any other job looks up "state" plus the job number in lan_employee_type_tag.
		if(job==2 || job==1){
			util=getJobNameStr(job,jobLevel,uintType,unit);
		}
		else if(job==3){
			util=getJobNameStr(job,jobLevel,uintType,unit);
		}
		else if(job==4){//工程师
			util=getJobNameStr(job,jobLevel,0,unit);
		}
		else if(job==11){//海员
			util=getJobNameStr(job,jobLevel,0,unit);
		}
		else if(job==SCHOOL_ACTION){
			util=getJobNameStr(job,jobLevel,0,unit);
		}
		else if(job==PERSONAL_ACTION){
			util=getJobNameStr(job,jobLevel,0,unit);
		}
		else{
			String[] tmp={"state"+job};
			util=LanguageXmlMgr.getContent("lan_employee_type_tag", tmp, null);
		}
		return util;
	}

	/**获取管理级别*/
	public static String getUnitName(int jobLevel,int unitType){
		// The tier is the job level divided by 10, rounded up. The remainder maps 0 to 10, so
		// level 23 gives ManagerLevel3 with 3, and level 20 gives ManagerLevel2 with 10. Both
		// values, with the unit-type name, fill the ManagerLevel template.
		int managerLevel=(int)Math.ceil(jobLevel/10.0);
		String[] tmp={"sBM"+unitType};
		String sBM=LanguageXmlMgr.getContent("lan_employee_type_tag",tmp,null);
		int remainder=jobLevel % 10;
		if(remainder == 0) remainder = 10;
		String[] tmp1={"ManagerLevel"+managerLevel};
		String[] tmp2={remainder+"",""+sBM};
		 return LanguageXmlMgr.getContent("lan_employee_type_tag",tmp1,tmp2);
	
	}
	
	public static String  getJobNameStr(int job,int jobLevel,int UnitType,String[] unit){
		String str="";
		// For shop jobs and job 4, unit[1] comes first, then a newline, then a name looked up from
		// unit[0]. A job with no branch here returns an empty string.
		if(job==2 || job==1){//商店
			str=unit[1]+"\n"+LanguageXmlMgr.getContent("language_type_tag_shop"+unit[0], null, null);
		}
		else if(job==3){//开发经理
			str=getUnitName(jobLevel,UnitType);
		}
		else if(job==11){//海员
			str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_ship);
		}
		else if(job==4){//工程师
			str=unit[1]+"\n"+LanguageXmlMgr.getContent("language_type_tag_build"+unit[0], null, null);
		}
		else if(job==SCHOOL_ACTION){
			str=ResMgr.getInstance().getString(R.string.language_type_tag_businessSchool2);
		}
		else if(job==PERSONAL_ACTION){
			str=ResMgr.getInstance().getString(R.string.lan_per_area_building_executives0);
		}
		return str;
	}
	
	public String getSelIds(){
		// The result has the form "count/id,id". An empty or null list gives "0/", and selecting
		// ids 7 and 9 gives "2/7,9".
		if(_data==null || _data.size()==0)return "0/";
		int count = 0;
		StringBuffer ret = new StringBuffer(200);
		ret.setLength(0);
		for(StaffListInfo.tagStaffData t:_data){
			if(t.isSelect()){
				count++;
				ret.append(t.StaffId+",");
			}
		}
		String tmp=ret.toString().trim();
		// Drops the comma after the last appended id.
		if(tmp.endsWith(","))tmp=tmp.substring(0, tmp.length()-1); 
		return count+"/"+tmp;
	}
	
	public void selectAll(){
		if(_data!=null){
			int j=0;
			// Counts the items whose selection matches the first item's.
			for(int i=0;i<_data.size();i++){
				if(_data.get(0).isSelect()==_data.get(i).isSelect()){
					j++;
					continue;
				}
			}
			for(int i=0;i<_data.size();i++){
				// If all items share one state, every item flips, so all selected becomes all
				// cleared and none selected becomes all selected. A mixed list becomes all
				// selected.
				if(j==_data.size()){
					if(_data.get(i).isSelect())_data.get(i).setSelect(false);
					else _data.get(i).setSelect(true);
				}else{
					_data.get(i).setSelect(true);
				}
			}
			notifyDataSetChanged();
		}
	}
	
	public int getSelItems(){
		int count=0;
		if(_data==null){
			count=0;
		}
		else{
			for(StaffListInfo.tagStaffData t:_data){
				if(t.isSelect())count++;
			}
		}
		return count;
	}

	public void setDataSort(String type, boolean state){
		EliteStaffComparator comp = new EliteStaffComparator(type, state);
		Collections.sort(_data, comp);
		notifyDataSetChanged();
	}
	
	private class EliteStaffComparator implements Comparator<StaffListInfo.tagStaffData> {
		private String _type;
		private boolean _state;

		public EliteStaffComparator(String type, boolean state) {
			_type = type;
			_state = state;
		}
		@Override
		public int compare(StaffListInfo.tagStaffData lhs, StaffListInfo.tagStaffData rhs) {
			// Only "Level" orders the list, with state true giving descending order. Other types
			// compare every pair as equal, and because Collections.sort is stable the order stays
			// as it was.
			if(_type.equals("Level")){
				return _state?-sortLevel(lhs.Level, rhs.Level):sortLevel(lhs.Level, rhs.Level);
			}
			
			return 0;
		}
		
		/**
		 * Returns -1, 0 or 1 for lower, equal or higher, so the negation above reverses the order.
		 */
		private int sortLevel(long lhs, long rhs){
			if(lhs > rhs)return 1;
			else if(lhs == rhs)return 0;
			else return -1;
		}
	}
}
