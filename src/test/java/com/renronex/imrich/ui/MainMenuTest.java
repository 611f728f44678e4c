package com.renronex.imrich.ui;

import static com.renronex.imrich.ui.OnMain.button;
import static com.renronex.imrich.ui.OnMain.window;
import static org.junit.Assert.assertTrue;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: every top-level window from its button on the main screen, as the main menu
 * (MainBtnLayerView) opens it, each left as target/screens/main-menu-*.png. The stand-in's
 * player is made level 20 with the stock market open, so that every button is open; the club
 * button's window follows the player's place in the clubs, the stock button's whether the player
 * has an account, and the activities button's the level (4 and under: the online gift).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	private MainActivity main;
	private final PopupViewMgr mgr = PopupViewMgr.getInstance();

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void press(int k, int window, String name) throws Exception {
		mgr.closeAllWindow();
		assertTrue(button(main, k).performClick());
		window(main, window, "menu-" + name);
	}

	private void press(int viewId, int window, String name, boolean any) throws Exception {
		mgr.closeAllWindow();
		main.findViewById(viewId).performClick();
		window(main, window, "menu-" + name);
	}

	@Test
	public void eachButtonOpensItsWindow() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"StockOpen\": 0", "\"StockOpen\": 1");
		press(0, 4352, "01-persona");
		press(1, 4608, "02-company");
		press(2, 80, "03-staff");
		press(3, 4885, "04-shops");
		press(4, 4865, "05-tasks");
		press(5, 48, "06-trade");
		press(6, 375, "07-club-list");
		press(7, 6144, "08-bizroad");
		press(8, 144, "09-buildings");
		press(9, 12288, "10-headhunting");
		press(10, 40, "11-city");
		press(11, 12610, "12-stock-account");
		press(12, 13, "13-friends");
		press(13, 12, "14-secretary");
		press(14, 12560, "15-honor");
		press(15, 2448, "16-settings");
		press(16, R.layout.help_view, "17-help");
		press(R.id.activityBtn, 25, "18-activities", true);
		press(R.id.processBtn, 64, "19-process", true);
		press(R.id.recharge, 4097, "20-vip", true);
		press(R.id.cityareaRL, 128, "21-city-area", true);
		press(R.id.chatBtn, R.layout.chat_layout, "22-chat", true);
		press(R.id.sharingImgV, 12552, "23-sharing", true);
	}

	@Test
	public void theClubAndStockButtonsOpenTheClubAndTheMarketForAMemberWithAnAccount() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"StockOpen\": 0", "\"StockOpen\": 1",
				"\"stockaccount\": 0", "\"stockaccount\": 1", "${MemberStatus:-2}", "3");
		press(6, 116, "07-club");
		press(11, 12584, "12-stock");
	}

	@Test
	public void theClubButtonOfAClubLeftUnnamedOpensTheRenaming() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"8\"", "${MemberStatus:-2}", "1");
		press(6, 645, "07-club-rename");
	}

	@Test
	public void theActivitiesButtonOfANewcomerOpensTheOnlineGift() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"4\"");
		press(R.id.activityBtn, 23, "18-online-gift", true);
	}
}
