/*
 * Shows one tab with the cost of taking the company public and a confirm button, and sends the
 * application when that button is tapped. show() registers this view as an observer and asks for
 * the cost. handleEvent then fills in the cost and enables the button. When the apply answer
 * arrives, the company data is asked for again and this window closes itself. close() unregisters
 * the observer, so show() and close() must be called as a pair.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import org.json.JSONObject;

/**
 * The application to take the player's company to the stock market (window 12585, from the
 * company tab's apply button): what going public costs (StockUI.VerifyInfo, 30776) and the button
 * that applies (StockUI.ApplyVerify, 30777). Once applied, the company tab is asked for again and
 * shows the application waiting.
 */
public class StockListedView extends IPopupView implements IObserver {
	/**
	 * Root view returned by getView(); it holds a single tab whose content is the box built in
	 * init().
	 */
	private TabHostFixedStyle _tabHost;
	private TextView _costTV;
	private Button _applyBtn;

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		// A TabHost built in code needs setup() before addTab, or adding the tab fails.
		_tabHost.setup();
		final LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		TextView title = ComponentUtil.getComponents(context).getLabelTextView();
		title.setText(ResMgr.getInstance().getString(R.string.lan_stock_go_public_cost_title));
		box.addView(title);
		_costTV = ComponentUtil.getComponents(context).getSingleTextView();
		box.addView(_costTV);
		_applyBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_applyBtn.setText(ResMgr.getInstance().getString(R.string.common_confirm));
		// Stays disabled until the 30776 answer has filled in the cost, so an application cannot
		// go out before the player has seen the price.
		_applyBtn.setEnabled(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.dip2px(context, 12);
		box.addView(_applyBtn, lp);
		String tabName = ResMgr.getInstance().getString(R.string.lan_stock_tab5);
		_tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						// The same box is returned whatever the tag, since there is only one tab.
						return box;
					}
				}));
		_applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends no parameters; the answer comes back through handleEvent as event 30777,
				// where the window closes itself.
				Client.getInstance().sendRequestWithWaiting(30777, "StockUI.ApplyVerify", null);
			}
		});
	}

	@Override
	public void show() {
		// Registering before the request is sent makes sure the 30776 answer cannot arrive while
		// no observer is listening.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(30776, "StockUI.VerifyInfo", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30776:
			// aData is cast to JSONObject, and its "C" field is read with optString, so a missing
			// field passes an empty string to moneyFormat instead of throwing.
			_costTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_go_public_cost,
					new String[] { Utils.moneyFormat(((JSONObject) aData).optString("C")) }));
			_applyBtn.setEnabled(true);
			break;
		case 30777:
			// The company tab's data (30775) is requested before this popup closes by its own id,
			// so that tab can show the pending application.
			Client.getInstance().sendRequestWithWaiting(30775, "StockUI.CompanyManager", null);
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		default:
			break;
		}
	}
}
