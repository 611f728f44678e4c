/*
 * Tests the VIP window's paged ScrollLayout: which page it opens on, what each page shows, and
 * when the pack button is enabled. openVipWindow, swipe and text are static and package-visible;
 * RechargeTest uses them too. openVipWindow clicks the recharge button and waits until the pages
 * are visible and laid out. swipe feeds a drag as touch events and then runs the clock so the
 * pages settle. The main test starts on page 1, drags to page 2 and back, and takes the VIP 1
 * pack. The second test reopens the window after closing it.
 */
package com.renronex.imrich.ui.recharge;

import static com.renronex.imrich.AppDriver.png;
import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.ScrollLayout;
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

/**
 * The VIP window (README): opened as the main menu's recharge button opens it, it shows the packs
 * of VIP 1 and VIP 2 and the first-recharge reward, page by page, and takes the VIP 1 pack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipPrivilegeViewTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/** From the main menu's recharge button. */
	static ScrollLayout openVipWindow(MainActivity main) {
		main.findViewById(R.id.recharge).performClick();
		ScrollLayout pages = (ScrollLayout) main.findViewById(R.id.recharge_reward_layout);
		// Both conditions are needed: swipe works from the width and height, and with a width of 0
		// every drag would be 0 long.
		waitFor(() -> pages.getVisibility() == View.VISIBLE && pages.getWidth() > 0, "the VIP packs");
		return pages;
	}

	/** A finger drawn across the pages by dx, then the slide to the page it ends on. */
	static void swipe(ScrollLayout pages, float dx) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at the centre. For example, with pages 800 wide and dx = -480, the moves
		// go to x = 304, 208, 112 and 16, and the lift ends at -80.
		float x = pages.getWidth() / 2f, y = pages.getHeight() / 2f;
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Moves are 20 ms apart and the lift comes at 100 ms, so the whole drag lasts 100 ms.
			// This speed, together with the distance, decides which page the layout settles on.
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
		}
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		// The paused main looper's clock is advanced one second, so the slide's posted frames run
		// and getCurScreen reports the settled page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Casts to TextView, so the id must name a TextView under parent; a missing view fails with a
	 * NullPointerException.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void theVipWindowShowsTwoLevelsPageByPageAndTakesAPack() throws Exception {
		ScrollLayout pages = openVipWindow(main);
		Button take = (Button) main.findViewById(R.id.recharge_btn_gif);
		assertEquals("VIP 1", text(main.findViewById(R.id.tab_vip_privilege), R.id.recharge_vip_level));
		// the first page asked for is the player's level: VIP 1, its pack not taken yet
		assertEquals(1, pages.getCurScreen());
		View vip1 = pages.getChildAt(1);
		assertEquals("VIP1:", text(vip1, R.id.p_d_vip_level));
		assertEquals("X 50", text(vip1, R.id.first_reward_txt1));
		assertEquals("Income +2%", text(vip1, R.id.p_d_vip_detail1));
		assertEquals(2, ((android.view.ViewGroup) vip1.findViewById(R.id.p_d_content_layout)).getChildCount());
		assertTrue(take.isEnabled());
		View dots = main.findViewById(R.id.recharge_vipgif_indicator);
		// Three pages, each with a square dot, make the indicator three heights wide.
		assertEquals("a dot a page", 3 * dots.getHeight(), dots.getWidth());
		System.out.println("screen: " + png(main, "recharge-vip-1-vip1"));

		// A leftward drag of 60 % of the width moves forward one page, to VIP 2.
		swipe(pages, -pages.getWidth() * 0.6f);
		View vip2 = pages.getChildAt(2);
		waitFor(() -> text(vip2, R.id.p_d_vip_level).equals("VIP2:"), "the VIP 2 page");
		assertEquals(2, pages.getCurScreen());
		assertEquals("X 8000", text(vip2, R.id.first_reward_txt2));
		assertEquals(3, ((android.view.ViewGroup) vip2.findViewById(R.id.p_d_content_layout)).getChildCount());
		// The pack button follows the page shown: disabled on a level the player has not reached.
		assertFalse("VIP 2 is not reached", take.isEnabled());
		System.out.println("screen: " + png(main, "recharge-vip-2-vip2"));

		swipe(pages, pages.getWidth() * 0.6f);
		assertEquals(1, pages.getCurScreen());
		assertTrue(take.isEnabled());
		take.performClick();
		// The button's state changes after the take is handled, so it is polled; it is then
		// disabled and labelled task_received.
		waitFor(() -> !take.isEnabled(), "the pack taken");
		assertEquals(main.getString(R.string.task_received), take.getText().toString());
		System.out.println("screen: " + png(main, "recharge-vip-3-taken"));
	}

	@Test
	public void theVipWindowOpensAgainAfterItWasClosed() {
		openVipWindow(main);
		// Closing through the popup manager and opening again must rebuild the VIP 1 page.
		PopupViewMgr.getInstance().closeAllWindow();
		ScrollLayout pages = openVipWindow(main);
		assertEquals("VIP1:", text(pages.getChildAt(1), R.id.p_d_vip_level));
	}
}
