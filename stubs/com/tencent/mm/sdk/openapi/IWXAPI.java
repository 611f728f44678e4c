/*
 * Stand-in for the WeChat SDK (not served by any registry), written from the game's callers
 * (ht/wxapi/WXMgr, ui/activitymod/AvtInviteGift, ui/sharing/SharingMainView). It is not WeChat:
 * it reaches no app and no network. A share request is kept in WXAPIFactory.sent, so a run can
 * print what was shared, and answered as sent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Hands req to WeChat; true when it was sent. */
	boolean sendReq(SendMessageToWX.Req req);
}
