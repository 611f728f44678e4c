/*
 * Walks the staff window the way a player would: first it sorts by level, then it filters, opens
 * one member's info, identifies the unidentified member and dismisses an idle one. Each step waits
 * on list or window contents before it acts, because replies and layout come in after clicks. The
 * static main is set by openStaffView and released in tearDown, and png saves a screenshot at each
 * stage.
 */
package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.withText;

import android.view.View;
import android.widget.ListView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.components.pickview.WheelView;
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
 * The staff job: the staff window from the main menu, its list sorted and filtered, a staff
 * member's info, identifying one and dismissing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffListTest {
	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private static String firstName(View staff) {
		ListView list = ((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();
		StaffListInfo.tagStaffData first = (StaffListInfo.tagStaffData) list.getAdapter().getItem(0);
		// The null lets waits compare with "Carl Moss".equals(...) without failing while the list
		// is empty.
		return first == null ? null : first.Name; // null while the list is reloading
	}

	@Test
	public void theStaffListSortedFilteredOneStaffMemberIdentifiedAndOneDismissed() throws Exception {
		View staff = openStaffView().getView();
		// A direct assert works here because openStaffView has already waited for three rows.
		assertEquals("Adam Reed", firstName(staff));
		png("staff-1-list");

		// his skills, touched in the list
		ListView rows = ((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();
		// The rows must be laid out before getChildAt(0) can find the skill cell.
		waitFor(() -> rows.getChildCount() == 3, "the rows shown");
		long t = android.os.SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (5, 5) on the skill cell is enough to open window 98, as the
		// next line waits for.
		rows.getChildAt(0).findViewById(R.id.staffListCellSkillTL)
				.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		View skills = shown(98).getView();
		assertTrue(OnMain.texts(skills).contains("Sales"));
		png("staff-1-skills");
		PopupViewMgr.getInstance().closeWindowById(98);

		// sorted by level: the first click sorts the level column, the second turns its order
		title(staff, R.id.curSelStaffGroupLVFS, 1);
		// Lets the first sort finish before the second click, so the second acts on the sorted
		// list.
		AppDriver.settle();
		title(staff, R.id.curSelStaffGroupLVFS, 1);
		waitFor(() -> "Carl Moss".equals(firstName(staff)), "the list by rising level");

		// filtered: level 4 and up
		click(staff, R.id.advancedFilterBtn);
		View filter = shown(97).getView();
		// The first filter wheel is turned five rows up from where it starts, and then confirmed.
		turn((WheelView) filter.findViewById(R.id.staffListFilterWV1), 5);
		png("staff-2-filter");
		click(filter, R.id.staffListFilterSureBtn);
		// The filter leaves one row, so item 0 is the only match.
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 1, "the filtered list");
		assertEquals("Bella Hart", firstName(staff));
		png("staff-3-list-filtered");

		// a staff member's info
		clickRow(((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView(), 0);
		View info = shown(81).getView();
		// The explicit type witnesses let findViewById return a TextView without a cast.
		waitFor(() -> "Bella Hart".equals(StaffScreens.<StaffInfoView>window(81).getView().<android.widget.TextView>findViewById(R.id.staffInfoNameTV).getText().toString()), "her info");
		png("staff-4-info");
		PopupViewMgr.getInstance().closeWindowById(81);

		// identify the unidentified one
		StaffGroupsTest.clickGroup(staff, "-6");
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 1 && "Carl Moss".equals(firstName(staff)), "the unidentified staff");
		title(staff, R.id.curSelStaffGroupLVFS, 4);
		click(staff, R.id.staffUnAppAppBtn);
		View identify = shown(82).getView();
		waitFor(() -> rows(identify, R.id.checkListLVFS) == 1, "who is to be identified");
		png("staff-5-identify");
		click(identify, R.id.okBtn);
		// The tip gains the savvy text once the identify reply is shown.
		waitFor(() -> ((android.widget.TextView) identify.findViewById(R.id.tip)).getText().toString().contains("Brilliant"), "his savvy");
		png("staff-6-identified");
		PopupViewMgr.getInstance().closeWindowById(82);

		// dismiss an idle one
		StaffGroupsTest.clickGroup(staff, "-1");
		// Group "-1" lists two idle members, and the first of them is ticked.
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 2, "the idle staff");
		ListView list = ((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();
		waitFor(() -> list.getChildCount() == 2, "the idle staff shown");
		click(list.getChildAt(0).findViewById(R.id.staffListCellSelCB));
		click(staff, R.id.staffFreeFireBtn);
		View dismiss = shown(107).getView();
		waitFor(() -> OnMain.texts(dismiss).toString().contains("Severance: 300"), "the severance");
		png("staff-7-dismiss");
		// The OK button has no id used here, so it is found by its localized text.
		click(withText(dismiss, dismiss.getContext().getString(R.string.language_type_tag_okbtn)));
		waitFor(() -> "1 staff dismissed.".equals(toast()), "the dismissal");
		// After the dismissal the confirm window 107 is gone, while the staff window 80 stays
		// open.
		assertFalse(PopupViewMgr.getInstance().isShowing(107));
		assertTrue(PopupViewMgr.getInstance().isShowing(80));
	}
}
