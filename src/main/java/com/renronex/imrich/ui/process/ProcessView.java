/*
 * Shows two lists of the player's shops in one tabbed window, each backed by a ShopRows adapter
 * that keeps the last server reply as a JSONArray. show registers the window as an observer and
 * requests both lists. handleEvent hands each reply to its adapter, and the bound ListView redraws
 * through notifyDataSetChanged. Tapping a row passes that shop's ShopId to the matching detail
 * window. The observer stays registered from show until close, so replies and the refresh events
 * 17668 and 17670 only reach an open window.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The running of the player's shops (id 64 from the main menu): one tab lists their morale
 * (ShopUI.ShopImpelUI), the other their publicity (ShopUI.ShopAdvertisementUI). A shop tapped
 * opens its morale (69) or publicity (66) window, as a shop's manager window does; when either
 * acts, the lists are asked for again.
 */
public class ProcessView extends IPopupView implements IObserver {
	/**
	 * Kept from init so ShopRows can build rows and read colours; it is null until init runs.
	 */
	private Context _context;
	private TabHostFixedStyle _tabHost;
	private View _view;
	/**
	 * _key picks which field of each shop fills the second column: "Morale" for the morale tab,
	 * "Cognize" for the publicity tab.
	 */
	private ShopRows _moraleRows = new ShopRows("Morale");
	private ShopRows _propagandaRows = new ShopRows("Cognize");

	/** The shops of a list reply, a shop's name beside its value under key. */
	private class ShopRows extends BaseAdapter {
		private String _key;
		private JSONArray _shops = new JSONArray();

		ShopRows(String key) {
			_key = key;
		}

		/**
		 * A reply without a List array empties the list instead of keeping the old rows;
		 * notifyDataSetChanged makes the bound ListView redraw.
		 */
		void setShops(JSONObject reply) {
			JSONArray list = reply.optJSONArray("List");
			_shops = list != null ? list : new JSONArray();
			notifyDataSetChanged();
		}

		/**
		 * position indexes the last reply stored here, so the id belongs to the row the player saw
		 * and tapped.
		 */
		String getShopId(int position) {
			return _shops.optJSONObject(position).optString("ShopId");
		}

		@Override
		public int getCount() {
			return _shops.length();
		}

		@Override
		public Object getItem(int position) {
			return _shops.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ListView hands back rows it built earlier here, so a non-null convertView is
			// always one of these LinearLayouts and only its two texts need resetting.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(_context);
				row.setPadding(4, 8, 4, 8);
				row.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
				for (int i = 0; i < 2; i++) {
					TextView tv = new TextView(_context);
					tv.setTextColor(_context.getResources().getColor(R.color.public_text_info));
					// Weight 2 - i gives the name column weight 2 and the value column weight 1,
					// so the name takes two thirds of the row width.
					row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2 - i));
				}
			}
			JSONObject shop = _shops.optJSONObject(position);
			((TextView) row.getChildAt(0)).setText(shop.optString("ShopName"));
			((TextView) row.getChildAt(1)).setText(shop.optString(_key));
			return row;
		}
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(context).inflate(R.layout.process_view, null);
		_tabHost.getTabContentView().addView(_view);
		String tabName1 = ResMgr.getInstance().getString(R.string.process_incentive_morale);
		_tabHost.addTab(_tabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.moraleTab));
		String tabName2 = ResMgr.getInstance().getString(R.string.process_shop_publicity);
		_tabHost.addTab(_tabHost.newTabSpec(tabName2)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName2)).setContent(R.id.propagandaTab));

		ListView moraleLV = (ListView) _view.findViewById(R.id.moraleListLVFS);
		moraleLV.setAdapter(_moraleRows);
		moraleLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Morale windows open as 69 with the help tool button layout, while publicity
				// windows open as 66 with -1.
				PopupViewMgr.getInstance().popupView(69, ProcessMoraleView.class, _moraleRows.getShopId(position),
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		ListView propagandaLV = (ListView) _view.findViewById(R.id.propagandaListLVFS);
		propagandaLV.setAdapter(_propagandaRows);
		propagandaLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PopupViewMgr.getInstance().popupView(66, ProcessPropagandaView.class, _propagandaRows.getShopId(position),
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
		});
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		askLists();
	}

	private void askLists() {
		// Only the morale request shows the waiting state; the publicity request goes out without
		// it. Either reply may arrive first, since handleEvent matches each one by its event
		// number.
		Client.getInstance().sendRequestWithWaiting(17665, "ShopUI.ShopImpelUI", null);
		Client.getInstance().sendRequest(17666, "ShopUI.ShopAdvertisementUI", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 17665:
			_moraleRows.setShops((JSONObject) aData);
			break;
		case 17666:
			_propagandaRows.setShops((JSONObject) aData);
			break;
		// These two events carry no list; they make both lists reload in full rather than patching
		// a single row.
		case 17668:
		case 17670:
			askLists();
			break;
		}
	}

	@Override
	public void close() {
		// Without this, a closed window would keep receiving replies and would keep asking for
		// lists on refresh events.
		Client.getInstance().unRegisterObserver(this);
	}
}
