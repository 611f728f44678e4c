/*
 * Shows a shop-expansion tab where the player picks a new size and floor count for an existing
 * shop, then pays in gold or yuan bao. The server calls run in a fixed order: show posts a
 * runnable that draws the area and sends request 37140. Its reply, handled in handleEvent, stores
 * the ShopExtendsInfo and then asks for the map square (37136). That reply fills the two combo
 * boxes and the price labels through setList and initView. A pay button sends 37141, whose reply
 * shows the paid amount and closes every window.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺扩建窗口主体视图
 * 
 * 
 */
public class ShopExtends extends InnerTabView implements IObserver{

	private TabHostFixedStyle _mainHost ;
	private RelativeLayout rootLayout ;
	private FrameLayout showarea ;
	private Context _context ;
	private ShopExtendsInfo shopextendInfo ;
	private AreaInfo areainfo ;
	private Integer row , col ;
	private Integer shopid ;
	private Integer area ;
	/**
	 * Default target size and floor. The 37136 reply overwrites them with the shop's original size
	 * before any purchase can be sent.
	 */
	private int currentR =3 ;
	private int currentC = 3 ;
	private int currentFloor = 1 ;
	private ShowShopArea showshopArea ;

	//建造相关UI
	private Button goldBtn ;//金币购物
	private Button gBtn ;//元宝购物
	private TextView cost ;
	private TextView people ; 
	private TextView staffnum ;
	private TextView gbitxt ;
	/**
	 * Cost basis of the expansion only: the target size's value minus the original size's value,
	 * set by initView.
	 */
	private int gb ;
	/**
	 * Currency flag set by the pay buttons (1 gold, 2 yuan bao). The 37141 reply reads it to pick
	 * which message to show.
	 */
	private int money ;
	private TextView goldtxt ;
	private String[][] guimolistData ;
	private String[][] floorlistData ;
	private ComboBox m_combobox_guimo ;// 规模下拉框
	private ComboBox m_combobox_floor ; // 层数下拉框
	/**
	 * Prices derived from gb by initView. The gold check and the success message both use these
	 * saved values.
	 */
	private int save_jb ;
	private int save_yb ;
	@Override
	public View getView() {
		return _mainHost;
	}

	/**
	 * Builds the single-tab host and binds the pay buttons and labels. It does not touch shop
	 * data, so it does not depend on getData, which show reads.
	 */
	@Override
	public void init(Context context, int _iWidth, int _iHeight) {
		_context = context ;

		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();

		rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				com.renronex.imrich360.R.layout.create_shop, null, false);
		_mainHost.getTabContentView().addView(rootLayout);

		showarea = (FrameLayout) rootLayout.findViewById(com.renronex.imrich360.R.id.showarea);

		String creatshoptile = ResMgr.getInstance().getString(R.string.lan_shop_type_title_shop_layer_panel) ;
		_mainHost.addTab(_mainHost.newTabSpec(creatshoptile).setIndicator(TabHostFixedStyle.createTabBtn(context,creatshoptile)).setContent(R.id.creatshoplayout));


		goldBtn = (Button) rootLayout.findViewById(com.renronex.imrich360.R.id.goldpayBtn);
		gBtn = (Button) rootLayout
				.findViewById(com.renronex.imrich360.R.id.gbpayBtn);
		gBtn.setText(ResMgr.getInstance().getString( R.string.lan_shop_type_tag_silverpay));
		goldBtn.setOnClickListener(creatShopBtn);
		gBtn.setOnClickListener(creatShopBtn);
		people = (TextView) rootLayout.findViewById(com.renronex.imrich360.R.id.peopletxt) ;
		staffnum = (TextView) rootLayout.findViewById(com.renronex.imrich360.R.id.stafftxt) ;
		gbitxt = (TextView) rootLayout.findViewById(com.renronex.imrich360.R.id.ybtxt) ;
		gbitxt.setVisibility(View.VISIBLE) ;
		goldtxt = (TextView) rootLayout.findViewById(com.renronex.imrich360.R.id.goldcost) ;
		cost = (TextView) rootLayout.findViewById(com.renronex.imrich360.R.id.cost) ;
		cost.setText(ResMgr.getInstance().getString(R.string.createshop_extends_cost)) ;
		

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this) ;
		Map<String, Integer> data = (Map<String, Integer>) getData();
		row = data.get("r");
		col = data.get("c") ;
		shopid = data.get("shopid") ;
		area = data.get("area") ;
		// Area ids above 10000 are replaced with the shared map area, or with the player's own
		// area when BuildHandler.isMy is true.
		if(area > 10000) {
			if(!BuildHandler.isMy) {
				area = MapConfig.perArea ;
			} else {
				area = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId ;
			}
		}
		BaseWindow window = this.getPopWindow();
		TextView btn = (TextView) window.get_tools().findViewById(R.id.textview_loc);
		// This tests area after the replacement above, so this branch runs only when the
		// substituted id itself is above 10000.
		if(area>10000){
			
			btn.setText(ResMgr.getInstance().getString(R.string.lan_stock_company_ebtn2)+"("+row+","+col+")");
			btn.setTag(Client.getInstance().getPlayerinfo().playerinfo.UserEnterAreaId+"_"+row+"_"+col); 
		}else{
			btn.setText(MapConfig.getMapLoc(area, row, col));
			// The tag has the form area_row_col, for example area 5, row 2, col 7 gives "5_2_7".
			btn.setTag(area+"_"+row+"_"+col);
			
		}
		_mainHost.setCurrentTab(0) ;		
		// The runnable is posted so that it runs after layout, when showarea reports a real width
		// and height for sizing ShowShopArea. The first request is sent only after the view
		// exists, because the replies draw into it.
		_mainHost.post(new Runnable(){

			@Override
			public void run() {
				showshopArea = new ShowShopArea(_context , showarea.getWidth() , showarea.getHeight() , row ,col) ;
				showshopArea.setIsExtends(shopid) ;
				showarea.addView(showshopArea) ;
				showshopArea.drawArea() ;
				sendData() ; 
			}
		});
	
	}
	
	private void sendData() {
		Map<String, String> tem = new HashMap<String, String>() ;
		tem.put("ShopId", "" + shopid) ;
		Client.getInstance().sendRequestWithWaiting(
				37140, "ShopUI.ExpandShopUI", tem) ;
	}
	
	/**
	 * Both pay buttons build the same expand request from the current target size, floor and gb,
	 * plus the area view's start location. Gold is sent only if showNoGoldPanelExtend accepts
	 * save_jb, while yuan bao is sent without that check.
	 */
	public View.OnClickListener creatShopBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Map<String, String> tem = new HashMap<String, String>() ;
			tem.put("ShopId", "" + shopid) ;
			tem.put("row", "" + row) ;
			tem.put("col", "" + col) ;
			tem.put("Action", "expand") ;
			tem.put("width", "" + currentC) ;
			tem.put("height", "" + currentR) ;
			tem.put("floor", "" + currentFloor) ; 
			tem.put("gb", gb+ "") ;
			tem.put("n", showshopArea.getStartLoc() + "") ;
			if (v == goldBtn) { //金币
				if(PopupViewMgr.getInstance().showNoGoldPanelExtend(save_jb)) {
					money = 1 ;
					tem.put("money", "1") ;
					Client.getInstance().sendRequestWithWaiting(37141, "ShopUI.ExpandShopUI", tem) ;	
				}
			}

			if (v == gBtn) { //元宝
				money = 2 ;
				tem.put("money", "2") ;
				Client.getInstance().sendRequestWithWaiting(37141, "ShopUI.ExpandShopUI", tem) ;
			}

		}
	};
	

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Runs only after 37140, because sendDataForArea is called from that case, so
		// shopextendInfo is already set here.
		case 37136 :
			areainfo = (AreaInfo) aData ;
			// 在数据外包一层 <datas> 标签后再解析
			String xml = (String) areainfo.xml_data ;
			int len = xml.length() ;
			// The string is wrapped in <datas> tags after its first 49 characters and before its
			// last 12. For a 100-character string this gives chars 0–48, "<datas>", chars 49–87,
			// "</datas>", then chars 88–99. A string shorter than 61 characters throws
			// StringIndexOutOfBoundsException.
			String newXml = xml.substring(0, 49) + "<datas>" + xml.substring(49 , len - 12) + "</datas>" + xml.substring(len - 12) ;
			areainfo.getXMLData(newXml) ;
			areainfo.getAreaData() ;
			shopextendInfo.setAreaData(areainfo.areaDataArray , shopid) ;
			showshopArea.setAreaInfo(areainfo) ;
			showshopArea.drawAreaBuilding() ;
			shopextendInfo.setUsesize(showshopArea._startloc, showshopArea.oriSizeR, showshopArea.oriSizeC) ;
			setList() ;
			
			// The target starts at the original size, so initView first shows zero extra cost and
			// disables both pay buttons.
			currentR = showshopArea.oriSizeR ;
			currentC = showshopArea.oriSizeC ;
			currentFloor  = showshopArea.orifloor ;
			showshopArea.drawWillCreatShop(currentR, currentC, currentFloor) ;
			initView() ;
			break ;
		case 37140 :
			shopextendInfo = (ShopExtendsInfo) aData ;
			System.out.println("exxxxxexxxx:" + shopextendInfo.getShopPop(3, 3, 2)) ;
			showshopArea.setShopExtendsInfo(shopextendInfo) ;
			sendDataForArea() ;
			
			break ;
		case 37141 :
			String[] tip = null;
			if(money == 1) {
				int shopmoney = save_jb ;
				tip = new String[1] ;
				tip[0] = shopmoney + "" ;
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr. getXmlTextValue(R.string.shopextendsmsg1, tip),
						1);
			} else {
				int shopmoney = save_yb ;
				tip = new String[1] ;
				tip[0] = shopmoney + "" ;
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr. getXmlTextValue(R.string.shopextendsmsg2, tip),
						1);
			}
			
			// When the area shown belongs to another player, isMy is reset and only the windows
			// close. Otherwise observers also get event 36867 with no data.
			if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()) {
				BuildHandler.isMy = false ;
				PopupViewMgr.getInstance().closeAllWindow() ;
			}  else {
				PopupViewMgr.getInstance().closeAllWindow() ;
				Client.getInstance().notifyObservers(36867, 0, null) ;
			}
			
			break ;
		}
	}
	
	/**
	 * Fills the size box from getUsesize and takes its default text, such as "3x4", giving
	 * currentR 3 and currentC 4. If that text is empty it returns before either listener or the
	 * floor box is set up.
	 */
	private void setList(){
		RelativeLayout creatShopLayout = (RelativeLayout) rootLayout.findViewById(com.renronex.imrich360.R.id.creatshoplayout) ;
		guimolistData= shopextendInfo.getUsesize() ;
		m_combobox_guimo = (ComboBox)creatShopLayout.findViewById(com.renronex.imrich360.R.id.comboBox_guimo); // 规模下拉框
		m_combobox_guimo.setDir(1);
		m_combobox_guimo.setData(guimolistData,0);
		String str = m_combobox_guimo.getText();
		if (str.equals("")) {
			return;
		}else{
			String[] tem = str.split("x") ;
			currentR = Integer.parseInt(tem[0]) ;
			currentC = Integer.parseInt(tem[1]) ;
		}
		m_combobox_guimo.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int postion) {
				String str = m_combobox_guimo.getText();
				if (str.equals("")) {
					return;
				}else{
					String[] tem = str.split("x") ;
					currentR = Integer.parseInt(tem[0]) ;
					currentC = Integer.parseInt(tem[1]) ;
					// The floor choices are rebuilt from the selected size's data value, and the
					// floor resets to the first choice.
					floorlistData = ShopExtendsInfo.getFloorlist(showshopArea.orifloor, m_combobox_guimo.getData(postion)) ;
					m_combobox_floor.setData(floorlistData,0);
					currentFloor = Integer.parseInt(floorlistData[0][1]) ;
					showshopArea.drawWillCreatShop(currentR, currentC, currentFloor) ;
					initView() ; 
				}
			}
		});
		// The initial floor list is based on half the cell count, rounded up. For example 3x3
		// gives ceil(4.5) = 5.
		floorlistData = ShopExtendsInfo.getFloorlist(showshopArea.orifloor, (int) Math.ceil( currentR * currentC / 2.0f)) ;
		m_combobox_floor = (ComboBox)creatShopLayout.findViewById(com.renronex.imrich360.R.id.ComboBox_floor); // 层数下拉框
		// Column 1 of the first row is parsed as the default floor number.
		currentFloor = Integer.parseInt(floorlistData[0][1]) ;
		m_combobox_floor.setDir(1);
		m_combobox_floor.setData(floorlistData,0);
		m_combobox_floor.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int postion) {
			   currentFloor = m_combobox_floor.getData(postion) ;
			   showshopArea.drawWillCreatShop(currentR, currentC, currentFloor) ;
			   initView() ;
			}
		});
		 
	}
	
	/**
	 * Recomputes the population, staff and prices for the current target. It enables the pay
	 * buttons only when the size or floor differs from the original.
	 */
	private void initView() {
		people.setText(shopextendInfo.getRadioStream() + "/" + shopextendInfo.getShopPop(currentR, currentC, currentFloor)) ;
		staffnum.setText(shopextendInfo.getShopStaff(currentR, currentC, currentFloor) + "") ;
		// The cost covers only the difference. If the target's GB is 120 and the original's is 80,
		// gb is 40, and JB and YB are derived from that in a chain.
		gb = shopextendInfo.getGB(currentR, currentC, currentFloor) - shopextendInfo.getGB(showshopArea.oriSizeR, showshopArea.oriSizeC, showshopArea.orifloor) ;
		save_jb = shopextendInfo.getJB(gb) ;
		save_yb = shopextendInfo.getYB(save_jb) ;
		gbitxt.setText(save_yb+"") ;
		goldtxt.setText(save_jb+"") ;
		
		if(showshopArea.oriSizeR == currentR && showshopArea.oriSizeC == currentC && showshopArea.orifloor == currentFloor) {
			goldBtn.setEnabled(false) ;
			gBtn.setEnabled(false) ;
		} else {
			goldBtn.setEnabled(true) ;
			gBtn.setEnabled(true) ;
		}
	}
	
	/**
	 * Uses event id 37136 on both paths so the same handleEvent case gets the reply. Another
	 * player's area is requested by wrapping MapUI.MapSquare in PerMapUI.Call with that player's
	 * user and server ids.
	 */
	private void sendDataForArea() {
		Map<String, String> tem = new HashMap<String, String>() ;
		tem.put("Area", area + "");
		tem.put("Row", row + "") ;
		tem.put("Col", col + "") ;
		if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea() &&!BuildHandler.isMy) {
			Map<String, Object> argPanel = new HashMap<String, Object>();
			argPanel.put("UserId",Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
			argPanel.put("ServerId",Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("User",argPanel);
			param.put("Call", "MapUI.MapSquare");
			param.put("Param", tem);
			Client.getInstance().sendRequestWithWaiting(37136, "PerMapUI.Call", param);
		} else {
			Client.getInstance().sendRequestWithWaiting(37136, "MapUI.MapSquare", tem);
		}
	}

	/**
	 * Clears the cached info in Client and stops receiving events. showshopArea is assigned only
	 * in the runnable that show posts.
	 */
	@Override
	public void close() {
		Client.getInstance().setShopExtendsInfo(null) ;
		Client.getInstance().setAreaInfo(null) ;
		Client.getInstance().unRegisterObserver(this) ;
		showshopArea.destory() ;
	}

}
