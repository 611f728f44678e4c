/*
 * Shows one shop's morale in a single-tab window and lets the player spend gold to raise it. show
 * registers as an observer and asks for the morale info. The 17667 reply fills the text views and
 * stores the cost that the button checks against the player's gold. A 17668 reply shows a message
 * and asks for the info again, so the figures and the cost stay current. Every request carries the
 * shop id from the window's data, and close unregisters the observer.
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
 * The morale of one shop (id 69; the data is the shop's id, as a shop's manager window and the
 * process window give it): ShopUI.ShopImpelUI tells its morale and what a boost costs in gold;
 * the button boosts it (ShopUI.ShopImpelDo) when the player has the gold.
 */
public class ProcessMoraleView extends IPopupView implements IObserver {
	private TabHostFixedStyle _tabHost;
	private View _view;
	private TextView _shopTV;
	private TextView _moraleTV;
	private TextView _addTV;
	private TextView _costTV;
	private TextView _timeTV;
	/**
	 * The gold price of one boost, from the last 17667 reply. It stays 0 until the first reply
	 * arrives.
	 */
	private int _cost;

	@Override
	public void init(Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(context).inflate(R.layout.process_morale_view, null);
		_tabHost.getTabContentView().addView(_view);
		String tabName = ResMgr.getInstance().getString(R.string.process_incentive_morale);
		_tabHost.addTab(_tabHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.moraleTab));
		_shopTV = (TextView) _view.findViewById(R.id.process_morale_content_tvw1);
		_moraleTV = (TextView) _view.findViewById(R.id.process_morale_content_tvw2);
		_addTV = (TextView) _view.findViewById(R.id.process_morale_content_tvw3);
		_costTV = (TextView) _view.findViewById(R.id.process_cost);
		_timeTV = (TextView) _view.findViewById(R.id.process_morale_time);
		_view.findViewById(R.id.process_moralebtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A cost above the player's gold opens the no-gold panel with that cost and sends
				// nothing. Equal gold is enough, so a cost of 50 with 50 gold sends the request.
				if (_cost > Client.getInstance().getPlayerinfo().playerinfo.getUsergold()) {
					PopupViewMgr.getInstance().showNoGoldPanel(_cost);
					return;
				}
				Client.getInstance().sendRequestWithWaiting(17668, "ShopUI.ShopImpelDo", shop());
			}
		});
	}

	private Map<String, Object> shop() {
		Map<String, Object> obj = new HashMap<String, Object>();
		// The window's data object itself is put as the id, so whoever opens the window must set
		// it before show.
		obj.put("ShopId", getData());
		return obj;
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(17667, "ShopUI.ShopImpelUI", shop());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 17667: {
			JSONObject info = (JSONObject) aData;
			_cost = info.optInt("Cost");
			_shopTV.setText(info.optString("ShopName"));
			// Shown as current over maximum, for example 40/100. The next line shows "Add" with a
			// leading plus, for example +10.
			_moraleTV.setText(info.optInt("Morale") + "/" + info.optInt("MaxMorale"));
			_addTV.setText("+" + info.optInt("Add"));
			_costTV.setText(Utils.moneyFormat(_cost) + " " + ResMgr.getInstance().getString(R.string.process_silver_txt_gold));
			// Time is multiplied by 1000 before formatting, so a value of 90 is passed as 90000.
			_timeTV.setText(TimeUtil.getTimeString1(info.optInt("Time") * 1000));
			break;
		}
		case 17668:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.process_morale_incentive_morale), 1);
			// Requests the info again after a boost so the morale, cost and time reflect it.
			Client.getInstance().sendRequestWithWaiting(17667, "ShopUI.ShopImpelUI", shop());
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
