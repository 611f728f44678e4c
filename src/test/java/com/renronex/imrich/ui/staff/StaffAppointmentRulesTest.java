/*
 * Checks the appointment list window, reached from a building's holder (6401) or from the business
 * school (under its layout id), on a main screen that BuildingsPart opens. post walks build
 * button, loaded public list, tab, building row and holder name, then waits for the list to show
 * the expected count; choice reads one row's check box. The tests check which boxes are enabled
 * and ticked, the main button's text, the headhunt button's visibility, and the prompts shown
 * before any request.
 */
package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.withText;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.texts;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.build.BuildingsPart;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules of the common appointment list: who may take a post that is taken and one that is
 * free, a list with nobody in it, and the gold a headhunt for a company building costs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StaffAppointmentRulesTest {
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = BuildingsPart.openMain("12");
		// Fetched after openMain, so it is the instance for the screen just opened.
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		BuildingsPart.leave();
	}

	/** The list of the post held by holder in building row of the build window's tab. */
	private View post(int tab, int row, String holder, int rows) {
		BuildingsPart.buildButton();
		waitFor(() -> mgr.isShowing(144), "the build window");
		// the public list's request is out till its reply: the waiting view lets no tab be tapped before
		ListView pub = ((ListViewFixedStyle) main.findViewById(R.id.myBuild_public)).getContentListView();
		waitFor(() -> pub.getChildCount() == 2, "the public buildings");
		((TabHost) main.findViewById(R.id.buildlistTab).getParent().getParent().getParent()).setCurrentTab(tab);
		ListView buildings = ((ListViewFixedStyle) main.findViewById(tab == 0 ? R.id.myBuild_public : R.id.myBuild)).getContentListView();
		waitFor(() -> buildings.getChildCount() == 2, "the buildings");
		clickRow(buildings, row);
		View building = shown(145).getView();
		waitFor(() -> withText(building, holder) != null, "the managers");
		// Tapping the holder's name opens the list as window 6401.
		click(withText(building, holder));
		return listed(6401, rows);
	}

	/**
	 * Waits until both the adapter count and the shown children equal rows, so choice can read any
	 * row from 0 to rows − 1.
	 */
	private static View listed(int id, int rows) {
		View list = shown(id).getView();
		ListView staff = (ListView) list.findViewById(R.id.listView1);
		waitFor(() -> staff.getAdapter().getCount() == rows && staff.getChildCount() == rows, rows + " staff listed");
		return list;
	}

	private static CheckBox choice(View list, int row) {
		return (CheckBox) ((ListView) list.findViewById(R.id.listView1)).getChildAt(row).findViewById(R.id.checkBox1);
	}

	/**
	 * Anna Lee holds the post: she is row 0 with her box disabled. Row 1 starts ticked and row 2
	 * is unfit and disabled. Ticking row 3 unticks row 1, so one choice at a time.
	 */
	@Test
	public void aTakenPostsHolderIsListedOnceAndNeitherHeNorTheUnfitCanTakeIt() {
		View list = post(0, 0, "Anna Lee", 4);
		ListView staff = (ListView) list.findViewById(R.id.listView1);
		assertEquals("Anna Lee", texts(staff.getChildAt(0)).get(0));
		assertEquals("Adam Reed", texts(staff.getChildAt(3)).get(0));
		assertFalse("the holder", choice(list, 0).isEnabled());
		assertTrue(choice(list, 1).isEnabled() && choice(list, 1).isChecked());
		assertFalse("unfit", choice(list, 2).isEnabled());
		assertEquals("Replace", ((Button) list.findViewById(R.id.button3)).getText().toString());
		assertEquals("no headhunt for an office tower", View.GONE, list.findViewById(R.id.button1).getVisibility());
		assertEquals("what the post needs", 1, ((LinearLayout) list.findViewById(R.id.linearLayout1)).getChildCount());

		click(choice(list, 3));
		assertTrue(choice(list, 3).isChecked());
		assertFalse(choice(list, 1).isChecked());
	}

	@Test
	public void aFreePostTakesAnyoneListedAndTheBusinessSchoolsAppointmentClosesOnItsReply() {
		mgr.popupView(6144, BizroadWindow.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, false);
		TabHost bizroad = (TabHost) shown(6144).getView();
		bizroad.setCurrentTab(1);
		waitFor(() -> withText(bizroad, "Appoint staff") != null, "the institute");
		click(withText(bizroad, "Appoint staff"));

		// The school's list opens under its layout id, which listed is given as the window id.
		View list = listed(R.layout.bizroad_constitute_view, 2);
		assertTrue(choice(list, 0).isChecked());
		assertTrue("an unfit one may take a free post", choice(list, 1).isEnabled());
		assertEquals("Appoint", ((Button) list.findViewById(R.id.button3)).getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.button1).getVisibility());
		click(choice(list, 1));
		click(list, R.id.button3);
		// The list window closes once its reply comes, while the school window 6144 stays open.
		waitFor(() -> !mgr.isShowing(R.layout.bizroad_constitute_view), "SchoolUI.SchoolCommission answered");
		assertTrue(mgr.isShowing(6144));
	}

	/**
	 * Chen Ma's post lists nobody, so the main button asks to recruit. Cancel opens nothing;
	 * Recruit opens the staff window (80) on tab 1.
	 */
	@Test
	public void nobodyToAppointAsksToRecruitAndRecruitingOpensTheStaffWindowsRecruitment() {
		View list = post(0, 1, "Chen Ma", 0);
		click(list, R.id.button3);
		View root = main.findViewById(android.R.id.content);
		assertNotNull(withText(root, "No staff can take this post. Recruit some?"));
		click(withText(root, "Cancel"));
		assertFalse(mgr.isShowing(80));

		click(list, R.id.button3);
		click(withText(root, "Recruit"));
		assertEquals(1, ((TabHost) shown(80).getView()).getCurrentTab());
	}

	/**
	 * Dora Kim holds a post in a company building (tab 1), where the headhunt button shows. With
	 * too little gold the tap only shows the message, and 6401 stays open.
	 */
	@Test
	public void aCompanyBuildingsHeadhuntCosts3000GoldAndTooLittleGoldStopsItBeforeItIsAskedFor() {
		View list = post(1, 0, "Dora Kim", 2);
		View hunt = list.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, hunt.getVisibility());
		click(hunt);
		assertNotNull(withText(main.findViewById(android.R.id.content), "Not enough gold: 3,000 gold is needed."));
		assertTrue("nothing asked: the list stays", mgr.isShowing(6401));
	}
}
