/*
 * Shows a shop's customer flow: a total line, then one row per part that adds to it, each row with
 * a button to a window about raising that part. setData must be called before onShow. onShow
 * registers the observer and sends ShopUI.GetshopPop under id 303 with the shop and plot taken
 * from the data map. handleEvent rebuilds every row from the shared ShopFlowrateInfo.info when
 * that reply arrives, and onHide unregisters.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The customers of a shop (ShopUI.GetshopPop for the shop and plot of the data {area, shopid, r,
 * c}): those it draws of those it can serve, and what each part adds, each with a button to the
 * window that tells how to raise it (5136 land ... 5143 secretary), which gets the same data.
 */
public class ShopFlowrateContent implements IWindow, IObserver {
	/**
	 * Row titles in display order. A title's index also picks its value from getParts and its
	 * improve window, 5136 plus the index, so the eight titles map to windows 5136 to 5143.
	 */
	private static final int[] TITLES = { R.string.lan_shop_type_tag_landTitle, R.string.lan_shop_type_tag_buildingTitle,
			R.string.lan_shop_type_tag_businessTitle, R.string.lan_shop_type_tag_instituteTitle, R.string.lan_shop_type_tag_shopTitle,
			R.string.lan_shop_type_tag_skillsTitle, R.string.lan_shop_type_tag_buildsocietyTitle, R.string.lan_shop_type_tag_secTitle };

	private Context _context;
	private View _view;
	private TextView _total;
	private LinearLayout _parts;
	/**
	 * Kept as given and passed unchanged to every improve window, so each one receives the same
	 * map.
	 */
	private Object _data;

	@Override
	public void init(Context context) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.shop_flowrate_content, null);
		_total = (TextView) _view.findViewById(R.id.shop_flowrate_total);
		_parts = (LinearLayout) _view.findViewById(R.id.shop_flowrate_parts);
	}

	public void setData(Object data) {
		_data = data;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRefresh() {
		// The data must be a map with Integer values under "shopid", "area", "r" and "c". A
		// missing one reaches the request as the text "null".
		Map<String, Integer> place = (Map<String, Integer>) _data;
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", String.valueOf(place.get("shopid")));
		params.put("Area", String.valueOf(place.get("area")));
		params.put("Row", String.valueOf(place.get("r")));
		params.put("Col", String.valueOf(place.get("c")));
		Client.getInstance().sendRequestWithWaiting(303, "ShopUI.GetshopPop", params);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Only replies to 303 are handled, and only once the shared info exists; otherwise the
		// earlier rows stay as they are.
		if (iEvent != 303 || ShopFlowrateInfo.info == null) {
			return;
		}
		ShopFlowrateInfo info = ShopFlowrateInfo.info;
		// The total is written as drawn over servable: RadioStream 120 and MaintainableStream 200
		// show "<title> 120/200".
		_total.setText(_context.getString(R.string.lan_shop_type_tag_flowrateTitle) + " " + info.RadioStream + "/"
				+ info.MaintainableStream);
		// Clearing first stops a refresh from adding a second set of rows under the first.
		_parts.removeAllViews();
		// Parts are read by title index, so getParts must return at least eight values.
		int[] parts = info.getParts();
		for (int i = 0; i < TITLES.length; i++) {
			LinearLayout row = new LinearLayout(_context);
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
			TextView title = ComponentUtil.getComponents(_context).getLabelTextView();
			title.setText(TITLES[i]);
			// Weights 3 and 1 split the width left over after the button: three quarters for the
			// title, one quarter for the value.
			row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
			TextView value = ComponentUtil.getComponents(_context).getSingleTextView();
			value.setText("+" + parts[i]);
			row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button improve = ComponentUtil.getComponents(_context).getSimpleButton();
			improve.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
			// Copied into a final local so each listener keeps its own row's id; for example, i =
			// 2 opens window 5138.
			final int id = 5136 + i;
			improve.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupViewMgr.getInstance().popupView(id, ShopFlowrateImproveWindow.class, _data, Global.panelWidth,
							Global.panelHeight, 0, true, true, false);
				}
			});
			row.addView(improve, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			_parts.addView(row);
		}
	}
}
