package com.renronex.imrich.ui.adapter;

import android.content.Context;

import com.renronex.imrich.info.friend.FriendListInfo.tagFriendInfo;

/**
 * The blacklist: the entries of FriendUI.FriendList in group 99, shown and sorted as the friend
 * list is.
 */
public class FriendsBlackListAdapter extends FriendsListAdapter {

	public FriendsBlackListAdapter(Context context) {
		super(context);
	}

	@Override
	protected boolean accept(tagFriendInfo info) {
		return info.GroupId == BLACKLIST_GROUP;
	}
}
