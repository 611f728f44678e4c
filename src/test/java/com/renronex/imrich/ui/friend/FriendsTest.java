/*
 * One walk through the friends window as a player would make it, each step checked by the rows
 * shown and the count labels. The main screen is opened with the two userlevel strings handed to
 * OnMain.open. The test then adds a friend by name, answers two requests, deletes a friend and
 * empties the blacklist, awaiting each change in the lists because the rows follow the server's
 * answers.
 */
package com.renronex.imrich.ui.friend;

import static com.renronex.imrich.ui.friend.OnFriends.clickRow;
import static com.renronex.imrich.ui.friend.OnFriends.list;
import static com.renronex.imrich.ui.friend.OnFriends.string;
import static com.renronex.imrich.ui.friend.OnFriends.tabs;
import static com.renronex.imrich.ui.friend.OnFriends.waitForNames;
import static com.renronex.imrich.ui.friend.OnFriends.waitForToast;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The friends window as the main menu's friends button opens it (FriendsView, id 13): the list,
 * a friend added by name, the friend requests answered, a friend deleted, the blacklist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void png(String name) throws Exception {
		System.out.println("screen: " + AppDriver.png(main, name));
	}

	@Test
	public void theFriendsAddingRequestsDeletingAndTheBlacklist() throws Exception {
		// Button 12 is the friends button, which opens window 13.
		OnMain.button(main, 12).performClick();
		waitForWindow(13);
		ListView friends = list(R.id.myfriendsListLVFS);
		waitForNames(friends, "[Alice, Bob, Carol]");
		// Friends shown over the limit: 3 of 50.
		assertEquals("3/50 people", text(R.id.friend_myfriends_number));
		png("friends-1-list");

		// Add a friend by name, as the list's add button opens it (window 14).
		click(R.id.friends_myfriends_content_btn_addfriends);
		waitForWindow(14);
		click(R.id.addfriendsBtn);
		// An empty name is refused with the hint itself as the message.
		waitForToast(string(R.string.persona_type_tag_inputNickName));
		((TextView) top().findViewById(R.id.editAuto)).setText("Nobody");
		click(R.id.addfriendsBtn);
		// An unknown name comes back as the server's message code followed by the name.
		waitForToast("Message 130003001 Nobody");
		((TextView) top().findViewById(R.id.editAuto)).setText("Frank");
		click(R.id.addfriendsBtn);
		waitForToast(string(R.string.friend_type_tag_applyForSucced));
		png("friends-2-add");
		// Closing window 14 leaves the friends window on top for the next step.
		PopupViewMgr.getInstance().closeTopWindow();

		// The horn opens the friend requests (window 18): Dave is accepted, Erin refused.
		click(R.id.friends_myfriends_content_horn);
		waitForWindow(18);
		ListView requests = list(R.id.checkListLVFS);
		waitForNames(requests, "[Dave, Erin]");
		png("friends-3-requests");
		// A row is picked first; accept and refuse act on the picked row.
		clickRow(requests, "Dave");
		click(R.id.friends_check_content_btn_accept);
		waitForNames(requests, "[Erin]");
		clickRow(requests, "Erin");
		click(R.id.friends_check_content_btn_reject);
		waitForNames(requests, "[]");
		PopupViewMgr.getInstance().closeTopWindow();
		// Dave, once accepted, shows in the friends list after the requests window closes, and the
		// count rises to 4.
		waitForNames(friends, "[Alice, Bob, Carol, Dave]");
		assertEquals("4/50 people", text(R.id.friend_myfriends_number));

		// Carol is deleted through the row's panel and the box that asks first.
		clickRow(friends, "Carol");
		assertEquals(View.VISIBLE, top().findViewById(R.id.clickfriednsLL).getVisibility());
		click(R.id.removebuddy);
		// Window 0, the box that asks first, is now on top.
		assertTrue(PopupViewMgr.getInstance().checkTop(0));
		List<View> ok = new ArrayList<View>();
		// The box's button is found by its text; findViewsWithText takes an ArrayList, hence the
		// cast.
		top().findViewsWithText((ArrayList<View>) ok, string(R.string.lan_employee_type_tag_sureBtn), View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		waitForToast(string(R.string.friend_type_tag_removeSucceed));
		waitForNames(friends, "[Alice, Bob, Dave]");
		assertEquals("3/50 people", text(R.id.friend_myfriends_number));

		// The blacklist: Mallory, taken off it.
		tabs(top()).setCurrentTab(2);
		ListView black = list(R.id.blackListLVFS);
		waitForNames(black, "[Mallory]");
		assertEquals("1/100 people", text(R.id.friend_blacklist_number));
		png("friends-4-blacklist");
		clickRow(black, "Mallory");
		click(R.id.removeblacklist);
		waitForToast(string(R.string.friend_type_tag_cancelBlacklistSuccess));
		waitForNames(black, "[]");
		assertEquals("0/100 people", text(R.id.friend_blacklist_number));
	}
}
