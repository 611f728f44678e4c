/*
 * Replaces a building's manager and checks that the staff list shows the new post, in one
 * Robolectric test on a landscape 800×480 screen. The test opens the building from the public list
 * of the build window, then opens the appointment list from the current manager's name. It then
 * presses the list's action button and waits until the building is loaded again, before it reads
 * the staff window's row for the new post.
 */
package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.texts;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a building's manager replaced through the common appointment list, opened from the
 * building's window as the build window opens it; the staff list then shows the new manager's post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffAppointmentTest {
	@After
	public void tearDown() {
		// The static main set in the test is handed back here, so the next test starts from a
		// fresh screen.
		OnMain.leave(main);
	}

	@Test
	public void aBuildingsManagerIsReplacedAndTheStaffListShowsTheNewPost() throws Exception {
		// The replies the app loads have their user level changed from 5 to 12 before the main
		// screen opens.
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"");
		PopupViewMgr mgr = PopupViewMgr.getInstance();
		click(OnMain.button(main, 8));
		ListView pub = ((ListViewFixedStyle) main.findViewById(R.id.myBuild_public)).getContentListView();
		clickRow(pub, 0);
		View building = shown(145).getView();
		waitFor(() -> OnMain.withText(building, "Anna Lee") != null, "Harbour Tower's managers");
		// The reference is kept so that a reload can be told apart by identity, since the wait
		// below only sees a new object.
		Object before = Client.getInstance().buildMessageInfo;
		click(OnMain.withText(building, "Anna Lee"));

		View list = shown(6401).getView();
		ListView staff = (ListView) list.findViewById(R.id.listView1);
		// A count of four means both pages have been added to the adapter, not only the first.
		waitFor(() -> staff.getAdapter().getCount() == 4, "both pages of the staff who may take the post");
		Button appoint = (Button) list.findViewById(R.id.button3);
		assertEquals("Replace", appoint.getText().toString());
		png("staff-appoint-4-building-post");
		click(appoint);
		// All three must hold: the list closed, a new building info object arrived, and window 145
		// is on top again.
		waitFor(() -> !mgr.isShowing(6401) && Client.getInstance().buildMessageInfo != before && mgr.checkTop(145),
				"the building loaded and shown again");
		png("staff-appoint-5-replaced");

		click(OnMain.button(main, 2));
		View staffView = shown(80).getView();
		waitFor(() -> rows(staffView, R.id.curSelStaffGroupLVFS) == 3, "the staff list");
		ListView all = ((ListViewFixedStyle) staffView.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();
		// The adapter count alone doesn't mean the rows are laid out, so the second wait keeps
		// getChildAt(1) from returning null.
		waitFor(() -> all.getChildCount() == 3, "the staff shown");
		// The row's own texts are the failure message, so a miss shows what the row said instead.
		assertTrue(texts(all.getChildAt(1)).toString(), texts(all.getChildAt(1)).contains("Harbour Tower\nOffice tower"));
		png("staff-appoint-6-new-post");
	}
}
