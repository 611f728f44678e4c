/*
 * Backs a staff list view, where each row shows a photo, name, level, a column chosen by the
 * action type, up to a fixed number of skill icons and a selection checkbox. Rows come in through
 * setArrData or setAlData. Selection lives in each tagStaffData's select flag, which checkbox
 * clicks, selectAll and select change, and which getSelIds and canDismiss read back. The action
 * type fixed at construction decides which rows can be ticked (canSelect plus checkShow) and what
 * the unit column shows. Column widths come from a five-element weight array that the parent list
 * must carry as its tag.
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
import com.renronex.imrich.info.StaffListInfo.tagStaffData;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffSkillsTipView;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends BaseAdapter{
	public static final int SCHOOL_ACTION = 21; // 学校行政员工
	public static final int LEVEL_CEILING = 20; // 员工等级上限
	
	/**
	 * selectAll replaces 0 with the current list size, so after it runs this field holds a real
	 * count.
	 */
	protected int _maxExeNum = 0;// 这个是0代表无限制，如果是1或者n就是1或n个
	protected Context _context;
	protected ArrayList<StaffListInfo.tagStaffData> _data;
	/**
	 * Holds 1 or 2, and selectAll flips it on every call; clear resets it to 1 so the next
	 * selectAll ticks all rows.
	 */
	protected int _selectState;
	/**
	 * Cases used here: 0 and 3 show the job in the unit column, 4, 5 and 6 show power, loyalty and
	 * experience levels, and the same value drives canSelect and checkShow.
	 */
	protected int _actionType;
	/**
	 * Only the value -1 makes canDismiss inspect the selected staff.
	 */
	protected int _curSelGroup;
	
	/**
	 * Optional label for the selected count; when null, showInfo does nothing.
	 */
	private TextView _infoTV;
	private String[] _paramArr;
	
	public StaffListAdapter(Context context,int actionType) {
		this(context,actionType,null);
	}
	
	public StaffListAdapter(Context context,int actionType,TextView tv) {
		_context = context;
		_actionType = actionType;
		_infoTV = tv;
    	if(_infoTV!=null){
    		String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)
    		+"0"+ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
    		_infoTV.setText(tmp);
    	}
    	
		// clear runs after the fields are set and leaves _data null through setArrData(null), so
		// the list starts empty.
		clear();
	}
	
    /**
     * Appends when both lists exist. A null argument clears the current list object and leaves
     * _data null. When _data is null, the given list object itself becomes _data, so later appends
     * change the caller's list.
     */
    public void setAlData(ArrayList<tagStaffData> list)
    {
    	if(_data!= null && list != null) {
    		_data.addAll(list);
    	}else{
    		if(_data!=null){
    			_data.clear();
    		}
    		
    		_data = list;
    	}
    	notifyDataSetChanged();
    }
    
    /**
     * Returns the size after the call, which includes rows already held, because setAlData
     * appends: three existing rows plus an array of two gives 5.
     */
    public int setArrData(tagStaffData[] list)
    {
    	if(list!=null) {
    		ArrayList<tagStaffData> arrayList = new ArrayList<tagStaffData>(list.length);
    		for (tagStaffData u : list)
    			arrayList.add(u);
    		
    		setAlData(arrayList);
    		return _data!=null?_data.size():0;
    	}
    	
    	setAlData(null);
    	return 0;
    }
    
    /**
     * 进修、精力、忠诚、阅历操作下，员工等级达到20级则不可选
     */
    public boolean checkShow(tagStaffData sd){
    	boolean ret = false;
    	
    	switch(_actionType){
    	case 3:
    	case 4:
    	case 5:
    	case 6:
    		// For types 3 to 6 a null item is never shown as selectable; Level 19 passes and Level
    		// 20 does not. Other types return true even for null.
    		if(sd!=null && sd.Level<LEVEL_CEILING) {
    			ret = true;
    		}
    		break;
    	default: ret = true;	break;
    	}
    	
    	return ret;
    }
    
	@Override
	public int getCount() {
		return (_data!=null)?_data.size():0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		// An index outside the list gives null instead of throwing.
		try{
			boj = (_data==null)?null:_data.get(position);
		}catch(Exception e){
			boj = null;
		}
		
		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View treeView = convertView;
		final int index = position;
		DefaultHolder holder;
		// The row views and holder are built only for a fresh view; recycled views reuse the
		// holder stored in their tag.
		if (convertView == null) {
			
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.stafflist_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.photoBgRL = (RelativeLayout) ll.findViewById(R.id.staffListCellPhotoBgRL);
			holder.photoImgV = (ImageView) ll.findViewById(R.id.staffListCellPhotoImgV);
			holder.iconVIV = (ImageView) ll.findViewById(R.id.smallVIV);
			
			holder.nameLL = (RelativeLayout) ll.findViewById(R.id.staffListCellNameRL);
			holder.nameTV = (TextView) ll.findViewById(R.id.staffListCellNameTV);
			holder.lvtTV = (TextView) ll.findViewById(R.id.staffListCellLvtTV);
			holder.ulIV = (ImageView) ll.findViewById(R.id.staffListCellUplevelIV); // 可进修标识IV
			
			holder.unitRL = (RelativeLayout) ll.findViewById(R.id.staffListCellUnitRL);
			holder.unitTV = (TextView) ll.findViewById(R.id.staffListCellUnitTV);
			holder.unitTV.setSingleLine(false);
			
			holder.expRL = (RelativeLayout) ll.findViewById(R.id.staffListCellExpRL);
			holder.expTV = (TextView) ll.findViewById(R.id.staffListCellExpTV);
			
			holder.skillTL = (TableLayout)ll.findViewById(R.id.staffListCellSkillTL);
			// Skill cells from both table rows are gathered into one list in child order, and
			// fillSkill fills them in that order.
			TableRow skillTR1 = (TableRow)holder.skillTL.findViewById(R.id.staffListCellSkillTR1);
			holder.STLListener = new SkillTLTouchListener();
			holder.skillTL.setOnTouchListener(holder.STLListener);
			holder.shkillTVS = new ArrayList<ImRichSkill>();
			for(int i=0;i<skillTR1.getChildCount();i++){
				holder.shkillTVS.add((ImRichSkill)skillTR1.getChildAt(i));
			}
			
			skillTR1 = (TableRow)holder.skillTL.findViewById(R.id.staffListCellSkillTR2);
			for(int i=0;i<skillTR1.getChildCount();i++){
				holder.shkillTVS.add((ImRichSkill)skillTR1.getChildAt(i));
			}
			
			holder.selRL = (RelativeLayout) ll.findViewById(R.id.staffListCellSelRL);
			holder.selCB = (CheckBox) ll.findViewById(R.id.staffListCellSelCB);
			holder.selCB.setFocusable(false);
			
			// If the tag is not a five-element array, no weights are set and the weight sum
			// becomes 0.
			int[] allot = (int[]) parent.getTag();
			int sumWeight = resetChildWidth(holder,allot);
			ll.setWeightSum(sumWeight);
			
			treeView = ll;
			treeView.setTag(holder);
		} else {
			holder = (DefaultHolder) treeView.getTag();
		}
		// The click listener is replaced on every bind so that it writes to the item now at this
		// position, not to the one the recycled view showed before.
		holder.selCB.setOnClickListener(new View.OnClickListener() {
			private int idx = index;
			@Override
			public void onClick(View v)
			{
				boolean selected = ((CheckBox)v).isChecked();
				if (selected)
				{
					_data.get(idx).setSelect(true);
					showInfo();
				}
				else
				{
					_data.get(idx).setSelect(false);
					showInfo();
				}
			}
		});
		bindData(holder,index);
		
		return treeView;
	}
	
	/** 填充员工技能 */
	public void fillSkill(List<ImRichSkill> tvs,tagStaffData data){
		// Skill keys up to 10 fill cells first, marked as pro skills, and keys 11 to 15 are queued
		// and placed after them; larger keys are dropped. With keys 3, 12 and 7 and four cells,
		// cells 0 and 1 get 3 and 7 in the map's iteration order, then cell 2 gets 12. A
		// non-numeric key throws NumberFormatException.
		if(data.Skill!=null){
			int i = 0;
			String skill[];
			List<String[]> _forSort = new ArrayList<String[]>(11);
			for(String key:data.Skill.keySet()){
				if(i<tvs.size()){
					skill = data.Skill.get(key);
					if(Integer.parseInt(key)<=10){
						StaffListAdapter.createSkillTipS(tvs.get(i), skill, true);
						i++;
					}else if(Integer.parseInt(key)<=15){ // 排在前者之后显示
						_forSort.add(skill);
					}
				}
			}
			
			for(String[] ski:_forSort){
				if(i<tvs.size()){
					StaffListAdapter.createSkillTipS(tvs.get(i), ski, false);
					i++;
				}
			}
		}
	}
    
	private void showInfo() {//设定显示内容
		// The count is only refreshed while the label is visible, and it is also stored as the
		// label's tag for callers to read.
		if(_infoTV!=null && _infoTV.getVisibility()==View.VISIBLE){
			int curNum = nowSelectedNum();
			if(curNum<0){
				curNum = 0;
			}
			
			_infoTV.setTag(curNum);
			
			String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)
			+Integer.toString(curNum)+
	                    ResMgr.getInstance().getString( R.string.lan_employee_type_tag_people );
			_infoTV.setText(tmp);
		}
	}
	
	private int resetChildWidth(DefaultHolder holder, int[] allot) {
		int sumWeight = 0;
		// The experience column is always hidden here, whatever the action type.
		holder.expRL.setVisibility(View.GONE);
		holder.expTV.setText("");
		int actionType = _actionType;

		// Weights go in order to photo, name, unit, skills and checkbox; {1,2,2,3,1} gives a
		// weight sum of 9.
		if (allot != null && allot.length == 5) {
			LinearLayout.LayoutParams lp = null;
			
			lp = (LinearLayout.LayoutParams) holder.photoBgRL
					.getLayoutParams();
			lp.weight = allot[0];
			sumWeight += allot[0];
			
			lp = (LinearLayout.LayoutParams) holder.nameLL
					.getLayoutParams();
			lp.weight = allot[1];
			sumWeight += allot[1];
			
			lp = (LinearLayout.LayoutParams) holder.unitRL
					.getLayoutParams();
			lp.weight = allot[2];
			sumWeight += allot[2];
			
			lp = (LinearLayout.LayoutParams) holder.skillTL
					.getLayoutParams();
			lp.weight = allot[3];
			sumWeight += allot[3];
			
			lp = (LinearLayout.LayoutParams) holder.selRL
					.getLayoutParams();
			lp.weight = allot[4];
			sumWeight += allot[4];
		}
		return sumWeight;
	}
    
    /**
     * 员工是否可以进修
     */
	private boolean canJinxiu(tagStaffData model) {
		// True when experience, loyalty and power all exceed the level, or when the level is 10 to
		// 19 and Global.stockId is positive. Level 12 with stockId 0 and loyalty 10 gives false.
		return (model.Level<model.Experience && model.Level<model.Loyalty && model.Level<model.Power) ||
		(model.Level>=10 && model.Level<LEVEL_CEILING && Global.stockId>0);
	}

	private void bindData(DefaultHolder holder,final int idx) {
		tagStaffData data = _data.get(idx);
		// All skill cells are blanked first because the row may be recycled and a staff member may
		// have fewer skills than the last one.
		for(int i=0;i<holder.shkillTVS.size();i++){
			ImRichSkill tmp = holder.shkillTVS.get(i);
			tmp.setSkillState(null, 1, true);
			tmp.setText("");
		}
		
		if(data!=null){
			switch(_actionType){
			case 5: // 员工忠诚
				String loy = "LV"+ data.Loyalty;
				holder.unitTV.setText(loy);
				break;
			case 6: // 员工阅历
				String exp = "LV"+ data.Experience;
				holder.unitTV.setText(exp);
				break;
			case 4: // 员工精力
				String power = "LV"+ data.Power;
				holder.unitTV.setText(power);
				break;
			case 0:
			case 3: // 显示员工职务
				// An empty Unit[0] gives unit type 0; otherwise it is parsed as a number.
				int i = (data.Unit[0].length()>0)?Integer.parseInt(data.Unit[0]):0;
				String util = showEmpJob(data.Job, data.JobLevel, i, data.Unit);
				holder.unitTV.setText(util);
				break;
			default:
				break;
			}
			
			holder.idx = idx;
			holder.photoImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
			holder.nameTV.setText(Html.fromHtml (StaffInfoView.getColorName(data.Savvy,data.Name)));
			holder.lvtTV.setText("LV" + data.Level);
			if (data.Cream == 1){
				holder.iconVIV.setVisibility(View.VISIBLE);
			}else {
				holder.iconVIV.setVisibility(View.GONE);
			}
			
			// The box is reset first, so rows that fail canSelect or checkShow show unchecked and
			// disabled whatever their flag says.
			holder.selCB.setEnabled(true);
			holder.selCB.setChecked(false);
			if(canSelect(data)&& checkShow(data)){
				holder.selCB.setChecked(data.isSelect());
			}else{
				holder.selCB.setEnabled(false);				
			}
			
			fillSkill(holder.shkillTVS,data);
			
			if(canJinxiu(data)) {
				holder.ulIV.setVisibility(View.VISIBLE);
				holder.ulIV.setBackgroundResource(R.drawable.charts_ico_rise); // 可进修标识
			}else{
				holder.ulIV.setVisibility(View.GONE);
				holder.ulIV.setBackgroundDrawable(null);
			}
			
			// The touch listener is pointed at this row's current item so the skill popup shows
			// the right staff member.
			holder.STLListener.setData(data);
		}
	}
    
	private class DefaultHolder{
		int idx;
		RelativeLayout photoBgRL;
		ImageView photoImgV;
		ImageView iconVIV;
		
		/** 标题栏1 */
		RelativeLayout nameLL;
		TextView nameTV;
		TextView lvtTV;// LV.
		ImageView ulIV; // 可进修标识IV
		
		/** 标题栏2 */
		RelativeLayout unitRL; // 选择员工时，这里是员工职务
		TextView unitTV;
		RelativeLayout expRL;
		TextView expTV;
		
		/** 标题栏3--技能 */
		TableLayout skillTL;
		List<ImRichSkill> shkillTVS; 
		
		/**
         * 选择框相关
         */
        RelativeLayout selRL;
	    CheckBox selCB;

	    SkillTLTouchListener STLListener;
	}
	
	/**
	 * 创建员工技能
	 * argAL格式：[0]技能图片名称 [1]技能等级
	 */
	public static void createSkillTipS(ImRichSkill stv,String argAL[],boolean isProSkill){
	 // Arrays of any other length leave the cell as bindData blanked it.
	 if(null != stv&&null != argAL && 3==argAL.length){
		 stv.setVisibility(View.VISIBLE);
		 Drawable topd = ResMgr.getInstance().getDrawableFromAssets(argAL[0]);
		 stv.setSkillState(topd, 2, isProSkill);
 		 // Parsing and reprinting turns a level such as "05" into "5"; a non-numeric level throws.
 		 int lvt = Integer.parseInt(argAL[1]);
		 String strng = Integer.toString(lvt);
		 stv.setText(strng);
	 }
	}
	
	/** 获取员工职务显示名称 */
	public static String showEmpJob(int job_,int jobLevel_,int UnitType_,String[] _unit_){
		String str ="";
		// Job 1 is shown the same way as job 2. Jobs 4, 11, 21 and 31 pass unit type 0, and any
		// other job looks up the language key "state" followed by the job number.
		if(job_==2 || job_==1){ // 小商铺
			str = getJobNameStr(2,jobLevel_,UnitType_,_unit_); 
		}else if(job_ == 3){ // 建设部
			str = getJobNameStr(3,jobLevel_,UnitType_,_unit_);
		}else if(job_==4){ // 大商铺
			str = getJobNameStr(4,jobLevel_,0,_unit_);
		}else if(job_ == 11){ // 11船长	
			str = getJobNameStr(11,jobLevel_, 0,_unit_);
		}else if(job_ == 21){ // 21校长
			str = getJobNameStr(21,jobLevel_, 0,_unit_);
		}else if(job_ == 31){ // 31高管
			str = getJobNameStr(31,jobLevel_,0,_unit_);
		}else{ // 其他值，获取状态名称
			String tmp[] = {"state"+job_};
			str = LanguageXmlMgr.getContent("lan_employee_type_tag",tmp,null);
		}
		
		return str;
	}
	
	/**
	 *  获取建筑管理单元名称
	 */
	public static String getUnitName(int jobLevel,int unitType){
		// Job level 13 gives range 2 and shown level 3, and level 20 gives range 2 and shown level
		// 10, since a remainder of 0 maps to 10.
		int rangeLvs = (int)Math.ceil(jobLevel/10.0); // 员工等级 [1,10]=1;[11,20]=2,...
		String sBM = "sBM"+unitType;
		String tmp[] = {sBM};
		String szSBM = LanguageXmlMgr.getContent("lan_employee_type_tag", tmp, null);
		
		int realLv = jobLevel%10;
		realLv = (realLv==0)?10:realLv;
		String tmpOne [] = {"ManagerLevel"+rangeLvs};
		String tmpTwo [] = {""+realLv,""+szSBM};
		
		return LanguageXmlMgr.getContent( "lan_employee_type_tag", tmpOne, tmpTwo );
	}
	
	/**
	 * 根据员工的岗位类型获取岗位名称：建设部，商铺等
	 */
	public static String getJobNameStr(int job,int JobLevel,int UnitType,String[] unit){
		String str = "";
		if(job == 2){// 小商店
			// The unit array needs at least two entries: [1] is printed first, then a line break
			// and the name found by the key built from [0].
			str = unit[1] + "\n" + LanguageXmlMgr.getContent( "language_type_tag_shop" + unit[0], null, null);
		}else if(job == 3){ //建设部
			str = getUnitName(JobLevel,UnitType);
		}else if(job == 11){ // 船长
			str = ResMgr.getInstance().getString( R.string.lan_employee_type_tag_ship );
		}else if(job == 4){ // 大商店
			str = unit[1] + "\n" + LanguageXmlMgr.getContent( "language_type_tag_build" + unit[0], null, null); 
		}else if(job == 21){ // 校长
			str = ResMgr.getInstance().getString( R.string.language_type_tag_businessSchool2 );
		}else if(job == 31){ // 高管
			str = ResMgr.getInstance().getString( R.string.lan_per_area_building_executives0 );
		}
		
		// Jobs not listed here give an empty string.
		return str;
	}

	public class SkillTLTouchListener implements View.OnTouchListener{
		private tagStaffData _data;
		
		public void setData(tagStaffData data){
			_data = data;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean ret = true;
			// The popup with id 98 opens only when it is not already showing and the staff member
			// has skills. Returning false otherwise lets the touch pass on to other handlers.
			if(!PopupViewMgr.getInstance().isShowing(98) && _data!=null && _data.Skill!=null && _data.Skill.size()>0){
				PopupViewMgr.getInstance().popupView(98, 
						StaffSkillsTipView.class, 
						_data, 
						Global.screenWidth, 
						Global.screenHeight,
						0, 
						true, 
						true,
						false);
			}else{
				ret = false;
			}
			return ret;
		}
		
	}
	
	public void selectAll(int maxExeNum)
	{ // 全选或取消全选
		if (_data == null)
			return;
		
		_maxExeNum = (maxExeNum==0)?_data.size():maxExeNum;
		int nowNum = nowSelectedNum();
		int canSelectNum = _maxExeNum - nowNum;
		// Maps 1 to 2 and 2 to 1. The flip happens before the quota check below, so an early
		// return still changes what the next call does.
		_selectState = _selectState % 2 + 1; // 要变成的状态：2是全选，1是取消全选
		// When there is no quota left and the action type is not 0, a select-all does nothing;
		// type 0 ignores the quota.
		if(_selectState == 2 && canSelectNum<=0 && _actionType!=0){
			return ;
		}
		
		for (int i = 0; i < _data.size(); i++)
		{
			if(canSelect(_data.get(i)) && checkShow(_data.get(i)))
			{
				if (_selectState == 2 && !_data.get(i).isSelect())
				{
					canSelectNum--;
				}

				_data.get(i).setSelect(_selectState == 2);
				// Only newly ticked staff use up the quota. With a limit of 3 and 1 already
				// ticked, two more get ticked and the loop stops. Staff that canSelect or
				// checkShow rejects keep their current state.
				if (canSelectNum <= 0 && _actionType != 0 && _selectState == 2)
				{
					break;
				}
			}
		}
		notifyDataSetChanged();
		showInfo();
	}
	
	public void select(String ids)
	{ // ids格式：数量/id1,id2,id3
		// Only the id list after the first slash is used, and the count before it is ignored. With
		// no slash, indexOf gives -1 and the whole string is split. Unlike selectAll, checkShow is
		// not applied and existing ticks are kept.
		_paramArr = ids.substring(ids.indexOf("/")+1, ids.length()).split(",");
		
		for (int i = 0; i < _data.size(); i++)
		{
			if(canSelect(_data.get(i)))
			{
				for(int j=0;j<_paramArr.length;j++){
					if(_paramArr[j].equals(String.valueOf(_data.get(i).StaffId))){
						_data.get(i).setSelect(true);
					}
				}
			}
		}
		notifyDataSetChanged();
		showInfo();
	}
	
	protected int nowSelectedNum()
	{ // 当前选中的个数
		int num = 0;
		// Counts select flags over all rows, including rows that cannot be ticked but were set by
		// other means.
		for (int i = 0; i < _data.size(); i++)
		{
			if (_data.get(i).isSelect())
			{
				num++;
			}
		}
		return num;
	}
	
	public void setCurSelGroup(int group)
	{
		_curSelGroup = group;
	}
	
	private boolean canSelect(tagStaffData item)
	{
		boolean bRet = false;
		if (item != null)
		{
			switch (_actionType)
			{
			case 0:
				bRet = true;
				break;
			case 3: // 员工进修
				// The same rule as canJinxiu, but without the Global.stockId condition.
				if ((item.Level < item.Experience && item.Level < item.Loyalty && item.Level < item.Power) || (item.Level >= 10 && item.Level < StaffListAdapter.LEVEL_CEILING))
				{
					bRet = true;
				}
				break;
			case 4:
				// For types 4, 6 and 5 a row is selectable when the matching underscore-suffixed
				// field is nonzero.
				if (item.Power_ != 0) 
				{
					bRet = true;
				}
				break;
			case 6:
				if (item.Experience_ != 0)
				{
					bRet = true;
				}
				break;
			case 5:
				if (item.Loyalty_ != 0)
				{
					bRet = true;
				}
				break;
			default:
				bRet = true;
				break;
			}
		}
		return bRet;
	}
	
	public void clear()
	{
		_maxExeNum = 0;
		_selectState = 1;
		setArrData(null);
	}
	
	/**
	 * 辞退前检查选中员工，返回需要提示的文字，无提示时为空串
	 */
	public String canDismiss(){
		// Returns a warning string, or an empty string when none applies. Checks run only when the
		// group is -1 and skip staff whose CanDisMiss is 1, and a later selected staff member
		// overwrites an earlier message.
		String ret = "";
		int count = 0;
		if(null != _data){
			for(tagStaffData t:_data){
				if(!t.isSelect()){
					continue;
				}
				
				if(_curSelGroup==-1){
					if(t.CanDisMiss==1){
						continue;
					}
					// Order of checks: a cream staff member with skills gets the dimiss2 warning,
					// then level 8 or more gets dimiss, then the skill-level sum.
					if(t.Cream==1 && t.Skill!=null){
						ret = ResMgr.getInstance().getString( R.string.lan_employee_type_tag_dimiss2 );
					}else if(t.Level>=8){
						ret = ResMgr.getInstance().getString( R.string.lan_employee_type_tag_dimiss );
					}else if(t.Skill!=null){
						for(String skillID:t.Skill.keySet()){
							// The count is never reset, so skill levels add up across all selected
							// staff: levels 2 and 1 on one and 1 on another reach 4 and give the
							// dimiss2 warning.
							count += Integer.valueOf(t.Skill.get(skillID)[1]);
							
							if(count>=4){
								ret = ResMgr.getInstance().getString( R.string.lan_employee_type_tag_dimiss2 );
							}
						}
					}
				}
				
				if(t == _data.get(_data.size()-1)){
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Builds the same "count/id1,id2" form that select reads: staff 5 and 9 ticked gives "2/5,9".
	 * No ticks, or a null or empty list, gives "0/".
	 */
	public String getSelIds(){
		if(null != _data && _data.size()!=0){
			int count = 0;
			StringBuffer sb = new StringBuffer(200);
			sb.setLength(0);
			for(tagStaffData t:_data){
				if(t.isSelect()){
					count++;
					sb.append(t.StaffId+",");
				}
			}
			
			String tmp = sb.toString().trim();
			if(tmp.endsWith(",")){
				tmp = tmp.substring(0, tmp.length()-1);
			}
			
			return count+"/"+tmp;
		}
		
		return "0/";
	}
}
