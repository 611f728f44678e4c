package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * The replies of the plot and building windows (ui.createbuilding, BuyLordView): what they load
 * goes on Client and the window hears of it under its request id. The windows that buy a plot,
 * open a shop or move shops show the server's message on success; the others their own.
 */
public class CreateBuildingHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 37127: // BuildingUI.GetCreateBuildInfo
			client.createBuildInfo = Utils.getObjFromeJSONObject((JSONObject) obj, CreateBuildInfo.class);
			client.notifyObservers(37127, 0, client.createBuildInfo);
			break;
		case 37123: // BuildingUI.GetCreateFixture
			client.createDecorateInfo = Utils.getObjFromeJSONObject((JSONObject) obj, CreateDecorateInfo.class);
			client.notifyObservers(37123, 0, client.createDecorateInfo);
			break;
		case 37129: // BuildingUI.BlockManagement
			client.setAreaManageInfo(Utils.getObjFromeJSONObject((JSONObject) obj, AreaManageInfo.class));
			client.notifyObservers(37129, 0, client.areaManageInfo);
			break;
		case 37136: // MapUI.MapSquare
			client.setAreaInfo(Utils.getObjFromeJSONObject((JSONObject) obj, AreaInfo.class));
			client.notifyObservers(37136, 0, client.areaInfo);
			break;
		case 37140: // ShopUI.ExpandShopUI, a shop's figures
			client.setShopExtendsInfo(Utils.getObjFromeJSONObject((JSONObject) obj, ShopExtendsInfo.class));
			client.notifyObservers(37140, 0, client.shopExtendsInfo);
			break;
		case 37132: // ShopUI.ShopBuildUI: a new shop's figures, and the shop types
			client.setShopExtendsInfo(Utils.getObjFromeJSONObject((JSONObject) obj, ShopExtendsInfo.class));
			client.notifyObservers(37132, 0, obj);
			break;
		case 37131: // MapUI.BuyMap
		case 37133: // ShopUI.CreateShop
		case 37134: // ShopUI.ShopMoveDo
			client.showSucceedMsg((String) msg.obj, msg.what);
			client.notifyObservers(msg.what, 0, obj);
			break;
		case 37128: // BuildingUI.DoCreateBuild
		case 37126: // BuildingUI.CreateFixture
		case 37141: // ShopUI.ExpandShopUI, extended
		case 37130: // MapUI.BuyMapUI
		case 37137: // ShopUI.BackoutAll, ShopUI.DeleteShopDo
		case 37138: // BuildingUI.RemoveFixture
		case 275: // MapUI.SellMap
		case 16641: // BuildSocietyUI.GetSocietyListUI
			client.notifyObservers(msg.what, 0, obj);
			break;
		}
		return false;
	}
}
