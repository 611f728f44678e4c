package com.renronex.imrich.ui.createbuilding;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.build.BuildingsPart;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.shop.ShopsPart;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: land. A shop is extended (to more floors, to a larger size); a shop is opened on a plot and
 * named, an empty or taken name refused; a plot is bought, another one is above the company's
 * level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// (2,1) made the player's; the plot with two shops (the reply for row 5) also answers for row 2.
		String square = BuildingsPart.reply("MapUI.MapSquare Row=5");
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"", "\"businessType\": 0,", "\"businessType\": 1,",
				"{\"r\": \"2\", \"c\": \"1\", \"uId\": \"0\"", "{\"r\": \"2\", \"c\": \"1\", \"uId\": \"10001\"",
				square, square + "\n  " + square.replace("Row=5", "Row=2"));
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View content() {
		return main.findViewById(android.R.id.content);
	}

	private void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), text);
	}

	/** Picks row position of a combo box as the player does: its list, then the row. */
	private static void pick(ComboBox box, int position) {
		box.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		list.performItemClick(null, position, position);
	}

	/**
	 * The shop manager's extend button (ui/shop/ShopManagerView, on its manage tab) for shop 701 at
	 * (5, 6), Corner Cafe, its manager opened from the main menu's shop button and its row.
	 */
	private void extendShop() {
		if (!mgr.isShowing(4886)) {
			OnMain.button(main, 3).performClick();
			ShopsPart.waitForWindow(4885);
			ShopsPart.tapRow(ShopsPart.rows(R.id.shop_listview, 2), 0);
			ShopsPart.waitForWindow(4886);
			ShopsPart.tabs().setCurrentTab(1);
		}
		ShopsPart.click(R.id.shop_extend);
		AppDriver.settle(); // the shop's figures asked anew: the window kept from its last opening shows the old ones
		waitFor(() -> mgr.isShowing(4900) && ((TextView) main.findViewById(R.id.peopletxt)).getText().toString().equals("900/540"),
				"the shop's figures");
	}

	@Test
	public void aShopIsExtendedToMoreFloorsAndToALargerSize() throws Exception {
		extendShop();
		assertFalse(main.findViewById(R.id.goldpayBtn).isEnabled());
		ComboBox floors = (ComboBox) main.findViewById(R.id.ComboBox_floor);
		assertEquals("2" + main.getString(R.string.createshop_floor), floors.getText());
		pick(floors, 1);
		assertEquals("27", ((TextView) main.findViewById(R.id.goldcost)).getText().toString());
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "land-shop-extends") + "  " + texts(content()));
		main.findViewById(R.id.goldpayBtn).performClick();
		toast("Shop extended for 27 gold");
		assertFalse(mgr.isShowing(4900));

		extendShop();
		pick((ComboBox) main.findViewById(R.id.comboBox_guimo), 1);
		assertEquals("3600", ((TextView) main.findViewById(R.id.ybtxt)).getText().toString());
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Shop extended for 3600 silver");
	}

	@Test
	public void aShopIsOpenedOnAPlotAndAnEmptyOrTakenNameIsRefused() throws Exception {
		BuildingsPart.openShopOn(main, 1, 2);
		waitFor(() -> mgr.isShowing(8193) && main.findViewById(R.id.goldpayBtn).isEnabled(), "the shop to open");
		LinearLayout form = (LinearLayout) main.findViewById(R.id.comboxLL);
		ComboBox types = (ComboBox) form.getChildAt(0);
		EditText name = (EditText) form.getChildAt(1);
		assertEquals("3x3", ((ComboBox) main.findViewById(R.id.comboBox_guimo)).getText());
		assertEquals(2, ShoptypeInfo.useSize.size());
		pick(types, 2);
		name.setText("Sunny Flowers");
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "land-select-shop") + "  " + texts(content()));
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Message 130003002 Sunny Flowers");
		assertFalse(mgr.isShowing(8193));

		BuildingsPart.openShopOn(main, 2, 1);
		waitFor(() -> mgr.isShowing(8193) && main.findViewById(R.id.goldpayBtn).isEnabled(), "the shop to open");
		// Beside its two shops the plot has room for a 3x3 shop alone.
		assertEquals(1, ShoptypeInfo.useSize.size());
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Message 130003001 ?");
		((EditText) ((LinearLayout) main.findViewById(R.id.comboxLL)).getChildAt(1)).setText("Sunny Flowers");
		main.findViewById(R.id.gbpayBtn).performClick();
		toast("Message 130003001 Sunny Flowers");
		assertTrue(mgr.isShowing(8193));
	}

	@Test
	public void aPlotIsBoughtAndOneAboveTheCompanysLevelIsNot() throws Exception {
		BuildingsPart.buyLand(main, 3, 4);
		waitFor(() -> mgr.isShowing(8192) && texts(content()).contains("Plot grade 2"), "the plot to buy");
		assertTrue(texts(content()).toString(), texts(content()).contains("Price 50000 GB") && texts(content()).contains("Customers 100"));
		assertTrue(main.findViewById(R.id.textview_loc).isShown());
		waitFor(() -> !content().isLayoutRequested(), "the window laid out");
		System.out.println("screen: " + AppDriver.png(main, "land-buy-lord") + "  " + texts(content()));
		OnMain.withText(content(), "Pay GB").performClick();
		toast("Message 130003003 (3,4)");
		assertFalse(mgr.isShowing(8192));

		BuildingsPart.buyLand(8, 2, 20, 100);
		waitFor(() -> mgr.isShowing(8192) && texts(content()).contains("Plot grade 1"), "the other plot");
		assertFalse(OnMain.withText(content(), "Pay gold").isEnabled());
		assertTrue(texts(content()).contains("Company level needed 20 (yours 12)"));
	}
}
