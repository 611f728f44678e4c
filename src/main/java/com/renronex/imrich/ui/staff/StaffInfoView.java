/*
 * Shows one staff member in a three-tab popup (info, foster, control) and reacts to the server's
 * replies about that member. init builds the tabs and binds the layout's views, and initData
 * attaches the listeners. show registers this view as an observer and calls initPanelData, which
 * clears the cached record and sends request 4133 for the staff id held as popup data. handleEvent
 * receives the reply, parses it into _staffFullInfo, and bindStaffData fills the views; later
 * action results call initPanelData again to refetch. close unregisters, resets the shared
 * StaffHandler selection fields and, when StaffHandler.gIsChange is set, notifies other observers.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.components.ImRichSkill2;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StaffInfoView extends IPopupView implements IObserver{
	private TabHost 			_mainHost;
	
	/**
	 * Kept from init for string lookups and dialogs opened later by the click listeners.
	 */
	private Context 			_context;
	/**
	 * Last parsed detail record for the shown staff member; null until a 4133 reply arrives, and
	 * cleared again by initPanelData and close, so every listener checks it before use.
	 */
	private StaffInfos.tagStaffFullInfo _staffFullInfo;
	
	/**
	 * Label of the control tab; onTabChanged compares the selected tab id against it to hide the
	 * tools button.
	 */
	private String	tabName4;
	private TextView _signTitleTV;
	private ImageView _staffDeploy, _staffGroup, _staffFire;
	/**
	 * Indexes 0 and 2 hold the labels of the deploy and fire buttons, which bindStaffData
	 * recolours by job state; index 1 is not recoloured.
	 */
	private TextView[] _staffDeployTV;
	private RelativeLayout _staffFaceRL, _staffSkillListLL, _scrollView2, _staffSkillListLL2;
	private ImageView _staffFaceImgV, _bigVIV;
	private ImageView _staffCheckImgV, _staffInfoNameImgV, _staffInfoExpImgV, _staffInfoPowerImgV, _staffInfoLoyaltyImgV;
	private TextView _staffLevelTV, _staffIQTV, _staffSalaryTV, _staffInfoNameTV, _staffInfoExpTV, _staffInfoPowerTV, _staffInfoLoyaltyTV;
	private Button _foster;
	
	private String	_staffFosterStr;
	private StaffSkillsFosterView _skillFosterView;
	
	/**
	 * Set by bindStaffData when Level exceeds 10 and handed to the deferred skill-list build.
	 */
	private boolean isElite;
	/**
	 * Static, so shared by every instance: initData sets it true and the first deferred skill-list
	 * build clears it, so only that build receives true.
	 */
	public static boolean first;
	
	
	/**
	 * One HTML colour per savvy grade, so savvy must be 0 to 4 or the lookups below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] cfgSavvyColor = { "#FFFFFF", "#00CC00", "#00CBFF", "#FF00FF", "#FF6600", };
	
	
	/**
	 * Builds an HTML font tag for a savvy grade; for example savvy 2 with Judge 1 looks up key
	 * "Savvy2" and wraps that text in color '#00CBFF', while Judge 0 gives an empty colour and
	 * "???" whatever the grade.
	 */
	public static String getSavvyStr(int savvy, int Judge){
		String color = cfgSavvyColor[savvy];
		String strlangage;
		if( Judge != 0 )
		{
			String[] lk = { "Savvy" + savvy, };
			strlangage = LanguageXmlMgr.getContent( "lan_employee_type_tag",lk,null);
		}
		else
		{
			color = "";
			strlangage = "???";
		}
		return "<font color='"+color+"'>"+strlangage+"</font>";
	}
	
	/**
	 * Wraps any name in the savvy grade's colour, e.g. savvy 1 gives "<font
	 * color='#00CC00'>name</font>".
	 */
	public static String getColorName(int savvy, String name){
		String color = cfgSavvyColor[savvy];
		return "<font color='"+color+"'>"+name+"</font>";
	}
	
	@Override
	public View getView() {
		return _mainHost;
	}
	
	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		LayoutInflater mi = LayoutInflater.from(context);
		RelativeLayout rl = (RelativeLayout) mi.inflate(R.layout.staff_info_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_employeeinfo);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffInfoTab));
		
		_staffFosterStr = context.getResources().getString(R.string.process_staff_foster);
		_mainHost.addTab(_mainHost.newTabSpec(_staffFosterStr).setIndicator(TabHostFixedStyle.createTabBtn(context, _staffFosterStr)).setContent(R.id.staffFosterTab));
		
		tabName4 = context.getResources().getString(R.string.lan_employee_type_tag_control);
		_mainHost.addTab(_mainHost.newTabSpec(tabName4).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName4)).setContent(R.id.staffcontrolTab));
		
		_signTitleTV = (TextView) rl.findViewById(R.id.signTitle);
		_staffDeploy = (ImageView) rl.findViewById(R.id.IV1);
		_staffGroup = (ImageView) rl.findViewById(R.id.imageView2);
		_staffFire = (ImageView) rl.findViewById(R.id.imageView3);
		
		_staffDeployTV = new TextView[3];
		_staffDeployTV[0] = (TextView) rl.findViewById(R.id.deployTV1);
		_staffDeployTV[1] = (TextView) rl.findViewById(R.id.deployTV2);
		_staffDeployTV[2] = (TextView) rl.findViewById(R.id.deployTV3);
		
		_staffFaceRL = (RelativeLayout) rl.findViewById(R.id.tempRL1);
		_staffFaceImgV = (ImageView) rl.findViewById(R.id.staffFaceImgV);
		_bigVIV = (ImageView) rl.findViewById(R.id.bigVIV);
		_staffCheckImgV = (ImageView) rl.findViewById(R.id.staffCheckImgV);
		_staffInfoNameImgV = (ImageView) rl.findViewById(R.id.staffInfoNameImgV);
		_staffInfoExpImgV = (ImageView) rl.findViewById(R.id.staffInfoExpImgV);
		_staffInfoPowerImgV = (ImageView) rl.findViewById(R.id.staffInfoPowerImgV);
		_staffInfoLoyaltyImgV = (ImageView) rl.findViewById(R.id.staffInfoLoyaltyImgV);
		_staffLevelTV = (TextView) rl.findViewById(R.id.staffLevelTV);
		_staffIQTV = (TextView) rl.findViewById(R.id.staffIQTV);
		_staffSalaryTV = (TextView) rl.findViewById(R.id.staffSalaryTV);
		_staffInfoNameTV = (TextView) rl.findViewById(R.id.staffInfoNameTV);
		_staffInfoExpTV = (TextView) rl.findViewById(R.id.staffInfoExpTV);
		_staffInfoPowerTV = (TextView) rl.findViewById(R.id.staffInfoPowerTV);
		_staffInfoLoyaltyTV = (TextView) rl.findViewById(R.id.staffInfoLoyaltyTV);
		_staffSkillListLL = (RelativeLayout) rl.findViewById(R.id.staffSkillListLL);
		_staffSkillListLL.setGravity(Gravity.CENTER);
		_scrollView2 = (RelativeLayout) rl.findViewById(R.id.scrollView2);
		_staffSkillListLL2 = (RelativeLayout) rl.findViewById(R.id.staffSkillListLL2);
		_staffSkillListLL2.setGravity(Gravity.CENTER);
		_foster = (Button) rl.findViewById(R.id.foster);
			
		// The foster tab's logic lives in StaffSkillsFosterView, which binds its own views from
		// the same inflated layout.
		_skillFosterView = new StaffSkillsFosterView();
		_skillFosterView.init2(rl, w, h);
		
		initData();
	}
	
	
	private void initData(){
		first = true;
		// Touches on the top effect layer stop the staff animations only while the info tab (index
		// 0) is showing; returning false lets the touch carry on to other handlers.
		PopupViewMgr.getInstance().getTopWindowEffectLayer().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (_mainHost.getCurrentTab() == 0) {
					if (_staffFullInfo != null)
						_staffFullInfo.destoryAni();
				}
				return false;
			}
		});
		
		_foster.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_mainHost.setCurrentTab(1);
			}
		});
		
		// Any tab switch stops the running staff animations; the tools button is hidden on the
		// control tab only.
		_mainHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				String tabName = tabId.trim();
				if(_staffFullInfo != null)
					_staffFullInfo.destoryAni();
				if (tabName.equals(tabName4)){
					getPopWindow().hideToolsBtn();
				}
				else{
					getPopWindow().showToolsBtn();
				}
			}
		});
		
		_staffCheckImgV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_staffFullInfo != null && _staffFullInfo.StaffData != null){
					PopupViewMgr.getInstance().popupView(82,
										StaffIdentifyView.class, _staffFullInfo.StaffData.StaffId, Global.screenWidth, 
										Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		
		// Players whose VIP level string is "0" get a tip containing the VipRename value instead
		// of the rename dialog; others get a dialog sized to two thirds of the panel, e.g. 900 by
		// 600 becomes 600 by 400.
		_staffInfoNameImgV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_staffFullInfo != null){
					if(Client.getInstance().getPlayerinfo().playerinfo.getViplevel().equals("0")){
						String tip1 = LanguageXmlMgr.getXmlTextValue( 
								R.string.lan_employee_type_tag_upNameTip1, 
								new String[]{ new StringBuilder().append(_staffFullInfo.StaffData.VipRename).toString() } );
						PopupViewMgr.getInstance().showMessage(tip1, 2);
					}
					else
						PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.company_information_detail_button_editname), 109, RenameDialog.class, _staffFullInfo.StaffData.StaffId, 
								(Global.panelWidth * 2 / 3), (Global.panelHeight * 2 / 3), false);
				}
			}
		});
		
		// Experience, power and loyalty follow one pattern: at or above the maximum a tip is
		// shown, otherwise StaffActionEffectView opens with popup id 85, 86 or 87 and data "1/"
		// plus the staff id.
		_staffInfoExpImgV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_staffFullInfo != null) {
					if (_staffFullInfo.StaffData.Experience >= _staffFullInfo.StaffData.ExperienceMax) {
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empPeiXunTip);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					} else {
						PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainTitle),
								85, StaffActionEffectView.class, "1/" + _staffFullInfo.StaffData.StaffId, 0, 0, false);
					}
				}
			}
		});
		
		_staffInfoPowerImgV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_staffFullInfo != null){
					if(_staffFullInfo.StaffData.Power >= _staffFullInfo.StaffData.PowerMax){
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empShenZaoTip);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
					else{
						PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle),
								86, StaffActionEffectView.class, "1/" + _staffFullInfo.StaffData.StaffId, 0, 0, false);
					}
				}
			}
		});
		
		_staffInfoLoyaltyImgV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_staffFullInfo != null){
					if(_staffFullInfo.StaffData.Loyalty >= _staffFullInfo.StaffData.LoyaltyMax){
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empGouTongTip);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
					else{
						PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle),
								87, 
								StaffActionEffectView.class, "1/" + _staffFullInfo.StaffData.StaffId, 0, 0, false);
					}
				}
			}
		});
		
		_staffGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_staffFullInfo == null || _staffFullInfo.StaffData == null)
					return;
				// The group popup receives a three-item list: 1, the staff id, then 0.
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(1);
				temp.add(_staffFullInfo.StaffData.StaffId);
				temp.add(0);
				PopupViewMgr.getInstance().popupView(12562, StaffCustomGroup.class,
						temp, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		
		// A staff member with a nonzero Job cannot be dismissed; otherwise the skill map is
		// checked before StaffDismissEffectView opens.
		_staffFire.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_staffFullInfo != null && _staffFullInfo.StaffData != null){
					if(_staffFullInfo.StaffData.Job != 0){ //在工作中
						PopupViewMgr.getInstance().showMessage(_context.getResources().getString(R.string.lan_employee_type_tag_notFree), 2);
					}
					else{ 
						// Skill map keys must be numeric strings and each value's index 1 a
						// number; those counts are summed over one key range only.
						int cnt = 0;
						if(_staffFullInfo.StaffData.Skill != null){
							// For Cream 1 only keys above 15 count; e.g. entries "16" with count 2
							// and "20" with count 1 sum to 3, which blocks dismissal.
							if(_staffFullInfo.StaffData.Cream == 1){ //大V员工, 只计数特殊技能
								Iterator<String> iter = _staffFullInfo.StaffData.Skill.keySet().iterator();
								while(iter.hasNext()){
									String key = iter.next();
									if(Integer.valueOf(key) > 15){ //只有15以后的技能才进行计数
										String[] tem = _staffFullInfo.StaffData.Skill.get(key);
										cnt += Integer.parseInt(tem[1]);
									}
								}
								if(cnt >= 3){
									PopupViewMgr.getInstance().showMessage(_context.getResources().getString(R.string.lan_employee_type_tag_dimiss2), 2);
									return;
								}
							}
							else{ //普通员工
								// For other staff only keys 15 and below count, and dismissal is
								// blocked at four or more or when Level exceeds 8, whatever the
								// skills.
								Iterator<String> iter = _staffFullInfo.StaffData.Skill.keySet().iterator();
								while(iter.hasNext()){
									String key = iter.next();
									if(Integer.valueOf(key) <= 15){ //只有15以前的技能才进行计数
										String[] tem = _staffFullInfo.StaffData.Skill.get(key);
										cnt += Integer.parseInt(tem[1]);
									}
								}
								if(cnt >= 4 || _staffFullInfo.StaffData.Level > 8){
									PopupViewMgr.getInstance().showMessage(_context.getResources().getString(R.string.lan_employee_type_tag_dimiss), 2);
									return;
								}
							}
						}
						// When Skill is null no count is made and the dismiss popup opens
						// directly.
						String id = "1/" + _staffFullInfo.StaffData.StaffId;
						PopupViewMgr.getInstance().popupView(107, StaffDismissEffectView.class,
								id, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				}
			}
		});
		
		_staffDeploy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deploy passes the whole detail record rather than an id string; if StaffData is
				// null the job check is skipped and the popup still opens.
				if(_staffFullInfo == null)
					return;
				if(_staffFullInfo.StaffData != null){
					if(_staffFullInfo.StaffData.Job != 0){ //在工作中
						PopupViewMgr.getInstance().showMessage(_context.getResources().getString(R.string.lan_employee_type_tag_notFree2), 2);
						return;
					}
				}
				PopupViewMgr.getInstance().popupView(12565, 
						StaffAllocationView.class, _staffFullInfo, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		
	}
	
	@Override
	public void show() {
		// Registering before initPanelData means the 4133 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		
		_skillFosterView.show();
		
		initPanelData();
		getPopWindow().showToolsBtn();
	}
	
	/**
	 * 清空当前数据并请求员工详细信息
	 */
	public void initPanelData(){
		// Setting this flag makes close send its refresh notifications once the panel shuts.
		StaffHandler.gIsChange = true;
		
		_skillFosterView.setData(null);
		_staffFullInfo = null;
		//执行个别面板加载前数据的检测, 准备工作
		int StaffId = (Integer) getData();
		if(StaffId > 0){
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(StaffId));
			Client.getInstance().sendRequestWithWaiting(4133, "StaffUI.StaffInfo", obj);
		}
	}
	
	/**
	 * 绑定员工相关数据
	 */
	public void bindStaffData(){
		isElite = false;
		
		//加载数据
		if(_staffFullInfo != null && _staffFullInfo.StaffData != null && _staffFullInfo.ButtonShow != null){
			StaffInfos.tagStaffBaseInfo data = _staffFullInfo.StaffData;
			//------------------------------------Other--------------------------------------------------------------------------------
			_skillFosterView.setData(_staffFullInfo);
			//------------------------------------Left1--------------------------------------------------------------------------------
			int h = _staffFaceRL.getBackground().getIntrinsicHeight();
			// The face image is decoded at the frame background's intrinsic size so it fits that
			// frame.
			int w = _staffFaceRL.getBackground().getIntrinsicWidth();
			_staffFaceImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo, w, h));
			if(data.Cream == 1) //大V
				_bigVIV.setVisibility(View.VISIBLE);
			else
				_bigVIV.setVisibility(View.GONE);
			//-------------------------------------Left2-------------------------------------------------------------------------------
			_staffLevelTV.setText(Integer.toString(data.Level));
			// The rise icon and its click handler are attached only when showJinxiu allows an
			// upgrade; otherwise both are cleared, so a reused view carries no stale listener.
			if(showJinxiu(data)){
				_staffLevelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.charts_ico_rise, 0);
				_staffLevelTV.setOnClickListener(onUpLevelIconClick);
			}
			else{
				_staffLevelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				_staffLevelTV.setOnClickListener(null);
			}
			LinkText.addHtmlLinkSupport(_staffIQTV, getSavvyStr(data.Savvy, data.Judge), null);
			_staffSalaryTV.setText(Utils.moneyFormat(Double.valueOf(data.Pay).doubleValue()));
			_staffInfoNameTV.setText(data.Name);
			// Each stat line reads current/max plus a green level tag; e.g. 30, 100 and level 2
			// give "30/100<font color='#00FF00'>(LV2)</font>".
			String strTmp = new StringBuilder().append(Integer.toString(data.Experience)).append("/").append(Integer.toString(data.ExperienceMax)).append("<font color='#00FF00'>(LV").append(data.ExperienceLevel).append(")</font>").toString();
			LinkText.addHtmlLinkSupport(_staffInfoExpTV, strTmp, null);
			strTmp = new StringBuilder().append(Integer.toString(data.Power)).append("/").append(Integer.toString(data.PowerMax)).append("<font color='#00FF00'>(LV").append(data.PowerLevel).append(")</font>").toString();
			LinkText.addHtmlLinkSupport(_staffInfoPowerTV, strTmp, null);
			strTmp = new StringBuilder().append(Integer.toString(data.Loyalty)).append("/").append(Integer.toString(data.LoyaltyMax)).append("<font color='#00FF00'>(LV").append(data.LoyaltyLevel).append(")</font>").toString();
			LinkText.addHtmlLinkSupport(_staffInfoLoyaltyTV, strTmp, null);
			// The identify button shows only while Judge is 0, the same case in which getSavvyStr
			// hides the grade behind "???".
			_staffCheckImgV.setVisibility(data.Judge==0? View.VISIBLE:View.INVISIBLE);
			// At level 10 a stat's action button is hidden, so no further training popup can be
			// opened for it.
			_staffInfoExpImgV.setVisibility(data.ExperienceLevel == 10? View.INVISIBLE:View.VISIBLE);
			_staffInfoPowerImgV.setVisibility(data.PowerLevel == 10? View.INVISIBLE:View.VISIBLE);
			_staffInfoLoyaltyImgV.setVisibility(data.LoyaltyLevel == 10? View.INVISIBLE:View.VISIBLE);
			
		
			// Staff above level 10 are elite: the second skill area is shown and the foster button
			// hidden.
			if(data.Level > 10){
				_scrollView2.setVisibility(View.VISIBLE);
				isElite = true;
				_foster.setVisibility(View.INVISIBLE);
			}
			else
				_foster.setVisibility(View.VISIBLE);

			// post defers the skill-list build to a later turn of the UI thread's queue, after
			// this binding returns; the record is read again when the Runnable runs.
			_staffSkillListLL.post(new Runnable() {
				@Override
				public void run() {
					_staffFullInfo.createNeedSkillsV2(null, _staffSkillListLL, _staffSkillListLL2, false, first,isElite);
					first = false;
				}
			});
			_signTitleTV.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_" + _staffFullInfo.StaffData.StaffSign, null, null));
			
			// A busy staff member (nonzero Job) gets grey fire and deploy icons with light grey
			// labels; a free one gets them restored with green labels.
			if(_staffFullInfo.StaffData.Job != 0){ //不是空闲状态, 变灰调度按钮
				GrayUtils.setGray(_staffFire);
				_staffDeployTV[2].setTextColor(Color.LTGRAY);
				GrayUtils.setGray(_staffDeploy);
				_staffDeployTV[0].setTextColor(Color.LTGRAY);
			}
			else{
				GrayUtils.setFilterNull(_staffFire);
				_staffDeployTV[2].setTextColor(Color.GREEN);
				GrayUtils.setFilterNull(_staffDeploy);
				_staffDeployTV[0].setTextColor(Color.GREEN);
			}
		}
	}
	
	/**
	 * True when Level is below 10, or when Level is below MaxLevel while Global.stockId is
	 * positive; e.g. Level 12, MaxLevel 15 and stockId 0 gives false.
	 */
	private boolean showJinxiu(StaffInfos.tagStaffBaseInfo model){
    	return (model.Level < 10 || 
				(model.Level < 10) || 
				(model.Level < model.MaxLevel && Global.stockId > 0)
				);
    	
    }
	
	/**
	 * Opens StaffUplevelView with "1/" plus the staff id; it is attached only while bindStaffData
	 * shows the rise icon.
	 */
	private View.OnClickListener onUpLevelIconClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_staffFullInfo == null || _staffFullInfo.StaffData == null)
				return;
			
			StaffInfos.tagStaffBaseInfo data = _staffFullInfo.StaffData;
			String popData = "1/" + Integer.toString(data.StaffId);
			PopupViewMgr.getInstance().popupView(88,
					StaffUplevelView.class, popData, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		}
	};

	
	/**
	 * 处理改名结果
	 * @param aData
	 */
	private void doChangeName(Object aData){
		// A null reply does nothing; otherwise a message is shown and the details are refetched so
		// the new name appears.
		if(aData != null){ 
			if(Client.getInstance().getPlayerinfo().playerinfo.getViplevel().equals("-1")){ //还没有VIP等级
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_tempVipRenameTip2), 1);
			}
			else{ //是VIP卡用户
				// Only players whose VIP level is not "-1" see the tip built from the reply's
				// Times field.
				JSONObject val = (JSONObject) aData;
				String times = val.optString("Times");
				String tip = LanguageXmlMgr.getXmlTextValue( 
						R.string.lan_employee_type_tag_upNameTip4, 
						new String[]{ times });
				PopupViewMgr.getInstance().showMessage(tip, 1);
			}
			
			initPanelData();
		}
	}
	
	
	@Override
	public void onToolBtnClick(int btnId){
		// On the info tab the tool button opens help page "57"; on the other tabs the foster view
		// handles it.
		if(_mainHost.getCurrentTab() == 0){
			PopupViewMgr.getInstance().popupView(2451, HelpView.class, 
					"57", Global.screenWidth, Global.screenHeight, 0, true, false, false);
		}
		else{
			_skillFosterView.onToolBtnClick(btnId);
		}
	}
	
	@Override
	public void close() {
		// Unregistering first stops further replies from rebinding a closing panel.
		Client.getInstance().unRegisterObserver(this);
		
		_skillFosterView.close();
		
		// Resetting to tab 0 makes the next opening start on the info tab.
		_mainHost.setCurrentTab(0);
		_skillFosterView.close();
		//全局数据重现这里初始化
		StaffHandler.gCurSelSkillIdsFuredu = "";
		// These StaffHandler fields are static and shared with other screens, so they are cleared
		// here for the next staff member.
		StaffHandler.gCurSelSkillIdsLearn = "";
		StaffHandler.gOwnId1 = 0;
		StaffHandler.gToId1 = 0;
		StaffHandler.gOwnId2 = 0;
		StaffHandler.gToId2 = 0;
		
		_skillFosterView.setData(null);
		if(_staffFullInfo != null){
			_staffFullInfo.destoryAni();
			_staffFullInfo = null;
		}
		// Removes the touch listener set in initData, since the effect layer outlives this popup.
		PopupViewMgr.getInstance().getTopWindowEffectLayer().setOnTouchListener(null);
		
		int skillSize = _staffSkillListLL.getChildCount();
		if(skillSize > 0){
			// Every child of the first skill list is cast to ImRichSkill2, so only such views may
			// be added there.
			for (int i = 0; i < skillSize; i++) {
				ImRichSkill2 _tmpBtn = (ImRichSkill2) _staffSkillListLL.getChildAt(i);
				_tmpBtn.removeAniHandler();
			}
			System.gc();
		}
		//置于最后操作
		if(StaffHandler.gIsChange){
			Client.getInstance().notifyObservers(983045, 0, 0);
			Client.getInstance().notifyObservers(325, 0, 0);
			Client.getInstance().notifyObservers(30527, 0, 0);
		}
		StaffHandler.gIsChange = false;
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent){
		case 4133 : //员工详细信息
			{
				JSONObject val = (JSONObject) aData;
				// The parsed record replaces the cached one before binding, so all listeners act
				// on this reply's data.
				_staffFullInfo = (StaffInfos.tagStaffFullInfo) Utils.getObjFromeJSONObject(val, StaffInfos.tagStaffFullInfo.class);
				bindStaffData();
			}
			break;
		case 4140 : //员工改名
			doChangeName(aData);
			break;
		case 196608 : //单独刷新员工信息
			// This event carries a ready-made object rather than JSON, and it refetches only when
			// a staff record is already shown.
			StaffInfos.tagStaffActionBack info = (StaffInfos.tagStaffActionBack) aData; //这里不用json, 直接通过Object进来
			if(info != null && _staffFullInfo != null && _staffFullInfo.StaffData != null) //基本数据的更新, 也是刷新员工信息
				initPanelData();
			break;
		// Each of these events refetches the whole panel through initPanelData.
		case 262144 :
		case 327680 :
		case 393216 :
		case 458752 :
		case 589824 :
		case 655360 :
		case 851968 :
			initPanelData();
			break;
		// The remaining events are forwarded to the foster view so it can repeat its last foster,
		// learn or change step.
		case 720896 :
			_skillFosterView.skillFosterAgain();
			break;
		case 786432 : //学习技能
			_skillFosterView.skillLearnAgain();
			break;
		case 917504 :
			_skillFosterView.skillChangeAgain();
			break;
		}
	}
}
