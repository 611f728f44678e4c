/*
 * Drives the friends window (13) from main menu button 12 through two flows, reading the client's
 * replies through observers registered on Client. On the cooperation page (15), the people count
 * and gold cost follow the checked friends: 2 checked gives 40 gold, and unchecking one gives 20.
 * The invitation sent then carries only the checked friend's id. On the gift box tab, the VIP card
 * is given to Alice through dialog 12570 and the mystery pack is used. Each step is checked by the
 * event's JSON and by the row's status text. Each observer is registered before the click whose
 * event it captures.
 */
package com.renronex.imrich.ui.friend;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.friend.OnFriends.list;
import static com.renronex.imrich.ui.friend.OnFriends.names;
import static com.renronex.imrich.ui.friend.OnFriends.string;
import static com.renronex.imrich.ui.friend.OnFriends.tabs;
import static com.renronex.imrich.ui.friend.OnFriends.waitForToast;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the friends window (id 13): the cooperation page (FriendsFCooperationView, id 15) and a
 * gift of the gift box given to a friend (FriendsDialogView, dialog 12570), another used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CooperationAndGiftsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/**
	 * Saves the screen as a PNG under name and prints the path.
	 */
	private void png(String name) throws Exception {
		System.out.println("screen: " + AppDriver.png(main, name));
	}

	/** The gift box's row of the gift named name. */
	private static int giftRow(ListView gifts, String name) {
		// Only rows currently laid out as children are searched; a gift not among them fails the
		// test.
		for (int i = 0; i < gifts.getChildCount(); i++) {
			if (((TextView) gifts.getChildAt(i).findViewById(R.id.nickNameTV)).getText().toString().equals(name)) {
				return i;
			}
		}
		// Fails with the missing gift's name, not with an index error later.
		throw new AssertionError("no gift " + name);
	}

	@Test
	public void theCooperationPageAndAGiftGiven() throws Exception {
		// A one-slot array lets the anonymous observer hand the event's JSON back to the test.
		final JSONObject[] invited = new JSONObject[1];
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				// Only event 521, the invitation, is kept; every other event is ignored.
				if (iEvent == 521) {
					invited[0] = (JSONObject) aData;
				}
			}
		});
		OnMain.button(main, 12).performClick();
		waitForWindow(13);
		// The friends list must be filled before the cooperation page is opened.
		waitFor(() -> list(R.id.myfriendsListLVFS).getChildCount() > 0, "the friends");
		click(R.id.friends_btn_fcooperation);
		waitForWindow(15);
		final ListView coop = list(R.id.fcooperationListLVFS);
		// Both friends start checked, giving "2 people", 40 gold and 12 hours.
		waitFor(() -> names(coop).toString().equals("[Bob, Carol]"), "the friends to cooperate with");
		assertEquals("2 people", text(R.id.friend_selcet));
		assertEquals("40 gold", text(R.id.friend_cost));
		assertEquals("12 hours", text(R.id.friend_time));
		// Carol is left out: one friend, 20 gold.
		coop.getChildAt(1).findViewById(R.id.selectedCB).performClick();
		// Unchecking Carol updates the count and cost at once, so these are asserted without
		// waiting.
		assertEquals(false, ((CheckBox) coop.getChildAt(1).findViewById(R.id.selectedCB)).isChecked());
		assertEquals("1 people", text(R.id.friend_selcet));
		assertEquals("20 gold", text(R.id.friend_cost));
		png("friends-5-cooperation");
		click(R.id.friends_fcooperation_content_btn_fcooperation);
		waitForToast(string(R.string.friend_type_tag_InviteWin));
		// The invitation's id list holds only the one friend left checked.
		waitFor(() -> invited[0] != null, "the invitation");
		assertEquals("[10003]", invited[0].optString("FriendUserIdList"));

		// The gift box: the VIP card is given to Alice.
		PopupViewMgr.getInstance().closeTopWindow();
		// Tab 1 of the friends window is the gift box.
		tabs(top()).setCurrentTab(1);
		final ListView gifts = list(R.id.myGiftboxListLVFS);
		waitFor(() -> gifts.getChildCount() == 3, "the gift box");
		png("friends-6-giftbox");
		int vip = giftRow(gifts, string(R.string.friend_mygiftbox_vip_name));
		// Before it is given, the VIP card's row reads as not being given.
		assertEquals(string(R.string.friend_mygiftbox_ungiving), ((TextView) gifts.getChildAt(vip).findViewById(R.id.coceralTV)).getText().toString());
		gifts.getChildAt(vip).findViewById(R.id.Btn).performClick();
		waitForWindow(12570);
		((TextView) top().findViewById(R.id.editAuto)).setText("Alice");
		// Typing the name starts a lookup; the dialog is captured only once FriendList is filled.
		waitFor(() -> Client.getInstance().FriendList != null, "the names found");
		png("friends-7-give-gift");
		// Slot 0 takes event 2041 (the gift given), and slot 1 takes event 311 (the pack used).
		// One observer covers both.
		final JSONObject[] given = new JSONObject[2];
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				if (iEvent == 2041 || iEvent == 311) {
					given[iEvent == 2041 ? 0 : 1] = (JSONObject) aData;
				}
			}
		});
		click(R.id.friends_osw_confirmBtn);
		waitFor(() -> given[0] != null, "the gift given");
		// The gift's JSON carries the receiver's nickname and the gift's code id, 31.
		assertEquals("Alice", given[0].optString("NickName"));
		assertEquals("31", given[0].optString("CodeId"));
		waitForToast(string(R.string.avt_sendchenggong));
		PopupViewMgr.getInstance().closeTopWindow();
		// The row is looked up anew on each poll, because the list may be rebuilt after the window
		// closes.
		waitFor(() -> string(R.string.friend_mygiftbox_giving).equals(((TextView) gifts.getChildAt(giftRow(gifts, string(R.string.friend_mygiftbox_vip_name)))
				.findViewById(R.id.coceralTV)).getText().toString()), "the VIP card being given");
		png("friends-8-gift-given");

		// The mystery pack is used: its sequence goes as the code, and it shows as used.
		gifts.getChildAt(giftRow(gifts, string(R.string.friend_mygiftbox_mystery_name))).findViewById(R.id.Btn).performClick();
		waitForToast(string(R.string.friend_mygiftbox_useaction));
		// Using the pack fills slot 1 with event 311, whose code is GB-1002.
		assertEquals("GB-1002", given[1].optString("code"));
		// After use, the mystery pack's row shows the used status.
		waitFor(() -> string(R.string.friend_mygiftbox_use).equals(((TextView) gifts.getChildAt(giftRow(gifts, string(R.string.friend_mygiftbox_mystery_name)))
				.findViewById(R.id.coceralTV)).getText().toString()), "the mystery pack used");
		png("friends-9-gift-used");
	}
}
