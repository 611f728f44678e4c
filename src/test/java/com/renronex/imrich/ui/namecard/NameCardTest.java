/*
 * Opens a friend's name card from the friends list, with the main screen set up as a level 12
 * player. It checks the information page, the medals sub tab and the detail's club button. It then
 * checks the cars and secretaries tabs, and last the mail button. The static helpers withText,
 * shows, tap and find search the top window and count only shown views, and NameCardRulesTest also
 * uses them. The mail step comes last because it closes the other windows.
 */
package com.renronex.imrich.ui.namecard;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.friend.OnFriends.tabs;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.friend.OnFriends;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Another player's name card (OthersWindow, id 4096 with their user id) opened from the friends
 * list: the information with the detail (their mail, their club) and the medals, their cars,
 * their secretaries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameCardTest {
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

	/** The views under the window on top that show text. */
	static ArrayList<View> withText(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText returns hidden matches too, so callers must check isShown themselves.
		top().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	/**
	 * True as soon as one matching view is shown, so text duplicated in a hidden page does not
	 * count.
	 */
	static boolean shows(String text) {
		for (View v : withText(text)) {
			if (v.isShown()) {
				return true;
			}
		}
		return false;
	}

	/** Taps the shown view of class cls that says text (a sub tab's label taps its tab). */
	static void tap(String text, Class<?> cls) {
		// Only the first shown view of the class is tapped; later matches are ignored.
		for (View v : withText(text)) {
			if (v.isShown() && cls.isInstance(v)) {
				// A Button takes the click itself, but a label such as a sub tab's TextView passes
				// it to its parent, the tab.
				if (v instanceof Button) {
					v.performClick();
				} else {
					((View) v.getParent()).performClick();
				}
				return;
			}
		}
		// Fails the test when nothing shown of that class says the text.
		throw new AssertionError("nothing says " + text);
	}

	/**
	 * Searches depth first and returns the first shown view of cls, or null. Hidden groups are
	 * still walked, but their children fail isShown.
	 */
	static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v) && v.isShown()) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void aFriendsNameCard() throws Exception {
		OnFriends.tapFriend(main, "Bob");
		click(R.id.checkcard);
		waitForWindow(4096);
		waitFor(() -> shows("Bob's Goods"), "Bob's card");
		// The string is the assertion message, so a failure names the text that is missing.
		for (String s : new String[] { "Bob", "9", "3", "Golden Harbor", "Vice president", "Tycoon", "12" }) {
			assertEquals(s, true, shows(s));
		}
		png("namecard-1-information");

		tap("Medals", TextView.class);
		final GridView medals = find(top(), GridView.class);
		waitFor(() -> medals.getChildCount() == 3, "the medals");
		// The second medal cell's second child is its label, expected to read Skill 2.
		assertEquals("Skill 2", ((TextView) ((ViewGroup) medals.getChildAt(1)).getChildAt(1)).getText().toString());
		png("namecard-2-medals");

		// The detail's club button shows his club.
		tap("Bob", TextView.class);
		tap("Club", Button.class);
		// The club button opens window 393, which shows the club's description.
		waitForWindow(393);
		waitFor(() -> shows("The harbor's shops, open every day."), "his club");
		png("namecard-3-club");
		// Closing the club window brings the name card back on top for the tabs that follow.
		PopupViewMgr.getInstance().closeTopWindow();

		tabs(top()).setCurrentTab(1);
		final ListView cars = find(top(), ListView.class);
		// The adapter counts three rows, two cars and a free place, and the wait also needs a
		// drawn row before the text checks.
		waitFor(() -> cars.getAdapter().getCount() == 3 && cars.getChildCount() > 0, "his cars and a free place");
		assertEquals(true, shows("City sedan"));
		assertEquals(true, shows("Sports coupe"));
		png("namecard-4-cars");

		tabs(top()).setCurrentTab(2);
		final ScrollLayout secretaries = find(top(), ScrollLayout.class);
		// The secretaries page holds one child per secretary, two here.
		waitFor(() -> secretaries.getChildCount() == 2, "his secretaries");
		png("namecard-5-secretary");

		// Last, as it closes the other windows: the detail's mail button writes to Bob.
		tabs(top()).setCurrentTab(0);
		tap("Mail", Button.class);
		waitForWindow(12);
		// The mail window opens with the card's player already filled in as the receiver.
		assertEquals("Bob", text(R.id.mailWriteReceiverET));
		png("namecard-6-mail");
	}
}
