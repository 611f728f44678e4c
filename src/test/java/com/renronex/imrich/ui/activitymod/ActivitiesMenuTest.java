/*
 * Drives the activities menu, window 25, of a level 20 player whose replies turn on invite packs
 * and sharing, first checking that its gift entries are enabled or visible. Each page is then
 * opened through page() and closed again by id: the online gift and the second login gift are
 * taken and confirmed by their toasts, and the activation, friend code, gift code and sharing
 * pages are checked by one text each. The invite and evaluate windows are opened last and left for
 * tearDown to close. Each state is saved as a PNG with the awaited text printed beside it.
 */
package com.renronex.imrich.ui.activitymod;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job: the activities menu of a level 20 player opens its pages; an online and a login gift are taken. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesMenuTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"isOpenInvitePacks\": 0", "\"isOpenInvitePacks\": 1",
				"\"OpenShare\": {}, \"IsShare\": 0", "\"OpenShare\": {\"1\": 1, \"2\": 1}, \"IsShare\": 1");
		// Kept from setUp so page() and the test body query the same manager.
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Opens window id by tapping entry of the menu, waits for it to show what, leaves its PNG. */
	private void page(int entry, int id, int textId, String what, String png) throws Exception {
		// Waits on both the window and a text inside it, since the window can be showing before
		// its reply fills that text.
		main.findViewById(entry).performClick();
		waitFor(() -> mgr.isShowing(id) && text(textId).contains(what), png + " showing " + what);
		System.out.println("screen: " + AppDriver.png(main, png) + "  " + text(textId));
	}

	@Test
	public void theMenuOpensItsPagesAndAnOnlineAndALoginGiftAreTaken() throws Exception {
		main.findViewById(R.id.activityBtn).performClick();
		waitFor(() -> mgr.isShowing(25), "the activities menu");
		// A width above zero means the menu has been laid out before its entries are checked.
		waitFor(() -> main.findViewById(R.id.avt_gift_login).getWidth() > 0, "the menu laid out");
		assertTrue(main.findViewById(R.id.avt_gift_login).isEnabled());
		assertEquals(View.VISIBLE, main.findViewById(R.id.avt_gift_online).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.avt_gift_reputably).getVisibility());
		System.out.println("screen: " + AppDriver.png(main, "activities-menu"));

		// Window 23, the online gift, waits until the gift number shows the second package from
		// the replies.
		page(R.id.avt_gift_online, 23, R.id.ol_gift_num, "Online package 2", "activities-online-gift");
		System.out.println("  " + text(R.id.ol_gift_explain_content) + ", " + text(R.id.avt_txt_ol_downtimer));
		// Taking the gift sends a request; the claimed toast confirms its answer.
		main.findViewById(R.id.avt_btn_ol_receive).performClick();
		String onlineTaken = main.getString(R.string.avt_claimed_online_reward);
		waitFor(() -> onlineTaken.equals(ShadowToast.getTextOfLatestToast()), "the online gift taken");
		// Closing the page by id leaves the menu, window 25, for the next entry.
		mgr.closeWindowById(23);

		page(R.id.avt_gift_login, 22, R.id.txt_login_prompts, "Logged in 12 days: 3 days more to the gift of day 15",
				"activities-login-gift");
		ListView gifts = (ListView) main.findViewById(R.id.login_gift_list);
		// One row per login gift in the replies; the list is read only once all three rows exist.
		waitFor(() -> gifts.getChildCount() == 3, "the three login gifts");
		// Row 1, the gift of 10 days, is the one whose receive button is enabled after 12 days
		// logged in.
		View ready = gifts.getChildAt(1);
		assertEquals("Gift of 10 login days", ((TextView) ready.findViewById(R.id.txt_chamber_gfitname)).getText().toString());
		assertTrue(ready.findViewById(R.id.btn_chamber_receive).isEnabled());
		ready.findViewById(R.id.btn_chamber_receive).performClick();
		String loginTaken = main.getString(R.string.avt_claimed_login_prize);
		waitFor(() -> loginTaken.equals(ShadowToast.getTextOfLatestToast()), "the login gift taken");
		mgr.closeWindowById(22);

		// The activation page is checked by its send button's caption, the friend and gift code
		// pages by their explain text.
		page(R.id.avt_activation_key, 19, R.id.avt_btn_activation, main.getString(R.string.avt_btn_activation),
				"activities-activation-code");
		mgr.closeWindowById(19);
		page(R.id.avt_friend_code, 20, R.id.avt_explain_txt, main.getString(R.string.avt_code_friendship_explain),
				"activities-friend-codes");
		mgr.closeWindowById(20);
		page(R.id.avt_gift_code, 21, R.id.avt_explain_txt, main.getString(R.string.avt_code_gift_explain),
				"activities-gift-codes");
		mgr.closeWindowById(21);
		// The sharing window, 12547, opened from the reputably entry, is checked by its second
		// button's caption.
		page(R.id.avt_gift_reputably, 12547, R.id.button2, main.getString(R.string.lan_type_title_share_name2),
				"activities-sharing");
		mgr.closeWindowById(12547);

		main.findViewById(R.id.inviteImgVRL).performClick();
		// The invite code fills in from the reply, so the wait is on TX10001 as well as on window
		// 12553.
		waitFor(() -> mgr.isShowing(12553) && text(R.id.inviteCodeTV).equals("TX10001"), "the invite gifts");
		assertEquals("7", text(R.id.inviteNumTV));
		assertEquals("100 gold", text(R.id.inviteGoldTV2));
		System.out.println("screen: " + AppDriver.png(main, "activities-invite-gift"));

		main.findViewById(R.id.evaluateImgVRL).performClick();
		// The evaluate window is waited on by its exact explain text, with no gift taken.
		waitFor(() -> mgr.isShowing(12551) && text(R.id.avt_explain_txt).equals("Review the game for 30 gold"), "the evaluate gift");
		System.out.println("screen: " + AppDriver.png(main, "activities-evaluate"));
	}
}
