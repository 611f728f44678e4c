/*
 * Shows the stock of the chosen shops and the price and duration of restocking them, and sends the
 * purchase paid in silver or gold. show asks for this data with the ids taken from the window data
 * under "shopid". The 8471 reply is stored in _info, which the gold button reads to compare with
 * the player's gold. When the 8480 reply arrives, the window closes itself and the daily process
 * display is shown. The observer is registered between show and close.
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
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Buying goods for the shops chosen (window 4888, data {shopid: "701,702"}, from the shop list or
 * a shop's manager window): ShopUI.ShopPurchaseUI gives each shop's stock and room, and what the
 * purchase costs in silver or in gold and how long it takes. Paying (ShopUI.ShopPurchaseDo,
 * CoinType 2 silver, 1 gold, the gold checked first) starts the purchase, and its process window
 * opens.
 */
public class PurchaseView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	private Context _context;
	private LinearLayout _shops;
	private TextView _silver;
	private TextView _gold;
	private TextView _time;
	/**
	 * The last 8471 reply taken from the client; the gold check reads it, so it holds only after
	 * the first reply.
	 */
	private PurchaseInfo _info;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.purchase_view, null);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.lan_shop_type_title_shoppurchase);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.purchase_tab));
		_shops = (LinearLayout) view.findViewById(R.id.purchase_list);
		_silver = (TextView) view.findViewById(R.id.purchase_silver);
		_gold = (TextView) view.findViewById(R.id.purchase_gold);
		_time = (TextView) view.findViewById(R.id.purchase_time);
		view.findViewById(R.id.purchase_silver_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay("2");
			}
		});
		view.findViewById(R.id.purchase_gold_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only gold is checked here. A cost of 120 gold with 100 in hand opens the no-gold
				// panel asking for 120, while silver goes straight to the server.
				if (_info.Gold > Client.getInstance().getPlayerinfo().playerinfo.getUsergold()) {
					PopupViewMgr.getInstance().showNoGoldPanel(_info.Gold);
				} else {
					pay("1");
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> shops() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopIds", ((Map<String, String>) getData()).get("shopid"));
		return params;
	}

	private void pay(String coinType) {
		Map<String, String> params = shops();
		params.put("CoinType", coinType);
		Client.getInstance().sendRequestWithWaiting(8480, "ShopUI.ShopPurchaseDo", params);
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(8471, "ShopUI.ShopPurchaseUI", shops());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8471:
			_info = Client.getInstance().getPurchaseInfo();
			_shops.removeAllViews();
			for (PurchaseInfo.Shop shop : _info.List) {
				LinearLayout row = new LinearLayout(_context);
				TextView name = ComponentUtil.getComponents(_context).getLabelTextView();
				name.setText(shop.ShopName);
				row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
				TextView stock = ComponentUtil.getComponents(_context).getSingleTextView();
				// Each row shows the shop's name and its stock against capacity, such as "40/100",
				// in a 3:1 width split.
				stock.setText(shop.Stock + "/" + shop.MaxStock);
				row.addView(stock, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				_shops.addView(row);
			}
			_silver.setText(Utils.moneyFormat(_info.Silver));
			_gold.setText(Utils.moneyFormat(_info.Gold));
			// The duration is split into hour, minute and second strings that fill the digital
			// watch text template.
			Map<String, String> t = TimeUtil.formatDate(_info.Time, true);
			_time.setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch,
					new String[] { t.get("hour"), t.get("minute"), t.get("second") }));
			break;
		case 8480:
			// getId closes this window by its own id, whatever id it was opened with, before the
			// daily process display is shown.
			PopupViewMgr.getInstance().closeWindowById(getId());
			ProcessHandler.showDailyProcess();
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the same help page "18" as the addition window; btnId is not checked.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "18", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
