package com.renronex.imrich.ui.createbuilding;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.createbuilding.CreateJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.build.BuildingsPart;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under decorating a plot: a shop's cells take no decoration, a decoration put down can
 * be taken away again and its cost goes with it, and nothing put down is nothing to pay for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DecorateRulesTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = BuildingsPart.openMain("12");
	}

	@After
	public void tearDown() {
		BuildingsPart.leave();
	}

	private String count(ViewGroup items, int kind) {
		return ((TextView) items.getChildAt(kind - 1).findViewById(R.id.nums)).getText().toString();
	}

	@Test
	public void aDecorationGoesOnFreeCellsOnlyAndCanBeTakenAwayAgain() throws Exception {
		BuildingsPart.decorate(5, 6);
		View content = main.findViewById(android.R.id.content);
		ViewGroup items = (ViewGroup) main.findViewById(R.id.scrollViewLineLayout);
		waitFor(() -> PopupViewMgr.getInstance().isShowing(8195) && items.getChildCount() == 9, "the nine kinds");
		View plot = ((ViewGroup) main.findViewById(R.id.showarea)).getChildAt(0);
		waitFor(() -> texts(content).contains("Total addition 3%"), "the plot's addition");
		float cell = Math.min(plot.getWidth(), plot.getHeight()) * 0.9f / 7;

		// The top left 3x3 cells are a shop's.
		tap(plot, -2 * cell, -2 * cell);
		assertEquals("1", count(items, 1));
		tap(plot, 0, 0);
		waitFor(() -> "2".equals(count(items, 1)), "a fountain put down");
		assertTrue(texts(content).contains("500银币"));

		// Leaving creating, a tap picks the fountain, and cancel takes it away.
		main.findViewById(R.id.cancel).performClick();
		tap(plot, 0, 0);
		main.findViewById(R.id.cancel).performClick();
		waitFor(() -> "1".equals(count(items, 1)), "the fountain taken away");
		assertTrue(texts(content).toString(), texts(content).contains("0银币") && texts(content).contains("Total addition 3%"));

		main.findViewById(R.id.paybtn).performClick();
		assertEquals("Put a decoration on the plot first", ShadowToast.getTextOfLatestToast());
	}
}
