/*
 * Shows one shop in a tabbed popup with four tabs: shop details, layout management, joint
 * promotion and business grabbing. The last two tabs are visible only when the shop's area is
 * between 1 and 10000. show registers the view as an observer on Client and fills the details tab
 * from the data passed to the popup. Changing tabs sends requests to Client, and each reply
 * arrives in handleEvent under the same numeric id that was used to send it. Any click on the
 * detail buttons sets need_update, and close then asks for a fresh shop list, but only in the
 * player's own area.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.adapter.DissminateAdapter;
import com.renronex.imrich.ui.adapter.GradAdapter;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.createbuilding.ShopExtends;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.process.ProcessMoraleView;
import com.renronex.imrich.ui.process.ProcessPropagandaView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IObserver so that Client can deliver server replies to handleEvent, from the
 * registration in show until the unregistration in close.
 */
public class ShopManagerView extends IPopupView implements IObserver {
	
	Context context = null;
	LinearLayout shop_menager = null;
	RelativeLayout shop_manage = null;
	LinearLayout shop_disseminate = null;
	LinearLayout shop_grad = null;
	ListViewStyle shop_disseminate_listview = null;
	ListViewFixedStyle shop_grad_listview = null;
	PatrolInfo dminfo = null;
	BuildInfo buildInfo = null;
	boolean box_tag = false;
	GradAdapter gradAdapter = null;
	Button shop_grad_list = null;
	Button shop_extend = null;
	Button shop_street = null;
	Button shop_remove = null;
	TextView shop_scale_txt = null;
	TextView shop_height_txt = null;
	TextView shop_purchase_rate_txt = null;
	TextView shop_tax_rate_txt = null;
	TextView shop_sell_txt = null;
	TextView shop_area_txt = null;
	// 区域
	private TextView areamanageloc;
	TextView shop_location_text = null;
	ImageView shop_morale_item1_img = null;
	ImageView shop_konw_item2_img = null;
	ImageView shop_shopkeeper_img = null;
	ImageView shop_person_img = null;
	ImageView shop_addition_img = null;
	ImageView shop_repertory_img = null;
	ImageView shop_contend_img = null;
	ImageView shop_img = null;
	ImageView shop_gloming_tip = null;
	TextView shop_service_text = null;
	TextView shop_morale_txt = null;
	TextView shop_know_txt = null;
	TextView shop_name_txt = null;
	TextView shop_shopkeeper_txt = null;
	TextView shop_staff_txt = null;
	ImageView shop_staff_img = null;
	TextView shop_person_txt = null;
	TextView shop_repertory_txt = null;
	TextView shop_addition_txt = null;
	TextView shop_income_txt = null;
	TextView shop_contend_txt = null;
	TextView shop_overlap_txt = null;
	TextView shop_maintenance_txt = null;
	Button shop_rename = null;
	Button shop_allocate = null;
	Button shop_purchase = null;
	boolean flag = false;
	/**
	 * Shared scratch map for request parameters; a new map replaces it before every request, so no
	 * earlier request's parameters carry over.
	 */
	Map<String, String> map = null;
	String shop_manage_string = null; //普通商店管理界面
	DissminateAdapter uniteShopAdapter = null;
	DisseminateInfo.ShopInfo uniteShopInfo = null;
	String shop_disseminate_title = null; //联合宣传界面
	TextView shop_g_txt = null;
	TextView shop_gold_txt = null;
	TextView shop_extra_text = null;
	Button shop_g_bnt = null;
	Button shop_gold_bnt = null;
	/**
	 * Passed to uniteShopAdapter.setFalg and flipped on each select-all click; it starts true, so
	 * the first click passes true and the second passes false.
	 */
	boolean unitSelectFlag = true;
	String shop_grad_title = null; //抢生意界面
	/**
	 * Shop id string taken from OtherShopInfo in bindShopInfo; it is sent as "ShopId" and parsed
	 * to int by several handlers, so those handlers need it to hold digits.
	 */
	String shopid = null;
	//商店类型
	String type = null;
	String key = null;
	// 商店含有的属性
	ShopListInfo.ShopInfo  shopInfo = null;
	OtherShopInfo otherShopInfo = null;
	
	/**
	 * Reset to false by show and set to true by any click in MyOnListener; close reads it to
	 * decide whether to ask for the shop list again.
	 */
	private boolean need_update=false;
	//商店区域
	private int areaID;
	/**
	 * 商店管理中的显示区域
	 */
	FrameLayout showarea;
	/**
	 * 绘制区域
	 */
	private ShowShopManageArea showshopArea;
	
	TabHostFixedStyle _host;
	/**
	 * Returns the tab host built in init, which holds the inflated layout as its tab content.
	 */
	@Override
	public View getView() {
		return _host;
	}
	/** 标签切换时候触发事件 */
	private TabHost.OnTabChangeListener _onTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// Hides the tool button first, so it stays visible only while the joint-promotion tab
			// is selected.
			getPopWindow().hideToolsBtn();
			if (tabId.equals(shop_manage_string)) {// 商店管理
				shopManagaAssignment(context,otherShopInfo);
				
				// Posted so the code runs after layout, when showarea has real width and height;
				// the null check draws the area only once per opening, and close destroys and
				// clears it.
				_host.post(new Runnable() {
					@Override
					public void run() {
						if(showshopArea==null){
							int width = showarea.getWidth();
							int height = showarea.getHeight();
							showshopArea = new ShowShopManageArea(
									context, width, height);
							showarea.addView(showshopArea);
							showshopArea.drawArea();
							showshopArea.drawShop(otherShopInfo);
						}
					}
				});
				
			}

			if (tabId.equals(shop_disseminate_title)) { //联合宣传
				map = new HashMap<String, String>();
				map.put("ShopId", shopid);
				// Asks for the joint-promotion shop list; the reply comes back as event 8464.
				sendRequestWithWaiting(map);
				getPopWindow().showToolsBtn();
			}
			
			if (tabId.equals(shop_grad_title)) { //抢生意
				map = new HashMap<String, String>();
				map.put("ShopId", shopid);
				// Asks for the list of shops this shop can grab business from; the reply comes
				// back as event 8466.
				Client.getInstance().sendRequestWithWaiting(
						8466, "interactUI.canGlomShopList",
						map);
			}
		}
	};
	
	@Override
	public void init(Context context, int w, int h) {
		this.context = context;
		View _view = LayoutInflater.from(context).inflate(R.layout.shop_menager, null, false);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);
		shop_menager = (LinearLayout) _view.findViewById(R.id.shop_menager);
		shop_manage = (RelativeLayout) _view.findViewById(R.id.shop_manage_rl);
		shop_disseminate = (LinearLayout) _view.findViewById(R.id.shop_disseminate);
		shop_repertory_img = (ImageView) shop_menager
		.findViewById(R.id.shop_repertory_img);
		shop_shopkeeper_img = (ImageView) shop_menager
		.findViewById(R.id.shop_shopkeeper_img);
		if (flag) {
			shop_rename.setVisibility(View.INVISIBLE);
			shop_allocate.setText(context.getResources().getString(
			R.string.shop_rename));
			shop_purchase.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			shop_purchase.setPadding(0, 0, 0, 0);
			shop_purchase.setText(context.getResources().getString(
					R.string.shop_appoint_title));
			shop_repertory_img.setVisibility(View.VISIBLE);	
		}
		
		// 子页签1 商店信息
		String shop_menager = ResMgr.getInstance().getString(R.string.shop_menager);
		_host.addTab(_host.newTabSpec(shop_menager)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, shop_menager, 0))
				.setContent(R.id.shop_menager));
		
		// 子页签2 商店管理
		shop_manage_string = ResMgr.getInstance().getString(R.string.shop_manage);
		_host.addTab(_host.newTabSpec(shop_manage_string).setIndicator(
				TabHostFixedStyle.createTabBtn(context, shop_manage_string, 0))
				.setContent(R.id.shop_manage_rl));
		// 子页签3 联合宣传
		shop_disseminate_title = ResMgr.getInstance().getString(R.string.lan_shop_type_title_uniteadvertise);
		_host.addTab(_host.newTabSpec(shop_disseminate_title).setIndicator(
				TabHostFixedStyle.createTabBtn(context, shop_disseminate_title, 0))
				.setContent(R.id.shop_disseminate));
		// Created before initView because initViewShopDissminate attaches this adapter to the
		// promotion list.
		uniteShopAdapter = new DissminateAdapter(context);
		
		// 子页签4 抢生意
		shop_grad_title = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_Grablist1);
		_host.addTab(_host.newTabSpec(shop_grad_title).setIndicator(
				TabHostFixedStyle.createTabBtn(context, shop_grad_title, 0))
				.setContent(R.id.shop_grad));
		
		// Both location-bound tabs start hidden; bindShopInfo shows them again for shops with an
		// area from 1 to 10000.
		_host.hideTab(2);
		_host.hideTab(3);

		// Must exist before initView, which sets it as the adapter of the grab list.
		gradAdapter = new GradAdapter(context);
		
		this.initView(_view);
		
		_host.setOnTabChangedListener(_onTabChangeListener);

	}
	@Override
	public void show() {
		need_update=false;
		Client.getInstance().registerObserver(this);
		_host.setCurrentTab(0);
		bindShopInfo();
	}
	
	/**
	 * 关闭
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		if(showshopArea!=null)
		{
			showshopArea.destory();
			showshopArea=null;
		}
		// The shop list is fetched again only when the player is in their own area and at least
		// one detail button was pressed while the popup was open.
		if(!Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&need_update)
		{
			Client.getInstance().sendRequestWithWaiting(8487,"ShopUI.ShopList",null);
		}
	}

	/**
	 * The three init methods must run before the listeners are attached, because they fill in the
	 * view fields the listeners are set on.
	 */
	public void initView(View view) {
		this.initViewShopMessager();
		this.initViewShopManage();
		this.initViewShopDissminate();
		MyOnListener listener = new MyOnListener();
		shop_morale_item1_img.setOnClickListener(listener);
		shop_konw_item2_img.setOnClickListener(listener);
		shop_shopkeeper_img.setOnClickListener(listener);
		shop_person_img.setOnClickListener(listener);
		shop_addition_img.setOnClickListener(listener);
		shop_rename.setOnClickListener(listener);
		shop_allocate.setOnClickListener(listener);
		shop_purchase.setOnClickListener(listener);
		shop_repertory_img.setOnClickListener(listener);
		shop_extend.setOnClickListener(listener);
		shop_street.setOnClickListener(listener);
		shop_remove.setOnClickListener(listener);
		shop_contend_img.setOnClickListener(listener);
		shop_gloming_tip.setOnClickListener(listener);
		
		shop_staff_img.setOnClickListener(listener);
		
		shop_grad = (LinearLayout) view.findViewById(R.id.shop_grad);
		shop_grad_list = (Button) shop_grad
		.findViewById(R.id.shop_grad_list_bnt);
		shop_grad_listview = (ListViewFixedStyle) shop_grad
				.findViewById(R.id.shop_listview_business);
		shop_grad_listview.getContentListView().setAdapter(
				this.gradAdapter);
		this.setOnListener();
	}
	/**
	 * Sorting applies only to title columns 2 and 3; clicks on any other column title do nothing.
	 */
	public void setOnListener() {
		shop_grad_list
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the full grab-business window; the list on this tab shows only
						// candidate shops.
						PopupViewMgr.getInstance().popupView(
								4887,
								GlomView.class, null, Global.screenWidth,
								Global.screenHeight, -1, true, true, false);
					}
				});
		
		shop_grad_listview.setTitle(ResMgr
				.getInstance().getIntArray(R.array.shopgrad_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.shopgrad_lvfs_title_names),
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title view's tag holds its column index as an Integer, so this cast depends
				// on setTitle tagging each column that way.
				int idx = (Integer)v.getTag();
				
				if(idx == 2 || idx == 3) {
					gradAdapter.sortByTytleIdx(idx);
					shop_grad_listview.showSortIcon(idx, gradAdapter.getOrderType());
				}
			}
		});		
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		//获取单个商店信息
		case 30848: {
			// A new OtherShopInfo replaces the one received through getData, so later reads of
			// otherShopInfo see the refreshed shop.
			otherShopInfo = new OtherShopInfo();
			String xml = (String) aData;
			int len = xml.length();
			// Wraps the middle of the reply in a datas element and keeps the first 49 and the last
			// 12 characters as they are; for a reply of length 100, characters 0–48 come first,
			// then 49–87 inside the element, then 88–99.
			String newXml = xml.substring(0, 49) + "<datas>"
					+ xml.substring(49, len - 12) + "</datas>"
					+ xml.substring(len - 12);
			otherShopInfo.getXMLData(newXml);
			// Loads the area-specific fields using the shop id held by this view, not one taken
			// from the reply.
			otherShopInfo.getAreaData(shopid);
			shopMessagerAssignment(context, otherShopInfo);
			}break;
		case 8464:
			// Reply to ShopUnionUI.ShopUnionList, sent by the tab switch and again after a
			// successful promotion.
			DisseminateInfo info = Client.getInstance().getDisseminateInfo();
			DisseminateInfo.ShopInfo[] shopinfo = info.getShopList();
			
			String[] lTN = ResMgr.getInstance().getStringArray(
					R.array.disseminate_lvfs_title_names);
			int[] lTA = ResMgr.getInstance().getIntArray(
					R.array.myPatrol_lvfs_title_allot);
			
			View.OnClickListener tempTC;
			// State 1 means a promotion is already running, so the payment rows are hidden, column
			// 3 turns into a countdown of width 7, and title clicks are switched off.
			if(info.state == 1){ // 已经宣传
				tempTC = null;
				((View) shop_extra_text.getParent()).setVisibility(View.GONE);
				((View) shop_g_bnt.getParent()).setVisibility(View.GONE);
				
				lTN[3] = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_countDownLabel);
				lTA[3] = 7;
			} else {
				((View) shop_extra_text.getParent()).setVisibility(View.VISIBLE);
				((View) shop_g_bnt.getParent()).setVisibility(View.VISIBLE);
				// While no promotion is running, the column titles get the select-all handler and
				// the bonus percentage is shown.
				tempTC = lhxcTitleClick;
				
				shop_extra_text.setText("+" + info.GoldAdd + "%");
				
				// The pay buttons are enabled only when there are partner shops to choose from.
				if (shopinfo.length > 0) {
					shop_g_bnt.setEnabled(true);
					shop_gold_bnt.setEnabled(true);
				}else {
					shop_g_bnt.setEnabled(false);
					shop_gold_bnt.setEnabled(false);
					// The "no partners" message appears only when no promotion request was just
					// sent; the counter is reset so the next empty list does show it.
					if(sentUniteRequestShopNum == 0) {
						PopupViewMgr.getInstance().showMessage(
								ResMgr.getInstance().getString(R.string.lan_shop_type_tag_unionZero), 
								2);
					}
					sentUniteRequestShopNum = 0;
				}
			}
			
			shop_disseminate_listview.setTitle(lTA, lTN, tempTC);
			// The second argument tells the adapter whether the rows are in the already-promoted
			// state.
			uniteShopAdapter.setData(shopinfo, info.state == 1);

			break;
		case 8465: {
			// Reply to ShopUnionUI.ShopUnionAdd; the message quotes how many shops were sent, the
			// cost fields go back to 0, and the list is reloaded, which sends event 8464 again.
			String buf = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_msg_S410002003, new Object[] {sentUniteRequestShopNum});
			
			PopupViewMgr.getInstance().showMessage(buf, 1);
			shop_g_txt.setText("0");
			shop_gold_txt.setText("0");
			map = new HashMap<String, String>();
			map.put("ShopId", shopid);
			sendRequestWithWaiting(map);
			
			}break;
		case 8466: { //请求被抢的商店列表
			// Sends the candidate list and the shop type to the grab adapter.
			GlomInfo glomInfo = Client.getInstance().getGlomInfo();
			GlomInfo.GlomData[] datas = glomInfo.getGlomData();
			if (datas.length != -1) {
				gradAdapter.setData(datas);
				gradAdapter.setType(type);
			}
			
			}break;
		// After a successful grab, the candidate list is requested again and the target's name is
		// read from the adapter's current selection.
		case 8467: { //抢生意
			// 重新调用接口,显示从新刷新 的商店抢生内容
			map = new HashMap<String, String>();
			map.put("ShopId", shopid);
			Client.getInstance().sendRequestWithWaiting(
					8466, "interactUI.canGlomShopList",
					map);
			
			PopupViewMgr.getInstance().showMessage("成功对   "+
					gradAdapter.getGlomInfo().ShopName + "  进行了抢生意", 1);
			
			}break;
		case 8486:{
			// Chooses the second appointment message when the shop already had a shopkeeper id,
			// and the first when the id is null or empty.
			int msgId =  R.string.lan_employee_type_tag_appoint1;
			if(this.otherShopInfo.getShopkeeperid() != null && !this.otherShopInfo.getShopkeeperid().equals("")) { 
				msgId =  R.string.lan_employee_type_tag_appoint2;
			}
			try {
				// Reads FeedBack.ShopAdd from the JSON reply for the message; if parsing fails,
				// only the stack trace is printed and the shop info refresh below still runs.
				JSONObject jsonObj = new JSONObject(aData.toString());
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(msgId,
						new String[]{jsonObj.getJSONObject("FeedBack").getDouble("ShopAdd")+ ""}), 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A null shop id is sent as 0.
			int shopID = Integer.parseInt(this.shopid == null? "0" : this.shopid);

			ShopHandler.sendShopInfoRequest(shopID,1, false);
			break;
		}
		case 37137: // 拆除商店返回,关闭所有窗口
			// Areas above 10000 notify observers with 36867 only when the area is the player's own
			// and the player is not visiting another player; otherwise BuildHandler.isMy is
			// cleared. Areas at or below 10000 notify only when they match the entered area. Every
			// case then closes all windows.
			if (MapConfig.enterarea > 10000) {
				if (Client.getInstance().getPlayerinfo().playerinfo.UserAreaId  == areaID && !Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()) {
					Client.getInstance().notifyObservers(36867, 0, null);
				}else {
					BuildHandler.isMy=false;
				}
			}else {
				if (MapConfig.enterarea == areaID) {
					Client.getInstance().notifyObservers(36867, 0, null);
				}
			}
			PopupViewMgr.getInstance().closeAllWindow();
			break;
		
		case 8503:
			// The data is a pair [staff present, staff capacity]; the present count is stored so
			// that later 8504 events can subtract from it.
			String[] staff = (String[]) aData;
			shop_staff_txt.setText(staff[0] + "/" + staff[1]);
			_staffH = Integer.parseInt(staff[0]);
			break;
			
		case 8504:
			// -1 means no count is stored yet, so it is seeded from the shop data; for example, 5
			// present minus "2" shows "3/capacity" in red.
			if(_staffH == -1) {
				_staffH = Integer.parseInt(otherShopInfo.getStaffhave());
			}
			_staffH -= Integer.parseInt((String)aData);
			shop_staff_txt.setText(_staffH + "/" + otherShopInfo.getStaffall());
			shop_staff_txt.setTextColor(Color.RED);
			break;
		case 8505:
			// Resets the stored count to full capacity and restores the normal text colour.
			_staffH = Integer.parseInt(otherShopInfo.getStaffall());
			shop_staff_txt.setText(otherShopInfo.getStaffall() + "/" + otherShopInfo.getStaffall());
			shop_staff_txt.setTextColor(-7088907);
			
					break;
		}
	}
	/**
	 * Current staff count shown on the details tab; -1 until event 8503 or 8504 sets it.
	 */
	private int _staffH = -1;
	/**
	 * Handles every button on the details and management tabs; each case opens another popup under
	 * its own id with the parameters that window expects.
	 */
	class MyOnListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Set before the switch, so even a click that opens nothing still marks the shop list
			// as stale.
			need_update=true;
			Map<String, String> map;
			switch (v.getId()) {
			case R.id.shop_contend_img:// 竞争力
				String curShopId = otherShopInfo.getShopid();
				String company = otherShopInfo.getCompanyName();
				ArrayList<String> dataString = new ArrayList<String>();
				dataString.add(curShopId);
				dataString.add(company);
				PopupViewMgr.getInstance().popupView(
						4898,
						RivalryView.class, dataString, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.shop_allocate:// 调配
				map = new HashMap<String, String>();
				map.put("shopids", shopid);
				PopupViewMgr.getInstance().popupView(
						4889,
						AllocateView.class, map, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.shop_morale_item1_img:
				// 商店士气
				PopupViewMgr.getInstance().popupView(
						69,
						ProcessMoraleView.class, shopid, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				break;
			case R.id.shop_konw_item2_img:
				// 商店认知度
				PopupViewMgr.getInstance().popupView(
						66,
						ProcessPropagandaView.class, shopid, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.shop_shopkeeper_img:// 店长任命
				// 任命商店店长
				if(otherShopInfo != null){
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data(); 
					data.unitId = Integer.parseInt(otherShopInfo.getShopid()); // 商店id
					
					if(otherShopInfo.getShopkeeperid() == null 
							|| otherShopInfo.getShopkeeperid().length() == 0) {
						data.staffId = 0;
					}else {
						data.staffId = Integer.parseInt(otherShopInfo.getShopkeeperid());
					}
					data.conditionLevel = 0; // 无条件限制
					
					PopupViewMgr.getInstance().popupView(
							4896, CommonAppointmentListWindow.class, data,
							Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
				break;
			case R.id.shop_staff_img:// 员工管理
				// The staff window opens only when the shop has a shopkeeper; selgroup -2 and the
				// shop id as selunit are the parameters handed to StaffView.
				if(otherShopInfo != null && otherShopInfo.getShopkeeper() != null) {
					Map<String, Integer> popData = new HashMap<String, Integer>();
					popData.put("selgroup",-2);
					popData.put("selunit",Integer.parseInt(otherShopInfo.getShopid()));
	
					PopupViewMgr.getInstance().popupView(
							12614, 
							StaffView.class, 
							popData, // 商店id
							Global.screenWidth,
							Global.screenHeight,
							R.layout.help_tool_btn, 
							true, 
							true, 
							false);
				}
				break;
			case R.id.shop_gloming_tip:// 被抢生意
				PopupViewMgr.getInstance().popupView(
						4914,
						ShopBeGlomView.class, otherShopInfo.getShopid(),
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
				break;
			case R.id.shop_addition_img:// 商店附加
				Map<String, String> mapAddition = new HashMap<String, String>();
				mapAddition.put("key", shopid);
				mapAddition.put("type", type);
				PopupViewMgr.getInstance().popupView(
						4899,
						AddtionView.class, mapAddition, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				break;
			case R.id.shop_person_img:// 人流量
				Map<String, Integer> tem = new HashMap<String, Integer>();
				tem.put("area", otherShopInfo.getArea());
				tem.put("shopid", Integer.parseInt(shopid));
				// Row and column are trimmed before parsing, so surrounding spaces in the shop
				// data do not break the parse.
				tem.put("r", Integer.parseInt(otherShopInfo.getRow().trim()));
				tem.put("c", Integer.parseInt(otherShopInfo.getCol().trim()));
				PopupViewMgr
						.getInstance()
						.popupView(
								5120,
								ShopFlowrateWindow.class, tem,
								Global.panelWidth, Global.panelHeight, 0, true, true,
								false);
				break;
			case R.id.shop_purchase:// 进货
				Map<String, String> mapPurchase = new HashMap<String, String>();
				mapPurchase.put("shopid", shopid);
				PopupViewMgr.getInstance().popupView(
						4888,
						PurchaseView.class, mapPurchase, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				break;
			case R.id.shop_rename:// 重命名
				// Players below VIP level 1 get a message in place of the rename dialog; the
				// dialog is two thirds of the panel size.
				if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo
						.getViplevel()) < 1) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(
									R.string.lan_shop_type_tag_updateshopname), 2);
				} else {
					PopupViewMgr.getInstance().popupDialog(
							context.getString(R.string.shop_rename),
							4913,
							RenameDialog.class, shopid, Global.panelWidth * 2
									/ 3, Global.panelHeight * 2 / 3, false);
				}
				break;
			case R.id.shop_extend://商店扩展
				// Uses areaID, which shopManagaAssignment sets when the management tab opens; this
				// button lives on that tab.
				tem = new HashMap<String, Integer>();
				tem.put("area", areaID);
				tem.put("r", Integer.parseInt(otherShopInfo.getRow().trim()));
				tem.put("shopid", Integer.parseInt(shopid));
				tem.put("c", Integer.parseInt(otherShopInfo.getCol().trim()));
				PopupViewMgr.getInstance().popupView(
						4900,
						ShopExtends.class, tem,
						Global.screenWidth, Global.screenHeight,
						R.layout.map_loc_rc, true, true, false);
				break;
			case R.id.shop_street://设置街道
				tem = new HashMap<String, Integer>();
				tem.put("area", areaID);
				tem.put("r", Integer.parseInt(otherShopInfo.getRow().trim()));
				tem.put("c", Integer.parseInt(otherShopInfo.getCol().trim()));
				tem.put("uid", Integer.parseInt(otherShopInfo.getUserid().trim()));
				// The flag is set before AreaManage opens, and the 37137 handler clears it when
				// the deleted shop is in an area that is not the player's own.
				BuildHandler.isMy=true;
				PopupViewMgr.getInstance().popupView(
						8198,
						AreaManage.class, tem,
						Global.screenWidth, Global.screenHeight, 0, false, true, true);
				break;
			case R.id.shop_remove://拆除
				String title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_delshop, null);
				String str_content = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_tip_RemoveShopComfirm, null);
						
						String btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
						String btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();

				// Each pair is a button label and a second string; the click handler tells the
				// buttons apart only by the label held in the tag.
				String[][] bntArr = new String[][] { { btnYes, "2130838034" }, { btnCan, "2130838046" } };
				PopupViewMgr.getInstance().messageBox(title, 2, str_content, 0, 0,
						bntArr, new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PopupViewMgr.getInstance().closeTopWindow();
								// Both sides are trimmed, so only the confirm label calls delShop;
								// any other button only closes the box.
								String btn = ((String) v.getTag()).trim();
								if (btn.equals(btnYes)) {
									delShop();
								}
							}
						});
				break;
			default:
				break;
			}
		}
	}

	/** 商店信息界面控件 */
	public void initViewShopMessager() {
		shop_morale_item1_img = (ImageView) shop_menager
				.findViewById(R.id.shop_morale_item1_img);
		shop_konw_item2_img = (ImageView) shop_menager
				.findViewById(R.id.shop_konw_item2_img);
		shop_shopkeeper_img = (ImageView) shop_menager
				.findViewById(R.id.shop_shopkeeper_img);
		shop_person_img = (ImageView) shop_menager
				.findViewById(R.id.shop_person_img);
		shop_addition_img = (ImageView) shop_menager
				.findViewById(R.id.shop_addition_img);
		shop_img = (ImageView) shop_menager.findViewById(R.id.shop_img);
		shop_service_text = (TextView) shop_menager
				.findViewById(R.id.shop_service_text);
		shop_morale_txt = (TextView) shop_menager
				.findViewById(R.id.shop_morale_txt);
		shop_know_txt = (TextView) shop_menager.findViewById(R.id.shop_know_txt);
		shop_name_txt = (TextView) shop_menager.findViewById(R.id.shop_name_txt);
		shop_shopkeeper_txt = (TextView) shop_menager
				.findViewById(R.id.shop_shopkeeper_txt);
		shop_staff_txt = (TextView) shop_menager
				.findViewById(R.id.shop_staff_txt);
		
		shop_staff_img = (ImageView) shop_menager
		.findViewById(R.id.shop_staff_img);
		shop_person_txt = (TextView) shop_menager
				.findViewById(R.id.shop_person_txt);
		shop_repertory_txt = (TextView) shop_menager
				.findViewById(R.id.shop_repertory_txt);
		shop_addition_txt = (TextView) shop_menager
				.findViewById(R.id.shop_addition_txt);
		shop_contend_txt = (TextView) shop_menager
				.findViewById(R.id.shop_contend_txt);
		shop_contend_img = (ImageView) shop_menager
				.findViewById(R.id.shop_contend_img);
		shop_gloming_tip = (ImageView) shop_menager
					.findViewById(R.id.shop_gloming_tip);
		shop_overlap_txt = (TextView) shop_menager
				.findViewById(R.id.shop_overlap_txt);
		shop_income_txt = (TextView) shop_menager
				.findViewById(R.id.shop_income_txt);
		shop_maintenance_txt = (TextView) shop_menager
				.findViewById(R.id.shop_maintenance_txt);
		shop_rename = (Button) shop_menager.findViewById(R.id.shop_rename);
		shop_allocate = (Button) shop_menager.findViewById(R.id.shop_allocate);
		shop_purchase = (Button) shop_menager.findViewById(R.id.shop_purchase);
	}

	/**
	 * Works only when the popup was opened with an OtherShopInfo; area 0 or above 10000 hides the
	 * promotion and grab tabs.
	 */
	public void bindShopInfo() {
		if (super.getData() != null) {
			otherShopInfo = (OtherShopInfo) super.getData();
			if(otherShopInfo == null || otherShopInfo.getArea()==0 || otherShopInfo.getArea()>10000){
				_host.hideTab(2);
				_host.hideTab(3);
			}else {
				_host.showTab(2);
				_host.showTab(3);
			}
			shopid = otherShopInfo.getShopid();
			type = otherShopInfo.getType();
			// Only the details tab is filled here; the management tab is filled when it is
			// selected.
			this.shopMessagerAssignment(context, otherShopInfo);// 把請求回來的單條數據显示在指定位置
			
		} 
	}

	public void shopMessagerAssignment(Context context,
			OtherShopInfo otherShopInfo) {
		if (otherShopInfo != null) {
			// The logo is loaded from assets using the shop type as the file name.
			String shop_imgid = "images/shop/logo/" + otherShopInfo.getType()
					+ ".jpg";
			Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
			shop_img.setImageBitmap(bm);
			shop_service_text.setText(otherShopInfo.getService());
			shop_morale_txt.setText(otherShopInfo.getMorale());
			shop_know_txt.setText(otherShopInfo.getCognize());
			shop_name_txt.setText(otherShopInfo.getShopname());
			if (otherShopInfo.getShopkeeper() == null
					|| otherShopInfo.getShopkeeper().trim().equals("")) {
				shop_shopkeeper_txt.setText(ResMgr.getInstance().getString(
						R.string.lan_shop_type_tag_noshopkeeper));
			} else {
				shop_shopkeeper_txt.setText(otherShopInfo.getShopkeeper());
			}
			
			// Red when the present-staff text does not end with the capacity text, and the default
			// colour when it does.
			if(otherShopInfo.getStaffhave().endsWith(otherShopInfo.getStaffall()) == false) {
				shop_staff_txt.setTextColor(Color.RED);
			}else {
				shop_staff_txt.setTextColor(-7088907);
			}
			
			shop_staff_txt.setText(otherShopInfo.getStaffhave() + "/" + otherShopInfo.getStaffall());
			shop_person_txt.setText(otherShopInfo.getRadiostream() + "/"
					+ otherShopInfo.getMaintainablestream());
			
			// Both counts must parse as ints; traffic above the maintainable amount is highlighted
			// with TEXT_KEY.
			if(Integer.parseInt(otherShopInfo.getRadiostream()) 
					> Integer.parseInt(otherShopInfo.getMaintainablestream())) {
				shop_person_txt.setTextColor(ColorUtils.TEXT_KEY);
			}else {
				shop_person_txt.setTextColor(ColorUtils.TEXT_INFO);
			}

			// 设置 是否被抢生意
			if(otherShopInfo.getGlomId() == null || otherShopInfo.getGlomId().equals("0")) {
				shop_gloming_tip.setVisibility(View.INVISIBLE);
				shop_income_txt.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
			}else {
				shop_gloming_tip.setVisibility(View.VISIBLE);
				shop_income_txt.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
			}
			shop_repertory_txt.setText(otherShopInfo.getStock());
			
			shop_addition_txt.setText(new StringBuilder(String.valueOf(otherShopInfo.getAddition())).append("%").toString());
			String competitivepower =otherShopInfo.getCompetitivepower();
			shop_contend_txt.setText(new StringBuilder(String.valueOf(competitivepower)).append("%").toString());
			
			// The competition detail button is hidden only when the value is exactly "100".
			if(competitivepower.equals("100")){
				shop_contend_img.setVisibility(View.INVISIBLE);
			}else{
				shop_contend_img.setVisibility(View.VISIBLE);
			}
			shop_overlap_txt.setText(otherShopInfo.getRadiostream() + "("
					+ otherShopInfo.getAreaFugai() 
					+ ResMgr.getInstance().getString(R.string.lan_shop_type_tag_street) + ")");
			shop_income_txt.setText(Utils.moneyFormat(otherShopInfo.getIncome()));
			shop_maintenance_txt.setText(Utils.moneyFormat(otherShopInfo.getMaintaincost()));
		}
	}

	/** 商店管理界面控件 */
	public void initViewShopManage() {
		// Looks up the management-tab views; showarea is the frame the area drawing is added to
		// later.
		showarea=(FrameLayout) shop_manage.findViewById(R.id.showarea);
		shop_extend = (Button) shop_manage.findViewById(R.id.shop_extend);
		shop_street = (Button) shop_manage.findViewById(R.id.shop_street);
		shop_remove = (Button) shop_manage.findViewById(R.id.shop_remove);

		shop_scale_txt = (TextView) shop_manage
				.findViewById(R.id.shop_scale_txt);
		shop_height_txt = (TextView) shop_manage
				.findViewById(R.id.shop_height_txt);
		shop_purchase_rate_txt = (TextView) shop_manage
				.findViewById(R.id.shop_purchase_rate_txt);
		shop_tax_rate_txt = (TextView) shop_manage
				.findViewById(R.id.shop_tax_rate_txt);
		shop_sell_txt = (TextView) shop_manage.findViewById(R.id.shop_sell_txt);
		shop_area_txt = (TextView) shop_manage.findViewById(R.id.shop_area_txt);
		
		// The location text sits inside a nested block, so it is found in two steps.
		areamanageloc = (TextView) shop_manage.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
	}

	/**
	 * Fills the management tab and records areaID, which the extend, street and delete paths read
	 * later.
	 */
	public void shopManagaAssignment(Context context,
			OtherShopInfo otherShopInfo) {
		if (otherShopInfo != null) {
			shop_scale_txt.setText(otherShopInfo.getWidth() + "*"
					+ otherShopInfo.getLength());
			shop_height_txt.setText(otherShopInfo.getLayer() + "/"
					+ otherShopInfo.getCanaddlayer());
			
			if (otherShopInfo.getPurchaserate() != null && !otherShopInfo.getPurchaserate().equals("")) {
				// Drops the first two characters before adding the percent sign; for example,
				// "0.15" would show as "15%".
				String purchaserate=otherShopInfo.getPurchaserate().substring(2, otherShopInfo.getPurchaserate().length());
				shop_purchase_rate_txt.setText(new StringBuilder(String.valueOf(purchaserate)).append("%").toString());
			}
			shop_tax_rate_txt.setText(otherShopInfo.getTaxrate());
			shop_sell_txt.setText(otherShopInfo.getSendPrice());
			shop_area_txt.setText(otherShopInfo.getAreas());
			areaID = otherShopInfo.getArea();
			// Areas above 10000 get a prefix on the text, and their tag uses the player's entered
			// area id; the tag has the form area_row_col, for example "12_3_4".
			if (areaID > 10000) {
				areamanageloc.setText(new StringBuilder(String.valueOf(ResMgr
						.getInstance().getString(R.string.lan_stock_company_ebtn2))).append(
								MapConfig.getMapLoc(areaID, Integer.parseInt(otherShopInfo.getRow()),
										Integer.parseInt(otherShopInfo.getCol()))).toString());

				areamanageloc.setTag(new StringBuilder(String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId)).append("_").append(Integer.parseInt(otherShopInfo.getRow())).
						append("_").append(Integer.parseInt(otherShopInfo.getCol())).toString());
			} else {
				areamanageloc.setText(
						MapConfig.getMapLoc(areaID, Integer.parseInt(otherShopInfo.getRow()),
								Integer.parseInt(otherShopInfo.getCol())));

				areamanageloc.setTag(new StringBuilder(String.valueOf(areaID)).append("_").append(Integer.parseInt(otherShopInfo.getRow())).
					append("_").append(Integer.parseInt(otherShopInfo.getCol())).toString());
			}
		}
	}

	/** 联合宣传请求参数属性 */
	public void sendRequestWithWaiting(Map<String, String> map) {
		Client.getInstance().sendRequestWithWaiting(8464,
				"ShopUnionUI.ShopUnionList", map);
	}

	public void initViewShopDissminate() {
		shop_disseminate_listview = (ListViewStyle) shop_disseminate
				.findViewById(R.id.shop_listview_union);
		shop_disseminate_listview.getContentListView().setAdapter(
				this.uniteShopAdapter);
		shop_disseminate_listview.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Records the tapped row, then reprices using the adapter's count of
						// selected shops.
						uniteShopAdapter.setIndex(position);
						shopDissminateAssignment(uniteShopAdapter.getNumber());
					}
				});

		shop_g_txt = (TextView) shop_disseminate.findViewById(R.id.shop_g_txt);
		shop_gold_txt = (TextView) shop_disseminate
				.findViewById(R.id.shop_gold_txt);
		shop_extra_text = (TextView) shop_disseminate
				.findViewById(R.id.shop_extra_text);
		shop_g_bnt = (Button) shop_disseminate.findViewById(R.id.shop_g_bnt);
		shop_gold_bnt = (Button) shop_disseminate
				.findViewById(R.id.shop_gold_bnt);
		// Disabled until a promotion list with at least one shop arrives in event 8464.
		shop_g_bnt.setEnabled(false);
		shop_gold_bnt.setEnabled(false);
		shop_gold_bnt.setOnClickListener(new UnitePayButonClick());
		shop_g_bnt.setOnClickListener(new UnitePayButonClick());
	}

	/** 选择联合宣传商店数后，换成对应的游戏币或金币 */
	public void shopDissminateAssignment(int index) {
		// Caps the count at 2, so selecting 3 shops shows 20000 and 6, the same as selecting 2.
		index = index >= 2 ? 2 : index;
		shop_g_txt.setText(index * 10000 + "");
		shop_gold_txt.setText(index * 3 + "");
	}

	/**
	 * Number of partner shops in the last promotion request; the 8465 message quotes it, and the
	 * 8464 handler uses it to hold back the empty-list message once.
	 */
	private int sentUniteRequestShopNum = 0;

	/**
	 * Shared by both pay buttons; the gold button sends Coin "1" and the other button sends "3".
	 */
	class UnitePayButonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			Map<String, Object> map = new HashMap<String, Object>();
			if (v.getId() == R.id.shop_gold_bnt) {
				map.put("Coin", "1");
			} else {
				map.put("Coin", "3");
			}
			
			map.put("ShopId", shopid);
			ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// Collects the user id and shop id of every selected row; uniteShopInfo is left
			// pointing at the last row checked.
			for (int i = 0; i < uniteShopAdapter.getData().size(); i++) {
				uniteShopInfo = (DisseminateInfo.ShopInfo) uniteShopAdapter.getData().get(i);
				if (uniteShopInfo.selectFlag) {
					Map<String, String> tmpMap = new HashMap<String, String>();
					tmpMap.put("UserId", uniteShopInfo.UserId);
					tmpMap.put("ShopId", uniteShopInfo.ShopId);
					list.add(tmpMap);
				}
			}
			sentUniteRequestShopNum = list.size();
			// Sends nothing and shows a message when no shop is selected.
			if(sentUniteRequestShopNum <= 0){
				PopupViewMgr.getInstance().showMessage(
						ResMgr.getInstance().getString(R.string.lan_shop_type_tag_no_select_shop), 
						2);
			}else{
				// 发送给服务器数据 开始联合宣传
				map.put("AddShopIds", list);
				sendUniteShop(map);
			}
		}

	}

	/** 删除该商店 */
	private void delShop() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("ShopId", new StringBuilder(String.valueOf(shopid)).toString());
		Client.getInstance().sendRequestWithWaiting(
				37137, "ShopUI.DeleteShopDo", tem);

	}

	/** 联合宣传开始 */
	private void sendUniteShop(Map<String, Object> map) {
		// Sends the start-promotion request; the reply comes back as event 8465.
		Client.getInstance().sendRequestWithWaiting(8465,
				"ShopUnionUI.ShopUnionAdd", map);
	}

	/**
	 * Reacts only to the column whose tag equals the localized select-all string, toggling every
	 * row and repricing.
	 */
	private View.OnClickListener lhxcTitleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag().equals(ResMgr.getInstance().getString(R.string.common_selectall))) {
				uniteShopAdapter.setFalg(unitSelectFlag);
				unitSelectFlag = !unitSelectFlag;
				shopDissminateAssignment(uniteShopAdapter.getNumber());
			}
		}
	};
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
				2451, HelpView.class,
				"18", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
	}
}
