/*
 * Tests the rules of PopupViewMgr with TwoPageWindow windows, whose static made list and log
 * record each instance and each show, hide and close. It covers a cached window being reused until
 * it is dropped, the stack closing newest first, and opening with isCloseOther. It also covers the
 * back and close buttons, the waiting view ending on its reply, on STOP_WAITING or on a timeout
 * between 29 and 31 seconds, message durations, and the not-enough-gold box.
 */
package com.renronex.imrich.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.TwoPageWindow;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules the window jobs rest on: keeping windows, closing them, the waiting view, messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PopupViewMgrRulesTest {
	private MainActivity main;
	/**
	 * The manager is a singleton, so windows opened here are cleared by MainScreen.leave in
	 * tearDown.
	 */
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	private void open(int id, boolean isCloseOther) {
		// Opens a TwoPageWindow of the panel size whose data names its id, so a reused instance
		// can be told apart by its data.
		mgr.popupView(id, TwoPageWindow.class, "data " + id, Global.panelWidth, Global.panelHeight, 0, true, true, isCloseOther);
	}

	@Test
	public void aWindowIsMadeOnceAndKeptUnderItsIdUntilDropped() {
		open(501, false);
		mgr.closeWindowById(501);
		// Reopening id 501 after closing it reuses the cached instance: made still has one entry,
		// now holding the new data.
		mgr.popupView(501, TwoPageWindow.class, "new data", Global.panelWidth, Global.panelHeight, 0, true, true, false);
		assertEquals(1, TwoPageWindow.made.size());
		assertEquals("new data", TwoPageWindow.made.get(0).getData());
		// A close hides the shown first page before logging the close, and the reopen shows the
		// first page again.
		assertEquals(Arrays.asList("show first", "hide first", "close 501", "show first"), TwoPageWindow.log);
		mgr.removeCachePopupViewById(501);
		// Once removeCachePopupViewById drops the cache entry, opening the same id builds a
		// second, distinct instance.
		open(501, false);
		assertEquals(2, TwoPageWindow.made.size());
		assertNotSame(TwoPageWindow.made.get(0), TwoPageWindow.made.get(1));
	}

	@Test
	public void windowsCloseNewestFirstAndAnOpeningCanCloseTheOthers() {
		open(501, false);
		open(502, false);
		open(503, false);
		assertTrue(mgr.checkTop(503));
		// closeTopWindow removes 503, and closeWindowById removes 501 from under 502, leaving 502
		// on top.
		mgr.closeTopWindow();
		mgr.closeWindowById(501);
		assertTrue(mgr.checkTop(502) && !mgr.isShowing(501) && !mgr.isShowing(503));
		open(503, false);
		// Opening 504 with isCloseOther true closes 502 and 503, which were still showing.
		open(504, true);
		assertTrue(mgr.isShowing(504) && !mgr.isShowing(502) && !mgr.isShowing(503));
		open(505, false);
		mgr.closeAllWindow();
		assertFalse(mgr.isShowing(504) || mgr.isShowing(505));
		List<String> closes = TwoPageWindow.log.subList(TwoPageWindow.log.size() - 4, TwoPageWindow.log.size());
		// closeAllWindow closes 505 before 504, each hiding its first page before its close.
		assertEquals(Arrays.asList("hide first", "close 505", "hide first", "close 504"), closes);
	}

	@Test
	public void backGoesToTheWindowUnderneathAndCloseLeavesAllWindows() {
		open(601, false);
		open(602, false);
		// The buttons are read from 602's view, the second window made, before its first close.
		List<Button> buttons = MainScreen.iconButtons(TwoPageWindow.made.get(1).getPopWindow().getWindowView());
		buttons.get(0).performClick();
		assertTrue(mgr.checkTop(601) && !mgr.isShowing(602));
		open(602, false);
		// The same buttons still act after 602 is reopened, because the cached instance and its
		// view are reused.
		buttons.get(1).performClick();
		assertFalse(mgr.isShowing(601) || mgr.isShowing(602));
	}

	@Test
	public void theWaitingViewGoesOnItsReplyOnAnyReplyOrAfterThirtySeconds() {
		mgr.showWaiting(777);
		View waiting = (View) main.findViewById(R.id.waitPB).getParent();
		assertEquals(View.VISIBLE, waiting.getVisibility());
		// A reply for the id passed to showWaiting hides the view.
		Client.getInstance().notifyObservers(777, 0, null);
		assertEquals(View.INVISIBLE, waiting.getVisibility());
		mgr.showWaiting(778);
		// STOP_WAITING hides a waiting view whatever id it waits on.
		Client.getInstance().notifyObservers(Client.STOP_WAITING, 0, null);
		assertEquals(View.INVISIBLE, waiting.getVisibility());
		mgr.showWaiting(779);
		// At 29 seconds the view is still up and at 31 it is gone, so the timeout falls between
		// the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.VISIBLE, waiting.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, waiting.getVisibility());
	}

	@Test
	public void goodNewsIsShortAndTooLittleGoldOpensABoxThatItsButtonCloses() {
		// Message type 1 gives a short toast; PopupViewMgrTest shows that type 2 gives a long one.
		mgr.showMessage("Saved", 1);
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		double gold = Client.getInstance().getPlayerinfo().getPlayerinfo().getUsergold();
		// With exactly the player's gold, the call returns true and opens no box under id 0.
		assertTrue(mgr.showNoGoldPanelExtend(gold));
		assertFalse(mgr.isShowing(0));
		// One gold more than the player has makes the call return false and put the box, id 0, on
		// top.
		assertFalse(mgr.showNoGoldPanelExtend(gold + 1));
		assertTrue(mgr.checkTop(0));
		View screen = main.findViewById(android.R.id.content);
		// The box's text is the residue-gold string filled with the amount asked, formatted by
		// Utils.moneyFormat.
		String text = LanguageXmlMgr.getXmlTextValue(R.string.lan_type_residue_gold, new String[] { Utils.moneyFormat(gold + 1) });
		ArrayList<View> found = new ArrayList<View>();
		screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.clear();
		screen.findViewsWithText(found, main.getString(R.string.common_confirm), View.FIND_VIEWS_WITH_TEXT);
		// The first view that says the confirm label is the box's button, and clicking it closes
		// the box.
		found.get(0).performClick();
		assertFalse(mgr.isShowing(0));
	}
}
