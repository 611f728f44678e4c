/*
 * Shows another player's shop in a one-tab popup and lets the viewer open the strategy screen or
 * join or leave an alliance on it. init inflates the layout, puts it in the tab host and looks up
 * every widget. show registers this view as an observer and binds the OtherShopInfo passed as
 * popup data, which fills the labels and sets up the buttons. Alliance replies arrive in
 * handleEvent, which shows a message and asks the server for the shop again. close unregisters the
 * view and clears the client's stored shop info and the logo bitmap.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc:机构简介
 */
public class MainLookUpView extends IPopupView implements IObserver {
	/**
	 * The tab host returned by getView; it is null until init has run.
	 */
	TabHost _host = null;
	//嵌入的view
	View view = null;
	//所属公司名
	TextView shop_pertain_to_text = null;
	//所属商场
	TextView shop_location_commerce_text = null;
	//规格
	TextView shop_scale_item_txt = null;
	//楼层等级
	TextView shop_storey_text = null;
	//库存大小
	TextView shop_repertory_item_txt = null;
	//日收入
	TextView shop_day_income_text = null;
	//店长
	TextView shop_storekeeper_text = null;
	//员工数量
	TextView shop_staff_text = null;
	//店铺附加值
	TextView shop_addition_text = null;
	//理想购买流量
	TextView shop_person_text = null;
	//进货率
	TextView shop_purchase_rate_text = null;
	//竞争力
	TextView shop_contend_text = null;
	//简介
	TextView shop_text = null;
	//Logo
	ImageView shop_img;
	//评价条
	RatingBar shop_bar;
	//执行策略
	Button shop_strike_bnt;
	//联盟
	Button shop_glom_bnt;
	
    Map<String,String> xmlMapItem = null;
	/**
	 * Set only by bindShopInfo; evaluation, refulshBtn, both click listeners and handleEvent read
	 * it, so they rely on bindShopInfo having found non-null popup data.
	 */
	private OtherShopInfo otherShopInfo;
	Context context;
	Map<String, String> map = null;
	/**
	 * @desc:获取视图
	 */
	@Override
	public View getView() {
		return _host;
	}

	/**
	 * @desc:初始化
	 */
	@Override
	public void init(Context context, int width, int height) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.shop_look_up, null);
		_host = new TabHostFixedStyle(context);
		// A TabHost built in code must have setup() called before addTab, or adding a tab fails.
		_host.setup();
		// The inflated layout must be inside the tab content so that setContent(R.id.shop_menager)
		// can find that id.
		_host.getTabContentView().addView(view);
		String shop_title = context.getResources().getString(R.string.company_information_property_button_viewshop);
		_host.addTab(_host.newTabSpec(shop_title).setIndicator(TabHostFixedStyle.createTabBtn(context, shop_title)).setContent(R.id.shop_menager));
		// initView looks widgets up in view, so it must come after the inflate above.
		initView();
	}

	/**
	 * @desc:显示
	 */
	@Override
	public void show() {
		// Registers before binding so that alliance replies sent from this screen reach
		// handleEvent.
		Client.getInstance().registerObserver(this);
		bindShopInfo();
	}

	public void initView(){
		shop_pertain_to_text = (TextView) view.findViewById(R.id.shop_pertain_to_text);
		shop_text = (TextView) view.findViewById(R.id.shop_text);
		shop_location_commerce_text = (TextView) view.findViewById(R.id.shop_location_commerce_text);
		shop_scale_item_txt = (TextView) view.findViewById(R.id.shop_scale_item1_text);
		shop_storey_text = (TextView) view.findViewById(R.id.shop_storey_text);
		shop_repertory_item_txt = (TextView) view.findViewById(R.id.shop_repertory_item1_text);
		shop_day_income_text = (TextView) view.findViewById(R.id.shop_day_income_text);
		shop_storekeeper_text = (TextView) view.findViewById(R.id.shop_storekeeper_text);
		shop_staff_text = (TextView) view.findViewById(R.id.shop_staff_text);
		shop_addition_text = (TextView) view.findViewById(R.id.shop_addition_text);
		shop_person_text = (TextView) view.findViewById(R.id.shop_person_text);
		shop_purchase_rate_text = (TextView) view.findViewById(R.id.shop_purchase_rate_text);
		shop_contend_text = (TextView) view.findViewById(R.id.shop_contend_text);
		shop_strike_bnt = (Button) view.findViewById(R.id.shop_strike_bnt);
		shop_glom_bnt = (Button) view.findViewById(R.id.shop_glom_bnt);
		shop_img = (ImageView) view.findViewById(R.id.shop_loge_img);
		shop_bar = (RatingBar)view.findViewById(R.id.shop_bar);
	}

	/**
	 * 评估及赋值
	 */
	public void evaluation(){
		this.shop_pertain_to_text.setText(this.otherShopInfo.getCompanyName());//所属公司
		this.shop_location_commerce_text.setText(this.otherShopInfo.getClubName());//所属商场
		// Size is shown as width*length, e.g. width 3 and length 4 give "3*4".
		this.shop_scale_item_txt.setText(otherShopInfo.getWidth()+"*"+otherShopInfo.getLength());//规格
		this.shop_storey_text.setText(otherShopInfo.getLayer()+"/"+otherShopInfo.getCanaddlayer());//楼层
		this.shop_repertory_item_txt.setText(this.otherShopInfo.getStock());//库存
		this.shop_day_income_text.setText(otherShopInfo.getIncome()+"C");//日利润
		this.shop_storekeeper_text.setText(this.otherShopInfo.getShopkeeper());//店长
		this.shop_staff_text.setText(otherShopInfo.getStaffhave()+"/"+otherShopInfo.getStaffall());//员工数量
		this.shop_addition_text.setText(otherShopInfo.getAddition()+"%");//店铺附加值
		this.shop_person_text.setText(otherShopInfo.getRadiostream()+"/"+otherShopInfo.getMaintainablestream());//理想流量
		// The rate is a fraction string that is turned into a whole percent by truncation, e.g.
		// "0.456" gives 45.6, then 45, shown as "45%". A non-numeric string makes parseDouble
		// throw.
		double purchaserate = Double.parseDouble(otherShopInfo.getPurchaserate());
		int sum = (int)(purchaserate*100);
		this.shop_purchase_rate_text.setText(sum+"%");//进货率
		this.shop_contend_text.setText(otherShopInfo.getCompetitivepower()+"%");//竞争力
		// The logo asset path is built from the shop type, e.g. type "3" loads
		// images/shop/logo/3.jpg.
		shop_img.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/shop/logo/"+otherShopInfo.getType()+".jpg"));
		shop_bar.setRating(Float.parseFloat(otherShopInfo.getShoplevel()));
		shop_text.setText(otherShopInfo.getShopname()+"\n"+MapShowData.getShopName(otherShopInfo.getType()));
		// Buttons are set last, after every label is filled.
		refulshBtn();
	}

	/**
	 * @Description:按钮显示及文字处理
	 */
	private void refulshBtn(){
		// No shop of the same kind hides the alliance button. If the current user is the one
		// holding a non-zero alliance, the label offers to cancel it; otherwise it offers to join.
		// The click listener tests the same condition, so the label and the action match.
		if(otherShopInfo.getHaveSameShop().equals("0")){
			shop_glom_bnt.setVisibility(View.GONE);
		}else if(otherShopInfo.getGlomId() != null && !otherShopInfo.getGlomId().equals("0") && Client.getInstance().getPlayerinfo().playerinfo.getUserid() == Integer.parseInt(otherShopInfo.getGlomUserId())){
			shop_glom_bnt.setText(R.string.lan_shop_type_tag_Repeal);
		}else{
			shop_glom_bnt.setText(R.string.lan_shop_type_tag_Grablist);
		}
		// This file only ever hides the buttons and never makes them visible again, so a hidden
		// button stays hidden while this view instance lives.
		if(otherShopInfo.getArea() <= 0){
			shop_strike_bnt.setVisibility(View.GONE);
		}
		// 区域5的机构，33级以下不能执行策略
		if(otherShopInfo.getArea() == 5 && Integer.parseInt(Client.getInstance().getPlayerinfo().getPlayerinfo().getUserlevel()) < 33){
			shop_strike_bnt.setVisibility(View.GONE);
		}
		// The 10000 threshold is the same one bindShopInfo uses to format the location.
		if(MapConfig.enterarea > 10000){
			shop_strike_bnt.setVisibility(View.GONE);
			shop_glom_bnt.setVisibility(View.GONE);
		}
	}

	/**
	 * @desc:关闭
	 */
	@Override
	public void close() {
		// Clears the shop info the client holds and drops the logo bitmap when the popup closes.
		Client.getInstance().setOtherShopInfo(null);
		Client.getInstance().unRegisterObserver(this);
		shop_img.setImageBitmap(null);
	}
	
	/**
	 * @desc:绑定机构数据
	 */
	public void bindShopInfo() {
		//获取传递数据
		if(getData() == null) {
			// With no popup data nothing is bound and the button listeners are not set.
			return;
		}
		otherShopInfo = (OtherShopInfo) getData();
			evaluation();
		int area = otherShopInfo.getArea();
		//行、列
		int row = Integer.parseInt(otherShopInfo.getRow());
		int col = Integer.parseInt(otherShopInfo.getCol());
		BaseWindow window = getPopWindow();
		// The location label sits in the popup window's tool bar, not in this view's layout.
		TextView btn = (TextView) window.get_tools().findViewById(R.id.textview_loc);
		// Above 10000 the text gets a prefix and the tag uses the player's UserEnterAreaId instead
		// of the area. The tag has the form area_row_col, e.g. area 12, row 3, col 7 gives
		// "12_3_7".
		if (area > 10000) {
			btn.setText(new StringBuilder(String.valueOf(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2))).append(
					MapConfig.getMapLoc(area, row, col)).toString());
			btn.setTag(new StringBuilder(String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId)).append("_").append(row).append("_").append(col).toString());
		} else {
			btn.setText(MapConfig.getMapLoc(area, row, col));
			btn.setTag(new StringBuilder(String.valueOf(area)).append("_").append(row).append("_").append(col).toString());
		}
		// The listener reads the otherShopInfo field when clicked, so it uses the data bound most
		// recently.
		shop_strike_bnt.setOnClickListener(new View.OnClickListener() {//执行策略
			@Override
			public void onClick(View v) {// 跳转执行策略页面
				Map<String,String> map = new HashMap<String, String>();
				map.put("shopid",otherShopInfo.getShopid());
				map.put("type",otherShopInfo.getType());
				map.put("morale",otherShopInfo.getMorale());
				map.put("cognize",otherShopInfo.getCognize());
				map.put("shopName",otherShopInfo.getShopname());
				map.put("shoplevel",otherShopInfo.getShoplevel());
				// Opens TacticsView as popup 4897 at full screen size, with the map as its data.
				PopupViewMgr.getInstance().popupView(4897, TacticsView.class, map,
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,true,true,false);
			}
		});
		// 执行联盟
		shop_glom_bnt.setOnClickListener(new View.OnClickListener() {//联盟
			@Override
			public void onClick(View arg0) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (otherShopInfo.getGlomId() != null && !otherShopInfo.getGlomId().equals("0") && Client.getInstance().getPlayerinfo().playerinfo.getUserid() == Integer.parseInt(otherShopInfo.getGlomUserId())) {
					map.put("GlomIds",otherShopInfo.getGlomId());//联盟id
					// The request id 8496 is the event handleEvent uses to confirm leaving the
					// alliance.
					Client.getInstance().sendRequestWithWaiting(8496,
							"interactUI.stopGlom", map);//发起解除联盟请求
				} else {
					map.put("ShopId", otherShopInfo.getShopid());//机构id
					// The request id 8467 is the event handleEvent uses to confirm joining.
					Client.getInstance().sendRequestWithWaiting(8467,
							"interactUI.glom", map);//发起联盟请求
				}
			}
		});
	}

	//处理界面消息
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 8467:
			// On a join reply the message includes the shop name, then the shop data is requested
			// again.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_winTIP, new String[]{otherShopInfo.getShopname()}),1);
			reflushPage();
			break;
		case 8496:
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_myAnnulgrab, new String[]{"1"}),1);
			reflushPage();
			break;
			default:
				break;
		}
	}

	/**
	 * @Description:收到解除联盟、联盟后 再次刷新页面数据
	 */
	private void reflushPage(){
		// Asks the server for this shop again by its numeric id, so the screen can show the new
		// alliance state.
		ShopHandler.sendShopInfoRequest(Integer.parseInt(otherShopInfo.getShopid()), 1,false);
	}
}
