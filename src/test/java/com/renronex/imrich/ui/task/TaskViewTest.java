/*
 * Opens the main activity before the test and leaves it after, then drives the task window that
 * OnMain.button(main, 4) opens. The test reads the three daily task rows and selects rows to check
 * that the reward button is disabled for the task under way and enabled for the finished one. It
 * takes the reward and waits for its toast, then opens the car list, checks the diligence held and
 * a car's effect, and exchanges that car. Each step reads views that earlier clicks filled, so the
 * steps must run in this order.
 */
package com.renronex.imrich.ui.task;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The task job: the daily tasks, one's reward taken, and a car that diligence buys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskViewTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/**
	 * Reads the TextView with the given id inside the laid-out child at row. getChildAt counts
	 * only the rows that currently exist as views, so a row that is not laid out gives null and
	 * the call fails.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void theTaskWindowShowsTheDailyTasksGivesARewardAndACar() throws Exception {
		OnMain.button(main, 4).performClick();
		ListView tasks = (ListView) main.findViewById(R.id.list);
		// The assertions below read child views directly, so all three rows must exist as children
		// before any of them runs.
		waitFor(() -> tasks.getChildCount() == 3, "the daily tasks");
		assertEquals("Open a shop", text(tasks, 0, R.id.task_title_text));
		assertEquals("Hire staff", text(tasks, 1, R.id.task_title_text));
		System.out.println("screen: " + AppDriver.png(main, "tasks-daily"));

		// the second task is under way: nothing to take yet
		Button reward = (Button) main.findViewById(R.id.button1);
		// The row index is passed as both position and id; selecting the task under way (row 1)
		// must leave the reward button disabled.
		tasks.performItemClick(tasks.getChildAt(1), 1, 1);
		assertFalse(reward.isEnabled());
		// the first is done: its reward is taken
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		assertTrue(reward.isEnabled());
		reward.performClick();
		String taken = main.getString(R.string.task_text_reward) + " 10 diligence";
		// The expected text is task_text_reward followed by " 10 diligence". It is given to
		// waitFor instead of being asserted at once, because the toast may appear after the click
		// returns.
		waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()), "the reward taken");

		// the cars that diligence buys
		main.findViewById(R.id.button2).performClick();
		ListView cars = (ListView) main.findViewById(R.id.task_vesicle_listview);
		// Three cars are expected; the count of 60 checked below is the diligence the player
		// holds.
		waitFor(() -> cars.getChildCount() == 3, "the cars");
		TextView have = (TextView) main.findViewById(R.id.task_car_have);
		assertEquals("60", have.getText().toString());
		cars.performItemClick(cars.getChildAt(1), 1, 1);
		assertEquals("Income +8%\nCommerce +20", ((TextView) main.findViewById(R.id.task_car_effect)).getText().toString());
		// The test waits until the list has no layout pending, so the picture taken next shows the
		// selected car.
		waitFor(() -> !cars.isLayoutRequested(), "the choice shown");
		System.out.println("screen: " + AppDriver.png(main, "tasks-cars"));
		main.findViewById(R.id.task_car_exchange).performClick();
		String exchanged = main.getString(R.string.task_vehicle_exchangeSuccess);
		waitFor(() -> exchanged.equals(ShadowToast.getTextOfLatestToast()), "the car exchanged");
	}
}
