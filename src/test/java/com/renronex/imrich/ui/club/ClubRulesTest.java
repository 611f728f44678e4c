package com.renronex.imrich.ui.club;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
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
 * The rules under the club windows: the details' buttons by rank and level, the trademark table's
 * order, the account's texts, the recruiting percentage. The player is a vice-president of a club
 * of level 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ClubRulesTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = ClubMenuPart.openMain("12", "${MemberStatus:-2}", "3", "\"Level\": 5, \"PresidentId\"", "\"Level\": 4, \"PresidentId\"",
				"\"UserType\": 1, \"Number\"", "\"UserType\": 2, \"Number\"");
	}

	@After
	public void tearDown() {
		ClubMenuPart.leave();
	}

	private View waiting() {
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	private static String cell(ListView rows, int row, int column) {
		return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	private static String column(ListView rows, int column) {
		String[] cells = new String[rows.getChildCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = cell(rows, i, column);
		}
		return Arrays.toString(cells);
	}

	/** Only the president renames; a vice-president sees the account, and areas are named from level 5. */
	@Test
	public void theDetailsButtonsFollowTheRankAndLevel() {
		new ClubMenuPart().brandButton();
		waitFor(() -> Client.getInstance().MyClubInfo != null && !waiting().isShown(), "the club's details");
		assertEquals(View.INVISIBLE, main.findViewById(R.id.renameBtn).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.clubSponsor).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.accoutDetail).getVisibility());
	}

	/**
	 * A click on a sortable title orders the table by it; one flag, shared by every title, turns
	 * at each click, so the order of a column depends on the clicks before it.
	 */
	@Test
	public void theTrademarkTableIsOrderedByTheTitleClicked() {
		ArrayList<Integer> brand = new ArrayList<Integer>(Arrays.asList(22, 2));
		PopupViewMgr.getInstance().popupView(377, ClubTrademarkCompete.class, brand, Global.panelWidth, Global.panelHeight, 0, true,
				true, false);
		ListViewFixedStyle table = (ListViewFixedStyle) main.findViewById(R.id.list);
		ListView rows = table.getContentListView();
		ViewGroup titles = (ViewGroup) table.getChildAt(0);
		waitFor(() -> rows.getChildCount() == 3 && !waiting().isShown(), "the competitors");
		assertEquals("[LV4, LV2, LV3]", column(rows, 1));
		titles.getChildAt(1).performClick();
		waitFor(() -> !rows.isLayoutRequested(), "the table ordered");
		assertEquals("[LV4, LV3, LV2]", column(rows, 1));
		titles.getChildAt(1).performClick();
		waitFor(() -> !rows.isLayoutRequested(), "the table ordered");
		assertEquals("[LV2, LV3, LV4]", column(rows, 1));
		titles.getChildAt(3).performClick();
		waitFor(() -> !rows.isLayoutRequested(), "the table ordered");
		assertEquals("[12, 9, 3]", column(rows, 3));
		// the rank column does not sort, but turns the flag all the same
		titles.getChildAt(0).performClick();
		titles.getChildAt(4).performClick();
		waitFor(() -> !rows.isLayoutRequested(), "the table ordered");
		assertEquals("[6.5%, 4.5%, 3.0%]", column(rows, 4));
	}

	/** Each record tells its event with the words it takes: a member and an area, or the sum alone. */
	@Test
	public void theAccountsRecordsAreToldByTheirEvent() {
		PopupViewMgr.getInstance().popupView(384, ClubAccount.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
		ListView rows = (ListView) main.findViewById(R.id.list);
		waitFor(() -> rows.getChildCount() == 3 && !waiting().isShown(), "the account's records");
		String area1 = LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area1", null, null);
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_1, new String[] { "Lin", "2", "120000" }),
				text(rows, 0, R.id.tv3));
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_7, new String[] { "Tester", area1, "100000" }),
				text(rows, 1, R.id.tv3));
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_3, new String[] { "20000" }),
				text(rows, 2, R.id.tv3));
		assertEquals(LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_account_type_7", null, null), text(rows, 1, R.id.tv2));
	}

	private static String text(ListView rows, int row, int id) {
		return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** The recruiting countdown's percentage: two decimals and no leading zero. */
	@Test
	public void theRecruitingShareHasTwoDecimals() {
		assertEquals("25.00%", ClubFsend.myPercent(30, 120));
		assertEquals(".25%", ClubFsend.myPercent(1, 400));
	}
}
