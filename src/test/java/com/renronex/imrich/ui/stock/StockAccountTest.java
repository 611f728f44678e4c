package com.renronex.imrich.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The account job: a player without a stock account gets the account register from the stock
 * button; paying 500 gold with 300 is refused, 1,000 silver opens the account and the market.
 * Money is paid into the account (an amount above what can be paid, then none, are stopped
 * before any request) and taken out of it in hundreds (1,234 typed takes out 1,200).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockAccountTest {
	private OnStock on;

	@Before
	public void setUp() throws Exception {
		on = new OnStock(OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"", "\"StockOpen\": 0", "\"StockOpen\": 1"));
	}

	@After
	public void tearDown() {
		OnMain.leave(on.main);
	}

	@Test
	public void anAccountIsOpenedAndMoneyMovedInAndOut() throws Exception {
		OnMain.button(on.main, 11).performClick();
		assertTrue(on.mgr.isShowing(12610));
		on.png("stock-account-register");

		// 500 gold is more than the player's 300
		on.tap(R.id.btn);
		on.heard("what an account costs", 30787);
		assertNotNull(OnMain.withText(on.top(), on.string(R.string.lan_stock_has_account_Pass_tip).replace("{S1}", "1000").replace("{S2}", "500")));
		on.png("stock-account-pay");
		on.tap(OnMain.withText(on.top(), on.string(R.string.stock_silver_txt_gold)));
		String noGold = LanguageXmlMgr.getXmlTextValue(R.string.lan_type_residue_gold, new String[] { "500" });
		assertNotNull(OnMain.withText(on.top(), noGold));
		assertFalse(on.waiting());
		on.mgr.closeTopWindow();

		// 1,000 silver opens it
		on.tap(R.id.btn);
		on.heard("what an account costs", 30787);
		on.tap(OnMain.withText(on.top(), on.string(R.string.stock_silver_txt_silver)));
		on.heard("the account opened and the market", 30788, 30784);
		assertEquals(1, Client.getInstance().getPlayerinfo().playerinfo.stockaccount);
		assertTrue(on.mgr.isShowing(12584));
		assertFalse(on.mgr.isShowing(12610));

		// paying in: the player's 2,000 silver at most
		on.tab(2);
		on.heard("the account", 30805, 30806);
		on.tap(R.id.transferBtn2);
		assertTrue(on.mgr.isShowing(12595));
		assertEquals(on.string(R.string.lan_stock_account_transfer_prompt).replace("{S1}", "2000"), on.text(R.id.promptTV));
		on.type(R.id.numET, "3000");
		assertEquals("0", on.text(R.id.numET));
		on.tap(R.id.transferBtn1);
		on.toast(on.string(R.string.lan_stock_account_transfer_remind));
		assertFalse(on.waiting());
		on.type(R.id.numET, "1500");
		on.png("stock-transfer-in");
		on.tap(R.id.transferBtn1);
		on.heard("the silver paid in", 30823, 30805);
		on.toast(on.string(R.string.lan_stock_account_transfer_succeed_silver));
		assertFalse(on.mgr.isShowing(12595));

		// taking out: in hundreds of the 50,000 there
		on.tap(R.id.transferBtn1);
		assertTrue(on.mgr.isShowing(12595));
		assertEquals(on.string(R.string.lan_stock_account_transfer_prompt2).replace("{S1}", "50000"), on.text(R.id.promptTV));
		on.type(R.id.numET, "1234");
		assertEquals("1200", on.text(R.id.numET));
		on.png("stock-transfer-out");
		on.tap(R.id.transferBtn1);
		on.heard("the money taken out", 30824, 30805);
		on.toast(on.string(R.string.lan_stock_account_transfer_succeed_out));
		assertFalse(on.mgr.isShowing(12595));
	}
}
