/*
 * Runs a two-tab popup where the player swaps one of a staff member's skills for another and pays
 * in gold or a second currency. show sends request 4115 for the first skill list. handleEvent
 * routes each reply either to bindSkillItem, which fills the first tab and may add the second tab
 * and request its list, or straight into the second tab's grids. Grid selection callbacks write
 * the chosen ids into StaffHandler's static fields and into ownId/toId; the tab listener, the
 * pay-button handler and close read or reset these. A confirmed payment sends request 4136, whose
 * reply closes the popup and is passed on to other observers.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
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
import com.renronex.imrich.ui.adapter.StaffSkillChangeGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as an observer in show and unregisters in close, so handleEvent gets server
 * replies between those two calls.
 */
public class StaffSkillChangeView extends IPopupView implements IObserver{
	private Context _context;
	/**技能改造界面*/
	private TabHostFixedStyle _mainHost;
	/**第一个技能改造界面*/
	private RelativeLayout _staff2SkillProTab;
	/**第二个技能改造界面*/
	private RelativeLayout _staff2SkillShopTab;
	/**第一个界面埃利特币消耗*/
	private ImRichMoneyCostTV _staff2PIMCTV;
	/**第二个界面埃利特币消耗*/
	private ImRichMoneyCostTV _staff2SIMCTV;
	/**金币支付*/
	private Button _staffChangeGoldPayBtn; 
	/**埃利特支付*/
	private Button _staffChangeSPayBtn;
	/**金币支付*/
	private Button _staff2SGoldPayBtn; 
	/**埃利特支付*/
	private Button _staff2SSPayBtn;
	
	/**第一个界面已有技能*/
	private GridView _staffFurEduHaveGV;
	/**第二个界面原有技能*/
	private GridView _staffFurEduHave2GV;
	/**第一个界面需求技能栏*/
	private LinearLayout _staffFurEduNeedLL;
	/**第二个界面需求技能栏*/
	private LinearLayout _staffFurEduNeedLL2;
	/**第一个界面目标技能*/
	private GridView _staffFurEdu2ProSkillGV;
	/**第二个界面目标技能*/
	private GridView _staffFurEdu2ShopGV;
	/**第一个界面需求技能区域*/
	private RelativeLayout _needSkillRL1;
	/**第一个界面需求技能文本*/
	private TextView _needSkillTV1;
	/**第二个界面需求技能区域*/
	private RelativeLayout _needSkillRL2;
	/**第二个界面需求技能文本*/
	private TextView _needSkillTV2;
	/**支付方式*/
	private int _payBy = 0;
	/**支付所需金币*/
	private int _needGlodCoin = 0;
	/**员工ID*/
	private int _empId = 0;
	/**第一个标签名称*/
	private String _tab2PRO;
	/**第二个标签名称*/
	private String _tab2BUSI;
	/**
	 * Owned-skill grid of the first tab; its selection callback stores StaffHandler.gOwnId1.
	 */
	private StaffSkillChangeGVAadapter _haveGVAdapter;
	/**第二个界面原有技能Adapter*/
	private StaffSkillChangeGVAadapter _haveGV2Adapter;
	/**
	 * Target-skill grid of the first tab; its selection callback stores StaffHandler.gToId1 and
	 * the price.
	 */
	private StaffSkillChangeGVAadapter _toProGVAdapter;
	/**第二个界面换技能Adapter*/
	private StaffSkillChangeGVAadapter _toShopGVAdapter;
	/**是否已经请求了精英技能*/
	private boolean _isRequestElite = false;
	/**技能改造数据*/
	private StaffInfos.tagSkillChange _skillItems;
	/**普通技能数量*/
	private int _orlSize = 0;
	/**埃利特技能数量*/
	private int _eliSize = 0;
	/**是否首次执行*/
	private boolean _isFirst= false;
	/**上部技能ID*/
	public int ownId = 0;
	/**下部技能ID*/
	public int toId = 0;
	/**
	 * Replaced in isBuildStaff by the server's ChangeFirst.Up map; owned skills whose ids match
	 * none of its values are greyed.
	 */
	public Map<Integer,Integer> skillid = new HashMap<Integer, Integer>();
	/**兼容问题--请求回来后自适应*/
	private int WIDTH;
	/**专业技能ID*/
	public static final int PRO_SKILLS[] = {1,2,3,4,5,6,7,8,9,10};
	/**商店技能ID*/
	public static final int SHOP_SKILLS[] = {11,12,13,14,15};
	/**
	 * 标签切换事件
	 */
	private TabHost.OnTabChangeListener onTabchange = new TabHost.OnTabChangeListener(){
		@Override
		public void onTabChanged(String tabId) {
				//上部技能ID
				ownId = 0;
				//下部技能ID
				toId = 0;
				// Tab ids are the label strings, so comparing with _tab2PRO picks the first tab;
				// every other id is treated as the second tab.
				if(tabId.equals(_tab2PRO)){
					StaffHandler.gStaffChangeUIID = 1;
					ownId = StaffHandler.gOwnId1;
					toId = StaffHandler.gToId1;
					// _orlSize is the owned-skill count of the first reply, set in bindSkillItem;
					// zero means there is nothing to change.
					if(_orlSize == 0){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillChange1),
								2);
					}
				}else{
					StaffHandler.gStaffChangeUIID = 2;
					ownId = StaffHandler.gOwnId2;
					toId = StaffHandler.gToId2;
					// _isFirst is set by bindSkillItem just before it switches to this tab itself;
					// at that moment the second reply has not arrived and _eliSize is still 0, so
					// the flag suppresses that one warning and is then cleared.
					if(_eliSize == 0&& !_isFirst){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillChange2),
								2);
					}
					_isFirst = false;
				}
		}
	};
	/**上部选择*/
	private StaffSkillChangeGVAadapter.ItemSelectCallback havaGVItemSel = new StaffSkillChangeGVAadapter.ItemSelectCallback(){
		@Override
		public void onSelect(Object[] obj) {
			// Owned-skill items carry an ArrayList at index 3 and the skill id as a Double at
			// index 1; anything else clears the price display.
			if(obj!=null && obj.length>=4 && obj[3] instanceof ArrayList){
				StaffHandler.gOwnId1 = ((Double)obj[1]).intValue();
				ownId = StaffHandler.gOwnId1;
				toId = StaffHandler.gToId1;
				// The price comes from the target already selected; choosing the same skill on
				// both sides blanks it, e.g. own 7 and target 7 show an empty amount.
				int cost = _toProGVAdapter.getCurSelCost();
				_staff2PIMCTV.setMoneyText(""+cost,"/"+cost);
				if(ownId == toId){
					_staff2PIMCTV.setMoneyText("","/");
				}
			}else{
				_staff2PIMCTV.setMoneyText("","/");
			}
		
		}
	};
	/**第二个界面上部选择*/
	private StaffSkillChangeGVAadapter.ItemSelectCallback havaGVItemSel2 = new StaffSkillChangeGVAadapter.ItemSelectCallback(){
		@Override
		public void onSelect(Object[] obj) {
			// Same as havaGVItemSel, but for the second tab's gOwnId2, gToId2 and price view.
			if(obj!=null && obj.length>=4 && obj[3] instanceof ArrayList){
				StaffHandler.gOwnId2 = ((Double)obj[1]).intValue();
				ownId = StaffHandler.gOwnId2;
				toId = StaffHandler.gToId2;
				int cost = _toShopGVAdapter.getCurSelCost();
				_staff2SIMCTV.setMoneyText(""+cost,"/"+cost);
				if(ownId == toId){
					_staff2SIMCTV.setMoneyText("","/");
				}
			}else{
				_staff2SIMCTV.setMoneyText("","/");
			}
		}
	};
	/**下部选择*/
	private StaffSkillChangeGVAadapter.ItemSelectCallback toProItemSel2 = new StaffSkillChangeGVAadapter.ItemSelectCallback(){
		@Override
		public void onSelect(Object[] obj) {
			// Target items carry their price as a Double at index 3; the gStaffChangeUIID check,
			// kept by onTabchange, lets this grid act only while the first tab is current.
			if(obj!=null && obj.length>=4 && obj[3] instanceof Double
					&& StaffHandler.gStaffChangeUIID != 2)
			{
				_needGlodCoin = ((Double)obj[3]).intValue();
				StaffHandler.gToId1 = ((Double)obj[1]).intValue();
				toId = StaffHandler.gToId1;
				String costStr = Integer.toString(_needGlodCoin);
				_staff2PIMCTV.setMoneyText(costStr,"/"+costStr);
				// Pay buttons start disabled and are enabled only here and in toShopGVItemSel2; a
				// price of 0 keeps both disabled.
				boolean isEnabled = _needGlodCoin > 0;
				_staffChangeGoldPayBtn.setEnabled(isEnabled);
				_staffChangeSPayBtn.setEnabled(isEnabled);
			}
		}
	};
	/**第二个界面下部选择*/
	private StaffSkillChangeGVAadapter.ItemSelectCallback toShopGVItemSel2 = new StaffSkillChangeGVAadapter.ItemSelectCallback(){
		@Override
		public void onSelect(Object[] obj) {
			// Mirror of toProItemSel2 for the second tab, acting only while gStaffChangeUIID is 2.
			if(obj!=null && obj.length>=4 && obj[3] instanceof Double
					&& StaffHandler.gStaffChangeUIID == 2)
			{
				_needGlodCoin = ((Double)obj[3]).intValue();
				StaffHandler.gToId2 = ((Double)obj[1]).intValue();
				toId = StaffHandler.gToId2;
				String costStr = Integer.toString(_needGlodCoin);
				_staff2SIMCTV.setMoneyText(costStr,"/"+costStr); 
				boolean isEnabled = _needGlodCoin > 0;
				_staff2SGoldPayBtn.setEnabled(isEnabled);
				_staff2SSPayBtn.setEnabled(isEnabled);
			}
		}
	};
	/**
	 * Shared by all four pay buttons: the button decides the payment code (1 gold, 2 the other
	 * currency), and the current tab decides which target grid supplies the price.
	 */
	private View.OnClickListener checkClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			String msg = "";
			if(v == _staffChangeGoldPayBtn){
				_payBy = 1;//金币
			}
			if(v == _staffChangeSPayBtn){
				_payBy = 2;//埃利特币
			}
			if(v == _staff2SGoldPayBtn){
				_payBy = 1;//金币
			}
			if(v == _staff2SSPayBtn){
				_payBy = 2;//埃利特币
			}
			// Rereads the price from the current tab's selected target rather than using
			// _needGlodCoin as left by the last selection callback, which both tabs write.
			_needGlodCoin = StaffHandler.gStaffChangeUIID == 2 ? _toShopGVAdapter.getCurSelCost() : _toProGVAdapter.getCurSelCost();
			// The msg.length() checks keep the first failing check's text: a missing owned skill
			// is reported before a missing target.
			if(ownId == 0 && msg.length() == 0)
			{
				msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_chgTip1);
			}
			if(toId == 0 && msg.length() == 0)
			{
				msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_chgTip2);
			}
			if(msg.length() > 0)
			{
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}
			else
			{
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				// Only gold payments are checked against the player's balance here; payment code 2
				// is not checked locally.
				if(_payBy == 1 && pi.playerinfo.getUsergold() < _needGlodCoin)
				{
					//金币不足
					PopupViewMgr.getInstance().showNoGoldPanel(_needGlodCoin);
				}
				else if(_skillItems != null && _skillItems.LearningSkill != null && _skillItems.LearningSkill.containsKey(toId)){
					
					// When the target skill is a key of the server's LearningSkill map, the player
					// must confirm before the request is sent.
					final String[][] btns = {
							{
								ResMgr.getInstance().getString(R.string.language_type_tag_okbtn),
								"0"
							},
							{
								ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn),
								"0"
							}
						};
					
					// The skill's display name is looked up by a key ending in the target id, e.g.
					// toId 12 gives "lan_employee_type_tag_skillid12", and fills the tip text.
					String[] replaces = {LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+toId,null,null)};
					String title = ResMgr.getInstance().getString(R.string.language_type_tag_tip);
					String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_tip2,replaces);
					PopupViewMgr.getInstance().messageBox(title, 0, content, 0, 0, btns, new View.OnClickListener() {
						@Override
						public void onClick(View clickedView) {
							PopupViewMgr.getInstance().closeTopWindow();
							// Either button closes the box first; only a click whose view tag
							// equals the OK label in btns[0][0] goes on to send the request.
							if(clickedView.getTag().toString().equals(btns[0][0])){
								onClickBtnFun();
							}
						}
					});
					return;
				}else{
					onClickBtnFun();
				}
			}
		}
	};
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		// setup() has to run before addTab on a TabHost built in code rather than from a layout.
		_mainHost.setup();
		//技能改造界面
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_skill_change_view, null, false);
		// Both tab pages live in one inflated layout; each tab later points at one of them by view
		// id.
		_mainHost.getTabContentView().addView(rl);
		_staff2SkillProTab = (RelativeLayout) rl.findViewById(R.id.staff2SkillProTab);
		_staff2SkillShopTab = (RelativeLayout) rl.findViewById(R.id.staff2SkillShopTab);
		/********************第一个界面**********************/		
		_staffChangeGoldPayBtn = (Button) _staff2SkillProTab.findViewById(R.id.staffChangeGoldPayBtn);
		_staffChangeSPayBtn = (Button) _staff2SkillProTab.findViewById(R.id.staffChangeSPayBtn);
		_staff2PIMCTV = (ImRichMoneyCostTV) _staff2SkillProTab.findViewById(R.id.staff2PIMCTV);
		_staffFurEduHaveGV = (GridView) _staff2SkillProTab.findViewById(R.id.staffFurEduHaveGV);
		_needSkillRL1 = (RelativeLayout) _staff2SkillProTab.findViewById(R.id.needSkillRL1);
		_needSkillTV1 = (TextView) _staff2SkillProTab.findViewById(R.id.needSkillTV1);
		_staffFurEduNeedLL = (LinearLayout) _staff2SkillProTab.findViewById(R.id.staffFurEduNeedLL);
		_staffFurEdu2ProSkillGV = (GridView) _staff2SkillProTab.findViewById(R.id.staffFurEdu2ProSkillGV);
		
		/********************第二个界面**********************/
		_staff2SGoldPayBtn = (Button) _staff2SkillShopTab.findViewById(R.id.staff2SGoldPayBtn);
		_staff2SSPayBtn = (Button) _staff2SkillShopTab.findViewById(R.id.staff2SSPayBtn);
		_staff2SIMCTV = (ImRichMoneyCostTV) _staff2SkillShopTab.findViewById(R.id.staff2SIMCTV);
		_staffFurEduHave2GV = (GridView) _staff2SkillShopTab.findViewById(R.id.staffFurEduHave2GV);
		_needSkillRL2 = (RelativeLayout) _staff2SkillShopTab.findViewById(R.id.needSkillRL2);
		_needSkillTV2 = (TextView) _staff2SkillShopTab.findViewById(R.id.needSkillTV2);
		_staffFurEduNeedLL2 = (LinearLayout) _staff2SkillShopTab.findViewById(R.id.staffFurEduNeedLL2);
		_staffFurEdu2ShopGV = (GridView) _staff2SkillShopTab.findViewById(R.id.staffFurEdu2ShopGV);
		
		// Owned-skill adapters get no id list and target adapters a fixed id array; each adapter
		// reports selections through its own callback field.
		_haveGVAdapter = new StaffSkillChangeGVAadapter(context,null,havaGVItemSel);
		_staffFurEduHaveGV.setAdapter(_haveGVAdapter);
		
		//目标技能列表
		_toProGVAdapter = new StaffSkillChangeGVAadapter(context,SHOP_SKILLS,toProItemSel2);
		_staffFurEdu2ProSkillGV.setAdapter(_toProGVAdapter);
		//目标技能列表
		_toShopGVAdapter = new StaffSkillChangeGVAadapter(_context,PRO_SKILLS,toShopGVItemSel2);
		_staffFurEdu2ShopGV.setAdapter(_toShopGVAdapter);
		//原有技能列表
		_haveGV2Adapter = new StaffSkillChangeGVAadapter(_context,null,havaGVItemSel2);
		_staffFurEduHave2GV.setAdapter(_haveGV2Adapter);
		_staffChangeGoldPayBtn.setOnClickListener(checkClick);
		_staffChangeSPayBtn.setOnClickListener(checkClick);
		_staff2SGoldPayBtn.setOnClickListener(checkClick);
		_staff2SSPayBtn.setOnClickListener(checkClick);
		
		// Buttons stay disabled until a target with a positive price is chosen.
		_staffChangeGoldPayBtn.setEnabled(false);
		_staffChangeSPayBtn.setEnabled(false);
		_staff2SGoldPayBtn.setEnabled(false);
		_staff2SSPayBtn.setEnabled(false);
		
		_mainHost.setOnTabChangedListener(onTabchange);
		_mainHost.set_canFling(false);
		//标签名称
		if (StaffHandler.gCurSkillChangeUIID == 1){
			_tab2PRO = context.getResources().getString(R.string.lan_employee_type_tag_operatenew3);
			_tab2BUSI = context.getResources().getString(R.string.lan_employee_type_tag_operatenew4);
		}else{
			_tab2PRO = context.getResources().getString(R.string.lan_employee_type_tag_operatenew5);
			_tab2BUSI = context.getResources().getString(R.string.lan_employee_type_tag_operatenew6);
		}
		// Only the first tab is added here; bindSkillItem adds the second after the first reply
		// when its conditions hold.
		_mainHost.addTab(
				_mainHost.newTabSpec(_tab2PRO).setIndicator(TabHostFixedStyle.createTabBtn(context,_tab2PRO))
				.setContent(R.id.staff2SkillProTab));
	}

	@Override
	public void show() {
		// Registering before sending the request lets the 4115 reply reach handleEvent.
		Client.getInstance().registerObserver(this);
		if(getData() instanceof StaffInfos.tagStaffFullInfo){
			StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo) getData();
			if(slid != null && slid.StaffData != null){
				Map<String,String> obj = new HashMap<String,String>();
				obj.put("StaffId", Integer.toString(slid.StaffData.StaffId));
				// "Cream" 1 asks for the first tab's skill list; bindSkillItem later sends 2 for
				// the second tab.
				obj.put("Cream", "1");
				// _empId is kept for the StaffId field of the change request in onClickBtnFun.
				_empId =  slid.StaffData.StaffId;
				Client.getInstance().sendRequestWithWaiting(4115, "StaffUI.ChangeSkillCall", obj);
				if(StaffHandler.gCurSkillChangeUIID == 1){
					slid.createNeedSkills(_needSkillTV1,_staffFurEduNeedLL,false);
				}else{
					_needSkillRL1.setVisibility(View.GONE);
				}
			}
		}
		
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Resets per-opening fields and disables the pay buttons, but leaves StaffHandler's static
		// ids, so bindSkillItem reselects the same skills and tab on the next opening.
		_payBy = 0;
		_needGlodCoin = 0;
		_empId = 0;
		ownId = 0;
		toId = 0;
		_staffChangeGoldPayBtn.setEnabled(false);
		_staffChangeSPayBtn.setEnabled(false);
		_staff2SGoldPayBtn.setEnabled(false);
		_staff2SSPayBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// The help page depends on both the label set and the current tab, giving four
		// combinations and four page keys.
		if(StaffHandler.gCurSkillChangeUIID == 1){
			if(StaffHandler.gStaffChangeUIID != 2){
				PopupViewMgr.getInstance().popupView(2451, HelpView.class,
						"31",Global.screenWidth, Global.screenHeight,0,true,true,false);
			}
			else
			{
				PopupViewMgr.getInstance().popupView(2451, HelpView.class,
						"66",Global.screenWidth, Global.screenHeight,0,true,true,false);
			}
		}else{
			if(StaffHandler.gStaffChangeUIID != 2){
				PopupViewMgr.getInstance().popupView(2451, HelpView.class,
						"32",Global.screenWidth, Global.screenHeight,0,true,true,false);
			}
			else
			{
				PopupViewMgr.getInstance().popupView(2451, HelpView.class,
						"67",Global.screenWidth, Global.screenHeight,0,true,true,false);
			}
		}
	}

	@Override
	public void handleEvent(int iEvent,int iResultCode,Object aData) {
		switch (iEvent) {
		case 4115:
			JSONObject jsonData = (JSONObject) aData;
			// Each 4115 reply replaces _skillItems, so the second reply overwrites the first
			// list's data.
			_skillItems = Utils.getObjFromeJSONObject(jsonData, StaffInfos.tagSkillChange.class);
			if(_skillItems != null){
				// An empty owned list still runs bindSkillItem on the first reply, so the second
				// tab can be added; once the second list has been requested, an empty reply does
				// nothing, which keeps bindSkillItem from adding the tab and sending the request
				// again.
				if(_skillItems.HaveSkillArr.length == 0)
				{
					if(!_isRequestElite)
					{
						bindSkillItem();
					}
				}
				else
				{
					// Skill ids sit at index 1 of each row; a first owned id below 16 means the
					// first tab's list, e.g. 3 goes to bindSkillItem while 18 fills the second tab
					// directly.
					if(Double.valueOf(String.valueOf(_skillItems.HaveSkillArr[0][1])) < 16)
					{
						bindSkillItem();
					}
					else
					{
						// WIDTH is measured in bindSkillItem while handling the first reply, and
						// stays 0 if that reply had no owned skills.
						_haveGV2Adapter.setHeight(WIDTH);
						_toShopGVAdapter.setHeight(WIDTH);
						_eliSize = _skillItems.HaveSkillArr.length;
						_haveGV2Adapter.setArrData(_skillItems.HaveSkillArr,0);
						// With label set 1 the targets exclude skills already owned, in mode 1;
						// otherwise the raw NoSkillArr is shown in mode 2.
						if(StaffHandler.gCurSkillChangeUIID == 1){
							_toShopGVAdapter.setArrData(removeArrayItem(_skillItems.NoSkillArr,_skillItems.HaveSkillArr), 1);
						}else{
							_toShopGVAdapter.setArrData(_skillItems.NoSkillArr, 2);
						}
						isBuildStaff(_haveGV2Adapter,_toShopGVAdapter,StaffHandler.gOwnId2,_staff2SIMCTV);
					}
				}
			}
			break;
		case 4136:
			// Closes this popup and forwards the reply to other observers as event 851968 before
			// starting progress display 103.
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			Client.getInstance().notifyObservers(851968,
					iResultCode, new StaffInfos.tagStaffActionBack((JSONObject) aData));
			showProcess();
			break;
		}
	}
	/**
	 * 开启进度条
	 */
	public void showProcess(){
		ProcessHandler.showADProcess(103);
	}
	/**
	 * 绑定技能数据
	 */
	public void bindSkillItem(){
		// The null branch only clears all four grids.
		if( _skillItems == null)
		{
			_haveGVAdapter.setArrData(null,0);
			_toProGVAdapter.setArrData(null,0);
			_haveGV2Adapter.setArrData(null,0);
			_toShopGVAdapter.setArrData(null,0);
		}
		else
		{
			if(_skillItems.HaveSkillArr.length != 0){
				// WIDTH takes the smaller side of the second tab's target grid, e.g. 300 wide and
				// 120 high gives 120, and is passed to the adapters' setHeight.
				if(_staffFurEdu2ShopGV.getHeight()>_staffFurEdu2ShopGV.getWidth()){
					WIDTH = _staffFurEdu2ShopGV.getWidth();
				}else{
					WIDTH = _staffFurEdu2ShopGV.getHeight();
				}
				_haveGVAdapter.setHeight(WIDTH);
				_toProGVAdapter.setHeight(WIDTH);
				_orlSize = _skillItems.HaveSkillArr.length;
				
				_haveGVAdapter.setArrData(_skillItems.HaveSkillArr,0);
				if(StaffHandler.gCurSkillChangeUIID == 1){
					_toProGVAdapter.setArrData(removeArrayItem(_skillItems.NoSkillArr,_skillItems.HaveSkillArr), 0);
				}else{
					_toProGVAdapter.setArrData(removeArrayItem(_skillItems.NoSkillArr,_skillItems.HaveSkillArr), 2);
				}
				isBuildStaff(_haveGVAdapter,_toProGVAdapter,StaffHandler.gOwnId1,_staff2PIMCTV);
			}
			
			// The second tab is added only when Global.stockId is positive and the staff's Cream
			// value is non-zero; otherwise the method returns before the tab selection below.
			if(Global.stockId > 0){
				StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo) getData();
				if(slid == null || slid.StaffData == null 
						|| slid.StaffData.Cream == 0) return;
				_mainHost.addTab(_mainHost.newTabSpec(_tab2BUSI).setIndicator(TabHostFixedStyle.createTabBtn(_context,_tab2BUSI))
						.setContent(R.id.staff2SkillShopTab));

				Map<String,String> obj = new HashMap<String,String>();
				obj.put("StaffId", Integer.toString(slid.StaffData.StaffId));
				obj.put("Cream", "2");
				Client.getInstance().sendRequestWithWaiting(4115, "StaffUI.ChangeSkillCall", obj);
				
				if(StaffHandler.gCurSkillChangeUIID == 1){
					slid.createNeedSkills(_needSkillTV2,_staffFurEduNeedLL2,true);
				}else{
					_needSkillRL2.setVisibility(View.GONE);
				}
				// Marks the second list as requested so an empty second reply is ignored in
				// handleEvent.
				_isRequestElite = true;
			}
			// gStaffChangeUIID outlives close, so the popup reopens on the tab last used and
			// reselects the saved ids; _isFirst silences the empty-list warning that
			// setCurrentTab(1) would raise before the second reply arrives.
			if(StaffHandler.gStaffChangeUIID == 2 && _toShopGVAdapter != null){
				_isFirst = true;
				_mainHost.setCurrentTab(1);
				_toShopGVAdapter.setCurSelById(StaffHandler.gToId2);
				_haveGV2Adapter.setCurSelById(StaffHandler.gOwnId2);
			}else{
				_mainHost.setCurrentTab(0);
				_toProGVAdapter.setCurSelById(StaffHandler.gToId1);
				_haveGVAdapter.setCurSelById(StaffHandler.gOwnId1);
			}
			StaffHandler.isContinue = false;
		}
	}
	/** 设置灰色项 赋值*/
	private void isBuildStaff(StaffSkillChangeGVAadapter gvAadapter,StaffSkillChangeGVAadapter gvAadapter2,int ownId,ImRichMoneyCostTV staffTV){
		// Greys owned skills that may not be changed and, when a required job skill is offered as
		// a target, preselects it, greys every other target and shows its price.
		if(_skillItems.ChangeFirst != null)
		{
			Object[][] haveObject = _skillItems.HaveSkillArr;
			skillid = _skillItems.ChangeFirst.Up;
			ArrayList<Double> ids = new ArrayList<Double>();
			if(skillid != null)
			{
				// An owned id is added only when the last key is reached without a match, i.e. it
				// equals none of the Up values; e.g. Up values {3, 5} with owned 3 and 7 adds only
				// 7. An empty Up map adds nothing.
				for(int i = 0 ; i < haveObject.length;i++){
					int j = 0;
					for(int key:skillid.keySet()){
						++j;
						if(Double.valueOf(skillid.get(key).intValue()).equals((Double)haveObject[i][1])){
							break;
						}else{
							if(j == skillid.size()){
								ids.add((Double)haveObject[i][1]);
							}
						}
					}
				}

				StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo) getData();
				if(slid == null || slid.StaffData == null ) return;

				Object[][] targetSkill = removeArrayItem(_skillItems.NoSkillArr, _skillItems.HaveSkillArr);
				ArrayList<Double> ashingID = new ArrayList<Double>();
				Map<Integer, StaffInfos.tagNeedSkill> needSkill = null;
				List<Integer> needRemoveSkillId = new ArrayList<Integer>();
				// The required-skill map is picked by job code: 4, 3, 11 or 21, and 31 each read a
				// different map from the staff record.
				if (slid.StaffData.Job == 4)
					needSkill = slid.StaffData.BuildSkill;
				else if(slid.StaffData.Job == 3)
					needSkill = slid.StaffData.DepSkill;
				else if(slid.StaffData.Job == 11 || slid.StaffData.Job == 21)
					needSkill = slid.StaffData.ShipSkill;
				else if(slid.StaffData.Job == 31)
					needSkill = slid.StaffData.PerSkill;
				boolean isMeet = false;
				int select = 0;
				// An owned skill that is also required, and not greyed yet, is greyed and its key
				// dropped from the required set; e.g. Up values {3, 7}, owned 3 and 7, required
				// {7, 9}: 7 is greyed and only 9 remains.
				for(int key:needSkill.keySet()){
					for(int i = 0 ; i < haveObject.length;i++){
						if(Double.valueOf(key).equals(haveObject[i][1])){
							if( !ids.contains((Double)haveObject[i][1])){
								ids.add((Double)haveObject[i][1]);
								needRemoveSkillId.add(key);
							}
						}
					}
				}
				
				if(needRemoveSkillId.size() != 0){
					// A copy, so the staff record that the info window and the other skill windows
					// share keeps its required skills.
					needSkill = new HashMap<Integer, StaffInfos.tagNeedSkill>(needSkill);
					for(int key:needRemoveSkillId)
						needSkill.remove(key);
				}
				
				// For each remaining required skill, every other target id is collected; the first
				// required skill found among the targets is selected, the collected ids are greyed
				// and scanning stops, otherwise the list is cleared for the next key. Continuing
				// the example, targets 9 and 12 select 9 and grey 12.
				for(int key:needSkill.keySet()){
					for(int i =0;i<targetSkill.length - 1;i++){
						if(targetSkill[i] !=null){
							if(Double.valueOf(key).equals(targetSkill[i][1])){
								select = key;
								isMeet = true;
							}else{
								ashingID.add((Double)targetSkill[i][1]);
							}
						}
					}
					if(isMeet) {
						gvAadapter2.setGreyItem(ashingID);
						break;
					}else {
						if(ashingID.size() != 0)
							ashingID.clear();
					}
				}
				gvAadapter.setGreyItem(ids);
				if(select != 0){
					Double.valueOf(select).intValue();
				}
				// select stays 0 when no required skill is offered, and is passed to setCurSelById
				// as is.
				gvAadapter2.setCurSelById(select);
				int cost = gvAadapter2.getCurSelCost();
				staffTV.setMoneyText(""+cost,"/"+cost);
			}
		}		
	}
	/**过滤相同数组*/
	private Object[][] removeArrayItem(Object[][] longObjects,Object[][] shortObject){
		// Keeps row i of longObjects at slot i when its id at index 1 matches no row of
		// shortObject, leaving null in every other slot; e.g. ids [2, 5, 8] minus [5] give [row 2,
		// null, row 8, then 17 nulls]. An empty shortObject yields all nulls, and longObjects must
		// have at most 20 rows.
		Object[][] middleObjects = new Object[20][];
		for(int i=0;i<longObjects.length;i++){
			for(int j=0;j<shortObject.length;j++){
				if(longObjects[i][1].equals(shortObject[j][1])){
					break;
				}
				if(j == shortObject.length - 1){
					middleObjects[i] = longObjects[i];
				}
			}
		}
		return middleObjects;
	}
	/**
	 * 发送技能改造请求
	 */
	private void onClickBtnFun(){
		// Equal ids mean no change, so nothing is sent; the reply comes back to handleEvent as
		// 4136, and CoinType carries the payment code set in checkClick.
		if(ownId != toId){
			Map<String,String> obj = new HashMap<String,String>();
			obj.put("StaffId",  Integer.toString(_empId));
			obj.put("CoinType", Integer.toString(_payBy));
			obj.put("SkillType", Integer.toString(ownId));
			obj.put("ToSkill", Integer.toString(toId));
			Client.getInstance().sendRequestWithWaiting(4136, "StaffUI.StaffChangeSkill", obj);
		}
	}
}
