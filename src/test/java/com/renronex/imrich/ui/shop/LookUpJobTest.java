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

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: look-up and rivals. Another player's shop looked at from the map (MainLookUpView, 4904):
 * tactics played on it, its business grabbed and the grab stopped; a shop's rivals and the
 * investigation around it (RivalryView, 4898); grabbing business from the manager's grab tab, the
 * player's grabs (GlomView, 4887) and those on one of the player's shops (ShopBeGlomView, 4914);
 * shops relocated from the map's plot panel (RelocateView, 4903).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookUpJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// Harbor Cafe's plot (the reply for row 7) is the rival's plot (2,3); the player at level 12,
		// when moving shops opens, and in a business, so that no business offer comes first.
		main = OnMain.open("\"MapUI.MapSquare Row=7\"", "\"MapUI.MapSquare Row=2\"", "\"userlevel\": \"5\"", "\"userlevel\": \"12\"",
				"\"businessType\": 0,", "\"businessType\": 1,");
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void png(String name) throws Exception {
		ShopsPart.png(main, name);
	}

	private void tick(ListView list, int row) {
		((CheckBox) list.getChildAt(row).findViewById(R.id.shop_check)).performClick();
	}

	@Test
	public void anotherPlayersShopItsTacticsAndGrabbingItsBusiness() throws Exception {
		// The rival's plot (2,3) tapped on the map, its shop tab, the shop's details.
		OnMain.tapPlot(main, 2, 3);
		waitForWindow(8198);
		tabs().setCurrentTab(1);
		waitFor(() -> texts(top()).contains("Harbor Cafe"), "the plot's shop");
		click(R.id.areamanagedetailbtn);
		waitForWindow(4904);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("Rival Corp", "Golden Harbor", "3/5", "75%", "Grab business")));
		png("shops-lookup-1-shop");

		// Tactics: 500 gold is more than the player has; 50 gold spreads a big rumour.
		click(R.id.shop_strike_bnt);
		waitForWindow(4897);
		ListView tactics = (ListView) top().findViewById(R.id.tactics_list);
		waitFor(() -> tactics.getChildCount() == 5, "the five tactics");
		tapRow(tactics, 3);
		click(R.id.shop_strike_bnt);
		assertTrue(mgr.checkTop(0));
		mgr.closeTopWindow();
		tapRow(tactics, 1);
		png("shops-lookup-2-tactics");
		click(R.id.shop_strike_bnt);
		toast("Harbor Cafe: Morale falls");
		assertEquals("68", text(R.id.shop_morale_txt));
		mgr.closeWindowById(4897);

		// Its business grabbed, then the grab stopped.
		click(R.id.shop_glom_bnt);
		toast("You grab the business of Harbor Cafe");
		waitForWindow(4904);
		waitFor(() -> texts(top()).contains("Stop grabbing"), "the stop button");
		png("shops-lookup-3-grabbing");
		click(R.id.shop_glom_bnt);
		toast("1 grab stopped");
		waitFor(() -> texts(top()).contains("Grab business"), "the grab button again");
	}

	@Test
	public void rivalsInvestigationGrabsAndRelocation() throws Exception {
		OnMain.button(main, 3).performClick();
		waitForWindow(4885);
		tapRow(rows(R.id.shop_listview, 2), 0);
		waitForWindow(4886);

		// The shop's rivals, and one of them looked at.
		click(R.id.shop_contend_img);
		waitForWindow(4898);
		ListView rivals = rows(R.id.rivalry_list, 2);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("Harbor Cafe", "Rival Corp", "45%", "Sunset Cafe", "30%")));
		png("shops-rivals-1-rivals");
		tabs().setCurrentTab(1);
		rows(R.id.investigate_list, 2);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("(7,7)", "Competes", "(8,3)", "Will compete")));
		png("shops-rivals-2-investigation");
		tabs().setCurrentTab(0);
		rivals = rows(R.id.rivalry_list, 2);
		rivals.getChildAt(0).findViewById(R.id.shop_ioc_lookup).performClick();
		waitForWindow(4904);
		assertTrue(texts(top()).contains("Rival Corp"));
		mgr.closeWindowById(4904);
		mgr.closeWindowById(4898);

		// The grab tab: Harbor Cafe's business grabbed.
		tabs().setCurrentTab(3);
		ListView canGrab = rows(R.id.shop_listview_business, 2);
		png("shops-grabs-1-tab");
		canGrab.getChildAt(0).findViewById(R.id.shop_grad_bnt).performClick();
		toast("成功对   Harbor Cafe  进行了抢生意");

		// The player's grabs: the cash taken in, then the grab stopped.
		click(R.id.shop_grad_list_bnt);
		waitForWindow(4887);
		ListView grabs = rows(R.id.glom_list, 2);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("1,500", "800", "Grabbing")));
		tick(grabs, 0);
		png("shops-grabs-2-mine");
		click(R.id.glom_btn1);
		waitFor(() -> texts(top()).contains("0"), "the cash taken");
		// All ticked, sorted by cash (Sunset Cafe's 800 first), Sunset Cafe unticked: Harbor Cafe alone is stopped.
		((View) ShopsPart.withText("All").getParent()).performClick();
		waitFor(() -> ((CheckBox) grabs.getChildAt(1).findViewById(R.id.shop_check)).isChecked(), "both ticked");
		((View) ShopsPart.withText("Cash").getParent()).performClick();
		waitFor(() -> texts(grabs.getChildAt(0)).contains("800"), "Sunset Cafe first");
		tick(grabs, 0);
		click(R.id.glom_btn2);
		waitFor(() -> grabs.getAdapter().getCount() == 1, "the grab stopped");
		assertTrue(texts(top()).toString(), texts(rows(R.id.glom_list, 1)).toString().contains("Sunset Cafe"));
		mgr.closeWindowById(4887);

		// Those grabbing the shop's business: Harbor Cafe driven away.
		tabs().setCurrentTab(0);
		click(R.id.shop_gloming_tip);
		waitForWindow(4914);
		ListView grabbed = rows(R.id.glom_list, 2);
		tick(grabbed, 0);
		png("shops-grabs-3-on-this-shop");
		click(R.id.glom_btn1);
		waitFor(() -> grabbed.getAdapter().getCount() == 1, "Harbor Cafe driven away");
		assertFalse(texts(top()).contains("Harbor Cafe"));
		mgr.closeAllWindow();

		// Relocating: the plot panel's relocate button on the player's empty plot (1,2); the shops of (5,6) move.
		ShopsPart.relocate(main, 1, 2);
		waitForWindow(4903);
		ListView plots = rows(R.id.relocate_list, 2);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("(5,6)", "18/49", "(8,3)", "9/49")));
		png("shops-relocate-1-plots");
		plots.getChildAt(0).findViewById(R.id.shop_image).performClick();
		waitForWindow(4905);
		png("shops-relocate-2-move");
		ShopsPart.withText(main.getString(R.string.areamanage_shopmove)).performClick();
		toast("Message 130003004 (5,6)");
		assertFalse(mgr.isShowing(4903));
	}
}
