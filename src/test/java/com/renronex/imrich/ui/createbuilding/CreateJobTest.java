package com.renronex.imrich.ui.createbuilding;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TabHost;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.build.BuildingsPart;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: on a plot of the player's, a building type is chosen and the building goes up (a base type
 * paid in GB, a company type paid in gold, a per-area building); building again on the same place
 * is refused, its name being taken. Decorations are put on a plot and paid for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// the stock market open and the player's company listed, for the player's own area
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"", "\"businessType\": 0,", "\"businessType\": 1,",
				"\"StockOpen\": 0", "\"StockOpen\": 1", "\"stockaccount\": 0", "\"stockaccount\": 1", "${CS:-0}", "2",
				"{\"r\": \"2\", \"c\": \"1\", \"uId\": \"0\"", "{\"r\": \"2\", \"c\": \"1\", \"uId\": \"10001\"",
				"\"MapUI.MapSquare Row=5\"", "\"MapUI.MapSquare Row=1\"");
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View content() {
		return main.findViewById(android.R.id.content);
	}

	/**
	 * Opens SelectBuild (open), waits for its types and shows tab, as a person can only once the
	 * reply has taken the waiting view away; returns its gallery.
	 */
	private Gallery selectBuild(Runnable open, int tab) {
		open.run();
		// the types' reply in: a window kept from its last opening shows those types until then
		AppDriver.settle();
		assertTrue(mgr.isShowing(8196));
		Gallery gallery = (Gallery) main.findViewById(tab == 0 ? R.id.baseshoptap : R.id.vipshoptap).findViewById(R.id.buildcontent);
		waitFor(() -> !content().isLayoutRequested(), "the types laid out");
		((TabHost) main.findViewById(R.id.baseshoplayout).getParent().getParent().getParent()).setCurrentTab(tab);
		waitFor(() -> gallery.getChildCount() > 0 && gallery.getSelectedView() != null, "the types shown");
		return gallery;
	}

	/**
	 * Runs a gallery's slide to its end: it goes by the clock, which stands still under Robolectric
	 * unless moved on, a frame at a time here.
	 */
	private static void slide() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			looper.runOneTask();
		}
	}

	private void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), text);
	}

	@Test
	public void aBuildingTypeIsChosenAndTheBuildingGoesUpOnceOnAPlace() throws Exception {
		Gallery base = selectBuild(() -> BuildingsPart.buildOn(main, 1, 2), 0);
		assertEquals(3, base.getAdapter().getCount());
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "create-select-build") + "  " + texts(content()));
		main.findViewById(R.id.baseshoptap).findViewById(R.id.selectshoprightbtn).performClick();
		slide();
		waitFor(() -> base.getSelectedItemPosition() == 1, "the hotel chosen");
		main.findViewById(R.id.baseshoptap).findViewById(R.id.creatbuildBtn).performClick();
		waitFor(() -> mgr.isShowing(8197) && texts(content()).contains("Hotel"), "the hotel to build");
		assertFalse(mgr.isShowing(8196));
		assertTrue(texts(content()).toString(), texts(content()).contains("150000") && texts(content()).contains("(1x1)"));
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.showarea)).getChildCount() == 1, "the hotel's picture");
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "create-build") + "  " + texts(content()));
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Hotel is going up");
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Message 130003001 A1_2");

		Gallery com = selectBuild(() -> BuildingsPart.buildOn(main, 2, 1), 1);
		assertEquals(2, com.getAdapter().getCount());
		assertTrue(main.findViewById(R.id.vipshoptap).findViewById(R.id.creatbuildBtn).isEnabled());
		main.findViewById(R.id.vipshoptap).findViewById(R.id.buildcontent).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		slide();
		waitFor(() -> !main.findViewById(R.id.vipshoptap).findViewById(R.id.creatbuildBtn).isEnabled(), "the bank, there already");
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "create-select-company") + "  " + texts(content()));
		main.findViewById(R.id.vipshoptap).findViewById(R.id.buildcontent).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		slide();
		waitFor(() -> main.findViewById(R.id.vipshoptap).findViewById(R.id.creatbuildBtn).isEnabled(), "the school");
		main.findViewById(R.id.vipshoptap).findViewById(R.id.creatbuildBtn).performClick();
		waitFor(() -> mgr.isShowing(8197) && texts(content()).contains("School"), "the school to build");
		main.findViewById(R.id.goldpayBtn).performClick();
		toast("School is going up");
	}

	/** The base tab's build button builds the base tab's item, after the company tab was looked at. */
	@Test
	public void theBaseTabBuildsItsOwnItemAfterTheCompanyTabWasShown() throws Exception {
		Gallery base = selectBuild(() -> BuildingsPart.buildOn(main, 1, 2), 0);
		main.findViewById(R.id.baseshoptap).findViewById(R.id.selectshoprightbtn).performClick();
		slide();
		waitFor(() -> base.getSelectedItemPosition() == 1, "the hotel chosen");
		TabHost host = (TabHost) main.findViewById(R.id.baseshoplayout).getParent().getParent().getParent();
		host.setCurrentTab(1);
		Gallery com = (Gallery) main.findViewById(R.id.vipshoptap).findViewById(R.id.buildcontent);
		waitFor(() -> com.getSelectedView() != null, "the company tab's school");
		host.setCurrentTab(0);
		main.findViewById(R.id.baseshoptap).findViewById(R.id.creatbuildBtn).performClick();
		waitFor(() -> mgr.isShowing(8197) && texts(content()).contains("Hotel"), "the hotel to build");
	}

	/**
	 * In the player's own area, a per-area map (area 10002, over 10000) entered from the listed
	 * company's area button in the stock window, the build window opens the elite building window.
	 */
	@Test
	public void anEliteBuildingGoesUpInThePlayersOwnArea() throws Exception {
		OnMain.button(main, 11).performClick();
		OnMain.waitForWindow(12584);
		AppDriver.settle();
		OnMain.find(OnMain.top(), TabHost.class).setCurrentTab(3);
		waitFor(() -> OnMain.top().findViewById(R.id.yesLL).isShown() && !OnMain.waiting(), "the listed company");
		OnMain.top().findViewById(R.id.grqBtn).performClick();
		OnMain.waitForMap(main);
		assertEquals(10002, MapConfig.enterarea);
		selectBuild(() -> BuildingsPart.buildOn(main, 1, 2), 0);
		main.findViewById(R.id.baseshoptap).findViewById(R.id.creatbuildBtn).performClick();
		waitFor(() -> mgr.isShowing(8197) && main.findViewById(R.id.skill15) != null, "the elite building window");
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.showarea)).getChildCount() == 1, "the building's picture");
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "create-build-elite") + "  " + texts(content()));
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Office tower is going up");
	}

	/** Taps view at its middle, moved by dx and dy. */
	static void tap(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f + dx, y = view.getHeight() / 2f + dy;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void decorationsArePutOnAPlotAndPaidFor() throws Exception {
		BuildingsPart.decorate(main, 1, 2);
		waitFor(() -> mgr.isShowing(8195), "the decoration window");
		ViewGroup items = (ViewGroup) main.findViewById(R.id.scrollViewLineLayout);
		waitFor(() -> items.getChildCount() == 9, "the nine kinds");
		ViewGroup area = (ViewGroup) main.findViewById(R.id.showarea);
		View plot = area.getChildAt(0);
		waitFor(() -> texts(content()).contains("Total addition 3%"), "the plot's addition");
		float cell = Math.min(plot.getWidth(), plot.getHeight()) * 0.9f / 7;
		tap(plot, 0, 0);
		items.getChildAt(2).performClick();
		tap(plot, 0, -cell);
		waitFor(() -> texts(content()).contains("Total addition 6%"), "two more decorations");
		assertEquals("2", ((android.widget.TextView) items.getChildAt(0).findViewById(R.id.nums)).getText().toString());
		assertTrue(texts(content()).toString(), texts(content()).contains("800银币"));
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "create-decorate") + "  " + texts(content()));
		main.findViewById(R.id.paybtn).performClick();
		toast("2 decorations put up, addition 6%");
	}
}
