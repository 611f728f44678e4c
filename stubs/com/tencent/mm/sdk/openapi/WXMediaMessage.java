/*
 * Stand-in for the WeChat SDK (not served by any registry), written from the game's callers
 * (ht/wxapi/WXMgr, ui/activitymod/AvtInviteGift, ui/sharing/SharingMainView). It is not WeChat:
 * it reaches no app and no network. A share request is kept in WXAPIFactory.sent, so a run can
 * print what was shared, and answered as sent.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	/** the picture shown with the message, as image file bytes */
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
