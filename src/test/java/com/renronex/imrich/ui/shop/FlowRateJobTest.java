package com.renronex.imrich.ui.shop;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.shop.ShopsPart.click;
import static com.renronex.imrich.ui.shop.ShopsPart.rows;
import static com.renronex.imrich.ui.shop.ShopsPart.tapRow;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.shop.ShopsPart.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.top;

import android.view.ViewGroup;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: flow rate. A shop's customers, from its manager window's customers (ShopFlowrateWindow,
 * 5120): where they come from, part by part, and the windows that tell how to raise a part
 * (5136-5143), which lead on to the persona's skills, the bizroad and the society. The player is
 * at level 20 and in a business.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowRateJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"businessType\": 0,\n        \"businessOpenLevel\"",
				"\"businessType\": 1,\n        \"businessOpenLevel\"", "${BusinessType:-0}", "1");
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void png(String name) throws Exception {
		ShopsPart.png(main, name);
	}

	/** The flow window's improve button of part (0 land ... 7 secretary), and the window it opens. */
	private void improvePart(int part) {
		ViewGroup row = (ViewGroup) ((ViewGroup) top().findViewById(R.id.shop_flowrate_parts)).getChildAt(part);
		row.getChildAt(row.getChildCount() - 1).performClick();
		waitForWindow(5136 + part);
	}

	@Test
	public void aShopsCustomersAndTheWindowsThatRaiseThem() throws Exception {
		OnMain.button(main, 3).performClick();
		waitForWindow(4885);
		tapRow(rows(R.id.shop_listview, 2), 0);
		waitForWindow(4886);
		click(R.id.shop_person_img);
		waitForWindow(5120);
		waitFor(() -> texts(top()).contains("Customers 540/600"), "the customers");
		assertTrue(texts(top()).toString(), texts(top()).containsAll(java.util.Arrays.asList("Land", "+120", "Skills", "+30", "Society", "+20")));
		png("shops-flow-1-customers");

		// Skills, still to study: the persona's skills tab.
		improvePart(5);
		png("shops-flow-2-skills");
		ShopsPart.withText("Improve").performClick();
		waitForWindow(4352);
		assertEquals(1, ShopsPart.tabs().getCurrentTab());
		png("shops-flow-3-persona-skills");
		mgr.closeWindowById(4352);
		mgr.closeWindowById(5141);

		// The business: the bizroad's donating.
		improvePart(2);
		png("shops-flow-4-business");
		ShopsPart.withText("Improve").performClick();
		waitForWindow(6144);
		waitFor(() -> top().findViewById(R.id.clubdonate).isShown(), "the donating part");
		png("shops-flow-5-bizroad");
		mgr.closeWindowById(6144);
		mgr.closeWindowById(5138);

		// The society, open at level 20.
		improvePart(6);
		ShopsPart.withText("Improve").performClick();
		waitForWindow(16640);
		png("shops-flow-6-society");
	}
}
