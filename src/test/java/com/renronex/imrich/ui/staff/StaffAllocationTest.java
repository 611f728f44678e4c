/*
 * Walks the staff screens through the StaffScreens helpers. The first test opens the staff view,
 * taps a member to get her info window (81), deploys her from its control tab through the post
 * window (12565), then shows the shop staff group and sets them idle. The second test edits the
 * StaffUI.StaffInfo reply into a refused one and checks that the control tab's taps open neither
 * 12565 nor 12562.
 */
package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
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
 * The appointments job as far as it is in the build: an idle staff member deployed to a post from
 * the control tab of her info window, and shop staff set idle from the staff list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffAllocationTest {
	@After
	public void tearDown() {
		// Runs after every test, failed ones included.
		OnMain.leave(main);
	}

	@Test
	public void anIdleStaffMemberDeployedAndShopStaffSetIdle() throws Exception {
		View staff = openStaffView().getView();
		// Row 1 of the shown group is the idle member, whose name the info window must then show.
		clickRow(((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView(), 1);
		View info = shown(81).getView();
		// shown(81) returns once the window is up; the name is waited for on its own.
		waitFor(() -> "Bella Hart".equals(((TextView) info.findViewById(R.id.staffInfoNameTV)).getText().toString()), "her info");
		((TabHost) info).setCurrentTab(2);
		png("staff-appoint-1-control");
		click(info, R.id.IV1);

		View deploy = shown(12565).getView();
		waitFor(() -> rows(deploy, R.id.list) == 2, "the posts");
		ListView posts = ((ListViewFixedStyle) deploy.findViewById(R.id.list)).getContentListView();
		waitFor(() -> posts.getChildCount() == 2, "the posts shown");
		View row = posts.getChildAt(1);
		RadioButton post = null;
		// The radio button is found by type among the row's direct children. If there are several,
		// the last one is kept.
		for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
			if (((ViewGroup) row).getChildAt(i) instanceof RadioButton) {
				post = (RadioButton) ((ViewGroup) row).getChildAt(i);
			}
		}
		// Checked and then clicked, so both the button's state and its click handler carry the
		// choice.
		post.setChecked(true);
		click(post);
		png("staff-appoint-2-deploy");
		click(deploy, R.id.OkBtn);
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(12565), "the deployment");
		PopupViewMgr.getInstance().closeWindowById(81);

		// Group "-2" is the one whose shop buttons and single shop-staff row the next waits
		// expect.
		StaffGroupsTest.clickGroup(staff, "-2");
		waitFor(() -> staff.findViewById(R.id.staffShopBtnRL).getVisibility() == View.VISIBLE, "the shop staff's buttons");
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 1, "the staff in shops");
		title(staff, R.id.curSelStaffGroupLVFS, 4);
		png("staff-appoint-3-shop-staff");
		click(staff, R.id.staffShopToFreeBtn);
		// The group has one row, so the toast counts 1.
		waitFor(() -> "1 staff set idle.".equals(toast()), "the staff set idle");
		assertFalse(PopupViewMgr.getInstance().isShowing(12565));
	}

	/** With no info (its reply refused), the control tab's deploy and group taps do nothing. */
	@Test
	public void withoutTheStaffInfoDeployAndGroupDoNothing() throws Exception {
		// The edit puts flag 0 and an empty message at the start of the StaffInfo reply, which the
		// info window takes as refused.
		View staff = openStaffView("\"StaffUI.StaffInfo\": {", "\"StaffUI.StaffInfo\": {\"flag\": 0, \"message\": {\"-1\": []},").getView();
		clickRow(((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView(), 0);
		View info = shown(81).getView();
		AppDriver.settle(); // the refused info
		((TabHost) info).setCurrentTab(2);
		click(info, R.id.IV1);
		click(info, R.id.imageView2);
		assertTrue(PopupViewMgr.getInstance().isShowing(81));
		assertFalse(PopupViewMgr.getInstance().isShowing(12565));
		assertFalse(PopupViewMgr.getInstance().isShowing(12562));
	}
}
