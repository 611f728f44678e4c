/*
 * Covers two windows reached from different starting points. The first is the luxuries window,
 * opened from the city window and taken through its held and price tabs to a sale in the sell-to
 * window. The second is the stock ranking's rewards, reached from the stock window's match ranks.
 * The second test leaves the screen setUp opened and opens the stock main screen instead, so
 * tearDown then leaves that one.
 */
package com.renronex.imrich.ui.city;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.find;
import static com.renronex.imrich.ui.city.OnCity.tabs;
import static com.renronex.imrich.ui.city.OnCity.texts;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.city.OnCity.waitForRows;
import static com.renronex.imrich.ui.city.OnCity.waitForToast;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.stock.StockMenuPart;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The luxuries from the city window (CityLuxuryWindow, 6656): what is held, the prices and a sale to an NPC; the stock ranking's rewards (12611) from the stock window's match ranks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityLuxuryTest {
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
	public void pricesAndASale() throws Exception {
		OnMain.button(main, 10).performClick();
		waitForWindow(40);
		// The city window's luxuries button opens window 6656 on its held tab.
		top().findViewById(R.id.city_superfluity).performClick();
		waitForWindow(6656);
		AppDriver.png(main, "city-luxury-1-held");

		tabs().setCurrentTab(1);
		final TextView npc = (TextView) top().findViewById(R.id.npcTextView);
		waitFor(() -> npc.getText().toString().equals("Buying now: Ms. Lee"), "the NPC buying now");
		AppDriver.png(main, "city-luxury-2-prices");

		// The sell button opens the sell-to window (6657).
		top().findViewById(R.id.sellButton).performClick();
		waitForWindow(6657);
		AppDriver.png(main, "city-luxury-3-sell-to");
		Button sell = null;
		// The loop keeps the last button labelled Sell; the test needs at least one such button,
		// or sell stays null.
		for (Button b : OnCity.buttons(top())) {
			if (b.getText().toString().equals("Sell")) {
				sell = b;
			}
		}
		sell.performClick();
		waitForToast("Sold 3 Gold watch to Ms. Lee for 4800 coins");
		// After the sale the sell button is disabled while it cools down, and the wait polls until
		// that happens.
		waitFor(() -> !top().findViewById(R.id.sellButton).isEnabled(), "the sale cooling down");
		AppDriver.png(main, "city-luxury-4-sold");
	}

	@Test
	public void theStockRankingsRewards() throws Exception {
		// The screen from setUp is left before StockMenuPart opens its own; tearDown then leaves
		// the new one through the reassigned field.
		OnMain.leave(main);
		main = StockMenuPart.openMain("20", 1, true);
		StockMenuPart.stockButton();
		waitForWindow(12584);
		tabs().setCurrentTab(4);
		// The right button shows only once the match ranks tab is up.
		waitFor(() -> top().findViewById(R.id.rightBtn).isShown(), "the match ranks");
		top().findViewById(R.id.rightBtn).performClick();
		waitForWindow(12611);
		ListView rewards = (ListView) top().findViewById(R.id.rankLV);
		waitForRows(rewards, 4);
		assertEquals(Arrays.asList("First place", "Second place", "Third place", "4-10 places"), texts(rewards, R.id.rankingTV));
		assertEquals(Arrays.asList("500 gold and the building Hotel x1", "300 gold", "200 gold", "50 gold"), texts(rewards, R.id.rewardTV));
		// The rewards window holds a ListView that find can reach.
		assertFalse(find(top(), ListView.class) == null);
		AppDriver.png(main, "city-stock-rewards");
	}
}
