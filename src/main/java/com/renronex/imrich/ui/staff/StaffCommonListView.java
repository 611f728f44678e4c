/*
 * Drives a staff screen made of a group list and a paged, sortable staff list shown in a
 * ListViewFixedStyle. init wires the views, adapters and click and scroll listeners, so it must
 * run before any bind, request or clear method. Responses are read from Client:
 * bindStaffGroupListData fills the groups, reselects the last group and requests its staff, and
 * bindStaffListData fills the staff rows. Selected group, sort title, order, page and unit id are
 * shared fields that every StaffList request built by sendAndGetServerData reads. Scrolling to the
 * end asks for the next page, and setPageTotal restores paging and request fields saved from
 * earlier requests.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.adapter.DefaultListAdapter;
import com.renronex.imrich.ui.adapter.StaffListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

// 1.排序回调，清除已经记录的数据，发送新数据的请求，设置提示选择的人数为0
// 2.刷新数据清除已经选着的人数
// 3.获取全部数据方法 ,清除当前已经选着的人数
public class StaffCommonListView {
	
	/**
	 * Built-in group ids are negative; showInfo compares them with the parsed key of the selected
	 * group to pick the empty-list message.
	 */
	public static final int EMP_GROUP_FREE = -1;
	public static final int EMP_GROUP_SHOP = -2;
	public static final int EMP_GROUP_SHOP_MANAGER = -3;
	public static final int EMP_GROUP_BUILDING_MANAGER = -4;
	public static final int EMP_GROUP_DEPA_MANAGER = -5;
	public static final int EMP_GROUP_NOJODGE = -6;
	
	public static final int EMP_GROUP_ALL = -7;
	public static final int EMP_GROUP_FILTER = -8;
	public static final int EMP_GROUP_LEARNING = -12;  // 培养中
	
	public static final int EMP_GROUP_SELFSET = 0;
	
	public static final char JOB_TYPE_FREE   = '0';
	public static final char JOB_TYPE_CLERK  = '1';
	public static final char JOB_TYPE_SHOP_MGR = '2';
	public static final char JOB_TYPE_DEPAR = '3';
	public static final char JOB_TYPE_BUILD  = '4';
	public static final char JOB_TYPE_AUTO  = '5';
	
	/**
	 * AT_EDU through AT_TRAIN share their values 3 to 6 with the batch action types handled by
	 * getActionType, initCurSelStaffGroupList and the BatchTag rule.
	 */
	public static final char AT_NULL   = 0;
	public static final char AT_EDU      = 3;
	public static final char AT_FOSTER  = 4;
	public static final char AT_COMM  = 5;
	public static final char AT_TRAIN  = 6;
	public static final char AT_DISMISS_STAFF = 'd';
	public static final char AT_SKILL_FUREDU = 'e';
	public static final char AT_SKILL_LEARN = 'f';
	public static final char AT_SKILL_CHANGE = 'g';
	public static final char AT_SKILL_ALLOCATE = 'h';
	
	/**
	 * Sent as OrderType. Indexes matter: title column 1 uses index 2, column 3 uses index 7, and
	 * column 2 picks 3, 4, 5 or 6 by action type.
	 */
	public static final String[] SORT_TITLES = {"Name", "Unit", "Level", "Experience", "Power", 
		"Loyalty", "Savvy" , "Skill", "SkillCream"};
	
	/**
	 * Index 0 is Desc and index 1 is Asc; clicking the column that is already sorted flips between
	 * them.
	 */
	public static final String[] ORDER_TYPE = {"Desc", "Asc"};
	
	// 初始化列表无数据时信息
	public static String[] NOSELDATA_INFOS = null;
	
	private ViewGroup _staffCenterTab;
	private int _actionType;
	
	// 员工分组列表
	private ListView _staffGroupLV;
	/**
	 * The current selection of this adapter is what getRealSelGroup and showInfo read, so it can
	 * differ from _selectedGroup.
	 */
	private DefaultListAdapter<StaffGroupInfo.tagGroup> _staffGroupAdapt;
	
	// 当前选中分组 默认全部
	private int _selectedGroup = EMP_GROUP_ALL ;
	//为是否降序 
	private String _mDescOrAsc = ORDER_TYPE[1];
	// 排序类型
	private String _sortTitle = "";	
	//当前页
	private int _currentPage = 1;
	//是否刷新标志
	private boolean _refreshable;
	//当前分组信息选中列表
	private ListViewFixedStyle _curSelStaffGroupLVFS;
	/**
	 * Created only in initCurSelStaffGroupList, so every method that uses it needs init to have
	 * run first.
	 */
	private StaffListAdapter _curSelStaffGroupListAdapt;
	//参数唯一id
	private int _uintId = 0;
	//上一个选择的group
	private int _LastGroup = EMP_GROUP_ALL;
	
	/**
	 * Chooses the Cream value in sendRequestFilterData: "2" when true, "1" otherwise.
	 */
	private boolean _isElite = false;
	/**
	 * Compared as text: "false" means the next filter request switches to the filter group, and
	 * that request sets it to "true".
	 */
	private String _isNull;
	/**
	 * Captured only from a page-1 response, so later pages cannot overwrite it.
	 */
	private int _pageTotal;  
	
	// 批处理
	private TextView _staffBatchActionInfoTV;
	
	/**
	 * Holds the page most recently requested by scrolling; setPageTotal writes it back into the
	 * cached list info.
	 */
	private int _page = 1;   // 加载完之后重新发送数据选择员工使用
	private String _idsStr = ""; // 加载完之后重新发送数据选择员工使用
	/**
	 * Parameters of the last request sent with Cream "1"; setPageTotal copies them back into the
	 * fields.
	 */
	private Map<String, String> _obj;
	
	
	/**
	 * 发送员工操作费用请求
	 * @param acType  action type
	 * @param _idArrStr
	 *            员工id串
	 */
	public static void sendStrffActionCost(int acType, String _idArrStr) {
		// A string of one character or less, or null, sends nothing.
		if(_idArrStr != null && _idArrStr.length() > 1) {
			Map<String, String> actionInitObj = new HashMap<String, String>();
			// The action type is converted by getActionType before it is sent.
			String action = Integer.toString(getActionType(acType));
			actionInitObj.put("ActionType", action);
			actionInitObj.put("StaffIds", _idArrStr);
			Client
					.getInstance()
					.sendRequestWithWaiting(
							4112,
							"StaffUI.StaffFee", actionInitObj);
		}
	}
	
	/**
	 * Joins ids with commas, e.g. {7, 9, 12} gives "7,9,12"; an empty or null array sends nothing.
	 */
	public static void sendStrffActionCost(int acType, int[] _idArrStr) {
		if(_idArrStr != null && _idArrStr.length > 0) {
			Map<String, String> actionInitObj = new HashMap<String, String>();
			String action = Integer.toString(getActionType(acType));
			actionInitObj.put("ActionType", action);
			StringBuffer arrName = new StringBuffer(100);
			int i = 0;
			// The loop stops before the last id so no trailing comma is added; the length check
			// keeps index i valid at the final append.
			for (i = 0; i < _idArrStr.length - 1; i++) {
				arrName.append(Integer.toString(_idArrStr[i]) + ",");
			}
			arrName.append(Integer.toString(_idArrStr[i]));
			actionInitObj.put("StaffIds", arrName.toString());
			Client
					.getInstance()
					.sendRequestWithWaiting(
							4112,
							"StaffUI.StaffFee", actionInitObj);
		}
	}
	
	/**
	 * Maps 3 to 1, 4 to 4, 5 to 2 and 6 to 3; any other type gives 0.
	 */
	public static int getActionType(int type){
		int typeNum = 0;
		if(type == 4){  
			typeNum = type;
		}else if(type == 5) {
			typeNum = 2;
		}else if(type == 6) { 
			typeNum = 3;
		}else if(type == 3) {
			typeNum = 1;
		}
		return typeNum;
	}
	
	
	public StaffCommonListView() {
		// The static array is loaded once and then shared by all instances.
		if(NOSELDATA_INFOS == null) {
			NOSELDATA_INFOS = ResMgr.getInstance().getStringArray(R.array.stafflist_cursel_nodata_info);
		}
	}
	
	public void init(Context context, ViewGroup staffCenterTab, int actionType) {
		_actionType = actionType;
		_staffCenterTab = staffCenterTab;;
		//员工分组列表
		_staffGroupLV = (ListView)_staffCenterTab.findViewById(R.id.staffGroupLV);
		
		_staffBatchActionInfoTV = (TextView) staffCenterTab.findViewById(R.id.staffBatchActionInfoTV);
		ListViewFixedStyle.setListViewStyle(_staffGroupLV);
		//当前分组信息选中列表
		_curSelStaffGroupLVFS = (ListViewFixedStyle)_staffCenterTab.findViewById(R.id.curSelStaffGroupLVFS);
		
		//员工分组列表
		_staffGroupAdapt = new DefaultListAdapter<StaffGroupInfo.tagGroup>(context, 17, false);
		_staffGroupLV.setAdapter(_staffGroupAdapt);
		FrameLayout curSelStaffGroupBtnFL = (FrameLayout)_staffCenterTab.findViewById(R.id.curSelStaffGroupBtnFL);
		// Hides every child of the button frame.
		for(int i = 0; i < curSelStaffGroupBtnFL.getChildCount(); i++) {
			View tmp = curSelStaffGroupBtnFL.getChildAt(i);
			if(tmp != null) {
				tmp.setVisibility(View.INVISIBLE);		
			}
		}
		
		// Any click resets the sort to Skill, Desc and clears the sort icons, even on the row
		// already selected.
		_staffGroupLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				_sortTitle = SORT_TITLES[7];
				_mDescOrAsc = ORDER_TYPE[0];
				_curSelStaffGroupLVFS.initSortIcon();
				
				// Clicking the selected row again sends no request.
				if (_staffGroupAdapt.getCurSelPos() != arg2) {
					StaffGroupInfo.tagGroup item = (StaffGroupInfo.tagGroup) _staffGroupAdapt.getItem(arg2);
					if (item != null) {
						int key = Integer.parseInt(item.getKey());
						_staffGroupAdapt.setCurSelPosByAttr(key,listItemCom);
				    	
						_selectedGroup = Integer.parseInt((item.getKey()).trim()); 
						_LastGroup = _selectedGroup;
						// Page returns to 1 and unit id to 0, so the new group loads from its
						// first page without a unit filter.
						clearSortData();
						sendAndGetServerData(_actionType);
						// The selected-count label is reset to 0 because the list is being
						// reloaded.
						if(_staffBatchActionInfoTV != null) {
							String tmp = ResMgr.getInstance().getString(
									R.string.lan_employee_type_tag_selEmpNum)
									+ "0"
									+ ResMgr.getInstance().getString(
											R.string.lan_employee_type_tag_people);
							_staffBatchActionInfoTV.setText(tmp);
						}
					}
				}
			}
		});
		
		initCurSelStaffGroupList();
	}
	
	public void setEliteData(boolean isElite, String isNull) {
		_isElite = isElite;
		_isNull = isNull;
	}

	public void setCurrentPage(int curPage) {
		_currentPage = curPage;
	}
	public int getCurrentPage() {
		return _currentPage;
	}
	
	private void initCurSelStaffGroupList() {
		// Starts descending. Types 0 and 3 to 6 sort by Skill with the icon on column 3. Type 104
		// sorts by Level with the icon on column 1. Other types set no titles.
		_mDescOrAsc = ORDER_TYPE[0];
		_curSelStaffGroupLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Opens StaffInfoView for the tapped staff member's id.
				StaffListInfo.tagStaffData item = (StaffListInfo.tagStaffData) _curSelStaffGroupListAdapt.getItem(arg2);
				if(item != null) {
					PopupViewMgr.getInstance().popupView(81,
							StaffInfoView.class, Integer.valueOf(item.StaffId), Global.screenWidth,
							Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		
		// 初始化标提与排序伟标志
		switch(_actionType){
		case 0:
		case 3:{
			// Cases 0 and 3 share titles; only type 3 shows the batch count label.
			if(_actionType == 3) {
				_staffBatchActionInfoTV.setVisibility(View.VISIBLE);
			}
			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.stafflist_lvfs_title_names),"CLCCC", lvfsTitleClick);
			_sortTitle = SORT_TITLES[7];
			_curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
		}
			break;
	    case 4:{
			_staffBatchActionInfoTV.setVisibility(View.VISIBLE);
			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.stafflist_lvfs_title_names_foster),"CLCCC", lvfsTitleClick);
			_sortTitle = SORT_TITLES[7];
			_curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
		}
			break;
	    case 5:{
		   _staffBatchActionInfoTV.setVisibility(View.VISIBLE);
		   _curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.stafflist_lvfs_title_names_common),"CLCCC", lvfsTitleClick);
		   _sortTitle = SORT_TITLES[7];
		   _curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
	     }
	    	  break;
	    case 6:{
		   _staffBatchActionInfoTV.setVisibility(View.VISIBLE);
		   _curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.stafflist_lvfs_title_names_train),"CLCCC", lvfsTitleClick);
		   _sortTitle = SORT_TITLES[7];
		   _curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
	      }
	    	  break;  	  
	    case 104:{
	       _curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_allocate_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.stafflist_allocate_lvfs_title_names),"CLCCC", lvfsTitleClick);  			
	       // Type 104 hides the group panel and button bar and strips the list's background and
	       // padding.
	       RelativeLayout staffGroupBgRL = (RelativeLayout)_staffCenterTab.findViewById(R.id.staffGroupBgRL);
	       RelativeLayout curSelStaffGroupRL = (RelativeLayout)_staffCenterTab.findViewById(R.id.curSelStaffGroupRL);
	       RelativeLayout curSelStaffGroupBtnRL = (RelativeLayout)_staffCenterTab.findViewById(R.id.curSelStaffGroupBtnRL);
	       
	       staffGroupBgRL.setVisibility(View.GONE);
	       curSelStaffGroupBtnRL.setVisibility(View.GONE);
	       curSelStaffGroupRL.setBackgroundDrawable(null);
	       curSelStaffGroupRL.setPadding(0, 0, 0, 0);
	       _sortTitle = SORT_TITLES[2];
	       _curSelStaffGroupLVFS.showSortIcon(1, _mDescOrAsc);
	      }
	    	  break;
	    	  
		}
		// The adapter is given the batch label, so it can update the selected count.
		_curSelStaffGroupListAdapt = new StaffListAdapter(_curSelStaffGroupLVFS.getContext(), _actionType, _staffBatchActionInfoTV);
		_curSelStaffGroupLVFS.getContentListView().setAdapter(_curSelStaffGroupListAdapt);
		// Allows the first scroll-to-end load.
		_refreshable = true;
		_curSelStaffGroupLVFS.getContentListView().setOnScrollListener(curSelStaffListScroll);
	}
	
	public void bindStaffGroupListData() {
		StaffGroupInfo sgi = Client.getInstance().get_staffGroupInfo();
		// With no group data the list is emptied and no staff request is sent.
		if (sgi == null) {
			_staffGroupAdapt.setArrData(null);
		} else {
			_staffGroupAdapt.setArrData(sgi.getGroupInfo());
			// The filter entry is appended after the server groups on every bind.
			_staffGroupAdapt.addItem(StaffGroupInfo.gFilterItem);
			int group = _LastGroup;
			if (group == EMP_GROUP_FILTER) {
				group = EMP_GROUP_FILTER;
			}
			// The last chosen group is reselected, so reloading group data keeps the user's group.
			_selectedGroup = group;
			_staffGroupAdapt.setCurSelPosByAttr(_selectedGroup, listItemCom);
			// 分别根据分组默认请求一次STAFFLIST数据
			sendAndGetServerData(_actionType);
		}
	}
	
	public void bindStaffListData() {
		StaffListInfo sli = Client.getInstance().get_employeesInfo();
		if (sli == null) {
			_curSelStaffGroupListAdapt.setArrData(null);
			//重置
			_refreshable = true;
			showInfo(true);
		} else {
			// Only a first-page response sets the stored page total.
			if(sli.Page == 1) {   // 加载完之后重新发送数据选择员工使用
				_pageTotal = sli.PageTotal;
			}
			_curSelStaffGroupListAdapt.getCount();
			_curSelStaffGroupListAdapt.setCurSelGroup(_selectedGroup);
			// On page 1 of a Level sort in the filter group, or when selections are being
			// restored, the adapter is first given null before the new rows.
			if (( _sortTitle.equals(SORT_TITLES[2]) && _selectedGroup == EMP_GROUP_FILTER && sli.Page <=1 )
					|| (!_idsStr.equals("") && sli.Page <=1)){
			    _curSelStaffGroupListAdapt.setArrData(null);
			 }
			_curSelStaffGroupListAdapt.setArrData(sli.getStaffData());
			// Re-enables scroll paging once a response has arrived.
			_refreshable = true;
			
			if(!_idsStr.equals("")) {
				// Reapplies ids saved by recordSelIds after the reload.
				_curSelStaffGroupListAdapt.select(_idsStr);
			}
			
			//没数据设置
			showInfo((sli.getStaffData() == null || sli.getStaffData().length == 0));
		}
	}
	
	/**
	 * 显示列表信息
	 */
	private void showInfo(boolean isShowInfo) {
		if (!isShowInfo) {
			// An empty message is passed when rows exist.
			_curSelStaffGroupLVFS.showInfo("");
		} else {
			// Uses the adapter's selected group, e.g. EMP_GROUP_SHOP (-2) shows entry 5 and any
			// unlisted id shows entry 8, so the array needs at least 9 entries.
			int curSelG = getRealSelGroup();
			switch (curSelG) {
			case EMP_GROUP_ALL : 		_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[0]);	break;
			case EMP_GROUP_FREE : 		_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[1]);	break;
			case EMP_GROUP_SHOP : 		_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[5]);	break;
			case EMP_GROUP_SHOP_MANAGER:_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[2]);	break;
			case EMP_GROUP_BUILDING_MANAGER:_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[3]);	break;
			case EMP_GROUP_NOJODGE:		_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[7]);	break;
			case EMP_GROUP_LEARNING:	_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[6]);	break;
			case EMP_GROUP_DEPA_MANAGER:_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[4]);	break;
			default:					_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[8]);	break;
			}
		}
	}
	
	public void sendRequestGroupData() {
		Client.getInstance().sendRequestWithWaiting(4110, "StaffUI.StaffGroupInfo", null);
	}

	public void sendRequestSelGroupDataByGroupId(int groupId) {
		// Sets the group without changing page, unit id or sort.
		_selectedGroup = groupId;
		sendAndGetServerData(_actionType);
	}
	//普通数据选择筛选事件
	public void sendRequestFilterData(){
		// The first call after _isNull is set to "false" switches to the filter group sorted by
		// Level. Later calls clear the rows and resend for the current group.
		if(this._isNull != null && this._isNull.equals("false")) {
			 _selectedGroup = EMP_GROUP_FILTER;
			 _LastGroup = EMP_GROUP_FILTER;
			_isNull = "true";
			_sortTitle = SORT_TITLES[2];
			sendAndGetServerData(_selectedGroup, _actionType, (_isElite) ? "2" : "1" );
			// In elite mode the group list highlight is left as it is.
			if(!_isElite) {
				_staffGroupAdapt.setCurSelPosByAttr(_selectedGroup, listItemCom);
			}
		}
		else {
			_curSelStaffGroupListAdapt.clear();
			sendAndGetServerData(_selectedGroup, _actionType, (_isElite) ? "2" : "1");
		}
	}
	//商店选择筛选事件
	public void sendRequestShopFilterData(int unitId){
		// Page returns to 1, but the group, sort and new unit id are kept.
		set_uintId(unitId);
		clearShopFilterData();
		sendAndGetServerData(_selectedGroup, _actionType, "1");
	}

	public void sendAndGetServerData(int actionType){
		sendAndGetServerData(_selectedGroup, actionType, "1");
	}
	
	/**
	 * 请求精英员工数据
	 */
	public void sendEliteData(int actionType) {
		// The unit id is reset only after this request has been built, so it is still sent once.
		sendAndGetServerData(_selectedGroup, actionType, "2");
		_uintId= 0;
		
	}
	//设置SortTitle
	public void setSortTitle(int type){
		// type must be 0 to 8, or the array lookup throws.
		_sortTitle = SORT_TITLES[type];
	}
	
	public String getSortTitle(){
		return _sortTitle;
	}
	
	//设置DescOrAsc
	public void setDescOrAsc(int type){
		// type must be 0 or 1.
		_mDescOrAsc = ORDER_TYPE[type];
	}
	
	public String getDescOrAsc() {
		return _mDescOrAsc;
	}
	
	public void refreshCurGroupData() {
		sendAndGetServerData(_actionType);
		
	}
	
	/** 请求服务器列表数据 */
	public void sendAndGetServerData(int group, int actionType, String cream){
		// Every value comes from the current fields, e.g. group -7, Desc, Skill, page 1, unit 0,
		// cream "1".
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("Group", "" + group);
		obj.put("Order", getDescOrAsc());
		obj.put("OrderType",  getSortTitle());
		obj.put("Page", "" + _currentPage);
		obj.put("UnitId","" + _uintId);
		obj.put("Cream", cream);
		// Only Cream "1" requests are saved for setPageTotal; elite requests are not.
		if(cream.equals("1"))  {
			_obj = obj;
		}
		// BatchTag is added only for action types 3 to 6.
		if(actionType == 3 || actionType == 5 || actionType == 4 || actionType == 6) {  // 批处
			obj.put("BatchTag", "" + actionType);
		}
		Client.getInstance().sendRequestWithWaiting(4111, "StaffUI.StaffList", obj);
	}
	
	/** 清空商店选择数据(不重置排序标志group) */
	private void clearShopFilterData(){
		_currentPage = 1;
		// Unlike clearSortData, this keeps the unit id.
		_curSelStaffGroupListAdapt.clear();
	}
	
	/** 清空排序(不重置缓存组信息 ) */
	private void clearSortData() {
		_currentPage = 1;
		_uintId = 0;
		_curSelStaffGroupListAdapt.clear();
	}
	/**清空数据*/
	public void clearData(){
		// Drops the cached Client data and resets paging and the last group, but leaves
		// _selectedGroup and the sort as they are.
		Client.getInstance().set_employeesInfo(null);
		Client.getInstance().set_staffGroupInfo(null);
		_currentPage = 1;
		_uintId = 0;
		_curSelStaffGroupListAdapt.clear();
		_staffGroupAdapt.setArrData(null);
		_LastGroup = EMP_GROUP_ALL;
		if(_staffBatchActionInfoTV != null) {
			String tmp = ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_selEmpNum)
					+ "0"
					+ ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_people);
			_staffBatchActionInfoTV.setText(tmp);
		}
	}
	
	//滚动事件监听
	private AbsListView.OnScrollListener curSelStaffListScroll =new AbsListView.OnScrollListener() { 
		@Override 
		public void onScrollStateChanged(AbsListView view, int scrollState) { 			
		} 
		@Override 
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) { 
			// Fires when the last row is visible and the list is not empty.
			if(firstVisibleItem+visibleItemCount==totalItemCount && totalItemCount!=0){ 
				StaffListInfo sli = Client.getInstance().get_employeesInfo();
				if (_refreshable) {
					// The flag is cleared even when no page is left and stays false until
					// bindStaffListData runs, so one scroll sends at most one request.
					_refreshable = false;
					if (sli != null && sli.Page < sli.PageTotal) {
						// Page 2 of 5 asks for page 3; the clamp keeps the result no higher than
						// PageTotal.
						_currentPage = (sli.Page + 1 > sli.PageTotal ? sli.PageTotal : sli.Page + 1);
						_page = _currentPage;
						sendAndGetServerData(_actionType);
						Client.getInstance().notifyObservers(30832, 0, null);
					}
				}
			} 
		} 
	};
	//分组选中比较服务类
	private DefaultListAdapter.ItemComparator<StaffGroupInfo.tagGroup> listItemCom = new DefaultListAdapter.ItemComparator<StaffGroupInfo.tagGroup>() {
		@Override
		public int compare(Object key, StaffGroupInfo.tagGroup beCom) {
			// Matches only an Integer key whose decimal text equals the group key, e.g. -7 matches
			// "-7"; any other key type never matches.
			if(key instanceof Integer) {
				String val = ((Integer)key).toString();
				if(beCom.getKey().equals(val)) return 0;
			}
			return 1;
		}
	};
	
	public void recordSelIds() {
		// Saves the current selection so bindStaffListData can reselect it after a reload.
		_idsStr = getSelIdsStr();
	}
	
	public void cleanSelIds() {
		_idsStr = "";
	}
	
	/** 获取选中ids */
	public String getSelIdsStr(){
		return _curSelStaffGroupListAdapt.getSelIds();
	}
	
	// 判断选中的列表可以辞退
	public String canDisMiss() {
		return _curSelStaffGroupListAdapt.canDismiss();
	}

	// 列表标题点击：排序与全选
	private View.OnClickListener lvfsTitleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean doSort = false;
			// The tag is the column index: 1 sorts by Level, 2 sorts by a field chosen by action
			// type, 3 sorts by Skill and 4 selects all.
			int idx = (Integer)v.getTag();
			if (idx == 1) {
				// The order flips only when Level is already the sort; switching from another
				// column keeps the current order.
				if (_sortTitle.equals(SORT_TITLES[2])) {
					_mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0]);
				}
				_sortTitle = SORT_TITLES[2];
				clearSortData();
				sendAndGetServerData(_actionType);
				doSort = true;
				if(_staffBatchActionInfoTV != null) {
					String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)  + "0"
							+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
					_staffBatchActionInfoTV.setText(tmp);
				}
			} else if (idx == 2) {
				// Column 2 sorts by Power for 4, Loyalty for 5, Experience for 6 and Savvy for
				// 104, and always flips the order; other types ignore it.
				switch(_actionType) {
				case 4:{
					_sortTitle = SORT_TITLES[4];
					_mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0] );
					clearSortData();
					sendAndGetServerData(_actionType);
					doSort = true;
					if(_staffBatchActionInfoTV != null) {
						String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)  + "0"
								+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
						_staffBatchActionInfoTV.setText(tmp);
					}
				}
					break;
				case 5 :{
					  _sortTitle = SORT_TITLES[5];
					   _mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0] );
					   clearSortData();
					   sendAndGetServerData(_actionType);
					   doSort = true;
					   if(_staffBatchActionInfoTV != null) {
							String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)  + "0"
									+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
							_staffBatchActionInfoTV.setText(tmp);
						}
			        }
				      break;
				case 6:{
					  _sortTitle = SORT_TITLES[3];
					   _mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0] );
					   clearSortData();
					   sendAndGetServerData(_actionType);
					   doSort = true;
					   if(_staffBatchActionInfoTV != null) {
							String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)  + "0"
									+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
							_staffBatchActionInfoTV.setText(tmp);
						}
			       }
				    break;
				case 104: {
					_sortTitle = SORT_TITLES[6];
					_mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0] );
					clearSortData();
					sendAndGetServerData(_actionType);
					doSort = true;
					if(_staffBatchActionInfoTV != null) {
						String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)  + "0"
								+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
						_staffBatchActionInfoTV.setText(tmp);
					}
				}
				default: break;
				}
				
			} else if (idx == 3) {
				if (_sortTitle.equals(SORT_TITLES[7])) {
					_mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0]);
				}
				_sortTitle = SORT_TITLES[7];
				clearSortData();		
				sendAndGetServerData(_actionType);
				doSort = true;
				if(_staffBatchActionInfoTV != null) {
					String tmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum)  + "0"
							+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
					_staffBatchActionInfoTV.setText(tmp);
				}
			}
			else if(idx == 4) {  // 全选 v.getTag()
				int selMaxNum = 0;
				StaffGroupInfo sgi = Client.getInstance().get_staffGroupInfo();
				// The cap comes from the group info, with the text "null" treated as "0"; type 104
				// or missing group info keeps 0.
				if(sgi != null && _actionType != 104) {
					if("null".equals(sgi.getMaxExeNum())) {
						sgi.setMaxExeNum("0");
					}
					selMaxNum =  Integer.parseInt(sgi.getMaxExeNum());
				}
				_curSelStaffGroupListAdapt.selectAll(selMaxNum);
			}
			// Only a server sort moves the sort icon; select all does not.
			if (doSort) {  // 服务器排序
				_curSelStaffGroupLVFS.showSortIcon(idx, _mDescOrAsc);
			}
		}
	};

	public int get_selectedGroup() {
		return _selectedGroup;
	}

	public void setSelectedGroup(int _selectG) {
		this._selectedGroup = _selectG;
	}
	
	//获取真正的选择分组
	public int getRealSelGroup() {
		StaffGroupInfo.tagGroup selGroup = (StaffGroupInfo.tagGroup) _staffGroupAdapt.getCurSelItem();
		int groupId = EMP_GROUP_ALL;
		if (selGroup != null) {
			// The key must be numeric text; with no selection the result is EMP_GROUP_ALL.
			groupId = Integer.parseInt((selGroup.getKey()));
		}
		return groupId;
	}
	
	public int get_uintId() {
		return _uintId;
	}

	public void set_uintId(int _uintId) {
		this._uintId = _uintId;
	}

	public int get_LastGroup() {
		return _LastGroup;
	}

	public void set_LastGroup(int _LastGroup) {
		this._LastGroup = _LastGroup;
	}
	
	public int getCurSelGroupRowTotal() {
		StaffListInfo sli = Client.getInstance().get_employeesInfo();
        // Returns 0 when no list data is cached.
        return sli == null ? 0 : sli.RowTotal ;
	}
	
	public void removeFilter() {
		 _staffGroupAdapt.removeItem(StaffGroupInfo.gFilterItem);
	}
	
	public void setPageTotal() {
		StaffListInfo sli = Client.getInstance().get_employeesInfo();
		if(sli != null) {
			// Restores paging, e.g. a scroll to page 3 with a first-page total of 5 gives Page 3
			// and PageTotal 5.
			sli.PageTotal = _pageTotal;
			sli.Page = _page;
		}
		if(_obj != null) {
			// The fields return to the last Cream "1" request, so later requests reuse its group,
			// sort, page and unit id.
			this._selectedGroup = Integer.valueOf(_obj.get("Group"));
			this._mDescOrAsc = _obj.get("Order");
			this._sortTitle = _obj.get("OrderType");
			this._currentPage = Integer.valueOf(_obj.get("Page"));
			this._uintId = Integer.valueOf(_obj.get("UnitId"));
		}
	}
}
