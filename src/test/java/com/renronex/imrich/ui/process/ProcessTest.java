/*
 * Checks the process window's morale and publicity lists. setUp opens the main screen, clicks
 * processBtn and waits for window 64, so both tests start inside that window. The list helper
 * waits until a list has two child rows, because both tests click a row by child index. One test
 * opens shop 102's morale and pays to raise it. The other switches to the second tab, has the gold
 * button refused through the no-gold box, then pays in silver instead.
 */
package com.renronex.imrich.ui.process;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.secretary.OnTop.assertNoGold;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabHost;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The process window from the main menu (id 64), and the morale and publicity of a shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessTest {
	private MainActivity main;
	/**
	 * The popup manager, held so tests can ask which window is on top.
	 */
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
		mgr = PopupViewMgr.getInstance();
		main.findViewById(R.id.processBtn).performClick();
		waitForWindow(64);
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/**
	 * Searches only the top window, then polls until two rows exist; callers index children 0 and
	 * 1, which would be null before the list is laid out.
	 */
	private ListView list(int id) {
		ListView list = (ListView) top().findViewById(id);
		waitFor(() -> list.getChildCount() == 2, "the shops");
		return list;
	}

	@Test
	public void aShopsMoraleIsRaised() throws Exception {
		ListView shops = list(R.id.moraleListLVFS);
		System.out.println("screen: " + AppDriver.png(main, "process"));
		// Child view 1, position 1 and id 1 together pick the second row, which leads to shop 102.
		shops.performItemClick(shops.getChildAt(1), 1, 1);
		waitForWindow(69);
		waitFor(() -> "Shop 102".equals(text(R.id.process_morale_content_tvw1)), "shop 102's morale");
		// Morale is shown as current over maximum.
		assertEquals("62/100", text(R.id.process_morale_content_tvw2));
		System.out.println("screen: " + AppDriver.png(main, "process-morale"));
		// 20 gold, which the player has.
		click(R.id.process_moralebtn);
		// The toast is compared with the string resource, so only the resource's wording matters,
		// not the text written here.
		waitFor(() -> ResMgr.getInstance().getString(R.string.process_morale_incentive_morale).equals(ShadowToast.getTextOfLatestToast()),
				"the morale raised");
	}

	@Test
	public void aShopIsAdvertisedWithTheMoneyThePlayerHas() throws Exception {
		((TabHost) top().findViewById(R.id.moraleTab).getParent().getParent().getParent()).setCurrentTab(1);
		ListView shops = list(R.id.propagandaListLVFS);
		// Position 0 is the first row, shop 101.
		shops.performItemClick(shops.getChildAt(0), 0, 0);
		waitForWindow(66);
		waitFor(() -> "Shop 101".equals(text(R.id.process_shop)), "shop 101's publicity");
		System.out.println("screen: " + AppDriver.png(main, "process-propaganda"));
		// 500 gold asked, 300 held.
		click(R.id.propaganda_goldBtn);
		// assertNoGold checks that the box is on top with the 500 figure and closes it.
		// checkTop(66) then proves the refusal left the publicity window open underneath.
		assertNoGold(500);
		assertTrue(mgr.checkTop(66));
		// 1,000 silver asked, 2,000 held.
		click(R.id.propaganda_cBtn);
		waitFor(() -> ResMgr.getInstance().getString(R.string.process_shop_publicity).equals(ShadowToast.getTextOfLatestToast()),
				"the shop advertised");
	}
}
