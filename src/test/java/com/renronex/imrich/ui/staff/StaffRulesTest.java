package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.withText;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.adapter.StaffListAdapter;
import com.renronex.imrich.ui.components.pickview.WheelView;
import com.renronex.imrich.ui.headhunting.HeadHuntingView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the staff jobs rest on: the filter, the groups, and the money checks before a request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffRulesTest {
	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private static PlayerInfo.Player player() {
		return Client.getInstance().getPlayerinfo().getPlayerinfo();
	}

	private static boolean noGold(int need) {
		return withText(PopupViewMgr.getInstance().getPopRootView(), "Not enough gold: " + need + " gold is needed.") != null;
	}

	/** A filter that matches nobody says so and leaves the list; one with no condition keeps the group. */
	@Test
	public void theFilterOnlyTurnsToTheFilteredGroupWhenItHasAConditionAndAMatch() throws Exception {
		View staff = openStaffView().getView();
		ListView list = ((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();

		click(staff, R.id.advancedFilterBtn);
		View filter = shown(97).getView();
		turn((WheelView) filter.findViewById(R.id.staffListFilterWV1), 21);
		click(filter, R.id.staffListFilterSureBtn);
		waitFor(() -> "No staff match the filter.".equals(toast()), "no match");
		assertFalse(PopupViewMgr.getInstance().isShowing(97));
		assertEquals(3, rows(staff, R.id.curSelStaffGroupLVFS));

		click(staff, R.id.advancedFilterBtn);
		View all = shown(97).getView();
		WheelView level = (WheelView) all.findViewById(R.id.staffListFilterWV1);
		// the window is kept: its wheels start again at "all" when the filter items come again
		waitFor(() -> level.getCurrentItem() == 0, "the filter items again");
		Object before = Client.getInstance().get_employeesInfo();
		click(all, R.id.staffListFilterSureBtn);
		waitFor(() -> Client.getInstance().get_employeesInfo() != before, "the list asked for again");
		assertEquals(3, list.getAdapter().getCount());
	}

	/** With no filter in the filter items' reply, confirm does nothing: the window stays and no message shows. */
	@Test
	public void confirmWithoutFilterItemsDoesNothing() throws Exception {
		View staff = openStaffView("\"Filter\": {", "\"NoFilter\": {").getView();
		click(staff, R.id.advancedFilterBtn);
		View filter = shown(97).getView();
		AppDriver.settle(); // the filter items, without a filter
		click(filter, R.id.staffListFilterSureBtn);
		assertTrue(PopupViewMgr.getInstance().isShowing(97));
		assertNull(toast());
	}

	/** Batch fostering's select-all leaves out staff at level 20 or above, whose rows can't be ticked. */
	@Test
	public void selectAllForBatchFosteringLeavesOutLevel20() {
		StaffListInfo info = new StaffListInfo();
		StaffListInfo.tagStaffData top = info.new tagStaffData(), low = info.new tagStaffData();
		top.StaffId = 1;
		top.Level = 20;
		low.StaffId = 2;
		low.Level = 5;
		top.Power_ = low.Power_ = 1;
		StaffListAdapter adapter = new StaffListAdapter(Global.context, 4);
		adapter.setArrData(new StaffListInfo.tagStaffData[] { top, low });
		adapter.selectAll(0);
		assertEquals("1/2", adapter.getSelIds());
	}

	/**
	 * A group needs a name before it is asked for; in the group window a free slot offers a new group
	 * and a group's slot the move; with every group made there is no new group to make.
	 */
	@Test
	public void groupsNeedANameAndAFreeSlot() throws Exception {
		View staff = openStaffView().getView();
		StaffGroupsTest.clickGroup(staff, "0");
		((EditText) staff.findViewById(R.id.groupED)).setText("");
		click(staff, R.id.staffCreateGroupBtn);
		assertEquals(staff.getContext().getString(R.string.lan_type_title_share_empty), toast());

		clickRow(((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView(), 0);
		View info = shown(81).getView();
		waitFor(() -> "Adam Reed".equals(((android.widget.TextView) info.findViewById(R.id.staffInfoNameTV)).getText().toString()), "his info");
		((android.widget.TabHost) info).setCurrentTab(2);
		idle();
		click(info, R.id.imageView2);
		View groups = shown(12562).getView();
		Button create = (Button) groups.findViewById(R.id.createBtn);
		Button move = (Button) groups.findViewById(R.id.groupStrBtn);
		waitFor(() -> !"0".equals(groups.findViewById(R.id.checkbox1).getTag()), "the groups");
		click(groups, R.id.checkbox5);
		assertTrue(create.isEnabled());
		assertFalse(move.isEnabled());
		click(groups, R.id.checkbox1);
		assertFalse(create.isEnabled());
		assertTrue(move.isEnabled());
		click(groups, R.id.checkbox6);
		assertEquals(staff.getContext().getString(R.string.lan_employee_type_tag_deleteGroup), move.getText().toString());
		assertTrue(move.isEnabled());
		OnMain.leave(main);

		// the server says every group is made
		String full = "\"StaffUI.StaffGroupInfo Action=Defined\": {\"body\": {\"GroupHave\": 5, \"GroupMax\": 5, \"GroupInfo\": {}}},"
				+ " \"StaffUI.StaffGroupInfo\": {\"body\": {\"GroupInfo\": [{\"Key\": \"-7\", \"Name\": \"\", \"Num\": 0}],"
				+ " \"MaxExeNum\": \"10\", \"LastGroup\": \"-7\", \"CountInfo\": {\"-7\": \"3\"}}}";
		// the last of two replies of a method is the one taken
		View again = openStaffView("\"StaffUI.AddGroup\": ", full + ", \"StaffUI.AddGroup\": ").getView();
		ListView groupList = (ListView) again.findViewById(R.id.staffGroupLV);
		waitFor(() -> groupList.getAdapter().getCount() == 1, "the new group taken away");
		assertEquals("-7", ((com.renronex.imrich.info.StaffGroupInfo.tagGroup) groupList.getAdapter().getItem(0)).getKey());
	}

	/** Gold is checked before an action, a hunt or an identification is asked for; silver is left to the server. */
	@Test
	public void tooLittleGoldStopsARequestBeforeItIsSent() throws Exception {
		openStaffView();
		player().setUsergold(5);

		PopupViewMgr.getInstance().popupDialog("Train", 85, StaffActionEffectView.class, "1/1001", 0, 0, false);
		View train = shown(85).getView();
		View gold = withText(train, "Pay gold");
		waitFor(() -> gold.isEnabled(), "the cost");
		click(gold);
		assertTrue(noGold(10));
		PopupViewMgr.getInstance().closeTopWindow();
		assertTrue(PopupViewMgr.getInstance().isShowing(85));
		click(withText(train, "Pay silver"));
		waitFor(() -> PopupViewMgr.getInstance().isShowing(101), "the training, paid in silver");

		PopupViewMgr.getInstance().popupView(82, StaffIdentifyView.class, Integer.valueOf(1003), Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		View identify = shown(82).getView();
		waitFor(() -> rows(identify, R.id.checkListLVFS) == 1, "who is to be identified");
		player().setUsergold(4);
		click(identify, R.id.okBtn);
		assertTrue(noGold(5));
		PopupViewMgr.getInstance().closeTopWindow();

		player().setUsergb(100);
		PopupViewMgr.getInstance().popupView(107, StaffDismissEffectView.class, "1/1002", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
		View dismiss = shown(107).getView();
		View ok = withText(dismiss, dismiss.getContext().getString(R.string.language_type_tag_okbtn));
		waitFor(() -> ok.isEnabled(), "the severance");
		click(ok);
		assertEquals("Not enough money.", toast());
		assertTrue(PopupViewMgr.getInstance().isShowing(107));

		PopupViewMgr.getInstance().popupView(12288, HeadHuntingView.class, null, Global.screenWidth, Global.screenHeight,
				R.layout.help_tool_btn, false, true, true, true);
		View hunting = shown(12288).getView();
		waitFor(() -> "500".equals(((android.widget.TextView) hunting.findViewById(R.id.act4TV)).getText().toString()), "what the hunts cost");
		click(hunting, R.id.act4IV);
		assertTrue(noGold(500));
		assertNull(withText(PopupViewMgr.getInstance().getPopRootView(), "Hunt"));
		PopupViewMgr.getInstance().closeTopWindow();
		player().setUsergb(0);
		click(hunting, R.id.curSelEmployeeRecrutBtn);
		assertEquals("Not enough money.", toast());
	}
}
