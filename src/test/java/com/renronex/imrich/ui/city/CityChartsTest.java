/*
 * Walks the rankings window, opened from the city window, through its four tabs. For each list it
 * checks which names or values appear and in what order, and it saves a screenshot of each. Each
 * tab page holds a ListViewFixedStyle whose inner ListView carries the rows. The company and club
 * tabs reuse one list per tab and reload it when a list button is clicked, so the test waits for
 * the new rows before reading them.
 */
package com.renronex.imrich.ui.city;

import static com.renronex.imrich.ui.city.OnCity.texts;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.city.OnCity.waitForRows;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;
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

/** The rankings (CityChartsView, window 33) from the city window's rankings button: each tab and each list of the company and club tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityChartsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	/**
	 * page is the tab page's id; the inner ListView is what OnCity.texts and waitForRows read.
	 */
	private ListView list(int page) {
		return ((ListViewFixedStyle) top().findViewById(page).findViewById(R.id.commonchartsListLVFS)).getContentListView();
	}

	@Test
	public void eachRanking() throws Exception {
		// Main-menu button 10 opens the city window (40), whose rankings button opens window 33.
		OnMain.button(main, 10).performClick();
		waitForWindow(40);
		top().findViewById(R.id.city_ranking_list).performClick();
		waitForWindow(33);
		ListView companies = list(R.id.companychartsTab);
		waitForRows(companies, 3);
		assertEquals(Arrays.asList("Rival", "Marta", "Tester"), texts(companies, R.id.chairmanTV));
		AppDriver.png(main, "city-charts-1-level");

		// the company tab's other lists
		int[] lists = { R.id.companyIncome, R.id.companyOperate, R.id.companyCar, R.id.companyBuilding };
		// Each row of firsts is the chairman order that the list at the same index in lists must
		// show, and its length is the row count waited for: the operation list, for example, has
		// two rows.
		String[][] firsts = { { "Marta", "Tester", "Rival" }, { "Tester", "Rival" }, { "Rival", "Marta" }, { "Marta", "Rival", "Tester" } };
		String[] names = { "income", "operation", "cars", "company-buildings" };
		for (int i = 0; i < lists.length; i++) {
			top().findViewById(lists[i]).performClick();
			waitForRows(companies, firsts[i].length);
			assertEquals(Arrays.asList(firsts[i]), texts(companies, R.id.chairmanTV));
			// Screenshots are numbered from 2, after the level ranking's first.
			AppDriver.png(main, "city-charts-" + (i + 2) + "-" + names[i]);
		}

		// the club tab: clubs, brands, buildings, areas
		OnCity.tabs().setCurrentTab(1);
		ListView clubs = list(R.id.clubchartsTab);
		waitForRows(clubs, 2);
		assertEquals(Arrays.asList("Harbour Club", "Night Owls"), texts(clubs, R.id.chairmanTV));
		AppDriver.png(main, "city-charts-6-clubs");
		int[] clubLists = { R.id.clubBrand, R.id.clubBuilding, R.id.clubArea };
		// Both club lists keep two rows, so a row count cannot show a reload; the wait compares
		// the coceralTV column with these values instead.
		String[][] values = { { "5", "3" }, { "42", "25" }, { "760,000", "410,000" } };
		for (int i = 0; i < clubLists.length; i++) {
			top().findViewById(clubLists[i]).performClick();
			// The lambda needs an effectively final copy of the loop index.
			final int n = i;
			waitFor(() -> texts(clubs, R.id.coceralTV).equals(Arrays.asList(values[n])), "the club list " + n);
		}
		AppDriver.png(main, "city-charts-7-club-areas");

		// the elite staff, one of another company's opened
		OnCity.tabs().setCurrentTab(2);
		ListView elite = list(R.id.elitechartsTab);
		waitForRows(elite, 2);
		assertEquals(Arrays.asList("Vera Stone", "Ann Lee"), texts(elite, R.id.chairmanTV));
		AppDriver.png(main, "city-charts-8-elite");
		// The first elite row opens the staff info window (108) for Vera Stone.
		elite.getChildAt(0).performClick();
		waitForWindow(108);
		waitFor(() -> ((TextView) top().findViewById(R.id.staffInfoNameTV)).getText().toString().equals("Vera Stone"), "the staff member's info");
		AppDriver.png(main, "city-charts-9-staff-info");
		// The staff window is closed so that top() is the rankings window again before the next
		// tab is chosen.
		PopupViewMgr.getInstance().closeTopWindow();

		// the contribution
		OnCity.tabs().setCurrentTab(3);
		ListView contribution = list(R.id.contributionTab);
		waitForRows(contribution, 2);
		// The contribution tab's amounts are read from the coceralTV column.
		assertEquals(Arrays.asList("56,000", "12,000"), texts(contribution, R.id.coceralTV));
		AppDriver.png(main, "city-charts-10-contribution");
	}
}
