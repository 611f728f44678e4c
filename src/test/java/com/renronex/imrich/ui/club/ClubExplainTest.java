/*
 * Walks from the friends list to a friend's name card (window 4096) and opens the club window
 * (393) from the card's club button. There it checks the description and an enabled join button,
 * then sends the join request. It then closes and reopens the club from the same card to check
 * that the join button stays disabled. Setup opens the main screen with the player at level 12,
 * and teardown leaves it through ClubMenuPart.
 */
package com.renronex.imrich.ui.club;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.friend.OnFriends;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.secretary.OnTop;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A club's description from the club button of a friend's name card, and the request to join. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubExplainTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The level is given as a string because openMain splices it into a replaced reply text.
		main = ClubMenuPart.openMain("12");
	}

	@After
	public void tearDown() {
		ClubMenuPart.leave();
	}

	@Test
	public void aClubIsDescribedAndThePlayerAsksToJoinIt() throws Exception {
		// Bob's name card from the friends list, its club button
		OnFriends.tapFriend(main, "Bob");
		OnTop.click(R.id.checkcard);
		waitForWindow(4096);
		waitFor(() -> OnMain.withText(top(), "Bob's Goods") != null, "Bob's card");
		// The club button is kept in a local so the same view can be clicked again once the club
		// window is closed.
		View club = OnMain.withText(top(), "Club");
		club.performClick();
		waitForWindow(393);
		TextView note = (TextView) top().findViewById(R.id.note);
		View join = top().findViewById(R.id.button1);
		waitFor(() -> "The harbor's shops, open every day.".equals(note.getText().toString()), "the club's description");
		assertEquals(View.VISIBLE, join.getVisibility());
		assertTrue(join.isEnabled());
		System.out.println("screen: " + AppDriver.png(main, "club-explain"));
		join.performClick();
		waitFor(() -> !join.isEnabled(), "the request to join sent");
		// opened again, the club shows the request standing
		PopupViewMgr.getInstance().closeTopWindow();
		waitForWindow(4096);
		club.performClick();
		waitForWindow(393);
		TextView again = (TextView) top().findViewById(R.id.note);
		View join2 = top().findViewById(R.id.button1);
		// The note and join button are looked up again in the reopened window instead of reusing
		// the first window's views.
		waitFor(() -> again.getText().length() > 0 && join2.getVisibility() == View.VISIBLE, "the description again");
		assertTrue(!join2.isEnabled());
	}
}
