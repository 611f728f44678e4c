/*
 * Shows one shop's publicity in a single-tab window with two ways to pay for a campaign, silver or
 * gold. show registers as an observer and requests the publicity info. The 17669 reply fills the
 * views and stores both prices, and each button compares its price with the player's silver or
 * gold before advertise sends the request with a coin type. A 17670 reply shows a message and
 * requests the info again, which refreshes the prices. Every request carries the shop id from the
 * window's data, and close unregisters.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The publicity of one shop (id 66; the data is the shop's id, as a shop's manager window and the
 * process window give it): ShopUI.ShopAdvertisementUI tells how well the shop is known and what a
 * campaign costs in silver and in gold; each button runs one (ShopUI.ShopAdvertisementDo, CoinType
 * 2 silver, 1 gold) when the player has that much.
 */
public class ProcessPropagandaView extends IPopupView implements IObserver {
	private TabHostFixedStyle _tabHost;
	private View _view;
	private TextView _shopTV;
	private TextView _cognizeTV;
	private TextView _timeTV;
	private TextView _silverTV;
	private TextView _goldTV;
	/**
	 * Prices from the last 17669 reply. Both stay 0 until it arrives, so a tap before then passes
	 * either check.
	 */
	private int _silver;
	private int _gold;

	@Override
	public void init(Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(context).inflate(R.layout.process_propaganda_view, null);
		_tabHost.getTabContentView().addView(_view);
		String tabName = ResMgr.getInstance().getString(R.string.process_shop_publicity);
		_tabHost.addTab(_tabHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.propagandaTab));
		_shopTV = (TextView) _view.findViewById(R.id.process_shop);
		_cognizeTV = (TextView) _view.findViewById(R.id.process_context);
		_timeTV = (TextView) _view.findViewById(R.id.process_time);
		_silverTV = (TextView) _view.findViewById(R.id.process_costc);
		_goldTV = (TextView) _view.findViewById(R.id.process_costg);
		_view.findViewById(R.id.propaganda_cBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When silver is short, only a message shows. When gold is short, the check below
				// opens the no-gold panel with the gold price instead.
				if (_silver > Client.getInstance().getPlayerinfo().playerinfo.getUsersilver()) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.persona_type_tag_noEnough), 2);
					return;
				}
				// Coin type 2 pays with silver.
				advertise(2);
			}
		});
		_view.findViewById(R.id.propaganda_goldBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_gold > Client.getInstance().getPlayerinfo().playerinfo.getUsergold()) {
					PopupViewMgr.getInstance().showNoGoldPanel(_gold);
					return;
				}
				// Coin type 1 pays with gold.
				advertise(1);
			}
		});
	}

	private Map<String, Object> shop() {
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("ShopId", getData());
		return obj;
	}

	/**
	 * Builds a fresh map on each call, adding CoinType to the shop id, so one campaign's coin type
	 * never carries over into the next request.
	 */
	private void advertise(int coinType) {
		Map<String, Object> obj = shop();
		obj.put("CoinType", coinType);
		Client.getInstance().sendRequestWithWaiting(17670, "ShopUI.ShopAdvertisementDo", obj);
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(17669, "ShopUI.ShopAdvertisementUI", shop());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 17669: {
			JSONObject info = (JSONObject) aData;
			_silver = info.optInt("Silver");
			_gold = info.optInt("Gold");
			_shopTV.setText(info.optString("ShopName"));
			_cognizeTV.setText(info.optString("Cognize"));
			// Time is multiplied by 1000 before formatting, so a value of 120 is passed as 120000.
			_timeTV.setText(TimeUtil.getTimeString1(info.optInt("Time") * 1000));
			_silverTV.setText(Utils.moneyFormat(_silver));
			_goldTV.setText(Utils.moneyFormat(_gold));
			break;
		}
		case 17670:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.process_shop_publicity), 1);
			// Requests the info again after a campaign so the recognition, time and both prices
			// reflect it.
			Client.getInstance().sendRequestWithWaiting(17669, "ShopUI.ShopAdvertisementUI", shop());
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
