/*
 * Sends the building-info request and handles building responses. sendRequestBuildingInfo always
 * uses request code 8450 and either calls BuildingUI.BuildInfo directly or wraps it in a
 * PerMapUI.Call that carries the other player's ids. handleMessage stores parsed objects on Client
 * and notifies observers. For 8450 and 8454 it opens one of three popup views, chosen by building
 * type and ownership. The static fields are state shared across calls: fhBtn is read when a popup
 * opens and then reset to false, and isMy records whether the last building shown was the player's
 * own.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.build.OthersBuildInfoView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.stock.PerAreaBuilding;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuildHandler implements IHandlerCallback {

	
	public static boolean isMy = false;
	public static boolean fhBtn = false;

	/**
	 * 请求建筑物基本信息
	 */
	public static void sendRequestBuildingInfo(int ID, boolean op) {
		// The wrapped form is used only when all three conditions hold; for example, enterarea
		// 10000 fails the last test and takes the direct call.
		if (Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()
				&& op && MapConfig.enterarea > 10000) {
			Map<String, Object> argPanel = new HashMap<String, Object>();
			argPanel
					.put(
							"UserId",
							Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
			argPanel
					.put(
							"ServerId",
							Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
			Map<String, Object> Param = new HashMap<String, Object>();
			// The target call name and building ID travel inside Param, with the other player's
			// identity under User.
			Param.put("User", argPanel);
			Param.put("Call", "BuildingUI.BuildInfo");
			Param.put("Param", ID);
			Client
					.getInstance()
					.sendRequestWithWaiting(
							8450, "PerMapUI.Call",
							Param);
		} else {
			Client.getInstance().sendRequestWithWaiting(
					8450,
					"BuildingUI.BuildInfo", ID);
		}
	}

	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {

		// ID is passed to popupView: it stays 0 for 8450 and becomes 1 when the message arrives as
		// 8454.
		int ID = 0;
		switch (msg.what) {

		case 8452:
			// Window 145, the same id MyBuildInfoView opens with below, is closed before 36867 and
			// 8452 are sent.
			PopupViewMgr.getInstance()
					.closeWindowById(145);
			Client.getInstance().notifyObservers(
					36867, 0, null);
			client.notifyObservers(8452, 0,
					null);
			break;

		case 273:
			client.notifyObservers(273, 0, obj);
			break;

		case 8449:

			// Observers receive null and read the parsed object from Client; the same pattern
			// holds for 8451.
			client.setBuildInfo(Utils.getObjFromeJSONObject((JSONObject)obj, BuildInfo.class));
			client.notifyObservers(8449, 0, null);
			break;
		case 8451:

			client.setBuildUpGradeInfo(Utils.getObjFromeJSONObject((JSONObject)obj, BuildUpGradeInfo.class));
			client.notifyObservers(8451, 0, null);
			break;
		case 8502:
			client.notifyObservers(8502, 0, null);
			break;

		case 8486:
			client.notifyObservers(8486, 0,
					obj);
			break;
		case 8454:
			// There is no break, so 8454 runs the 8450 code with ID set to 1.
			ID = 1;
		case 8450:
			BuildMessageInfo info=Utils.getObjFromeJSONObject((JSONObject)obj, BuildMessageInfo.class);
			client.setBuildMessageInfo(info);
			// If parsing gives null or no BuildInfo, no popup opens, but the info is still stored
			// and 65536 is still sent.
			if(info !=null && info.BuildInfo != null){
			// BuildingType is compared as the string "103", so a numeric value would not match.
			if("103".equals(info.BuildInfo.BuildingType)){
				// a player's area building (type 103) opens in its own window
				PopupViewMgr.getInstance().popupView(12607 , PerAreaBuilding.class, ID, Global.screenWidth, Global.screenHeight, 0,fhBtn,true,false);
				fhBtn = false;
			}else if(info.BuildInfo.is_self ==1){
				//是自己建筑
				isMy = true;
				// Both branches open the same view and differ only in the boolean argument, which
				// equals fhBtn.
				if(fhBtn){
					PopupViewMgr.getInstance().popupView(145 , MyBuildInfoView.class, ID, Global.screenWidth, Global.screenHeight, -1,true,true,false);
				}else{
					PopupViewMgr.getInstance().popupView(145 , MyBuildInfoView.class, ID, Global.screenWidth, Global.screenHeight, -1,false,true,false);
				}
				fhBtn = false;
			}else{
				//他人建筑
				isMy = false;
				if(fhBtn){
					PopupViewMgr.getInstance().popupView(4912 , OthersBuildInfoView.class, ID, Global.screenWidth, Global.screenHeight, -1,true,true,false);
				}else{
					PopupViewMgr.getInstance().popupView(4912 , OthersBuildInfoView.class, ID, Global.screenWidth, Global.screenHeight, -1,false,true,false);
				}
				fhBtn = false;
				}
			}

			// This notification is sent for every 8450 and 8454 message, whichever branch ran
			// above.
			client.notifyObservers(65536, 0, 0);
			break;
		
		}
		
		
		return false;
	}

}
