package com.renronex.imrich.ui.club;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;

import java.util.Arrays;

/**
 * The main screen over a fresh stand-in server whose player is of a given level, and the main
 * menu's club button on it, which opens the club (116), the club list (375) or the naming dialog
 * (645) by the player's place in the clubs (1817).
 */
public class ClubMenuPart {
	/** The main screen, the player at level, each pair of edits replaced in the stand-in's replies. */
	public static MainActivity openMain(String level, String... edits) throws Exception {
		String[] all = Arrays.copyOf(new String[] { "\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"" }, 2 + edits.length);
		System.arraycopy(edits, 0, all, 2, edits.length);
		return OnMain.open(all);
	}

	public static void leave() {
		OnMain.leave(null);
	}

	/** the main menu's club button */
	public void brandButton() {
		OnMain.button(MainScreen.shown, 6).performClick();
	}
}
