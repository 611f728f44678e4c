package com.renronex.imrich.ui.build;

import android.graphics.Rect;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.buylord.BuyLordView;
import com.renronex.imrich.ui.createbuilding.CreateDecorate;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the building and land tests reach their windows: the main screen over the stand-in server,
 * the main menu's build button, a plot tapped on the city map and its panel's (PieceMsg) buttons;
 * and, where no tap reaches (a rules test's plot, a plot above the player's level, whose Buy the
 * panel keeps shut), the panel's decorate and buy buttons as they open their windows, with the same
 * ids, classes, data and sizes.
 */
public class BuildingsPart {
	/** The main screen over the stand-in server, its player at level. */
	public static MainActivity openMain(String level) throws Exception {
		return OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"");
	}

	public static void leave() {
		OnMain.leave(null);
	}

	/** The main menu's build button. */
	public static void buildButton() {
		OnMain.button(MainScreen.shown, 8).performClick();
	}

	private static Map<String, Integer> place(int r, int c) {
		Map<String, Integer> tem = new HashMap<String, Integer>();
		tem.put("area", MapConfig.enterarea);
		tem.put("r", r);
		tem.put("c", c);
		return tem;
	}

	/**
	 * Closes the windows open, taps plot r, c on the map and presses its panel's button in slot
	 * (PieceMsg.getLoc: 1 the middle one, 2 the top one, 3 the left one), dx to the right of it.
	 */
	private static void press(MainActivity main, int r, int c, int slot, int dx) {
		PopupViewMgr.getInstance().closeAllWindow();
		OnMain.tapPlot(main, r, c);
		Rect button = main.getMapLevel().setGuideForPieceMsg(slot);
		OnMain.touch(main, button.centerX() + dx, button.centerY());
	}

	/** The plot panel's build button (the right one) on plot r, c of the player's. */
	public static void buildOn(MainActivity main, int r, int c) {
		press(main, r, c, 3, 243);
	}

	/** The plot panel's shop button (the top one) on plot r, c of the player's. */
	public static void openShopOn(MainActivity main, int r, int c) {
		press(main, r, c, 2, 0);
	}

	/** The plot panel's decorate button (the left one) on plot r, c of the player's. */
	public static void decorate(MainActivity main, int r, int c) {
		press(main, r, c, 3, 0);
	}

	/** The plot panel's buy button (the middle one) on plot r, c nobody owns. */
	public static void buyLand(MainActivity main, int r, int c) {
		press(main, r, c, 1, 0);
	}

	/** The plot panel's decorate button. */
	public static void decorate(int r, int c) {
		PopupViewMgr.getInstance().popupView(8195, CreateDecorate.class, place(r, c), Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
	}

	/** The plot panel's buy button on a plot nobody owns. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void buyLand(int r, int c, int levelrequest, int people) {
		Map tem = new HashMap<String, Integer>();
		tem.put("r", r);
		tem.put("c", c);
		tem.put("levelrequest", levelrequest);
		tem.put("people", people);
		tem.put("place", new int[] { r, c });
		PopupViewMgr.getInstance().popupView(8192, BuyLordView.class, tem, Global.screenWidth, Global.screenHeight, R.layout.map_loc_rc, false, true, true);
	}

	/** The line of the stand-in's replies.json that holds the reply under key, as an edit for OnMain.open copies it. */
	public static String reply(String key) throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/gameserver/replies.json"), StandardCharsets.UTF_8)) {
			if (line.trim().startsWith("\"" + key + "\": ")) {
				return line.trim();
			}
		}
		throw new AssertionError("no reply " + key);
	}


}
