package com.renronex.imrich.ui.sharing;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * Where the player's share stands between its windows: SharingMainView sends the share, the main
 * screen reports it with SharewardUI.SendDo, and the reply ends it here.
 */
public class SharingData {
	private static SharingData instance;

	public static SharingData getInstance() {
		if (instance == null) {
			instance = new SharingData();
		}
		return instance;
	}

	/**
	 * The server has the share: the share windows close, and the sharing window, if it is open,
	 * opens again offering the reward.
	 */
	public void onSendDUBack() {
		PopupViewMgr mgr = PopupViewMgr.getInstance();
		mgr.closeWindowById(SharingMainView.ID);
		mgr.closeWindowById(SharingMainView.MENU_ID);
		if (mgr.isShowing(SharingView.ID)) {
			mgr.popupView(SharingView.ID, SharingView.class, true, Global.screenWidth, Global.screenHeight, -1, false, false, false);
		}
	}
}
