/*
 * Shows the outcome of a staff action in a popup, using the payload from getData(). init builds a
 * one-tab host holding a countdown bar, a continue button and a gold speed-up button, and picks
 * the title and continue label from the window id (100 to 106). show registers this view as an
 * observer. For id 105 it renders the payload as HTML; for the other ids it starts a one-second
 * timer that counts down a progress entry shared through Client and keeps the buttons in step. For
 * ids 104 and 106 it also requests staff details (event 4133), and the reply later decides whether
 * continue is enabled. Event 269 or the continue button closes the window and opens the follow-up
 * view for the payload's ActionType.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffActionResultView extends IPopupView implements IObserver{

	private LinearLayout _mainView; 
	private TabHostFixedStyle _mainHost;
	private Handler _handler;
	/**
	 * Department progress entry id used for every read, countdown, gold rate lookup and speed-up
	 * request in this view.
	 */
	private static final int _DepartmentProgressId = 1;
	
	private ImRichProgressBar _resultProBar;
	private Button _continueBtn,_speedUp;
	private TextView _noteTV,_needGoldTV;
	
	/**
	 * Gold cost last computed by speedtipFunc; onGoldSpeedUp compares it with the player's gold.
	 */
	private long _gCoin;
	/**
	 * Filled from the reply to request 4133 and null until then. While it is null, ids 104 and 106
	 * leave the continue button as it is.
	 */
	private StaffInfos.tagStaffFullInfo _staffFullInfo;
	/**
	 * Smallest level taken from the first ExecuteResult entry across jinQiuMsg calls; an empty
	 * string means none has been seen yet.
	 */
	private String _level = "";
	/**
	 * Set once an r12110 message is parsed and never cleared; only the id 103 continue rule reads
	 * it.
	 */
	private boolean _isFailure = false;
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		// The Handler binds to the looper of the thread calling init, so onTimer ticks run on that
		// thread.
		_handler = new Handler();
		
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		
		_mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.processing_layout, null, false);
		
	    Resources res = context.getResources();
	    _mainView.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left),
	    					 (int)res.getDimension(R.dimen.outside_tab_content_padding_top), 
	    					 (int)res.getDimension(R.dimen.outside_tab_content_padding_right),
	    					 (int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		
		_mainView.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));

		_mainHost.getTabContentView().addView(_mainView);
		
		TextView tmpTV = (TextView) _mainView.findViewById(R.id.textView1);
		tmpTV.setVisibility(View.GONE);

		_resultProBar = (ImRichProgressBar) _mainView.findViewById(R.id.imRichTimerBar1);
		
		_continueBtn = (Button) _mainView.findViewById(R.id.button1);
		_speedUp = (Button) _mainView.findViewById(R.id.button2);
		
		_noteTV = (TextView) _mainView.findViewById(R.id.textView2);
		_needGoldTV = (TextView) _mainView.findViewById(R.id.textView3);
		
		// A max of 0 makes setProgressInfo adopt the first remaining time it receives as the bar's
		// full length.
		_resultProBar.setMax(0);
		_resultProBar.setText("");
		_resultProBar.openAnimation();
		
		_continueBtn.setOnClickListener(onActionAgain);
		// Continue stays disabled until speedtipFunc sees the remaining time at or below the free
		// time.
		_continueBtn.setEnabled(false);
		_speedUp.setOnClickListener(onGoldSpeedUp);
		_speedUp.setText(ResMgr.getInstance().getString(R.string.language_type_tag_coinspeed));
		
		String title = "";
		// Only id 105 swaps the continue listener, enables the button at once and hides the bar's
		// container, since it has no countdown. Case 106 falls into default, which only breaks.
		switch(getId()){
		case 100:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_studyResult);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_continueStudy));
			break;
		case 101:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_futherResult);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_continueEmpFurther));
			break;
		case 102:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_goutoResult);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_continueTalk));
			break;
		case 103:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_jinXiuResult);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_continueJinQiu));
			break;
		case 104:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_skillFutherResult);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_continueFurther));
		    break;
		case 105:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_skillLearn);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_btnLearnGoOn));
			_continueBtn.setOnClickListener(onSkillLearnAain);
			_continueBtn.setEnabled(true);
			((ViewGroup) _resultProBar.getParent()).setVisibility(View.GONE);
			break;
		case 106:
			title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_SkillChangeResult);
			_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_continueChange));
		default:
			break;
		}
		_mainHost.addTab(_mainHost.newTabSpec(title)
							 .setIndicator(TabHostFixedStyle.createTabBtn(context, title))
							 .setContent(R.id.processTab));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Resetting max lets the first tick after reopening set a fresh full length.
		_resultProBar.setMax(0);
		if(getId() == 105){
			// For id 105 the payload is an HTML string, not a JSONObject.
			String htmlStr = (String) this.getData();
			Paint.FontMetrics fm = _noteTV.getPaint().getFontMetrics();
			// Inline images are sized from the line height: one line tall and five lines wide. For
			// example, fh 20 gives bounds of 100 by 20. The cast applies before the multiply.
			final double fh = fm.descent - fm.ascent;
				
			_noteTV.setText(Html.fromHtml(htmlStr, 
							new Html.ImageGetter(){ // 用来获取具体的Drawable对象
								@Override  
								public Drawable getDrawable(String source) { 
									ResMgr rm = ResMgr.getInstance();
									int id = rm.buildDrawableResId(source);
									Drawable drawable = rm.getDrawableById(id, 0, 0);
									drawable.setBounds(0, 0, (int)fh*5, (int)fh); 
									return drawable;    
								}
								}, null));
		}else{
			// The first tick comes after one second, and showResultMsg fills the bar and message
			// right away.
			_handler.postDelayed(onTimer, 1000);
			showResultMsg();
		}
		
		// These ids read ExeObj as a single staff id; the reply arrives in handleEvent as event
		// 4133.
		if(getId() == 106
		|| getId() == 104){
			//请求staffFullInfo    StaffUI.StaffInfo
			int StaffId = ((JSONObject)this.getData()).optInt("ExeObj");
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(StaffId));
	
			Client.getInstance().sendRequestWithWaiting(4133, "StaffUI.StaffInfo", obj);
		}	
	}

	@Override
	public void close() {
		// Without removing the pending tick, onTimer would keep rescheduling itself after close.
		_handler.removeCallbacks(onTimer);
		Client.getInstance().unRegisterObserver(this);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// This runs the same sequence as the continue button: close this window, then open the
		// follow-up action.
		case 269: {
			// 刷新信息
			PopupViewMgr.getInstance().closeWindowById(getId());
			staffKeepAction();
			break;
		}
		case 4133:
			{
			JSONObject resultData = (JSONObject) aData;
			// Stored only here; the next timer tick uses it to set the continue button.
			_staffFullInfo = Utils.getObjFromeJSONObject(resultData, StaffInfos.tagStaffFullInfo.class);
			}
			break;
		default:
			break;
		}
	}

	private void showResultMsg(){
		// Syncs the bar and buttons before the first timer tick.
		speedtipFunc(Client.getInstance().gDepartmentProgressInfo.getNeedTimes(_DepartmentProgressId));
		
		String str = getResultMsg();
		LinkText.addHtmlLinkSupport(_noteTV, str, null);
	}
	
	
	private Runnable onTimer = new Runnable(){

		@Override
		public void run() {
			// Counts down by 1 each second; while window 64 is showing it passes -1 instead.
			int i= 1;
			if(PopupViewMgr.getInstance().isShowing(64)){
				i = -1;
			}
			Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(_DepartmentProgressId,i);
			speedtipFunc(Client.getInstance().gDepartmentProgressInfo.getNeedTimes(_DepartmentProgressId));
			// Reschedules itself every second until close removes it.
			_handler.postDelayed(this, 1000);
		}
	};
	
	private View.OnClickListener onGoldSpeedUp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// If player info is null, the gold check is skipped and the speed-up request is sent.
			if (pi != null && _gCoin > pi.playerinfo.getUsergold()) {
				// With too little gold, this window closes and the no-gold panel opens with the
				// required amount.
				PopupViewMgr.getInstance().closeWindowById(getId());
				PopupViewMgr.getInstance().showNoGoldPanel(_gCoin);
			} else {
				ProcessHandler.goldSpeedUp(_DepartmentProgressId);
			}
		}
	};
	
	// 再次员工操作
	private View.OnClickListener onActionAgain = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PopupViewMgr.getInstance().closeWindowById(getId());
			staffKeepAction();
		}
	};
	private void staffKeepAction(){
		JSONObject jsobj = (JSONObject) getData();
		int actionType = jsobj.optInt("ActionType");
		// ExeObj is a comma-separated id list, and the count is prefixed. For example, "12,15,9"
		// gives "3/12,15,9", and an empty value gives "0/".
		String idArrStr = jsobj.optString("ExeObj");
		int _exeNum;
		if(TextUtils.isEmpty(idArrStr)){
			_exeNum = 0;
		}else{
			_exeNum = idArrStr.split(",").length;
		}
		String data = _exeNum + "/" + idArrStr;
		// ActionType 1 opens the upgrade view 88, and 2 to 4 open effect dialogs 87, 86 and 85
		// with their titles. 5 and 6 only notify observers, and 6 first sets
		// StaffHandler.isContinue.
		switch(actionType){
		case 1:
			PopupViewMgr.getInstance().popupView(88, StaffUplevelView.class,
												 data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			break;
		case 2:
			PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle),
					87, StaffActionEffectView.class, data, 0, 0, false);
			break;
		case 3:
			PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle), 
					86, StaffActionEffectView.class,data, 0, 0, false);
			break;
		case 4:
			PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainTitle), 
					85, StaffActionEffectView.class,data, 0, 0, false);
			break;
		case 5:
			Client.getInstance().notifyObservers(
					720896, 0, null);
			break;
		case 6:
			StaffHandler.isContinue = true;
			Client.getInstance().notifyObservers(917504, 0, null);
			break;
		default:
			break;
		}
	}
	
	private View.OnClickListener onSkillLearnAain = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes the top window rather than this id, then forwards the HTML payload with event
			// 786432.
			PopupViewMgr.getInstance().closeTopWindow();
			Client.getInstance().notifyObservers(
					786432, 0, getData());
		}
	};
	
	
	private void setProgressInfo(ImRichProgressBar pb, int curPro, String txt,
								 int color) {
		if (pb != null) {
			// The bar starts full and shrinks. For example, max 0 and curPro 300 sets max 300, and
			// later ticks show 299, 298 and so on. When curPro reaches 0, max returns to 0, so the
			// next non-zero value restarts the length.
			if (pb.getMax() <= 0) {
				pb.setMax(curPro);
			}
			
			if(curPro == 0 && pb.getMax() > 0){
				pb.setMax(0);
			}
			
			pb.setProgress(curPro);
			// Callers here pass -1, so the text color is never changed.
			if (color > 0) {
				pb.setTextColor(color);
			}
			pb.setText(txt);
		}
	}

	private void speedtipFunc(long surplusTime){
        // NeedTotalTime is the free threshold. For example, with 60 and 90 remaining, speed-up
        // shows, continue is disabled and the cost is displayed; at 60 or less, speed-up hides.
        int freeTime = ((JSONObject) this.getData()).optInt("NeedTotalTime");  
		if(surplusTime > freeTime){
			_speedUp.setVisibility(View.VISIBLE);  //需要金币加速
			_continueBtn.setEnabled(false);
			_gCoin = Client.getInstance().gDepartmentProgressInfo.getTimeRate(_DepartmentProgressId);
			_needGoldTV.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_shopunitcost) + _gCoin +
							    ResMgr.getInstance().getString(R.string.language_type_tag_brandPrice_1));
		}else{
			_speedUp.setVisibility(View.INVISIBLE);  //不需要金币加速
			_needGoldTV.setText("");
			//继续按钮状态控制 
			if(getId() == 103){
				if(!_level.equals("")){
					if(Global.stockId > 0 && _level.equals("20")){
						_continueBtn.setEnabled(false);
					}else if(Global.stockId == 0 && _level.equals("10")){
						_continueBtn.setEnabled(false);
					}else{
						_continueBtn.setEnabled(true);
					}
				}else{
					if(_isFailure){
						_continueBtn.setEnabled(true);
					}
				}
			}else if(getId() == 106){
				// Returning here also skips the bar update below, so for ids 104 and 106 the
				// countdown text waits until staff info arrives.
				if(_staffFullInfo == null){
				  return;
				}
				if(_staffFullInfo.ButtonShow.StaffChangeSkill == 0){
					_continueBtn.setEnabled(false);
				}else{
					_continueBtn.setEnabled(true);	
				}
			}else if(getId() == 104){
				if(_staffFullInfo == null){
					return;
				}
				if(_staffFullInfo.ButtonShow.StaffSkillUp == 0){
					_continueBtn.setEnabled(false);
				}else if(_staffFullInfo.ButtonShow.StaffSkillUp == 1){
					_continueBtn.setEnabled(true);
				}
			}else{
				_continueBtn.setEnabled(true);
			}
		}
		// The remaining time is split into hour, minute and second strings that fill the digital
		// watch template.
		Map<String, String> needObj = TimeUtil.formatDate(surplusTime, true);
		String[] rgx = { needObj.get("hour"), needObj.get("minute"),needObj.get("second") };
		String needTip = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, rgx);
		setProgressInfo(_resultProBar, (int) surplusTime, needTip, -1);
	}
	
	private String getResultMsg(){
		JSONObject jsobj = (JSONObject) this.getData();
		String str;
		int actionType = jsobj.optInt("ActionType");
		// ActionType picks the message builder: 5 skill further, 6 skill change, 1 the level
		// result, and any other value the generic formatter.
		if(actionType == 5){
			str = skillFurther();
		}else if(actionType == 6){
			str = skillChange();
		}else if(actionType == 1){
			str = jinQiuMsg();
		}else{
			str = cultivateMsg();
		}
		return str;
	}
	
	private String skillFurther(){
		JSONObject jsobj = (JSONObject) this.getData();
		String str = "";
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		if(ja != null){
			for(int i=0;i<ja.length();i++){
				JSONObject msgObj = ja.optJSONObject(i);
				if(msgObj != null){
					JSONArray jaParam = msgObj.optJSONArray("Param");
					String skillName,skillLevel,msgstr;
					msgstr = msgObj.optString("Msg");
					// For r12151, Param index 1 is a skill id turned into its name and index 2 is
					// the level; otherwise indexes 0 and 1 are used as they are.
					if(msgstr.equals("r12151")){
						skillName = getStaffSkillName(jaParam.optInt(1));
						skillLevel = jaParam.optString(2);
					}else{
						skillName = jaParam.optString(0);
						skillLevel = jaParam.optString(1);
					}
					String[] arrTmp = {skillName,skillLevel};
					// The text key is the Msg code with a fixed prefix. Each message is preceded
					// by two spaces and wrapped in a color tag ending with a line break.
					String indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"+msgstr, null, arrTmp);
					str = str + "  " + setColorStr(msgObj.optInt("Color"),indexStr);
				}
			}	
			return str;
		}
		return str;
	}
	
	private String skillChange(){
		JSONObject jsobj = (JSONObject) this.getData();
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		String str = "";
		for(int i=0;i<ja.length();i++){
			JSONObject msgObj = ja.optJSONObject(i);
			if(msgObj != null){
				JSONArray jaParam = msgObj.optJSONArray("Param");
				String skillName,msgstr;
				String[] param;
				msgstr = msgObj.optString("Msg");
				// r12160 takes one parameter. r12161 builds five, with the index 2 skill name
				// placed twice and index 1 also resolved to a name.
				if(msgstr.equals("r12160")){
					skillName = jaParam.optString(0);
					param = new String[]{skillName};
				}else if(msgstr.equals("r12161")){
					skillName = getStaffSkillName(jaParam.optInt(2));
					param = new String[]{jaParam.optString(0),getStaffSkillName(jaParam.optInt(1)),skillName,skillName,jaParam.optString(4)};
				}else{
					param = new String[]{jaParam.optString(0),jaParam.optString(1)};
				}
				String indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"+msgstr, null, param);
				str = str + "  " + setColorStr(msgObj.optInt("Color"),indexStr);
			}
		}
		return str;
	}
	
	private String jinQiuMsg(){
		JSONObject jsobj = (JSONObject) this.getData();
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		String str = "";
		for(int i=0;i<ja.length();i++){
			JSONObject msgObj = ja.optJSONObject(i);
			if(msgObj != null){
				JSONArray jaParam = msgObj.optJSONArray("Param");
				// Only the first entry's second parameter tracks the level, and the smaller number
				// wins: "15" then "12" leaves "12". Both values must be integer strings, or
				// Integer.valueOf throws.
				if(i == 0){
					if(_level.equals("")){
						 _level = jaParam.optString(1);
					 }else{
						if(Integer.valueOf(_level).intValue() > Integer.valueOf(jaParam.optString(1)).intValue()){
							_level = jaParam.optString(1);
						}
					 }
				}
				String msgstr = msgObj.optString("Msg");
				String[] param;
				if(msgstr.equals("r12112")){
					param = new String[]{jaParam.optString(0),jaParam.optString(1),getStaffSkillName(jaParam.optInt(2))};
				}else{
					 if(msgstr.equals("r12110")){
						 // Records the failure that the id 103 continue rule checks when no level
						 // is set.
						 _isFailure = true;
					 }
					 param = new String[]{jaParam.optString(0),jaParam.optString(1)};
				}
				String indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"+msgstr, null, param);
				str = str + "  " + setColorStr(msgObj.optInt("Color"),indexStr);
			}
		}
		return str;
	}
	
	private String cultivateMsg(){
		JSONObject jsobj = (JSONObject) this.getData();
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		String str = "";
		for(int i=0;i<ja.length();i++){
			JSONObject msgObj = ja.optJSONObject(i);
			if(msgObj != null){
				JSONArray jaParam = msgObj.optJSONArray("Param");
				String msgstr = msgObj.optString("Msg");
				// The generic case passes every Param entry, as strings and in order, to the
				// template.
				String[] param = new String[jaParam.length()];
				for(int j=0;j<jaParam.length();j++){
					param[j] = jaParam.optString(j);
				}
				String indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"+msgstr, null, param);
				str = str + "  " + setColorStr(msgObj.optInt("Color"),indexStr);
			}
		}
		return str;
	}
	
    public String getStaffSkillName(int skillId){
    	// Skill names come from a text key built from the numeric id.
    	String tag = "lan_employee_type_tag_skillid"+skillId;
    	return LanguageXmlMgr.getContent(tag, null, null);  
    }
    
    private String setColorStr(int isColor,String str){
		// Color 1 gives green text and any other value gives red; both end with a line break so
		// messages stack.
		if(isColor == 1){
			return "<font color=\"#00FF00\">"+str+"</font><br>";
		}else{
			return "<font color=\"#FF0000\">"+str+"</font><br>";
		}
	}
	
	
}
