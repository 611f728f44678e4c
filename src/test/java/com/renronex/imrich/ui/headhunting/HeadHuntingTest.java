/*
 * Drives a headhunting session on the main screen and checks the hire end to end. The main screen
 * is opened with userlevel 20 in place of 5 and stored in the shared StaffScreens.main field. The
 * test then opens the hunting window, runs a hunt from its popup, picks the first of two
 * candidates and hires them. It confirms the prompt to identify the new staff and checks that the
 * identify window lists that person. Each step waits for its view before taking a screenshot,
 * because replies arrive after the clicks.
 */
package com.renronex.imrich.ui.headhunting;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertEquals;
import static com.renronex.imrich.ui.OnMain.withText;

import android.view.View;

import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.staff.StaffScreens;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The headhunting job: a hunt from the main menu's headhunting center, and a candidate hired. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadHuntingTest {
	@After
	public void tearDown() {
		// Closes the screen kept in the static StaffScreens.main field, so the next test starts
		// from its own main screen.
		OnMain.leave(main);
	}

	@Test
	public void aHuntFindsCandidatesAndOneIsHired() throws Exception {
		// the headhunting button opens at level 20
		StaffScreens.main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"");
		click(OnMain.button(main, 9));
		View hunting = shown(12288).getView();
		// The price label reading 50 shows that the center's data has arrived, so the screenshot
		// is not of an empty window.
		waitFor(() -> "50".equals(((android.widget.TextView) hunting.findViewById(R.id.act1TV)).getText().toString()), "what the hunts cost");
		png("headhunting-1-center");

		click(hunting, R.id.act1IV);
		// The popup root is taken once and searched again later for the Hunt button, the hire
		// prompt and its OK button.
		View root = PopupViewMgr.getInstance().getPopRootView();
		png("headhunting-2-hunt");
		click(withText(root, "Hunt"));
		// The hunt's result counts as arrived only when the candidate list holds exactly two rows.
		waitFor(() -> rows(hunting, R.id.curSelEmployeeRecrutLVFS) == 2, "the candidates");
		clickRow(((ListViewFixedStyle) hunting.findViewById(R.id.curSelEmployeeRecrutLVFS)).getContentListView(), 0);
		png("headhunting-3-candidates");

		click(hunting, R.id.curSelEmployeeRecrutBtn);
		waitFor(() -> withText(root, "1 hired. Identify them now?") != null, "the hire");
		png("headhunting-4-hired");
		// The OK button is found by its localized label, so the test does not depend on one
		// language's wording.
		click(withText(root, root.getContext().getString(R.string.language_type_tag_okbtn)));
		View identify = shown(82).getView();
		waitFor(() -> rows(identify, R.id.checkListLVFS) == 1 && OnMain.texts(identify).contains("Gus Hale"), "the new staff to identify");
		png("headhunting-5-identify");
		// The candidate list falls from two rows to none even though only one candidate was picked
		// and hired.
		assertEquals(0, rows(hunting, R.id.curSelEmployeeRecrutLVFS));
	}
}
