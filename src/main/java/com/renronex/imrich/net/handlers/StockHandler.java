/*
 * Routes stock-market replies to the Client's observers by message code. Some cases parse the JSON
 * into a typed info object and store it in a public Client field before notifying. Others show a
 * success message from msg.obj first, and the rest forward the payload unchanged. Several codes
 * share one field: stockListInfo (30784, 30802, 30804, 30831), stockMatchRankInfo (30837, 30840,
 * 30841) and stockJiLuInfo (30808, 30835). For each of these fields, the reply processed last is
 * the one observers see.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.StockListInfo;
import com.renronex.imrich.info.StockMoreDetailInfo;
import com.renronex.imrich.info.stock.StockAccountInfo;
import com.renronex.imrich.info.stock.StockChiGuInfo;
import com.renronex.imrich.info.stock.StockHuiGouInfo;
import com.renronex.imrich.info.stock.StockJiLuInfo;
import com.renronex.imrich.info.stock.StockKongGuInfo;
import com.renronex.imrich.info.stock.StockMatchRankInfo;
import com.renronex.imrich.info.stock.StockMingXiInfo;
import com.renronex.imrich.info.stock.StockTransferSucceedInfo;
import com.renronex.imrich.info.stock.StockWeiTuoInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class StockHandler implements IHandlerCallback {
	/**
	 * Parsing always precedes notification, so observers reading Client fields see the data for
	 * this reply. Unlisted codes are ignored, and the method always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		
		case 30775:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30776:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30777:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30784:
			// Observers get null here and must read stockListInfo from the Client. Any of the four
			// list codes replaces what another one stored.
			observable.stockListInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, StockListInfo.class);
			observable.notifyObservers(30784, 0, null);
			break;
			
		case 30785:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30786:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30787:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30788:
			// The success text comes from msg.obj, which must be a String, or the cast throws
			// before observers are notified.
			observable.showSucceedMsg((String)msg.obj,msg.what);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30790:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30791:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30792:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		// These three codes share one path: show the success text from msg.obj, then forward data.
		case 30793:
		case 30800:
		case 30801:
			observable.showSucceedMsg((String)msg.obj, msg.what);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30802:
			// Same pattern as 30784: the shared list field is overwritten, then observers are
			// notified with null.
			observable.stockListInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockListInfo.class);
			observable.notifyObservers(30802, 0, null);
			break;
			
		case 30803:
			// Unlike the list codes, this case both stores the parsed detail and passes the raw
			// JSON to observers.
			observable.stockMoreDetailInfo = Utils.getObjFromeJSONObject(
					(JSONObject) data, StockMoreDetailInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30804:
			observable.stockListInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockListInfo.class);
			observable.notifyObservers(30804, 0, null);
			break;
		
		case 30805://账户详情
			observable.stockAccountInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockAccountInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30806://我的持股列表
			observable.stockChiGuInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockChiGuInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30807://我的空股列表
			observable.stockKongGuInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockKongGuInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		// Both codes fill the same stockJiLuInfo field, so a 30835 reply replaces a stored 30808
		// reply and vice versa.
		case 30808:
		case 30835://交割单详情
			observable.stockJiLuInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockJiLuInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30809://我的委托列表
			observable.stockWeiTuoInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockWeiTuoInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30816:
			observable.notifyObservers(msg.what, 0, data);
			break;
		
		case 30817:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30818:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30819:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30820:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30821:
			observable.showSucceedMsg((String)msg.obj, msg.what);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30822:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30823://转账成功
			// Stores the parsed transfer result before notifying, and also forwards the raw JSON.
			observable.stockTransInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockTransferSucceedInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30824:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30826:
		case 30827:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30828://回购持仓详情
			observable.stockHuiGouInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockHuiGouInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30829:
			observable.showSucceedMsg((String)msg.obj, msg.what);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30830:
			observable.showSucceedMsg((String)msg.obj, msg.what);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30831:
			observable.stockListInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockListInfo.class);
			observable.notifyObservers(30831, 0, null);
			break;
			
		case 30833:
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30834:
			observable.stockMingXiInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockMingXiInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		// The three ranking codes share stockMatchRankInfo, so only the latest ranking reply stays
		// stored.
		case 30837:
			observable.stockMatchRankInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockMatchRankInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30840:
			observable.stockMatchRankInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockMatchRankInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		case 30841:
			observable.stockMatchRankInfo = Utils.getObjFromeJSONObject((JSONObject) data, StockMatchRankInfo.class);
			observable.notifyObservers(msg.what, 0, data);
			break;
			
		default:
			break;
		}
		// Returned on every path, including unknown codes.
		return false;
	}
}
