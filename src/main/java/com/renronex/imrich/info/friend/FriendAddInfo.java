package com.renronex.imrich.info.friend;

/**
 * The reply to FriendUI.AddFriend (523): Wait 0 when the player went straight into the friend
 * list, 1 when a friend request was sent and waits for their answer.
 */
public class FriendAddInfo {
	public int Wait;
}
