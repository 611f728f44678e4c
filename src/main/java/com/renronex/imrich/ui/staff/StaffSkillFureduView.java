/*
 * A two-tab popup for choosing skills for one staff member to study further, with ordinary skill
 * ids up to 15 and elite ids from 16, paid for with gold or the other coin. show() reads the staff
 * info from the popup data, counts both kinds of skill, and preselects required skills into the
 * shared StaffHandler.gCurSelSkillIdsFuredu before it picks a tab. Each tab change resets that
 * tab's cost and buttons and requests the skill list (4113). handleEvent binds the reply into the
 * active tab's grid adapter, and that adapter's ShowCostCallback updates the cost and enables the
 * pay buttons. A pay click sends 4134, and its reply closes the popup and forwards the result to
 * other observers.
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
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.adapter.StaffSkillFureduGVAadapter;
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

public class StaffSkillFureduView extends IPopupView implements IObserver{
	private Context _context;
	
	private GridView _staffOrdinaryFureduGV;
	private StaffSkillFureduGVAadapter _ordinaryGVAdapter;
	private RelativeLayout _staffOrdinaryTab;
	private TextView _tempTV1;
	private Button _staffFurEduGoldPayBtn1;
	private Button _staffFurEduSPayBtn1;
	private ImRichMoneyCostTV _staffFureduCostIRMCTV1;
	private LinearLayout _staffFurEduReqSkillLL1;
	/**
	 * Counts of ordinary (id 15 or below) and elite (id 16 or above) skills, filled by
	 * recordSkillSize(). A zero count makes onTabChanged show a tip instead of requesting that
	 * tab's skills.
	 */
	private int _orlSize = 0;
	private TextView _tempTV2;
	private Button _staffFurEduGoldPayBtn2;
	private Button _staffFurEduSPayBtn2;
	private ImRichMoneyCostTV _staffFureduCostIRMCTV2;
	private RelativeLayout _staffEliteTab;
	private LinearLayout _staffFurEduReqSkillLL2;
	private StaffSkillFureduGVAadapter _eliteGVAdapter;
	private GridView _staffEliteFureduGV;
	private String _empId;//当前员工ID
	private int _eliSize = 0;
	
	private String[] _curSelItemIds;//当前所有选中的技能ID
	private TabHost _mainHost;
	
	private String _ordinarytabName;
	private String _elitetabName;
	/**
	 * _tempTV, _isElite and the two unnumbered pay buttons point at whichever tab setStaffData()
	 * chose last. bindFurtherSkillData() reads _isElite to decide which adapter gets the server
	 * reply.
	 */
	private TextView _tempTV;
	private boolean _isElite;
	private StaffInfos.tagFurtherSkill _furtherSkill;
	private StaffInfos.tagStaffFullInfo _slid;
	/**
	 * The cost last reported by either adapter's callback. A gold click is refused with the
	 * no-gold panel when the player holds less gold than this. It is reset to 0 on each tab change
	 * and on close.
	 */
	private long _needGlodCoin;
	private Button _staffFurEduGoldPayBtn;
	private Button _staffFurEduSPayBtn;
	
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
			// The trimmed tab id is compared with the ordinary tab's title, and any other id
			// counts as the elite tab.
			String tabName = tabId.trim();
			_needGlodCoin = 0;
			if(tabName.equals(_ordinarytabName)){
				// setStaffData runs first so that _isElite is set before the 4113 reply arrives,
				// because bindFurtherSkillData routes that reply by it.
				setStaffData(0);
				_slid.createNeedSkills(_tempTV, _staffFurEduReqSkillLL1,false);
				if(_orlSize ==0) {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_furedu_errorTip);
					PopupViewMgr.getInstance().showMessage(msg,2);
					return;
				}
			}
			else {
				setStaffData(1);
				_slid.createNeedSkills(_tempTV, _staffFurEduReqSkillLL2,true);
				if(_eliSize ==0) {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_furedu_errorTip);
					PopupViewMgr.getInstance().showMessage(msg,2);
					return;
				}
			}
			
			Map<String, String> obj = new HashMap<String, String>();
			// _empId is assigned here. Pay clicks do nothing while it is null, so they work only
			// after this request or the one in show() has been sent.
			_empId = Integer.toString(_slid.StaffData.StaffId);
			obj.put("StaffId",_empId);
			obj.put("Cream","1");
			Client.getInstance().sendRequestWithWaiting(4113, "StaffUI.SkillUpCall", obj);
			
		}
	};
		
	/**
	 * Called by the ordinary adapter with the selection's total cost. A negative value is ignored,
	 * 0 disables both pay buttons, and a positive value enables them. For example, 120 shows "120"
	 * and "/120" and sets _needGlodCoin to 120.
	 */
	private StaffSkillFureduGVAadapter.ShowCostCallback showCost = new StaffSkillFureduGVAadapter.ShowCostCallback() {
		
		@Override
		public void show(int glodCoin) {
			if(glodCoin >= 0){
				String gC = Integer.toString(glodCoin);
				_staffFureduCostIRMCTV1.setMoneyText(gC,"/"+gC);
				_needGlodCoin = glodCoin;
				if(glodCoin>0){
					_staffFurEduGoldPayBtn1.setEnabled(true);
					_staffFurEduSPayBtn1.setEnabled(true);
				}else{
					_staffFurEduGoldPayBtn1.setEnabled(false);
					_staffFurEduSPayBtn1.setEnabled(false);
				}
			}
		}
	};
	
	/**
	 * Same as showCost but for the elite tab's widgets. Both callbacks write the same
	 * _needGlodCoin.
	 */
	private StaffSkillFureduGVAadapter.ShowCostCallback showCost2 = new StaffSkillFureduGVAadapter.ShowCostCallback() {
		
		@Override
		public void show(int glodCoin) {
			if(glodCoin >= 0){
				String gC = Integer.toString(glodCoin);
				_staffFureduCostIRMCTV2.setMoneyText(gC,"/"+gC);
				_needGlodCoin = glodCoin;
				if(glodCoin>0){
					_staffFurEduGoldPayBtn2.setEnabled(true);
					_staffFurEduSPayBtn2.setEnabled(true);
				}else{
					_staffFurEduGoldPayBtn2.setEnabled(false);
					_staffFurEduSPayBtn2.setEnabled(false);
				}
			}
		}
	};
	
	//普通技能
	private View.OnClickListener onClickBtnFun = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Checks run in order (empty grid, then empty selection, then gold balance), and each
			// failure shows a message and stops.
			if(_empId != null){
				if(_ordinaryGVAdapter.getCount() == 0){
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillFur);
					PopupViewMgr.getInstance().showMessage(msg,2);
					return;
				}
				String selIds = _ordinaryGVAdapter.getCurSelItemStr();
				if(selIds == null || selIds.length() == 0){
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillSel);
					PopupViewMgr.getInstance().showMessage(msg,2);
					return;
				}
				// The selection is stored in the shared static before the request, so a later
				// show() picks its tab from these ids and the adapters reselect them.
				StaffHandler.gCurSelSkillIdsFuredu = selIds;
				// A button tagged "Gold" gives coin type 1, and any other tag (the "Silver"
				// button) gives 2.
				int coinType = 2;
				if(view.getTag().toString().equals("Gold")){
					coinType = 1;
				}
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				// Only coin type 1 is checked against the player's gold here; type 2 is sent
				// without a balance check.
				if(coinType == 1 && pi.playerinfo.getUsergold() < _needGlodCoin){
					PopupViewMgr.getInstance().showNoGoldPanel(_needGlodCoin);
				}else{
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId",_empId);
					obj.put("CoinType",Integer.toString(coinType));
					obj.put("SkillType",selIds);
					Client.getInstance().sendRequestWithWaiting(4134, "StaffUI.StaffSkillUp", obj);
				}
			}
		}
	};
	
	//名师技能
	private View.OnClickListener onClickBtnFun2 = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Same flow as the ordinary handler, but it reads the elite adapter's count and
			// selection.
			if(_empId != null){
				if(_eliteGVAdapter.getCount() == 0){
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillFur);
					PopupViewMgr.getInstance().showMessage(msg,2);
					return;
				}
				String selIds = _eliteGVAdapter.getCurSelItemStr();
				if(selIds == null || selIds.length() == 0){
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillSel);
					PopupViewMgr.getInstance().showMessage(msg,2);
					return;
				}
				StaffHandler.gCurSelSkillIdsFuredu = selIds;
				int coinType = 2;
				if(view.getTag().toString().equals("Gold")){
					coinType = 1;
				}
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				if(coinType == 1 && pi.playerinfo.getUsergold() < _needGlodCoin){
					PopupViewMgr.getInstance().showNoGoldPanel(_needGlodCoin);
				}else{
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId",_empId);
					obj.put("CoinType",Integer.toString(coinType));
					obj.put("SkillType",selIds);
					Client.getInstance().sendRequestWithWaiting(4134, "StaffUI.StaffSkillUp", obj);
				}
			}
		}
	};
		
		/**
		 * 
		 * 获取界面
		 * @return 技能进修的TabHost界面
		 */
		@Override
		public View getView() {
			return _mainHost;
		}
		/**
		 * 创建界面
		 * @param context 界面加载到的Context
		 * @param w 界面宽
		 * @param h 界面高
		 */
		@Override
		public void init(Context context,int w,int h) {
			_context = context;		
			// setup() is required on a TabHost built in code before any tab can be added.
			_mainHost = new TabHostFixedStyle(_context);
			_mainHost.setup();
			_mainHost.setOnTabChangedListener(onMainTabChangeListener);
			
			// Both tab bodies live in this one inflated layout, and each tab's content is picked
			// from it by view id.
			RelativeLayout rl =(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_furedu_view, null,false);
			_mainHost.getTabContentView().addView(rl);
			
		 	
			_ordinarytabName = context.getResources().getString(R.string.lan_employee_type_title_SkillFurther_odinary);
			// Only the ordinary tab is added here. The elite tab is added in show() when the staff
			// qualifies.
			_mainHost.addTab(_mainHost.newTabSpec(_ordinarytabName)
	                .setIndicator(TabHostFixedStyle.createTabBtn(context, _ordinarytabName))
	                .setContent(R.id.staffOrdinaryFurEduTab));
			
			_elitetabName = context.getResources().getString(R.string.lan_employee_type_title_SkillFurther_elite);
			
			
			// Both tab bodies reuse the same child ids, so each lookup is scoped to its own tab
			// container.
			_staffOrdinaryTab = (RelativeLayout) rl.findViewById(R.id.staffOrdinaryFurEduTab);
			_tempTV1 = (TextView)_staffOrdinaryTab.findViewById(R.id.tempTV1);
			_staffFurEduReqSkillLL1 = (LinearLayout)_staffOrdinaryTab.findViewById(R.id.staffFurEduReqSkillLL);
			_staffFurEduGoldPayBtn1 = (Button) _staffOrdinaryTab.findViewById(R.id.staffFurEduGoldPayBtn);
			_staffFurEduSPayBtn1 = (Button) _staffOrdinaryTab.findViewById(R.id.staffFurEduSPayBtn);
			_staffFureduCostIRMCTV1 = (ImRichMoneyCostTV) _staffOrdinaryTab.findViewById(R.id.staffFureduCostIRMCTV);
			// Pay buttons start disabled until a cost callback reports a positive cost. Their tags
			// are read by the click handlers.
			_staffFurEduGoldPayBtn1.setEnabled(false);
			_staffFurEduGoldPayBtn1.setTag("Gold");
			_staffFurEduGoldPayBtn1.setOnClickListener(onClickBtnFun);
			_staffFurEduSPayBtn1.setEnabled(false);
			_staffFurEduSPayBtn1.setTag("Silver");
			_staffFurEduSPayBtn1.setOnClickListener(onClickBtnFun);
			
			_staffEliteTab = (RelativeLayout)rl.findViewById(R.id.staffEliteFurEduTab);
			_tempTV2 =  (TextView)_staffEliteTab.findViewById(R.id.tempTV1);
			_staffFurEduReqSkillLL2 = (LinearLayout)_staffEliteTab.findViewById(R.id.staffFurEduReqSkillLL);
			_staffFurEduGoldPayBtn2 = (Button) _staffEliteTab.findViewById(R.id.staffFurEduGoldPayBtn);
			_staffFurEduSPayBtn2 = (Button) _staffEliteTab.findViewById(R.id.staffFurEduSPayBtn);
			_staffFureduCostIRMCTV2 = (ImRichMoneyCostTV)_staffEliteTab.findViewById(R.id.staffFureduCostIRMCTV);
			_staffFurEduGoldPayBtn2.setEnabled(false);
			_staffFurEduGoldPayBtn2.setTag("Gold");
			_staffFurEduGoldPayBtn2.setOnClickListener(onClickBtnFun2);
			_staffFurEduSPayBtn2.setEnabled(false);
			_staffFurEduSPayBtn2.setTag("Silver");
			_staffFurEduSPayBtn2.setOnClickListener(onClickBtnFun2);
			
			_staffOrdinaryFureduGV = (GridView)_staffOrdinaryTab.findViewById(R.id.staffFureduGV);
			// Each grid gets its own adapter, tied to its own cost callback.
			_ordinaryGVAdapter = new StaffSkillFureduGVAadapter(context, showCost);
			_staffOrdinaryFureduGV.setAdapter(_ordinaryGVAdapter);
			
			_staffEliteFureduGV = (GridView)_staffEliteTab.findViewById(R.id.staffFureduGV);
			_eliteGVAdapter = new StaffSkillFureduGVAadapter(context,showCost2);
			_staffEliteFureduGV.setAdapter(_eliteGVAdapter);
			
		}

		/**
		 * 显示时调用，根据员工信息初始化标签页和选中技能
		 */
		@Override
		public void show() {
			// 绑定观察者
			Client.getInstance().registerObserver(this);
			// Data of any other type leaves the tabs as they were and only resizes the buttons.
			if(getData() instanceof StaffInfos.tagStaffFullInfo){
				_slid = (StaffInfos.tagStaffFullInfo) getData();
				if(_slid == null || _slid.StaffData == null)return;
				// The elite tab is added only when Global.stockId is positive and the staff's
				// Cream is 1. Otherwise the skill list is requested right here and the required
				// skills are drawn into the ordinary tab.
				if (Global.stockId > 0 && _slid.StaffData.Cream == 1) {
					_mainHost.addTab(_mainHost.newTabSpec(_elitetabName)
			                .setIndicator(TabHostFixedStyle.createTabBtn(_context, _elitetabName))
			                .setContent(R.id.staffEliteFurEduTab));
				}else{
					Map<String, String> obj = new HashMap<String, String>();
					_empId = Integer.toString(_slid.StaffData.StaffId);
					obj.put("StaffId",_empId);
					obj.put("Cream","1");
					Client.getInstance().sendRequestWithWaiting(4113, "StaffUI.SkillUpCall", obj);
					_slid.createNeedSkills(_tempTV1, _staffFurEduReqSkillLL1,false);
				}
				
				// The counts must be ready before the tab is chosen below, because both the
				// fallback choice and onTabChanged read them.
				recordSkillSize();
				
				// Required skills are preselected only when no selection is remembered from an
				// earlier pay click.
				if(TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsFuredu)){
					setNeedSelItem(_slid);
				}
				
				if(!TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsFuredu)){
					// The first selected id picks the tab: "18,20" selects tab 1 (elite) because
					// 18 is 16 or more, and "3,5" selects tab 0. An empty first element leaves the
					// tab unchanged.
					_curSelItemIds = StaffHandler.gCurSelSkillIdsFuredu.split(",");
					if (!TextUtils.isEmpty(_curSelItemIds[0])){
						// 技能ID大于等于16的为名师技能
						if(Integer.valueOf(_curSelItemIds[0]) >= 16){
							_mainHost.setCurrentTab(1);
						}else{
							_mainHost.setCurrentTab(0);
						}
					}
				}else{
					// With no selection remembered, the ordinary tab opens if the staff has any
					// ordinary skill, and otherwise tab 1 opens.
					if(_orlSize > 0){
						_mainHost.setCurrentTab(0);
					}else{
						_mainHost.setCurrentTab(1);
					}
				}
				
			}
			
			// All four pay buttons take three quarters of the ordinary gold button's measured
			// width; for example, 200 px gives 150 px. It is measured here, as show() comes
			// before the window's first layout.
			_staffFurEduGoldPayBtn1.measure(0, 0);
			int w = _staffFurEduGoldPayBtn1.getMeasuredWidth()*3/4;
	    	
	    	_staffFurEduGoldPayBtn1.getLayoutParams().width = w;
	    	_staffFurEduSPayBtn1.getLayoutParams().width = w;
	    	
	    	_staffFurEduGoldPayBtn2.getLayoutParams().width = w;
	    	_staffFurEduSPayBtn2.getLayoutParams().width = w;
		}
		
		/**
		 * Parses each key from _slid.getKeyList() as an integer and adds it to a counter. For
		 * example, keys 2, 9 and 17 add 2 to _orlSize and 1 to _eliSize. A key that is not a
		 * number throws NumberFormatException.
		 */
		public void recordSkillSize(){
			ArrayList<String> skillSize = _slid.getKeyList();
			if(skillSize.size() !=0){
				for (int i = 0;i < skillSize.size();i++) {
					if(Integer.valueOf(skillSize.get(i)) <= 15){
						_orlSize =_orlSize + 1;
					} else if(Integer.valueOf(skillSize.get(i)) >= 16){
						_eliSize =_eliSize +1;
					}
				}
			}
		}
		
		/**
		 * An argument of 0 selects the ordinary tab and any other value the elite tab. In both
		 * cases the cost shows 0, the adapter's selection is cleared, and both pay buttons are
		 * disabled until a new cost arrives.
		 */
		private void setStaffData(int i){
			if(i == 0){
				_tempTV = _tempTV1;
				_isElite = false;
				_staffFurEduGoldPayBtn = _staffFurEduGoldPayBtn1;
				_staffFurEduSPayBtn = _staffFurEduSPayBtn1;
				_staffFureduCostIRMCTV1.setMoneyText("0",null);
				_ordinaryGVAdapter.clearSelect();
			}else{
				_tempTV = _tempTV2;
				_isElite = true;
				_staffFurEduGoldPayBtn = _staffFurEduGoldPayBtn2;
				_staffFurEduSPayBtn = _staffFurEduSPayBtn2;
				_staffFureduCostIRMCTV2.setMoneyText("0",null);
				_eliteGVAdapter.clearSelect();
			}
			_staffFurEduGoldPayBtn.setEnabled(false);
			_staffFurEduSPayBtn.setEnabled(false);
		}
		

		/**
		 * After close, _empId is null, so pay clicks do nothing until a new skill request sets it
		 * again.
		 */
		@Override
		public void close() {
			
			// 取消绑定的观察者
			Client.getInstance().unRegisterObserver(this);
			_ordinaryGVAdapter.clearSelect();
			_empId = null;
			_needGlodCoin = 0;
			_staffFurEduGoldPayBtn1.setEnabled(false);
			_staffFurEduSPayBtn1.setEnabled(false);
		}

		@Override
		public void onToolBtnClick(int tag) {
			// Opens HelpView full screen with the argument "22". The tag is not used.
			PopupViewMgr.getInstance().popupView(2451, HelpView.class, "22", Global.screenWidth,Global.screenHeight,0,true,true,false);
		}
		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			// Other event ids are ignored.
			switch(iEvent){
				case 4113://服务器返回的技能信息
					JSONObject furtherSkill = (JSONObject)aData;
					// The JSON reply is converted to tagFurtherSkill. A null result is handled in
					// bindFurtherSkillData by passing null to the adapter.
					_furtherSkill = (StaffInfos.tagFurtherSkill)Utils.getObjFromeJSONObject(furtherSkill,StaffInfos.tagFurtherSkill.class);
					bindFurtherSkillData();
					break;
				case 4134://技能获取成功
					// The popup closes first, then the process view shows, and the reply is
					// wrapped in tagStaffActionBack and sent to other observers as event 589824.
					PopupViewMgr.getInstance().closeWindowById(getId());
					showProcess();
					Client.getInstance().notifyObservers(589824,iResultCode,new StaffInfos.tagStaffActionBack((JSONObject)aData));
					break;
			}
		}
		
		/**
		 * 
		 * 如果界面没有点进去，技能ID设置初始值
		 * @param _slid 当前员工信息实体
		 */
		private void setNeedSelItem(StaffInfos.tagStaffFullInfo _slid){
			// The skill map is picked by Job: 4 uses BuildSkill, 3 uses DepSkill, and 11 or 21 use
			// ShipSkill. Any other job, or a null map, returns without changing the selection.
			Map<Integer, ?> temp = null;
			// Repeats the check in show(), so a remembered selection is never overwritten.
			if(!TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsFuredu))return; 
			if (_slid.StaffData.Job == 4 && _slid.StaffData.BuildSkill != null) {
				temp = _slid.StaffData.BuildSkill;
			} else if (_slid.StaffData.Job == 3 && _slid.StaffData.DepSkill != null) {
				temp = _slid.StaffData.DepSkill;
			} else if ((_slid.StaffData.Job == 11 || _slid.StaffData.Job == 21) && _slid.StaffData.ShipSkill != null) {
				temp = _slid.StaffData.ShipSkill;
			} else {
				return;
			}
			StringBuffer ret = new StringBuffer(50);
			ret.setLength(0);
			// Collects keys whose entry has Bool equal to 0. For entries 3 (Bool 0), 5 (Bool 1)
			// and 7 (Bool 0), the result is "3,7", in the map's own key order.
			for (int key : temp.keySet()) {
				StaffInfos.tagNeedSkill ns = (StaffInfos.tagNeedSkill) temp.get(key);
				if (ns != null && ns.Bool == 0) {
					ret.append(key + ",");
				}
			}
			String tmp = ret.toString().trim();
			// Drops the trailing comma. If no key matched, an empty string is stored, and show()
			// treats that as no selection.
			if (tmp.endsWith(",")) {
				tmp = tmp.substring(0, tmp.length() - 1);
			}
			StaffHandler.gCurSelSkillIdsFuredu = tmp;
		}
		
		
		
		/**
		 * 显示加载界面
		 */
		public void showProcess() {
			ProcessHandler.showADProcess(101);
		}
		
		/**
		 * The reply goes to the adapter of the tab last chosen by setStaffData. A null reply
		 * clears that grid. Otherwise the array is loaded and the shared selection ids are
		 * applied, so preselected required skills show as selected.
		 */
		private void bindFurtherSkillData(){
			if(!_isElite){
				if(_furtherSkill == null){
					_ordinaryGVAdapter.setArrData(null, _isElite);
				}else{
					_ordinaryGVAdapter.setArrData(_furtherSkill.SkillArr, _isElite);
					_ordinaryGVAdapter.setCurSelItemStr(StaffHandler.gCurSelSkillIdsFuredu);//如果有需求技能选中
				}
			}else{
				if(_furtherSkill == null){
					_eliteGVAdapter.setArrData(null, _isElite);
				}else{
					_eliteGVAdapter.setArrData(_furtherSkill.SkillArr, _isElite);
					_eliteGVAdapter.setCurSelItemStr(StaffHandler.gCurSelSkillIdsFuredu);//如果有需求技能选中
				}
			}
		}

}
