package com.renronex.imrich.ui.stock;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * The market job: the stock button opens the market (its list, the chosen stock's line of the day,
 * its candles and their table, its company and news); Harbor Steel is bought and Sunny Foods sold
 * at an amount typed in, and new shares of Blue Anchor Lines offered for; the account shows the shares bought, the orders (the sale waiting, then
 * cancelled) and the deal records, and a stock's deals of the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockMarketTest {
	private OnStock on;

	@Before
	public void setUp() throws Exception {
		on = new OnStock(OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"", "\"StockOpen\": 0", "\"StockOpen\": 1", "\"stockaccount\": 0", "\"stockaccount\": 1"));
	}

	@After
	public void tearDown() {
		OnMain.leave(on.main);
	}

	@Test
	public void stocksAreChartedBoughtAndSoldAndTheAccountFollows() throws Exception {
		OnMain.button(on.main, 11).performClick();
		on.heard("the market", 30784, 30785, 30786, 30790);
		ListView stocks = on.find(R.id.futureslist);
		waitFor(() -> stocks.getAdapter().getCount() == 5, "the three stocks");
		assertEquals("Harbor Steel(600001)", on.text(R.id.stockIdTV));
		assertTrue(((StockChart) on.find(R.id.ChartView)).isShown());
		on.tap(R.id.smallWindowBtn);
		assertTrue(on.find(R.id.smallWindow).isShown());
		assertEquals("12.0", on.text(R.id.detailWindow1));
		assertEquals("+5.2%", on.text(R.id.detailWindow3));
		on.png("stock-market-chart");

		// Sunny Foods: its line of the day, its candles and their table
		on.tapRow(stocks, 1);
		on.heard("Sunny Foods", 30785, 30786, 30790);
		assertEquals("Sunny Foods(600002)", on.text(R.id.stockIdTV));
		on.find(R.id.icoBtn2).performClick();
		on.idle(2);
		on.png("stock-market-candles");
		CandleLine candles = on.find(R.id.CandleLineView);
		waitFor(() -> candles.getOHLCData() != null && candles.getOHLCData().size() == 8, "eight days of candles");
		on.find(R.id.kDetailBtn).performClick();
		on.opened(12600, "the candles' table");
		ListView days = ((ListViewFixedStyle) on.find(R.id.list)).getContentListView();
		waitFor(() -> days.getAdapter().getCount() == 8 && days.getChildCount() > 0, "the eight days");
		assertEquals("12-17", OnMain.texts(days.getChildAt(0)).get(0));
		assertEquals("--", OnMain.texts(days.getChildAt(0)).get(2));
		on.png("stock-candle-table");
		on.mgr.closeWindowById(12600);

		// its company and news
		on.find(R.id.icoBtn3).performClick();
		on.idle(2);
		assertEquals("Marta Trading", on.text(R.id.companyN));
		assertEquals(7, ((ViewGroup) on.find(R.id.detailLL)).getChildCount());
		on.png("stock-market-detail");
		on.tap(R.id.moreDetailIn);
		on.heard("the news", 30803);
		assertEquals(3, ((ListView) on.find(R.id.listView1)).getAdapter().getCount());
		on.png("stock-news");
		on.mgr.closeWindowById(12593);

		// five lots of Harbor Steel bought at 12.0
		on.tapRow(stocks, 0);
		on.heard("Harbor Steel", 30785, 30786, 30790);
		on.tap(R.id.buy);
		on.heard("the buying window", 30792);
		assertEquals("600001", on.text(R.id.TV1));
		on.type(R.id.TV3, "12.0");
		on.type(R.id.TV4, "5");
		assertEquals("600", on.text(R.id.TV5));
		on.png("stock-buy");
		on.tap(R.id.buy_sell_btn);
		on.heard("the order placed, the market and the account asked for again", 30793, 30805, 30784, 30806, 30785, 30786, 30790);
		assertFalse(on.mgr.isShowing(12592));

		// three lots of Sunny Foods sold at 8.5
		on.tapRow(stocks, 1);
		on.heard("Sunny Foods", 30785, 30786, 30790);
		on.tap(R.id.sell);
		on.heard("the selling window", 30792);
		assertEquals("Sunny Foods", on.text(R.id.TV2));
		on.type(R.id.TV3, "8.5");
		on.type(R.id.TV4, "3");
		on.png("stock-sell");
		on.tap(R.id.buy_sell_btn);
		on.heard("the sale placed", 30800, 30805, 30784, 30806, 30785, 30786, 30790);

		// two lots of Blue Anchor Lines' new shares offered for, at their price
		on.tapRow(stocks, 2);
		on.heard("Blue Anchor Lines", 30785, 30786, 30790);
		assertTrue(on.find(R.id.offerToBuyRL).isShown());
		on.tap(R.id.offerToBuyBtn);
		assertTrue(on.mgr.isShowing(12592));
		assertEquals("20.0", on.text(R.id.TV3));
		on.type(R.id.TV4, "2");
		on.tap(R.id.buy_sell_btn);
		on.heard("the offer made", 30801, 30784);

		// the account: the shares bought among the holdings
		on.tab(2);
		on.heard("the holdings", 30805, 30806);
		ListView rows = on.find(R.id.listView1);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, "three holdings");
		assertEquals("Harbor Steel\n600001", OnMain.texts(rows.getChildAt(2)).get(0));
		assertEquals("50\n1000000", OnMain.texts(rows.getChildAt(2)).get(1));
		on.png("stock-holdings");

		// the orders: the sale waits and is cancelled
		on.tap(10004);
		on.heard("the orders", 30809);
		waitFor(() -> rows.getAdapter().getCount() == 5, "five orders");
		assertEquals("Offer\n20", OnMain.texts(rows.getChildAt(4)).get(1));
		View sale = rows.getChildAt(3);
		assertEquals("Sunny Foods\n600002", OnMain.texts(sale).get(0));
		assertEquals("Sell\n30", OnMain.texts(sale).get(1));
		assertEquals(on.string(R.string.lan_stock_account_state1), OnMain.texts(sale).get(3));
		on.png("stock-orders");
		on.tap(OnMain.withText(sale, on.string(R.string.lan_stock_account_action)));
		on.heard("the sale cancelled, the orders again", 30826, 30805, 30809);
		on.toast(on.string(R.string.lan_stock_account_action_succeed));
		waitFor(() -> OnMain.texts(rows.getChildAt(3)).get(3).equals(on.string(R.string.lan_stock_account_state2)), "the sale cancelled");
		assertNotNull(OnMain.withText(rows.getChildAt(3), on.string(R.string.lan_stock_account_action2)));

		// the deal records, the purchase among them
		on.tap(10002);
		on.heard("the deals", 30808);
		waitFor(() -> rows.getAdapter().getCount() == 4, "four deals");
		assertEquals("Buy\n12-17", OnMain.texts(rows.getChildAt(0)).get(1));
		on.png("stock-deals");

		// the gains, and a stock's deals of a day
		on.tap(10003);
		on.heard("the gains", 30834);
		waitFor(() -> rows.getAdapter().getCount() == 2, "two stocks' gains");
		on.png("stock-gains");
		rows.getChildAt(0).findViewById(R.id.textView4).performClick();
		assertTrue(on.mgr.isShowing(12601));
		on.tap(R.id.findBtn);
		ListView dates = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(92, dates.getAdapter().getCount());
		on.tapRow(dates, 0);
		on.heard("Sunny Foods' deals of the day", 30835);
		ListView deals = ((ListViewFixedStyle) on.find(R.id.recordListLVFS)).getContentListView();
		waitFor(() -> deals.getAdapter().getCount() == 2, "its two deals");
		assertFalse(on.find(R.id.noDataTV).isShown());
		on.png("stock-trading-detail");
	}
}
