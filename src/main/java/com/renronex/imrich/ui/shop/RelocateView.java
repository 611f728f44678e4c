/*
 * Shows a one-tab list of relocation entries for the plot named in the window's data. show
 * registers the view as an observer, passes the plot's row, column and area to the adapter, and
 * asks the server for the list under request id 8485. handleEvent fills the adapter when that id
 * comes back, and close unregisters the view. The toolbar button opens the help window on page
 * "18".
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.ui.adapter.RelocateAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Relocating shops (window 4903, as the map's plot panel opens it on a plot of the player's, data
 * {r, c, Area}): the player's plots with shops (ShopUI.ShopMoveListUI), each with its decorations,
 * shops and cells used; a plot's picture opens the move between it and the plot tapped (ShopMove).
 */
public class RelocateView extends IPopupView implements IObserver {
	/**
	 * getView returns the tab host, so the popup manager places the whole host and not just the
	 * inflated layout.
	 */
	private TabHostFixedStyle _host;
	private RelocateAdapter _adapter;

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.relocate_view, null);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.pieceMsg_relocate);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.relocate_list));
		ListViewFixedStyle list = (ListViewFixedStyle) view.findViewById(R.id.relocate_list);
		list.setTitle(ResMgr.getInstance().getIntArray(R.array.relocate_lvfs_title_allot1),
				ResMgr.getInstance().getStringArray(R.array.relocate_lvfs_title_names1));
		_adapter = new RelocateAdapter(context);
		// An empty array lets the list draw before the first reply; rows appear only once event
		// 8485 fills it.
		_adapter.setData(new RelocateInfo.tagRelocate[0]);
		list.getContentListView().setAdapter(_adapter);
	}

	@Override
	public View getView() {
		return _host;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		// The view registers before the request goes out, so the reply to 8485 reaches
		// handleEvent.
		Client.getInstance().registerObserver(this);
		// The data must be a map with Integer values under "r", "c" and "Area". A missing key
		// reaches the request as the text "null", because String.valueOf is given a null Object.
		Map<String, Integer> place = (Map<String, Integer>) getData();
		_adapter.setData(place.get("r"), place.get("c"), place.get("Area"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("Area", String.valueOf(place.get("Area")));
		params.put("Row", String.valueOf(place.get("r")));
		params.put("Col", String.valueOf(place.get("c")));
		Client.getInstance().sendRequestWithWaiting(8485, "ShopUI.ShopMoveListUI", params);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 8485) {
			// The rows are read from the client's relocation info, not from aData.
			_adapter.setData(Client.getInstance().getRelocateInfo().List);
		}
	}

	@Override
	public void close() {
		// Once the view is unregistered, a later reply to 8485 no longer updates this adapter.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "18", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
