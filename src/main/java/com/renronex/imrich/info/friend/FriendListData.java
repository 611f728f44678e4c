package com.renronex.imrich.info.friend;

/**
 * The players whose nicknames start with what was typed (FriendUI.AutoSearchFriend, 983056),
 * offered under a nickname field.
 */
public class FriendListData {
	public FriendList[] FriendList;

	public FriendList[] getFriendList() {
		return FriendList;
	}

	public class FriendList {
		public String NickName;
	}
}
