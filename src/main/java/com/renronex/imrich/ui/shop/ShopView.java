/*
 * Runs a two-tab popup: a filterable list of the player's shops with promotion, allocation and
 * purchase actions, and a patrol tab where shops are picked and a patrol is paid for in one of two
 * coin types. init builds the views and calls setOnListener, show registers the view as a Client
 * observer, and close unregisters it and clears the cached lists. Tab changes, filter picks and
 * scrolling send requests through Client, and the replies come back to handleEvent keyed by the
 * same request code. The reply is then read from Client and loaded into ShopAdapter or
 * PatrolAdapter. The sendRequestParams map and the isUpload flag are shared by every request path.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.adapter.PatrolAdapter;
import com.renronex.imrich.ui.adapter.ShopAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.AsyncImageLoader;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopView extends IPopupView implements IObserver {

	ListViewFixedStyle shop_listview;
	ListViewFixedStyle patrol_listview;
	TabHost _host = null;
	ShopAdapter adapter = null;
	PatrolAdapter patrolAdapter = null;
	/**
	 * One map reused for shop filters, patrol payment and promotion. Most senders clear it first,
	 * but promotion adds ShopIds to whatever filter it already holds.
	 */
	Map<String, String> sendRequestParams = new HashMap<String, String>();
	Map<String, Boolean> patrolMap1 = null;
	ComboBox comboBox = null;
	/**
	 * Nine filter entries. Each combo position is turned into request parameters by the switch in
	 * the combo listener, so position 8 can only be picked with this array.
	 */
	String[][] spinner = { { ResMgr.getInstance().getString(R.string.language_type_tag_showall) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district0) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district1) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district2) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district3) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district4) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district5) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district100) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district6) } };

	/**
	 * The same filter entries without the last one, used when StockOpen is 0 or StockId is not
	 * positive.
	 */
	String[][] spinner1 = { { ResMgr.getInstance().getString(R.string.language_type_tag_showall) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district0) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district1) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district2) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district3) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district4) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district5) },
			{ ResMgr.getInstance().getString(R.string.language_type_title_district100) } };

	ArrayList<Integer> listKey = null;
	String myShop = null;
	String patrol = null;
	TextView shop_already_text = null;
	TextView shop_money_text = null;
	TextView shop_money_text1 = null;
	TextView shop_time_text = null;

	PatrolInfo patrolInfo = null;
	Button shop_defray_gold = null;
	Button shop_defray_silver = null;
	Button promotion_bnt = null;
	Button purchase_bnt = null;
	Button allocate_bnt = null;
	StringBuffer sb = null;
	/**
	 * Passed to the adapter before it is flipped, so the first tap on the select-all column passes
	 * false.
	 */
	boolean shopSelectAllflag = false;
	boolean patrolFlag = false;
	ShopListInfo.ShopInfo shopInfo = null;
	/**
	 * Set by the scroll listener when it asks for the next page. The next shop-list or patrol
	 * reply then appends rows instead of replacing them and resets it; both lists share it.
	 */
	private boolean isUpload = false;
    @Override
	public android.view.View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {

		View _view = LayoutInflater.from(context).inflate(R.layout.shop_view, null);

		LinearLayout ll = (LinearLayout) _view.findViewById(R.id.myshop_ll);
		RelativeLayout ll_p = (RelativeLayout) _view.findViewById(R.id.shop_patrol_ll);

		shop_listview = (ListViewFixedStyle) ll.findViewById(R.id.shop_listview);
		comboBox = (ComboBox) ll.findViewById(R.id.shop_spinner);
		promotion_bnt = (Button) ll.findViewById(R.id.shop_promotion);
		purchase_bnt = (Button) ll.findViewById(R.id.shop_purchase);
		allocate_bnt = (Button) ll.findViewById(R.id.shop_allocate);
		// The full filter list is offered only when stock is open and StockId > 0; otherwise the
		// shorter list is used.
		if (Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 0) {
			comboBox.setData(spinner1, 0);
		} else {
			if (Client.getInstance().getPlayerinfo().playerinfo.StockId > 0) {
				comboBox.setData(spinner, 0);
			} else {
				comboBox.setData(spinner1, 0);
			}
		}

		comboBox.setDir(1);
		patrol_listview = (ListViewFixedStyle) ll_p.findViewById(R.id.shop__patrol_list);

		_host = new TabHostFixedStyle(context);
		// setup is needed before addTab on a TabHost that is not hosted by a TabActivity.
		_host.setup();
		// Adding the inflated layout to the tab content lets setContent find myshop_ll and
		// shop_patrol_ll by id.
		_host.getTabContentView().addView(_view);

		myShop = context.getResources().getString(R.string.lan_shop_type_title_shoplist);
		_host.addTab(_host
			.newTabSpec(myShop)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, myShop)).setContent(R.id.myshop_ll));
		// The localized tab labels double as tab ids; onTabChanged compares against these same
		// strings.
		patrol = context.getResources().getString(R.string.shop_patrol);
		_host.addTab(_host
			.newTabSpec(patrol)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, patrol)).setContent(R.id.shop_patrol_ll));

		adapter = new ShopAdapter(context);
		patrolAdapter = new PatrolAdapter(context);

		shop_already_text = (TextView) ll_p.findViewById(R.id.shop_already_text);
		shop_money_text = (TextView) ll_p.findViewById(R.id.shop_money_text);
		shop_money_text1 = (TextView) ll_p.findViewById(R.id.shop_money_text1);
		shop_time_text = (TextView) ll_p.findViewById(R.id.shop_time_text);
		shop_defray_gold = (Button) ll_p.findViewById(R.id.shop_defray_gold);
		shop_defray_silver = (Button) ll_p.findViewById(R.id.shop_defray_silver);

		// Runs last because it attaches listeners to the buttons, lists and adapters created
		// above.
		setOnListener();

	}

	@Override
	public void show() {

		BuildHandler.isMy = true;
		Client.getInstance().registerObserver(this);
		if (Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 0) {
			comboBox.setData(spinner1, 0);
		} else {
			if (Client.getInstance().getPlayerinfo().playerinfo.StockId > 0) {
				comboBox.setData(spinner, 0);
			} else {
				comboBox.setData(spinner1, 0);
			}
		}
		_host.setCurrentTab(0);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		Client.getInstance().setShopListInfo(null);
		Client.getInstance().setPatrolInfo(null);

	}

	public void setOnListener() {

		MyClickListener clickListener = new MyClickListener();
		promotion_bnt.setOnClickListener(clickListener);
		allocate_bnt.setOnClickListener(clickListener);
		purchase_bnt.setOnClickListener(clickListener);
		shop_listview.getContentListView().setAdapter(adapter);
		shop_listview.getContentListView().setOnScrollListener(shopListScrollListener);
		shop_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.myShop_lvfs_title_allot),
			ResMgr.getInstance().getStringArray(R.array.myShop_lvfs_title_names),
			"CLCCC", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Casts the header's tag to the column index. Column 4 toggles select-all, 2
					// and 3 sort, and other columns do nothing.
					int idx = (Integer) v.getTag();
					if (idx == 4) {
						adapter.setFalg(shopSelectAllflag);
						shopSelectAllflag = !shopSelectAllflag;
					} else if (idx == 2 || idx == 3) {
						adapter.sortByTytleIdx(idx);
						// The sort icon shows the order the adapter reports, so repeated taps
						// follow the adapter's own toggling.
						shop_listview.showSortIcon(idx, adapter.getOrderType());
					}
				}
			});

		shop_listview.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
				// shopid and type are strings; Integer.parseInt throws NumberFormatException if
				// either is not numeric.
				shopInfo = (ShopListInfo.ShopInfo) adapter.getData().get(position);
				
				ShopHandler.sendShopInfoRequest(Integer.parseInt(shopInfo.shopid), Integer.parseInt(shopInfo.type), false);
			}
		});
		

		patrol_listview.getContentListView().setAdapter(patrolAdapter);
		// Both lists share one scroll listener, so its stored positions come from whichever list
		// scrolled last.
		patrol_listview.getContentListView().setOnScrollListener(shopListScrollListener);
		patrol_listview.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

				// Only rows the adapter accepts change the selection. The cost labels are then
				// redrawn from the adapter's new selected count.
				if (patrolAdapter.getIfCanSelect(view)) {
					patrolAdapter.setIndex(position);
					int index = patrolAdapter.GetIndexFalg();
					setText(index);
					patrolMap1 = patrolAdapter.getPatrolMap();
				}
			}
		});
		
		patrol_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.myPatrol_lvfs_title_allot),
			ResMgr.getInstance().getStringArray(R.array.myPatrol_lvfs_title_names), "CLCC",
			new View.OnClickListener() {
				// One direction flag for all header columns. It flips on every tap, even column 3,
				// so tapping Name then PatrolTime gives Desc then Asc.
				private boolean sortUp = false;

				@Override
				public void onClick(View v) {

					sortUp = !sortUp;
					int index = (Integer) v.getTag();
					if (index == 1) {
						if (!patrolAdapter.isEmpty()) {
							patrolAdapter.setDataSort("Name", sortUp);
						}
						patrol_listview.showSortIcon(index, sortUp ? "Desc" : "Asc");
					} else if (index == 2) {
						if (!patrolAdapter.isEmpty()) {
							patrolAdapter.setDataSort("PatrolTime", sortUp);
						}
						patrol_listview.showSortIcon(index, sortUp ? "Desc" : "Asc");
					} else if (index == 3) {
						patrolSelectAll();
					}
				}
			});

		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				// Opening the shop tab resets the filter to its first entry and sends an empty
				// parameter map, which means an unfiltered list.
				if (tabId.equals(myShop)) {
					comboBox.setDefaultItem(0);
					sendRequestParams.clear();
					sendRequestWithWaiting(sendRequestParams);
				}
				// Opening the patrol tab resets the counters and either requests page 1 or shows
				// an empty list.
				if (tabId.equals(patrol)) {
					sendPatrolData();
				}
			}

		});

		shop_defray_gold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendPatrolRequest("1");

			}
		});
		shop_defray_silver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPatrolRequest("2");
			}
		});

		comboBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {

			private int _SelectArea;

			@Override
			public void onItemClick(int position) {
				// Cleared so only one filter key is sent. Position 0 sends Page=1, and positions 1
				// to 6 send Area equal to the position minus one; for example, position 3 sends
				// Area=2.
				sendRequestParams.clear();
				switch (position) {
				case 0:
					sendRequestParams.put("Page", "1");
					break;
				case 1:
					sendRequestParams.put("Area", "0");
					break;
				case 2:
					sendRequestParams.put("Area", "1");
					break;
				case 3:
					sendRequestParams.put("Area", "2");
					break;
				case 4:
					sendRequestParams.put("Area", "3");
					break;
				case 5:
					sendRequestParams.put("Area", "4");
					break;
				case 6:
					sendRequestParams.put("Area", String.valueOf(5));
					break;
				case 7:
					// getMyArea is parsed as an int, so a non-numeric value throws. The value -1
					// is sent as 100.
					_SelectArea = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getMyArea());
					if (_SelectArea == -1) {
						_SelectArea = 100;
					}

					sendRequestParams.put("Area", _SelectArea + "");
					break;
				case 8:
					sendRequestParams.put("Area",
						Client.getInstance().getPlayerinfo().playerinfo.UserAreaId + "");
					break;
				default:
					break;
				}
				sendRequestWithWaiting(sendRequestParams);

			}
		});

	}

	private void patrolSelectAll() {

		// The flag is flipped before it is passed on, so the first tap passes true, unlike the
		// shop list's select-all.
		patrolFlag = !patrolFlag;
		patrolAdapter.setIsEb();
		patrolAdapter.setPatrolFalg(patrolFlag);
		int index = patrolAdapter.GetIndexFalg();
		setText(index);

	}

	private void sendPatrolRequest(String coinType) {

		sendRequestParams.clear();
		String patrolids = patrolAdapter.getShopIds();

		// With nothing selected, a message is shown and no request is sent.
		if (patrolids.equals("")) {
			String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_patrol_no_shop,
				null);
			PopupViewMgr.getInstance().showMessage(str, 2);
		} else {
			// Drops the last character of the id string, so a 6-character value is sent as its
			// first 5 characters.
			String shopIds = patrolids.substring(0, (patrolids.length() - 1));
			sendRequestParams.put("CoinType", coinType);
			sendRequestParams.put("ShopIds", "" + shopIds);
			Client.getInstance().sendRequestWithWaiting(8456,
				"interactUI.patrol",
				sendRequestParams);
			patrolAdapter.setIn(0);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		

		switch (iEvent) {

		case 8455:
			// Kept in a field because the scroll listener reads its page numbers.
			patrolInfo = Client.getInstance().getPatrolInfo();

			if (patrolInfo != null) {

				shop_time_text.setText(patrolInfo.ProtectTime
					+ ResMgr.getInstance().getString(R.string.common_unit_hour));
				Map<Integer, PatrolInfo.ShopList> patrolMap = patrolInfo.getShopList();
				// CurrentTime is parsed with Long.parseLong, which throws if it is missing or not
				// numeric.
				patrolAdapter.setTime(Long.parseLong(patrolInfo.CurrentTime));

				if (isUpload) {
					patrolAdapter.addData(patrolMap);
					isUpload = false;
				} else {
					// A fresh page 1 replaces the rows and scrolls back to the top; an appended
					// page keeps the scroll position.
					patrolAdapter.setData(patrolMap);
					patrol_listview.getContentListView().setSelection(0);
				}
			}
			break;

		case 8456:

			// After a patrol payment reply, the patrol list is requested again from page 1 and the
			// counters are reset.
			sendPatrolData();
			break;

		case 8470:
			
			// After a promotion reply, other observers get event 36867. The shop list is then
			// requested with the same map, which still holds the current filter and the ShopIds
			// just sent.
			Client.getInstance().notifyObservers(36867, 0, null);
			AnimationController.getInstance().textEffectInScreenCenter("shop_update");
			sendRequestWithWaiting(sendRequestParams);

			break;

		case 8487:
			ShopListInfo shopListInfo = Client.getInstance().getShopListInfo();
			if (shopListInfo != null) {
				Map<Integer, ShopListInfo.ShopInfo> shoplist = shopListInfo.getShopList();
				if (isUpload) {
					adapter.addData(shoplist);
					isUpload = false;
				} else {
					adapter.setData(shoplist);
					shop_listview.getContentListView().setSelection(0);
				}
				// After every shop-list reply all rows are selected again. listKey is set only
				// here, and sendPatrolData reads its size, requesting the patrol list while it is
				// still unknown.
				adapter.selectAll();
				listKey = adapter.getKeyList();
			}
			break;
		}
	}

	/**
	 * Its reply arrives in handleEvent as case 8487.
	 */
	public void sendRequestWithWaiting(Map<String, String> map) {
		Client.getInstance().sendRequestWithWaiting(8487, "ShopUI.ShopList", map);

	}

	/**
	 * For a selected count of 3, this shows 3 plus the room unit, then 3, then "OR 6".
	 */
	public void setText(int index) {

		shop_already_text.setText(index + ResMgr.getInstance().getString(R.string.company_tag_unit_room));
		shop_money_text.setText(index + "");
		shop_money_text1.setText("OR " + index * 2);

	}

	public void sendPatrolData() {

		setText(0);
		// Once a shop-list reply has shown the player has no shops, the pay buttons are hidden and
		// the patrol list is emptied without a request.
		if (listKey == null || listKey.size() > 0) {
			shop_defray_gold.setVisibility(View.VISIBLE);
			shop_defray_silver.setVisibility(View.VISIBLE);
			sendRequestParams.clear();
			sendRequestParams.put("Page", "1");

			Client.getInstance().sendRequestWithWaiting(8455,
				"interactUI.patrolShopList", sendRequestParams);

		} else {
			shop_defray_gold.setVisibility(View.INVISIBLE);
			shop_defray_silver.setVisibility(View.INVISIBLE);
			ArrayList<PatrolInfo.ShopList> list = new ArrayList<PatrolInfo.ShopList>();
			patrolAdapter.setData(list);
		}
	}

	/**
	 * Shown by the shop-tab buttons when no row is selected.
	 */
	private void showSelShopInfo() {
		String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_noShop,
			null);
		PopupViewMgr.getInstance().showMessage(str, 2);
	}


	@Override
	public void onToolBtnClick(int btnId) {

		// Opens the help view with topic "13" on the shop tab and "19" on the patrol tab.
		if (_host.getCurrentTab() == 0) {
			PopupViewMgr.getInstance().popupView(2451, HelpView.class, "13", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
		} else {
			PopupViewMgr.getInstance().popupView(2451, HelpView.class, "19", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
			
		}
	}

	/**
	 * Each shop-tab button uses the adapter's selected-id string and shows the no-shop message
	 * when it is empty. Allocate passes the ids under "shopids", purchase under "shopid", and
	 * promotion sends them as "ShopIds".
	 */
	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.shop_allocate:
				Map<String, String> map = new HashMap<String, String>();
				String ids = adapter.getShopIdList();
				if (ids.length() > 0) {
					map.put("shopids", ids);
					PopupViewMgr.getInstance().popupView(4889, AllocateView.class,
						map, Global.screenWidth, Global.screenHeight,
						-1, true, true, false);
				} else {
					showSelShopInfo();
				}
				break;
			case R.id.shop_purchase:
				String purchaseShopId = adapter.getShopIdList();
				Map<String, String> purchaseParams = new HashMap<String, String>();
				purchaseParams.put("shopid", purchaseShopId);
				if (purchaseShopId.length() > 0) {
					PopupViewMgr.getInstance().popupView(4888, PurchaseView.class,
						purchaseParams, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true,
						false);
				} else {
					showSelShopInfo();
				}
				break;
			case R.id.shop_promotion:
				String shopids = adapter.getShopIdList();
				if (shopids.length() > 0) {
					// This is added to the shared map without clearing it, so the current Area
					// filter is sent along.
					sendRequestParams.put("ShopIds", shopids);
					Client.getInstance().sendRequestWithWaiting(8470,
						"ShopUI.UpAllShopLevel", sendRequestParams);
					adapter.setItemMap();
				} else {
					showSelShopInfo();
				}
				break;
			}
		}
	}

	private AbsListView.OnScrollListener shopListScrollListener = new AbsListView.OnScrollListener() {

		private int firstItem;
		private int visibleItem;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// The last row is fully reached when first + visible equals count; for example, 10 + 5
			// with 15 rows. Paging starts only while the user is dragging.
			if (firstItem + visibleItem == view.getCount() &&
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				// If the view matches neither list, both page values stay 0, so the check below
				// fails and nothing is sent.
				int requestCode = 0;
				int totalpage = requestCode;
				int currentPage = requestCode;
				String serviceID = "";
				HashMap<String, Object> arg = new HashMap<String, Object>();

				if (view.equals(shop_listview.getContentListView())) {
					ShopListInfo shopListInfo = Client.getInstance().getShopListInfo();
					if (shopListInfo == null) {
						return;
					}
					currentPage = Integer.parseInt(shopListInfo.currentPage);
					totalpage = Integer.parseInt(shopListInfo.totalpage);

					requestCode = 8487;
					serviceID = "ShopUI.ShopList";
					// The next shop page keeps the current Area filter. This is null after an
					// unfiltered pick or a tab reset.
					arg.put("Area", sendRequestParams.get("Area"));
				} else if (view.equals(patrol_listview.getContentListView())) {
					if (patrolInfo == null) {
						return;
					}
					currentPage = Integer.parseInt(patrolInfo.PageCurrent);
					totalpage = Integer.parseInt(patrolInfo.PageTotal);

					requestCode = 8455;
					serviceID = "interactUI.patrolShopList";
				}

				// With page 2 of 5, page 3 is requested. A single-page list or the last page sends
				// nothing.
				if (totalpage != 1 && currentPage != totalpage) {
					isUpload = true;
					int springback;
					arg.put("Page", currentPage + 1);
					// Moves the list up one row, or keeps it at row 0, so the drag ends before the
					// next page is appended.
					springback = view.getFirstVisiblePosition() - 1;
					if (springback < 0) {
						springback = view.getFirstVisiblePosition();
					}
					view.setSelection(springback);
					Client.getInstance().sendRequestWithWaiting(requestCode, serviceID, arg);
				}
			}

			if (firstItem == 0) {
			}

			// Images are loaded only when scrolling stops, for the rows then visible.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				AsyncImageLoader.ShowListViewImg(view);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Stores the latest position for the next onScrollStateChanged call.
			this.visibleItem = visibleItemCount;
			this.firstItem = firstVisibleItem;
		}
	};
}
