/*
 * Shows how many staff each chosen shop has against what it needs, and lets the player fill the
 * gaps from idle staff. Both requests send the same ShopIds string, taken from the window data
 * under "shopids". handleEvent redraws from the client's AllocateInfo whenever 8472 arrives. After
 * an allocation it also tells other observers each shop's new staff count. Observation lasts from
 * show until close.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The staff of the shops chosen (window 4889, data {shopids: "701,702"}, from the shop list or a
 * shop's manager window): StaffUI.AllStaffNum gives each shop's staff against the staff it needs
 * and the idle staff; the button sends idle staff to fill them (StaffUI.AlltoShop, whose reply
 * gives the staff again). A shop's manager window hears of its shop's staff (8503, or 8505 when
 * full).
 */
public class AllocateView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	private Context _context;
	private TextView _free;
	private LinearLayout _shops;
	/**
	 * True between an allocation reply (284) and the next staff list, so per-shop notices go out
	 * only after the player allocated, not on the first load.
	 */
	private boolean _allotted;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.allocate_view, null);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.shop_allocate_title);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.allocate_tab));
		_free = (TextView) view.findViewById(R.id.allocate_free);
		_shops = (LinearLayout) view.findViewById(R.id.allocate_list);
		view.findViewById(R.id.allocate_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(284, "StaffUI.AlltoShop", shops());
			}
		});
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> shops() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopIds", ((Map<String, String>) getData()).get("shopids"));
		return params;
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(8472, "StaffUI.AllStaffNum", shops());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// The allocation's reply (284) comes again as 8472 with the staff after it.
		if (iEvent == 284) {
			_allotted = true;
		}
		if (iEvent != 8472) {
			return;
		}
		AllocateInfo info = Client.getInstance().getAllocateInfo();
		if (_allotted) {
			// The flag is cleared before notifying, so only the first 8472 after an allocation
			// sends notices.
			_allotted = false;
			for (AllocateInfo.Shop shop : info.List) {
				// For example, StaffHave 5 of StaffAll 5 (or more) sends 8505 with no data, while
				// 3 of 5 sends 8503 with {"3", "5"}. One notice goes out for each shop in the
				// list.
				if (shop.StaffHave >= shop.StaffAll) {
					Client.getInstance().notifyObservers(8505, 0, null);
				} else {
					Client.getInstance().notifyObservers(8503, 0, new String[] { shop.StaffHave + "", shop.StaffAll + "" });
				}
			}
		}
		_free.setText(ResMgr.getInstance().getString(R.string.shop_allocate_free) + " " + info.FreeStaff);
		// The rows are rebuilt from scratch on every 8472, each showing the shop's name and its
		// have/all count, such as "3/5".
		_shops.removeAllViews();
		for (AllocateInfo.Shop shop : info.List) {
			LinearLayout row = new LinearLayout(_context);
			TextView name = ComponentUtil.getComponents(_context).getLabelTextView();
			name.setText(shop.ShopName);
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
			TextView staff = ComponentUtil.getComponents(_context).getSingleTextView();
			staff.setText(shop.StaffHave + "/" + shop.StaffAll);
			row.addView(staff, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			_shops.addView(row);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
