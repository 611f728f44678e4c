/*
 * Shares a web page link through the Tencent WeChat SDK from one lazily created instance. Each
 * send registers the app ID, falls back to a download page when WeChat is missing, and otherwise
 * builds a webpage message with the launcher icon as thumbnail.
 */
package com.renronex.imrich.ht.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.sharing.ScreenShot;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WXMgr {

	public static final String APP_ID = "YOUR_WX_APP_ID";

	//需要填入你自己的key
	public static final String APP_KEY = "YOUR_WX_APP_KEY";
	private static WXMgr instance;
	
	public static WXMgr getInstance() {
		if (instance == null) {
			instance = new WXMgr();
		}

		return instance;
	}
	
	public void WxWordSend(Context contxt, String appShareUrl,String description,String transaction,String title) {
		
		IWXAPI api = WXAPIFactory.createWXAPI(contxt, APP_ID, true);
		api.registerApp(APP_ID);
		
		// Without the WeChat app nothing is sent: a web page is opened in its place and the method
		// returns.
		if(!api.isWXAppInstalled()) {
			
			Utils.openUrl("http://weixin.qq.com/m");
			return ;
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = appShareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = title;
		msg.description = description;
		
		Bitmap thumb = ResMgr.getInstance().getBitmapFromRes(R.drawable.ico_launcher);
		msg.thumbData = ScreenShot.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = transaction;
		req.message = msg;
		// WXSceneTimeline posts to the user's timeline rather than to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		api.sendReq(req);
	}
}
