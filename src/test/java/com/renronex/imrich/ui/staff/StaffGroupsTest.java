package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.info.StaffGroupInfo;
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
 * The groups job: a group made and renamed (the server refuses an empty name), a staff member moved
 * into a group, and one taken out of a group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffGroupsTest {
	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/** The position of the group whose key is key in the staff window's group list; -1 if none. */
	static int groupAt(ListView groups, String key) {
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			if (((StaffGroupInfo.tagGroup) groups.getAdapter().getItem(i)).getKey().equals(key)) {
				return i;
			}
		}
		return -1;
	}

	/** Clicks the group whose key is key in the staff window's group list, once it is listed and no list is loading. */
	static void clickGroup(View staff, String key) {
		AppDriver.settle(); // a list reloading comes in before the group is picked
		ListView groups = (ListView) staff.findViewById(R.id.staffGroupLV);
		waitFor(() -> groupAt(groups, key) >= 0, "group " + key);
		int pos = groupAt(groups, key);
		groups.setSelection(pos);
		waitFor(() -> groups.getFirstVisiblePosition() <= pos && groups.getLastVisiblePosition() >= pos, "group " + key + " shown");
		groups.performItemClick(groups.getChildAt(pos - groups.getFirstVisiblePosition()), pos, pos);
		idle();
	}

	static boolean hasGroup(View staff, String name) {
		ListView groups = (ListView) staff.findViewById(R.id.staffGroupLV);
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			if (name.equals(String.valueOf(groups.getAdapter().getItem(i)))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aGroupMadeRenamedAndStaffMovedInAndOut() throws Exception {
		View staff = openStaffView().getView();

		// make a group
		clickGroup(staff, "0");
		((EditText) staff.findViewById(R.id.groupED)).setText("Sales team");
		png("staff-groups-1-new");
		click(staff, R.id.staffCreateGroupBtn);
		waitFor(() -> hasGroup(staff, "Sales team"), "the new group");
		ListView groupList = (ListView) staff.findViewById(R.id.staffGroupLV);
		groupList.setSelection(groupList.getAdapter().getCount() - 1);
		png("staff-groups-2-made");

		// rename a group: an empty name first
		clickGroup(staff, "1");
		click(staff, R.id.staffGroupRename);
		View rename = shown(12564).getView();
		click(rename, R.id.confirmBtn);
		waitFor(() -> "A group name cannot be empty.".equals(toast()), "the refusal");
		((EditText) rename.findViewById(R.id.renameEd)).setText("Late shift");
		png("staff-groups-3-rename");
		click(rename, R.id.confirmBtn);
		waitFor(() -> "Group renamed.".equals(toast()) && hasGroup(staff, "Late shift"), "the renamed group");
		assertFalse(PopupViewMgr.getInstance().isShowing(12564));

		// move a staff member into the renamed group, from his info window
		clickGroup(staff, "-7");
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 3, "all the staff");
		clickRow(((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView(), 0);
		View info = shown(81).getView();
		waitFor(() -> "Adam Reed".equals(((android.widget.TextView) info.findViewById(R.id.staffInfoNameTV)).getText().toString()), "his info");
		((TabHost) info).setCurrentTab(2);
		idle();
		click(info, R.id.imageView2);
		View groups = shown(12562).getView();
		waitFor(() -> "Late shift".equals(((android.widget.TextView) groups.findViewById(R.id.checkboxTV1)).getText().toString()), "the groups");
		click(groups, R.id.checkbox3);
		click(groups, R.id.createBtn);
		shown(12563);
		png("staff-groups-4-new-group-dialog");
		PopupViewMgr.getInstance().closeWindowById(12563);
		click(groups, R.id.checkbox1);
		png("staff-groups-5-move");
		click(groups, R.id.groupStrBtn);
		waitFor(() -> "1 staff moved to Late shift.".equals(toast()), "the move");
		PopupViewMgr.getInstance().closeWindowById(12562);
		PopupViewMgr.getInstance().closeWindowById(81);

		// take a staff member out of a group
		clickGroup(staff, "1");
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 1, "the group's staff");
		ListView list = ((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();
		waitFor(() -> list.getChildCount() == 1, "the group's staff shown");
		click(list.getChildAt(0).findViewById(R.id.staffListCellSelCB));
		click(staff, R.id.staffDelGroup);
		waitFor(() -> "1 staff left the group.".equals(toast()), "the removal");
	}
}
