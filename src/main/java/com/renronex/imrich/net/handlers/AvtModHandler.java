/*
 * Turns activity-module response codes into observer notifications on Client. Codes 2033 and 2042
 * parse the JSONObject payload into AvtOnlineInfo, and 2035 parses it into AvtLoginInfo, before
 * notifying. Other codes pass obj through unchanged or send null. 30524 and 30545 first show
 * msg.obj as a success message.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.activitymod.AvtLoginInfo;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class AvtModHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 2033:
			AvtOnlineInfo avtOnLineInfo = Utils.getObjFromeJSONObject((JSONObject)obj, AvtOnlineInfo.class);
			
			//通知更新
			client.notifyObservers(2033, 0, avtOnLineInfo);
			break;
		case 2034:
			client.notifyObservers(2034, 0, null);
			break;
		case 2035:
			AvtLoginInfo  avtLoginInfo = Utils.getObjFromeJSONObject((JSONObject)obj, AvtLoginInfo.class);
			
			//通知更新面板
			client.notifyObservers(2035, 0, avtLoginInfo);
			break;
		case 2036:
			client.notifyObservers(2036, 0, null);
			break;
		case 2037:
		case 2038:
		case 2039:
		case 2040:
		case 2041:
		case 30531:
		case 30532:
		case 30739:
			client.notifyObservers(msg.what, 0, obj);
			break;
		case 2042:
			AvtOnlineInfo avtUpdateOnLine = Utils.getObjFromeJSONObject((JSONObject)obj, AvtOnlineInfo.class);
			
			//通知更新
			client.notifyObservers(2042, 0, avtUpdateOnLine);
			break;
		case 30523:
			client.notifyObservers(30523, 0, obj);
			break;
		case 30524:
			// The success text is read from msg.obj as a String; observers are then notified under
			// 30526, not the incoming 30524.
			client.showSucceedMsg((String)msg.obj, msg.what);
			//通知更新面板
			client.notifyObservers(30526, 0, obj);
			break;
		case 30525:
			client.notifyObservers(30525, 0, obj);
			break;
		case 30544:
			client.notifyObservers(30544, 0, obj);
			break;
		case 30545:
			client.showSucceedMsg((String)msg.obj, msg.what);
			//通知更新面板
			client.notifyObservers(30545, 0, 0);
			break;
		}
		// false is returned for every code, including codes with no case here.
		return false;
	}

}
