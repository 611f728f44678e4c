/*
 * Checks the rules of the activities windows on a landscape 800 by 480 Robolectric screen. Each
 * test opens the main screen through MainMenuPart.openMain with a player level and pairs of reply
 * edits. It then pops a window by id through the shared PopupViewMgr and polls with waitFor until
 * the awaited view state appears. Player info is changed in place between reopenings of the menu,
 * and tearDown leaves the main screen after every test so none carries windows into the next.
 */
package com.renronex.imrich.ui.activitymod;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules under the activities: what the menu offers, the login days, the online countdown, the invite packs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivitiesRulesTest {
	private MainActivity main;
	private final PopupViewMgr mgr = PopupViewMgr.getInstance();

	@After
	public void tearDown() {
		MainMenuPart.leave();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void openMenu() {
		// Pops the menu afresh on every call, so after each change to the player info the menu is
		// built from the new values.
		mgr.popupView(25, AvtMenuView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
		// The waiting view is the progress bar's parent; the menu counts as loaded once that
		// parent stops being VISIBLE.
		View waiting = (View) main.findViewById(R.id.waitPB).getParent();
		waitFor(() -> waiting.getVisibility() != View.VISIBLE, "the menu's online package");
	}

	@Test
	public void theMenuOffersWhatTheLevelAndTheServerAllow() throws Exception {
		// Level 4, and each menu reply with isdraw 1 gets isdraw 2 instead.
		main = MainMenuPart.openMain("4", "\"isdraw\": 1", "\"isdraw\": 2");
		openMenu();
		waitFor(() -> main.findViewById(R.id.avt_online_visible).getVisibility() == View.GONE, "the online gift all taken");
		assertEquals(View.INVISIBLE, main.findViewById(R.id.avt_online_invisible).getVisibility());
		assertFalse("login gifts start at level 20", main.findViewById(R.id.avt_gift_login).isEnabled());
		View sharing = main.findViewById(R.id.avt_gift_reputably);
		assertEquals(View.VISIBLE, sharing.getVisibility());
		assertFalse("sharing starts at level 5", sharing.isEnabled());

		// Raises the level in the player info itself, with no new reply; the reopened menu must
		// read it from there.
		Client.getInstance().getPlayerinfo().playerinfo.setUserlevel("20");
		openMenu();
		assertTrue(main.findViewById(R.id.avt_gift_login).isEnabled());
		assertTrue(main.findViewById(R.id.avt_gift_reputably).isEnabled());

		// openMain opened sharing under keys 1 and 2; setting key 1 to 0 alone is enough to hide
		// the sharing entry.
		Client.getInstance().getPlayerinfo().playerinfo.ShareSend.OpenShare.put(1, 0);
		openMenu();
		assertEquals("WeChat closed", View.GONE, main.findViewById(R.id.avt_gift_reputably).getVisibility());
		Client.getInstance().getPlayerinfo().playerinfo.ShareSend.IsShare = 0;
		openMenu();
		assertEquals("sharing closed", View.GONE, main.findViewById(R.id.avt_gift_reputably).getVisibility());
	}

	@Test
	public void theLoginGiftsSayWhenAllAreReachedAndOnlyAReadyOneCanBeTaken() throws Exception {
		// Level 20, and the login gift reply's NextPack object becomes an empty array.
		main = MainMenuPart.openMain("20", "\"NextPack\": {\"Type\": 3, \"Day\": 15}", "\"NextPack\": []");
		mgr.popupView(22, AvtLoginGift.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, false);
		ListView gifts = (ListView) main.findViewById(R.id.login_gift_list);
		waitFor(() -> gifts.getChildCount() == 3, "the login gifts");
		assertEquals("Logged in 12 days: every gift reached", text(R.id.txt_login_prompts));
		boolean[] canTake = new boolean[3];
		for (int i = 0; i < 3; i++) {
			canTake[i] = gifts.getChildAt(i).findViewById(R.id.btn_chamber_receive).isEnabled();
		}
		// Only the middle gift's receive button may be enabled; comparing the joined array shows
		// all three states in one failure message.
		assertEquals("[false, true, false]", java.util.Arrays.toString(canTake));
	}

	@Test
	public void theOnlineGiftCountsDownToItsPackage() throws Exception {
		// Time 0 with isdraw 1 becomes Time 2 with isdraw 0: a gift not yet drawn, two seconds
		// from ready.
		main = MainMenuPart.openMain("20", "\"Time\": 0, \"isdraw\": 1", "\"Time\": 2, \"isdraw\": 0");
		mgr.popupView(23, AvtOnlineGift.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, false);
		waitFor(() -> text(R.id.avt_txt_ol_downtimer).equals("Ready in 00:00:02"), "the countdown");
		View receive = main.findViewById(R.id.avt_btn_ol_receive);
		assertFalse(receive.isEnabled());
		// idleFor moves the main looper's clock one second and runs what was posted for that span,
		// so the countdown falls from 00:00:02 to 00:00:01.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Ready in 00:00:01", text(R.id.avt_txt_ol_downtimer));
		assertFalse(receive.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Ready in 00:00:00", text(R.id.avt_txt_ol_downtimer));
		assertTrue(receive.isEnabled());
	}

	@Test
	public void theInvitePacksFollowTheirStatesAndTheTakenOneIsMarked() throws Exception {
		main = MainMenuPart.openMain("20");
		new MainMenuPart().inviteButton();
		waitFor(() -> text(R.id.inviteCodeTV).equals("TX10001"), "the invite packs");
		View[] packs = { main.findViewById(R.id.giftRL1), main.findViewById(R.id.giftRL2), main.findViewById(R.id.giftRL3) };
		View[] marks = { main.findViewById(R.id.inviteIcon1), main.findViewById(R.id.inviteIcon2), main.findViewById(R.id.inviteIcon3) };
		// Expected start: pack 1 taken (disabled, its mark shown), pack 2 ready (selected), pack 3
		// enabled but not selected.
		assertFalse(packs[0].isEnabled());
		assertEquals(View.VISIBLE, marks[0].getVisibility());
		assertTrue(packs[1].isSelected());
		assertTrue(packs[2].isEnabled() && !packs[2].isSelected());

		packs[1].performClick();
		// Taking pack 2 must disable it, show its mark and drop its selection, while pack 3 stays
		// enabled.
		waitFor(() -> !packs[1].isEnabled(), "the pack of 15 taken");
		assertEquals(View.VISIBLE, marks[1].getVisibility());
		assertFalse(packs[1].isSelected());
		assertTrue(packs[2].isEnabled());

		// Emptying the sent list first makes index 0 the request this click records.
		WXAPIFactory.sent.clear();
		main.findViewById(R.id.inviteBtn).performClick();
		SendMessageToWX.Req req = WXAPIFactory.sent.get(0);
		assertEquals("invite", req.transaction);
		assertEquals("Join me with invite code TX10001", req.message.description);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
	}
}
