package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.staff.StaffScreens.*;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.withText;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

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

/**
 * The skills job, from a staff member's foster tab: learning, changing and studying a skill, and
 * the batch windows (train, further study, communicate, level up) with their results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffSkillsTest {
	private View foster;

	@Before
	public void setUp() throws Exception {
		openStaffView();
		openFoster();
	}

	/** Adam's foster tab, from the staff window as its menu button opens it. */
	private void openFoster() {
		click(OnMain.button(main, 2));
		View staff = shown(80).getView();
		waitFor(() -> rows(staff, R.id.curSelStaffGroupLVFS) == 3, "the staff list");
		clickRow(((ListViewFixedStyle) staff.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView(), 0);
		View info = shown(81).getView();
		waitFor(() -> "Adam Reed".equals(((TextView) info.findViewById(R.id.staffInfoNameTV)).getText().toString()), "his info");
		((TabHost) info).setCurrentTab(1);
		foster = info.findViewById(R.id.staffFosterTab);
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/** Presses a button of the foster tab, once the tab shows the staff member again. */
	private void foster(String button) {
		waitFor(() -> withText(foster, button) != null, button);
		click(withText(foster, button));
	}

	/** The result window id once the process shows, with its buttons. */
	private View result(int id, String name) throws Exception {
		View v = shown(id).getView();
		waitFor(() -> ((TextView) v.findViewById(R.id.textView2)).getText().length() > 0, "the result");
		png(name);
		return v;
	}

	@Test
	public void aSkillLearntChangedAndStudied() throws Exception {
		png("staff-skills-1-foster");

		foster("Learn skills");
		View learn = shown(83).getView().findViewById(R.id.staffOrdinarySkillLearnTab);
		Button learnBtn = (Button) learn.findViewById(R.id.staffSkillLearnBtn);
		waitFor(() -> learnBtn.isEnabled(), "the skill the job needs chosen");
		png("staff-skills-2-learn");
		click(learnBtn);
		View learnt = shown(105).getView();
		assertTrue(((TextView) learnt.findViewById(R.id.textView2)).getText().toString().contains("Now learning"));
		png("staff-skills-3-learnt");
		PopupViewMgr.getInstance().closeWindowById(105);

		foster("Change skill");
		View change = shown(89).getView();
		Button changeBtn = (Button) change.findViewById(R.id.staffChangeGoldPayBtn);
		waitFor(() -> changeBtn.isEnabled(), "a skill to change to");
		png("staff-skills-4-change");
		click(changeBtn);
		result(106, "staff-skills-5-changed");
		PopupViewMgr.getInstance().closeWindowById(106);

		foster("Skill study");
		View study = shown(84).getView().findViewById(R.id.staffOrdinaryFurEduTab);
		Button studyBtn = (Button) study.findViewById(R.id.staffFurEduGoldPayBtn);
		waitFor(() -> studyBtn.isEnabled(), "the skills to study chosen");
		png("staff-skills-6-study");
		click(studyBtn);
		result(104, "staff-skills-7-studied");
	}

	/** Picks the first staff member a batch window lets one pick, and presses its action button. */
	private void batch(int id, int button, String name) throws Exception {
		View v = shown(id).getView();
		waitFor(() -> rows(v, R.id.curSelStaffGroupLVFS) > 0, "the staff");
		ListView list = ((ListViewFixedStyle) v.findViewById(R.id.curSelStaffGroupLVFS)).getContentListView();
		waitFor(() -> list.getChildCount() > 0, "the staff shown");
		View box = null;
		for (int i = 0; i < list.getChildCount() && box == null; i++) {
			View b = list.getChildAt(i).findViewById(R.id.staffListCellSelCB);
			box = b.isEnabled() ? b : null;
		}
		click(box);
		png(name);
		click(v, button);
	}

	/** Pays gold in an action window (a dialog or the level-up window) once its cost shows. */
	private void pay(int id, String name) throws Exception {
		View v = shown(id).getView();
		View gold = withText(v, "Pay gold");
		waitFor(() -> gold.isEnabled(), "the cost");
		png(name);
		click(gold);
	}

	@Test
	public void theBatchWindowsAndTheirResults() throws Exception {
		foster("Train: many");
		batch(90, R.id.staffTrainBtn, "staff-batch-1-train");
		pay(85, "staff-batch-2-train-cost");
		View trained = result(101, "staff-batch-3-trained");
		// gold ends the process, and the training dialog opens again
		click(trained, R.id.button2);
		shown(85);

		openFoster();
		foster("Further study: many");
		batch(91, R.id.staffFosterBtn, "staff-batch-4-study");
		pay(86, "staff-batch-5-study-cost");
		result(100, "staff-batch-6-studied");

		openFoster();
		foster("Communicate: many");
		batch(92, R.id.staffCommBtn, "staff-batch-7-communicate");
		pay(87, "staff-batch-8-communicate-cost");
		result(102, "staff-batch-9-communicated");

		openFoster();
		foster("Level up: many");
		batch(93, R.id.staffEduBtn, "staff-batch-10-level-up");
		pay(88, "staff-batch-11-level-up-cost");
		result(103, "staff-batch-12-levelled-up");
	}
}
