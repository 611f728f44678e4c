package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.VipPrivilegeInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * Routes the replies of recharge and VIP to the windows that asked: the purchase settings
 * (16384) as a PurchaseInfo, the created order (16386) as it came, a VIP pack page (16388) as a
 * VipPrivilegeInfo, and a pack taken (16389). It always returns false.
 */
public class PurchaseHandler implements IHandlerCallback {
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		case 16384:
			observable.notifyObservers(16384, 0, Utils.getObjFromeJSONObject((JSONObject) data, PurchaseInfo.class));
			break;

		case 16388:
			observable.notifyObservers(16388, 0, Utils.getObjFromeJSONObject((JSONObject) data, VipPrivilegeInfo.class));
			break;

		case 16386:
		case 16389:
			observable.notifyObservers(msg.what, 0, data);
			break;

		default:
			break;
		}
		return false;
	}
}
