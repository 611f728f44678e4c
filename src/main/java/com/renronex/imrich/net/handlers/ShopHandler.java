/*
 * Issues the shop-info request and routes each shop reply to its observers. sendShopInfoRequest
 * records the shop id in gShopId and sends request 8457, either directly or wrapped in a per-map
 * call that targets another player. handleMessage switches on msg.what. Most JSON replies are
 * parsed into an info object, stored on the Client, and then announced to observers under the same
 * code. The 8457 reply is an XML string that becomes an OtherShopInfo and opens a manager or
 * look-up popup. gShopId ties the request to its reply: the 8457 and 293 cases both read it.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.shop.MainLookUpView;
import com.renronex.imrich.ui.shop.ShopManagerView;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler implements IHandlerCallback{
	/**
	 * Id of the shop most recently requested. A second request sent before the first reply arrives
	 * overwrites it, so the 8457 reply is matched against the newer id.
	 */
	public static int gShopId = 0;
	
	/**
	 * 获取店铺信息
	 * @param shopId
	 */
	public static void sendShopInfoRequest(int shopId,int type,boolean op){
		// Both branches send under code 8457, so the reply always reaches the 8457 case of
		// handleMessage. The type argument does not reach postData, which always carries Type "1".
		Map<String, String> postData = new HashMap<String, String>();
		// Set before sending so the reply handler can look up area data for this shop.
		gShopId = shopId;
		postData.put("ShopId",Integer.toString(shopId));
		postData.put("Type","1");//Type=1,是获取店铺信息 
		
		// The proxied path needs all three conditions: the current area belongs to another player,
		// op is true, and BuildHandler.isMy is false. The request is then nested under "Param",
		// with the target player's OtherUID/OtherSID under "User" and the real call name under
		// "Call", and sent as PerMapUI.Call.
		if(Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()&&op && !BuildHandler.isMy){
			Map<String, Object> argPanel = new HashMap<String, Object>();
			argPanel.put("UserId",Client.getInstance().getPlayerinfo().playerinfo.OtherUID);
			argPanel.put("ServerId",Client.getInstance().getPlayerinfo().playerinfo.OtherSID);
			Map<String, Object> Param = new HashMap<String, Object>();
			Param.put("User", argPanel);
			Param.put("Call", "ShopUI.ShopInfo");
			Param.put("Param", postData);
			Client.getInstance().sendRequestWithWaiting(8457,
					"PerMapUI.Call", Param);
		}else{
			Client.getInstance().sendRequestWithWaiting(8457,
					"ShopUI.ShopInfo", postData);
		}
		
	}

	/**
	 * Every case either stores parsed data on the Client or shows UI, and then notifies observers.
	 * The method returns false on every path.
	 */
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		JSONObject jsobj;
		switch(msg.what){
		case 284:{
			observable.notifyObservers(284, 0, null);
		}
		case 8472:{//调整员工分配
			jsobj = (JSONObject) data;
			observable.setAllocateInfo(Utils.getObjFromeJSONObject(jsobj,AllocateInfo.class));
			observable.notifyObservers(8472, 0, null);
		}break;

		case 293:{//升级店铺
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S140003008), 1);
			PopupViewMgr.getInstance().closeWindowById(4913); 
			// Passes op=false, so the refresh after an upgrade always takes the direct
			// ShopUI.ShopInfo path and reopens the shop view through the 8457 case.
			sendShopInfoRequest(gShopId,1,false);
		}break;

		case 296:{//更新店铺信息 
			try {
				// This case parses msg.obj as a string instead of using data. On a JSONException
				// the trace is printed and observers are not notified.
				jsobj = new JSONObject(msg.obj.toString());
				AdditionInfo info = Utils.getObjFromeJSONObject(jsobj, AdditionInfo.class);
				observable.setAdditionInfo(info);
				observable.notifyObservers(296, 0, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	break;

		case 297:{//获取竞比评分
			jsobj = (JSONObject) data;
			observable.setRivalryInfo(Utils.getObjFromeJSONObject(jsobj, RivalryInfo.class));
			observable.notifyObservers(297, 0, null);
		}break;

		case 303:{
			// Stored in a static field on ShopFlowrateInfo rather than on the Client. The raw JSON
			// is also forwarded to observers.
			ShopFlowrateInfo.info = Utils.getObjFromeJSONObject((JSONObject) data, ShopFlowrateInfo.class);
			observable.notifyObservers(msg.what, 0, data);
		}break;

		case 8455:{//获取巡查信息 
			jsobj = (JSONObject) data;
			observable.setPatrolInfo(Utils.getObjFromeJSONObject(jsobj, PatrolInfo.class));
			observable.notifyObservers(8455, 0, null);
		}break;

		case 8456:{
			observable.notifyObservers(8456, 0, null);
		}break;

		case 8457: {  
			OtherShopInfo shopinfo = new OtherShopInfo();
			String xmlStr = (String)data;
			// The substrings below require the string to be at least 61 characters long (49 + 12).
			// Shorter input makes substring throw StringIndexOutOfBoundsException.
			int msgLen = xmlStr.length();
			// 在消息头与消息尾之间包一层 <datas> 节点
			xmlStr = xmlStr.substring(0, 49)
					+ "<datas>"
					+ xmlStr.substring(49,
							msgLen - 12)
					+ "</datas>"
					+ xmlStr.substring(msgLen - 12);
			// Parses the wrapped XML first. getAreaData then uses the shop id saved by the last
			// request, so a reply for an older request is read with the newer id.
			shopinfo.getXMLData(xmlStr);
			shopinfo.getAreaData(Integer.toString(gShopId));
			// Integer.parseInt throws NumberFormatException if the user id is not numeric, and
			// nothing here catches it.
			int id = Integer.parseInt(shopinfo.getUserid());
			
			// Above area 10000, the manager view (4886) needs both the user id to equal uidSelf
			// and BuildHandler.isMy to be true. Otherwise ownership rests on the id alone.
			// Example: enterarea 10001, own id, isMy false gives MainLookUpView (4904).
			if(MapConfig.enterarea>10000){
				if(id == MapConfig.uidSelf && BuildHandler.isMy){
					PopupViewMgr.getInstance().popupView(4886, ShopManagerView.class, shopinfo, Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true,false);
				}else{
					PopupViewMgr.getInstance().popupView(4904, MainLookUpView.class, shopinfo, Global.screenWidth, Global.screenHeight,
							R.layout.map_loc_rc, true, true,false);
				}
			}else{
				if(id == MapConfig.uidSelf){
					PopupViewMgr.getInstance().popupView(4886, ShopManagerView.class, shopinfo, Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true,false);
				}
				else{
					PopupViewMgr.getInstance().popupView(4904, MainLookUpView.class, shopinfo, Global.screenWidth, Global.screenHeight,
						R.layout.map_loc_rc, true, true,false);
				}
			}
			
			// Announced under 65536, not under 8457, after the popup has been opened.
			observable.notifyObservers(65536, 0, 0);
		}	break;

		case 8464:{//交易记录
			jsobj = (JSONObject) data;
			observable.setDisseminateInfo(Utils.getObjFromeJSONObject(jsobj,DisseminateInfo.class));
			observable.notifyObservers(8464, 0, null);
		}break;

		case 8465:{
			observable.notifyObservers(8465, 0, null);
		}break;

		case 8466:{//交易记录店铺信息
			jsobj = (JSONObject) data;
			observable.setGlomInfo(Utils.getObjFromeJSONObject(jsobj,GlomInfo.class));
			observable.notifyObservers(8466, 0, null);
		}break;

		// These codes forward the raw reply unparsed, so observers read the payload from the
		// notification itself.
		case 8467:
		case 8488:
		case 8496:
		case 8497:
		case 8498:
		case 8499:{
			observable.notifyObservers(msg.what, 0, data);
		}break;

		case 8468:{//升级店铺信息
			jsobj = (JSONObject) data;
			observable.setGradInfo(Utils.getObjFromeJSONObject(jsobj, GradInfo.class));
			observable.notifyObservers(8468, 0, null);
		}break;

		// These codes pass null, so observers only learn that the reply arrived.
		case 8469:
		case 8489:{
			observable.notifyObservers(msg.what, 0, null);
		}break;

		case 8470:{
			observable.notifyObservers(8470, 0, null);
		}break;

		case 8471:{//进货 店铺信息
			jsobj = (JSONObject) data;
			observable.setPurchaseInfo(Utils.getObjFromeJSONObject(jsobj, PurchaseInfo.class));
			observable.notifyObservers(8471, 0, null);
		}break;

		case 8473:{
			observable.notifyObservers(8473, 0, data);
		}break;

		case 8480:{
			observable.notifyObservers(8480, 0, data);
		}break;

		case 8482:{//调整推广策略
			jsobj = (JSONObject) data;
			observable.setTacticsInfo(Utils.getObjFromeJSONObject(jsobj, TacticsInfo.class));
			observable.notifyObservers(8482, 0, null);
		}break;

		case 8483:{
			observable.notifyObservers(8483, 0, data);
		}break;

		case 8484:{//调查竞争对手信息 
			jsobj = (JSONObject) data;
			observable.setInvestigateInfo(Utils.getObjFromeJSONObject(jsobj,InvestigateInfo.class));
			observable.notifyObservers(8484, 0, null);
		}break;

		case 8485:{
			jsobj = (JSONObject) data;
			observable.setRelocateInfo(Utils.getObjFromeJSONObject(jsobj, RelocateInfo.class));
			observable.notifyObservers(8485, 0, null);
		}break;

		case 8487:{//出租店铺信息
			jsobj = (JSONObject) data;
			observable.setShopListInfo(Utils.getObjFromeJSONObject(jsobj, ShopListInfo.class));
			observable.notifyObservers(8487, 0, null);
		}break;

		case 30848:{
			observable.notifyObservers(30848, 0, data);
		}break;

		default:
			break;
		}
		return false;
	}

}
