/*
 * Parses city-area responses into Client fields and notifies observers. 976 and 1008 both write
 * client.cityAreaMapInfo, so the later response overwrites the earlier one. 1009 stores panel info
 * and 1010 stores core info, each notifying with null so observers read Client. 1011 is not
 * stored; the search result goes straight to observers.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.info.CityAreaSearchInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class CityAreaHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 976:
			CityAreaMapInfo cityAreaMapInfo = Utils
						.getObjFromeJSONObject((JSONObject)obj, CityAreaMapInfo.class);
			client.cityAreaMapInfo = cityAreaMapInfo;
			// msg.what is always 976 in this case, so this notifies exactly as 1008 does with its
			// own code.
			client.notifyObservers(msg.what, 0, null);
			break;
		case 1008:
			CityAreaMapInfo cityAreaMapInfo_a = Utils
					.getObjFromeJSONObject((JSONObject)obj, CityAreaMapInfo.class);
			client.cityAreaMapInfo = cityAreaMapInfo_a;
			client.notifyObservers(1008, 0, null);
			break;
		case 1009:
			CityAreaPanelInfo cityAreaPanelInfo = Utils
					.getObjFromeJSONObject((JSONObject)obj, CityAreaPanelInfo.class);
			client.cityAreaPanelInfo = cityAreaPanelInfo;
			client.notifyObservers(1009, 0, null);
			break;
		case 1010:
			CityAreaCoreInfo cityAreaCoreInfo = Utils
					.getObjFromeJSONObject((JSONObject)obj, CityAreaCoreInfo.class);
			client.cityAreaCoreInfo = cityAreaCoreInfo;
			client.notifyObservers(1010, 0, null);
			break;
		case 1011:
			CityAreaSearchInfo casInfo = Utils
				.getObjFromeJSONObject((JSONObject)obj, CityAreaSearchInfo.class);
			// casInfo is passed only as notification data and is not kept on Client.
			client.notifyObservers(1011, 0, casInfo);
			break;
		}

		// false is returned for every code, handled or not.
		return false;
	}
}
