/*
 * Drives the persona window through two routes and checks what each shows, starting every test
 * from a freshly opened main screen and leaving it afterwards. The first route taps main-menu
 * button 0 and checks the profile texts, then taps button1 and waits for window 4368. Closing all
 * windows then returns to the bare menu, and the second route begins there: shop button, shop
 * list, the manager's person image, the flow-rate window's skills part and its "Improve" entry,
 * which land on the persona window's skills list. A screenshot path is printed at each stop.
 */
package com.renronex.imrich.ui.persona;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.shop.ShopsPart;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The persona window: from the main menu on the profile, from a shop's flow-rate window on the skills. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonaWindowTest {
	/**
	 * The activity opened in setUp; the test clicks and screenshots through it, and tearDown hands
	 * it back to OnMain.leave.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void theProfileAndTheSkills() throws Exception {
		OnMain.button(main, 0).performClick();
		waitForWindow(4352);
		// Waiting on the name first means the profile data has arrived before the stat line is
		// compared, so the next assertion reads filled text.
		waitFor(() -> "Tester".equals(text(R.id.textView1)), "the profile");
		assertEquals("12 / 9 / 15", text(R.id.textView6));
		System.out.println("screen: " + AppDriver.png(main, "persona"));
		click(R.id.button1);
		waitForWindow(4368);
		// Clearing every popup puts the second route back on the main menu, where
		// OnMain.button(main, 3) can be found and clicked.
		PopupViewMgr.getInstance().closeAllWindow();

		// A shop's customers (the menu's shop button, Corner Cafe's row, its manager's customers):
		// the skills part's window, whose button opens the persona on the skills tab.
		OnMain.button(main, 3).performClick();
		ShopsPart.waitForWindow(4885);
		ShopsPart.tapRow(ShopsPart.rows(R.id.shop_listview, 2), 0);
		ShopsPart.waitForWindow(4886);
		click(R.id.shop_person_img);
		ShopsPart.waitForWindow(5120);
		// Child 5 of shop_flowrate_parts is taken as the skills part, and its last child as its
		// button, so any change to the order of those children breaks these two lines.
		ViewGroup skillsPart = (ViewGroup) ((ViewGroup) top().findViewById(R.id.shop_flowrate_parts)).getChildAt(5);
		skillsPart.getChildAt(skillsPart.getChildCount() - 1).performClick();
		ShopsPart.waitForWindow(5141);
		// The entry is found by its label, so renaming "Improve" breaks the lookup.
		ShopsPart.withText("Improve").performClick();
		waitForWindow(4352);
		ListView skills = (ListView) top().findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, skills.getVisibility());
		// Visibility alone does not prove rows are there; a ListView only gets child views after
		// layout, so the count of three is polled.
		waitFor(() -> skills.getChildCount() == 3, "the skills");
		System.out.println("screen: " + AppDriver.png(main, "persona-skills"));
	}
}
