/*
 * Robolectric tests of the friends rules, mostly judged by whether anything comes back from the
 * server. setUp opens the main screen and has an observer on the Client singleton add each
 * STOP_WAITING event to replies. assertSendsNothing empties that list, runs a tap and checks it
 * stays empty, so a refusal is shown by the lack of a round trip. The adapter test builds rows by
 * hand; the others open the friends window through OnFriends and wait on Client fields the replies
 * fill.
 */
package com.renronex.imrich.ui.friend;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.friend.OnFriends.list;
import static com.renronex.imrich.ui.friend.OnFriends.openFriends;
import static com.renronex.imrich.ui.friend.OnFriends.string;
import static com.renronex.imrich.ui.friend.OnFriends.tabs;
import static com.renronex.imrich.ui.friend.OnFriends.waitForToast;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.adapter.FriendsBlackListAdapter;
import com.renronex.imrich.ui.adapter.FriendsListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the friends jobs rest on: one friend list holds the friends and the blacklist, how
 * its rows sort and count down; what is refused before any request (nothing chosen, no name, the
 * hint for a name, no friend to cooperate with); who may ask, as the server keeps it; the names
 * found as a name is typed; a name the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FriendsRulesTest {
	/** the replies that came in since the last look */
	private final List<Integer> replies = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		MainScreen.open();
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				if (iEvent == Client.STOP_WAITING) {
					replies.add(iEvent);
				}
			}
		});
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	/** Runs action and checks that it sends nothing: no reply comes back. */
	private void assertSendsNothing(Runnable action) throws Exception {
		waitFor(() -> true, "");
		// Cleared after the wait and just before action runs, so only what action sets off is
		// counted.
		replies.clear();
		action.run();
		// Real time passes first, then the main looper runs what was queued on it, so a reply
		// arriving within 500 ms and posted back to the main thread is counted before the check.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("replies", 0, replies.size());
	}

	/**
	 * tagFriendInfo is an inner class of FriendListInfo, so each row is made through an instance
	 * of it with list.new.
	 */
	private static FriendListInfo.tagFriendInfo friend(FriendListInfo list, String name, int group, String level, boolean online,
			int lastTime) {
		FriendListInfo.tagFriendInfo f = list.new tagFriendInfo();
		f.NickName = name;
		f.GroupId = group;
		f.CompanyLevel = level;
		f.IsOnline = online;
		f.LastTime = lastTime;
		f.CupName = "";
		f.UserLogo = "images/user/1.jpg";
		return f;
	}

	/**
	 * Reads the adapter's items, not the list's views, so the result is the adapter's own filtered
	 * and sorted data, for example [Zoe, amy, Bea].
	 */
	private static String order(FriendsListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).NickName);
		}
		return names.toString();
	}

	@Test
	public void oneListHoldsTheFriendsAndTheBlacklistSortedAndCountingDown() {
		FriendListInfo info = new FriendListInfo();
		// One array for both adapters: by the assertions below, groups 1 and 2 (Zoe, amy, Bea) are
		// the friends and group 99 (Max, Kim) the blacklist, each kept in the array's order until
		// a sort is asked for.
		FriendListInfo.tagFriendInfo[] all = { friend(info, "Zoe", 1, "9", false, 100), friend(info, "amy", 2, "10", true, 0),
				friend(info, "Max", 99, "3", false, 300), friend(info, "Bea", 1, "2", false, 200),
				friend(info, "Kim", 99, "5", true, 0) };
		// Zoe cooperates with 2 left and Bea cooperates with no time set here, so the ticks below
		// show a count reaching zero and one already there.
		all[0].Cooperation = true;
		all[0].CoopRestTime = 2;
		all[3].Cooperation = true;
		FriendsListAdapter friends = new FriendsListAdapter(com.renronex.imrich.data.Global.context);
		FriendsBlackListAdapter black = new FriendsBlackListAdapter(com.renronex.imrich.data.Global.context);
		friends.setArrData(all);
		black.setArrData(all);
		assertEquals("[Zoe, amy, Bea]", order(friends));
		assertEquals("[Max, Kim]", order(black));

		friends.setDataSort("Level", false);
		// Levels are strings; by number ascending they give 2, 9, 10 (Bea, Zoe, amy), where a text
		// sort would put "10" first.
		assertEquals("levels as numbers", "[Bea, Zoe, amy]", order(friends));
		friends.setDataSort("NickName", true);
		// With true the names come out descending with case ignored (z, b, a); plain character
		// order would put lower-case amy ahead of both.
		assertEquals("[Zoe, Bea, amy]", order(friends));
		black.setDataSort("Status", false);
		assertEquals("online first", "[Kim, Max]", order(black));
		friends.setDataSort("Status", false);
		// amy, online, leads; of the two offline, Bea with LastTime 200 comes before Zoe with 100.
		assertEquals("then the latest seen", "[amy, Bea, Zoe]", order(friends));

		// Only a cooperation with time left counts down, and never below nothing.
		friends.onTick();
		friends.onTick();
		friends.onTick();
		// Three ticks take Zoe's 2 to 1, then 0, where it stays.
		assertEquals(0, all[0].CoopRestTime);
		assertEquals(0, all[3].CoopRestTime);
		friends.setArrData(null);
		assertEquals(0, friends.getCount());
	}

	@Test
	public void whatIsRefusedBeforeAnyRequest() throws Exception {
		openFriends();
		final ListView friends = list(R.id.myfriendsListLVFS);
		waitFor(() -> friends.getChildCount() > 1, "the friends");

		// With no friend left, the cooperation button only says so.
		Client.getInstance().FriendInfo.FriendCount = 0;
		assertSendsNothing(() -> click(R.id.friends_btn_fcooperation));
		assertEquals(string(R.string.friend_type_tag_noFriend), ShadowToast.getTextOfLatestToast());
		// Window 13 is still on top: the tap opened no window of its own.
		assertTrue(PopupViewMgr.getInstance().checkTop(13));

		// No request chosen: neither accepted nor refused.
		click(R.id.friends_myfriends_content_horn);
		waitForWindow(18);
		// The requests must have loaded, so the accept tap meets a loaded list with nothing
		// picked.
		waitFor(() -> Client.getInstance().VerifyInfo != null, "the requests");
		assertSendsNothing(() -> click(R.id.friends_check_content_btn_accept));
		assertEquals(string(R.string.friend_type_tag_noSelectTip), ShadowToast.getTextOfLatestToast());
		PopupViewMgr.getInstance().closeTopWindow();

		// A gift given to no name, or to the hint itself.
		tabs(top()).setCurrentTab(1);
		final ListView gifts = list(R.id.myGiftboxListLVFS);
		// Three rows are awaited; the third row's button opens the giving window, 12570.
		waitFor(() -> gifts.getChildCount() == 3, "the gift box");
		gifts.getChildAt(2).findViewById(R.id.Btn).performClick();
		waitForWindow(12570);
		waitFor(() -> Client.getInstance().MemberList != null, "the club's members");
		assertSendsNothing(() -> click(R.id.friends_osw_confirmBtn));
		assertEquals(string(R.string.persona_type_tag_inputNickName), ShadowToast.getTextOfLatestToast());
		final AutoCompleteTextView name = (AutoCompleteTextView) top().findViewById(R.id.editAuto);
		name.setText(string(R.string.persona_type_tag_inputNickName));
		// Typing starts a name search; waiting for its answer keeps that reply out of the count
		// that follows.
		waitFor(() -> Client.getInstance().FriendList != null, "the names found");
		// Without the reset, the toast from the first confirm would satisfy the next assertion by
		// itself.
		ShadowToast.reset();
		assertSendsNothing(() -> click(R.id.friends_osw_confirmBtn));
		assertEquals(string(R.string.persona_type_tag_inputNickName), ShadowToast.getTextOfLatestToast());
		// A nickname the server does not know is refused by it.
		name.setText("Zed");
		click(R.id.friends_osw_confirmBtn);
		// The server's refusal is shown as the message code followed by the typed name.
		waitForToast("Message 103002001 Zed");
	}

	@Test
	public void whoMayAskIsKeptByTheServer() throws Exception {
		openFriends();
		click(R.id.friends_myfriends_content_horn);
		waitForWindow(18);
		click(R.id.friends_check_content_btn_checkset);
		waitForWindow(16);
		final RadioButton check = (RadioButton) top().findViewById(R.id.friends_osw_radioBtn3);
		// The third radio is the one the server has stored; the test waits until it shows.
		waitFor(() -> check.isChecked(), "the setting as the server has it");
		((RadioButton) top().findViewById(R.id.friends_osw_radioBtn2)).setChecked(true);
		click(R.id.friends_osw_confirmBtn);
		// The settings window closes only when the reply comes, leaving the requests window, 18,
		// on top.
		waitFor(() -> PopupViewMgr.getInstance().checkTop(18), "the setting closed on the reply");
		click(R.id.friends_check_content_btn_checkset);
		waitForWindow(16);
		final RadioButton nobody = (RadioButton) top().findViewById(R.id.friends_osw_radioBtn2);
		// Reopened, the window shows the second radio, so the choice came back from the server.
		waitFor(() -> nobody.isChecked(), "the setting chosen");
		assertFalse(((RadioButton) top().findViewById(R.id.friends_osw_radioBtn3)).isChecked());
	}

	@Test
	public void theNamesFoundAsANameIsTypedAndANameUnknown() throws Exception {
		openFriends();
		click(R.id.friends_myfriends_content_btn_addfriends);
		waitForWindow(14);
		final AutoCompleteTextView name = (AutoCompleteTextView) top().findViewById(R.id.editAuto);
		name.setText("F");
		// Frank comes before Fiona, so the suggestions are not in alphabetical order.
		waitFor(() -> name.getAdapter() != null && name.getAdapter().getCount() == 2, "the names found");
		assertEquals("Frank", name.getAdapter().getItem(0));
		assertEquals("Fiona", name.getAdapter().getItem(1));
		name.setText(" Nobody ");
		click(R.id.addfriendsBtn);
		// The name is sent untrimmed: the message has one space after the code and then the name's
		// own leading and trailing spaces.
		waitForToast("Message 130003001  Nobody ");
		assertEquals(null, Client.getInstance().addInfo);
	}
}
