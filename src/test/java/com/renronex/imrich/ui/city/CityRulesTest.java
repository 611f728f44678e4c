/*
 * Checks three rules behind the city windows, each from a narrow starting point. The rankings
 * window is popped up directly through PopupViewMgr, while the investment dialog and the club's
 * members are reached through OnCity.openCity. The rules are the lookup of the player's row in a
 * ranking, an investment that must buy at least one affordable share, and a name lookup that moves
 * one member to the top and marks that member.
 */
package com.renronex.imrich.ui.city;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.find;
import static com.renronex.imrich.ui.city.OnCity.openCity;
import static com.renronex.imrich.ui.city.OnCity.texts;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.city.OnCity.waitForRows;
import static com.renronex.imrich.ui.city.OnCity.waitForToast;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules under the city's jobs: the player's own rank, what an investment needs, finding a member by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityRulesTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	/** "My rank" finds the player's row only in a ranking that holds it. */
	@Test
	public void myRankOnlyWhereThePlayerIsRanked() throws Exception {
		// Window 33 is shown at screen size without going through the city window.
		PopupViewMgr.getInstance().popupView(33, CityChartsView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
		waitForWindow(33);
		ListView companies = ((ListViewFixedStyle) top().findViewById(R.id.companychartsTab).findViewById(R.id.commonchartsListLVFS)).getContentListView();
		waitForRows(companies, 3);
		// The cars list has two rows, and neither is the player's.
		top().findViewById(R.id.companyCar).performClick();
		waitForRows(companies, 2);
		top().findViewById(R.id.companychartsTab).findViewById(R.id.lookupBtn).performClick();
		// A lookup in a ranking that does not hold the player ends in this toast.
		waitForToast("You are not in this ranking");

		top().findViewById(R.id.companyBuilding).performClick();
		waitForRows(companies, 3);
		// the player's row (third) is the one marked
		assertTrue(companies.getChildAt(2).getBackground() != companies.getChildAt(0).getBackground());
		top().findViewById(R.id.companychartsTab).findViewById(R.id.lookupBtn).performClick();
		waitForRows(companies, 3);
		// The lookup keeps the list's order: the player stays third.
		assertEquals(Arrays.asList("Marta", "Rival", "Tester"), texts(companies, R.id.chairmanTV));
	}

	/** No share, or more than the company can pay for, is never sent. */
	@Test
	public void anInvestmentNeedsASharePaidFor() throws Exception {
		openCity();
		waitFor(() -> ((android.widget.TextView) top().findViewById(R.id.investment_tip)).getText().length() > 0, "the kind chosen");
		top().findViewById(R.id.city_investment_invest).performClick();
		waitForWindow(115);
		// 50,000: not one share of 100,000
		EditText shares = (EditText) top().findViewById(R.id.input_funds);
		// One share would cost 100,000, more than the funds, so the field falls back to 0.
		shares.setText("1");
		assertEquals("0", shares.getText().toString());
		top().findViewById(R.id.city_invest_confirmBtn).performClick();
		waitForToast("Invest one share or more");
		// The dialog stays open after the refused confirm.
		assertTrue(PopupViewMgr.getInstance().isShowing(115));
	}

	/** A member found by name comes first and is chosen; a name that is no member's changes nothing. */
	@Test
	public void aMemberFoundByName() throws Exception {
		openCity();
		top().findViewById(R.id.city_guild).performClick();
		waitForWindow(35);
		final ListView members = find(top(), ListView.class);
		waitForRows(members, 3);
		// A name that matches no one is tried first, so the final order and marks show that it
		// changed nothing.
		for (String name : new String[] { "Nobody", "Jonas" }) {
			top().findViewById(R.id.city_members_lookup).performClick();
			waitForWindow(36);
			find(top(), EditText.class).setText(name);
			// The last button of the lookup window confirms the search and returns to the members
			// window (35).
			OnCity.buttons(top()).get(OnCity.buttons(top()).size() - 1).performClick();
			waitForWindow(35);
		}
		waitFor(() -> texts(members, R.id.chairmanTV).equals(Arrays.asList("Jonas", "Rival", "Marta")), "Jonas first");
		// Only the member found carries the check mark.
		assertEquals(Arrays.asList("\u2714", "", ""), texts(members, R.id.rankingschangeTV));
		top().findViewById(R.id.city_members_sure).performClick();
		// The confirm counts the marked members, which is one here.
		waitForToast("1 members chosen");
	}
}
