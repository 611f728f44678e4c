package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ServerListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * Hands the replies of the settings windows to their observers: the server list (8195) as a
 * ServerListInfo, choosing a server (8193), registering (8196) and signing in (8197), and the welcome
 * screen's registering (8202) and signing in (8203). It always returns false.
 */
public class SettingHandler implements IHandlerCallback {
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		case 8195:
			observable.notifyObservers(msg.what, 0, Utils.getObjFromeJSONObject((JSONObject) data, ServerListInfo.class));
			break;
		case 8193:
		case 8196:
		case 8197:
		case 8202:
		case 8203:
			observable.notifyObservers(msg.what, 0, data);
			break;
		default:
			break;
		}
		return false;
	}
}
