package com.renronex.imrich.ui.activitymod;

import android.app.Activity;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.sharing.ScreenShot;
import com.renronex.imrich.ui.sharing.SharingMainView;
import com.renronex.imrich360.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The main menu's part in the activities and sharing, as ui/MainBtnLayerView (still out of the
 * build) has it: its buttons open these windows with the same ids, classes, data and sizes. Also
 * the main screen for a player of a given level.
 */
public class MainMenuPart {
	private static File replies;

	/**
	 * The main screen over the stand-in server, its player at level with WeChat sharing and invite
	 * packs open; each pair of edits is replaced in the stand-in's replies.
	 */
	public static MainActivity openMain(String level, String... edits) throws Exception {
		String all = new String(Files.readAllBytes(Paths.get("stubs/gameserver/replies.json")), StandardCharsets.UTF_8);
		all = all.replace("\"userlevel\": \"5\"", "\"userlevel\": \"" + level + "\"")
				.replace("\"isOpenInvitePacks\": 0", "\"isOpenInvitePacks\": 1")
				.replace("\"OpenShare\": {}, \"IsShare\": 0", "\"OpenShare\": {\"1\": 1, \"2\": 1}, \"IsShare\": 1");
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

	/** _activityBtn */
	public void activityButton() {
		Client.getInstance().sendRequestWithWaiting(2042, "OnlineUI.getOnlinePackage", null);
	}

	/** _inviteImgVRL */
	public void inviteButton() {
		PopupViewMgr.getInstance().popupView(12553,
				AvtInviteGift.class, null,
				Global.screenWidth, Global.screenHeight,-1, false, true, false);
	}

	/** uiHandler's message 4: the guide shares a screenshot */
	public void shareScreenshot(Activity mainActivity) {
		ScreenShot.bitmapShot(mainActivity);
		PopupViewMgr.getInstance().popupView(12546,SharingMainView.class,
				ScreenShot.getPath(),
				Global.screenWidth, Global.screenHeight,-1, false,true,false);
	}
}
