/*
 * Stand-in for the WeChat SDK (not served by any registry), written from the game's callers
 * (ht/wxapi/WXMgr, ui/activitymod/AvtInviteGift, ui/sharing/SharingMainView). It is not WeChat:
 * it reaches no app and no network. A share request is kept in WXAPIFactory.sent, so a run can
 * print what was shared, and answered as sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	/** Every request sent through an api of this factory, oldest first. */
	public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp(String id) {
				registered = appId.equals(id);
				return registered;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (!registered || req.message == null) {
					return false;
				}
				sent.add(req);
				return true;
			}
		};
	}
}
