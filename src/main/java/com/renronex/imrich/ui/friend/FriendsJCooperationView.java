/*
 * Builds a one-tab popup with a titled list of cooperation invitations; the rows and their ticks
 * live in FriendsFCooperationListAdapter. show() registers for replies and asks for the
 * invitations (518), and the reply's payload fills the adapter. Both buttons call reply(), which
 * sends the ticked user ids (519). The 519 reply triggers new requests for the invitations and for
 * the friend list (513).
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.ui.adapter.FriendsFCooperationListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends who ask the player to cooperate (window 17, the friends list's bobbing sign while
 * such invitations wait): FriendUI.BeInviteList (518), ticked one by one or all from the list's
 * last title; the chosen ones are accepted or refused (FriendUI.BeInvite, 519), after which the
 * invitations and the friend list are asked for again. Nothing chosen is refused with a tip.
 */
public class FriendsJCooperationView extends IPopupView implements IObserver {
	private TabHost _host;
	private ListViewFixedStyle _listLVFS;
	private FriendsFCooperationListAdapter _adapter;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_jcooperation_view, null, false);
		_listLVFS = (ListViewFixedStyle) rl.findViewById(R.id.jcooperationListLVFS);
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_beInvite);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.jcooperationTab));
		_listLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_jcooperationcklist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.myfriends_jcooperationcklist_lvfs_title_names), "CLCC",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the title tagged 3 acts, and it hands the tick-all choice to the
						// adapter.
						if ((Integer) v.getTag() == 3) {
							_adapter.selectAll();
						}
					}
				});
		_adapter = new FriendsFCooperationListAdapter(context);
		_listLVFS.getContentListView().setAdapter(_adapter);
		_listLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_adapter.selectItem(position);
			}
		});
		rl.findViewById(R.id.jcooperationBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reply(true);
			}
		});
		rl.findViewById(R.id.unjcooperationBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reply(false);
			}
		});
	}

	/** Accepts (agree) or refuses the invitations ticked. */
	private void reply(boolean agree) {
		List<String> ids = new ArrayList<String>();
		// ids is handed to getSelItems to be filled and is then sent as FriendUserIdList. A return
		// of 0 stops with the tip before any request is sent.
		if (_adapter.getSelItems(ids) == 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
			return;
		}
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("FriendUserIdList", ids);
		// Agree is sent as the string "1" to accept or "0" to refuse.
		obj.put("Agree", agree ? "1" : "0");
		Client.getInstance().sendRequestWithWaiting(519, "FriendUI.BeInvite", obj);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 518:
			// Unlike the other two friend windows, this one takes its list from the reply's aData,
			// cast to FriendInviteInfo, rather than from a field on Client.
			_adapter.setArrData(((FriendInviteInfo) aData).getInviteInfo());
			_listLVFS.showSortIcon(-1, "");
			break;
		case 519:
			// After any 519 reply, whatever its result code, the invitations are fetched again
			// with a waiting request and the friend list without one.
			Client.getInstance().sendRequestWithWaiting(518, "FriendUI.BeInviteList", null);
			Client.getInstance().sendRequest(513, "FriendUI.FriendList", null);
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(518, "FriendUI.BeInviteList", null);
	}

	@Override
	public void close() {
		// Unregistering stops replies from reaching handleEvent, and the view is dropped from the
		// popup manager's cache.
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}
}
