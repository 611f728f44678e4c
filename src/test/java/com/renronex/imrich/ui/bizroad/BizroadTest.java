/*
 * Drives the bizroad windows in Robolectric with native graphics, so AppDriver.png can save
 * screenshots. setUp opens the main screen at level 15, and each test reaches windows through
 * OnMain's button indices and PopupViewMgr window ids. Before each tap it waits with waitFor until
 * a view shows and the progress view is hidden. The first test joins, donates and researches in
 * one sequence; the second reopens the main screen with a business set and checks which bizroad
 * tab the shop windows' improve buttons open.
 */
package com.renronex.imrich.ui.bizroad;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.shop.ShopsPart;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bizroad job: the main menu's bizroad button opens the bizroad (6144) as ui/MainBtnLayerView
 * does; a company in no business chooses one in the join view (12545), then the bizroad shows it,
 * takes a donation, and the institute raises a research.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BizroadTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"15\"");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private View waiting() {
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	@Test
	public void aBusinessIsJoinedThenDonatedToAndItsResearchRaised() throws Exception {
		OnMain.button(main, 7).performClick();
		View choose = main.findViewById(R.id.bizroad_btn_ll);
		// Both conditions are needed: the offer shown and no request still out behind the progress
		// view.
		waitFor(() -> choose.isShown() && !waiting().isShown(), "the offer to join a business");
		choose.performClick();
		assertTrue(PopupViewMgr.getInstance().isShowing(12545));
		waitFor(() -> main.findViewById(R.id.bizroad_TV2).getWidth() > 0, "the join view laid out");
		System.out.println("screen: " + AppDriver.png(main, "bizroad-join"));
		main.findViewById(R.id.bizroad_TV2).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(12545), "the business joined");
		assertEquals(2, Client.getInstance().getPlayerinfo().playerinfo.getBusinessType());
		TextView title = (TextView) main.findViewById(R.id.bizroad_title);
		String type2 = main.getString(R.string.language_type_tag_businessType2);
		// The title must equal the string resource for type 2, so the check follows the resources
		// rather than a fixed name.
		waitFor(() -> type2.equals(title.getText().toString()) && title.isShown() && !waiting().isShown(), "the business shown");
		assertEquals("+4%", ((TextView) main.findViewById(R.id.bizroad_cur_effect_txt)).getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "bizroad-business"));

		main.findViewById(R.id.donateBtn).performClick();
		((EditText) main.findViewById(R.id.ed1)).setText("5000");
		main.findViewById(R.id.clubdonate).performClick();
		TextView donated = (TextView) main.findViewById(R.id.process_donated);
		// The total is formatted with a thousands comma, so 5000 typed in appears as 5,000 at the
		// end of the label.
		waitFor(() -> donated.getText().toString().endsWith(" 5,000"), "the donation counted");

		tabHost().setCurrentTab(1);
		ViewGroup research = (ViewGroup) main.findViewById(R.id.bizroad_research_bg);
		waitFor(() -> research.getChildCount() == 2 && research.isShown(), "the researches");
		// Each research row is a ViewGroup whose child 1 is its raise button; the second row's
		// stays disabled.
		View second = ((ViewGroup) research.getChildAt(1)).getChildAt(1);
		assertFalse("a research above the business's level", second.isEnabled());
		((ViewGroup) research.getChildAt(0)).getChildAt(1).performClick();
		// The first row's label, nested two groups deep, must end in LV2 once the raise is
		// processed, with both rows still present.
		waitFor(() -> research.getChildCount() == 2 && ((TextView) ((ViewGroup) ((ViewGroup) research.getChildAt(0)).getChildAt(0)).getChildAt(0))
				.getText().toString().endsWith("LV2"), "the research raised");
		System.out.println("screen: " + AppDriver.png(main, "bizroad-institute"));
	}

	private TabHost tabHost() {
		return find((ViewGroup) main.getWindow().getDecorView());
	}

	/**
	 * Depth first in child order: returns the first TabHost that is shown, otherwise searches into
	 * every ViewGroup, and gives null if none is found, on which tabHost's caller would fail.
	 */
	private static TabHost find(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View c = v.getChildAt(i);
			if (c instanceof TabHost && c.isShown()) {
				return (TabHost) c;
			}
			if (c instanceof ViewGroup) {
				TabHost t = find((ViewGroup) c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * The shop window's buttons open the bizroad on the tab and part their params name: from a
	 * shop's customers (its manager window's), the institute's and the business's improve windows.
	 */
	@Test
	public void theShopWindowsButtonsOpenTheirTabAndPart() throws Exception {
		OnMain.leave(main);
		// Besides level 15, replaces the text ${BusinessType:-0} with 1 and businessType 0 with 1,
		// so the player starts with business 1 set.
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"15\"", "${BusinessType:-0}", "1", "\"businessType\": 0,", "\"businessType\": 1,");
		OnMain.button(main, 3).performClick();
		ShopsPart.waitForWindow(4885);
		ShopsPart.tapRow(ShopsPart.rows(R.id.shop_listview, 2), 0);
		ShopsPart.waitForWindow(4886);
		ShopsPart.click(R.id.shop_person_img);
		improve(3);
		// The institute part's improve opens the bizroad on tab 1.
		assertEquals(1, ShopsPart.tabs().getCurrentTab());
		// Both the bizroad and the institute window (5136 + 3) are closed so improve(2) starts
		// again from the customers' window.
		PopupViewMgr.getInstance().closeWindowById(6144);
		PopupViewMgr.getInstance().closeWindowById(5139);
		improve(2);
		assertEquals(0, ShopsPart.tabs().getCurrentTab());
		waitFor(() -> top().findViewById(R.id.clubdonate).isShown() && !waiting().isShown(), "the donating part");
		assertFalse(top().findViewById(R.id.bizroad_title).isShown());
	}

	/** The customers' (5120) improve button of part (2 business, 3 institute), then its window's improve button. */
	private void improve(int part) {
		// Waits for the customers' window and its eight part rows before reading a row by index.
		ShopsPart.waitForWindow(5120);
		ViewGroup parts = (ViewGroup) top().findViewById(R.id.shop_flowrate_parts);
		waitFor(() -> parts.getChildCount() == 8, "the customers' parts");
		ViewGroup row = (ViewGroup) parts.getChildAt(part);
		// The row's last child is its improve button.
		row.getChildAt(row.getChildCount() - 1).performClick();
		// The improve window's id is 5136 plus the part: 5138 for the business, 5139 for the
		// institute.
		ShopsPart.waitForWindow(5136 + part);
		ShopsPart.withText("Improve").performClick();
		ShopsPart.waitForWindow(6144);
	}
}
