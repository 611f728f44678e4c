/*
 * Runs the game's main-screen overlay: the currency toolbar, the level badge, a row of feature
 * buttons built at runtime, the chat strip, notices and small indicator icons, all taken from
 * views already in the activity. init finds those views, adds listeners, registers the object as a
 * Client observer and hands uiHandler to GuideDialog. show asks for the player record, and the
 * event 1 reply fills the toolbar, builds the buttons once, sets _curLevel and opens the chat
 * socket. Chat-socket packets arrive as event 8192 and socketHandler decodes them into chat lines,
 * notices, indicator changes, currency updates or further observer events. Shop refreshes, coin
 * pushes and event 983041 all pass through PlayerController_SetIconValue, which writes the new
 * totals into the player record, updates the labels and shows jump numbers.
 */
package com.renronex.imrich.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatFormatInfo;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.PushTimeInfo;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.activitymod.AvtEvaluateView;
import com.renronex.imrich.ui.activitymod.AvtInviteGift;
import com.renronex.imrich.ui.activitymod.AvtMenuView;
import com.renronex.imrich.ui.activitymod.AvtOnlineGift;
import com.renronex.imrich.ui.bizroad.BizroadJoinMainView;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.build.BuildMainView;
import com.renronex.imrich.ui.chat.ChatPopupWindow;
import com.renronex.imrich.ui.chat.EmojiTextView;
import com.renronex.imrich.ui.city.CityView;
import com.renronex.imrich.ui.cityarea.CityAreaView;
import com.renronex.imrich.ui.club.ClubList;
import com.renronex.imrich.ui.club.ClubRename;
import com.renronex.imrich.ui.club.ClubWindow;
import com.renronex.imrich.ui.company.CompanyWindow;
import com.renronex.imrich.ui.friend.FriendsView;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.headhunting.HeadHuntingView;
import com.renronex.imrich.ui.help.HelpWebView;
import com.renronex.imrich.ui.honor.HonorWallView;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.process.ProcessView;
import com.renronex.imrich.ui.recharge.VipPrivilegeView;
import com.renronex.imrich.ui.secretary.SecretaryPrepareUI;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.ServerListView;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.ui.sharing.ScreenShot;
import com.renronex.imrich.ui.sharing.SharingData;
import com.renronex.imrich.ui.sharing.SharingMainView;
import com.renronex.imrich.ui.sharing.SharingView;
import com.renronex.imrich.ui.shop.ShopView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.ui.stock.StockAccountRegister;
import com.renronex.imrich.ui.stock.StockView;
import com.renronex.imrich.ui.task.TaskView;
import com.renronex.imrich.ui.trade.TradeView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works both as a popup view and as an observer; the constructor runs init, show starts loading
 * data, and close only unregisters the observer, leaving views and handlers in place.
 */
@SuppressLint({"ShowToast", "HandlerLeak"}) 
public class MainBtnLayerView extends IPopupView implements IObserver {
	/*
	 * 工具栏上钱，代币，金币，收益
	 */
	private TextView _tokenTV;
	// _cashV shows currency type 3 (getUsergb), _tokenTV type 2 (getUsersilver) and _goldTV type 1
	// (getUsergold); these type numbers are the same keys used in the coin JSON read by
	// PlayerController_SetIconValue.
	private TextView _cashV;
	private TextView _goldTV;
	/*
	 * 新版主界面
	 */
	private Activity _mainActivity;
	private Context _context;
	private RelativeLayout _mainTitle;
	private LinearLayout _toolUpLayer;
	private LinearLayout _toolUpLayer2;
	private TextView _dailyIncomeTV;
	private ImageView _cashImgView;
	private ImageView _tokenImgView;
	private ImageView _goldImgView;
	private ImageView _recharge;
	private EmojiTextView _noticeTV;
	private TextView _rechargeTV;
	private TextView _rechargebgTV;
	private TextView _cityareaTV;
	private TextView _cityareabgTV;
	private TextView _clubAreaTV;
	private ImageView _levelImgV;
	private TextView _maprc;
	private Button _processBtn;//系统
	private Button _activityBtn;//最新活动
	private RelativeLayout _hrImgVRL;
	private RelativeLayout _evaluateImgV;//好评
	private RelativeLayout _inviteImgVRL;//邀请好友
	private LinearLayout _btnsLayout;
	//消息与好友
	private RelativeLayout _cityareaRL;
	private LinearLayout _MsgFriendLL;
	private RelativeLayout _sharingRL;
	private RelativeLayout _fitAniRL;
	private ImageView _newMsgImgV;
	private AnimationDrawable _nmAniDrawable;
	private ImageView _friendMsgImgV;
	private AnimationDrawable _fmAniDrawable;
	// Set true by refreshBtns from level 4; while false, flashNewMsgImgV does nothing, so the
	// new-message icon stays detached.
	private boolean _isNewMsgOpen;
	// Set true by refreshBtns from level 12; while false, flashFriendImgV does nothing, so the
	// friend-request icon stays detached.
	private boolean _isFriendOpen;
	private LinearLayout linearchatLayer;
	private Button _chatBtn;
	private Button _chooseBtn;
	private TextView _infoTV;
	private ImageView _imageIV;
	private ShopModel shopModel;
	private EmojiTextView chatMainbottomTv;
	private View _v;
	// Holds the animation of the most recent horn message, started in setHornAnimation and stopped
	// by mHandler message 1 six seconds later.
	private AnimationDrawable draw;
	// Mission id taken from event 983043 and used by event 61460 to pick the guide to show; it is
	// reset to 0 once used.
	private int _curAwardTaskId = 0;
	
	// Sized to normalBtn.length in init but indexed by button id (1 to 17), and holds each
	// button's gradient overlay label so the click handler can swap the highlight shader.
	private TextView[] textViews;
	// Seventeen button labels, indexed by button id minus 1; their order matches switch cases 1 to
	// 17 in the click handler, so id 1 is the role button and id 17 is help.
	private Integer[] btnString = {R.string.main_bottom_btn_role, R.string.main_bottom_btn_company,
			R.string.main_bottom_btn_staff, R.string.main_bottom_btn_shop, R.string.main_bottom_btn_task,
			R.string.main_bottom_btn_trade, R.string.main_bottom_btn_brand, R.string.main_bottom_btn_bizroad,
			R.string.main_bottom_btn_building, R.string.main_bottom_btn_headhuning, R.string.main_bottom_btn_city,
			R.string.main_bottom_btn_stock, R.string.main_bottom_btn_friends, R.string.main_bottom_btn_setretray,
			R.string.honor_btn, R.string.main_bottom_btn_set, R.string.main_bottom_btn_help};
	// City-area names; event 1012 uses indices 0 to 5 directly as area ids, index 6 for any area
	// from 6 to 10000 and index 7 for any area above 10000.
	private Integer[] btnString2 = {R.string.language_type_title_district0, R.string.language_type_title_district1,
			R.string.language_type_title_district2, R.string.language_type_title_district3,
			R.string.language_type_title_district4, R.string.language_type_title_district5,
			R.string.language_type_title_district100, R.string.language_type_title_district6};
	// Twenty-six icons: indices 0 to 9 are role portraits (five male, then five female), and
	// addBtn adds only one of them; indices 10 to 25 follow the same order as btnString entries 2
	// to 17, so icon i pairs with label btnString[i-9].
	private Integer[] normalBtn = {R.drawable.menu_role_man1_1, R.drawable.menu_role_man2_1,
			R.drawable.menu_role_man3_1, R.drawable.menu_role_man4_1, R.drawable.menu_role_man5_1,
			R.drawable.menu_role_woman1_1, R.drawable.menu_role_woman2_1, R.drawable.menu_role_woman3_1,
			R.drawable.menu_role_woman4_1, R.drawable.menu_role_woman5_1, R.drawable.menu_company_1,
			R.drawable.menu_staff_1, R.drawable.menu_shop_1, R.drawable.menu_task_1, R.drawable.menu_trade_1,
			R.drawable.menu_brand_1, R.drawable.menu_bizroad_1, R.drawable.menu_building_1,
			R.drawable.menu_headhunting_1, R.drawable.menu_city_1, R.drawable.menu_gupiao_1, R.drawable.menu_friends_1,
			R.drawable.menu_secretary_1, R.drawable.menu_honor_1, R.drawable.menu_set_1, R.drawable.menu_help_1};
	// Builds a state drawable from up to three resource ids, with -1 meaning no drawable for that
	// state. States are matched in the order added, so selected-and-enabled is tested first, then
	// enabled, and the empty state set catches everything else, which is the disabled look.
	public static StateListDrawable newSelector(Context context,int idNormal, int idselected, int idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable selected = idselected == -1 ? null : context.getResources().getDrawable(idselected);
        Drawable disabled = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);
        bg.addState(new int[] { android.R.attr.state_selected,android.R.attr.state_enabled }, selected);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] {}, disabled);
        return bg;
    }
	
	// 尺寸因子
	public static final float TOOLUP_H_FACTOR = 0.11875f;
	// Size factors used by the layout runnable in init: the height factors scale the toolbar
	// height and the width and margin factors scale Global.screenWidth.
	public static final float LEVEL_IMG_W_FACTOR = 0.088541664f;
	public static final float LEVEL_IMG_H_FACTOR = 0.36842105f;
	public static final float LEVEL_IMG_ML_FACTOR = 0.014583333f;
	public static final float LEVEL_COIN_H_FACTOR = 0.55263156f;
	// Button id of the last tapped menu button; 0 means none has been tapped yet, so the click
	// handler skips restoring a previous highlight.
	private int _currentIndex;
	private SharedPreferences preferences;
	private FrameLayout tem;
	// Server id from the player record; event 1 parses it with Integer.parseInt, so a non-numeric
	// value throws NumberFormatException there.
	private String serverID;
	// Message 1 arrives 6000 ms after setHornAnimation; it stops the horn animation and clears the
	// whole top effect layer, not just the horn item.
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// No other message codes are handled; any other what value is ignored.
			case 1:
				draw.stop();
				tem.removeAllViews();
				break;
			}
		}
	};

	// These views belong to the one-time upgrade tip that gengxinTip builds.
	private FrameLayout guide_canvas_v;
	private ImageView gxTitle;
	private View upgradeView;
	private WebView webview;
	private ImageButton cancel;
	
	// Builds the bottom menu. It first picks the player's portrait from characters of the head
	// image string: if the character at index 14 is "1", the digit at index 12 is the role number;
	// otherwise 5 is added. For example, digit 3 with "1" gives role 3 (portrait index 2), and
	// digit 3 with anything else gives role 8 (index 7). The string must have at least 15
	// characters and a digit at index 12, or substring or valueOf throws.
	public void addBtn(){
		String head = Client.getInstance().getPlayerinfo().playerinfo.getUserimageurl();
		int roleNumber;
		if(head.substring(14, 15).equals("1"))
		    roleNumber = Integer.valueOf(head.substring(12, 13));
		else
			roleNumber = Integer.valueOf(head.substring(12, 13))+5;
		_btnsLayout = (LinearLayout) _mainTitle.findViewById(R.id.menuLayer);
		// Only one portrait (i == roleNumber-1) and the 16 feature icons (i > 9) get buttons, so
		// the menu always has 17 children. The portrait gets id 1 and feature i gets i-8, so i =
		// 10 becomes id 2 and i = 25 becomes id 17, lining ids up with btnString, textViews and
		// the switch cases.
		for (int i = 0; i < normalBtn.length; i++) {			
			RelativeLayout btnLayout = new RelativeLayout(_context);
			LinearLayout btn = new LinearLayout(_context);
			if(i == (roleNumber-1) || i > 9){
				if(i <= 9)
				   btnLayout.setId(1);
				else
				   btnLayout.setId(i-8);
				btn.setOrientation(LinearLayout.VERTICAL);
				//用于定位文字的顶部参照物
				TextView nullView = new TextView(_context);
				// The weights 7 and 4 push the label into the bottom 4/11 of the icon's height,
				// because the empty spacer takes the top 7/11.
				LinearLayout.LayoutParams nullParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,0, 7f);
				btn.addView(nullView, nullParams);
				
				RelativeLayout textLayout = new RelativeLayout(_context);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,0, 4f);
				btn.addView(textLayout, textParams);
				
				//文字上层
				TextView txt1View = new TextView(_context);
				// Size 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, which is already in
				// pixels, is applied without scaling again.
				txt1View.setTextSize(0,_context.getResources().getDimension(R.dimen.public_text_title));
				txt1View.setText(_context.getString(btnString[btnLayout.getId() - 1]));
				// The vertical gradient runs from opaque yellow at y = 0 to main_btn_top at y = 20
				// px, and CLAMP holds the end colour below that. The click handler replaces this
				// shader to mark a selection and restores it afterwards.
				Shader shader=new LinearGradient(0,0,0,20,0xffffff00,_context.getResources().getColor(R.color.main_btn_top), Shader.TileMode.CLAMP);
				txt1View.getPaint().setShader(shader);
				
				//文字
				TextView txt2View = new TextView(_context);
				// This copy is drawn black with fake bold and a 2 px fill-and-stroke, which makes
				// a thicker outline behind the gradient copy stacked on top of it.
				txt2View.setTextSize(0,_context.getResources().getDimension(R.dimen.public_text_title));
				txt2View.setText(_context.getString(btnString[btnLayout.getId() - 1]));
				txt2View.setTextColor(_context.getResources().getColor(R.color.public_black));           
				TextPaint tx1 = txt2View.getPaint();   //设置文字加粗  
				tx1.setFakeBoldText(true);
		        tx1.setStrokeWidth(2);  
		        tx1.setStyle(Paint.Style.FILL_AND_STROKE);
                //把所有文字放到一个数组，便于修改当前角色时作出相应的文字改变
				textViews[btnLayout.getId()] = txt1View;
				
				RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
				txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Both labels share the same centered params, and txt1View is added second, so it
				// is drawn over the black outline copy.
				textLayout.addView(txt2View,txtParams);
				textLayout.addView(txt1View,txtParams);
				
				RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				ImageView ivView = new ImageView(_context);
				// Adding 1000 keeps the icon's id apart from the button ids 1 to 17, so the ALIGN
				// rules below point at the icon and not at another button.
				int ivID = btnLayout.getId() +1000;
				RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				ivView.setId(ivID);
				ivView.setImageResource(normalBtn[i]);
				btnLayout.addView(ivView,ivParams);
				
				// Aligning all four edges to the icon makes the text overlay exactly cover the
				// icon, whatever size the image has.
				Params.addRule(RelativeLayout.ALIGN_RIGHT,ivID);
				Params.addRule(RelativeLayout.ALIGN_LEFT,ivID); 
				Params.addRule(RelativeLayout.ALIGN_TOP,ivID);
				Params.addRule(RelativeLayout.ALIGN_BOTTOM,ivID);
				
				btnLayout.addView(btn, Params);
				
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				_btnsLayout.addView(btnLayout,btnParams);
				// The 4 px right padding spaces the buttons in the horizontal menu row.
				btnLayout.setPadding(0, 0, 4, 0);
				// The handler reads the button's id to find its case, so every button shares one
				// listener body.
				btnLayout.setOnClickListener(new View.OnClickListener() {							
					@Override
					public void onClick(View v) {
						// Taps before the player record exists are ignored, because the level
						// gates below read it.
						if(Client.getInstance().getPlayerinfo() == null){
							return;
						}
						int index = v.getId();
						
						// Puts the default yellow gradient back on the previously selected label
						// before another one is marked.
						if(_currentIndex > 0) {
							Shader shader2= new LinearGradient(0, 0, 0, 20, 0xffffff00, _context.getResources().getColor(R.color.main_btn_top), Shader.TileMode.CLAMP);
							textViews[_currentIndex].getPaint().setShader(shader2);
						}
						
						// _currentIndex changes before the level check. On a locked button the old
						// highlight is cleared, the early return skips the red shader at the end,
						// and no label is left highlighted.
						_currentIndex = index;
						 switch(_currentIndex) {
						case 1://角色
							// Each gate compares _curLevel, set by refreshBtns, with the same
							// threshold refreshBtns uses to gray the button, and shows
							// sys_open_level filled with the required level. For example, a level
							// 3 player tapping role gets the message with "5".
							if(_curLevel < 5) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"5"}),2);
								return;
							}							
							PopupViewMgr.getInstance().popupView(4352, PersonaWindow.class, null, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, true);
							break;
						case 2://公司
							if(_curLevel < 1) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"1"}),2);
								return;
							}		
							PopupViewMgr.getInstance().popupView(4608, CompanyWindow.class, null, Global.screenWidth,Global.screenHeight,-1, false, true, true);
							break;
						case 3://员工
							if(_curLevel < 6) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"6"}),2);
								return;
							}		
							PopupViewMgr.getInstance().popupView(80, StaffView.class, null, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, true);
							break;
						case 4://商店
							if(_curLevel < 3) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"3"}),2);
								return;
							}	
							PopupViewMgr.getInstance().popupView(4885, ShopView.class, null, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, false);
							break;
						case 5://任务
							if(_curLevel < 1) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"1"}),2);
								return;
							}		
							PopupViewMgr.getInstance().popupView(4865, TaskView.class, null, Global.screenWidth,Global.screenHeight,-1, false, true, false);
							break;
						case 6://订单	
							if(_curLevel < 1) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"1"}),2);
								return;
							}		
							PopupViewMgr.getInstance().popupView(48, TradeView.class, -1, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, true);
							break;
						case 7://品牌
							if(_curLevel <8) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"8"}),2);
								return;
							}		
							// No window opens here; the reply comes back as event 1817, and
							// handleEvent picks the club window from the member status.
							Client.getInstance().sendRequestWithWaiting(1817, "ClubUI.getMemberStatus", null);
							break;
						case 8://商圈
							// The bizroad, headhunting and stock thresholds come from the player
							// record instead of fixed numbers, so the server can change them.
							if(_curLevel < Client.getInstance().getPlayerinfo().playerinfo.getbusinessOpenLevel()) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.getbusinessOpenLevel())}),2);
							    return;
							}
						    PopupViewMgr.getInstance().popupView(6144, BizroadWindow.class, null, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, false);
						    break;
						case 9://建筑
							if(_curLevel < 10) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"10"}),2);
								return;
							}		
							PopupViewMgr.getInstance().popupView(144, BuildMainView.class, null, Global.screenWidth,Global.screenHeight,-1, false, true, false);
							break;
						case 10://猎头
							if(_curLevel < Client.getInstance().getPlayerinfo().playerinfo.getHunterOpenLevel()) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.getHunterOpenLevel())}),2);
							    return;
							}
							PopupViewMgr.getInstance().popupView(12288, HeadHuntingView.class, null, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, true,true);
							break;
						case 11://城市
							if(_curLevel < 5) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"5"}),2);
								return;
							}
							PopupViewMgr.getInstance().popupView(40, CityView.class, null, Global.screenWidth,Global.screenHeight,0, false, true, true);
							break;
						// Checks run in this order: the level, then StockOpen 0 or 2 shows a tip
						// and stops, then a zero stockaccount opens registration, and only then
						// does the stock view open.
						case 12://股票
						 if(_curLevel < Client.getInstance().getPlayerinfo().playerinfo.StockOpenLevel) 
						 {
							PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
									new String[] {String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.StockOpenLevel)}),2);
						     return;
						  }
						 if(Client.getInstance().getPlayerinfo().playerinfo.StockOpen==0)
						 {
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_open_tip1), 2);
							return;
						 }
						 if(Client.getInstance().getPlayerinfo().playerinfo.StockOpen==2)
						 {
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_open_tip2), 2);
							return;
						 }
						 if(Client.getInstance().getPlayerinfo().playerinfo.stockaccount==0)
						 {
							PopupViewMgr.getInstance().popupView(12610, StockAccountRegister.class,null,
									Global.screenWidth, Global.screenHeight, 0,false,true,true);
						    break;
						 }
						 PopupViewMgr.getInstance().popupView(12584, StockView.class, null, Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, true);
						 break;
						case 13://好友				
							if(_curLevel < 12) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"12"}),2);
								return;
							}
							PopupViewMgr.getInstance().popupView(13, FriendsView.class, null, Global.screenWidth,Global.screenHeight,0, false, true, true);						
							break;
						case 14://秘书
							if((_curLevel < 4)) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"4"}),2);
								return;
							}					
							// Secretary opens through openSecretaryView instead of a popupView
							// call inside the switch.
							openSecretaryView();
							break;
						case 15://荣誉墙
							if((_curLevel < 8)) {
								PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
										new String[] {"8"}),2);
								return;
							}
							PopupViewMgr.getInstance().popupView(12560, HonorWallView.class, null, Global.screenWidth,Global.screenHeight,0, false, true, true);
							break;
						case 16://设置
							PopupViewMgr.getInstance().popupView(2448, ServerListView.class, null, Global.screenWidth,Global.screenHeight,0, false, true, true);
							break;
						case 17://帮助
							PopupViewMgr.getInstance().popupDarkView(R.layout.help_view, HelpWebView.class, null, Global.screenWidth, Global.screenHeight, 0, false, false,false);									
							break;
						default:
							break;
						}
						// Reached only when the case did not return early; the tapped label gets a
						// yellow-to-red gradient as the selection mark.
						Shader shader2=new LinearGradient(0,0,0,20,0xffffff00,0xffff0000, Shader.TileMode.CLAMP);
						textViews[index].getPaint().setShader(shader2);
					}
				});
			}
		}
	}
	
	// The context must be an Activity that already contains the mainTitle layout, because init
	// casts it and looks views up right away.
	public MainBtnLayerView(Context context) {
		init(context, 0, 0);
	}
	
	//主界面显示金币，级别等信息的地方
	@Override
	public void init(final Context context,int w,int h){
		// init only finds views and wires them; buttons, currency text and level gates wait for
		// the event 1 reply. Both indicator icons are set visible and then taken out of
		// _MsgFriendLL, so from then on whether they show depends on the flash and stop methods
		// adding or removing them. Their drawables must be AnimationDrawables, or the casts throw.
		shopModel = new ShopModel();
		_context = context;
		_mainActivity = (Activity) context;
		_mainTitle = (RelativeLayout) ((Activity) context).findViewById(R.id.mainTitle);			
		_toolUpLayer = (LinearLayout) _mainTitle.findViewById(R.id.toolUpLayer);
		_toolUpLayer2 = (LinearLayout) _toolUpLayer.findViewById(R.id.toolUpLayer2);
		_cashImgView = (ImageView) _mainTitle.findViewById(R.id.cashImgView);
		_tokenImgView = (ImageView) _mainTitle.findViewById(R.id.tokenImgView);
		_goldImgView = (ImageView) _mainTitle.findViewById(R.id.goldImgView);
		_dailyIncomeTV = (TextView) _mainTitle.findViewById(R.id.dailyIncomeTV);
		_cashV = (TextView) _mainTitle.findViewById(R.id.cashTV);
		_tokenTV = (TextView) _mainTitle.findViewById(R.id.tokenTV);
		_goldTV = (TextView) _mainTitle.findViewById(R.id.goldTV);
		_clubAreaTV = (TextView) _mainTitle.findViewById(R.id.mainlayer_txt_club_area);
		_rechargeTV = (TextView) _mainTitle.findViewById(R.id.rechargeTV);
		_rechargebgTV = (TextView) _mainTitle.findViewById(R.id.rechargebgTV);
		_cityareaTV = (TextView) _mainTitle.findViewById(R.id.cityareaTV);
		_cityareabgTV = (TextView) _mainTitle.findViewById(R.id.cityareabgTV);
		_levelImgV = (ImageView) _mainTitle.findViewById(R.id.levelImgV);
		_processBtn = (Button) _mainTitle.findViewById(R.id.processBtn);
		_activityBtn = (Button) _mainTitle.findViewById(R.id.activityBtn);
		_MsgFriendLL = (LinearLayout) _mainTitle.findViewById(R.id.linearLayout2);
		_sharingRL = (RelativeLayout) _mainTitle.findViewById(R.id.sharingRL);
		_fitAniRL = (RelativeLayout) _mainTitle.findViewById(R.id.fitAniRL);
		_cityareaRL = (RelativeLayout) _mainTitle.findViewById(R.id.cityareaRL);
		_newMsgImgV = (ImageView) _fitAniRL.findViewById(R.id.newMsgImgV);
		_evaluateImgV = (RelativeLayout) _mainTitle.findViewById(R.id.evaluateImgVRL);
		_inviteImgVRL = (RelativeLayout) _mainTitle.findViewById(R.id.inviteImgVRL);
		_nmAniDrawable = (AnimationDrawable) _newMsgImgV.getDrawable();
		_hrImgVRL = (RelativeLayout) _mainTitle.findViewById(R.id.hrImgVRL);
		_friendMsgImgV = (ImageView) _mainTitle.findViewById(R.id.friendMsgImgV);
		_friendMsgImgV.setVisibility(View.VISIBLE);
		_fitAniRL.setVisibility(View.VISIBLE);
		_MsgFriendLL.removeView(_fitAniRL);
		_MsgFriendLL.removeView(_friendMsgImgV);		
		_fmAniDrawable = (AnimationDrawable) _friendMsgImgV.getDrawable();
		linearchatLayer = (LinearLayout)_mainTitle.findViewById(R.id.linearchatLayer);
		// The bottom chat label is made here but not attached; chatShowOut treats INVISIBLE as
		// "not yet added" and attaches it on the first message.
		chatMainbottomTv = new EmojiTextView(_context);
		chatMainbottomTv.setLines(1);
		chatMainbottomTv.setVisibility(View.INVISIBLE);
		_recharge = (ImageView) _mainTitle.findViewById(R.id.recharge);
		
		_noticeTV = (EmojiTextView) _mainTitle.findViewById(R.id.noticeTV);
		_noticeTV.setVisibility(View.INVISIBLE);
		_chatBtn = (Button) _mainTitle.findViewById(R.id.chatBtn);
		_maprc= (TextView) _mainTitle.findViewById(R.id.maprc);
		textViews = new TextView[normalBtn.length];
		_chatBtn.setEnabled(true);
		// _first makes showMainTopInfo build the menu only once, even though event 1 can arrive
		// again.
		_first = true;
		// Runs after layout so _toolUpLayer has a real width. With pw = 960, ph = round(640 x
		// 0.11875) = 76, img_h = (int)27.99 = 27 and coinBarH = (int)41.99 = 41; with screenWidth
		// 960, img_w = 84 and img_ml = 13, because the casts truncate.
		_levelImgV.post(new Runnable() {
			@Override
			public void run() {
				int pw = _toolUpLayer.getWidth();
				int ph = Math.round(pw * 640f / 960f * TOOLUP_H_FACTOR);
				_toolUpLayer.getLayoutParams().height = ph;
				int img_w = (int) (Global.screenWidth * LEVEL_IMG_W_FACTOR);
				int img_h = (int) (ph * LEVEL_IMG_H_FACTOR);
				int img_ml = (int) (Global.screenWidth * LEVEL_IMG_ML_FACTOR);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(img_w, img_h);
				ll.setMargins(img_ml, 0, 0, 0);
				_levelImgV.setLayoutParams(ll);
				int coinBarH = (int) (ph * LEVEL_COIN_H_FACTOR);
				_toolUpLayer2.getLayoutParams().height = coinBarH;
				
			}		
		});
		// Listeners are wired before the observer is registered, so events that arrive later find
		// their views ready. GuideDialog sends its messages 0, 1 and 2 back through uiHandler.
		setEventListener();
		Client.getInstance().registerObserver(this);		
		//给引导类添加句柄
		GuideDialog.getInstance().init(uiHandler);
	}

	
	//角色信息，各个区总数，金币创建数等
	@Override
	public void show() {
		// Posting defers the requests until mainTitle's queue runs. OnLoadPlayer is sent with
		// event id 1, which handleEvent answers, the shop currency refresh follows 250 ms later
		// with notify 1, and the push-time reply comes back as event 30721.
		_mainTitle.post(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Fashion", "Android");
				Client.getInstance().sendRequest(1, "PlayerUI.OnLoadPlayer", map);
				loadNotifyUserInfo(1, 250);
				//获取推送时间
				Client.getInstance().sendRequest(30721,"PlayerUI.getPushTime",null);
			}
		});
		
	}

	// Only the observer link is removed; posted runnables and the chat socket are left untouched.
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	// Dispatches Client events by id; each case reads its data from aData or from fields Client
	// has already filled in.
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// showMainTopInfo runs first, so the menu exists and _curLevel is set before anything else
		// here uses them. The chat socket is then opened with the host and port from the player
		// record.
		case 1: {// 角色信息操作
			showMainTopInfo();
			String host = Client.getInstance().getPlayerinfo().playerinfo.getChatIp();
			int port = Client.getInstance().getPlayerinfo().playerinfo.getChatPort();
			SocketMgr.getInstance().start(host, port);
			MusicEffects.getInstance().play();
			PlayerInfo playerInfo = Client.getInstance().getPlayerinfo();
			if (playerInfo != null) {
				Global.userId = String.valueOf(playerInfo.getPlayerinfo().getUserid());
				Global.stockId = Client.getInstance().getPlayerinfo().playerinfo.StockId;
				serverID = Client.getInstance().getPlayerinfo().playerinfo.getServerid();
				Client.getInstance().getPlayerinfo().playerinfo.setOtherSID(Integer.parseInt(serverID));
				Client.getInstance().sendRequest(20487, "MissionUI.NewTownLoad",null);//加载引导
				// These requests load the guide state (reply 20487), unread counts (reply 4096,
				// which recomputes the letter indicator), missions and the blacklist.
				Client.getInstance().sendRequest(4096, "MessageUI.GetNoReadMess");//获得待处理个数
				Client.getInstance().sendRequest(20480, "MissionUI.MissonList");//获得任务列表
				Client.getInstance().sendRequest(528, "FriendUI.BlackList");//获得黑名单
				//判断是否弹出创建或参与品牌类型的界面
				int businessType = Client.getInstance().getPlayerinfo().playerinfo.businessType;//是否创建或参与品牌的判断
				int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());//主界面，登录时的角色等级
				// The brand intro popup opens only for a player with businessType 0 who has
				// reached level 8.
				if(businessType == 0 && level >= 8){
					getBizroadInfo();
				}
			}
			break;
		}
		// The entered area is stored as PerLevel + 10000. That offset is why events 1012 and 37145
		// treat ids above 10000 as the player's own area.
		case 976:{
			CityAreaMapInfo camInfo = Client.getInstance().cityAreaMapInfo;
			MapConfig.perArea = camInfo.PerMap;
			Client.getInstance().getPlayerinfo().playerinfo.setUserAreaId(camInfo.PerMap);
			Client.getInstance().getPlayerinfo().playerinfo.setUserEnterAreaId(camInfo.PerLevel +10000);
			Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(camInfo.PerMap);
			break;}		
		case 1012:{
			// aData must be an Integer. Areas 6 to 10000 show the club label with index 6, areas
			// above 10000 use index 7, and 0 to 5 index btnString2 directly. For example, area 3
			// shows district3.
			int area = (Integer)aData;//获得房间所在区id
			// With no stock id, the club area number is the map list index minus 5; the branch
			// below uses minus 6 when a stock id exists. For example, an index of 9 shows 4 here
			// and 3 there.
			if( area >= 6 && area <= 10000 && Client.getInstance().getPlayerinfo().playerinfo.StockId==0 ) {
				_cityareaTV.setText(_context.getString(btnString2[6]));
				_cityareabgTV.setText(_context.getString(btnString2[6]));
				_clubAreaTV.setText(String.format(_context.getResources().getString(R.string.main_txt_clubarea), MapConfig.getclubmaplistIndex(area, 0) - 5));
				if( _clubAreaTV.getVisibility()== View.GONE )
					_clubAreaTV.setVisibility(View.VISIBLE);
			    break;
			}
			if( area >= 6 && area <= 10000&& Client.getInstance().getPlayerinfo().playerinfo.StockId!=0) {
				_cityareaTV.setText(_context.getString(btnString2[6]));
				_cityareabgTV.setText(_context.getString(btnString2[6]));
				_clubAreaTV.setText(String.format(_context.getResources().getString(R.string.main_txt_clubarea),  MapConfig.getclubmaplistIndex(area, 0) - 6));
				if( _clubAreaTV.getVisibility()== View.GONE )
					_clubAreaTV.setVisibility(View.VISIBLE);
			    break;
			}
			Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
			// The club label is hidden for areas outside 6 to 10000, because it only applies to
			// club maps.
			if( _clubAreaTV.getVisibility()==View.VISIBLE)  {
				_clubAreaTV.setVisibility(View.GONE);
			}			
			if( area > 10000 ) {
				_cityareaTV.setText(_context.getString(btnString2[7]));
			    _cityareabgTV.setText(_context.getString(btnString2[7]));
			}			
			else {
				_cityareaTV.setText(_context.getString(btnString2[area]));
				_cityareabgTV.setText(_context.getString(btnString2[area]));
			}
			break;
		}								
		case 1817: {
			//取得状态
			 ClubInitInfo clubInit = Client.getInstance().clubInitInfo;
			 // MemberStatus 3 opens the club window at tab 0,0, 2 opens the club list, 1 opens the
			 // rename dialog at two thirds of the panel size, and any other value opens nothing.
			 if(clubInit != null){
				 int memberStatus = clubInit.MemberStatus;							
				 if(memberStatus == 3){
					 Map<String,Object> params = new HashMap<String, Object>();
					 params.put("index1", 0);
					 params.put("index2", 0);
					 //如果已加入品牌，直接弹出品牌 主窗口
					 PopupViewMgr.getInstance().popupView(116, ClubWindow.class,params,
								Global.screenWidth, Global.screenHeight,R.layout.help_tool_btn, false, true, true);
				 }
				 else if(memberStatus == 2){
					 //如果还没有加入品牌，并且没有申请品牌
					 PopupViewMgr.getInstance().popupView(375, ClubList.class,null,
								Global.screenWidth, Global.screenHeight,-1, true, true, true); 								
				 }
				 else if(memberStatus == 1){//重命名
					 PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_title_CocInitPanelDlg).toString(), 645, ClubRename.class, null, Global.panelWidth*2/3, Global.panelHeight*2/3, false);								 
				 }
			 }
			break;
		}
		case 2042: {//检查是否在线奖励发现
			AvtOnlineInfo aoi = (AvtOnlineInfo) aData;
			int curLevel=Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
			// Players at level 4 or below who get online-gift data see the gift popup; everyone
			// else gets the activity menu.
			if(curLevel<=4&&aoi != null) {
			 PopupViewMgr.getInstance().popupView(23, AvtOnlineGift.class, null, Global.screenWidth,Global.screenHeight,-1, true, true, false);
			 break;
			}
			   PopupViewMgr.getInstance().popupView(25, AvtMenuView.class, null, Global.screenWidth,Global.screenHeight,-1, false, true, true);
			break;
		}
		case 2332: {
			int businessType = Client.getInstance().getPlayerinfo().playerinfo.businessType;//是否创建或参与品牌的判断
			int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());//主界面，登录时的角色等级
			// Unlike event 1, this path also requires popupWindow to be null. Since only
			// getBizroadInfo assigns popupWindow, this path shows the intro at most once per
			// instance.
			if(businessType == 0 && level >= 8 && popupWindow == null){
				getBizroadInfo();
			}
			break;
		}
		// Both events recompute the letter indicator from the current unread counts.
		case 4096:
		case 983040:
			LetterNumChange();
			break;
		case 8192:
			socketHandler(iEvent, iResultCode, aData);
			break;
		// The chat socket login uses aData's string form as it stands.
		case 12289:
			SocketMgr.getInstance().socketLogin(aData.toString());
			break;
		// 引导到首次任务
		case 20481:
			// The first NextMission id starts its guide drama; if the JSON is malformed or the key
			// is missing, the exception is swallowed and nothing plays.
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				JSONArray  objArray = jsonObj.getJSONArray("NextMission");
				if( objArray != null ) {
					playDrama(Integer.parseInt(objArray.get(0).toString()));
				}
			} catch (JSONException e) {
			}
			break;
		case 20487: {
			HashMap<?, ?> map = (HashMap<?, ?>) aData;
			// Mission 1001 in state 2 plays drama 999 for a player below level 2, and uiHandler
			// case 2 then chains 999 into 1001.
			if(map.size()>0 && map.get("MissId").equals("1001") && map.get("State").equals("2")){
				if(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < 2)
					playDrama(999);
			}
			break;
		}
		case 30511:	
			// The work is posted through _levelImgV so the toast runs on the view's thread. Unless
			// aData is "invite", the share is reported with request 30531, whose reply sets the
			// sharing tag to true.
			_levelImgV.post(new Runnable(){
				@Override
				public void run() {					
					 System.out.println("进来了么");
					Toast.makeText(_context,R.string.lan_msg_S650004002,Toast.LENGTH_LONG).show();
					if(aData == null || !aData.toString().equals("invite")){
						Client.getInstance().sendRequest(30531, "SharewardUI.SendDo");
					}
				}				
			});
			break;
		case 30526://评价奖励成功
			// After the praise reward is claimed, its state becomes 2, the praise icon is hidden
			// and the praise window (12551) is closed.
			Client.getInstance().getPlayerinfo().playerinfo.PraiseInfo.setState(2);
			_evaluateImgV.setVisibility(View.GONE);
			PopupViewMgr.getInstance().closeWindowById(12551);
			break;
		case 30528://检查分享 自己和 好友的奖励情况
			if(aData != null) {
				JSONObject jsobj = (JSONObject) aData;
					int IsD = jsobj.optInt("IsD");
					int IsR = jsobj.optInt("IsR");
					// optInt gives 0 for a missing flag. IsD 1 with IsR 1 shows the share icon
					// with tag false; IsD 1 with IsR 0 asks the server for the reward (reply
					// 30739); other combinations change nothing.
					if(IsD ==1 && IsR ==1) {//可分享，可领奖
						_sharingRL.setTag(false);
						_sharingRL.setVisibility(View.VISIBLE);
					}else if(IsD ==1 && IsR ==0){//可分享，不可领奖
					    Client.getInstance().sendRequest(30739, "SharewardUI.Reward",null);
					}			
			}
			break;
		case 30531:
			// The tag is passed to SharingView as its data: false while a reward is open, true
			// once the share has been reported.
			_sharingRL.setTag(true);
			SharingData.getInstance().onSendDUBack();
			break;
		case 30532:
			_sharingRL.setVisibility(View.GONE);
			break;
		case 30721: {
			PushTimeInfo pushTimeInfo = Client.getInstance()._pushTimeInfo;
			if (pushTimeInfo != null) {
				// The push time is multiplied by 1000 and stored as a string; a null info object
				// leaves Global.TIME unchanged.
				Global.TIME = String.valueOf(pushTimeInfo.Time * 1000);
			}
			break;
		}
		case 30739://他人领取奖励返回
			_sharingRL.setTag(false);
			_sharingRL.setVisibility(View.VISIBLE);
			break;
		case 37145:
			// In the player's own area (id above 10000), the area label is prefixed with the stock
			// name.
			if (MapConfig.enterarea > 10000) {
				_maprc.setText(MapConfig.perName+(String)aData);
			} else {
				_maprc.setText((String)aData);
			}
			break;
		case 61460:
			// The guide is shown for the mission id saved from event 983043, and the id is cleared
			// so a later 61460 without a new mission passes 0.
			GuideMgrEx.getInstance().showHaveGuide(1, _curAwardTaskId);
			_curAwardTaskId = 0;
			break;
		case 983039:
			stopFlashFriendImgV();
			break;
		case 983041: {//设置钱金币更新
			JSONObject nowCoin = (JSONObject)aData;
			if (nowCoin != null) {
				PlayerController_SetIconValue(nowCoin);
			}
			break;
		}
		case 983043: {
			JSONObject iItemDataIn = (JSONObject) aData;
			// The key is read exactly as "MisssionId"; optInt yields 0 if it is absent. The
			// mission list is reloaded, and the finish effect and sound play.
			_curAwardTaskId = iItemDataIn.optInt("MisssionId");
			Client.getInstance().sendRequest(20480, "MissionUI.MissonList");
			AnimationController.getInstance().textEffectInScreenCenter("missionfinish");
			SoundEffects.getInstance().playSound(3);
			break;
		}
		case 983044: {
            Integer newLevel = (Integer)aData;// 接收升级事件
			// Only a positive level is applied; refreshBtns then reruns every level gate and
			// reloads the badge image.
			if( newLevel!= null && newLevel > 0) {
				Client.getInstance().getPlayerinfo().playerinfo.setUserlevel(newLevel.toString());
				refreshBtns();
			}			
			break;
		}
		default:
			break;
		}
	}
	// Decodes a chat-socket packet and branches on its operation id. Most branches either format a
	// chat line or send the packet on as another observer event for open windows.
	public void socketHandler(int iEvent, int iResultCode, Object aData) {
		ChatFormatInfo chatFormatInfo = new ChatFormatInfo();
		chatFormatInfo.decode(aData.toString());
		switch (chatFormatInfo.getOpt_id()) {
		case 86:
			// Sent on as event 546 with the decoded packet, not the raw string.
			Client.getInstance().notifyObservers(546, iResultCode, chatFormatInfo);
			break;
		case 30100:
		case 90500:
		case 90501:
		case 90502:
			ShowText(chatFormatInfo,chatFormatInfo.getOpt_id());
			break;
		case 40002: {
			InteractiveInfo info = Client.getInstance().getInteractiveInfo();
			if (chatFormatInfo.getChatBody() == null) {
				Log.e("chatFormatError", "尼玛这分明有问题");
			} else if (chatFormatInfo.getChatBody().getType()[0] == 2) {
				if (info != null) {
					info.setMess(info.getMess() + 1);
				}
			} else if (chatFormatInfo.getChatBody().getType()[0] == 1 && info != null) {
				info.setSugg(info.getSugg() + 1);
			}
			LetterNumChange();
			break;
		}
		// 品牌创建
		case 50800:
			// The club name and id from fl_args are copied into the chat body before formatting,
			// and clubId is kept in a field. Only JSONException is caught, so a non-numeric ClubId
			// makes parseInt throw out of the handler.
			try {
				JSONObject jsonobj = new JSONObject(aData.toString());
				JSONObject body = jsonobj.getJSONObject("body");
				String clubName = body.getJSONObject("fl_args").getString("ClubName");
				clubId = body.getJSONObject("fl_args").getString("ClubId");
				chatFormatInfo.getChatBody().setChat_nickname(clubName);
				chatFormatInfo.getChatBody().setChat_clubid(Integer.parseInt(clubId));
				ShowText(chatFormatInfo,chatFormatInfo.getOpt_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}			  
			break;
		case 51000:
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent(chatFormatInfo.getChatBody().getLangid(),null,null), 2);
			break;
		// The ids start at 0 and stay 0 if parsing fails. Type -1 clears the club (id "0", area
		// "-1"), type 1 stores the new club and map, and any other type leaves both fields. Event
		// 36867 is sent in every case.
		case 51100: {
			int type = 0;
			int clubMapId = 0;
			int clubid = 0;
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				clubMapId = jsonObj.getJSONObject("body").getInt("clubMapId");
				type = jsonObj.getJSONObject("body").getInt("type");
				clubid = jsonObj.getJSONObject("body").getInt("clubid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (type == -1) {
				Client.getInstance().getPlayerinfo().playerinfo.setClubId("0");
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea("-1");
			}
			if (type == 1) {
				Client.getInstance().getPlayerinfo().playerinfo.setClubId(String.valueOf(clubid));
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea(String.valueOf(clubMapId));
			}
			Client.getInstance().notifyObservers(36867, 0, null);
			break;
		}
		case 51200: {
			ChatFormatInfo.ChatBody.tagData data = chatFormatInfo.getChatBody().getData();
			notifyShopInfo(data);
			break;
		}
		case 52100:
			Client.getInstance().notifyObservers(65538, 0, null);
			break;
		case 54200: {
			ChatFormatInfo.ChatBody.tagData data54 = chatFormatInfo.getChatBody().getData();
			notifyGameCoin(data54);
			break;
		}
		case 68600:
			Client.getInstance().notifyObservers(2049, 0, aData);
			break;
		case 68800:
			try {
				JSONObject body = new JSONObject(aData.toString()).optJSONObject("body");
				int Type = body.getJSONObject("RData").getInt("Type");
				// For Type 1 or 3 with exactly one Datas entry, a war tip is built (CWAR009 for 1,
				// CWAR008 for 3) with args [AreaId, "", tip id, ""] and shown as message type
				// 90502.
				if( Type==1 || Type==3) {
					int ct = body.getJSONObject("RData").getJSONObject("Datas").length();
					if( ct == 1&& body.getJSONObject("RData").getJSONObject("TmpData")!=null) {
					    if( Type==1) {
					    chatFormatInfo.getChatBody().setTipid("CWAR009");			    	
					    ArrayList<String> list = new ArrayList<String>();
						list.add(body.getJSONObject("RData").getString("AreaId"));
						list.add("");
						list.add("CWAR009");
						list.add("");
						chatFormatInfo.getChatBody().setArgs(list);
						ShowText(chatFormatInfo,90502);
					    }
					    else if( Type==3) {
					    chatFormatInfo.getChatBody().setTipid("CWAR008");
					    ArrayList<String> list = new ArrayList<String>();
					    list.add(body.getJSONObject("RData").getString("AreaId"));
						list.add("");
						list.add("CWAR008");
						list.add("");
						chatFormatInfo.getChatBody().setArgs(list);
						ShowText(chatFormatInfo,90502);
					    }				    
					
				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The packet goes out as event 2065 even when the tip part failed to parse.
			Client.getInstance().notifyObservers(2065, 0, aData);
			break;
		case 68891:
			Client.getInstance().notifyObservers(2066, 0, aData);
			break;
		case 68901:
			try {
				JSONObject body = new JSONObject(aData.toString()).optJSONObject("body");
				if( body.getJSONArray("Broadcast")!=null ) {
						chatFormatInfo.getChatBody().setTipid("CWAR007");			    	
					    ArrayList<String> list = new ArrayList<String>();
						// Element 3 of Broadcast fills both of the first two args of the CWAR007
						// tip.
						list.add(String.valueOf(body.getJSONArray("Broadcast").getInt(3)));
						list.add(String.valueOf(body.getJSONArray("Broadcast").getInt(3)));
						list.add("");
						list.add("CWAR007");
						list.add("");
						chatFormatInfo.getChatBody().setArgs(list);
						ShowText(chatFormatInfo,90502);					    
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Client.getInstance().notifyObservers(2067, 0, aData);
			break;
		case 70002:
		case 80001:
			// A flag of 1 on either operation makes the chat socket sign in again.
			if (chatFormatInfo.getChatBody().getFlag() == 1) {
				SocketMgr.getInstance().signIn();
			}
			break;
		case 70401: {
			ArrayList<String> tipArr = (ArrayList<String>) chatFormatInfo.getChatBody().getTiparg();
			// The first tip argument is prefixed with channel 7's name in brackets and coloured
			// through ChatInfo.addWord style 5. An open chat popup is told to refresh with event
			// 12290.
			String word = "【" + ChatInfo.getChannelName(7) + "】 " + tipArr.get(0).toString();
			word = ChatInfo.addWord(5, word);
			if(PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)){
				Client.getInstance().notifyObservers(12290,0, null);
			}
			chatShowOut(word);
			break;
		}
		case 71000:			
			// The window with id 12569 is closed only if it is showing, and only then is event
			// 30772 sent.
			if(PopupViewMgr.getInstance().isShowing(12569)) {
				PopupViewMgr.getInstance().closeWindowById(12569);
				Client.getInstance().notifyObservers(30772, 0, false);
			}
			break;
		case 73000://价格调整通知			
			Client.getInstance().notifyObservers(30789, 0, false);
			break;
		case 73001:
			//此消息刷一下股票资产
			try {
				JSONObject body = new JSONObject(aData.toString()).optJSONObject("body");
				// The chained assignment stores the new stock id in both Global.stockId and the
				// player record. The entered area again gets the +10000 offset that marks the
				// player's own area.
				Global.stockId = Client.getInstance().getPlayerinfo().playerinfo.StockId = body.getInt("StockId");				
				MapConfig.perName = body.getString("StockName");					
				Client.getInstance().getPlayerinfo().playerinfo.StockName = body.getString("StockName");
				Client.getInstance().getPlayerinfo().playerinfo.UserAreaId = body.getInt("PerMapId");
				Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId = body.getInt("PerLevel")+10000;
			    Client.getInstance().notifyObservers(30850, 0, false);	 
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			break;
			//好友聊天
		case 90001:
			//判断是否屏蔽
			if(chatFormatInfo.getChatBody().getChat_userid() == null || !ChatInfo.checkBlackList(Integer.parseInt(chatFormatInfo.getChatBody().getChat_userid()))){
				ShowText(chatFormatInfo,chatFormatInfo.getChatBody().getChat_type());
			}
		        break;
		case 90100:		
			//判断是否屏蔽
			if(chatFormatInfo.getChatBody().getChat_userid() == null || !ChatInfo.checkBlackList(Integer.parseInt(chatFormatInfo.getChatBody().getChat_userid()))){
			ShowText(chatFormatInfo,chatFormatInfo.getOpt_id()); 
			setHornAnimation(chatFormatInfo);
			}
			break;
		// 最新公告
		case 90200:
			// Bulletin types 0 and 1 stay in the notice bar until tapped; other types go through
			// ShowText, and only message type 90501 gets the 10-second notice timer there.
			if(chatFormatInfo.getChatBody().getBulletinType() == 0 || chatFormatInfo.getChatBody().getBulletinType() == 1 ) {
				_noticeTV.setVisibility(View.VISIBLE);
				_noticeTV.setEmojiText(ChatInfo.bulletinStr(chatFormatInfo));
			}else{
			    ShowText(chatFormatInfo,chatFormatInfo.getOpt_id());
			}
			break;
		case 90700:
			//好友方面
			friendRecv(chatFormatInfo);
			break;
		// Each key in the message object shows its own toast. The success key 650102001 also sends
		// any coin object on as event 983041 before the text, so the balances update first.
		case 91300:
			PopupViewMgr.getInstance().closeWindowById(12549);
			try {
				JSONObject jsObj = new JSONObject(aData.toString()).optJSONObject("body");
				JSONObject msgObj = jsObj.optJSONObject("message");
				if (msgObj != null) {
					Iterator<?> it = msgObj.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						if (key.equals("-650102001")) {
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_650102001), 0);
							continue;
						}
						if (key.equals("-650102002")) {
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_650102002), 0);
							continue;
						}
						if (key.equals("650102001")) {
							JSONObject coinobj = jsObj.optJSONObject("body").optJSONObject("coin");
							if (coinobj != null) {
								Client.getInstance().notifyObservers(983041, 0, coinobj);
							}
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S650102001), 0);
							continue;
						}
						if (key.equals("650102002")) {
							PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S650102002), 0);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 91400:
			// Unlike the share icon's click, this path both shows the icon and opens SharingView
			// right away, with tag false.
			_sharingRL.setTag(false);
			_sharingRL.setVisibility(View.VISIBLE);
			PopupViewMgr.getInstance().popupView(12552, SharingView.class, _sharingRL.getTag(),
					Global.screenWidth, Global.screenHeight, -1, false, false, false);
			break;
		default:
			break;
		}
	}
	
	// The args list's string form has its brackets stripped, so [a, b] becomes "a, b". This is
	// HTML-escaped together with the nickname, added to the top effect layer, and cleared 6000 ms
	// later through mHandler. draw and tem always refer to the latest horn.
	private void setHornAnimation(ChatFormatInfo chatFormatInfo) {
		args = chatFormatInfo.getChatBody().getArgs().toString();
		args = args.replace("[", "");
		args = args.replace("]","");
		View re = LayoutInflater.from(_context).inflate(R.layout.horn_animation_item, null);
		EmojiTextView hornTv = (EmojiTextView) re.findViewById(R.id.hornTV);
		hornTv.setNoClickText(TextUtils.htmlEncode(chatFormatInfo.getChatBody().getChat_nickname() + ":" + args));
		ImageView hornIv = (ImageView) re.findViewById(R.id.hornIV);
		draw =(AnimationDrawable) hornIv.getBackground();
		tem = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		tem.addView(re);
		draw.start();
		mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 6000);
	}

	// A positive estimated earning is sent as slot 4, the daily income. NotifyAgain > 0 reloads
	// the shop info after 150 ms, with NotifyAgain passed on as the notify code.
	private void notifyShopInfo(ChatFormatInfo.ChatBody.tagData data) {
		if (data != null) {
			double Coin[] = new double[6];
			long timer = data.timer;
			if (data.ShopEstimateEarn > 0) {
				double earn = data.ShopEstimateEarn;
				Coin[4] = earn;
				GameNotify_UpdateCurrency(Coin, 1);
			}
			if (data.NotifyAgain > 0) {
				loadNotifyUserInfo(data.NotifyAgain, 150);
			} else {
				String s = data.GameHonor;
			}
		}
	}

	// Wall-clock milliseconds of the last currency update applied; notifyGameCoin drops pushes
	// stamped earlier than this.
	private long NotifyUpdateCoinTime;
	// Builds the six-slot array from ShopModel: 1 gold, 2 silver, 3 cash, 4 estimated earning, and
	// 5 today's earning only when the code is 1. Cash is skipped when the code is 1. Values of 0
	// or below are never put into slots 1 to 3, and GameNotify_UpdateCurrency drops any value
	// within 0.1 of zero, so those slots leave the totals unchanged.
	private void updateCurrency(int iResultCode) {
		double earn = shopModel.getUserEarn();//今日收益
		double glod = shopModel.getNotifyGoldCoin();//推送金币
		double sliver = shopModel.getNotifySilverCoin();//推送代币
		double gcoin = shopModel.getNotifyGCoin();//推送RMB
		double Coin[] = new double[6];
		Coin[4] = shopModel.getGetEstimateEarn();
		if (iResultCode == 1) {
			Coin[5] = earn;
		}
		if (glod > 0.0)
			Coin[1] = glod;
		if (sliver > 0.0)
			Coin[2] = sliver;
		if ((gcoin > 0.0) && (iResultCode != 1)) {
			Coin[3] = gcoin;
		}
		GameNotify_UpdateCurrency(Coin, iResultCode);
	}
	// 拉取个人信息，notify为需要刷新的界面
	private void loadNotifyUserInfo(final int notify,final int dely){
		// After the delay, ShopModel fetches the shop info and calls back into updateCurrency with
		// the same notify code, so the code decides which slots are filled.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				shopModel.getUserShopInfo(notify, new ShopModel.SeccuessCallBack() {
					@Override
					public void call() {
						 updateCurrency(notify);
					}
				});
				
			}
		}, dely);
	}
	
	/**
	 * 根据推送的增量更新金币、代币、现金
	 * 
	 * @param data
	 */
	private void notifyGameCoin(ChatFormatInfo.ChatBody.tagData data) {
		// Push entries are increments, added to the current totals to give new absolute values.
		// For example, gold 100 with a push of 25 puts 125 in slot 1. Key 100 is skipped, and any
		// gold entry also clears isFirstPurchase.
		if (data != null) {
			long tmpTimer = data.Time;
			// A push stamped earlier than the last applied update is dropped; for example, a last
			// update at 5000 drops a push with Time 4000. Time 0 is always applied.
			if (NotifyUpdateCoinTime > tmpTimer && tmpTimer != 0)
				return;

			double Coin[] = new double[6];
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			double coin = 0.0;
			Set<Map.Entry<Integer, Double>> entset = data.Coin.entrySet();
			Iterator<Map.Entry<Integer, Double>> it = entset.iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, Double> entry = it.next();
				switch (entry.getKey()) {
				case 1:
					coin = pi.playerinfo.getUsergold() + entry.getValue();
					if(Client.getInstance().getPlayerinfo().playerinfo.isFirstPurchase ==1){
						Client.getInstance().getPlayerinfo().playerinfo.isFirstPurchase = 0;						
					}
					break;
				case 2:
					coin = pi.playerinfo.getUsersilver() + entry.getValue();
					break;
				case 3:
					coin = pi.playerinfo.getUsergb() + entry.getValue();
					break;
				case 100:
					break;
				}
				if (entry.getKey() != 100)
					Coin[entry.getKey()] = coin;
			}
			GameNotify_UpdateCurrency(Coin, 1);
		}
	}

	// Turns a six-slot array into the JSON that PlayerController_SetIconValue reads, and throws
	// IllegalArgumentException if it is null or has fewer than six slots. Slot 0 is ignored, and a
	// slot within 0.1 of zero is dropped, so {0,125,0,0,30.5,0} becomes {"1":125,"4":30.5}. The
	// update time is then stamped.
	public void GameNotify_UpdateCurrency(double Coin[], int acc) {
		if (Coin == null || Coin.length < 6)
			throw new IllegalArgumentException();

		JSONObject jsonobj = new JSONObject();
		try {
			for (int TypeID = 1; TypeID < Coin.length; TypeID++) {
				double Mone = Coin[TypeID];
				if ((Mone < 0.1) && (Mone > -0.1))
					continue;
				jsonobj.put(Integer.toString(TypeID), Mone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PlayerController_SetIconValue(jsonobj);
		NotifyUpdateCoinTime = new Date().getTime();
	}
	//设置钱金币更新
	private void PlayerController_SetIconValue(JSONObject nowCoinJsobj) {
		// Each key is a currency type and each value is the new absolute total. The arrays are
		// sized to the key count, but i moves only for types 1 to 3. Types 4 and 5 and unknown
		// types continue before the increment, so some trailing slots stay unused.
		if (nowCoinJsobj == null) return;
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		if(pi == null || pi.playerinfo == null) return;
		Iterator<?> it = nowCoinJsobj.keys();
		String[] cost = new String[nowCoinJsobj.length()];
		int[] coinType = new int[nowCoinJsobj.length()];
		int[][] pos = new int[nowCoinJsobj.length()][2];
		boolean isShow = false;
		int i = 0;
		double nowCoin = 0;
		int coniType = 0;
		while (it.hasNext()) {
			String key = it.next().toString();
			double precoin = 0;
			coniType = Integer.parseInt(key);
			nowCoin = nowCoinJsobj.optDouble(key);
			
			int[] loca = new int[2];
			
			// Type 5 is stored as today's income, cut to a long, with no label or animation.
			if (coniType == 5) {
				Client.getInstance().getPlayerinfo().setTodayIncome((long) nowCoin);				
				continue;
			}else if(coniType == 4) {
				// Type 4 animates only when the value changes; a change from 1200 to 1500 shows
				// 300 as a gain, and a change down to 900 shows 300 as a loss.
				if (Double.compare(_dailyIncome,nowCoin) != 0) {
					precoin = _dailyIncome;
					_dailyIncome = nowCoin;
					long dc= (long) ( nowCoin - precoin);
					_dailyIncomeTV.setText(Utils.moneyFormat(_dailyIncome));
					AnimationController.getInstance().preIncomeEffect(Long.toString(Math.abs(dc)), dc > 0);
					SoundEffects.getInstance().playSound(2);
				}
				continue;
			} else if (coniType == 3) {
				precoin = pi.playerinfo.getUsergb();
				pi.playerinfo.setUsergb(nowCoin);
				// The icon's screen position, read here, is where the jump number appears; 15 px
				// is added to y when a change is recorded.
				_cashImgView.getLocationOnScreen(loca);
				_cashV.setText(Utils.moneyFormat( nowCoin));
			} else if (coniType == 2) {
				precoin = pi.playerinfo.getUsersilver();
				pi.playerinfo.setUsersilver(nowCoin);
				_tokenImgView.getLocationOnScreen(loca);
				_tokenTV.setText(Utils.moneyFormat( nowCoin));
			} else if (coniType == 1) {
				precoin = pi.playerinfo.getUsergold();
				pi.playerinfo.setUsergold(nowCoin);
				_goldImgView.getLocationOnScreen(loca);
				_goldTV.setText(Utils.moneyFormat(nowCoin));
			} else {
				continue;
			}
			double dc = nowCoin - precoin;
			// Changes within 0.1 are not shown. Otherwise the difference is rounded and prefixed:
			// a change of 24.6 becomes "+25", and -3.6 becomes "-4" because the minus comes from
			// the number itself.
			if ((dc > 0.1) || (dc < -0.1)) {
				loca[1] += 15;
				cost[i] = (dc >= 0 ? "+" : "") + Long.toString(Math.round(dc));
				coinType[i] = coniType;
				pos[i] = loca;
				isShow = true;
			}
			i++;
		}
		// Sends only the type and value of the last key the iterator returned, even when several
		// currencies changed.
		Client.getInstance().notifyObservers(983055,
				coniType, nowCoin);
		if (isShow) {
			PopupViewMgr.getInstance().showJumpNum(cost, coinType, pos);
		}
	}
	
	
	/**
	 * 好友发送过来要通知界面更新
	 * 
	 * @param revcData
	 */
	
	public void friendRecv(ChatFormatInfo revcData) {
		// Every listed friend type makes friend views refresh through event 983057. Types 2 (an
		// incoming request) and 6 also flash the friend icon. Type 3 and unlisted types do
		// nothing.
		int type = revcData.getChatBody().getFriendType();
		switch (type) {
		case 0:
			Client.getInstance().notifyObservers(983057,0, null);
			break;
		case 1: // 成功申请
			Client.getInstance().notifyObservers(983057,0, null);
			break;
		case 2: // 有好友申请
			flashFriendImgV();
			Client.getInstance().notifyObservers(983057,0, null);
			break;
		case 4: //  对方上线   更新好友  
			Client.getInstance().notifyObservers(983057,0, null);
			break;
		case 5: // 申请 好友赠送或者 同意申请 ，都要更新列表
			Client.getInstance().notifyObservers(983057,0, null);
			break;
		case 6: // 返回申请
			flashFriendImgV();
			Client.getInstance().notifyObservers(983057,0, null);
			break;
		case 7: // 请求黑名，找人 查找只做服务器响应
			Client.getInstance().notifyObservers(983057,0, null);
			break;

		default:
			break;
		}
	}
		
	// Formats the line through ChatInfo, refreshes an open chat popup, and writes the line to the
	// bottom chat bar. For message type 90501 it also shows the line in the notice bar for 10 s.
	private void ShowText(ChatFormatInfo chatFormatInfo,int msgType) {
		String word = ChatInfo.ShowText(chatFormatInfo,msgType);
		if(PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)){
			Client.getInstance().notifyObservers(12290,0, null);
		}
		chatShowOut(word);		
		if( msgType == 90501 ){
			_noticeTV.setVisibility(View.VISIBLE);
			_noticeTV.setEmojiText(word);
			// Clearing the old animation before starting a new one restarts the 10-second timer
			// for each new notice.
			if(_noticeTV.getAnimation() != null) {
				_noticeTV.setAnimation(null);
			}
			// Alpha 1 to 1 does not fade anything; it is only a 10-second timer whose end hides
			// the notice bar.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
			alphaAnimation.setDuration(10000);							
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					_noticeTV.setVisibility(View.INVISIBLE);
					animation.setAnimationListener(null);										
				}
			});
			alphaAnimation.setRepeatCount(0);
			_noticeTV.startAnimation(alphaAnimation);			
		}			
	}

	// The share icon starts hidden until events 30528, 30739 or 91400 show it. Its tag, false or
	// true, is passed to SharingView as that window's data.
	private void setEventListener() {
		_processBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(64, ProcessView.class, null,
						Global.screenWidth, Global.screenHeight, 0, false, true, true);
			}
		});
		_activityBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(2042, "OnlineUI.getOnlinePackage", null);
			}
		});
		_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(4097, VipPrivilegeView.class, null,
						Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		_cityareaRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(128, CityAreaView.class, null,
						Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		_chatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowChatRoom();
			}
		});
		linearchatLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowChatRoom();
			}
		});
		_noticeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_noticeTV.getAnimation() != null) {
					_noticeTV.setAnimation(null);
				}
				_noticeTV.setVisibility(View.INVISIBLE);
			}
		});
		_sharingRL.setVisibility(View.GONE);
		_sharingRL.findViewById(R.id.sharingImgV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(12552, SharingView.class, _sharingRL.getTag(),
						Global.screenWidth, Global.screenHeight, -1, false, false, false);
			}
		});
	}

	// 首次进入时弹出更新说明
	private void gengxinTip() {
		// The update notes appear once per install: the "upgradeExplain" counter in the "NFT"
		// preferences must be 0 and Global.UPINFOURL must be set. The counter is saved before the
		// view is built, so closing early still counts as seen.
		guide_canvas_v = (FrameLayout) PopupViewMgr.getInstance().getPopRootView();
		preferences = Global.context.getSharedPreferences("NFT", 0);
		int times = preferences.getInt("upgradeExplain", 0);
		if (times == 0 && !Global.UPINFOURL.equals("")) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("upgradeExplain", times + 1);
			editor.commit();
			upgradeView = LayoutInflater.from(Global.context).inflate(R.layout.upgrade_tip_view2, null);
			// The card is 3/4 of the panel width by 4/5 of its height, and the title image is 3/4
			// of that width; a 960-wide panel gives 720, then 540.
			FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(Global.panelWidth * 3 / 4,
					Global.panelHeight * 4 / 5);
			lytp.gravity = Gravity.CENTER;
			if(main_activity_fl == null)
			   main_activity_fl = (FrameLayout)_mainTitle.getParent().getParent();
			gxTitle = (ImageView) upgradeView.findViewById(R.id.title);
			LinearLayout.LayoutParams rltp = new LinearLayout.LayoutParams(lytp.width * 3 / 4,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			gxTitle.setLayoutParams(rltp);
			guide_canvas_v.addView(upgradeView, lytp);
			webview = (WebView) upgradeView.findViewById(R.id.web);
			cancel = (ImageButton) upgradeView.findViewById(R.id.sj_close_btn);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((ViewGroup) upgradeView.getParent()).removeView(upgradeView);
				}
			});
			// Links load inside the same WebView instead of opening another app.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return false;
				}
			});
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.loadUrl(Global.UPINFOURL);
		}
	}

	// 刷新顶部的货币信息与按钮
	private void showMainTopInfo() {
		// Refreshes labels from the player record and styles the recharge and city-area labels. In
		// each, a stroked edge-coloured copy sits behind a copy with a gradient shader, the same
		// technique the menu labels use.
		_dailyIncomeTV.setText(Utils.moneyFormat(_dailyIncome));
		_tokenTV.setText(Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo.getUsersilver()));
		_cashV.setText(Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo.getUsergb()));
		_goldTV.setText(Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo.getUsergold()));
		TextPaint tp1 = _rechargebgTV.getPaint();
		tp1.setStrokeWidth(3);
		tp1.setStyle(Paint.Style.FILL_AND_STROKE);
		tp1.setFakeBoldText(true);
		_rechargebgTV.setTextColor(_context.getResources().getColor(R.color.main_recharge_btn_edge));
		_rechargebgTV.setText(_context.getString(R.string.main_bottom_btn_recharge));
		Shader shader = new LinearGradient(0, 0, 0, 15, Color.argb(200, 181, 251, 249),
				_context.getResources().getColor(R.color.main_recharge_btn_top), Shader.TileMode.CLAMP);
		_rechargeTV.getPaint().setShader(shader);
		_rechargeTV.setText(_context.getString(R.string.main_bottom_btn_recharge));
		TextPaint tp2 = _cityareabgTV.getPaint();
		tp2.setStrokeWidth(3);
		tp2.setStyle(Paint.Style.FILL_AND_STROKE);
		tp2.setFakeBoldText(true);
		_cityareabgTV.setTextColor(_context.getResources().getColor(R.color.main_recharge_btn_edge));
		_cityareaTV.setTextColor(_context.getResources().getColor(R.color.main_recharge_btn_top));
		_cityareaTV.getPaint().setShader(shader);
		// The menu is built once, but refreshBtns runs on every call so the gates follow the
		// current level.
		if (_first) {
			addBtn();
			_first = false;
		}
		refreshBtns();
		// The friend icon flashes only if the player record says a friend notification is pending;
		// the stop path also detaches it.
		if (Client.getInstance().getPlayerinfo().playerinfo.getFriendNotify()) {
			flashFriendImgV();
		} else {
			stopFlashFriendImgV();
		}
		if (!"".equals(Global.ActivityUrl)) {
			_hrImgVRL.setVisibility(View.VISIBLE);
		} else {
			_hrImgVRL.setVisibility(View.GONE);
		}
		_hrImgVRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupDarkView(12613, HelpWebView.class, null,
						Global.screenWidth, Global.screenHeight, 0, false, false, false);
			}
		});
		// The update-notes check runs 1500 ms later, after the main screen has settled.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				gengxinTip();
			}
		}, 1500);
	}
	
	// True from init until the first showMainTopInfo builds the menu.
	private boolean _first;
	
	// Ids GuideDialog does not know are ignored. For a known id, every popup is closed, the dialog
	// is attached to the activity frame if it has no parent yet, and the guide is marked as
	// talking before play starts.
	public void playDrama(int msgId) {
		if (GuideDialog.getInstance().containId(msgId)) {			
			PopupViewMgr.getInstance().closeAllWindow();
			if(main_activity_fl == null)
			   main_activity_fl = (FrameLayout)_mainTitle.getParent().getParent();
			if (GuideDialog.getInstance().getParent() == null) {
				main_activity_fl.addView(GuideDialog.getInstance());
			}
			GuideMgrEx.getInstance().setInTalking(true);
			GuideDialog.getInstance().play(msgId);
		} 
	}
		
	// The activity's root frame, found lazily two parents above mainTitle; guide dialogs and
	// update notes use it.
	FrameLayout main_activity_fl;	

	// Receives GuideDialog's messages: 0 shows the next icon and 1 hides it. 2 ends a drama: it
	// detaches the dialog, then either chains drama 999 into 1001 or ends talking mode. For
	// message 2, msg.obj must be non-null and parse as an int. Messages 4 and 5 take a screenshot,
	// open the sharing view, and re-enable _v 500 ms later.
	@SuppressLint("HandlerLeak") 
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 显示下级图标
			case 0:
				GuideDialog.getInstance().showNextIco();							
				break;
			// 隐藏图标
			case 1:
				GuideDialog.getInstance().hide();				
				break;
			// 触发事件
			case 2:
				// The dialog must still be attached when message 2 arrives, because getParent is
				// cast and used without a null check.
				FrameLayout fl = (FrameLayout) GuideDialog.getInstance().getParent();
				fl.removeView(GuideDialog.getInstance());							
				if (Integer.parseInt(msg.obj.toString()) == 999) { // 第一个任务
					playDrama(1001);
				} else {				
					GuideMgrEx.getInstance().setInTalking(false);
				}								
				break;
			case 4:
				ScreenShot.bitmapShot(_mainActivity);
																
				PopupViewMgr.getInstance().popupView(12546,SharingMainView.class,
						ScreenShot.getPath(),
						Global.screenWidth, Global.screenHeight,-1, false,true,false);
				uiHandler.sendMessageDelayed(uiHandler.obtainMessage(5), 500);
				break;
			case 5:
				if (_v != null) {
					_v.setEnabled(true);
				}
				break;	
			
			}
		}
	};
    // Player level as last read by refreshBtns; the menu click gates compare against it.
    private int _curLevel;
    // Last type-4 value shown; starting at 0 means the first non-zero daily income animates as a
    // gain from 0.
    private double _dailyIncome = 0;
	// Returns no view of its own, because the class works on views that already exist in the
	// activity.
	@Override
	public View getView() {		
		return null;
	}
	
	// The bottom chat button, the chat strip and the chat label all open the same chat popup.
	private void ShowChatRoom() {
		PopupViewMgr.getInstance().popupDarkView(R.layout.chat_layout, ChatPopupWindow.class,null,
				Global.screenWidth, Global.screenHeight, 0, false,false,false);
	}
	
    // Scratch text for the horn message currently being built.
    private String args;
    // Created anew by each getBizroadInfo; chatTextPrinter posts itself on it.
    private Handler _handler;

	
    // Null until getBizroadInfo shows the brand intro; event 2332 checks it so the intro does not
    // reopen.
    private PopupWindow popupWindow;
    private View _view;
    private StringBuffer infoBuffer;
    private String info;
    private String clubId; 
    // 逐字显示商圈说明文字
    private Runnable chatTextPrinter = new Runnable() {
		// Typewriter step: each run appends the next character of info and reposts itself after
		// 100 ms, until the buffer is as long as info. A 3-character text takes three runs, and
		// the fourth stops.
		@Override
		public void run() {
			int len = infoBuffer.length();
			if(len >= info.length()) {
				_handler.removeCallbacks(this);
			}else {
				infoBuffer.append(info.charAt(len));
				_infoTV.setText(infoBuffer);
				_handler.postDelayed(this, 100);
			}
			
		}
	};
	// Builds the full-screen brand intro: the choose button sits bottom-centre with a 50 px bottom
	// margin, the text is centred, and the image fills the layout. _view must be set before
	// chooseBizroad, which adds listeners to it.
	private void getBizroadInfo() {
		RelativeLayout layout = new RelativeLayout(_context);
		  _chooseBtn = ComponentUtil.getComponents(_context).getSimpleButton();
		  _chooseBtn.setText(R.string.lan_bizroad_type_title_title);
		   _infoTV = new TextView(_context);
		   _imageIV = new ImageView(_context);
		   _infoTV.setTextColor(0xff93d4f5);
		  
		  infoBuffer = new StringBuffer(100);
		  _handler = new Handler();
		   //引用布局
		  RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				  RelativeLayout.LayoutParams.WRAP_CONTENT,
				  RelativeLayout.LayoutParams.WRAP_CONTENT);
		  // -1 is RelativeLayout.TRUE, the value that switches these rules on.
		  p.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		  p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		  RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
				  RelativeLayout.LayoutParams.WRAP_CONTENT,
				  RelativeLayout.LayoutParams.WRAP_CONTENT);
		  pa.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		  pa.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		  p.setMargins(0, 0, 0, 50);
		  DrawableUtils.setViewBackground(layout, "bizroad/bizroad_bg_new");
		  _imageIV.setImageResource(R.drawable.bizroad_creat);
		  
		  _view = layout;
		  _infoTV.setPadding(20, 0, 20, 0);
		  layout.addView(_chooseBtn,p);
		  layout.addView(_infoTV,pa);
		  layout.addView(_imageIV,-1,-1);
		  chooseBizroad();
		  popupWindow = new PopupWindow(_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		  popupWindow.setFocusable(true);
		  popupWindow.showAtLocation(_view, Gravity.CENTER_VERTICAL, 0, 0);
		  // Typing starts only if the popup actually shows; the buffer is emptied and any earlier
		  // printer run is removed first, so two runs never interleave.
		  if(popupWindow.isShowing()) {
			  info = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_content);
			  infoBuffer.setLength(0);
			  _handler.removeCallbacks(chatTextPrinter);
			  _handler.postDelayed(chatTextPrinter, 100);
		  }
	}

	// The choose button closes the intro and opens the brand join view. A tap anywhere else stops
	// the typewriter and shows the full text at once.
	private void chooseBizroad() {

		_chooseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				PopupViewMgr.getInstance().popupView(12545,BizroadJoinMainView.class,
						null, Global.screenWidth, Global.screenHeight, 0, false,false,false);
			}
		});
		_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_handler.removeCallbacks(chatTextPrinter);
				_infoTV.setText(R.string.lan_bizroad_type_tag_content);
			}
		});
		  
	}
	
	// Opens the secretary prepare window; the menu's level 4 gate runs before this is called.
	public void openSecretaryView() {
		PopupViewMgr.getInstance().popupView(12,
				SecretaryPrepareUI.class, null,
				Global.screenWidth, Global.screenHeight, 0,false,true,true);	
		
		}
   // Removing and then adding keeps a single copy of the icon and moves it to the end of the row.
   // The animation start is posted so it runs after the icon is attached again.
   private void flashFriendImgV() {
	   if (_isFriendOpen) {		   
		   _MsgFriendLL.removeView(_friendMsgImgV);
		   _MsgFriendLL.addView(_friendMsgImgV);
		   _friendMsgImgV.post(_fmAniStart);			
	   }		
	}
  // Starts the friend icon's frame animation; it is posted through the icon after the icon is
  // attached.
  private Runnable _fmAniStart = new Runnable() {
	@Override
	public void run() {
		_fmAniDrawable.start();
	}
};
   // Stops the animation and detaches the icon; calling it when the icon is already detached has
   // no effect.
   private void stopFlashFriendImgV() {
	   _fmAniDrawable.stop();
       _MsgFriendLL.removeView(_friendMsgImgV);
	}
	// Same remove, add and post pattern as the friend icon, gated by _isNewMsgOpen.
	private void flashNewMsgImgV() {
		if (_isNewMsgOpen) {
			_MsgFriendLL.removeView(_fitAniRL);
			_MsgFriendLL.addView(_fitAniRL);
			_fitAniRL.post(_nmAniStart);
		}						
	}
	private Runnable _nmAniStart = new Runnable() {
		@Override
		public void run() {
			_nmAniDrawable.start();
		}
	};
	// Stops the new-message animation and detaches its container.
	private void stopFlashNewMsgImgV() {
		_nmAniDrawable.stop();
		_MsgFriendLL.removeView(_fitAniRL);
	}
	// The new-message icon flashes while any unread messages or suggestions exist. A missing
	// interactive record, or both counts at 0, stops and detaches it.
	public void LetterNumChange() {
		InteractiveInfo info = Client.getInstance().getInteractiveInfo();
		if( info != null && (info.getMess()>0 || info.getSugg()>0)) {	
		    flashNewMsgImgV();	
		}else {
			stopFlashNewMsgImgV();
		}
	}
	// Reads the level, loads the badge from assets (level 7 gives "main/level/Lv7.png") and
	// re-adds the click listeners. It then applies each button's threshold. Child index k holds
	// button id k+1, because the single portrait is child 0.
	private void refreshBtns() {
		int curLevel=Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		this._curLevel =  curLevel;
		String filePath = "main/level/Lv" + curLevel + ".png";
		Bitmap  bitmap = ResMgr.getInstance().getBitmapFromAssets(filePath);
		_levelImgV.setImageBitmap(bitmap);
		_newMsgImgV.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(28, SecretaryView.class, null,
						Global.screenWidth, Global.screenHeight, 0,true,true,false);
			}
		});
		_friendMsgImgV.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(13, FriendsView.class, null,
						Global.screenWidth, Global.screenHeight, -1,false,true,true);	
			}
		});		
		_evaluateImgV.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(12551,
						AvtEvaluateView.class, null,
						Global.screenWidth, Global.screenHeight,-1, false, true, false);	
			}
		});
		_inviteImgVRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(12553,
						AvtInviteGift.class, null,
						Global.screenWidth, Global.screenHeight,-1, false, true, false);
			}
		});
		// 按钮开放级别==================
		// 任务
		enableBtn(_btnsLayout.getChildAt(4), curLevel >= 1);
		// 订单
		enableBtn(_btnsLayout.getChildAt(5), curLevel >= 1);
		// 公司
		enableBtn(_btnsLayout.getChildAt(1), curLevel >= 1);
		//最新活动
		enableBtn(_activityBtn,curLevel >= 1);
		// 充值
		enableBtn(_recharge, curLevel >= 1);
		// 商店
		enableBtn(_btnsLayout.getChildAt(3), curLevel >= 3);
		// 秘书
		enableBtn(_btnsLayout.getChildAt(13), curLevel >= 4);
		// Below level 4 the new-message container is detached at once, as well as blocked from
		// flashing again.
		if(curLevel >= 4){
			_isNewMsgOpen=true;
		}else{
			_MsgFriendLL.removeView(_fitAniRL);
			_isNewMsgOpen=false;
		}
		// 城市
		enableBtn(_btnsLayout.getChildAt(10), curLevel >= 5);
		// 系统
		enableBtn(_processBtn, curLevel >= 1);
		// 员工
		enableBtn(_btnsLayout.getChildAt(2), curLevel >= 6);
		// 角色
		enableBtn(_btnsLayout.getChildAt(0), curLevel >= 5);
		// 品牌
		enableBtn(_btnsLayout.getChildAt(6), curLevel >= 8);
		// 建筑
		enableBtn(_btnsLayout.getChildAt(8), curLevel >= 10);
		//城市切换按钮
		enableBtn(_cityareaRL, curLevel >= 8);
		// 好友
		enableBtn(_btnsLayout.getChildAt(12), curLevel >= 12);
		// Below level 12 the friend icon is detached at once, as well as blocked from flashing
		// again.
		if(curLevel >= 12){
			_isFriendOpen=true;
		}else{
			_isFriendOpen=false;
			_MsgFriendLL.removeView(_friendMsgImgV);
		}
		// 商圈
		enableBtn(_btnsLayout.getChildAt(7), curLevel >= Client.getInstance().getPlayerinfo().playerinfo.getbusinessOpenLevel());
		// 猎头
		enableBtn(_btnsLayout.getChildAt(9), curLevel >= Client.getInstance().getPlayerinfo().playerinfo.getHunterOpenLevel());		
		// 评论
		if(Client.getInstance().getPlayerinfo().playerinfo.PraiseInfo.IsOpen==1){	
			_evaluateImgV.setVisibility(View.GONE);
		}else{
			_evaluateImgV.setVisibility(View.GONE);
		}	
		//邀请好友
		if(curLevel >= Client.getInstance().getPlayerinfo().getPlayerinfo().InvitePacksOpenLevel && Client.getInstance().getPlayerinfo().getPlayerinfo().isOpenInvitePacks ==1){
			// The invite button shows only when the level reaches InvitePacksOpenLevel and invite
			// packs are switched on.
			_inviteImgVRL.setVisibility(View.VISIBLE);
		}else{
			_inviteImgVRL.setVisibility(View.GONE);
		}				
		// 荣誉墙
	    enableBtn(_btnsLayout.getChildAt(14), curLevel >= 8);
		
		
		 // 股票 ================== 
		 if(Client.getInstance().getPlayerinfo().playerinfo.StockOpen==1)
		 {
			 // When stock trading is open, the stock button is shown and gated by StockOpenLevel;
			 // otherwise the stock button is grayed.
			 _btnsLayout.getChildAt(11).setVisibility(View.VISIBLE);
			 enableBtn(_btnsLayout.getChildAt(11), curLevel >= Client.getInstance().getPlayerinfo().playerinfo.StockOpenLevel);
		 }
		 else
			{
			    _btnsLayout.getChildAt(12).setVisibility(View.VISIBLE);
		        GrayUtils.setGray(_btnsLayout.getChildAt(11));
			}			

	}
	
	// Graying does not disable the view, so a locked button still receives taps and its level
	// check shows the opening-level message. Enabling removes the gray filter and makes the view
	// clickable.
	private void enableBtn(View v, boolean enable) {
		if(enable) {
			v.setEnabled(true);
			v.setClickable(true);
			GrayUtils.setFilterNull(v);
		}else {
			GrayUtils.setGray(v);
		}
	}

	/**
	 * 在底部聊天栏显示最新消息
	 */
	private void chatShowOut(String word) {
		// The first message attaches the chat label and lays out the strip above
		// toolBottomLayerUp, with 4% side margins (38 px on a 960 px screen) and a 10 px bottom
		// margin. Later messages only replace the text.
		if (chatMainbottomTv.getVisibility() == View.INVISIBLE) {
			 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(  
					 RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
			 params.addRule(RelativeLayout.ABOVE, R.id.toolBottomLayerUp); 
			 params.leftMargin = 4* Global.screenWidth / 100;
			 params.rightMargin = 4* Global.screenWidth / 100;
			 params.bottomMargin = 10;
			 DrawableUtils.setViewBackground(linearchatLayer, "chat/chat_main_bottom");
			 linearchatLayer.setLayoutParams(params);  
			 RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
			 params1.addRule(RelativeLayout.RIGHT_OF,R.id.chatBtn);
			 chatMainbottomTv.setGravity(Gravity.CENTER_VERTICAL);
			 chatMainbottomTv.setTextColor(_context.getResources().getColor(R.color.chat_sys_font));
			 chatMainbottomTv.setLayoutParams(params1);   
			 chatMainbottomTv.setVisibility(View.VISIBLE);
			 linearchatLayer.addView(chatMainbottomTv); 
			 chatMainbottomTv.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					ShowChatRoom();				
				}
			});			
		}
		chatMainbottomTv.setNoClickText(word);
	}

}
