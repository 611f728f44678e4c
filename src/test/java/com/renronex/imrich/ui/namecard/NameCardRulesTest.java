package com.renronex.imrich.ui.namecard;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.friend.OnFriends.string;
import static com.renronex.imrich.ui.friend.OnFriends.tabs;
import static com.renronex.imrich.ui.friend.OnFriends.waitForToast;
import static com.renronex.imrich.ui.namecard.NameCardTest.shows;
import static com.renronex.imrich.ui.namecard.NameCardTest.tap;
import static com.renronex.imrich.ui.namecard.NameCardTest.withText;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The name card's rules: opened with a list (id 12598: user id, sign, server id, as the charts
 * and the map open it) it has the information alone, and sign 1 hides the actions on the player;
 * its add button asks first and sends the card's nickname only when confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NameCardRulesTest {

	@Before
	public void setUp() throws Exception {
		MainScreen.open();
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	/** The card's add-friend button, shown or not. */
	private static ImageButton addButton() {
		ArrayList<View> found = new ArrayList<View>();
		addButtons(top(), found);
		return (ImageButton) found.get(0);
	}

	private static void addButtons(View v, ArrayList<View> found) {
		if (v instanceof ImageButton) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				addButtons(((ViewGroup) v).getChildAt(i), found);
			}
		}
	}

	/** Whether a button that says text is shown. */
	private static boolean buttonShown(String text) {
		for (View v : withText(text)) {
			if (v instanceof Button && v.isShown()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void openedWithAListTheCardHasTheInformationAloneAndNoActions() {
		ArrayList<Object> list = new ArrayList<Object>(Arrays.asList((Object) 10003, 1, 1));
		PopupViewMgr.getInstance().popupView(12598, OthersWindow.class, list, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		waitForWindow(12598);
		waitFor(() -> shows("Bob's Goods"), "Bob's card");
		assertEquals(1, tabs(top()).getTabWidget().getTabCount());
		assertTrue(shows("Golden Harbor"));
		assertFalse("club button", buttonShown(string(R.string.others_button_view_club)));
		assertFalse("mail button", buttonShown(string(R.string.others_button_mail)));
		assertEquals(View.INVISIBLE, addButton().getVisibility());
	}

	@Test
	public void theAddButtonAsksFirst() throws Exception {
		PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, 10003, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		waitForWindow(4096);
		waitFor(() -> shows("Bob's Goods"), "Bob's card");
		addButton().performClick();
		assertTrue(PopupViewMgr.getInstance().checkTop(0));
		tap(string(R.string.friend_type_tag_cancel), Button.class);
		assertTrue(PopupViewMgr.getInstance().checkTop(4096));
		waitFor(() -> true, "");
		assertEquals(null, Client.getInstance().addInfo);

		addButton().performClick();
		tap(string(R.string.friend_type_tag_ok), Button.class);
		// The stand-in knows Bob as a friend already and refuses him, by the name sent.
		waitForToast("Message 130003001 Bob");
		assertTrue(PopupViewMgr.getInstance().checkTop(4096));
	}
}
