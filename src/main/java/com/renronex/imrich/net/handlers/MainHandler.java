package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ClubMapListInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.PushTimeInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies of the main screen and the map: the plots and buildings of the part of the map shown
 * (36864, sorted into MapShowData and the plots' owners before the map hears of it), the city's
 * club districts (37156), the missions (20480) and the guide's start (20487), what waits unread
 * (4096) and the time between pushed notices (30721).
 */
public class MainHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 36864:
			if (obj instanceof JSONObject) {
				JSONObject body = (JSONObject) obj;
				MapShowData.returnSendStr = body.optString("showdata");
				MapShowData.bimMapData = (Map) plain(body);
				setOwners();
			}
			client.notifyObservers(36864, 0, null);
			break;
		case 37156:
			client.clubMapListInfo = Utils.getObjFromeJSONObject((JSONObject) obj, ClubMapListInfo.class);
			client.notifyObservers(37156, 0, null);
			break;
		case 20480:
			GuideMgrEx.getInstance().gMissionList = new GuideMgrEx.MissionList((JSONObject) obj);
			client.notifyObservers(20480, 0, obj);
			break;
		case 20487:
			client.notifyObservers(20487, 0, plain(obj));
			break;
		case 4096:
			client.interactiveInfo = Utils.getObjFromeJSONObject((JSONObject) obj, InteractiveInfo.class);
			client.notifyObservers(4096, 0, null);
			break;
		case 30721:
			client._pushTimeInfo = Utils.getObjFromeJSONObject((JSONObject) obj, PushTimeInfo.class);
			client.notifyObservers(30721, 0, null);
			break;
		}
		return false;
	}

	/** Each plot on the map gets its owner, the level that may buy it and its people from the data. */
	private static void setOwners() {
		for (AreaTile at : MapShowData.allareaTileData) {
			Map block = MapShowData.getRCDataForShopId(at.av.mapRow, at.av.mapCol);
			if (block != null) {
				at.uId = number(block.get("uId"));
				at.levelrequest = number(block.get("levelrequest"));
				at.people = number(block.get("people"));
			}
		}
	}

	private static int number(Object value) {
		return value == null ? 0 : Integer.parseInt(value.toString());
	}

	/** A reply's JSON as the map's data is read: HashMap, ArrayList and the values as they came. */
	private static Object plain(Object json) {
		if (json instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			JSONObject o = (JSONObject) json;
			Iterator<?> keys = o.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				map.put(key, plain(o.opt(key)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			JSONArray a = (JSONArray) json;
			for (int i = 0; i < a.length(); i++) {
				list.add(plain(a.opt(i)));
			}
			return list;
		}
		return json == JSONObject.NULL ? null : json;
	}
}
