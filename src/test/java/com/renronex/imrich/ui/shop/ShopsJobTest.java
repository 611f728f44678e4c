package com.renronex.imrich.ui.shop;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.shop.ShopsPart.click;
import static com.renronex.imrich.ui.shop.ShopsPart.rows;
import static com.renronex.imrich.ui.shop.ShopsPart.tabs;
import static com.renronex.imrich.ui.shop.ShopsPart.tapRow;
import static com.renronex.imrich.ui.shop.ShopsPart.toast;
import static com.renronex.imrich.ui.shop.ShopsPart.text;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.shop.ShopsPart.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.top;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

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
 * Job: shops. The shop window as the main menu's shop button opens it (ShopView, 4885): the
 * player's two shops, one levelled up, then all; a shop's manager window (4886) and what it opens:
 * staff, purchase, morale, publicity, addition, joint advertising; the shop closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopsJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void png(String name) throws Exception {
		ShopsPart.png(main, name);
	}

	private String level(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.shop_LV)).getText().toString();
	}

	@Test
	public void theShopListAShopsManagerAndWhatItOpens() throws Exception {
		OnMain.button(main, 3).performClick();
		waitForWindow(4885);
		ListView list = rows(R.id.shop_listview, 2);
		assertEquals("[2, 1]", "[" + level(list, 0) + ", " + level(list, 1) + "]");
		png("shops-1-list");

		// Book Nook unticked: Corner Cafe alone goes up a level.
		((CheckBox) list.getChildAt(1).findViewById(R.id.shop_box)).performClick();
		click(R.id.shop_promotion);
		waitFor(() -> level(list, 0).equals("3"), "Corner Cafe at level 3");
		assertEquals("1", level(list, 1));
		// All shops are ticked again once the list is back: both go up.
		click(R.id.shop_promotion);
		waitFor(() -> level(list, 1).equals("2"), "Book Nook at level 2");
		// The title "All" leaves every shop: levelling up none is refused before any request.
		((View) ShopsPart.withText("All").getParent()).performClick();
		click(R.id.shop_promotion);
		toast(main.getString(R.string.lan_employee_type_tag_noShop));
		assertFalse(OnMain.waiting());

		tapRow(list, 0);
		waitForWindow(4886);
		assertTrue(texts(top()).toString(), texts(top()).contains("Corner Cafe"));
		assertEquals("3/5", text(R.id.shop_staff_txt));
		png("shops-2-manager");

		// The manage tab draws the shop on its plot.
		tabs().setCurrentTab(1);
		waitFor(() -> ((ViewGroup) top().findViewById(R.id.showarea)).getChildCount() == 1, "the plot drawn");
		assertEquals("3*3", text(R.id.shop_scale_txt));
		assertEquals("25%", text(R.id.shop_purchase_rate_txt));
		png("shops-3-manage");
		tabs().setCurrentTab(0);

		// Staff: the idle staff fill the shop, and the manager counts them.
		click(R.id.shop_allocate);
		waitForWindow(4889);
		assertEquals("Idle staff: 4", text(R.id.allocate_free));
		assertTrue(texts(top()).contains("3/5"));
		png("shops-4-staff");
		click(R.id.allocate_btn);
		waitFor(() -> texts(top()).contains("5/5"), "the shop filled");
		assertEquals("Idle staff: 2", text(R.id.allocate_free));
		mgr.closeWindowById(4889);
		assertEquals("5/5", text(R.id.shop_staff_txt));

		// Purchase: paid in silver, the purchase runs as the purchase process.
		click(R.id.shop_purchase);
		waitForWindow(4888);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("1200/3000", "900", "250", "00:30:00")));
		png("shops-5-purchase");
		click(R.id.purchase_silver_btn);
		waitForWindow(4901);
		assertFalse(mgr.isShowing(4888));
		png("shops-6-purchase-process");
		mgr.closeWindowById(4901);

		// Morale and publicity, each in its process window for this shop.
		click(R.id.shop_morale_item1_img);
		waitForWindow(69);
		png("shops-7-morale");
		mgr.closeWindowById(69);
		click(R.id.shop_konw_item2_img);
		waitForWindow(66);
		png("shops-8-propaganda");
		mgr.closeWindowById(66);

		// The addition and what it is made of.
		click(R.id.shop_addition_img);
		waitForWindow(4899);
		assertEquals("12%", text(R.id.addtxt));
		assertTrue(texts(top()).contains("Decorations"));
		png("shops-9-addition");
		mgr.closeWindowById(4899);

		// Joint advertising with Harbor Cafe, paid in silver.
		tabs().setCurrentTab(2);
		ListView union = rows(R.id.shop_listview_union, 2);
		tapRow(union, 0);
		assertEquals("10000", text(R.id.shop_g_txt));
		assertEquals("3", text(R.id.shop_gold_txt));
		png("shops-10-advertising");
		click(R.id.shop_g_bnt);
		toast("1 shops invited to advertise");
		assertEquals("0", text(R.id.shop_g_txt));
		tabs().setCurrentTab(0);

		// The shop closed, once asked: every window closes.
		click(R.id.shop_remove);
		waitFor(() -> mgr.checkTop(0), "the question");
		png("shops-11-close");
		ShopsPart.withText(main.getString(R.string.Interactive_Secretary_Ok).trim()).performClick();
		waitFor(() -> !mgr.isShowing(4886) && !mgr.isShowing(4885), "all windows closed");
	}
}
