package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.shop.PurchaseProcessView;
import com.renronex.imrich.ui.staff.StaffActionResultView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The department processes: a staff action or a purchase runs for a time on the server. A process
 * is asked for (268), kept in Client.gDepartmentProgressInfo and shown in its window; gold ends it
 * at once (269, which its window hears).
 */
public class ProcessHandler implements IHandlerCallback {
	/** the process of the staff actions (the administrative department) */
	public static final int STAFF_PROCESS = 1;
	/** the process of the daily purchases */
	public static final int PURCHASE_PROCESS = 5;

	/** The result window of a staff process by its ActionType (0 unused): see StaffActionResultView. */
	private static final int[] RESULT_WINDOWS = { 0, 103, 102, 100, 101, 104, 106 };

	/** Asks for the staff process that action kind type started, and shows it. */
	public static void showADProcess(int type) {
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("ProcessId", STAFF_PROCESS);
		obj.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(268, "CompanyUI.DepartmentProcess", obj);
	}

	/** Asks for the daily purchase process, and shows it. */
	public static void showDailyProcess() {
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("ProcessId", PURCHASE_PROCESS);
		Client.getInstance().sendRequestWithWaiting(268, "CompanyUI.DepartmentProcess", obj);
	}

	/** Ends process id at once for gold. */
	public static void goldSpeedUp(int id) {
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("ProcessId", id);
		Client.getInstance().sendRequestWithWaiting(269, "CompanyUI.ProcessSpeed", obj);
	}

	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 268: {
			JSONObject data = (JSONObject) obj;
			int id = data.optInt("ProcessId");
			client.gDepartmentProgressInfo.setProcess(id, data);
			if (id == STAFF_PROCESS) {
				int actionType = data.optInt("ActionType");
				if (actionType > 0 && actionType < RESULT_WINDOWS.length) {
					PopupViewMgr.getInstance().popupView(RESULT_WINDOWS[actionType], StaffActionResultView.class, data,
							Global.screenWidth, Global.screenHeight, 0, true, true, false);
				}
			} else if (id == PURCHASE_PROCESS) {
				PopupViewMgr.getInstance().popupView(4901, PurchaseProcessView.class, data, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
			return true;
		}
		case 269: {
			int id = ((JSONObject) obj).optInt("ProcessId");
			client.gDepartmentProgressInfo.reduceNeedTimes(id, (int) client.gDepartmentProgressInfo.getNeedTimes(id));
			client.notifyObservers(269, 0, obj);
			return true;
		}
		default:
			return false;
		}
	}
}
