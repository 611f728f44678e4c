package com.renronex.imrich.ui.stock;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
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
 * The company side: the company tab shows the conditions of going public, all met; the listing
 * is applied for (what it costs), waits its five seconds and the company is listed, with its
 * shareholders; the area is extended; a buy-back of the company's shares is applied for, and a
 * buy-back offered to the player is agreed to; the match ranks, their rewards and the ranks' detail
 * on the player's own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockCompanyTest {
	private OnStock on;

	@Before
	public void setUp() throws Exception {
		on = new OnStock(OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"StockOpen\": 0", "\"StockOpen\": 1", "\"stockaccount\": 0", "\"stockaccount\": 1",
				// Harbor Steel's buy-back runs out in 100 s
				"\"DT\": 86400", "\"DT\": 100"));
	}

	@After
	public void tearDown() {
		OnMain.leave(on.main);
	}

	@Test
	public void theCompanyIsListedExtendedBoughtBackAndRanked() throws Exception {
		OnMain.button(on.main, 11).performClick();
		on.heard("the market", 30784);

		// not listed: the conditions, all met
		on.tab(3);
		on.heard("the company", 30775);
		assertTrue(on.find(R.id.noRL).isShown());
		assertEquals(on.string(R.string.lan_stock_condition1).replace("{S1}", "20"), on.text(R.id.condition1));
		assertEquals(on.string(R.string.pub_cond_attain), on.text(R.id.unreaches4));
		assertTrue(on.find(R.id.applyBtn).isEnabled());
		on.png("stock-company-unlisted");

		// the listing applied for, then listed once its time has passed
		on.tap(R.id.applyBtn);
		on.heard("what going public costs", 30776);
		assertEquals(on.string(R.string.lan_stock_go_public_cost).replace("{S1}", "1,000,000"), OnMain.texts(on.top()).get(2));
		on.png("stock-listing");
		on.tap(OnMain.withText(on.top(), on.string(R.string.common_confirm)));
		on.heard("the application made", 30777, 30775);
		assertFalse(on.mgr.isShowing(12585));
		assertEquals(on.string(R.string.lan_stock_aplly_tip5), on.text(R.id.applyTip));
		on.idle(1);
		assertEquals(on.string(R.string.lan_stock_aplly_tip).replace("{S1}", "4" + on.string(R.string.common_unit_second)), on.text(R.id.applyTip1));
		on.png("stock-company-waiting");
		on.idle(6);
		on.heard("the company listed", 30775);
		assertTrue(on.find(R.id.yesLL).isShown());
		assertEquals("45.2%", on.text(R.id.titleTV1));
		assertEquals("0", on.text(R.id.extendNum));
		ListView holders = on.find(R.id.list);
		waitFor(() -> holders.getChildCount() > 3, "the shareholders");
		assertEquals("Tester:", OnMain.texts(holders.getChildAt(1)).get(0));
		on.png("stock-company-listed");

		// the area extended
		on.tap(R.id.expandBtn);
		on.heard("what extending costs", 30833);
		assertTrue(on.mgr.isShowing(12599));
		on.png("stock-extend");
		on.tap(OnMain.withText(on.top(), on.string(R.string.common_confirm)));
		on.heard("the area extended", 30822, 30775);
		assertFalse(on.mgr.isShowing(12599));
		assertEquals("1", on.text(R.id.extendNum));

		// a buy-back applied for
		on.tap(R.id.hsgfBtn);
		on.heard("the buy-back's figures", 30820);
		assertEquals("13.8", on.text(R.id.repurchaseTV2));
		assertEquals("5.0%", on.text(R.id.repurchaseTV3));
		on.png("stock-buyback");
		on.tap(R.id.btn);
		on.heard("the buy-back applied for", 30821, 30775);
		assertFalse(on.mgr.isShowing(12596));
		assertEquals(View.GONE, on.find(R.id.hsgfBtn).getVisibility());

		// a buy-back offered to the player, agreed to
		on.tab(2);
		on.heard("the account", 30805, 30806);
		on.tap(10005);
		on.heard("the buy-backs offered", 30828);
		ListView rows = on.find(R.id.listView1);
		waitFor(() -> rows.getAdapter().getCount() == 2, "two buy-backs");
		// its countdown, shown from the first tick 2 s after the list, takes 1 s a second; a row
		// tap does not start it again (the ticks come a few ms late, so the clock runs to half way)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12500));
		String min = on.string(R.string.common_unit_minute), sec = on.string(R.string.common_unit_second);
		assertEquals("1" + min + "30" + sec, OnMain.texts(rows.getChildAt(0)).get(4));
		on.tapRow(rows, 1);
		on.idle(1);
		assertEquals("1" + min + "29" + sec, OnMain.texts(rows.getChildAt(0)).get(4));
		assertEquals(on.string(R.string.stock_huigou_tip1) + "200", on.text(R.id.rejectMoney));
		on.png("stock-buyback-offers");
		on.tap(R.id.tyBtn);
		on.tap(OnMain.withText(on.top(), on.string(R.string.common_confirm)));
		on.heard("the buy-back agreed to", 30830, 30805, 30828);
		waitFor(() -> rows.getAdapter().getCount() == 1, "one buy-back left");
		assertEquals("Harbor Steel\n600001", OnMain.texts(rows.getChildAt(0)).get(0));

		// the match ranks and their detail
		on.tab(4);
		on.heard("the match ranks", 30837);
		assertEquals(on.string(R.string.lan_ranklist_type_tag_stockcharts_reward).replace("{S1}", "500").replace("{S2}", "Hotel").replace("{S3}", "1"),
				on.text(R.id.reward1));
		ListView ranks = ((ListViewFixedStyle) on.find(R.id.rankTab).findViewById(R.id.list)).getContentListView();
		waitFor(() -> ranks.getAdapter().getCount() == 3, "three ranks");
		on.png("stock-match-rank");
		on.tap(R.id.rightBtn);
		assertTrue(on.mgr.isShowing(12611));
		on.mgr.closeWindowById(12611);
		on.tap(R.id.rankBtn);
		on.heard("the ranks' detail", 30841);
		on.tap(R.id.myrankBtn);
		on.heard("the player's own page", 30840);
		ListView detail = ((ListViewFixedStyle) on.find(R.id.list)).getContentListView();
		waitFor(() -> detail.getAdapter().getCount() == 3 && detail.getChildCount() == 3, "the page of ranks 4 to 6");
		assertEquals("Tester Holdings", OnMain.texts(detail.getChildAt(0)).get(0));
		on.png("stock-match-rank-detail");
		on.tapRow(detail, 1);
		assertTrue(on.mgr.isShowing(12598));
	}
}
