/*
 * Shows a tabbed staff screen on a TabHost with three tabs: a common staff-list tab, a recruitment
 * tab, and an elite tab that is added only when Global.stockId > 0. Click listeners build request
 * maps and send them through Client.getInstance().sendRequestWithWaiting under numeric ids.
 * Replies come back through handleEvent, which switches on those same ids to bind lists, fill unit
 * combo boxes or reload everything through refreshData. Fields carry state from a request to its
 * reply: _paramArr, _curSelRecrutGroup, _isElite and _isCheckUnit. init must run before show,
 * which registers this view as an observer; close unregisters it and drops the cached models.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.adapter.StaffEliteListAdapter;
import com.renronex.imrich.ui.adapter.StaffRecrutListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffView extends InnerTabView implements IObserver {
	/**
	 * Maps a recruit button's tag to the stage value sent as StaffStage; because GROUPS[i] equals
	 * i, the lookup in recrutGroupBtnClick returns the tag unchanged.
	 */
	public static final int[] GROUPS = new int[]{0, 1, 2, 3, 4};
	public static final int RECRUIT_GROUP_INITIAL = 0;      //初级
	public static final int RECRUIT_GROUP_MIDDLE = 1;       //中级
	public static final int RECRUIT_GROUP_TOP = 2;          //高级
	public static final int RECRUIT_GROUP_SUPER = 3;        //超级
	public static final int RECRUIT_GROUP_WORLDTOP = 4;     //世界级
	/**
	 * A getUnitStr type value that yields the business-school text instead of a unit name.
	 */
	protected static final int SCHOOL_ACTION = 21;
	/**
	 * Index 0 marks an open group that is not selected, index 1 the selected recruit group, and
	 * index 2 a locked group; used by showRecruitGroup and refreshGroupBtn.
	 */
	public static final int[] TXT_COLOR=new int[]{Color.GREEN,Color.rgb(255, 153, 0),Color.rgb(113, 146, 162)};
	
	/**
	 * The last selection string split on "/": element 0 is the selected count and element 1 the id
	 * field. It is set by the click that sends a request and read by the 4126 and 4127 reply
	 * handlers, so it must survive until the reply arrives.
	 */
	private String[] _paramArr;
	/**
	 * Unit pickers for the shop (-2), building (-4) and department (-5) groups, filled by showCbox
	 * and all answered by _lvicl.
	 */
	private ComboBox _staffShopSP;
	private ComboBox _buildComBox;
	private ComboBox _depComBox;
	private Button _staffCreateGroupBtn;
	private Button _staffGroupRenameBtn;
	private Button _staffDelFormCurGroup;
	private Button _staffDelGroup;
	private Button _staffToUpgradeBtn;
	private Button _toFreeBtn;
	private Button _FilterBtn;
	private Button _staffFreeAppBtn;
	private Button _staffFreeFireBtn;
	private Button _advancedFilterBtn;
	private Button _staffShopMgrToFreeBtn;
	private Button _staffShopToFreeBtn;
	private Button _staffUnAppAppBtn;
	private ListViewFixedStyle _staffEliteLVFS;
	private ListViewFixedStyle _curSelEmployeeRecrutLVFS;
	private ListViewFixedStyle curSelStaffGroupLVFS;
	private RelativeLayout _staffFreeBtnRL;
	private RelativeLayout _staffShopBtnRL;
	private RelativeLayout _staffShopManagerBtnRL;
	private RelativeLayout _staffDelFormCurGroupRL;
	private RelativeLayout _advancedFilterRL;
	private RelativeLayout _staffUnAppAppRL;
	private RelativeLayout _groupingBtnRL;
	private Button _curSelEmployeeRecrutBtn;
	private Button _curSelEmployeeRecrutFullBtn;
	private TextView _curSelEmployeeRecrutCanRecTV;
	private TextView _noElite;
	private Button[] _groupingBtn;
	
	private String _staffEliteTabName;
	private String _employeeRecrutTabName;
	private String _staffCenterTabName;
	
	/**
	 * Gates elite paging: cleared when a next-page request goes out and set again when a 4111
	 * reply brings rows, so at most one page request is pending.
	 */
	private boolean _refreshable=false;
	/**
	 * True only while the elite tab is current; it decides how a 4111 reply is bound and what
	 * refreshData reloads.
	 */
	private boolean _isElite;
	/**
	 * Set by a hire reply (4127) so that the next switch to the staff-list tab reloads the list
	 * once.
	 */
	private boolean _isRecruitment;
	private LinearLayout _createGroupRL;
	private StaffEliteListAdapter _staffEliteListAdapter;
	
	private ImageButton[] employeeRecrutGroupBtns;
	private TextView[] employeeRecrutGroupTVs;
	private LinearLayout[] employeeRGLLs;
	private EditText groupED;
	private StaffCommonListView _staffList; //普通员工列表
	private Drawable _groupBtnBg; //招聘分组选中背景
	private TextView[] openLevel;
	
	private StaffRecrutListAdapter _curSelRecrutAdapter;
	private RelativeLayout _employeeRecrutTab;
	private RelativeLayout _staffCenterTab;
	private TabHost _mainHost; // 主界面
	private Context _context;
	
	/**
	 * Models parsed from the 4117, 4118 and 4122 replies; clearData sets all three back to null.
	 */
	private StaffInfos.tagStaffStageGroup _mGroupModel;
	private StaffInfos.tagStaffStageList _mCurSelRecrutInfo;
	private StaffInfos.tagGroupUtil _groupUnitInfo;
	private int _mShopId = 0;                              //商店id，0表示不指定
	private int _curSelRecrutGroup;                        //当前招聘组别
	/**
	 * Rebuilt by showRecruitGroup as "StaffView|" followed by one HTML line per recruit group
	 * holding its name and salary.
	 */
	private StringBuffer _salaryStr;
	/**
	 * 单位ID
	 * */
	private int _Unit;
	/**
	 * Unit id to preselect the next time showCbox fills a combo; showCbox resets it to 0 once it
	 * has matched a row.
	 */
	private int _curSelUnit;
	/**
	 * True while a unit-filter request is pending, so the 4111 handler skips
	 * showCurSelGroupActionBtn, which would hide the combo boxes and request the units again.
	 */
	private boolean _isCheckUnit;
	
	/**
	 * Returns the TabHost built in init as the root view; it is null before init.
	 */
	@Override
	public View getView() {
		return _mainHost;
	}
	/**
	 * Loads the next elite page when the list is scrolled to its end.
	 */
	private AbsListView.OnScrollListener eliteStaffListScroll=new AbsListView.OnScrollListener() {

		@Override                                                                    //scrollState:滚动状态（0 静止不滚动，1 滚动，2 扔过程中）
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

		@Override                                //firstVisibleItem:首行位置   visibleItemCount:可见行数    totalItemCount:总数
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			StaffListInfo eliteInfo=Client.getInstance().get_employeesInfo();
			// Fires when the last visible row is the last row, the list is not empty and the first
			// visible row is past index 1. Example: totalItemCount 20, firstVisibleItem 12,
			// visibleItemCount 8 gives 12 + 8 == 20, which triggers.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount != 0
					&& firstVisibleItem > 1) {//满足自动刷新条件
				
				// Only pages 1..PageTotal-1 can advance. Example: Page 2 of PageTotal 5 requests
				// page "3"; Page 5 of 5 sends nothing.
				if (eliteInfo != null &&	//列表信息不为空
					eliteInfo.Page < eliteInfo.PageTotal &&	//当前页<总页数
					eliteInfo.Page > 0 &&	//当前页>0
					_refreshable)	//可刷新
				{	
					String pageStr=String.valueOf(eliteInfo.Page + 1);
					// Cleared before sending so that the many onScroll callbacks during the wait
					// cannot queue duplicate page requests.
					_refreshable=false;
					Map<String, String> obj = new HashMap<String, String>();
					// The request reuses the group, order and sort column held by _staffList, so
					// the new page follows the current sort; UnitId and Cream are sent as fixed
					// values.
					obj.put("Group", ""+_staffList.get_selectedGroup());
					obj.put("Order", _staffList.getDescOrAsc());
					obj.put("OrderType", _staffList.getSortTitle());
					obj.put("Page", "" + pageStr);
					obj.put("UnitId", "0");
					obj.put("Cream", "2");
					Client.getInstance().sendRequestWithWaiting(4111, "StaffUI.StaffList", obj);
					
				}
			}
		}
	};
	/**
	 * Only header column 3 of the recruit list reacts: it passes the stage's CanHire to selectAll.
	 * It does nothing before a 4118 reply has set the recruit info.
	 */
	private View.OnClickListener lvfsTitleClick = new View.OnClickListener() {
		public void onClick(View v) {
			if ((Integer)v.getTag()==3) {
				if (_mCurSelRecrutInfo != null) {
					_curSelRecrutAdapter.selectAll(_mCurSelRecrutInfo.CanHire);
				}
			} 
		}
	};
	/**
	 * sortUp is shared by every column and flips on every click, including column 5. Clicking
	 * Level (which gives "Desc") and then column 3 therefore gives "Asc".
	 */
	private View.OnClickListener eliteTitleClickListener = new View.OnClickListener() {
		private boolean sortUp = false;
		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			int idx =(Integer)v.getTag();

			// Column 1 sorts the rows already loaded through setDataSort and records sort title 2
			// for later requests; it sends nothing. sortUp true maps to DescOrAsc 0 and the "Desc"
			// icon.
			if (idx == 1) {//(按等级排列)
				_staffList.setSortTitle(2);
				if(!_staffEliteListAdapter.isEmpty()){
					_staffEliteListAdapter.setDataSort("Level", sortUp);
				}
				if (sortUp)
				{
					_staffList.setDescOrAsc(0);
				}else {
					_staffList.setDescOrAsc(1);
				}
				_staffEliteLVFS.showSortIcon(idx, sortUp?"Desc":"Asc");
				
			} 
			else if(idx==3) {
				if(!_staffEliteListAdapter.isEmpty()){
					_staffList.setSortTitle(7);
					if (sortUp)
					{
						_staffList.setDescOrAsc(0);
						_staffList.sendEliteData(_staffList.get_selectedGroup());
					}else {
						_staffList.setDescOrAsc(1);
						_staffList.sendEliteData(_staffList.get_selectedGroup());
					}

				}
				_staffEliteLVFS.showSortIcon(idx, sortUp ?"Desc":"Asc");
			}else if(idx == 4){
				if(!_staffEliteListAdapter.isEmpty()){
					_staffList.setSortTitle(8);
					if (sortUp)
					{
						_staffList.setDescOrAsc(0);
						_staffList.sendEliteData(_staffList.get_selectedGroup());
					}else {
						_staffList.setDescOrAsc(1);
						_staffList.sendEliteData(_staffList.get_selectedGroup());
					}
				}
				_staffEliteLVFS.showSortIcon(idx, sortUp ? "Desc" :"Asc");
			}
			else if(idx==5){
				_staffEliteListAdapter.selectAll();
			}
		}
		
	};
	/**
	 * Handles a pick in any of the three unit combos, choosing the combo from the selected group.
	 * Each row's second field is "group,unitKey" as built by showCbox, so "-4,37" gives key 37 and
	 * the default row "-4,0" gives 0.
	 */
	ComboBox.ListViewItemClickListener _lvicl = new ComboBox.ListViewItemClickListener() {
		@Override
		public void onItemClick(int postion) {
			int curKey = _staffList.get_uintId();
			String[] cbdata = null;
			int curSelGroup = _staffList.get_selectedGroup();

			if (curSelGroup == -2)// 按店铺查看
			{
				cbdata = _staffShopSP.getArrData(postion);
			} else if (curSelGroup == -4)// 按建筑查看
			{
				cbdata = _buildComBox.getArrData(postion);
			} else if (curSelGroup == -5)// 按部门查看
			{
				cbdata = _depComBox.getArrData(postion);
			}

			if (cbdata != null) {
				String[] arrTmp = cbdata[1].split(",");
				if (arrTmp.length >= 2) {
					int key = Integer.parseInt(arrTmp[1]);
					// Requests a filtered list only when the unit differs from the unit _staffList
					// already shows, so picking the current row again sends nothing.
					if (key != curKey) {
						// Marks the pending filter so the 4111 reply keeps the combo and its
						// buttons visible; _Unit keeps the pick for later reloads.
						_isCheckUnit = true;
						_Unit = key;
						_curSelUnit = key;
						_staffList.sendRequestShopFilterData(key);
					}
				}
			}
		}
	};
	/**
	 * Shared by the idle-group and unappointed-group buttons. A selection string of "0/" means a
	 * count of 0, so a message is shown instead of opening window 82.
	 */
	private View.OnClickListener doStaffApp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//任命/解除任命
			String selIds = _staffList.getSelIdsStr();//获得选中ID
			if (selIds != null && !selIds.equals("0/")) { 
				Map<String, String> data = new HashMap<String, String>();
				data.put("StaffIds", selIds);
				PopupViewMgr.getInstance().popupView(82, StaffIdentifyView.class, data, 
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			} else {
				String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}
		}
	};
	/**
	 * Shared by the shop-manager and shop "to idle" buttons; both use the common list's selection.
	 */
	private View.OnClickListener onToFreeBtnClick = new View.OnClickListener() {	//调为空闲
		@Override
		public void onClick(View v) {	
			String selIds = _staffList.getSelIdsStr();
			deployToFree(selIds);
		}
	};
	/**
	 * _isElite is reset first and set again only by the elite branch. The recruit tab shows the
	 * tool button and requests the stage groups (4117), whose reply runs bindRecruitGroup. The
	 * staff-list tab reloads only after a hire.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			_isElite = false;
			String tabName = tabId.trim();
			if (tabName.equals(_employeeRecrutTabName)) {
				getPopWindow().showToolsBtn();
				Client.getInstance().sendRequestWithWaiting(4117, "StaffUI.NewStaffStage", null);
			} else if (tabName.equals(_staffCenterTabName)) {
				getPopWindow().hideToolsBtn();
				_staffList.setPageTotal();
				if(_isRecruitment){
					_isRecruitment=false;
					refreshData();
				}
			} else {//精英
				getPopWindow().hideToolsBtn();
				_isElite=true;
				_staffList.setCurrentPage(1);//重置到第一页
				_staffList.setSelectedGroup(-7);
				_staffList.setSortTitle(8);
				_staffList.setDescOrAsc(0);
				_staffList.sendEliteData(-1);
				
			}

		}
	};
	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_salaryStr=new StringBuffer();
		_mainHost = new TabHostFixedStyle(_context);
		
		// Background placed behind the selected recruit group by refreshGroupBtn.
		_groupBtnBg = ResMgr.getInstance().getDrawableById(R.drawable.subtab, 0, 0);
		
		
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.staff_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		// Tab names are trimmed because onTabChanged compares trimmed tab ids against them.
		_staffCenterTabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_employeelist).trim();
		_mainHost.addTab(_mainHost.newTabSpec(_staffCenterTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context,_staffCenterTabName))
				.setContent(R.id.staffCenterTab));
		_employeeRecrutTabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_recruitment).trim();
		_staffCenterTab = (RelativeLayout) rl.findViewById(R.id.staffCenterTab);
		// The common staff list renders inside the staff-list tab, and most actions below read its
		// selection and selected group.
		_staffList=new StaffCommonListView(); 
		_staffList.init(_context,_staffCenterTab,0);

		_employeeRecrutTab = (RelativeLayout) rl.findViewById(R.id.employeeRecrutTab);
		_staffFreeBtnRL = (RelativeLayout) rl.findViewById(R.id.staffFreeBtnRL);
		_staffFreeAppBtn = (Button) _staffFreeBtnRL.findViewById(R.id.staffFreeAppBtn);
		_staffFreeFireBtn = (Button) _staffFreeBtnRL.findViewById(R.id.staffFreeFireBtn);
		
		_staffShopManagerBtnRL = (RelativeLayout) rl.findViewById(R.id.staffShopManagerBtnRL);
		_staffShopMgrToFreeBtn = (Button) _staffShopManagerBtnRL.findViewById(R.id.staffShopMgrToFreeBtn);
		
		_staffShopBtnRL = (RelativeLayout) rl.findViewById(R.id.staffShopBtnRL);
		_staffShopToFreeBtn = (Button) _staffShopBtnRL.findViewById(R.id.staffShopToFreeBtn);
		
		_staffShopSP = (ComboBox) rl.findViewById(R.id.staffShopComBox);
		_staffShopSP.setDir(1);

		_staffUnAppAppBtn = (Button) rl.findViewById(R.id.staffUnAppAppBtn);
		_staffDelFormCurGroup = (Button) rl.findViewById(R.id.staffDelFormCurGroup);

		_buildComBox = (ComboBox) rl.findViewById(R.id.buildComBox);
		_buildComBox.setDir(1);
		
		_depComBox = (ComboBox) rl.findViewById(R.id.depComBox);
		_depComBox.setDir(1);
	
		// The five recruit rows use the same indexes as GROUPS: 0 is initial and 4 is world-top.
		employeeRGLLs = new LinearLayout[5];
		employeeRGLLs[0] = (LinearLayout) _employeeRecrutTab.findViewById(R.id.employeeRGLL1);
		employeeRGLLs[1] = (LinearLayout) _employeeRecrutTab.findViewById(R.id.employeeRGLL2);
		employeeRGLLs[2] = (LinearLayout) _employeeRecrutTab.findViewById(R.id.employeeRGLL3);
		employeeRGLLs[3] = (LinearLayout) _employeeRecrutTab.findViewById(R.id.employeeRGLL4);
		employeeRGLLs[4] = (LinearLayout) _employeeRecrutTab.findViewById(R.id.employeeRGLL5);
	
		employeeRecrutGroupTVs = new TextView[5];
		employeeRecrutGroupTVs[0] = (TextView) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV1);
		employeeRecrutGroupTVs[1] = (TextView) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV2);
		employeeRecrutGroupTVs[2] = (TextView) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV3);
		employeeRecrutGroupTVs[3] = (TextView) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV4);
		employeeRecrutGroupTVs[4] = (TextView) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV5);
		
		// Entries 0 and 1 stay null because the initial and middle groups have no open-level
		// label; every later use checks i > 1 first.
		openLevel = new TextView[5];
		openLevel[0] = null;
		openLevel[1] = null;
		openLevel[2] = (TextView) _employeeRecrutTab.findViewById(R.id.openLevel1);
		openLevel[3] = (TextView) _employeeRecrutTab.findViewById(R.id.openLevel2);
		openLevel[4] = (TextView) _employeeRecrutTab.findViewById(R.id.openLevel3); 
		
	
		employeeRecrutGroupBtns = new ImageButton[5];
		employeeRecrutGroupBtns[0] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn1);
		employeeRecrutGroupBtns[1] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn2);
		employeeRecrutGroupBtns[2] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn3);
		employeeRecrutGroupBtns[3] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn4);
		employeeRecrutGroupBtns[4] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn5);
		
		_curSelEmployeeRecrutLVFS = (ListViewFixedStyle) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutLVFS);
		_curSelEmployeeRecrutCanRecTV = (TextView) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutCanRecTV);
		_curSelEmployeeRecrutBtn = (Button) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutBtn);
		_curSelEmployeeRecrutFullBtn = (Button) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutFullBtn);
		
		_staffDelFormCurGroupRL = (RelativeLayout) rl.findViewById(R.id.staffDelFormCurGroupRL);
		_advancedFilterRL = (RelativeLayout) rl.findViewById(R.id.advancedFilterRL);
		_staffUnAppAppRL = (RelativeLayout) rl.findViewById(R.id.staffUnAppAppRL);
		_advancedFilterBtn = (Button) _advancedFilterRL.findViewById(R.id.advancedFilterBtn);
		_staffGroupRenameBtn = (Button) rl.findViewById(R.id.staffGroupRename);
		_staffDelGroup = (Button) rl.findViewById(R.id.staffDelGroup);
		_createGroupRL = (LinearLayout) rl.findViewById(R.id.createGroupRL);
		_staffCreateGroupBtn = (Button) rl.findViewById(R.id.staffCreateGroupBtn);
		groupED = (EditText) rl.findViewById(R.id.groupED);
		
		curSelStaffGroupLVFS = (ListViewFixedStyle) rl.findViewById(R.id.curSelStaffGroupLVFS);
		
		_groupingBtnRL = (RelativeLayout) rl.findViewById(R.id.groupingBtnRL);
		// All six grouping buttons share one MyListener, which opens the custom-group window.
		_groupingBtn = new Button[6];
		_groupingBtn[0] = (Button) rl.findViewById(R.id.groupingBtn);
		_groupingBtn[1] = (Button) rl.findViewById(R.id.groupingBtn1);
		_groupingBtn[2] = (Button) rl.findViewById(R.id.groupingBtn2);
		_groupingBtn[3] = (Button) rl.findViewById(R.id.groupingBtn3);
		_groupingBtn[4] = (Button) rl.findViewById(R.id.groupingBtn4);
		_groupingBtn[5] = (Button) rl.findViewById(R.id.groupingBtn5);
		
		_staffEliteLVFS = (ListViewFixedStyle) rl.findViewById(R.id.staffEliteLVFS);
		_staffToUpgradeBtn = (Button) rl.findViewById(R.id.educationBtn);
		_toFreeBtn=(Button) rl.findViewById(R.id.toFreeBtn);
		_noElite=(TextView) rl.findViewById(R.id.noElite);
		_FilterBtn=(Button) rl.findViewById(R.id.FilterBtn);

		// Wiring has to come last because the listeners use the views found above.
		initData();
	}

	public void initData() {

		employeeRecrutGroupBtns[0].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[1].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[2].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[3].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[4].setOnClickListener(recrutGroupBtnClick);
		
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
		// Recruit list header: the int array sets the column widths and the string array the
		// titles; lvfsTitleClick handles header taps.
		_curSelEmployeeRecrutLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.staff_recrut_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.staff_recrut_lvfs_title_names), "CLCC", lvfsTitleClick);
		// Created empty; bindCurSelGroupInfo fills it when a 4118 reply arrives.
		_curSelRecrutAdapter = new StaffRecrutListAdapter(_context, null);//适配器初始化
		_curSelEmployeeRecrutLVFS.getContentListView().setAdapter(_curSelRecrutAdapter);
		
		_curSelEmployeeRecrutLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				_curSelRecrutAdapter.selectItem(arg2);
			}
		});
		// Hires only the rows selected in the recruit list; the full-hire button further down
		// passes true instead.
		_curSelEmployeeRecrutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hireStaff(false);
			}
		});
		_staffToUpgradeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {										//升级
				String ids=_staffEliteListAdapter.getSelIds();
				// A selection string of two characters or fewer, such as "0/", means nothing is
				// selected. Otherwise the id string goes to window 88.
				if (ids.length()>2) {
					PopupViewMgr.getInstance().popupView(88, StaffUplevelView.class,	//升级
							ids, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				} else {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
		
		_toFreeBtn.setOnClickListener(new View.OnClickListener() {	//精英员工调为空闲
			
			@Override
			public void onClick(View v) { 
				String selIds=_staffEliteListAdapter.getSelIds();
				deployToFree(selIds);
			}
		});
		// Opens the filter dialog for the elite list; its result returns as event 524288.
		_FilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//筛选弹出框	
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_employee_type_title_HighScreen).toString(),
				97, StaffListFilterView.class, "elite", Global.panelWidth*2/3, Global.panelHeight*2/3, false);
			}
		});
		_curSelEmployeeRecrutFullBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hireStaff(true);
			}
		});
		_staffFreeFireBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {						
				// When canDisMiss reports a reason, that text is shown and no dismiss window
				// opens.
				if(_staffList.canDisMiss() != ""){
					PopupViewMgr.getInstance().showMessage(_staffList.canDisMiss(), 2);
				}else{
					String ids = _staffList.getSelIdsStr();
					// Same rule as above: the selection string must be longer than "0/" before the
					// dismiss window 107 opens.
					if (ids.length() > 2) {//弹出辞退弹出框 
						PopupViewMgr.getInstance().popupView(107, StaffDismissEffectView.class,
								ids, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					} else {
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
				}
			}
		});
		
		_staffFreeAppBtn.setOnClickListener(doStaffApp);
		_staffUnAppAppBtn.setOnClickListener(doStaffApp);
		
		_staffDelFormCurGroup.setOnClickListener(new View.OnClickListener() {	//从培训组移除
			@Override
			public void onClick(View v) {
				Map<String, String> obj = new HashMap<String, String>();
				String ids= _staffList.getSelIdsStr();
				if (ids.length()>2) {
					// Sends only the second "/"-separated field, the ids, and leaves out the
					// leading count.
					obj.put("StaffIds", ids.split("/")[1]);
					Client.getInstance().sendRequestWithWaiting(4138, "StaffUI.StaffSkillLearnDel", obj);
				} else {
					String str = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmpData);
					PopupViewMgr.getInstance().showMessage(str, 2);
				}
			}
		});
		_staffShopMgrToFreeBtn.setOnClickListener(onToFreeBtnClick);
		_staffShopToFreeBtn.setOnClickListener(onToFreeBtnClick);
		_staffShopSP.setListViewOnClickListener(_lvicl);
		_buildComBox.setListViewOnClickListener(_lvicl);
		_depComBox.setListViewOnClickListener(_lvicl);
		// Same filter dialog as the elite one, but with the "ordinary" argument for the common
		// list.
		_advancedFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {//高级筛选弹出筛选项
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_employee_type_title_HighScreen).toString(),
				97, StaffListFilterView.class, "ordinary", Global.panelWidth*2/3, Global.panelHeight*2/3, false);
			}
		});
		_staffDelGroup.setOnClickListener(new View.OnClickListener() {//从当前自定义分组移除员工
			@Override
			public void onClick(View v) {
				Map<String, String> obj = new HashMap<String, String>();
				String ids=_staffList.getSelIdsStr();
				if (ids.length()>2) {
					obj.put("StaffIds", ids.split("/")[1]);
					// GroupId is the selected group, which is positive only for custom groups,
					// where this panel is visible.
					obj.put("GroupId", _staffList.get_selectedGroup()+"");
					Client.getInstance().sendRequestWithWaiting(30729,	"StaffUI.StaffRemoveGroup", obj);
				}
				else {
					String str=ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmpData);
					PopupViewMgr.getInstance().showMessage(str,2);
				}
			}
		});
		
		_staffGroupRenameBtn.setOnClickListener(new View.OnClickListener() {//重命名自定义分组
			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(_staffList.get_selectedGroup()+"");
				// Dialog id 12564 is closed by the 30736 handler once the rename succeeds.
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_employee_type_title_EmpGroupRename).toString(),
				12564, StaffRenameDialog.class, list, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
			}
		});
		_staffCreateGroupBtn.setOnClickListener(new View.OnClickListener() {	//创建小组按钮
			@Override
			public void onClick(View arg0) {//创建

				String groupName=groupED.getText().toString();
				//查文本框你取名了没有
				if (groupED.getText().toString().equals("")) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_type_title_share_empty),2);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("NewGroupName", groupName);
					Client.getInstance().sendRequestWithWaiting(30726, "StaffUI.AddGroup", obj);
				}
				groupED.setText("");//清空新建小组名字
			}
		});
		MyListener listener=new MyListener();
		// One listener instance for every grouping button.
		for (int i = 0; i < _groupingBtn.length; i++) {//分组按钮
			_groupingBtn[i].setOnClickListener(listener);
		}
	}
	private void hireStaff(boolean isFull)
	{
		
		PlayerInfo pi=Client.getInstance().getPlayerinfo();
		if(_mCurSelRecrutInfo != null && _mCurSelRecrutInfo.CanHire <= 0){
			//满人就无法招了
			String showTipStr = LanguageXmlMgr.getContent("lan_employee_type_tag_comFullTips", null, null);
			PopupViewMgr.getInstance().showMessage(showTipStr, 2);
		}else if(pi.playerinfo.getUsergb()<=0){
			String showTipStr = LanguageXmlMgr.getContent("lan_employee_type_tag_NoGTips", null, null);
			PopupViewMgr.getInstance().showMessage(showTipStr, 2);
		}
		else{
			List<String[]> idObj = new ArrayList<String[]>();
			boolean isSendData = true;
			if (isFull == false) {   //非全部招聘时需要传选中的id；全部招聘不需要
				_paramArr = _curSelRecrutAdapter.getSelItems(idObj).split("/");
				int count = Integer.parseInt(_paramArr[0]);
				if(count==0){
					String showTipStr = LanguageXmlMgr.getContent("lan_employee_type_tag_noSelectPeo", null, null);
					PopupViewMgr.getInstance().showMessage(showTipStr, 2);
					isSendData = false;
				}else{
					if(count>_mCurSelRecrutInfo.CanHire){
						String[] arrTmp = new String[1];
						arrTmp[0]=_mCurSelRecrutInfo.CanHire+"";
						String showTipStr = LanguageXmlMgr.getContent("lan_employee_type_tag_moreSelectPeo", null, arrTmp);
						PopupViewMgr.getInstance().showMessage(showTipStr, 2);
						isSendData = false;
					}
				}
			}else{
				idObj = null;
				_paramArr = null;
			}
			if(isSendData){
				Map<String, Object> post = new HashMap<String, Object>();
				// The stage comes from _curSelRecrutGroup, and ShopId is added only when a shop is
				// set. The reply arrives as event 4127.
				post.put("StaffStage", Integer.toString(_curSelRecrutGroup));
				if(_mShopId!=0){
					post.put("ShopId", Integer.toString(_mShopId));
				}
				if(idObj!=null){
					post.put("StaffNewObj", idObj);
				}
				Client.getInstance().sendRequestWithWaiting(4127, "StaffUI.StaffHire", post);
			}
		}
	}
	
	/**
	 * Opens custom-group window 12562 with [count, ids, group, group] taken from the common list.
	 * It also overwrites _paramArr with the split selection.
	 */
	public class MyListener implements View.OnClickListener {//将选中员工分组
		public void onClick(View v) {
			String selIds = _staffList.getSelIdsStr();
			if (selIds.equals("0/")) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmpData),2);
			} else {
				_paramArr = selIds.split("/");
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(_paramArr[0]);
				list.add(_paramArr[1]);
				list.add(_staffList.get_selectedGroup()+"");
				list.add(_staffList.get_selectedGroup()+"");
				PopupViewMgr.getInstance().popupView(12562, StaffCustomGroup.class, list, 
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		}
	}
	private void showCbox(int groupId) {
		// Builds the rows of one unit combo from the last 4122 reply. The default-row text key
		// uses the absolute group id, so -4 reads "lan_employee_type_tag_4gpIndex". type starts at
		// 1 (shop); -5 maps to 3 and -4 to 4, matching getUnitStr.
		String defStr = LanguageXmlMgr.getContent("lan_employee_type_tag_" + Math.abs(groupId) + "gpIndex", null, null); // 默认项
		ComboBox box = _staffShopSP;
		int type = 1;	//店铺
		ComboBox cbTmp = _staffShopSP;

		if (groupId == -5) {
			type = 3;	//部门
			cbTmp = _depComBox;
		} else if (groupId == -4) {
			type = 4;	//建筑
			cbTmp = _buildComBox;
		}
		// With no unit data the chosen combo is hidden and keeps its old rows.
		if (_groupUnitInfo == null || _groupUnitInfo.UnitInfo == null) {
			cbTmp.setVisibility(View.INVISIBLE);
			return;
		}
		Iterator<Map.Entry<String, String[]>> iter = _groupUnitInfo.UnitInfo.entrySet().iterator();
		// Row 0 is the default with key 0, so the array holds one more row than there are units.
		// The remaining rows follow the map's iteration order.
		String _data[][] = new String[_groupUnitInfo.UnitInfo.size() + 1][];
		_data[0] = new String[2];
		_data[0][0] = defStr;
		_data[0][1] = groupId + ",0";
		int i = 1;
		int defPos = 0;
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			String[] arrTmp = entry.getValue();
			String uintStr = getUnitStr(type, arrTmp[0], arrTmp[1]);
			// An entry with four or more fields gets "(a/b)" from fields 2 and 3. Example:
			// ["2","North","4","10"] as a building gives "North" plus the building text plus
			// "(4/10)".
			if (arrTmp.length != 2 && arrTmp.length >= 4) {
				if (arrTmp[3] != null)
					uintStr += "(" + arrTmp[2] + "/" + arrTmp[3] + ")";
			}
			_data[i] = new String[2];
			_data[i][0] = uintStr;
			_data[i][1] = groupId + "," + entry.getKey();
			// 默认选择
			if (_curSelUnit > 0 && Integer.parseInt(entry.getKey()) == _curSelUnit) {
				defPos = i;
				_curSelUnit = 0;
			}
			i++;
		}
		cbTmp.setVisibility(View.VISIBLE);
		cbTmp.setData(_data, defPos);
	}
	public String getUnitStr(int type, String unitType, String unitName) {
		// The default branch covers type 1 (shop) and any unlisted type. Types 3 and 4 append a
		// localized suffix keyed by unitType. SCHOOL_ACTION and 11 ignore both names. Example:
		// type 3, unitType "5", name "Sales" gives "Sales" followed by the text for
		// "language_type_tag_depa5".
		String s = "";
		switch (type) {
		default:	//店铺
			s = unitName + LanguageXmlMgr.getContent("language_type_tag_shop" + unitType, null, null);
			break;
		case 3:	//部门
			s = unitName + LanguageXmlMgr.getContent("language_type_tag_depa" + unitType, null, null);
			break;
		case 4:	//建筑
			s = unitName + LanguageXmlMgr.getContent("language_type_tag_build" + unitType, null, null);
			break;
		case SCHOOL_ACTION:
			s = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_businessSchool, null);
			break;
		case 11:
			s = LanguageXmlMgr.getContent("lan_employee_type_tag_ship", null, null);
			break;
		}
		return s;
	}
	
	public void deployToFree(String ids){
		// Expects "count/ids". Null or "0/" shows a message. Otherwise Job "0" is sent and
		// _paramArr is kept so the 4126 reply can show the count.
		if (ids != null && !ids.equals("0/")) { 
			_paramArr = ids.split("/"); 
			Map<String, String> data = new HashMap<String, String>();	//调为空闲
			data.put("StaffIds", "" + _paramArr[1]);
			data.put("Job", "0");
			Client.getInstance().sendRequestWithWaiting(4126, "StaffUI.StaffAllot", data);
		} else {
			String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
			PopupViewMgr.getInstance().showMessage(msg, 2);
		}
	}
	/**
	 * 显示指定分组的操作按钮
	 * */
	public void showCurSelGroupActionBtn(){
		// Hides every action panel, then shows the panel for the selected group. Positive ids are
		// custom groups. Groups -2, -4 and -5 also request their units (4122), and showCbox shows
		// their combo when the reply arrives. Ids not listed leave only the list visible.
		int curSelGroup = _staffList.get_selectedGroup();
		_staffFreeBtnRL.setVisibility(View.INVISIBLE);
		_staffShopManagerBtnRL.setVisibility(View.INVISIBLE);
		_staffShopBtnRL.setVisibility(View.INVISIBLE);
		_groupingBtnRL.setVisibility(View.INVISIBLE);
		_staffDelFormCurGroup.setVisibility(View.INVISIBLE);
		_buildComBox.setVisibility(View.INVISIBLE);
		_depComBox.setVisibility(View.INVISIBLE);
		_advancedFilterRL.setVisibility(View.INVISIBLE);
		_staffGroupRenameBtn.setVisibility(View.INVISIBLE);
		_staffDelFormCurGroupRL.setVisibility(View.INVISIBLE);
		_staffUnAppAppRL.setVisibility(View.INVISIBLE);
		_createGroupRL.setVisibility(View.INVISIBLE);
		_staffCreateGroupBtn.setVisibility(View.INVISIBLE);
		
		// The list is visible by default; only group 0, which shows the new-group form, hides it.
		curSelStaffGroupLVFS.setVisibility(View.VISIBLE);
		
		if(curSelGroup>0){
			//自定义分组
			_staffDelFormCurGroupRL.setVisibility(View.VISIBLE);
			_staffGroupRenameBtn.setVisibility(View.VISIBLE);
		}else{
			switch(curSelGroup){
				case -1:
					//空闲分组
					_staffFreeBtnRL.setVisibility(View.VISIBLE);
					break;
				case -3:
					//店长
					_staffShopManagerBtnRL.setVisibility(View.VISIBLE);
					break;
				case -2:
					//按店铺查看
					_staffShopBtnRL.setVisibility(View.VISIBLE);
					Map<String, String> postData = new HashMap<String, String>();
					postData.put("Group", Integer.toString(-2));
					Client.getInstance().sendRequestWithWaiting(4122, "StaffUI.StaffGroupUnitUI", postData);
					break;
				case -4:
					//建筑
					_groupingBtnRL.setVisibility(View.VISIBLE);
					_buildComBox.setVisibility(View.VISIBLE);
					postData = new HashMap<String, String>();
					postData.put("Group", Integer.toString(-4));
					Client.getInstance().sendRequestWithWaiting(4122, "StaffUI.StaffGroupUnitUI", postData);
					break;
				case -5:
					//部门
					_depComBox.setVisibility(View.VISIBLE);
					_groupingBtnRL.setVisibility(View.VISIBLE);
					postData = new HashMap<String, String>();
					postData.put("Group", Integer.toString(-5));
					Client.getInstance().sendRequestWithWaiting(4122, "StaffUI.StaffGroupUnitUI", postData);
					break;
				case -7:
				case -8:
					//筛选
					_advancedFilterRL.setVisibility(View.VISIBLE);
					break;
				case -12:
					//培训组
					_staffDelFormCurGroup.setVisibility(View.VISIBLE);
					break;
				case -6:
					//未任命
					_staffUnAppAppRL.setVisibility(View.VISIBLE);
					break;
				case 0:
					//新建分组
					curSelStaffGroupLVFS.setVisibility(View.INVISIBLE);
					_createGroupRL.setVisibility(View.VISIBLE);
					_staffCreateGroupBtn.setVisibility(View.VISIBLE);
					break;
			}
		}
	}
	
	private void bindRecruitGroup(){
		// Players at level 15 or above start on group 2, everyone else on group 0. Example: level
		// 20 selects group 2. Nothing is shown when player info is missing.
		int _index=0;
		PlayerInfo myInfo=Client.getInstance().getPlayerinfo();
		if(myInfo!=null){
			if(Integer.parseInt(myInfo.playerinfo.getUserlevel())>=15){
				_index=2;
				_curSelRecrutGroup=_index;
			}
			showRecruitGroup(_index);
		}
	}
	private void showRecruitGroup(int type){
		// Needs _mGroupModel from a 4117 reply. The loop covers as many stages as both the model
		// and the five rows allow. Data column 2 equal to 1 marks a group as open: its tag becomes
		// the stage index and it is drawn green. Otherwise its tag is -1 and it is drawn gray,
		// which recrutGroupBtnClick reads as locked.
		_curSelRecrutGroup=type;
		_salaryStr.setLength(0);
		_salaryStr.append("StaffView|");
		String salstr=LanguageXmlMgr.getContent("lan_employee_type_tag_salary", null,null);
		salstr+="：</font>";
		StringBuffer nameStr=new StringBuffer(30);
		String strTmp;
		for (int i = 0; i < _mGroupModel.StaffStageData.length && i < employeeRecrutGroupTVs.length; i++) {
			strTmp = LanguageXmlMgr.getContent("lan_employee_type_tag_groupName" + i, null, null);
			nameStr.setLength(0);
			nameStr.append(strTmp);
			// Each group adds a green name, the salary label and a cyan salary value from data
			// column 0.
			_salaryStr.append("<font color='#00FF00'>"+strTmp);
			_salaryStr.append(salstr);
			_salaryStr.append("<font color='#00D8FF'>"+_mGroupModel.getStrData(i,0)+"</font><br/>");
			
			employeeRecrutGroupTVs[i].setText(nameStr.toString());
			if(_mGroupModel.getIntData(i, 2)==1){//开启
				employeeRecrutGroupBtns[i].setTag(GROUPS[i]);
				employeeRecrutGroupBtns[i].clearColorFilter();
				employeeRecrutGroupBtns[i].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(_mGroupModel.getStrData(i,1)));
				if(i>1)   //初级、中级没有开放等级文本
					openLevel[i].setTextColor(TXT_COLOR[0]);
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[0]); //招聘状态 绿色,
			}else{
				employeeRecrutGroupBtns[i].setTag(-1);
				ColorFilter grayFilter = BitmapUtil.getGrayFilter();
				employeeRecrutGroupBtns[i].setColorFilter(grayFilter);
				employeeRecrutGroupBtns[i].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(_mGroupModel.getStrData(i,1)));
				if(i>1)   //初级、中级没有开放等级文本
					openLevel[i].setTextColor(TXT_COLOR[2]);
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[2]);  //未拥有  灰色
			}
		}
		// Requests the list of the current group; its 4118 reply binds the rows and updates the
		// highlight.
		sendRecruitGroupRequest();
	}
	
	public void sendRecruitGroupRequest(){
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("StaffStage", Integer.toString(_curSelRecrutGroup));
		// ShopId is mapped to null when no shop is set.
		obj.put("ShopId", _mShopId==0?null:Integer.toString(_mShopId));
		Client.getInstance().sendRequestWithWaiting(4118, "StaffUI.NewStaffList", obj);
	}
	
	public void bindCurSelGroupInfo(){
		// With no info the rows are cleared and the label keeps its old text. Otherwise the label
		// shows either the full-stage text or CompPoplation minus NowStaffNum; example: 50 - "42"
		// gives "8".
		if(_mCurSelRecrutInfo==null){
			_curSelRecrutAdapter.setArrData(null);
		}else{
			String str;
			if (_mCurSelRecrutInfo.CanHire==0) {
				str = LanguageXmlMgr.getContent("lan_employee_type_tag_comFullTips",	null, null);
			} else {
				String[] tmp = new String[1];
				tmp[0] = (_mCurSelRecrutInfo.CompPoplation - Integer.parseInt(_mCurSelRecrutInfo.NowStaffNum)) + "";
				str = LanguageXmlMgr.getContent("lan_employee_type_tag_recruitMaxPeople", null, tmp);
			}
			_curSelEmployeeRecrutCanRecTV.setText(str);
			_curSelRecrutAdapter.setArrData(_mCurSelRecrutInfo.StaffData);
			refreshGroupBtn();
		}
	}
	
	public void refreshGroupBtn() {
		// Highlights the current group. Another button is reset to green only if it was selected
		// before, so locked buttons that were never selected keep their gray colors.
		for (int i = 0; i < employeeRecrutGroupBtns.length; i++) {
			if (i == _curSelRecrutGroup) {
				employeeRGLLs[i].setBackgroundDrawable(_groupBtnBg);
				employeeRecrutGroupBtns[i].setSelected(true);
				if(i>1)   //初级、中级没有开放等级文本
					openLevel[i].setTextColor(TXT_COLOR[0]);
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[1]);
			} else {
				if (employeeRecrutGroupBtns[i].isSelected()) {
					employeeRGLLs[i].setBackgroundDrawable(null);
					employeeRecrutGroupBtns[i].setSelected(false);
					if(i>1)   //初级、中级没有开放等级文本
						openLevel[i].setTextColor(TXT_COLOR[0]);
					employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[0]);
				}
			}
		}
	}
	
	public View.OnClickListener recrutGroupBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tag of -1 marks a locked group. Buttons 2 to 4 explain how to unlock it; buttons 0
			// and 1 show nothing.
			if ((Integer) v.getTag() == -1) {		//未激活分组提示
				if(v==employeeRecrutGroupBtns[2]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_marketOpen_2), 2);
				}else if(v==employeeRecrutGroupBtns[3]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_marketOpen_3), 2);
				}else if(v==employeeRecrutGroupBtns[4]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_marketOpen_4), 2);
				}
			} else {
				// The highlight changes only when the 4118 reply reaches bindCurSelGroupInfo.
				_curSelRecrutGroup = GROUPS[(Integer) v.getTag()];
				sendRecruitGroupRequest();
			}
		} 
	};
	@Override
	public void onToolBtnClick(int btnId) {	//弹出帮助
		// Help opens only on the recruit tab, which is index 2 when the elite tab exists and index
		// 1 otherwise; btnId is not read.
		if (Global.stockId > 0) {
			if (_mainHost.getCurrentTab() == 2) {
				PopupViewMgr.getInstance().popupView(	2451, HelpView.class, 
						"26", Global.screenWidth, 	Global.screenHeight, 0,	true, true, false);
			}
		} else {
			if (_mainHost.getCurrentTab() == 1) {
				PopupViewMgr.getInstance().popupView(	2451, HelpView.class, 
						"26", Global.screenWidth, 	Global.screenHeight, 0,	true, true, false);
			}
		}
		

	}
	private void refreshData() {
		// Non-elite: keeps the last group through clearData, switches to tab 0 and reloads the
		// groups (reply 4110). Elite: only requests the elite list again. Either way the last
		// picked unit becomes the preselection for the next combo fill.
		if (!_isElite) {
			int lastGroup=_staffList.get_LastGroup();
			clearData();
			_staffList.set_LastGroup(lastGroup);
			_mainHost.setCurrentTab(0);
			_staffList.sendRequestGroupData();
		} else {
			_staffList.sendEliteData(-1);
		}
		if (_Unit != 0) {
			_curSelUnit = _Unit;
		}
	}

	private void refreshDataWithDef(int selGroup,int selUnit) {
		// Like refreshData, but the group and unit come from the caller, so the reload lands on
		// that group and unit.
		clearData();
		_staffList.set_LastGroup(selGroup);
		_staffList.set_uintId(selUnit);
		_mainHost.setCurrentTab(0);
		_staffList.sendRequestGroupData();
	}

	private void clearData() {
		// Drops the selection and every cached model, and empties the recruit list.
		_paramArr = null;
		_staffList.clearData();
		_mGroupModel = null;
		_groupUnitInfo = null;
		_mCurSelRecrutInfo = null;
		_curSelRecrutAdapter.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		// Registered before any request below is sent so that their replies reach handleEvent.
		Client.getInstance().registerObserver(this);

		if (_mainHost.getCurrentTab() == 0) {
			getPopWindow().hideToolsBtn();
		}
		// Tab order depends on stockId: with it, elite is index 1 and recruit index 2; without it,
		// recruit is index 1. onToolBtnClick relies on this order.
		if (Global.stockId>0) {
			_staffEliteTabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_staffElite).trim();
			_mainHost.addTab(_mainHost.newTabSpec(_staffEliteTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, _staffEliteTabName))
					.setContent(R.id.staffEliteTab));
			_isElite=false;//从其它界面跳转到人物要重置成false
			_staffEliteLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.staff_elite_lvfs_title_allot), 
					ResMgr.getInstance().getStringArray(R.array.staff_elite_lvfs_title_names), "CCCCCC", eliteTitleClickListener);
			_staffEliteListAdapter = new StaffEliteListAdapter(_context);
			_staffEliteLVFS.getContentListView().setOnScrollListener(eliteStaffListScroll);
			
			_mainHost.addTab(_mainHost.newTabSpec(_employeeRecrutTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context,_employeeRecrutTabName))
					.setContent(R.id.employeeRecrutTab));
		}
		else {
			_mainHost.addTab(_mainHost.newTabSpec(_employeeRecrutTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context,_employeeRecrutTabName))
					.setContent(R.id.employeeRecrutTab));
		}
		// A "tab" entry reloads the data and then switches to that tab. A "selgroup" entry also
		// needs "selunit" and opens that group and unit. Without data the group list is simply
		// loaded.
		if (getData() != null) {
			Map<String, Integer> params = (Map<String, Integer>) getData();
			if (params.containsKey("tab")) {
				refreshData();
				_mainHost.setCurrentTab(params.get("tab"));
				return;
			}
			else if (params.containsKey("selgroup")) {
				// 返回到员工界面跳转到部门或商店需要定位当前部门或商铺
				int selGroup = params.get("selgroup");
				_curSelUnit = params.get("selunit");
				// Cleared so that the reply to this reload shows the action buttons for the group.
				_isCheckUnit = false;
				refreshDataWithDef(selGroup,_curSelUnit);
				return;
			}
		}
		_staffList.sendRequestGroupData();
	}
	/**
	 * 选中的单位
	 * */
	public void setSelUnit(){
		// Copies the last picked unit into the preselection; event 30832 calls it.
		_curSelUnit = _Unit;
	}
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing the data means the next show without data takes the plain group-list path.
		setData(null);
		clearData();
		_curSelUnit = 0;
		_isCheckUnit = false;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Dispatches replies and notifications by event id; iResultCode is not read here.
		switch (iEvent) {
		case 4110:
			// Once the groups are bound, asks for the custom-group fill (30728) without a waiting
			// dialog.
			_staffList.bindStaffGroupListData();	
			//组数据拿到后再拿分入组人员的数量和最大数
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("Action", "Defined");
			Client.getInstance().sendRequest(30728, "StaffUI.StaffGroupInfo", obj);
			break;
		case 4111:
			StaffListInfo sli = Client.getInstance().get_employeesInfo();
			if (_isElite) {
				if (sli == null) {
					_staffEliteListAdapter.setArrData(null);
				} else {
					// An empty page clears the rows only when it is page 1 or less, so earlier
					// pages stay when a later page is empty.
					if (sli.getStaffData().length == 0) {
						if (sli.Page <= 1) {
							_staffEliteListAdapter.clear();
						}
						_noElite.setVisibility(View.VISIBLE);
					} else {
						_noElite.setVisibility(View.GONE);
						_refreshable = true;
						// Page 1 clears the adapter and attaches it again; later pages go straight
						// to setArrData. Any reply with rows re-enables paging.
						if (sli.Page == 1) {
							_staffEliteListAdapter.clear();
							_staffEliteLVFS.getContentListView().setAdapter(_staffEliteListAdapter);
						}
						_staffEliteListAdapter.setArrData(sli.getStaffData());
					}
				}
			} else {
				// A reply to a unit filter keeps the current action panel; the flag is cleared
				// after binding.
				if (!_isCheckUnit) {
					showCurSelGroupActionBtn();
				}
				_staffList.bindStaffListData();
				_isCheckUnit = false;
			}
			break;
		case 4117:
			JSONObject jsonData = (JSONObject) aData;
			_mGroupModel = (StaffInfos.tagStaffStageGroup) Utils.getObjFromeJSONObject(jsonData, StaffInfos.tagStaffStageGroup.class);
			// Picks the default recruit group, which in turn requests that group's list.
			bindRecruitGroup();
		
			break;
		case 4118:
			jsonData = (JSONObject) aData;
			_mCurSelRecrutInfo = (StaffInfos.tagStaffStageList) Utils.getObjFromeJSONObject(jsonData, StaffInfos.tagStaffStageList.class);
			bindCurSelGroupInfo();
			break;
		case 4122:
			// The combo filled is the one for the group selected when the reply arrives; replies
			// for other groups are ignored.
			int curSelGroup = _staffList.get_selectedGroup();
			jsonData = (JSONObject) aData;
			_groupUnitInfo = (StaffInfos.tagGroupUtil) Utils.getObjFromeJSONObject(jsonData, StaffInfos.tagGroupUtil.class);
			if (curSelGroup == -2) {
				showCbox(-2);
			} else if (curSelGroup == -4) {
				showCbox(-4);
			} else if (curSelGroup == -5) {
				showCbox(-5);
			}
			break;
		case 4126:// 安排员工到岗(到岗)-----StaffUI.StaffAllot
			// Shows the moved count from the selection kept in _paramArr. A window with id 12614
			// also forwards that count as event 8504.
			if (_paramArr != null) {
				String[] attr = { _paramArr[0] };
				String showTipStr = LanguageXmlMgr.getContent("lan_employee_type_tag_deployToFreeSuccess", null, attr);
				PopupViewMgr.getInstance().showMessage(showTipStr, 1);
				refreshData();
				int windowId = this.getId();
				switch (windowId) {
				case 12614:
					Client.getInstance().notifyObservers(8504, 0, attr[0]);
				default:
					break;
				}
			}
			break;
		case 4127:// 招聘员工----StaffUI.StaffHire
			// Makes the next switch to the staff-list tab reload the list.
			_isRecruitment=true; //操作完招聘回去普通列表
			
			String[][] btns = { { ResMgr.getInstance().getString(R.string.language_type_tag_okbtn), "0" },
					{ ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), "0" } };
			String[] replaces = new String[1];
			replaces[0] = ((JSONObject) aData).optString("HireNum");
			final String title = ResMgr.getInstance().getString(R.string.language_type_tag_tip);
			final String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_recruitAppTip, replaces);
			//返回值
			jsonData = (JSONObject) aData;
			final long hireTime = jsonData.optLong("HireTime");
			// Shows the groups again and requests the list again, so the rows and the place count
			// reflect the hire.
			showRecruitGroup(_curSelRecrutGroup);//提交成功后重置界面
			PopupViewMgr.getInstance().messageBox(title, 0, content, 0, 0, btns, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupViewMgr.getInstance().closeTopWindow();
					// The pressed button is identified by comparing its tag with the OK label;
					// cancel only closes the box.
					if (v.getTag().toString().equals(btns[0][0])) {
						String[] popData;
						// _paramArr is null after a full hire, or when no selection has filled it
						// since clearData. In that case the literal "1" is sent in place of the ids.
						if (_paramArr == null) {
							popData = new String[] { "1", Long.toString(hireTime), "1" };
						} else {
							popData = new String[] { _paramArr[1], Long.toString(hireTime), "1" };
						}
						PopupViewMgr.getInstance().popupView(82, StaffIdentifyView.class,
								popData, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
					}
				}
			});
			break;
		case 30726:
			// Reloads the groups, then sets the new group as the last group; if StaffGroupId
			// cannot be read it stays 0.
			curSelStaffGroupLVFS.setVisibility(View.VISIBLE);
			refreshData();
			int StaffGroupId = 0;
			try {
				jsonData = (JSONObject) aData;
				StaffGroupId=jsonData.getInt("StaffGroupId");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			_staffList.set_LastGroup(StaffGroupId);
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_creGroupOK), 1);
			break;
		case 4129:
			// Requests the elite list again sorted by title 8.
			_staffList.setSortTitle(8);
			_staffList.sendEliteData(-1);
			break;
		case 4138://从培训组移除--------StaffUI.StaffSkillLearnDel
			// Shows the RemoveNum count in the removal message and reloads.
			String[] strTmp = new String[1];
			strTmp[0] = ((JSONObject) aData).optString("RemoveNum");
			String tip = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_deleteEmpSuccess, strTmp);
			PopupViewMgr.getInstance().showMessage(tip,1);
			refreshData();
			break;
		case 30729:
			String[] str = new String[1];
			str[0] = ((JSONObject) aData).optString("RemoveNum");
			String tips = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_deleteEmpSuccess, str);
			PopupViewMgr.getInstance().showMessage(tips,1);
			refreshData();
			break;
		case 524288:
			// The filter dialog's result is a string passed to setEliteData; the list restarts at
			// page 1.
			String isNullString = (String) aData;
			_staffList.setCurrentPage(1);//筛选列表归到第一页
			_staffList.setEliteData(_isElite,isNullString);//设置数据
			_staffList.sendRequestFilterData();//发送请求获取数据
			break;
		case 30728:
			try {
				int GroupHave = ((JSONObject) aData).getInt("GroupHave");//分组中人员数量
				int GroupMax = ((JSONObject) aData).getInt("GroupMax");//最大数量
				// A full custom group (GroupHave >= GroupMax, e.g. 20 >= 20) makes the list call
				// removeFilter.
				if (GroupHave >= GroupMax) {
					_staffList.removeFilter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 30736:
		{
			// Closes rename dialog 12564 before reloading.
			PopupViewMgr.getInstance().closeWindowById(12564);
			refreshData();
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_upGNameSucc), 1);
		}break;
		
		case 30832:
			setSelUnit();
			break;
		// These notifications only reload the current data.
		case 131072:
			refreshData();
			break;
		case 196608:
			refreshData();
			break;
		case 983045:
			refreshData();
			break;
		default:
			break;
		}
	}
}
