package com.renronex.imrich.ui.build;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.OnMain.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules under the buildings job: whose building opens where, and the removal's question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BuildingsRulesTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@After
	public void tearDown() {
		BuildingsPart.leave();
	}

	private void open(String level) throws Exception {
		main = BuildingsPart.openMain(level);
		mgr = PopupViewMgr.getInstance();
	}

	private View content() {
		return main.findViewById(android.R.id.content);
	}

	/**
	 * The player's own building opens in window 145 and another player's in 4912, read only; a
	 * building opened from the list has a back button to it, one opened from elsewhere does not.
	 * In another player's area the building is asked for on that player's map.
	 */
	@Test
	public void ownAndOthersBuildingsOpenInTheirWindows() throws Exception {
		open("12");
		BuildHandler.sendRequestBuildingInfo(502, false);
		waitFor(() -> mgr.isShowing(145) && texts(content()).contains("Managers Chen Ma"), "the hotel");
		assertTrue(BuildHandler.isMy);
		assertEquals(1, MainScreen.iconButtons(content()).size());
		assertTrue(withText(content(), "Upgrade").isShown());

		mgr.closeWindowById(145);
		// In another player's area (on the map of a per-area player) it is asked through PerMapUI.Call.
		Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(7);
		MapConfig.enterarea = 10005;
		BuildHandler.fhBtn = true;
		BuildHandler.sendRequestBuildingInfo(601, true);
		waitFor(() -> mgr.isShowing(4912) && texts(content()).contains("Rival Corp"), "the rival's plaza");
		assertFalse(BuildHandler.isMy);
		assertFalse(BuildHandler.fhBtn);
		assertNull(withText(content(), "Upgrade"));
		assertEquals(2, MainScreen.iconButtons(content()).size());
	}

	/** A cooperative building's removal says what staff and land go with it (numbers in the text). */
	@Test
	public void removingACooperativeBuildingTellsTheStaffAndLandItTakes() throws Exception {
		open("12");
		BuildingsPart.buildButton();
		waitFor(() -> mgr.isShowing(144), "the build window");
		// the public list's request is out till its reply: the waiting view lets no tab be tapped before
		ListView pub = ((ListViewFixedStyle) main.findViewById(R.id.myBuild_public)).getContentListView();
		waitFor(() -> pub.getChildCount() == 2, "the public buildings");
		TabHost tabs = (TabHost) main.findViewById(R.id.buildlistTab).getParent().getParent().getParent();
		tabs.setCurrentTab(1);
		ListView com = ((ListViewFixedStyle) main.findViewById(R.id.myBuild)).getContentListView();
		waitFor(() -> com.getChildCount() == 2, "the cooperative buildings");
		com.performItemClick(com.getChildAt(0), 0, 0);
		waitFor(() -> mgr.isShowing(145) && texts(content()).contains("Staff added 20/50"), "the school");
		withText(content(), "Remove").performClick();
		waitFor(() -> mgr.isShowing(4901), "the removal's question");
		assertEquals("Remove this building? Its 20 staff and 2 land added go with it.",
				((TextView) main.findViewById(R.id.menager_text)).getText().toString());
		main.findViewById(R.id.institute_cancel_bnt).performClick();
		assertFalse(mgr.isShowing(4901));
		assertTrue(mgr.isShowing(145));
		assertEquals(503, Client.getInstance().buildMessageInfo.BuildInfo.BuildingId);
	}
}
