/*
 * Shows a popup where the player picks skills for one staff member to learn and pays the shown
 * gold fee, on an ordinary tab and, for qualifying staff, an elite tab. init builds both tab pages
 * and their grid adapters, and show reads the staff record from getData(), counts its skills by id
 * range, adds the elite tab or requests the ordinary list, and picks the starting tab. Each tab
 * switch sends event 4114 to fetch the learnable list, and handleEvent binds the reply into the
 * adapter of the tab marked by _isElite. The adapters report the selection cost through the
 * ShowCost callbacks, and the learn buttons send event 4135, whose reply closes this popup and
 * opens a result view. The static StaffHandler.gCurSelSkillIdsLearn carries the selected skill ids
 * between show, the adapters and the learn request.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.adapter.StaffSkillLearnGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered as an observer only between show and close, so events 4114 and 4135 reach handleEvent
 * only while the popup is open.
 */
public class StaffSkillLearnView extends IPopupView implements IObserver {

	/**
	 * Root view returned by getView, a TabHostFixedStyle whose content view holds the inflated
	 * layout with both tab pages.
	 */
	private TabHost _mainHost;

	/**
	 * Tab tags are the localized titles, so onTabChanged compares the received tag with them to
	 * tell the tabs apart.
	 */
	private String _ordinaryTabName, _eliteTabName;
	private RelativeLayout _ordinarySkillLearnTab, _eliteSkillLearnTab;

	/**
	 * _tempTV and _staffLearnReqSkillLL point at the label and required-skill list of the active
	 * tab; setStaffData swaps them between the views ending in 1 and 2.
	 */
	private TextView _tempTV, _tempTV1, _tempTV2;
	private LinearLayout _staffLearnReqSkillLL, _staffLearnReqSkillLL1,
			_staffLearnReqSkillLL2;
	private ImRichMoneyCostTV _staffSkillLearnCostIMCTV1,
			_staffSkillLearnCostIMCTV2;
	private Button _staffSkillLearnBtn1, _staffSkillLearnBtn2;
	private GridView _staffOrdinarySkillLearnGV, _staffEliteSkillLearnGV;
	private StaffSkillLearnGVAadapter _skillLearnORDdapter,
			_skillLearnELIdapter;

	private Context _context;
	/**
	 * Set by the ShowCost callbacks and read again from the adapter on each learn click; zeroed on
	 * tab change and close.
	 */
	private int _flashFee;// consume player gold
	/**
	 * Tells bindLearnSkillData which adapter receives the next 4114 reply; the tab listener sets
	 * it before the request goes out.
	 */
	private boolean _isElite;

	private StaffInfos.tagSkillLearn _skillLearnItem;

	/**
	 * Only the first entry is used, to choose the starting tab.
	 */
	private String[] _curSelItemIds;

	private StaffInfos.tagStaffFullInfo _slid;

	/**
	 * Counts of the staff's known skills by id: up to 10 in _orlSize, 16 and above in _eliSize, 11
	 * to 15 in _busSize. They are filled by recordSkillSize and stop the list request when a tab
	 * has nothing known or a full set.
	 */
	private int _orlSize = 0;
	private int _eliSize = 0;
	private int _busSize = 0;
	/**
	 * Height of the ordinary grid read in show and passed to both adapters through setHeight.
	 */
	private int WIDTH;

	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// Request parameters; Cream is 1 for the ordinary list and 2 for the elite list.
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(_slid.StaffData.StaffId));
			String tabName = tabId.trim();
			// Cleared so a fee from the previous tab does not carry into this one.
			_flashFee = 0;

			if (tabName.equals(_ordinaryTabName)) {
				_isElite = false;
				// setStaffData must run before createNeedSkills, since it points _tempTV and
				// _staffLearnReqSkillLL at this tab's views; clearing the other adapter leaves
				// items in one grid only.
				setStaffData(0);
				_skillLearnELIdapter.setData(null, false);
				_slid.createNeedSkills(_tempTV, _staffLearnReqSkillLL, false);
				if (_orlSize == 0) {
					PopupViewMgr.getInstance()
							.showMessage(
									ResMgr.getInstance()
											.getString(
													R.string.lan_employee_type_tag_errorTip1),
									2);
					return;
				}
				// A full ordinary set blocks the request, e.g. 7 skills with ids up to 10 plus 3
				// with ids 11 to 15 make 10, so the message shows and nothing is sent.
				if (_orlSize + _busSize == 10) {
					PopupViewMgr.getInstance()
							.showMessage(
									ResMgr.getInstance().getString(
											R.string.lan_employee_type_tag_canLearn_3),
									2);
					return;
				}
				obj.put("Cream", "1");
			} else {
				_isElite = true;
				setStaffData(1);
				_skillLearnORDdapter.setData(null, false);
				// Without building or personal skills there are no requirements to list, so the
				// label and list are hidden.
				if (_slid.StaffData != null
						&& (_slid.StaffData.BuildSkill != null || _slid.StaffData.PerSkill != null)) {
					_slid.createNeedSkills(_tempTV, _staffLearnReqSkillLL, true);
				} else {
					_tempTV.setVisibility(View.GONE);
					_staffLearnReqSkillLL.setVisibility(View.GONE);
				}
				if (_eliSize == 0) {
					PopupViewMgr.getInstance()
							.showMessage(
									ResMgr.getInstance()
											.getString(
													R.string.lan_employee_type_tag_errorTip2),
									2);
					return;
				}
				// Only skills with ids of 16 and above count toward the elite limit of 10.
				if (_eliSize == 10) {
					PopupViewMgr.getInstance()
							.showMessage(
									ResMgr.getInstance().getString(
											R.string.lan_employee_type_tag_canLearn_3),
									2);
					return;
				}
				obj.put("Cream", "2");
			}
			Client.getInstance().sendRequestWithWaiting(
					4114,
					"StaffUI.StaffSkillLearnUI", obj);
		}
	};

	/**
	 * Called by the ordinary adapter with its selection cost; a negative cost is stored but leaves
	 * the label and button unchanged, and a cost of 0 disables the learn button.
	 */
	private StaffSkillLearnGVAadapter.ShowCostCallback ShowCost = new StaffSkillLearnGVAadapter.ShowCostCallback() {

		@Override
		public void show(int cost) {
			_flashFee = cost;
			if (cost >= 0) {
				String costStr = Integer.toString(cost);
				_staffSkillLearnCostIMCTV1.setMoneyText(costStr, null);
				boolean z = cost > 0;
				_staffSkillLearnBtn1.setEnabled(z);
			}
		}
	};
	/**
	 * Same as ShowCost, for the elite tab's label and button.
	 */
	private StaffSkillLearnGVAadapter.ShowCostCallback ShowCost2 = new StaffSkillLearnGVAadapter.ShowCostCallback() {

		@Override
		public void show(int cost) {
			_flashFee = cost;
			if (cost >= 0) {
				String costStr = Integer.toString(cost);
				_staffSkillLearnCostIMCTV2.setMoneyText(costStr, null);
				boolean z = cost > 0;
				_staffSkillLearnBtn2.setEnabled(z);
			}
		}
	};

	@Override
	public View getView() {
		return _mainHost;
	}

	/**
	 * Must run before show. Both pages use the same child ids, so each lookup searches its own
	 * page's RelativeLayout rather than rl.
	 */
	@Override
	public void init(Context context, int iScreenWidth, int iScreenHeight) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.staff_skill_learn_view, null, false);
		_mainHost.getTabContentView().addView(rl);

		_ordinaryTabName = context.getResources().getString(
				R.string.lan_employee_type_title_ordinarySkillLearn);
		_mainHost.addTab(_mainHost
				.newTabSpec(_ordinaryTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								_ordinaryTabName))
				.setContent(R.id.staffOrdinarySkillLearnTab));

		// the elite tab is only added in show() when the staff qualifies
		_eliteTabName = context.getResources().getString(
				R.string.lan_employee_type_title_eliteSkillLearn);

		_ordinarySkillLearnTab = (RelativeLayout) rl
				.findViewById(R.id.staffOrdinarySkillLearnTab);
		_tempTV1 = (TextView) _ordinarySkillLearnTab.findViewById(R.id.tempTV1);
		_staffLearnReqSkillLL1 = (LinearLayout) _ordinarySkillLearnTab
				.findViewById(R.id.staffLearnReqSkillLL);
		_staffSkillLearnBtn1 = (Button) _ordinarySkillLearnTab
				.findViewById(R.id.staffSkillLearnBtn);
		_staffSkillLearnBtn1.setOnClickListener(gotoLearn);
		// Buttons stay disabled until an adapter reports a positive cost.
		_staffSkillLearnBtn1.setEnabled(false);
		_staffSkillLearnCostIMCTV1 = (ImRichMoneyCostTV) _ordinarySkillLearnTab
				.findViewById(R.id.staffSkillLearnCostIMCTV);
		_staffSkillLearnCostIMCTV1.setMoneyText("0", null);
		_staffOrdinarySkillLearnGV = (GridView) _ordinarySkillLearnTab
				.findViewById(R.id.staffSkillLearnGV);

		_skillLearnORDdapter = new StaffSkillLearnGVAadapter(context, ShowCost);
		_staffOrdinarySkillLearnGV.setAdapter(_skillLearnORDdapter);

		_eliteSkillLearnTab = (RelativeLayout) rl
				.findViewById(R.id.staffEliteSkillLearnTab);
		_tempTV2 = (TextView) _eliteSkillLearnTab.findViewById(R.id.tempTV1);
		_staffLearnReqSkillLL2 = (LinearLayout) _eliteSkillLearnTab
				.findViewById(R.id.staffLearnReqSkillLL);
		_staffSkillLearnBtn2 = (Button) _eliteSkillLearnTab
				.findViewById(R.id.staffSkillLearnBtn);
		_staffSkillLearnBtn2.setOnClickListener(gotoLearn2);
		_staffSkillLearnBtn2.setEnabled(false);
		_staffSkillLearnCostIMCTV2 = (ImRichMoneyCostTV) _eliteSkillLearnTab
				.findViewById(R.id.staffSkillLearnCostIMCTV);
		_staffSkillLearnCostIMCTV2.setMoneyText("0", null);
		_staffEliteSkillLearnGV = (GridView) _eliteSkillLearnTab
				.findViewById(R.id.staffSkillLearnGV);

		_skillLearnELIdapter = new StaffSkillLearnGVAadapter(context,
				ShowCost2);
		_staffEliteSkillLearnGV.setAdapter(_skillLearnELIdapter);
	}

	/**
	 * Needs getData() to hold a tagStaffFullInfo with StaffData; otherwise only the observer is
	 * registered.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		if (getData() instanceof StaffInfos.tagStaffFullInfo) {
			_slid = (StaffInfos.tagStaffFullInfo) getData();
			if (_slid != null && _slid.StaffData != null) {
				// Counting must come before the checks below, which compare these totals against 0
				// and 10.
				recordSkillSize();
				// getHeight returns 0 before the grid is laid out, so the adapters get whatever
				// height the grid has when show runs.
				WIDTH = _staffOrdinarySkillLearnGV.getHeight();
				_skillLearnORDdapter.setHeight(WIDTH);
				_skillLearnELIdapter.setHeight(WIDTH);
				// With a stock id and Cream 1 the elite tab is added and the list request is left
				// to the tab listener; otherwise this branch repeats the listener's ordinary-tab
				// steps directly.
				if (Global.stockId > 0 && _slid.StaffData.Cream == 1) {
					_mainHost
							.addTab(_mainHost
									.newTabSpec(_eliteTabName)
									.setIndicator(
											TabHostFixedStyle.createTabBtn(
													_context, _eliteTabName))
									.setContent(R.id.staffEliteSkillLearnTab));
				} else {
					_flashFee = 0;
					setStaffData(0);
					_slid.createNeedSkills(_tempTV, _staffLearnReqSkillLL,
							false);
					if (_orlSize == 0) {
						PopupViewMgr
								.getInstance()
								.showMessage(
										ResMgr.getInstance()
												.getString(
														R.string.lan_employee_type_tag_errorTip1),
										2);
						return;
					}
					if (_orlSize + _busSize == 10) {
						PopupViewMgr
								.getInstance()
								.showMessage(
										ResMgr.getInstance().getString(
												R.string.lan_employee_type_tag_canLearn_3),
										2);
						return;
					}
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId", Integer.toString(_slid.StaffData.StaffId));
					obj.put("Cream", "1");
					Client.getInstance().sendRequestWithWaiting(
							4114,
							"StaffUI.StaffSkillLearnUI", obj);
				}

				// A saved selection picks the starting tab by its first id: 15 or above opens tab
				// 1 and lower opens tab 0, e.g. "16,18" opens the elite tab. TabHost ignores an
				// index that is out of range or already current, so the listener fires only on a
				// real change.
				if (!TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsLearn)) {
					_curSelItemIds = StaffHandler.gCurSelSkillIdsLearn
							.split(",");
					if (!TextUtils.isEmpty(_curSelItemIds[0])) {
						if (Integer.valueOf(_curSelItemIds[0]) >= 15) {
							_mainHost.setCurrentTab(1);
						} else {
							_mainHost.setCurrentTab(0);
						}
					}
				} else {// 动作结束 如果mainHost 离开staff 那么 学习技能 tab 不应该显示上次的tab
					// Without a saved selection the ordinary tab is chosen when any ordinary skill
					// is known.
					if (_orlSize > 0) {
						_mainHost.setCurrentTab(0);
					} else
						_mainHost.setCurrentTab(1);
				}
				// Runs after the tab choice, so a selection built here does not pick the tab; it
				// is read when the 4114 reply is bound.
				if (TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsLearn)) {
					setNeedSelItem(_slid);
				}
			}
		}
	}

	/**
	 * Sorts each skill key by numeric id, e.g. ids 3, 12 and 16 add one each to _orlSize, _busSize
	 * and _eliSize. A key that is not a number throws NumberFormatException.
	 */
	public void recordSkillSize() {
		ArrayList<String> skillSize = _slid.getKeyList();
		if (skillSize.size() == 0)
			return;
		for (int i = 0; i < skillSize.size(); i++) {
			if (Integer.valueOf(skillSize.get(i)) <= 10) {
				_orlSize += 1;
			} else if (Integer.valueOf(skillSize.get(i)) >= 16)
				_eliSize += 1;
			else {
				_busSize += 1;
			}
		}
	}

	/**
	 * Stops events, clears both selections and returns the labels and buttons to their initial
	 * state.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_skillLearnORDdapter.clearSelect();
		_skillLearnELIdapter.clearSelect();
		_flashFee = 0;
		_slid = null;
		_staffSkillLearnCostIMCTV1.setMoneyText("0", null);
		_staffSkillLearnCostIMCTV2.setMoneyText("0", null);
		_staffSkillLearnBtn1.setEnabled(false);
		_staffSkillLearnBtn2.setEnabled(false);
	}

	/**
	 * type 0 selects the ordinary page's views and any other value the elite page's; that page's
	 * cost, selection and button are reset as well.
	 */
	private void setStaffData(int type) {
		if (type == 0) {
			_tempTV = _tempTV1;
            _staffLearnReqSkillLL = _staffLearnReqSkillLL1;
            _staffSkillLearnCostIMCTV1.setMoneyText("0", null);
            _skillLearnORDdapter.clearSelect();
            _staffSkillLearnBtn1.setEnabled(false);
		} else {
			_tempTV = _tempTV2;
            _staffLearnReqSkillLL = _staffLearnReqSkillLL2;
            _staffSkillLearnCostIMCTV2.setMoneyText("0", null);
            _skillLearnELIdapter.clearSelect();
            _staffSkillLearnBtn2.setEnabled(false);
		}
	}

	/**
	 * The help topic depends on the current tab: "21" for tab 0, "68" otherwise.
	 */
	@Override
	public void onToolBtnClick(int btnId) {
		if(_mainHost.getCurrentTab() == 0){
			PopupViewMgr.getInstance().popupView(
					2451, HelpView.class,
					"21", Global.screenWidth,
					Global.screenHeight, 0, true, true, false);
		}else{
			PopupViewMgr.getInstance().popupView(
					2451, HelpView.class,
					"68", Global.screenWidth,
					Global.screenHeight, 0, true, true, false);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// The parsed list goes to the adapter chosen by _isElite when the reply arrives.
		case 4114: {
			JSONObject jobj = (JSONObject) aData;
			_skillLearnItem = (StaffInfos.tagSkillLearn) Utils
					.getObjFromeJSONObject(jobj,
							StaffInfos.tagSkillLearn.class);
			bindLearnSkillData();
			break;
		}
		case 4135:// 员工学习技能返回
		{
			StaffInfos.tagStaffActionBack acb = new StaffInfos.tagStaffActionBack(
					(JSONObject) aData);
			String htmlStr = "";
			htmlStr = acb.getMsg();
			PopupViewMgr.getInstance().closeWindowById(getId());// 释放当前窗口
			showProcess(htmlStr);
			Client.getInstance()
					.notifyObservers(
							655360,
							iResultCode, acb);// 通知Staff，刷新详细数据和员工技能界面
			break;
		}
		}
	}

	/**
	 * Opens the result popup with the message text from the learn reply.
	 */
	public void showProcess(String htmlStr) {
		PopupViewMgr.getInstance().popupView(
				105,
				StaffActionResultView.class, htmlStr, Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
	}

	/**
	 * Preselects the staff's current skills of the type matching its job: jobs 4 and 31 use
	 * BuildSkill, 3 uses DepSkill, and 11 and 21 use ShipSkill. Any other job, or a null map,
	 * leaves the shared selection untouched.
	 */
	private void setNeedSelItem(StaffInfos.tagStaffFullInfo _slid) {

		Map<Integer, ?> temp;
		if (_slid.StaffData.Job == 4
				&& _slid.StaffData.BuildSkill != null) {
			temp = _slid.StaffData.BuildSkill;
		}else if(_slid.StaffData.Job == 3
				&& _slid.StaffData.DepSkill != null){
			temp = _slid.StaffData.DepSkill;
		}else if((_slid.StaffData.Job == 11 || _slid.StaffData.Job == 21)
				&& _slid.StaffData.ShipSkill != null){
			temp = _slid.StaffData.ShipSkill;
		}else if(_slid.StaffData.Job == 31 && _slid.StaffData.BuildSkill != null){
			temp = _slid.StaffData.BuildSkill;
		}else{
			return;
		}
		// Joins the keys with commas and drops the last comma, e.g. keys 2 and 5 give "2,5," then
		// "2,5"; the order follows the map's iteration, and an empty map yields an empty string.
		StringBuffer ret = new StringBuffer(50);
		ret.setLength(0);
		for (int key : temp.keySet()) {
			ret.append(key + ",");
		}
		String tmp = ret.toString().trim();
		if (tmp.endsWith(",")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		StaffHandler.gCurSelSkillIdsLearn = tmp;
	}

	/**
	 * Hands the reply and the shared selection string to the adapter of the tab named by _isElite.
	 */
	private void bindLearnSkillData() {

		if (!_isElite) {
			_skillLearnORDdapter.setData(_skillLearnItem, _isElite);
			_skillLearnORDdapter
					.setCurSelItemStr(StaffHandler.gCurSelSkillIdsLearn);
		} else {
			_skillLearnELIdapter.setData(_skillLearnItem, _isElite);
			_skillLearnELIdapter
					.setCurSelItemStr(StaffHandler.gCurSelSkillIdsLearn);
		}
	}

	/**
	 * Reads selection and cost from the adapter again rather than using the stored _flashFee, and
	 * acts only with a non-empty selection, a non-negative fee and a loaded staff. With too little
	 * gold the no-gold panel opens and nothing is sent; otherwise the selection is saved to the
	 * shared string before the 4135 request, so show can restore it later.
	 */
	private View.OnClickListener gotoLearn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String str = _skillLearnORDdapter.getCurSelItemStr();
			_flashFee = _skillLearnORDdapter.getCost();
			if (str.trim().length() != 0 && _flashFee >= 0 && _slid != null) {
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				if (pi.playerinfo.getUsergold() < _flashFee) {// 评估的费用超出了当前可用的费用，就弹出提示充值对话框
					PopupViewMgr.getInstance().showNoGoldPanel(_flashFee);
				} else {
					StaffHandler.gCurSelSkillIdsLearn = str;
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId",
							Integer.toString(_slid.StaffData.StaffId));
					obj.put("StaffSkills",
							StaffHandler.gCurSelSkillIdsLearn);
					obj.put("FlashFee", Integer.toString(_flashFee));
					Client.getInstance().sendRequestWithWaiting(
							4135,
							"StaffUI.StaffSkillLearn", obj);
				}
			}
		}
	};

	/**
	 * Elite counterpart of gotoLearn, reading selection and cost from the elite adapter.
	 */
	private View.OnClickListener gotoLearn2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String str = _skillLearnELIdapter.getCurSelItemStr();
			_flashFee = _skillLearnELIdapter.getCost();
			if (str.trim().length() != 0 && _flashFee >= 0 && _slid != null) {
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				if (pi.playerinfo.getUsergold() < _flashFee) {// 评估的费用超出了当前可用的费用，就弹出提示充值对话框
					PopupViewMgr.getInstance().showNoGoldPanel(_flashFee);
				} else {
					StaffHandler.gCurSelSkillIdsLearn = str;
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId",
							Integer.toString(_slid.StaffData.StaffId));
					obj.put("StaffSkills",
							StaffHandler.gCurSelSkillIdsLearn);
					obj.put("FlashFee", Integer.toString(_flashFee));
					Client.getInstance().sendRequestWithWaiting(
							4135,
							"StaffUI.StaffSkillLearn", obj);
				}
			}
		}
	};

}
