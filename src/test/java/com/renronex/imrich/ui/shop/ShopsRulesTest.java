/*
 * Drives the shop windows of a newly opened main screen, whose server replies each test may edit
 * through open's string pairs. It checks which window a shop request opens, what the shop list,
 * patrol, advertising, manager, tactics, look-up and customer windows offer and cost, and which
 * taps are refused before any request. Windows come from ShopHandler.sendShopInfoRequest, from the
 * shop button, or from PopupViewMgr.popupView with a hand-built argument. Each step waits for the
 * window id to be on top before reading views of top(). BuildHandler.isMy is a static flag that
 * one test sets, so tearDown puts it back to false before leaving.
 */
package com.renronex.imrich.ui.shop;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.shop.ShopsPart.click;
import static com.renronex.imrich.ui.shop.ShopsPart.rows;
import static com.renronex.imrich.ui.shop.ShopsPart.tabs;
import static com.renronex.imrich.ui.shop.ShopsPart.tapRow;
import static com.renronex.imrich.ui.shop.ShopsPart.text;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.shop.ShopsPart.toast;
import static com.renronex.imrich.ui.shop.ShopsPart.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waiting;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the shop jobs rest on: whose shop opens which window; the shop list's choice and
 * order; the patrol's choice and cost; joint advertising's cost; what the manager and the look-up
 * mark and hide; what is refused before any request (no shop chosen, too little gold, VIP,
 * level) and what is left to the server (silver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopsRulesTest {
	private MainActivity main;
	/**
	 * Fetched again in open once the main screen is up, so every test, each of which calls open
	 * first, works with the instance getInstance gives from then on.
	 */
	private PopupViewMgr mgr = PopupViewMgr.getInstance();

	/**
	 * The edits come in pairs, as ShopsPart.openMain passes them on: the first string of a pair is
	 * replaced by the second in the replies. With no edits the replies are left as they are.
	 */
	private void open(String... edits) throws Exception {
		main = ShopsPart.openMain(edits);
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		// Reset here and not in the test, so a test that fails after setting it true cannot carry
		// the flag into the next one.
		BuildHandler.isMy = false;
		ShopsPart.leave();
	}

	private String string(int id) {
		return main.getString(id);
	}

	/**
	 * Shop 701 is the player's and opens the manager (4886); shop 801 opens the look-up (4904).
	 * Inside area 10001 the answer for 701 turns on BuildHandler.isMy alone: false gives the
	 * look-up, true the manager.
	 */
	@Test
	public void aShopOpensItsManagerForItsOwnerAndTheLookUpForOthers() throws Exception {
		open();
		ShopHandler.sendShopInfoRequest(701, 1, false);
		waitForWindow(4886);
		ShopHandler.sendShopInfoRequest(801, 1, false);
		waitForWindow(4904);
		// Closes both windows so that each later waitForWindow sees the newly opened window on
		// top.
		mgr.closeAllWindow();
		// In a player's own area (over 10000) the player's shop is managed only from the player's own building.
		MapConfig.setenterArea(10001);
		BuildHandler.isMy = false;
		ShopHandler.sendShopInfoRequest(701, 1, false);
		waitForWindow(4904);
		BuildHandler.isMy = true;
		ShopHandler.sendShopInfoRequest(701, 1, false);
		waitForWindow(4886);
	}

	/**
	 * Tapping All's title unticks every box and tapping it again ticks them all. With none ticked,
	 * purchase and allocate send nothing and open nothing, so waiting() stays false and 4885 stays
	 * on top.
	 */
	@Test
	public void theShopListChoosesEveryShopOnEachLoadSortsAndNeedsAShopChosen() throws Exception {
		open();
		ShopsPart.shopButton();
		waitForWindow(4885);
		ListView first = rows(R.id.shop_listview, 2);
		View all = (View) ShopsPart.withText("All").getParent();
		all.performClick();
		// The wait is on row 0's box, and the one at the second tap on row 1's box, as the signs
		// that the whole list changed.
		waitFor(() -> !((CheckBox) first.getChildAt(0).findViewById(R.id.shop_box)).isChecked(), "no shop chosen");
		click(R.id.shop_purchase);
		click(R.id.shop_allocate);
		assertFalse(waiting());
		assertTrue(mgr.checkTop(4885));
		all.performClick();
		waitFor(() -> ((CheckBox) first.getChildAt(1).findViewById(R.id.shop_box)).isChecked(), "every shop chosen");
		click(R.id.shop_purchase);
		waitForWindow(4888);
		// Both shop names in the purchase window show that it covers every ticked shop, not just
		// one.
		assertTrue(texts(top()).containsAll(java.util.Arrays.asList("Corner Cafe", "Book Nook")));
		// Too little gold for both shops' purchase: the no-gold box, no purchase.
		click(R.id.purchase_gold_btn);
		assertTrue(mgr.checkTop(0));
		// The list is opened afresh here, so the sorting below starts from its own load.
		mgr.closeAllWindow();

		// Income, largest first, then smallest first when sorted again.
		ShopsPart.shopButton();
		waitForWindow(4885);
		ListView shops = rows(R.id.shop_listview, 2);
		View income = (View) ShopsPart.withText("Income").getParent();
		income.performClick();
		// Each tap on Income flips the order. isLayoutRequested is also checked, so the second tap
		// acts on a list that has been laid out.
		waitFor(() -> name(shops, 0).equals("Corner Cafe") && !shops.isLayoutRequested(), "the largest income first");
		income.performClick();
		waitFor(() -> name(shops, 0).equals("Book Nook"), "the smallest income first");
	}

	/**
	 * Only the first line of the name view is compared. A text with no line break is taken whole.
	 */
	private static String name(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.shop_name)).getText().toString().split("\n")[0];
	}

	/**
	 * Gold payment with nothing chosen only toasts. The totals follow the count of chosen shops:
	 * one unprotected shop gives 1 gold, "OR 2" silver and 8h. Paying in silver protects Corner
	 * Cafe, which disables its box and drops the total back to 0.
	 */
	@Test
	public void thePatrolChoosesOnlyUnprotectedShopsAtOneGoldOrTwoSilverEach() throws Exception {
		open();
		ShopsPart.shopButton();
		waitForWindow(4885);
		rows(R.id.shop_listview, 2);
		tabs().setCurrentTab(1);
		// The patrol list is on tab 1 and is read only after the shop list has its two rows.
		ListView list = rows(R.id.shop__patrol_list, 2);
		click(R.id.shop_defray_gold);
		toast(string(R.string.lan_shop_patrol_no_shop));
		assertFalse(waiting());
		// Book Nook is protected until 2100: tapping it chooses nothing, select all only Corner Cafe.
		tapRow(list, 1);
		assertEquals("0", text(R.id.shop_money_text));
		((View) ShopsPart.withText("All").getParent()).performClick();
		assertEquals("1", text(R.id.shop_money_text));
		assertEquals("OR 2", text(R.id.shop_money_text1));
		assertEquals("8h", text(R.id.shop_time_text));
		click(R.id.shop_defray_silver);
		waitFor(() -> !((CheckBox) list.getChildAt(0).findViewById(R.id.patrol_box)).isEnabled(), "Corner Cafe protected");
		assertEquals("0", text(R.id.shop_money_text));
	}

	/**
	 * Gold payment with nothing chosen only toasts. Select all ticks both rows: 2 × 10000 = 20000
	 * and 2 × 3 = 6, against 10000 and 3 for one shop in the job test. A second tap unticks both
	 * and the total falls to 0.
	 */
	@Test
	public void jointAdvertisingCostsForTwoShopsAtMostAndNeedsOne() throws Exception {
		open();
		ShopHandler.sendShopInfoRequest(701, 1, false);
		waitForWindow(4886);
		tabs().setCurrentTab(2);
		rows(R.id.shop_listview_union, 2);
		click(R.id.shop_gold_bnt);
		toast(string(R.string.lan_shop_type_tag_no_select_shop));
		assertFalse(waiting());
		ShopsPart.withText("Select all").performClick();
		assertEquals("20000", text(R.id.shop_g_txt));
		assertEquals("6", text(R.id.shop_gold_txt));
		ShopsPart.withText("Select all").performClick();
		assertEquals("0", text(R.id.shop_g_txt));
	}

	/**
	 * The edit turns viplevel 1 into 0, so renaming is refused with a toast and 4913 never opens.
	 * Shop 701 shows its staff in red, the grab tip and the competitiveness image; shop 702 shows
	 * none of these and the no-shopkeeper text.
	 */
	@Test
	public void theManagerMarksShortStaffAGrabAndFullCompetitivenessAndRenamingNeedsVip() throws Exception {
		open("\"viplevel\": \"1\"", "\"viplevel\": \"0\"");
		ShopHandler.sendShopInfoRequest(701, 1, false);
		waitForWindow(4886);
		assertEquals(Color.RED, ((TextView) top().findViewById(R.id.shop_staff_txt)).getCurrentTextColor());
		assertTrue(top().findViewById(R.id.shop_gloming_tip).isShown());
		assertTrue(top().findViewById(R.id.shop_contend_img).isShown());
		click(R.id.shop_rename);
		toast(string(R.string.lan_shop_type_tag_updateshopname));
		assertFalse(mgr.isShowing(4913));
		// The wait is on Book Nook's name on top rather than on 4886, which is already on top from
		// shop 701.
		ShopHandler.sendShopInfoRequest(702, 1, false);
		waitFor(() -> texts(top()).contains("Book Nook"), "Book Nook's manager");
		assertFalse(((TextView) top().findViewById(R.id.shop_staff_txt)).getCurrentTextColor() == Color.RED);
		assertFalse(top().findViewById(R.id.shop_gloming_tip).isShown());
		assertFalse(top().findViewById(R.id.shop_contend_img).isShown());
		assertEquals(string(R.string.lan_shop_type_tag_noshopkeeper), text(R.id.shop_shopkeeper_txt));
	}

	@Test
	public void tacticsInGoldAreCheckedAgainstTheGoldThoseInSilverLeftToTheServer() throws Exception {
		open();
		// The fields are all strings, in the form the view is handed them here.
		Map<String, String> shop = new HashMap<String, String>();
		shop.put("shopid", "801");
		shop.put("type", "40");
		shop.put("morale", "75");
		shop.put("cognize", "70");
		shop.put("shopName", "Harbor Cafe");
		shop.put("shoplevel", "3");
		mgr.popupView(4897, TacticsView.class, shop, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		waitForWindow(4897);
		ListView tactics = (ListView) top().findViewById(R.id.tactics_list);
		// Five rows: row 4 is the gold tactic and row 0 the silver one tapped below.
		waitFor(() -> tactics.getChildCount() == 5, "the tactics");
		// Demolition, 900 gold of 300: the no-gold box.
		tapRow(tactics, 4);
		click(R.id.shop_strike_bnt);
		assertTrue(mgr.checkTop(0));
		// Closes the no-gold box so that the tactics window is on top again for the next tap.
		mgr.closeTopWindow();
		// A rumour, 5000 silver of 2000: asked for all the same.
		tapRow(tactics, 0);
		click(R.id.shop_strike_bnt);
		// The shop name in the toast comes from shopName in the map.
		toast("Harbor Cafe: Morale falls");
	}

	/** Another player's shop as its look-up shows it, with the figures changed. */
	private void lookUp(String edit, String to) {
		// Each call changes one attribute of this reply through String.replace. purchaserate 0.756
		// shows as "75%" in the look-up, so it is cut, not rounded, to whole percent.
		String xml = "<?xml version='1.0' encoding='utf-8'?><ShopDatas><datas><shop userid='20002' type='40' shopname='Harbor Cafe' shoplevel='3'"
				+ " companyname='Rival Corp' clubname='-' staffhave='4' staffall='5' radiostream='610' maintainablestream='700' glomid='0'"
				+ " glomuserid='0' havesameshop='1' purchaserate='0.756' competitivepower='90' area='1' row='7' col='7'/></datas></ShopDatas>";
		OtherShopInfo info = new OtherShopInfo();
		info.getXMLData(xml.replace(edit, to));
		info.getAreaData("801");
		mgr.popupView(4904, MainLookUpView.class, info, Global.screenWidth, Global.screenHeight, R.layout.map_loc_rc, true, true, false);
		waitForWindow(4904);
	}

	/**
	 * Every case closes all windows before the next lookUp, so waitForWindow(4904) finds the new
	 * look-up. havesameshop 0 hides the grab button, area 5 hides tactics, and entering area 10001
	 * hides both.
	 */
	@Test
	public void theLookUpOffersOnlyWhatCanBeDone() throws Exception {
		open();
		lookUp("", "");
		assertTrue(top().findViewById(R.id.shop_strike_bnt).isShown());
		assertTrue(top().findViewById(R.id.shop_glom_bnt).isShown());
		assertEquals("75%", text(R.id.shop_purchase_rate_text));
		mgr.closeAllWindow();
		// A shop of another kind cannot be grabbed from.
		lookUp("havesameshop='1'", "havesameshop='0'");
		assertFalse(top().findViewById(R.id.shop_glom_bnt).isShown());
		mgr.closeAllWindow();
		// Area 5 needs level 33 for tactics.
		lookUp("area='1'", "area='5'");
		assertFalse(top().findViewById(R.id.shop_strike_bnt).isShown());
		mgr.closeAllWindow();
		// In a player's area neither is offered.
		MapConfig.setenterArea(10001);
		lookUp("", "");
		assertFalse(top().findViewById(R.id.shop_strike_bnt).isShown());
		assertFalse(top().findViewById(R.id.shop_glom_bnt).isShown());
	}

	@Test
	public void theWaysToRaiseCustomersDependOnStudyBusinessAndLevel() throws Exception {
		// The edit turns SkillIsStudy 1 into 0. The same place map (shop 701 in area 1, row 5, col
		// 6) is handed to every window below.
		open("\"SkillIsStudy\": 1", "\"SkillIsStudy\": 0");
		Map<String, Integer> place = new HashMap<String, Integer>();
		place.put("area", 1);
		place.put("shopid", 701);
		place.put("r", 5);
		place.put("c", 6);
		mgr.popupView(5120, ShopFlowrateWindow.class, place, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		waitForWindow(5120);
		// The customer text is waited for, since the window is on top before it shows these
		// figures.
		waitFor(() -> texts(top()).contains("Customers 540/600"), "the customers");
		// Skills no longer to study: daily affairs and recharge instead.
		mgr.popupView(5141, ShopFlowrateImproveWindow.class, place, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		waitForWindow(5141);
		assertTrue(texts(top()).containsAll(java.util.Arrays.asList("Daily affairs", "Recharge")));
		assertFalse(texts(top()).contains("Improve"));
		// No business: nothing to raise it with.
		mgr.popupView(5138, ShopFlowrateImproveWindow.class, place, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		waitForWindow(5138);
		assertFalse(top().findViewById(R.id.shop_flowrate_improve_linearlayout1).isShown());
		// The society under level 20: refused.
		mgr.popupView(5142, ShopFlowrateImproveWindow.class, place, Global.panelWidth, Global.panelHeight, 0, true, true, false);
		waitForWindow(5142);
		ShopsPart.withText("Improve").performClick();
		toast(string(R.string.build_society_limit));
		// The refusal is a toast only: nothing opens under 16640.
		assertFalse(mgr.isShowing(16640));
	}
}
