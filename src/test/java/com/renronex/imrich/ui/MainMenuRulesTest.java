package com.renronex.imrich.ui;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the main menu rests on: which buttons are open at the player's level (a locked one is
 * greyed, and only says from which level it opens), the signs beside them, the stock button while
 * the market is shut, the money pushed by the server (added, an older push dropped), and the chat
 * bar, which leaves out the blacklisted players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuRulesTest {
	private MainActivity main;

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private boolean grey(View button) {
		return ((ImageView) ((ViewGroup) button).getChildAt(0)).getColorFilter() != null;
	}

	/** A message from the chat server, as the chat socket hands it on. */
	private void push(String json) {
		Client.getInstance().notifyObservers(8192, 0, json);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void aLockedButtonIsGreyAndSaysFromWhichLevelItOpens() throws Exception {
		main = OnMain.open();
		// level 5: persona, company, shops, tasks, trade, city, secretary, settings and help are open
		for (int k : new int[] { 0, 1, 3, 4, 5, 10, 13, 15, 16 }) {
			assertFalse("button " + k, grey(button(main, k)));
		}
		// staff 6, club 8, bizroad 15 (the player's data), buildings 10, headhunting 20 (the
		// player's data), stock 10 (the player's data), friends 12, honor 8
		int[][] locked = { { 2, 6 }, { 6, 8 }, { 7, 15 }, { 8, 10 }, { 9, 20 }, { 11, 10 }, { 12, 12 }, { 14, 8 } };
		for (int[] lock : locked) {
			View b = button(main, lock[0]);
			assertTrue("button " + lock[0], grey(b));
			b.performClick();
			assertEquals(main.getString(R.string.sys_open_level).replace("{S1}", String.valueOf(lock[1])),
					ShadowToast.getTextOfLatestToast());
			OnMain.pass(100);
			assertFalse("no window from button " + lock[0], OnMain.waiting());
			PopupViewMgr mgr = PopupViewMgr.getInstance();
			assertEquals("no window from button " + lock[0], ((ViewGroup) mgr.getPopRootView()).getChildAt(1), mgr.getTopWindowEffectLayer());
		}
		// beside them: the mail sign with mail unread (from level 4), no friends' sign (from 12)
		assertNotNull(main.findViewById(R.id.newMsgImgV));
		assertNull(main.findViewById(R.id.friendMsgImgV));
	}

	@Test
	public void theStockButtonSaysTheMarketIsShut() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"StockOpen\": 0", "\"StockOpen\": 2");
		assertTrue("greyed while the market is shut", grey(button(main, 11)));
		button(main, 11).performClick();
		assertEquals(main.getString(R.string.stock_open_tip2), ShadowToast.getTextOfLatestToast());
		assertFalse(PopupViewMgr.getInstance().isShowing(12584) || PopupViewMgr.getInstance().isShowing(12610));
	}

	@Test
	public void pushedMoneyIsAddedAndAnOlderPushDropped() throws Exception {
		main = OnMain.open();
		push("{\"opt_id\": 54200, \"body\": {\"data\": {\"Time\": 0, \"Coin\": {\"1\": 50, \"3\": -2000}}}}");
		assertEquals("350", text(R.id.goldTV));
		assertEquals("48,000", text(R.id.cashTV));
		assertEquals(350, Client.getInstance().getPlayerinfo().playerinfo.getUsergold(), 0.01);
		// stamped before the last change: dropped
		push("{\"opt_id\": 54200, \"body\": {\"data\": {\"Time\": 1000, \"Coin\": {\"1\": 500}}}}");
		assertEquals("350", text(R.id.goldTV));
		long later = System.currentTimeMillis() + 60000;
		push("{\"opt_id\": 54200, \"body\": {\"data\": {\"Time\": " + later + ", \"Coin\": {\"2\": 100}}}}");
		assertEquals("2,100", text(R.id.tokenTV));
	}

	@Test
	public void theChatBarLeavesOutTheBlacklistedPlayers() throws Exception {
		main = OnMain.open();
		waitFor(() -> ChatInfo.checkBlackList(10009) && ChatInfo.checkBlackList(10011), "the blacklist");
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.linearchatLayer);
		String line = "{\"opt_id\": 90001, \"body\": {\"chat_type\": 1, \"chat_content\": \"%s\", \"chat_userid\": \"%s\", "
				+ "\"chat_nickname\": \"%s\", \"chat_sex\": \"1\", \"chat_viplevel\": 0, \"chat_medal\": \"\"}}";
		push(String.format(line, "Cheap plots here!", "10009", "Mallory"));
		assertEquals("nothing in the bar", 1, bar.getChildCount());
		push(String.format(line, "Hello from the harbour", "10002", "Alice"));
		assertTrue(((TextView) bar.getChildAt(1)).getText().toString().contains("Hello from the harbour"));
		push(String.format(line, "Buy my plots", "10011", "Oscar"));
		assertFalse(((TextView) bar.getChildAt(1)).getText().toString().contains("Buy my plots"));
		assertFalse(ChatInfo.getWordString(ChatInfo.TYPE_WORLD).contains("Cheap plots"));
	}
}
