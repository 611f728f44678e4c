package com.renronex.imrich.ui.activitymod;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import java.util.Arrays;

/**
 * The main screen for a player of a given level, WeChat sharing and invite packs open, and the
 * main menu's activities and invite buttons on it.
 */
public class MainMenuPart {
	/**
	 * The main screen over the stand-in server, its player at level with WeChat sharing and invite
	 * packs open; each pair of edits is replaced in the stand-in's replies.
	 */
	public static MainActivity openMain(String level, String... edits) throws Exception {
		String[] all = Arrays.copyOf(new String[] { "\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"", "\"isOpenInvitePacks\": 0",
				"\"isOpenInvitePacks\": 1", "\"OpenShare\": {}, \"IsShare\": 0", "\"OpenShare\": {\"1\": 1, \"2\": 1}, \"IsShare\": 1" },
				6 + edits.length);
		System.arraycopy(edits, 0, all, 6, edits.length);
		return OnMain.open(all);
	}

	public static void leave() {
		OnMain.leave(null);
	}

	/** the main menu's activities button */
	public void activityButton() {
		MainScreen.shown.findViewById(R.id.activityBtn).performClick();
	}

	/** the main menu's invite button */
	public void inviteButton() {
		MainScreen.shown.findViewById(R.id.inviteImgVRL).performClick();
	}
}
