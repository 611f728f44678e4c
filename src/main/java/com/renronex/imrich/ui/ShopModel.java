package com.renronex.imrich.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.net.HttpConnection;

import org.json.JSONObject;

/**
 * The figures the player's shops bring, as the main menu shows them (ShopUI.GetNotifyUserInfo):
 * today's earnings, the estimated earnings, and the gold, tokens and cash just brought in.
 */
public class ShopModel {
	/** Called once the figures are in. */
	public interface SeccuessCallBack {
		void call();
	}

	private double UserEarn;
	private double GetEstimateEarn;
	private double NotifyGoldCoin;
	private double NotifySilverCoin;
	private double NotifyGCoin;

	/**
	 * Asks for the figures under request id notify (the screen to refresh) and calls callBack
	 * when they are in; a refused request shows its message and calls nothing.
	 */
	public void getUserShopInfo(int notify, final SeccuessCallBack callBack) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 != HttpConnection.DID_SUCCEED) {
					return;
				}
				Object body = Client.getInstance().decodeMsg((String) msg.obj, msg.what);
				if (body instanceof JSONObject) {
					JSONObject figures = (JSONObject) body;
					UserEarn = figures.optDouble("UserEarn", 0);
					GetEstimateEarn = figures.optDouble("GetEstimateEarn", 0);
					NotifyGoldCoin = figures.optDouble("NotifyGoldCoin", 0);
					NotifySilverCoin = figures.optDouble("NotifySilverCoin", 0);
					NotifyGCoin = figures.optDouble("NotifyGCoin", 0);
					callBack.call();
				}
			}
		};
		new HttpConnection(handler, notify).sendAndGetData("ShopUI.GetNotifyUserInfo", null);
	}

	public double getUserEarn() {
		return UserEarn;
	}

	public double getGetEstimateEarn() {
		return GetEstimateEarn;
	}

	public double getNotifyGoldCoin() {
		return NotifyGoldCoin;
	}

	public double getNotifySilverCoin() {
		return NotifySilverCoin;
	}

	public double getNotifyGCoin() {
		return NotifyGCoin;
	}
}
