package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendGiftBoxClubUserInfo;
import com.renronex.imrich.info.friend.FriendGiftBoxInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * Replies of the friends windows and the gift box: the lists are kept on the client, where the
 * windows read them, then the observers hear of the reply under its request id. The cooperation
 * invitations received are handed on as FriendInviteInfo; the blacklist the main menu asks for
 * (528) goes to the chat, whose lines from those players are not shown. It always returns false.
 */
public class FriendHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		case 513: // FriendUI.FriendList
			observable.FriendInfo = Utils.getObjFromeJSONObject((JSONObject) data, FriendListInfo.class);
			observable.notifyObservers(513, 0, null);
			break;
		case 515: // FriendUI.FriendVerifyList: the friend requests and their setting
			observable.VerifyInfo = Utils.getObjFromeJSONObject((JSONObject) data, FriendCheckInfo.class);
			observable.notifyObservers(515, 0, null);
			break;
		case 518: // FriendUI.BeInviteList: who asks the player to cooperate
			observable.notifyObservers(518, 0, Utils.getObjFromeJSONObject((JSONObject) data, FriendInviteInfo.class));
			break;
		case 520: // FriendUI.FriendInviteList
			observable.InviteeInfo = Utils.getObjFromeJSONObject((JSONObject) data, FriendInviteInfo.class);
			observable.notifyObservers(520, 0, null);
			break;
		case 523: // FriendUI.AddFriend
			observable.addInfo = Utils.getObjFromeJSONObject((JSONObject) data, FriendAddInfo.class);
			observable.notifyObservers(523, 0, null);
			break;
		case 528: // FriendUI.BlackList, asked by the main menu with the player's data
			FriendListInfo black = Utils.getObjFromeJSONObject((JSONObject) data, FriendListInfo.class);
			for (FriendListInfo.tagFriendInfo friend : black.FriendInfo) {
				ChatInfo.addBlackList(friend.UserId);
			}
			observable.notifyObservers(528, 0, null);
			break;
		case 529: // ActiveCodeUI.CodeList: the gift box
			observable.giftBoxInfo = Utils.getObjFromeJSONObject((JSONObject) data, FriendGiftBoxInfo.class);
			observable.notifyObservers(529, 0, null);
			break;
		case 797: // ActiveCodeUI.checkClubUser: the club's members, to give a gift to
			observable.MemberList = Utils.getObjFromeJSONObject((JSONObject) data, FriendGiftBoxClubUserInfo.class);
			observable.notifyObservers(797, 0, null);
			break;
		case 983056: // FriendUI.AutoSearchFriend
			observable.FriendList = Utils.getObjFromeJSONObject((JSONObject) data, FriendListData.class);
			observable.notifyObservers(983056, 0, null);
			break;
		case 311: // PlayerUI.activeCode of a gift in the box
		case 516: // FriendUI.FriendVerify
		case 517: // FriendUI.ReplySet
		case 519: // FriendUI.BeInvite
		case 521: // FriendUI.FriendInvite
		case 522: // FriendUI.DelFriend
		case 527: // FriendUI.DelBlackList
			observable.notifyObservers(msg.what, 0, data);
			break;
		}
		return false;
	}
}
