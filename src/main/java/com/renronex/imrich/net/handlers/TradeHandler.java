/*
 * Routes futures and exchange replies to the Client's observers. The 544 to 549 and 800 replies
 * are parsed into typed info objects and stored on the Client. Code 805 shows one popup message
 * per key of the reply's "message" object. Whatever the case, observers are notified with the raw
 * data afterwards, and the method returns false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeHandler implements IHandlerCallback {
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		JSONObject jsObj;
		switch (msg.what) {
		case 544: //获取期货行情
			observable.futuresListInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, FuturesListInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 545://获取折线数据
			observable.futuresLineInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, FuturesLineInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 547://买入
		case 548:	//卖出
			observable.futuresDealInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, FuturesDealInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;

		// The buy-count reply reuses the FuturesListInfo type but is stored in its own
		// futuresBuyCountInfo field, leaving futuresListInfo intact.
		case 549://获取可买数量
			observable.futuresBuyCountInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, FuturesListInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 800://交易所首页
			observable.tradeMainInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, TradeMainInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 801:
		case 802:
		case 803:
		case 804:
		case 806:
		case 807:
		case 808:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 805:
			// 按 message 中的每个键弹出对应的提示
			try {
				// msg.obj must be a JSON string containing a "message" object. A JSONException
				// stops the loop, so the remaining keys show nothing.
				jsObj = (new JSONObject((String)msg.obj)).getJSONObject("message");
				String tmp;
				Iterator<?> i = jsObj.keys();
				while(i.hasNext()){
					String key = i.next().toString();
					// The key selects a string resource by name, so each key needs a matching
					// resource "lan_employee_type_tag_" + key.
					tmp = ResMgr.getInstance().getString(ResourcesUtils.getId(R.string.class, "lan_employee_type_tag_" + key));
					// The key's value must be a non-empty array. Its first element is given to
					// replaceRegex with a pattern that matches tokens such as {S1} or {s12}.
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", jsObj.optJSONArray(key).getString(0));
					PopupViewMgr.getInstance().showMessage(tmp, 1); 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Reached whether or not the popups succeeded, so observers are always notified for
			// 805.
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		default:
			break;
		}
		
		return false;
	}
}
