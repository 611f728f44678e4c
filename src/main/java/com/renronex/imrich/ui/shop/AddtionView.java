/*
 * Shows a shop's worth bonuses in a one-tab window. show reads the shop's id from the map passed
 * as window data under "key" and asks the server for its additions. When event 296 arrives,
 * handleEvent reads the parsed result from the client's AdditionInfo, not from the event's data.
 * It then writes the total and rebuilds one row per item. The observer is registered only between
 * show and close.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A shop's addition (window 4899, as its manager window opens it with {key: the shop's id, type:
 * its kind}): ShopUI.GetshopAdd tells what raises the shop's worth and by how much, and the sum.
 */
public class AddtionView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	private TextView _total;
	private LinearLayout _items;
	/**
	 * Kept for creating the item rows in handleEvent.
	 */
	private Context _context;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.addtion_view, null);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.shop_addition_title);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.addtion_tab));
		_total = (TextView) view.findViewById(R.id.addtxt);
		_items = (LinearLayout) view.findViewById(R.id.addtion_list);
	}

	@Override
	public View getView() {
		return _host;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, String> params = new HashMap<String, String>();
		// Only "key" is read from the data map; the shop's type entry is not sent.
		params.put("ShopId", ((Map<String, String>) getData()).get("key"));
		Client.getInstance().sendRequestWithWaiting(296, "ShopUI.GetshopAdd", params);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent != 296) {
			return;
		}
		// The values come from the client's stored AdditionInfo rather than from aData.
		AdditionInfo.Body info = Client.getInstance().getAdditionInfo().body;
		_total.setText(info.Addition + "%");
		// Old rows are removed first, so a repeated reply replaces the list instead of appending
		// to it.
		_items.removeAllViews();
		for (AdditionInfo.Item item : info.List) {
			LinearLayout row = new LinearLayout(_context);
			TextView name = ComponentUtil.getComponents(_context).getLabelTextView();
			name.setText(item.Name);
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
			TextView add = ComponentUtil.getComponents(_context).getSingleTextView();
			// An item with Add 5 shows as "+5%" beside its name, in a 3:1 width split.
			add.setText("+" + item.Add + "%");
			row.addView(add, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			_items.addView(row);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Every tool button opens help page "18" in window 2451; btnId is not checked.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "18", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
