/*
 * Shows a single-tab popup explaining the review reward, with a button to claim it. show registers
 * as an observer and requests the gift details (30523). The reply stores the review page address,
 * fills the explanation with the gold amount, and enables the button only while the player's
 * praise state is 0. Pressing the button opens the stored page when there is one and then sends
 * the claim request 30524.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import org.json.JSONObject;

/**
 * Popup of the evaluate gift: the gold given for a review of the game, from request 30523. Its
 * button opens the review page and takes the gift (30524); the main screen closes this window
 * when the gift is taken.
 */
public class AvtEvaluateView extends IPopupView implements IObserver {
	private TabHost _host;
	private TextView _txtExplain;
	private Button _btnEvaluate;
	/**
	 * Empty until the 30523 reply arrives, so a press before then sends the claim without opening
	 * a page.
	 */
	private String _url = "";

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.avt_evaluate_view, null, false);
		_txtExplain = (TextView) view.findViewById(R.id.avt_explain_txt);
		_btnEvaluate = (Button) view.findViewById(R.id.avt_evaluate_btn);
		_btnEvaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The claim goes out even when no page address is known.
				if (_url.length() > 0) {
					Utils.openUrl(_url);
				}
				Client.getInstance().sendRequestWithWaiting(30524, ServiceID.RECEIVE_PRAISE, null);
			}
		});

		_host = new TabHostFixedStyle(context);
		_host.setup();
		FrameLayout v = _host.getTabContentView();
		v.addView(view);
		String title = context.getResources().getString(R.string.avt_btn_evaluate);
		_host.addTab(_host.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(30523, ServiceID.PRAISE_SPREE_INFO, null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 30523) {
			JSONObject info = (JSONObject) aData;
			_url = info.optString("Url");
			// The reply's GCoin value is the template's only argument.
			_txtExplain.setText(LanguageXmlMgr.getXmlTextValue(R.string.avt_txt_evaluate_giftexplain,
					new String[] { info.optString("GCoin") }));
			// The button follows the player info the client already holds, not this reply; any
			// state other than 0 disables it.
			_btnEvaluate.setEnabled(Client.getInstance().getPlayerinfo().playerinfo.PraiseInfo.getState() == 0);
		}
	}
}
