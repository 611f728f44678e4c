package com.renronex.imrich.ui.stock;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The main menu's stock button, as ui/MainBtnLayerView (still out of the build) has it (btnClick
 * case 12): below the stock level, or while the market is shut (StockOpen 0 or 2), only a tip;
 * without an account the account register (12610); else the stock window (12584), with the same
 * classes, data and sizes. Also the main screen over a fresh stand-in server whose player is of
 * a given level, the market open, with or without an account.
 */
public class StockMenuPart {
	private static File replies;

	/**
	 * The main screen, the player at level, StockOpen as given, with an account or not, each pair
	 * of edits replaced in the stand-in's replies.
	 */
	public static MainActivity openMain(String level, int stockOpen, boolean account, String... edits) throws Exception {
		String all = new String(Files.readAllBytes(Paths.get("stubs/gameserver/replies.json")), StandardCharsets.UTF_8);
		all = all.replace("\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"")
				.replace("\"StockOpen\": 0", "\"StockOpen\": " + stockOpen)
				.replace("\"stockaccount\": 0", "\"stockaccount\": " + (account ? 1 : 0));
		for (int i = 0; i + 1 < edits.length; i += 2) {
			all = all.replace(edits[i], edits[i + 1]);
		}
		replies = File.createTempFile("replies", ".json");
		Files.write(replies.toPath(), all.getBytes(StandardCharsets.UTF_8));
		System.setProperty("imrich.replies", replies.getPath());
		return MainScreen.open();
	}

	public static void leave() {
		MainScreen.leave();
		System.clearProperty("imrich.replies");
		if (replies != null) {
			replies.delete();
		}
	}

	/** the stock button (btnClick case 12) */
	public static void stockButton() {
		int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		if (level < Client.getInstance().getPlayerinfo().playerinfo.StockOpenLevel) {
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level,
					new String[] { String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.StockOpenLevel) }), 2);
			return;
		}
		if (Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_open_tip1), 2);
			return;
		}
		if (Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 2) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.stock_open_tip2), 2);
			return;
		}
		if (Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 0) {
			PopupViewMgr.getInstance().popupView(12610, StockAccountRegister.class, null, Global.screenWidth, Global.screenHeight, 0, false,
					true, true);
			return;
		}
		PopupViewMgr.getInstance().popupView(12584, StockView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
				false, true, true);
	}
}
