/*
 * Shows a paged, sortable list of staff for filling a post, then sends the chosen staff member to
 * the server. setData turns the window data into request parameters and picks the sort keys.
 * onShow registers this object as an observer and calls sort, which clears the adapter and asks
 * for page 1. The server reply arrives as event 4137, and onRefresh moves that page from Client's
 * seniorExecutiveListInfo into the adapter and sets which buttons show. Scrolling to the bottom
 * asks for the next page. The appoint button sends a request whose message and keys depend on
 * viewId, and the replies close the window. init must run before onShow, and setData must too,
 * because sort reads ORDER_TYPE and _requestParams and the button code reads _data.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.AsyncImageLoader;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Combines the window lifecycle (init, getView, onShow, onHide), data injection through setData,
 * and observer callbacks through handleEvent.
 */
class CommonAppointmentListContent implements IWindow, IData, IObserver {
	/** 标题列长度 */
	private int TITLE_LEN = 5;
	/**
	 * Index 0 is sent as "Order" when _isDesc is true, and index 1 otherwise.
	 */
	private static String[] ORDER = { "Desc", "Asc" };
	/**
	 * Static, so every instance shares it, and setData overwrites it for the viewIds it knows. A
	 * null entry marks a header column that ignores clicks; here those are the first and last
	 * columns.
	 */
	private static String[] ORDER_TYPE;
	private Context _context;
	private View _view;
	private TextView[] _titleTextViews;
	private ListView _appointListView;
	private CommonAppointmentListAdapter _appointListAdapter;
	private TextView _conditionLabel;
	private LinearLayout _conditionLayout;
	//猎头
	private Button _hunterButton;
	//征召
	private Button _recruitButton;
	//指派高管
	private Button _appointButton;
	/** 排序的index */
	private int _orderIndex;
	/** 排序升序还是降序 */
	private boolean _isDesc;
	/** 排序方式 */
	private String _orderType;
	/** 当前页 */
	private int _currentPage;
	private boolean _isElite;
	private CommonAppointmentListWindow.Data _data;
	/**
	 * Built in setData and reused for every page request: requestNextPage overwrites Order,
	 * OrderType and Page each time and leaves the other keys as setData put them.
	 */
	private Map<String, Object> _requestParams;
	/**
	 * Message-box button labels. The click listeners compare a pressed button's tag with _huntNo
	 * or _recruitNo to detect cancel, and both come from the same cancel string.
	 */
	private String _huntYes, _huntNo, _recruitYes, _recruitNo;

	@Override
	public void setData(Object data) {
		_data = (CommonAppointmentListWindow.Data) data;
		// When data is null, _requestParams is not rebuilt. If it was never built, requestNextPage
		// sends nothing.
		if (_data != null) {
			_requestParams = new HashMap<String, Object>();
			// All three branches set the same sort keys; only the 4896/6401 branch adds SelfID,
			// which is stored as null when staffId is 0, so the key is still present.
			if (_data.viewId == 4611) {
				ORDER_TYPE = new String[] { null, "Level", "Skill", "SkillCream", null };
			} else if (_data.viewId == R.layout.trade_fleets_view || _data.viewId == R.layout.bizroad_constitute_view
					|| _data.viewId == R.layout.perarea_building) {
				ORDER_TYPE = new String[] { null, "Level", "Skill", "SkillCream", null };
			} else if (_data.viewId == 4896 || _data.viewId == 6401) {
				ORDER_TYPE = new String[] { null, "Level", "Skill", "SkillCream", null };
				if (_data.staffId != 0) {
					_requestParams.put("SelfID", _data.staffId);
				} else {
					_requestParams.put("SelfID", null);
				}
			}
			_requestParams.put("UnitId", _data.unitId);
			_requestParams.put("Job", getJob());
			// A conditionLevel of 0 is sent as a null JobLevel, not as 0.
			if (_data.conditionLevel != 0) {
				_requestParams.put("JobLevel", _data.conditionLevel);
			} else {
				_requestParams.put("JobLevel", null);
			}
		}
	}

	//设置工作类型
	public int getJob() {

		// Maps viewId to a job code, and any viewId not listed gives 0; for example
		// trade_fleets_view gives 11. setData and the appoint listener both call this, so _data
		// must already be set.
		int job = 0;

		if (_data.viewId == 4611) {
			job = 3;
		} else if (_data.viewId == R.layout.trade_fleets_view) {
			job = 11;
		} else if (_data.viewId == 4896) {
			job = 2;
		} else if (_data.viewId == 6401) {
			job = 4;
		} else if (_data.viewId == R.layout.bizroad_constitute_view) {
			job = 21;
		} else if (_data.viewId == R.layout.perarea_building) {
			job = 31;
		}
		return job;
	}

	private View.OnClickListener _titleClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finds the clicked header by object identity. A view that is not a header leaves
			// index at -1 and does nothing.
			int index = -1;
			for (int i = 0; i < TITLE_LEN; i++) {
				if (_titleTextViews[i] == v) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				if (ORDER_TYPE[index] != null) {
					sort(index);
				}
			}
		}
	};

	private void sort(int index) {
		// Clicking the active column flips the direction, and a new column always starts
		// descending. Example: onShow sets _orderIndex to -1, then sort(2) sorts descending by
		// "Skill"; clicking column 2 again switches to ascending.
		if (_orderIndex == index) {
			_isDesc = !_isDesc;
		} else {
			_isDesc = true;
		}
		_orderIndex = index;
		_orderType = ORDER_TYPE[index];
		if (_titleTextViews != null) {
			int resId;
			// Only the active column gets an arrow; the others have their compound drawables
			// cleared.
			for (int i = 0; i < TITLE_LEN; i++) {
				if (i == index) {
					resId = (_isDesc ? R.drawable.list_title_sort_down : R.drawable.list_title_sort_up);
					_titleTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
				} else {
					_titleTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
		// Resetting to page 0 makes requestNextPage skip its page-total check and ask for page 1
		// from scratch.
		_appointListAdapter.clear();
		_currentPage = 0;
		requestNextPage();
	}

	public void requestNextPage() {
		// Past the first page, a request is sent only while a reply is cached and the loaded pages
		// are fewer than PageTotal. Example: PageTotal 3 with _currentPage 3 returns without
		// sending.
		if (_currentPage > 0) {
			StaffListInfo staffListInfo = Client.getInstance().seniorExecutiveListInfo;
			if (staffListInfo == null || _currentPage >= staffListInfo.PageTotal) {
				return;
			}
		}

		if (_requestParams != null) {
			_requestParams.put("Order", _isDesc ? ORDER[0] : ORDER[1]);
			_requestParams.put("OrderType", _orderType);
			// The server page is 1-based, and _currentPage counts the pages already loaded.
			_requestParams.put("Page", _currentPage + 1);
			// Clearing the cached reply means later scroll events return at the null check above
			// until the answer arrives, which stops repeated requests for pages after the first.
			// It also makes sure onRefresh only reads the new reply.
			Client.getInstance().seniorExecutiveListInfo = null;
			Client.getInstance().sendRequestWithWaiting(4137, "StaffUI.ShopManagerCall", _requestParams);
		}
	}

	@Override
	public void init(Context context) {
		_context = context;
		_recruitYes = context.getString(R.string.lan_employee_type_tag_recruitStr);
		_recruitNo = context.getString(R.string.lan_employee_type_tag_cancelBtn);
		_huntYes = context.getString(R.string.lan_employee_type_tag_sureBtn);
		_huntNo = context.getString(R.string.lan_employee_type_tag_cancelBtn);

		_view = LayoutInflater.from(context).inflate(R.layout.common_appointment_list, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The same border margin is applied to all four sides of the inflated layout.
		int dimen = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		lp.setMargins(dimen, dimen, dimen, dimen);
		_view.setLayoutParams(lp);

		// 列表
		_titleTextViews = new TextView[TITLE_LEN];
		String tvNameSpace = "textView";
		int tvId;
		// Header views are looked up by resource name, textView1 to textView5; a name that gives
		// no id leaves that slot null.
		for (int i = 0; i < TITLE_LEN; i++) {
			tvId = ResourcesUtils.getId(R.id.class, tvNameSpace + (i + 1));
			if (tvId > 0) {
				_titleTextViews[i] = (TextView) _view.findViewById(tvId);
				_titleTextViews[i].setOnClickListener(_titleClickHandler);
			}
		}
		_appointListView = (ListView) _view.findViewById(R.id.listView1);
		_appointListView.setCacheColorHint(0);
		_appointListView.setSelector(R.color.pub_list_cell_sel);
		_appointListAdapter = new CommonAppointmentListAdapter(context, this);
		_appointListView.setAdapter(_appointListAdapter);
		_appointListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// List images are loaded only once scrolling stops, not on every frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					AsyncImageLoader.ShowListViewImg(view);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires whenever the last row is visible, so it can repeat many times while
				// scrolling; the guards in requestNextPage limit the actual requests. An empty
				// list (total 0) never triggers it.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
					requestNextPage();
				}
			}
		});
		_appointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the staff detail popup with the tapped row's StaffId; a null row does
				// nothing.
				StaffListInfo.tagStaffData data = _appointListAdapter.getItem(position);
				if (null != data) {
					PopupViewMgr.getInstance().popupView(81, StaffInfoView.class, Integer.valueOf(data.StaffId), Global.panelWidth, Global.panelHeight,
							R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		// 下面的条件
		_conditionLabel = (TextView) _view.findViewById(R.id.textView6);
		_conditionLayout = (LinearLayout) _view.findViewById(R.id.linearLayout1);
		_hunterButton = (Button) _view.findViewById(R.id.button1);
		_recruitButton = (Button) _view.findViewById(R.id.button2);
		_appointButton = (Button) _view.findViewById(R.id.button3);
		_hunterButton.setOnClickListener(_hunterListener);
		_recruitButton.setOnClickListener(_recruitListener);
		_appointButton.setOnClickListener(_appointListener);
	}

	@Override
	public View getView() {
		return _view;
	}

	/** 猎头点击事件 */
	private View.OnClickListener _hunterListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String content = _context.getString(R.string.lan_employee_type_tag_huntRecruitTips);
			String title = _context.getString(R.string.lan_employee_type_title_huntRecruit);
			int needMoeny;
			// Gold cost: 3000 for viewId 6401, or 300 when unitType is 102; trade fleets read
			// tradeFee and other views read the leader's hunter-coin table. Both tables use
			// conditionLevel as a string key, so level 2 looks up "2".
			if (_data.viewId == 6401) {
				needMoeny = 3000;
				if (_data.unitType == 102) {
					needMoeny = 300;
				}
			} else if (_data.viewId == R.layout.trade_fleets_view) { //商贸大臣指派所需要的金币
				needMoeny = (int)_data.tradeFee.get(String.valueOf(_data.conditionLevel));
			} else { // 获取其他大臣 辅助 需要的金币
				CompanyLeaderInfo leaderInfo = Client.getInstance().leaderInfo;
				needMoeny = (Integer) leaderInfo.getHunterCoin().get(String.valueOf(_data.conditionLevel));
			}

			// If the player has too little gold, the no-gold panel shows the cost. Otherwise the
			// cost replaces the {S<n>} or {s<n>} placeholder in the confirmation text.
			if (Client.getInstance().getPlayerinfo().playerinfo.getUsergold() < needMoeny) {
				PopupViewMgr.getInstance().showNoGoldPanel(needMoeny);
			} else {
				content = LanguageXmlMgr.replaceRegex(content, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(needMoeny));
				String[][] button = { { _huntYes, String.valueOf(R.drawable.pub_ico_accept) }, { _huntNo, String.valueOf(R.drawable.pub_ico_reject) } };
				PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, button, _huntListener);
			}
		}
	};

	private View.OnClickListener _huntListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The message box is closed first. Any button except the one tagged with the cancel
			// label goes on to send the hunter request.
			PopupViewMgr.getInstance().closeTopWindow();
			String tag = (String) v.getTag();
			if (!_huntNo.equals(tag)) {
				LanguageXmlMgr.msgFlag = String.valueOf(_data.conditionLevel);
				Map<String, Integer> dataMap = new HashMap<String, Integer>();
				dataMap.put("UnitId", _data.unitId);
				dataMap.put("JobLevel", _data.conditionLevel);
				// Job is added only for 6401 (4) and trade fleets (11); other views send the
				// request without a Job key.
				if (_data.viewId == 6401) {
					dataMap.put("Job", 4);
				} else if (_data.viewId == R.layout.trade_fleets_view) {
					dataMap.put("Job", 11);
				}
				Client.getInstance().sendRequestWithWaiting(8481, "StaffUI.StaffHunter", dataMap);
				// After sending, the calling window (_data.viewId) is closed.
				PopupViewMgr.getInstance().closeWindowById(_data.viewId);
			}
		}
	};

	/** 征召点击事件 */
	private View.OnClickListener _recruitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tab;
			// Serves both the recruit button and the confirm box opened by the appoint listener.
			// Only the box path closes the top window, and pressing cancel there stops early.
			if (v != _recruitButton) {
				PopupViewMgr.getInstance().closeTopWindow();
				String tag = (String) v.getTag();
				if (_recruitNo.equals(tag)) {
					return;
				}
			}
			// The staff window opens on tab 2 when Global.stockId is positive, otherwise on tab 1.
			if (Global.stockId > 0) {
				tab = 2;
			} else {
				tab = 1;
			}
			Map<String, Integer> dataMap = new HashMap<String, Integer>();
			dataMap.put("tab", tab);
			PopupViewMgr.getInstance().popupView(80, StaffView.class, dataMap, Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn, true, true,
					false);
		}
	};

	/** 指派点击 */
	private View.OnClickListener _appointListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With an empty list, the message depends on the view. For 6401 the elite-staff
			// message applies only when unitType is from 22 to 99; other views offer a recruit
			// confirmation that comes back to _recruitListener.
			if (_appointListAdapter.getCount() <= 0) {
				if (_data.viewId == 4896) {
					String tips = _context.getString(R.string.lan_employee_type_tag_noShopEmpTips);
					PopupViewMgr.getInstance().showMessage(tips, 2);
				} else if (_data.viewId == R.layout.perarea_building || (_data.viewId == 6401 && _data.unitType < 100 && _data.unitType >= 22)) {
					String tips = _context.getString(R.string.lan_employee_type_tag_noEliteStaff);
					PopupViewMgr.getInstance().showMessage(tips, 2);
				} else {
					String title = _context.getString(R.string.language_type_tag_tip);
					String content = _context.getString(R.string.lan_employee_type_tag_noFreeEmpTips);
					String[][] button = { { _recruitYes, "" + R.drawable.pub_ico_accept }, { _recruitNo, "" + R.drawable.pub_ico_reject } };
					PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, button, _recruitListener);
				}
			} else {
				// With a non-empty list, a checked row is required; if none is checked, the same
				// view rules choose the tip.
				StaffListInfo.tagStaffData data = _appointListAdapter.getCheckItem();
				if (data == null) {
					String tips = _context.getString(R.string.lan_employee_type_tag_noEmp);
					if (_data.viewId == R.layout.perarea_building || (_data.viewId == 6401 && _data.unitType < 100 && _data.unitType >= 22)) {
						tips = _context.getString(R.string.lan_employee_type_tag_noEliteStaff);
					}
					PopupViewMgr.getInstance().showMessage(tips, 2);
				} else {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put("UnitId", _data.unitId);
					dataMap.put("Job", getJob());
					// Each viewId has its own message id and keys. The last three clear the shared
					// UnitId/Job keys and send StaffId, while the first three send StaffIds. A
					// viewId not listed sends nothing.
					switch (_data.viewId) {
						case 4611:
							// Only this case stores the id in StaffHandler.StaffIds and uses
							// sendRequest instead of sendRequestWithWaiting.
							StaffHandler.StaffIds = data.StaffId;
							dataMap.put("StaffIds", data.StaffId);
							dataMap.put("JobLevel", _data.conditionLevel);
							Client.getInstance().sendRequest(8473, "StaffUI.StaffAllot", dataMap);
							MyBuildInfoView.changeSwitch = true;
							break;
						case 4896:
							dataMap.put("JobLevel", null);
							dataMap.put("StaffIds", data.StaffId);
							Client.getInstance().sendRequestWithWaiting(8486, "StaffUI.StaffAllot", dataMap);
							break;
						case 6401:
							dataMap.put("JobLevel", _data.conditionLevel);
							dataMap.put("StaffIds", data.StaffId);
							Client.getInstance().sendRequestWithWaiting(8486, "StaffUI.StaffAllot", dataMap);
							MyBuildInfoView.changeSwitch = true;
							break;
						case R.layout.bizroad_constitute_view:
							dataMap.clear();
							dataMap.put("StaffId", data.StaffId);
							dataMap.put("JobId", _data.conditionLevel);
							Client.getInstance().sendRequestWithWaiting(2316, "SchoolUI.SchoolCommission", dataMap);
							MyBuildInfoView.changeSwitch = true;
							break;
						case R.layout.perarea_building:
							dataMap.clear();
							dataMap.put("StaffId", data.StaffId);
							dataMap.put("JobLevel", _data.conditionLevel);
							Client.getInstance().sendRequestWithWaiting(30818, "PerMapUI.Commission", dataMap);
							MyBuildInfoView.changeSwitch = true;
							break;
						case R.layout.trade_fleets_view:
							dataMap.clear();
							dataMap.put("StaffId", data.StaffId);
							dataMap.put("JodId", _data.conditionLevel);
							Client.getInstance().sendRequestWithWaiting(805, "TradeUI.ShipCommission", dataMap);
							MyBuildInfoView.changeSwitch = true;
							break;
					}
				}
			}
		}
	};

	@Override
	public void onShow() {
		// Registering here lets handleEvent receive the 4137 list reply. The hunter and recruit
		// buttons stay hidden until onRefresh decides, and setting _orderIndex to -1 makes sort(2)
		// start descending instead of toggling.
		Client.getInstance().registerObserver(this);
		_hunterButton.setVisibility(View.GONE);
		_recruitButton.setVisibility(View.GONE);
		_orderIndex = -1;
		sort(2);
	}

	@Override
	public void onHide() {
		// Unregisters, so replies that arrive while hidden are not handled here.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		StaffListInfo staffListInfo = Client.getInstance().seniorExecutiveListInfo;
		// Only accepts a reply for the page just requested, so a stale or repeated reply is
		// ignored.
		if (staffListInfo != null && staffListInfo.Page == _currentPage + 1) {

			if (_data.staffId > 0) {
				_appointListAdapter.setCheckLimit(_data.staffId, true);
			} else {
				_appointListAdapter.setCheckLimit(_data.staffId, false);
			}
			List<StaffListInfo.tagStaffData> list = new ArrayList<StaffListInfo.tagStaffData>();
			Collections.addAll(list, staffListInfo.getStaffData());

			// Page 1 replaces the adapter contents. On later pages, when a staffId is set, each
			// page's first entry is dropped before appending.
			if (staffListInfo.Page == 1) {
				_appointListAdapter.setData(list);
			} else {
				if (_data.staffId > 0) {
					list.remove(0);
				}
				_appointListAdapter.appendData(list);
			}

			// _currentPage only moves forward here, after a reply is accepted.
			_currentPage = staffListInfo.Page;

			// If a staffId is set and the first row has Fit above 0, the hunter button shows only
			// for trade fleets, or for 6401 with unitType above 100, and in both cases only when
			// frontFix is false. Otherwise it shows for 4611, for 6401 with unitType above 100,
			// and for trade fleets.
			if (_data.staffId > 0 && _appointListAdapter.getItem(0) != null && _appointListAdapter.getItem(0).Fit > 0) { // 指派人员
				_hunterButton.setVisibility(View.GONE);
				if (_data.viewId == R.layout.trade_fleets_view && !_data.frontFix){
					_hunterButton.setVisibility(View.VISIBLE);
				}
				if (_data.viewId == 6401 && _data.unitType > 100 && !_data.frontFix){
					_hunterButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (_data.viewId == 4611){ 
					_hunterButton.setVisibility(View.VISIBLE);
				} else if (_data.viewId == 6401 && _data.unitType > 100){ 
					_hunterButton.setVisibility(View.VISIBLE);
				} else if (_data.viewId == R.layout.trade_fleets_view){
					_hunterButton.setVisibility(View.VISIBLE);
				} else {
					_hunterButton.setVisibility(View.GONE);
				}
			}

			int enableCount = _appointListAdapter.getEnableCount();
			// Recruit shows only for viewId 4611 when no staffId is set and the adapter has no
			// enabled rows.
			if (_data.viewId == 4611 && (_data.staffId <= 0 && enableCount <= 0)) {
				_recruitButton.setVisibility(View.VISIBLE);
			} else {
				_recruitButton.setVisibility(View.GONE);
			}
			// The appoint label switches to its second text when a staffId is set and the list has
			// a first row.
			if (_data.staffId > 0 && _appointListAdapter.getItem(0) != null) {
				_appointButton.setText(R.string.lan_employee_type_tag_delappoint4);
			} else {
				_appointButton.setText(R.string.lan_employee_type_tag_delappoint3);
			}
			// The condition caption is visible only if refreshRequire has added badges to the
			// layout.
			if (_conditionLayout.getChildCount() > 0) {
				_conditionLabel.setVisibility(View.VISIBLE);
			} else {
				_conditionLabel.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Rebuilds the badges for required skills from the cached reply; it does nothing for viewId
	 * 4896 or when no reply is cached.
	 */
	public void refreshRequire(Map<String, String[]> skillMap) {
		if (_data.viewId == 4896){
			return;
		}
		StaffListInfo staffListInfo = Client.getInstance().seniorExecutiveListInfo;

		if (staffListInfo != null) {
			_conditionLayout.removeAllViews();
			int level = 0;
			Map<String, Integer> buildSkills = new HashMap<String, Integer>();
			Map<String, Double> depSkills = new HashMap<String, Double>();
			Set<String> skills = null;
			// The building-skill views read getBuildSkill, and perarea_building also sets
			// _isElite. viewId 4611 reads department skills instead and, when the department level
			// is positive, first adds a level badge with state 4.
			if (_data.viewId == 6401 || _data.viewId == R.layout.trade_fleets_view
					|| _data.viewId == R.layout.bizroad_constitute_view || _data.viewId == R.layout.perarea_building) {
				if (_data.viewId == R.layout.perarea_building){ 
					_isElite = true;
				}
				
				buildSkills = staffListInfo.getBuildSkill();
				skills = buildSkills.keySet();
			} else if (_data.viewId == 4611) {
				level = staffListInfo.getDepLevel();
				if (level > 0) {
					ImRichSkill richSkill = new ImRichSkill(_context);
					_conditionLayout.addView(richSkill);
					richSkill.setSkillState(null, 4, true);
					richSkill.setText(String.valueOf(level));
				}
				depSkills = staffListInfo.getDepSkills();
				skills = depSkills.keySet();
			}
			
			List<Integer> values = new ArrayList<Integer>();
			String resPath = "images/staff/skill/%d.png";
			// Skill keys are numeric strings sorted as integers, so keys "12" and "3" give badges
			// in the order 3, 12.
			for (String key : skills) {
				values.add(Integer.valueOf(key));
			}
			Collections.sort(values);

			// Without skillMap, each skill with a required level above 0 gets its default asset
			// icon (images/staff/skill/<key>.png) in state 1, then the method returns.
			if (skillMap == null) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i) > 15 && !_isElite) {
						_isElite = true;
					}
					int key = Integer.valueOf(values.get(i));
					if (_data.viewId == 4611) {
						// Department skill levels are Doubles and are truncated to int.
						level = (int) (double) depSkills.get(String.valueOf(key));
					} else {
						level = buildSkills.get(String.valueOf(key));
					}
					if (level > 0) {
						ImRichSkill richSkill = new ImRichSkill(_context);
						_conditionLayout.addView(richSkill);
						Drawable drawable = ResMgr.getInstance().getDrawableFromAssets(String.format(resPath, key));
						richSkill.setSkillState(drawable, 1, true);
						richSkill.setText(String.valueOf(Math.round(level)));
					}
				}
				return;
			}
			// Any skill key above 15 sets _isElite; the flag is only ever set to true here, never
			// cleared.
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i) > 15 && !_isElite) {
					_isElite = true;
				}
				int key = Integer.valueOf(values.get(i));
				int index = 0;
				Iterator<String> iterator = skillMap.keySet().iterator();
				// Walks skillMap for an entry whose key has the same integer value as the skill.
				// The required level is looked up again on each pass but is the same every time.
				while (iterator.hasNext()) {
					Object ObjectKey = iterator.next();
					if (_data.viewId == 4611) {
						level = (int) (double) depSkills.get(String.valueOf(key));
					} else {
						level = buildSkills.get(String.valueOf(key));

					}
					if (Integer.valueOf((String) ObjectKey) == key) {
						// Element [1] of the entry is the value compared with the required level,
						// and element [0] is the icon path. Example: required 5 with value 7 gives
						// state 2, and value 4 gives state 3.
						int value = Integer.valueOf(skillMap.get(ObjectKey)[1]);
						if (level != 0) {
							int state = (value >= level) ? 2 : 3;
							ImRichSkill richSkill = new ImRichSkill(_context);
							_conditionLayout.addView(richSkill);
							Drawable drawable = ResMgr.getInstance().getDrawableFromAssets(skillMap.get(ObjectKey)[0]);
							// The final flag is true only for keys up to 10 or from 16 upward.
							richSkill.setSkillState(drawable, state, Integer.valueOf((String) ObjectKey) <= 10 || Integer.valueOf((String) ObjectKey) >= 16);
							richSkill.setText(String.valueOf(Math.round(level)));
						}
						break;
					} else {
						// 所有已有技能都不匹配时显示默认技能图标
						if (++index >= skillMap.size() && level > 0) {
							ImRichSkill richSkill = new ImRichSkill(_context);
							_conditionLayout.addView(richSkill);
							Drawable drawable = ResMgr.getInstance().getDrawableFromAssets(String.format(resPath, key));
							richSkill.setSkillState(drawable, 1, true);
							richSkill.setText(String.valueOf(Math.round(level)));
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Event 4137 is the list reply. 8473 and 8486 close window 4886 and this window, while
		// 2316, 30818 and 805 close only this window.
		switch (iEvent) {
			case 4137:
				onRefresh();
				break;
			case 8473:
			case 8486:
				PopupViewMgr.getInstance().closeWindowById(4886);
				PopupViewMgr.getInstance().closeWindowById(_data.viewId);
				break;
			//SchoolUI.SchoolCommission
			case 2316:
			//PerMapUI.Commission
			case 30818:
				PopupViewMgr.getInstance().closeWindowById(_data.viewId);
				break;
			case 805:
				PopupViewMgr.getInstance().closeWindowById(_data.viewId);
				break;
			case 4124:
			case 4128:
			case 4129:
			case 4130:
			case 4131:
			case 4132:
			case 4134:
			case 4135:
			case 4136:
				// Flipping _isDesc first cancels the flip sort does for the same index, so the
				// list reloads from page 1 in the same direction. Event 325 is then passed on with
				// the original data.
				_isDesc = !_isDesc;
				sort(_orderIndex);
				Client.getInstance().notifyObservers(325, 0, aData);
				break;
		}
	}

	@Override
	public Rect[] getRects() {
		// No hit rectangles are supplied for this content.
		return null;
	}
}
