/*
 * Shows a two-tab popup for the player's area building, one tab for building stats and upgrade,
 * one for staff slots, and fills both from server replies. show() registers the popup as an
 * observer and requests building data; handleEvent then receives each reply by its event id and
 * updates the views. The staff tab is added only for the player's own area, and switching tabs
 * asks again for that tab's data. init must run before show(), because show() uses the frame and
 * tab host that init builds. close() unregisters the observer and drops the cached popup.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.build.BuildAppearance;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerAreaBuilding extends IPopupView implements IObserver {
	private Context _context;
    private TabHostFixedStyle _tabHost;
    private View _view; 
    /**
     * Two labels on the staff tab: the level text and the staff count, shown as "Staff/MaxStaff".
     */
    private TextView[] _label;
    private Button _upBtn;
    private ImageView _upgradeIcon,_levelXin;
	private LinearLayout _tjLL;
	private FrameLayout _framfrBg;

    private RelativeLayout _buildingInfo,_constitute;
    private TextView[] _buildingInfoTV;
    /**
     * Level from the last building reply; event 30819 raises it by one right after the upgrade
     * message uses the old value.
     */
    private int _level;
	/**
	 * The building picture now in _framfrBg; it is kept so the next reply can remove it before
	 * adding a new one.
	 */
	private BuildAppearance area = null;

    private String tabName,tabName2;
    /**
     * The last building reply as received; the upgrade button passes it unchanged to the upgrade
     * popup.
     */
    private Object buildingData;
    private int _Staff,_MaxStaff;
    /**
     * 1 when the staff reply says an upgrade is possible; showUpgradeIcon then shows and animates
     * the icon.
     */
    private int _isUpgrade = 0;
    private boolean _enoughMoney;
    /**
     * Relieve views in slot order 0..8, the same order setItemImage uses, from correspondent to
     * captain; slots past the staff list's size are hidden.
     */
    private View[] mRelieves = new View[9];
	private int width;
	private int height;
	//保存船队信息数据
	ArrayList<HashMap<String, String>> shipInfoMap = new ArrayList<HashMap<String, String>>(); 				
	/**
	 * Level from the staff reply; slot clicks whose position is above it only show a tip.
	 */
	private int currentLevel = 0;		

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Every case reads JSON; a JSONException is printed and the rest of that case is skipped,
		// so a missing key can leave the views partly updated.
		switch (iEvent) {
		case 30816:
			buildingData=aData;
			try {
				// All four objects are read before the IsMax check, so a reply without "Next"
				// fails even at the top level, where "Next" is not shown.
				JSONObject _now=((JSONObject)aData).getJSONObject("Now");
				JSONObject _next=((JSONObject)aData).getJSONObject("Next");
				JSONObject _can=((JSONObject)aData).getJSONObject("Can");
				int _Price=_can.getInt("Price");
				// This local _Staff hides the field of the same name, which only the staff reply
				// sets.
				int _Staff=_can.getInt("Staff");
				String EstimateEarn=((JSONObject)aData).getString("EstimateEarn");
				JSONObject _isCan=((JSONObject)aData).getJSONObject("IsCan");
				_level=((JSONObject)aData).getInt("Level");
				JSONObject jsArr = (JSONObject)aData;
				// IsMax 1 means no further level: the next-size row and the price row show a fixed
				// message, and the button is disabled. Rows 3, 4 and 6 are not touched here and
				// keep their earlier text.
				if(jsArr.getInt("IsMax") == 1){
					// A Size of "5" is shown as "5*5".
					_buildingInfoTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail1, new String[]{_now.getString("Size")+"*"+_now.getString("Size")}));
					_buildingInfoTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail2, new String[]{_now.getString("Pop")}));
					_buildingInfoTV[2].setText(ResMgr.getInstance().getString(R.string.lan_msg_170003007));
					_buildingInfoTV[5].setTextColor(_context.getResources().getColor(R.color.public_text_label));
					_buildingInfoTV[5].setText(ResMgr.getInstance().getString(R.string.lan_msg_170003007));
					_upBtn.setEnabled(false);
				}else{
					_buildingInfoTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail1, new String[]{_now.getString("Size")+"*"+_now.getString("Size")}));
					_buildingInfoTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail2, new String[]{_now.getString("Pop")}));
					_buildingInfoTV[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail1, new String[]{_next.getString("Size")+"*"+_next.getString("Size")}));
					_buildingInfoTV[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail2, new String[]{_next.getString("Pop")}));
					// When Expand is 0, row 4 keeps whatever text it had before.
					if (_next.getInt("Expand")!=0) {
						_buildingInfoTV[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail5, new String[]{_next.getString("Expand")}));
					}
					_buildingInfoTV[5].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail4, new String[]{_Price+""}));
					_buildingInfoTV[6].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail3, new String[]{_Staff+""}));
					// Each IsCan flag picks green for 1 and red otherwise, for the price row and
					// the staff row alike.
					if(_isCan.getInt("Price")==1){
						_buildingInfoTV[5].setTextColor(_context.getResources().getColor(R.color.pub_task_text_green));
					}else{
						_buildingInfoTV[5].setTextColor(_context.getResources().getColor(R.color.pub_text_red));
					}
					if(_isCan.getInt("Staff")==1){
						_buildingInfoTV[6].setTextColor(_context.getResources().getColor(R.color.pub_task_text_green));
					}else{
						_buildingInfoTV[6].setTextColor(_context.getResources().getColor(R.color.pub_text_red));
					}
				}
				// Runs in both branches, so estimated earnings always refresh.
				_buildingInfoTV[7].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_detail6, new String[]{Utils.moneyFormat(EstimateEarn)+""}));
				// The level picks the star image, e.g. level 3 gives
				// "images/building/perarea/per_area_level3".
				String levelPath = "images/building/perarea/per_area_level"+_level;
				DrawableUtils.setImageViewBackground(_levelXin,levelPath,1);
				// The frame's size, known once it is laid out (in show() it is still 0).
				if (area != null) {
					_framfrBg.removeView(area);
				}
				// A new picture is built on every reply, sized to the frame as it is laid out at
				// that moment.
				area = new BuildAppearance(_context,_framfrBg.getWidth(),_framfrBg.getHeight(),1,103);
				_framfrBg.addView(area);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 30817:
			Gson gson = new Gson();
			try {
				// The reply is parsed again from its string form, so aData may be a JSONObject or
				// a JSON string.
				JSONObject jsObj = new JSONObject(aData.toString());
				// Gson turns StaffList into a list of string maps; entry i fills slot i. A JSON
				// null here leaves shipInfoMap null.
				shipInfoMap = gson.fromJson(jsObj.getJSONArray("StaffList").toString(), new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());	
				currentLevel = jsObj.getInt("Level");	
				// The key is lowercase "isUpgrade" here, unlike the other keys.
				_isUpgrade = jsObj.getInt("isUpgrade");		
				_MaxStaff = jsObj.getInt("MaxStaff");	
				_Staff=jsObj.getInt("Staff");
				fillShopInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 30818:
			askData();
			break;
		case 30819:
			// The shown level is _level+1 because _level still holds the level from before the
			// upgrade; it is raised at the end of this case.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_tip2,new String[]{(_level+1)+""}), 1);
			// Tab 1 is the staff tab, added second in show(). The refresh goes to whichever tab is
			// visible.
			if(_tabHost.getCurrentTab()==1){
				Client.getInstance().sendRequest(30817, "PerMapUI.Leader", null);
			}else{
				Client.getInstance().sendRequestWithWaiting(30816,"PerMapUI.Build", null);
			}
			// Stores the new level plus 10000, e.g. an old level of 2 gives 10003.
			MapConfig.enterarea = _level + 1 +10000;
			_level++;
			break;
		case 30836:
			// When this actually changes the tab, onTabChanged fires and asks for the staff list.
			_tabHost.setCurrentTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	public View getView() {
		// The tab host is the root of the popup.
		return _tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
        _tabHost.setup();
		
		LayoutInflater inflater = LayoutInflater.from(_context);
		_view = inflater.inflate(R.layout.perarea_building, null);
		_tabHost.getTabContentView().addView(_view);
		_tabHost.setOnTabChangedListener(TabChangeListener);
		
		buildingInfoTab();
    }

	
	/**
	 * Called only from show(), and only for the player's own area, so other players never see the
	 * staff tab.
	 */
	private void buildingConstituteTab(){
		tabName2 = ResMgr.getInstance().getString(R.string.lan_per_area_building_tab2);
		_tabHost.addTab(_tabHost.newTabSpec(tabName2)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context,tabName2))
				.setContent(R.id.constituteTab) );
		_constitute = (RelativeLayout)_view.findViewById(R.id.constituteTab);
		_label = new TextView[] {
				(TextView)_constitute.findViewById(R.id.buildLabel1),
				(TextView)_constitute.findViewById(R.id.buildLabel2)};
		
		// The icon starts hidden. Clicking it hides it again and sends the upgrade request, whose
		// reply arrives as event 30819.
		_upgradeIcon=(ImageView) _view.findViewById(R.id.upgradeIcon);
		_upgradeIcon.setVisibility(View.INVISIBLE);
		_upgradeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_upgradeIcon.setVisibility(View.INVISIBLE);
		    	Client.getInstance().sendRequestWithWaiting(30819,"PerMapUI.UpPerMap", null);
			}
		});


		// Icons are sized before listeners are attached; both steps need the tab view already
		// found above.
		drawContentView(_constitute);
		
		setClickLinstener(_constitute);

	}
	private void buildingInfoTab(){
		tabName = ResMgr.getInstance().getString(R.string.lan_per_area_building_tab1);
		_tabHost.addTab(_tabHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context,tabName))
				.setContent(R.id.infoTab));
		_buildingInfo=(RelativeLayout)_view.findViewById(R.id.infoTab);
		_tjLL=(LinearLayout)_view.findViewById(R.id.tjLL);
		_framfrBg = (FrameLayout)_view.findViewById(R.id.frBg);
		// Tv5 is skipped: indices 0–1 are the current size and population, 2–3 the next ones, 4
		// the expansion, 5 the price, 6 the staff need and 7 the estimated earnings.
		_buildingInfoTV = new TextView[]{
				(TextView)_buildingInfo.findViewById(R.id.Tv1),
				(TextView)_buildingInfo.findViewById(R.id.Tv2),
				(TextView)_buildingInfo.findViewById(R.id.Tv3),
				(TextView)_buildingInfo.findViewById(R.id.Tv4),
				(TextView)_buildingInfo.findViewById(R.id.Tv6),
				(TextView)_buildingInfo.findViewById(R.id.Tv7),
				(TextView)_buildingInfo.findViewById(R.id.Tv8),
				(TextView)_buildingInfo.findViewById(R.id.Tv9)		
        };
		_levelXin = (ImageView)_buildingInfo.findViewById(R.id.xinLevel);
		_upBtn=(Button)_buildingInfo.findViewById(R.id.upBtn);
		_upBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(12608, PerAreaBuildingUpgrade.class, buildingData,
						Global.screenWidth, Global.screenHeight, 0, true, false, false);
			}
		});	
		// Visitors to another player's area cannot upgrade, so the button is hidden.
		if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
			_upBtn.setVisibility(View.INVISIBLE);
		}else
		{
			_upBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		// The observer is registered before any request so the reply is not missed.
		Client.getInstance().registerObserver(this);
		width = _framfrBg.getWidth();
		height = _framfrBg.getHeight();
		// For another player's area the Build call is wrapped in PerMapUI.Call with a User object
		// carrying that player's UserId and ServerId; the reply still arrives as event 30816.
		if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()){
			Map<String, Object> argPanel = new HashMap<String, Object>();
			argPanel.put("UserId", Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
			argPanel.put("ServerId", Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
			Map<String,Object> Param = new HashMap<String, Object>();
			Param.put("User", argPanel);
			Param.put("Call", "PerMapUI.Build");
			Client.getInstance().sendRequestWithWaiting(30816, "PerMapUI.Call", Param);
		}else{
			buildingConstituteTab();
			Client.getInstance().sendRequestWithWaiting(30816,"PerMapUI.Build", null);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// made anew for each opening: its tabs and buttons are those of the area it was opened in
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}
	
    private TabHost.OnTabChangeListener TabChangeListener=new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			            			
			// Tab ids are the localized tab names, compared after trimming.
			if(tabId.trim().equals(tabName)){
				Client.getInstance().sendRequestWithWaiting(30816,"PerMapUI.Build", null);
			}else if(tabId.trim().equals(tabName2)){
				askData();
			}
		}
	};
    
    private void drawContentView(View parent) {
    	// measure(0, 0) uses unspecified specs, so the title gets its natural height. Icon side =
    	// (height − top and bottom padding − 4 caption heights) / 5; e.g. 500 − 20 − 4×20 = 400,
    	// giving 80.
    	View layout = parent.findViewById(R.id.trade_fleets_constitute_title);
		View txt = parent.findViewById(R.id.trade_fleets_txt_captain);
		layout.measure(0, 0);
		int existsSizer = (layout.getMeasuredHeight() - layout.getPaddingTop() 
				- layout.getPaddingBottom() - txt.getMeasuredHeight() * 4)/5;
		// One LayoutParams object is shared by all ten icons, so they get the same square size.
		LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(existsSizer, existsSizer);
		parent.findViewById(R.id.captain_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.engineer_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.electrican_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.correspondent_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.sailor_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.third_mate_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.bosun_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.pilot_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.second_mate_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.mate_icon).setLayoutParams(itemLP);
		
	    // Three connector views are placed to the side of, and below, the relieve views of
	    // adjacent rows.
	    RelativeLayout.LayoutParams[] lp = new RelativeLayout.LayoutParams[3];
	    for(int i = 0; i < 3; i++){
	    	lp[i] = new RelativeLayout.LayoutParams
	    			(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    }
	    lp[0].addRule(RelativeLayout.RIGHT_OF,R.id.trade_fleets_captain);
	    lp[0].addRule(RelativeLayout.BELOW,R.id.captain_relieve);
	    parent.findViewById(R.id.trade_1to2_dep).setLayoutParams(lp[0]);
	    
		lp[1].addRule(RelativeLayout.LEFT_OF,R.id.trade_fleets_row2);
		lp[1].addRule(RelativeLayout.BELOW,R.id.mate_relieve);
		parent.findViewById(R.id.trade_2to3_dep).setLayoutParams(lp[1]);
		
		lp[2].addRule(RelativeLayout.RIGHT_OF,R.id.trade_fleets_row3);
		lp[2].addRule(RelativeLayout.BELOW,R.id.pilot_relieve);
		parent.findViewById(R.id.trade_3to4_dep).setLayoutParams(lp[2]);
	}
    
    private void setClickLinstener(View parent) {
    	// Icons open a hire window or the staff info. Relieve views are stored by slot index so
    	// fillShopInfo can show or hide them.
    	parent.findViewById(R.id.captain_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.engineer_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.electrican_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.correspondent_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.third_mate_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.bosun_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.pilot_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.second_mate_icon).setOnClickListener(fleetsViewClickListener);
    	parent.findViewById(R.id.mate_icon).setOnClickListener(fleetsViewClickListener);
    	
    	mRelieves[0] = parent.findViewById(R.id.correspondent_relieve);
    	mRelieves[1] = parent.findViewById(R.id.electrican_relieve);
    	mRelieves[2] = parent.findViewById(R.id.engineer_relieve);
    	mRelieves[3] = parent.findViewById(R.id.pilot_relieve);
    	mRelieves[4] = parent.findViewById(R.id.bosun_relieve);
    	mRelieves[5] = parent.findViewById(R.id.third_mate_relieve);
    	mRelieves[6] = parent.findViewById(R.id.second_mate_relieve);	   
    	mRelieves[7] = parent.findViewById(R.id.mate_relieve);
    	mRelieves[8] = parent.findViewById(R.id.captain_relieve);
		for (int i = 0; i < mRelieves.length; i++) {
			mRelieves[i].setOnClickListener(fleetsRelievesListener);
		}
    }
    
  //船队item点击聘用
  	private View.OnClickListener fleetsViewClickListener = new View.OnClickListener() {
  		public void onClick(View view) {
  			// The slot number is the tag on the first child of the icon's parent, minus 1; e.g.
  			// tag "3" gives 2, and any value above currentLevel shows the tip.
  			int clickPos = Integer.parseInt(((LinearLayout)view.getParent()).getChildAt(0).getTag().toString())-1 ;
  			if(clickPos > currentLevel){
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_per_area_building_tip, new String[]{clickPos+"",clickPos+""}), 2);
  			}else{	
				// With no list the hire window gets currentLevel; when the list has no entry at
				// clickPos-1 it gets currentLevel+1.
				if(shipInfoMap == null){
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
	  	    		data.unitId =0;
	  				data.conditionLevel = currentLevel;
	  				PopupViewMgr.getInstance().popupView(R.layout.perarea_building, 
	  					CommonAppointmentListWindow.class,data, Global.screenWidth, Global.screenHeight, 0, true, true, false);
				}else if(shipInfoMap.size() == 0 || shipInfoMap.size() <= clickPos-1){
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
	  	    		data.unitId =0;
	  				data.conditionLevel = currentLevel+1;
	  				PopupViewMgr.getInstance().popupView(R.layout.perarea_building, 
	  					CommonAppointmentListWindow.class,data, Global.screenWidth, Global.screenHeight, 0, true, true, false);
				}else{
					// The slot reads entry clickPos-1, e.g. clickPos 2 reads entry 1. The id goes
					// through Double, so "12" and "12.0" both give 12.
					String StaffId = shipInfoMap.get(clickPos-1).get("StaffId");
					// An entry without StaffId is an empty post, so the hire window opens instead
					// of the staff info.
					if(StaffId!=null)
					{
						PopupViewMgr.getInstance().popupView(81, StaffInfoView.class,
								Integer.valueOf(Double.valueOf(StaffId).intValue()),Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn,true,true,false);	
					}
					else
					{
						CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
		  	    		data.unitId =0;
		  				data.conditionLevel = currentLevel+1;
		  				PopupViewMgr.getInstance().popupView(R.layout.perarea_building, 
		  					CommonAppointmentListWindow.class,data, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				}
  			}
  		}
  	};
  		//点击解聘
  	private View.OnClickListener fleetsRelievesListener = new View.OnClickListener() {
		public void onClick(View v) {			
			if (shipInfoMap != null) {
				// Tag "3" gives clickPos 2, which reads entry 1. That entry's StaffId and JobLevel
				// go to the window.
				int clickPos = Integer.parseInt(v.getTag().toString())-1;
				CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
				data.staffId = Double.valueOf(shipInfoMap.get(clickPos-1).get("StaffId")).intValue();
				data.conditionLevel = Integer.parseInt(shipInfoMap.get(clickPos-1).get("JobLevel"));
				
				PopupViewMgr.getInstance().popupView(R.layout.perarea_building, 
					CommonAppointmentListWindow.class,data, Global.screenWidth, Global.screenHeight, 0, true, true, false);	
				
			}
		}
	};
    //请求人员列表
    public void askData() {
    	// Used by the staff tab switch and by event 30818; the reply comes back as event 30817.
    	Client.getInstance().sendRequest(30817, "PerMapUI.Leader", null);
	}
	/**
	 * Needs a non-null list. Slots are filled by position, and relieve views past the list end are
	 * hidden; e.g. 4 entries hide indices 4 to 8. Then the icon and labels are updated.
	 */
	private void fillShopInfo(){
		for(int i = 0; i < shipInfoMap.size(); i++){
			final int pos=i;
			final HashMap<String, String> item = shipInfoMap.get(pos);	
			setItemImage(pos,item);
		}
		for(int i = shipInfoMap.size(); i < mRelieves.length; i++){
			mRelieves[i].setVisibility(View.GONE);
		}
		showUpgradeIcon();
		_label[0].setText(currentLevel + ResMgr.getInstance().getString(R.string.common_unit_level));
		_label[1].setText(_Staff+"/"+_MaxStaff);
	}
    
	private void showUpgradeIcon() {
		// The icon's drawable must be an AnimationDrawable from the layout, or this cast fails.
		AnimationDrawable animation = (AnimationDrawable) _upgradeIcon.getDrawable();
		if(_isUpgrade == 1){
			_upgradeIcon.setVisibility(View.VISIBLE);
			// setVisible with restart true makes the animation begin again from its first frame.
			animation.setVisible(true, true);
			animation.start();
		}else{
			_upgradeIcon.setVisibility(View.INVISIBLE);
			animation.setVisible(false, true);
			animation.stop();
		}
	}

	/**
	 * Maps a slot position 0..8 to three view ids: the photo, the selectable background and the
	 * talent marker.
	 */
	private void setItemImage(int pos, HashMap<String, String> item){
	    int posInt = pos;
	    int staffImageId = 0;
	    int staffBgId = 0;
	    int staffVBgId = 0;
	    switch(posInt){
	    case 0:
	    	staffImageId = R.id.correspondent_icon_img;
	    	staffBgId = R.id.correspondent_icon;
	    	staffVBgId = R.id.vIV1;
	    	break;
		case 1:
			staffImageId = R.id.electrican_icon_img;
			staffBgId = R.id.electrican_icon;
			staffVBgId = R.id.vIV2;
	    	break;
		case 2:
			staffImageId = R.id.engineer_icon_img;
			staffBgId = R.id.engineer_icon;
			staffVBgId = R.id.vIV3;
	    	break;
		case 3:
			staffImageId = R.id.pilot_icon_img;
			staffBgId = R.id.pilot_icon;
			staffVBgId = R.id.vIV4;
	    	break;
		case 4:
			staffImageId = R.id.bosun_icon_img;
			staffBgId = R.id.bosun_icon;
			staffVBgId = R.id.vIV5;
	    	break;
		case 5:
			staffImageId = R.id.third_mate_icon_img;
			staffBgId = R.id.third_mate_icon;
			staffVBgId = R.id.vIV6;
	    	break;
		case 6:
			staffImageId = R.id.second_mate_icon_img;
			staffBgId = R.id.second_mate_icon;
			staffVBgId = R.id.vIV7;
	    	break;
		case 7:
			staffImageId = R.id.mate_icon_img;
			staffBgId = R.id.mate_icon;
			staffVBgId = R.id.vIV8;
	    	break;
		case 8:
			staffImageId = R.id.captain_icon_img;
			staffBgId = R.id.captain_icon;
			staffVBgId = R.id.vIV9;
	    	break;
	    }
		// An entry without Photo leaves the slot as it was, and its relieve view is not shown.
		if (item.get("Photo") != null) {
			((ImageView)_view.findViewById(staffImageId)).
				setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(item.get("Photo")));
			
			//是否有天赋
			if(item.get("Cream").equals("1")){
				((ImageView) _view.findViewById(staffVBgId)).setVisibility(View.VISIBLE);
			}
			//解雇
			if (item.get("isAccord") != null) {				
				// isAccord "1" clears the selected state; any other value selects the background.
				// If MyBuildInfoView.changeSwitch is set, the staff info opens once and the flag
				// is cleared, so later fills do not reopen it.
				if (item.get("isAccord").equals("1")) {				
					((RelativeLayout)_view.findViewById(staffBgId)).setSelected(false);
				} else
				{
					((RelativeLayout)_view.findViewById(staffBgId)).setSelected(true);
					if(MyBuildInfoView.changeSwitch)
					{
						PopupViewMgr.getInstance().popupView(81, StaffInfoView.class,
								Integer.valueOf(Double.valueOf(item.get("StaffId")).intValue()),Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn,true,true,false);	
						MyBuildInfoView.changeSwitch=false;
					}
				}
					// The relieve view becomes visible only for entries that carry isAccord.
					mRelieves[posInt].setVisibility(View.VISIBLE);
			}							
		}
	}

    
}
