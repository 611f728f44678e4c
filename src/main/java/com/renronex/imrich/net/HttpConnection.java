/*
 * Runs one AMF remote call and reports its result to an Android Handler. A caller builds the
 * object with a handler and request code, then calls sendAndGetData, which records the method name
 * and argument and hands the object to ConnectionManager through create. run connects to the
 * stored url and adds the gamekey cookie. It then calls the remote method and turns the result
 * into a JSON string with Gson. It posts either a DID_SUCCEED message carrying that string or a
 * DID_ERROR message carrying the exception, and in both cases reports completion to
 * ConnectionManager.
 */
package com.renronex.imrich.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.utils.Utils;

import flex.messaging.io.amf.client.AMFConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpConnection implements Runnable{

	public final static int DID_START = 0;
	/**
	 * These status codes travel in arg1 of each posted Message, while what holds requestCode and
	 * obj holds the JSON string or the exception.
	 */
	public final static int DID_ERROR = 1;
	public final static int DID_SUCCEED = 2;
	
	/**
	 * Standard AMF
	 */
	private static final int POST = 1;
	
	private Handler handler;
	private int requestCode;
	private String url;
	/**
	 * The call argument may be null; run replaces null with an empty HashMap so logging and the
	 * call never receive null.
	 */
	private Object map;

	/**
	 * Standard AMF
	 */
	private String callMethod = "";

	public HttpConnection(Handler _handler, int _requestCode) {
		this.handler = _handler;
		this.requestCode = _requestCode;
	}

	/**
	 * Fields are set before push, and callMethod must already be set by the caller, because run
	 * reads all three when it executes.
	 */
	public void create(int method, String _url, Object _arg) {
		this.url = _url;
		this.map=_arg;
		ConnectionManager.getInstance().push(this);
	}

	/**
	 * Standard AMF
	 */
	public void sendAndGetData(String _callMethod, Object _arg) {
		// When Global.SERVERURL is null or empty nothing is queued, so the handler gets no message
		// at all for this request.
		if(Global.SERVERURL!=null&&!Global.SERVERURL.equals("")){
		 callMethod = _callMethod;
		 create(POST, Global.SERVERURL, _arg);
		}
	}

	/**
	 * Standard AMF
	 */
	public void sendAndGetData(String _callMethod, Object _arg, String _url) {
		 // This overload targets the given url and skips the Global.SERVERURL check.
		 callMethod = _callMethod;
		 create(POST, _url, _arg);
	}
	
	@Override
	public void run() {
		/**
		 * Standard AMF
		 */
		 AMFConnection amfConnection = new AMFConnection();
		 try {
			 amfConnection.connect(url); 
			 // The cookie header is added after connect and before the call, so each request
			 // carries the value HttpCookie returns at that moment.
			 amfConnection.addHttpRequestHeader("Cookie", "gamekey=" + HttpCookie.getCookie());
			
			 Object result = null;
			 // The listed methods and any call to Init.MANAGERURL send the argument alone, without
			 // the signature map built in the other branch.
			 if(callMethod.equals("AndroidGameUI.MainLoginServer")|| callMethod.equals("PlayerUI.OnLoadPlayer")||callMethod.equals("PlayerUI.LoginGame")||callMethod.equals("ShopUI.GetNotifyUserInfo")||url.equals(Init.MANAGERURL)||callMethod.equals("CreatUserUI.CreatUser")){
				 if(map==null){
					 map=new HashMap<String, String>();
				 }
				 Log.i("AMF callMethod ", callMethod);
				 Log.i("AMF arg ", map.toString());
				 result = amfConnection.call(callMethod, map); 
				 amfConnection.close(); 
				 // serializeNulls keeps null fields as JSON nulls, so every key in the result
				 // reaches the handler.
				 Gson gson=new GsonBuilder().serializeNulls().create();
				 String callbackStr=gson.toJson(result);
				 this.processEntity(callbackStr); 
			 }else{
				 // A non-null argument is sent as a two-element list: the argument first, then the
				 // signature map.
				 if(map!=null){
					 // request signature: MD5 of server time, call method and salt
					 Map<String, String> maplist =new HashMap<String, String>();
					 // This reads the player info on Client; if it is not loaded, the resulting
					 // exception lands in the catch below and becomes DID_ERROR.
					 maplist.put("IKUECY", Utils.MD5(String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.ServerTime) + callMethod + "SIGNING_SALT_PLACEHOLDER"));
					 ArrayList<Object> maplistall=new ArrayList<Object>();
					 maplistall.add(map);
					 maplistall.add(maplist);
					 Log.i("AMF callMethod ", callMethod);
					 Log.i("AMF arg ", maplistall.toString());
					 result = amfConnection.call(callMethod, maplistall); 
					 amfConnection.close(); 
					 Gson gson=new GsonBuilder().serializeNulls().create();
					 String callbackStr=gson.toJson(result);
					 this.processEntity(callbackStr); 
				 }else{
					// A null argument for other methods is sent as an unsigned empty map.
					map=new HashMap<String, String>(); 
					Log.i("AMF callMethod ", callMethod);
					Log.i("AMF arg ", map.toString());
				    result = amfConnection.call(callMethod, map); 
					amfConnection.close(); 
					Gson gson=new GsonBuilder().serializeNulls().create();
					String callbackStr=gson.toJson(result);
					this.processEntity(callbackStr); 
				 }
			 }
			
		 } catch (Exception e) { 
			 handler.sendMessage(Message.obtain(handler, requestCode, DID_ERROR, 0, e));		
		 }
		// Closing here as well covers the exception path, where the close inside the try was
		// skipped.
		amfConnection.close();
		// This runs after either outcome, so ConnectionManager learns this connection is done.
		ConnectionManager.getInstance().didComplete(this);
	}

	private void processEntity(String callbackString) {
		// what carries requestCode, which lets the handler tell concurrent requests apart.
		Message message = Message.obtain(handler, requestCode, DID_SUCCEED, 0, callbackString);
		Log.i("CALL BACK DATA", callbackString);
		handler.sendMessage(message);
	}
}
