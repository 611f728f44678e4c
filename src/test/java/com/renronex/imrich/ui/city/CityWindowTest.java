/*
 * Opens the city window from the main menu and checks its investment center, its club member list
 * and a member's name card, saving a screenshot at each step. The investment tip is polled because
 * its text arrives after the kinds are drawn. The member list is checked first through its
 * adapter, then through its child views once they exist.
 */
package com.renronex.imrich.ui.city;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.find;
import static com.renronex.imrich.ui.city.OnCity.texts;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.city.OnCity.waitForRows;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The city window (CityView, window 40 of the main menu): the city's investment center, the club's members and a member's card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityWindowTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void theCityItsMembersAndAMembersCard() throws Exception {
		OnMain.button(main, 10).performClick();
		waitForWindow(40);
		GridView kinds = (GridView) top().findViewById(R.id.city_select);
		waitFor(() -> kinds.getChildCount() == 4, "the kinds of shop");
		assertEquals(Arrays.asList("Supermarkets", "Restaurants", "Hotels", "Cinemas"), texts(kinds, R.id.nameTxt));
		// At the start, only the supermarkets hold a share.
		assertEquals(Arrays.asList("12.5%", "0%", "0%", "0%"), texts(kinds, R.id.percentTxt));
		final TextView info = (TextView) top().findViewById(R.id.investment_tip);
		// Before any click, the tip shows the supermarkets' returns.
		waitFor(() -> info.getText().toString().contains("Your returns: 320,000"), "the returns of the supermarkets");
		AppDriver.png(main, "city-window-1-investment-center");

		// Position 1 is the restaurants; the title changes once the choice is handled.
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		waitFor(() -> ((TextView) top().findViewById(R.id.investment_title)).getText().toString().equals("Restaurants"), "the restaurants chosen");

		top().findViewById(R.id.city_guild).performClick();
		waitForWindow(35);
		ListView members = find(top(), ListView.class);
		// The adapter's count can be ready before the rows are laid out, hence the second wait, on
		// rows, below.
		waitFor(() -> members.getAdapter().getCount() == 3, "the members");
		AppDriver.png(main, "city-window-2-members");
		waitForRows(members, 3);
		assertEquals(Arrays.asList("Rival", "Marta", "Jonas"), texts(members, R.id.chairmanTV));
		AppDriver.png(main, "city-window-2-members");

		// The second member's portrait opens the name card window (4096).
		members.getChildAt(1).findViewById(R.id.headPortraitIV).performClick();
		waitForWindow(4096);
		assertTrue(PopupViewMgr.getInstance().checkTop(4096));
		// The card's data lands in Client.nameCardInfo, which is polled until it is set.
		waitFor(() -> Client.getInstance().nameCardInfo != null, "the member's card");
		AppDriver.png(main, "city-window-3-members-card");
	}
}
