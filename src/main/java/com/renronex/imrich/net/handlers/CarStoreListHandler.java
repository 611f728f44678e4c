/*
 * Handles car store and garage responses. Most codes parse the JSON payload into a public Client
 * field and notify observers with null, so observers read the data from Client. 28672 reports 1 or
 * 0 depending on whether a JSONObject arrived. 28676 resolves the owned car's display name into
 * _OwnCarName. 28679 builds an array from a JSONArray.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStoreListHandler implements IHandlerCallback {
	/**
	 * This keeps its value between messages, so when BuyCar is null or the JSON lookup fails, the
	 * previous name, or null, is what gets sent.
	 */
	private String _OwnCarName;
	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 28672:
			// Any payload that is not a JSONObject leaves CarList unchanged and notifies 0.
			if (obj instanceof JSONObject) {
				JSONObject jobj = (JSONObject) obj;
				client.CarList = Utils.getObjFromeJSONObject(jobj, CarStoreListInfo.class);
				client.notifyObservers(28672, 0, 1);
			} else {
				client.notifyObservers(28672, 0, 0);
			}
			break;
		
		case 28673: 
			MyGarageListInfo mylist=(MyGarageListInfo)Utils.getObjFromeJSONObject((JSONObject)obj,MyGarageListInfo.class);    
			client.MyCarList=mylist;
			client.notifyObservers(28673, 0, null);
			break;
		
		case 28674:
			client.othersCarList = (MyGarageListInfo)Utils.getObjFromeJSONObject((JSONObject)obj, MyGarageListInfo.class);
			client.notifyObservers(28674, 0, null);
			break;
		case 28675:
			client.OperateGrade=(ManagermentScoreInfo)Utils.getObjFromeJSONObject((JSONObject)obj,ManagermentScoreInfo.class);   
			client.notifyObservers(28675, 0, null);
			
			break;
		case 28676:
			client.BuyCar=(CarBuyInfo)Utils.getObjFromeJSONObject((JSONObject)obj,CarBuyInfo.class);   
			if(client.BuyCar!=null){
				// A numeric CarSateInfo sets the name to "0"; any other value is read as an object
				// holding CarItem.
				if(client.BuyCar.CarSateInfo instanceof Double){
					_OwnCarName="0";
				}else{
					String[] owncar = ResMgr.getInstance().getStringArray(R.array.car_name_list);
					JSONObject jsObj;
					try {
						jsObj = ((JSONObject)obj).getJSONObject("CarSateInfo");
						System.out.println(jsObj);
						// CarItem counts from 1, so "3" selects owncar[2] from the car_name_list
						// array.
						int carIndex=Integer.parseInt(jsObj.getString("CarItem"));
						System.out.println(carIndex);
						_OwnCarName=owncar[carIndex-1];
					} catch (JSONException e) {
						// After a JSONException, _OwnCarName keeps its earlier value.
						e.printStackTrace();
					}
				}
			}
			client.notifyObservers(28676, 0, _OwnCarName);
			break;
		case 28677:
			client.notifyObservers(28677, 0, null);
			break;
		case 28679:
			SelectMyCarListInfo[] smcl = null;
			try {
				// The array is sized from the JSONArray length; if a JSONException occurs partway,
				// the partly filled array, with nulls at the end, is still sent.
				smcl = new SelectMyCarListInfo[((JSONArray)obj).length()];
				for(int i=0; i<smcl.length; i++){
					smcl[i] = (SelectMyCarListInfo)Utils.getObjFromeJSONObject(
						((JSONArray)obj).getJSONObject(i), SelectMyCarListInfo.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(28679, 0, smcl);
			break;
		case 28680:
			// msg.obj is shown as the success text before observers are notified with null.
			client.showSucceedMsg((String)msg.obj, msg.what);
			client.notifyObservers(28680, 0, null);
			break;
		}
		return false;
	}

}
