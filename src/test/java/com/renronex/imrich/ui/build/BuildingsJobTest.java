/*
 * Walks one buildings job for a level 12 player in Robolectric with native graphics, saving
 * screenshots through AppDriver.png. The build window (144) lists public and cooperative buildings
 * on two tabs. A public building opens in its window (145), is upgraded through a confirmation,
 * then removed through the removal question (4901). After that only the build window remains, and
 * its list reloads.
 */
package com.renronex.imrich.ui.build;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.OnMain.withText;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: the main menu's build window lists the player's buildings, public and cooperative; one is
 * opened, upgraded and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuildingsJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"");
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/**
	 * Joins the texts of each laid out child row, with a space after each; only rows currently on
	 * screen count, so callers wait for the child count first.
	 */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			sb.append(texts(list.getChildAt(i))).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void theBuildWindowListsTheBuildingsAndOneIsOpenedUpgradedAndRemoved() throws Exception {
		OnMain.button(main, 8).performClick();
		waitFor(() -> mgr.isShowing(144), "the build window");
		ListView pub = ((ListViewFixedStyle) main.findViewById(R.id.myBuild_public)).getContentListView();
		waitFor(() -> pub.getChildCount() == 2, "the two public buildings");
		// Each row's text gives the building name and its type on two lines, joined by a newline.
		assertTrue(rows(pub), rows(pub).contains("Harbour Tower\nOffice tower") && rows(pub).contains("Grand Hotel\nHotel"));
		System.out.println("screen: " + AppDriver.png(main, "buildings-list") + "  " + rows(pub));

		// The TabHost is taken three parents above the tab widget's id, so a change in that
		// nesting breaks the cast.
		TabHost tabs = (TabHost) main.findViewById(R.id.buildlistTab).getParent().getParent().getParent();
		tabs.setCurrentTab(1);
		ListView com = ((ListViewFixedStyle) main.findViewById(R.id.myBuild)).getContentListView();
		waitFor(() -> com.getChildCount() == 2, "the two cooperative buildings");
		assertTrue(rows(com), rows(com).contains("North School\nSchool") && rows(com).contains("20/50"));
		System.out.println("screen: " + AppDriver.png(main, "buildings-cooperative") + "  " + rows(com));

		tabs.setCurrentTab(0);
		// Switching back lays out the public list again; waiting for its two rows keeps
		// getChildAt(0) from being null.
		waitFor(() -> pub.getChildCount() == 2, "the public buildings again");
		pub.performItemClick(pub.getChildAt(0), 0, 0);
		waitFor(() -> mgr.isShowing(145), "the building's window");
		View info = main.findViewById(android.R.id.content);
		waitFor(() -> texts(info).contains("Managers Anna Lee, Ben Wu"), "the building's managers");
		assertTrue(texts(info).toString(), texts(info).contains("Level 3/5"));
		// Waits for the loaded building info to be Harbour Tower's, id 501, not only for its text.
		waitFor(() -> Client.getInstance().buildMessageInfo.BuildInfo.BuildingId == 501, "Harbour Tower");
		System.out.println("screen: " + AppDriver.png(main, "buildings-info") + "  " + texts(info));

		String ok = main.getString(R.string.Interactive_Secretary_Ok);
		withText(info, "Upgrade").performClick();
		waitFor(() -> withText(info, ok) != null, "the upgrade's question");
		System.out.println("screen: " + AppDriver.png(main, "buildings-upgrade") + "  " + texts(info));
		// The reply to the upgrade replaces buildMessageInfo, so reference inequality with this
		// object shows it arrived; checkTop then requires window 145 back on top.
		Object before = Client.getInstance().buildMessageInfo;
		withText(info, ok).performClick();
		waitFor(() -> Client.getInstance().buildMessageInfo != before && mgr.checkTop(145), "the building loaded and shown again");

		withText(info, "Remove").performClick();
		waitFor(() -> mgr.isShowing(4901), "the removal's question");
		System.out.println("screen: " + AppDriver.png(main, "buildings-remove") + "  " + texts(info));
		main.findViewById(R.id.institute_remove_bnt).performClick();
		// The removal is confirmed by its toast; then the building window and the question must
		// both be closed while the build window stays.
		waitFor(() -> "The building is removed".equals(ShadowToast.getTextOfLatestToast()), "the building removed");
		assertFalse(mgr.isShowing(145));
		assertFalse(mgr.isShowing(4901));
		assertTrue(mgr.isShowing(144));
		// The list is requested again after the removal, and must show two rows and be visible.
		waitFor(() -> pub.getChildCount() == 2, "the list loaded again");
		assertEquals(View.VISIBLE, pub.getVisibility());
	}
}
