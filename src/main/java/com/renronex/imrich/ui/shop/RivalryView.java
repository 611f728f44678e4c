/*
 * Shows two tabs for one shop: the rivals sharing its customers, and the shops an investigation
 * finds around it. The data is a list whose first element is the shop id, sent as "ShopId" with
 * every request, and whose second is the company, handed to the rivalry adapter. Changing tabs
 * sends the request for the tab now shown (297 for rivals, 8484 for the investigation), and
 * handleEvent routes each reply id to its own adapter. show always returns to the first tab,
 * either by sending the request itself or by switching tabs so the listener sends it.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.ui.adapter.InvestigateAdapter;
import com.renronex.imrich.ui.adapter.RivalryAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shop's competition (window 4898, data [the shop's id, its company], from its manager window's
 * competitiveness): the rivals that share its customers (ShopUI.ShopPopListUI), each looked at
 * through its icon, and on the second tab the shops an investigation finds around it
 * (ShopUI.ShopPopUI), whose name, place and company lead to the shop, the map and the owner.
 */
public class RivalryView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	/**
	 * Tab ids are the titles themselves, which is how the change listener tells the tabs apart.
	 */
	private String _rivalryTitle;
	private String _investigateTitle;
	private RivalryAdapter _rivalryAdapter;
	private InvestigateAdapter _investigateAdapter;
	private ListViewFixedStyle _investigateList;

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.rivalry_view, null);
		_host.getTabContentView().addView(view);
		_rivalryTitle = ResMgr.getInstance().getString(R.string.shop_rivalry_title);
		_host.addTab(_host.newTabSpec(_rivalryTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, _rivalryTitle))
				.setContent(R.id.rivalry_list));
		_investigateTitle = ResMgr.getInstance().getString(R.string.shop_investigate_title);
		_host.addTab(_host.newTabSpec(_investigateTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, _investigateTitle))
				.setContent(R.id.investigate_list));

		ListViewFixedStyle rivalryList = (ListViewFixedStyle) view.findViewById(R.id.rivalry_list);
		rivalryList.setTitle(ResMgr.getInstance().getIntArray(R.array.rivalry_lvfs_title_allot1),
				ResMgr.getInstance().getStringArray(R.array.rivalry_lvfs_title_names1));
		_rivalryAdapter = new RivalryAdapter(context);
		// Both adapters start empty so both lists can draw before any reply arrives.
		_rivalryAdapter.setData(new java.util.ArrayList<com.renronex.imrich.info.shop.RivalryInfo.Rivalry>());
		rivalryList.getContentListView().setAdapter(_rivalryAdapter);

		_investigateList = (ListViewFixedStyle) view.findViewById(R.id.investigate_list);
		_investigateList.setTitle(ResMgr.getInstance().getIntArray(R.array.investigate_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.investigate_lvfs_title_names));
		_investigateAdapter = new InvestigateAdapter(context);
		_investigateAdapter.setData(new InvestigateInfo.tagInvastigate[0]);
		_investigateList.getContentListView().setAdapter(_investigateAdapter);

		// Every tab change reloads that tab from the server; nothing from an earlier reply is
		// reused.
		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Any tab id other than the investigation title is treated as the rivalry tab.
				if (tabId.equals(_investigateTitle)) {
					Client.getInstance().sendRequestWithWaiting(8484, "ShopUI.ShopPopUI", shop());
				} else {
					Client.getInstance().sendRequestWithWaiting(297, "ShopUI.ShopPopListUI", shop());
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> shop() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", ((List<String>) getData()).get(0));
		return params;
	}

	@Override
	public View getView() {
		return _host;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The company is set before the rivals are requested, so it is already in place when the
		// list arrives.
		_rivalryAdapter.setCompany(((List<String>) getData()).get(1));
		// TabHost.setCurrentTab does nothing when the index is already current, so the listener
		// would not fire. With tab 0 showing, the request is sent here; otherwise switching to tab
		// 0 makes the listener send it. Either way it is sent once.
		if (_host.getCurrentTab() == 0) {
			Client.getInstance().sendRequestWithWaiting(297, "ShopUI.ShopPopListUI", shop());
		} else {
			_host.setCurrentTab(0);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 297:
			_rivalryAdapter.setData(Client.getInstance().getRivalryInfo().List);
			break;
		case 8484:
			InvestigateInfo info = Client.getInstance().getInvestigateInfo();
			// The area is handed over before the list, so both are in the adapter when the rows
			// come in.
			_investigateAdapter.setArea(info.Area);
			_investigateAdapter.setData(info.List);
			break;
		}
	}

	@Override
	public void close() {
		// Replies to 297 or 8484 that arrive after this are no longer routed to the adapters.
		Client.getInstance().unRegisterObserver(this);
	}
}
