package com.renronex.imrich.ui.stock;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the stock jobs rest on: money moved only within what the player has (paying in is
 * bounded by the silver, or by the gold at three for one, and steps by a twentieth of it) and an
 * account paid in gold when the gold is there; an order's price kept within its limits, its lots
 * within what the money buys, nothing sold that is not held and nothing sent without a price; an
 * order waits until it is cancelled, and only a done one is deleted; a closed market and a stock
 * not yet traded take no orders; an estate short of staff is not upgraded, and its upgrade window
 * leads to its posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StockRulesTest {
	private OnStock on;

	@After
	public void tearDown() {
		MapConfig.enterarea = -1;
		StockMenuPart.leave();
	}

	@Test
	public void moneyIsMovedWithinWhatThePlayerHas() throws Exception {
		// 300 gold and 500 silver: the gold bounds paying in, shown as the silver it makes
		on = new OnStock(StockMenuPart.openMain("12", 1, true, "\"usersilver\": 2000", "\"usersilver\": 500", "\"usergold\": 300", "\"usergold\": 600"));
		StockMenuPart.stockButton();
		on.heard("the market", 30784);
		on.tab(2);
		on.heard("the account", 30805, 30806);
		on.tap(R.id.transferBtn2);
		assertEquals(on.string(R.string.lan_stock_account_transfer_prompt).replace("{S1}", "1800"), on.text(R.id.promptTV));
		on.type(R.id.numET, "601");
		assertEquals("0", on.text(R.id.numET));
		on.tap(R.id.account_btn_add);
		assertEquals("30", on.text(R.id.numET));
		on.tap(R.id.account_btn_add);
		assertEquals("60", on.text(R.id.numET));
		on.tap(R.id.account_btn_subtract);
		on.tap(R.id.account_btn_subtract);
		on.tap(R.id.account_btn_subtract);
		assertEquals("0", on.text(R.id.numET));
		on.tap(R.id.transferBtn2);
		on.toast(on.string(R.string.lan_stock_account_transfer_remind));
		assertFalse(on.waiting());
		on.type(R.id.numET, "600");
		on.tap(R.id.transferBtn2);
		on.heard("the gold paid in", 30823);
		on.toast(on.string(R.string.lan_stock_account_transfer_succeed_gold));
		on.mgr.closeAllWindow();

		// with 600 gold an account can be paid for in gold
		Client.getInstance().getPlayerinfo().playerinfo.setStockAccount(0);
		StockMenuPart.stockButton();
		on.tap(R.id.btn);
		on.heard("what an account costs", 30787);
		on.tap(OnMain.withText(on.top(), on.string(R.string.stock_silver_txt_gold)));
		on.heard("the account opened", 30788, 30784);
		assertTrue(on.mgr.isShowing(12584));
	}

	@Test
	public void ordersKeepToTheirLimits() throws Exception {
		on = new OnStock(StockMenuPart.openMain("12", 1, true));
		StockMenuPart.stockButton();
		on.heard("the market", 30784, 30785, 30786, 30790);

		// Harbor Steel at 12.5 may be bought between 11.25 and 13.75, with the 50,000 there, and at
		// most 1,000 shares (100 lots) at any price
		on.tap(R.id.buy);
		on.heard("the buying window", 30792);
		on.tap(R.id.buy_sell_btn);
		on.toast(on.string(R.string.stock_buysell_tip1));
		assertFalse(on.waiting());
		on.type(R.id.TV3, "1");
		assertEquals("11.25", on.text(R.id.TV3));
		on.type(R.id.TV3, "99");
		assertEquals("13.75", on.text(R.id.TV3));
		assertEquals(on.string(R.string.lan_stock_buy_sell_tip1).replace("{S1}", "100"), on.text(R.id.stock_buy_tip));
		on.type(R.id.TV4, "999");
		assertEquals("100", on.text(R.id.TV4));
		assertEquals("13700", on.text(R.id.TV5));
		on.tap(R.id.stock_buy_RL4);
		assertEquals("50", on.text(R.id.TV4));
		assertEquals(View.VISIBLE, on.find(R.id.stock_buy_IV4).getVisibility());
		on.mgr.closeWindowById(12592);

		// none of it held: nothing to sell
		on.tap(R.id.sell);
		on.heard("the selling window", 30792);
		assertFalse(on.find(R.id.buy_sell_btn).isEnabled());
		assertEquals(on.string(R.string.lan_stock_buy_sell_tip2).replace("{S1}", "0"), on.text(R.id.stock_buy_tip));
		on.mgr.closeWindowById(12592);

		// Sunny Foods: its 200 shares are 20 lots to sell, whatever the money
		on.tapRow((ListView) on.find(R.id.futureslist), 1);
		on.heard("Sunny Foods", 30785, 30786, 30790);
		on.tap(R.id.sell);
		on.heard("the selling window", 30792);
		on.type(R.id.TV3, "7.5");
		assertEquals(on.string(R.string.lan_stock_buy_sell_tip2).replace("{S1}", "20"), on.text(R.id.stock_buy_tip));
		on.type(R.id.TV4, "50");
		assertEquals("20", on.text(R.id.TV4));
	}

	@Test
	public void anOrderWaitsUntilCancelledAndOnlyADoneOneIsDeleted() throws Exception {
		on = new OnStock(StockMenuPart.openMain("12", 1, true));
		StockMenuPart.stockButton();
		on.heard("the market", 30784);
		on.tab(2);
		on.heard("the account", 30805, 30806);
		on.tap(10004);
		on.heard("the orders", 30809);
		ListView rows = on.find(R.id.listView1);
		waitFor(() -> rows.getAdapter().getCount() == 2, "two orders");
		String waiting = on.string(R.string.lan_stock_account_state1), done = on.string(R.string.lan_stock_account_state2);
		String cancel = on.string(R.string.lan_stock_account_action), delete = on.string(R.string.lan_stock_account_action2);
		assertEquals(waiting, OnMain.texts(rows.getChildAt(0)).get(3));
		assertEquals(cancel, OnMain.texts(rows.getChildAt(0)).get(4));
		assertEquals(done, OnMain.texts(rows.getChildAt(1)).get(3));
		assertEquals(delete, OnMain.texts(rows.getChildAt(1)).get(4));

		// the waiting one cancelled: done, and deleted
		on.tap(OnMain.withText(rows.getChildAt(0), cancel));
		on.heard("the order cancelled", 30826, 30809);
		waitFor(() -> done.equals(OnMain.texts(rows.getChildAt(0)).get(3)), "the order done");
		assertEquals(delete, OnMain.texts(rows.getChildAt(0)).get(4));
		on.tap(OnMain.withText(rows.getChildAt(0), delete));
		on.heard("the order deleted", 30827, 30809);
		on.toast(on.string(R.string.lan_stock_account_action2_succeed));
		waitFor(() -> rows.getAdapter().getCount() == 1, "one order left");
		assertEquals("Sunny Foods\n600002", OnMain.texts(rows.getChildAt(0)).get(0));

		// the last deleted: no orders
		on.tap(OnMain.withText(rows.getChildAt(0), delete));
		on.heard("the last order deleted", 30827, 30809);
		waitFor(() -> on.find(R.id.noDataTV).isShown(), "no orders");
	}

	@Test
	public void aClosedMarketAndAStockNotYetTradedTakeNoOrders() throws Exception {
		on = new OnStock(StockMenuPart.openMain("12", 1, true, "\"DT\": 1", "\"DT\": 0",
				"\"SID\": \"600003\", \"ST\": 1, \"CA\": 0", "\"SID\": \"600003\", \"ST\": 1, \"CA\": 3"));
		StockMenuPart.stockButton();
		on.heard("the market", 30784, 30785, 30786, 30790);
		on.tap(R.id.buy);
		on.toast(on.string(R.string.lan_stock_has_account_tip6));
		assertFalse(on.mgr.isShowing(12592));

		on.tapRow((ListView) on.find(R.id.futureslist), 2);
		on.heard("Blue Anchor Lines", 30785, 30786, 30790);
		String notYet = on.string(R.string.lan_stock_has_account_tip5).replace("{S1}", "3");
		assertEquals(notYet, on.text(R.id.offerToBuyTV));
		on.tap(R.id.offerToBuyBtn);
		on.toast(on.string(R.string.lan_stock_has_account_tip6));
		assertFalse(on.mgr.isShowing(12592));
	}

	@Test
	public void anEstateShortOfStaffIsNotUpgradedButLeadsToItsPosts() throws Exception {
		on = new OnStock(StockMenuPart.openMain("20", 1, true, "\"IsCan\": {\"Price\": 1, \"Staff\": 1}", "\"IsCan\": {\"Price\": 1, \"Staff\": 0}"));
		MapConfig.setenterArea(10002);
		BuildHandler.sendRequestBuildingInfo(9001, true);
		on.heard("the estate", 30816);
		on.tap(R.id.upBtn);
		assertTrue(on.mgr.isShowing(12608));
		assertFalse(on.find(R.id.upBtn).isEnabled());
		assertEquals(on.string(R.string.company_tag_substitute), on.text(R.id.rmTV));
		on.tap(R.id.rmBtn);
		assertFalse(on.mgr.isShowing(12608));
		on.heard("the posts", 30817);
		assertEquals(1, OnStock.tabHost(on.top()).getCurrentTab());
	}
}
