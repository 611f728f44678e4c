package com.renronex.imrich.ui.club;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The main menu's part in the clubs, as ui/MainBtnLayerView (still out of the build) has it: its
 * brand button (case 7) asks for the player's place in the clubs (1817), and the answer opens the
 * club (116), the club list (375) or the naming dialog (645), with the same ids, data and sizes.
 * Also the main screen over a fresh stand-in server whose player is of a given level.
 */
public class ClubMenuPart implements IObserver {
	private static File replies;

	/** The main screen, the player at level, each pair of edits replaced in the stand-in's replies. */
	public static MainActivity openMain(String level, String... edits) throws Exception {
		String all = new String(Files.readAllBytes(Paths.get("stubs/gameserver/replies.json")), StandardCharsets.UTF_8);
		all = all.replace("\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"");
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

	public ClubMenuPart() {
		Client.getInstance().registerObserver(this);
	}

	/** the brand button (btnClick case 7) */
	public void brandButton() {
		int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		if (level < 8) {
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level, new String[] { "8" }), 2);
			return;
		}
		Client.getInstance().sendRequestWithWaiting(1817, "ClubUI.getMemberStatus", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent != 1817) {
			return;
		}
		ClubInitInfo clubInit = Client.getInstance().clubInitInfo;
		if (clubInit != null) {
			int memberStatus = clubInit.MemberStatus;
			if (memberStatus == 3) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("index1", 0);
				params.put("index2", 0);
				PopupViewMgr.getInstance().popupView(116, ClubWindow.class, params, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, false, true, true);
			} else if (memberStatus == 2) {
				PopupViewMgr.getInstance().popupView(375, ClubList.class, null, Global.screenWidth, Global.screenHeight, -1, true, true,
						true);
			} else if (memberStatus == 1) {
				PopupViewMgr.getInstance().popupDialog(Global.context.getText(R.string.lan_commerce_type_title_CocInitPanelDlg).toString(),
						645, ClubRename.class, null, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
			}
		}
	}
}
