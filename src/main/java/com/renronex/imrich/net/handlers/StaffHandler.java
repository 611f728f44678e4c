/*
 * Routes staff replies from the Client to its observers by message code. The 4110, 4111 and 4137
 * replies are parsed into staff group or staff list objects and stored on the Client before
 * notifying. Code 30726 first shows a success message. Every other listed code forwards its
 * payload unchanged. The public static fields are process-wide state shared by all instances, and
 * handleMessage itself neither reads nor writes them.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class StaffHandler implements IHandlerCallback {
	public static String gCurSelSkillIdsFuredu = "";
	public static String gCurSelSkillIdsLearn = "";
	public static int gStaffLearnUIID = 0;
	public static int gOwnId1 = 0;
	public static int gToId1 = 0;
	public static int gOwnId2 = 0;
	public static int gToId2 = 0;
	public static int gCurSkillChangeUIID = 0;
	public static int gStaffChangeUIID = 0;
	public static boolean gIsChange = false;
	public static boolean isContinue = false;
	public static int StaffIds = -1;
	
	/**
	 * Stored state is always set before notifyObservers, so observers that read the Client see the
	 * new values. Unlisted codes do nothing, and the method returns false on every path.
	 */
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		case 4110: {
			JSONObject jsobj = null;
			StaffGroupInfo staffGroups = new StaffGroupInfo();
			jsobj = (JSONObject) data;
			// Groups are filled by the object's own dressSelf from the JSON rather than by
			// Utils.getObjFromeJSONObject. The raw JSON is also passed to observers.
			staffGroups.dressSelf(jsobj);

			observable.set_staffGroupInfo(staffGroups);

			observable.notifyObservers(4110, 0, data);
		}
			break;

		case 4111: {

			JSONObject jsobj = null;
			jsobj = (JSONObject) data;

			// Observers get null, so they must read the employee list from the Client.
			observable.set_employeesInfo(Utils
					.getObjFromeJSONObject(jsobj, StaffListInfo.class));
			observable.notifyObservers(4111, 0, null);
		}
			break;

		case 4112:
			observable.notifyObservers(4112, 0, data);
			break;

		case 4113:
			observable.notifyObservers(4113, 0, data);
			break;

		case 4114:
			observable.notifyObservers(4114, 0, data);
			break;

		case 4115:
			observable.notifyObservers(4115, 0, data);
			break;

		case 4116:
			observable.notifyObservers(4116, 0, data);
			break;

		case 4117:
			observable.notifyObservers(4117, 0, data);
			break;

		case 4118:
			observable.notifyObservers(4118, 0, data);
			break;

		case 4119:
			observable.notifyObservers(4119, 0, data);
			break;

		case 4120:
			observable.notifyObservers(4120, 0, data);
			break;

		case 4122:
			observable.notifyObservers(4122, 0, data);
			break;

		case 4123:
			observable.notifyObservers(4123, 0, data);
			break;

		case 4124:
			observable.notifyObservers(4124, 0, data);
			break;

		case 4126:
			observable.notifyObservers(4126, 0, data);
			break;

		case 4127:
			observable.notifyObservers(4127, 0, data);
			break;

		case 4128:
			observable.notifyObservers(4128, 0, data);
			break;

		case 4129:
		case 4130:
		case 4131:
		case 4132:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 4133:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 4134:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 4135:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 4136:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 4137: {
			JSONObject jsobj = null;
			jsobj = (JSONObject) data;
			// Uses the same StaffListInfo type as 4111 but stores it in the separate
			// seniorExecutiveListInfo field, so the two lists do not overwrite each other.
			observable.seniorExecutiveListInfo = Utils
					.getObjFromeJSONObject(jsobj, StaffListInfo.class);

			observable.notifyObservers(msg.what, 0, data);
		}
			break;

		case 2316: // SchoolUI.SchoolCommission, from the common appointment list
		case 4138:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 8481:
			observable.notifyObservers(msg.what, 0, data);
			break;
		case 4140:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 30726:
			// msg.obj must be a String, or the cast throws before observers are notified. The
			// success message is shown before observers run.
			observable.showSucceedMsg((String)msg.obj, msg.what);
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 30727:
			observable.notifyObservers(msg.what, 0, data);
			break;

		case 30728:
			observable.notifyObservers(30728, 0, data);
			break;

		case 30729:
			observable.notifyObservers(30729, 0, data);
			break;

		case 30736:
			observable.notifyObservers(30736, 0, data);
			break;

		case 30737:
			observable.notifyObservers(msg.what, 0, data);
			break;

		default:
			break;
		}
		return false;
	}
}
