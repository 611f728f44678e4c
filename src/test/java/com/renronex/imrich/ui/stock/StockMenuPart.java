package com.renronex.imrich.ui.stock;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;

import java.util.Arrays;

/**
 * The main screen over a fresh stand-in server whose player is of a given level, the market open
 * or shut, with or without an account; and the main menu's stock button on it.
 */
public class StockMenuPart {
	/**
	 * The main screen, the player at level, StockOpen as given, with an account or not, each pair
	 * of edits replaced in the stand-in's replies.
	 */
	public static MainActivity openMain(String level, int stockOpen, boolean account, String... edits) throws Exception {
		String[] all = Arrays.copyOf(new String[] { "\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"", "\"StockOpen\": 0",
				"\"StockOpen\": " + stockOpen, "\"stockaccount\": 0", "\"stockaccount\": " + (account ? 1 : 0) }, 6 + edits.length);
		System.arraycopy(edits, 0, all, 6, edits.length);
		return OnMain.open(all);
	}

	public static void leave() {
		OnMain.leave(null);
	}

	/** the main menu's stock button */
	public static void stockButton() {
		OnMain.button(MainScreen.shown, 11).performClick();
	}
}
