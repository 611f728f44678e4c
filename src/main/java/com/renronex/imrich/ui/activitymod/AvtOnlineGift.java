/*
 * Shows a single-tab popup for the online package with its amounts, a countdown and a receive
 * button. Each 2033 reply replaces the current package, stops any running countdown, fills the
 * texts and, when time remains, starts _tick, which lowers _left every second through the host's
 * message queue until it reaches zero. showTime renders the remaining time and enables the button
 * only when a package is pending and the time is up. close removes the tick so no callback runs
 * after the popup is gone.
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
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

/**
 * Popup of the online gift: the package the player earns by staying online, from request 2033.
 * The time left counts down each second; the package is taken with 2034, whose reply shows a
 * message and asks for the next package.
 */
public class AvtOnlineGift extends IPopupView implements IObserver {
	private TabHost _host;
	private TextView _txtNum, _txtExplain, _txtTimer;
	private Button _btnReceive;
	/**
	 * The package from the last 2033 reply, or null; an isdraw of 1 makes it takeable at once,
	 * with no countdown.
	 */
	private AvtOnlineInfo.OnlinePackage _pack;
	/** seconds until the package can be taken */
	private int _left;

	private final Runnable _tick = new Runnable() {
		@Override
		public void run() {
			// Each run takes one second off and reposts itself only while time remains, so the
			// chain ends by itself at zero.
			_left--;
			showTime();
			if (_left > 0) {
				_host.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.avt_onlinegift_view, null, false);
		_txtNum = (TextView) view.findViewById(R.id.ol_gift_num);
		_txtExplain = (TextView) view.findViewById(R.id.ol_gift_explain_content);
		_txtTimer = (TextView) view.findViewById(R.id.avt_txt_ol_downtimer);
		_btnReceive = (Button) view.findViewById(R.id.avt_btn_ol_receive);
		_btnReceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(2034, "OnlineUI.ExeOnlinePackage", null);
			}
		});

		_host = new TabHostFixedStyle(context);
		_host.setup();
		FrameLayout v = _host.getTabContentView();
		v.addView(view);
		String title = context.getResources().getString(R.string.avt_online_title);
		_host.addTab(_host.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.online_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(2033, "OnlineUI.getOnlinePackage", null);
	}

	@Override
	public void close() {
		// Removing the pending tick keeps the countdown from touching views after the popup
		// closes.
		_host.removeCallbacks(_tick);
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 2033:
			AvtOnlineInfo aoi = (AvtOnlineInfo) aData;
			// A null reply is handled like a day with nothing left.
			_pack = aoi == null ? null : aoi.OnlineList;
			// The previous package's countdown is cancelled first, so a second reply never starts
			// a second chain that would double the rate.
			_host.removeCallbacks(_tick);
			if (_pack == null || _pack.isdraw == 2) {
				// every package of the day is taken
				_txtNum.setText("");
				_txtExplain.setText(R.string.avt_online_content);
				_left = 0;
			} else {
				_txtNum.setText(LanguageXmlMgr.getXmlTextValue(R.string.avt_txt_giftnum, new String[] { _pack.Num + "" }));
				_txtExplain.setText(LanguageXmlMgr.getXmlTextValue(R.string.avt_txt_giftexplain,
						new String[] { _pack.SCoin + "", _pack.GCoin + "" }));
				// Time is in seconds: with Time 90 the timer runs down from 90 and the button
				// turns on after the 90th tick.
				_left = _pack.isdraw == 1 ? 0 : _pack.Time;
				if (_left > 0) {
					_host.postDelayed(_tick, 1000);
				}
			}
			showTime();
			break;
		case 2034:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_claimed_online_reward), 1);
			// After a claim the next package is requested, and its reply restarts the countdown.
			Client.getInstance().sendRequestWithWaiting(2033, "OnlineUI.getOnlinePackage", null);
			break;
		}
	}

	/** The time left, and the receive button on once it has run out for a package not yet taken. */
	private void showTime() {
		// Ready needs a package, not every package taken, and no time left: isdraw 0 with _left 3
		// stays disabled until three ticks pass.
		boolean ready = _pack != null && _pack.isdraw != 2 && _left <= 0;
		_txtTimer.setText(LanguageXmlMgr.getXmlTextValue(R.string.avt_txt_time_interval,
				new String[] { TimeUtil.getTimeString1(Math.max(0, _left) * 1000) }));
		_btnReceive.setEnabled(ready);
	}
}
