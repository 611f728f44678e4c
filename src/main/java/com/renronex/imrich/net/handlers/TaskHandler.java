/*
 * Converts the task window's replies into the objects its observers expect and notifies the
 * client's observers under the same request id. Ids not listed notify nothing, and false is
 * returned in every case.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.info.task.TaskInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies of the task window: the daily tasks (20483), a daily reward taken (20484), the cars that
 * diligence buys (20485) and one bought (20486).
 */
public class TaskHandler implements IHandlerCallback {
	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 20483:
			// A body that is not a JSONArray becomes an empty list, so observers then get a
			// zero-length array rather than no notification.
			JSONArray list = obj instanceof JSONArray ? (JSONArray) obj : new JSONArray();
			TaskInfo[] tasks = new TaskInfo[list.length()];
			for (int i = 0; i < tasks.length; i++) {
				// Entries are mapped in order, so tasks[i] matches the server's i-th entry.
				tasks[i] = Utils.getObjFromeJSONObject(list.optJSONObject(i), TaskInfo.class);
			}
			client.notifyObservers(20483, 0, tasks);
			break;
		case 20485:
			client.notifyObservers(20485, 0, Utils.getObjFromeJSONObject((JSONObject) obj, TaskCarList.class));
			break;
		case 20484:
		case 20486:
			client.notifyObservers(msg.what, 0, obj);
			break;
		}
		return false;
	}
}
