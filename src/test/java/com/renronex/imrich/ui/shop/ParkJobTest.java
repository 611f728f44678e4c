package com.renronex.imrich.ui.shop;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.shop.ShopsPart.click;
import static com.renronex.imrich.ui.shop.ShopsPart.tabs;
import static com.renronex.imrich.ui.shop.ShopsPart.text;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.shop.ShopsPart.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.top;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.build.BuildingsPart;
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
 * Job: park management. A tap on the player's plot (1,1) with its shop on the map opens the plot's
 * window (AreaManage, 8198), given here the stand-in's plot with two shops: the plot, its shops one
 * by one with their figures, a shop's customers and its manager window, a shop closed and the plot
 * cleared, each asked first; the decorations; the plot window opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkJobTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		// The plot with two shops (the buildings' reply for row 5) answers for the player's plot (1,1) too.
		String square = BuildingsPart.reply("MapUI.MapSquare Row=5");
		String shops = "\"// shops\": \"replies of shops\",";
		main = OnMain.open(shops, shops + "\n  " + square.replace("Row=5", "Row=1"));
		mgr = PopupViewMgr.getInstance();
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				loads += iEvent == 37136 ? 1 : 0;
			}
		});
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void png(String name) throws Exception {
		ShopsPart.png(main, name);
	}

	/** The plots loaded (MapUI.MapSquare's replies). */
	private int loads;

	/** Answers the question on top with OK, and waits for the plot to load again. */
	private void confirm() {
		waitFor(() -> mgr.checkTop(0), "the question");
		int before = loads;
		ShopsPart.withText(main.getString(R.string.Interactive_Secretary_Ok)).performClick();
		waitFor(() -> loads > before, "the plot loaded again");
		waitForWindow(8198);
	}

	@Test
	public void aPlotItsShopsAndDecorations() throws Exception {
		OnMain.tapPlot(main, 1, 1);
		waitFor(() -> loads == 1, "the plot loaded");
		waitForWindow(8198);
		assertEquals("2", text(R.id.shoptxt));
		assertEquals("2", text(R.id.decoratetxt));
		assertEquals("12%", text(R.id.areaaddtxt));
		png("shops-park-1-plot");

		// The shops: the first chosen, then the second.
		tabs().setCurrentTab(1);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("Corner Cafe", "Book Nook", "3200", "540")));
		png("shops-park-2-shops");
		click(R.id.shopitem2);
		assertEquals("1800", text(R.id.incometxt));
		assertEquals("270", text(R.id.people));

		// Book Nook's customers, and its manager window.
		click(R.id.shop_contend_img);
		waitForWindow(5120);
		waitFor(() -> texts(top()).contains("Customers 540/600"), "the customers");
		mgr.closeWindowById(5120);
		click(R.id.areamanagedetailbtn);
		waitForWindow(4886);
		assertTrue(texts(top()).toString(), texts(top()).containsAll(Arrays.asList("Book Nook", "None", "2/2")));
		png("shops-park-3-manager");
		mgr.closeWindowById(4886);

		// Book Nook closed, then the whole plot cleared.
		click(R.id.delshopbtn);
		confirm();
		tabs().setCurrentTab(0);
		click(R.id.fastdelbtn);
		confirm();

		tabs().setCurrentTab(2);
		assertEquals("2", text(R.id.decoratenumtxt));
		png("shops-park-4-decorations");

		// Closed and tapped again, the plot's window comes back.
		mgr.closeAllWindow();
		int before = loads;
		OnMain.tapPlot(main, 1, 1);
		waitFor(() -> loads > before, "the plot loaded");
		waitForWindow(8198);
		assertEquals("2", text(R.id.shoptxt));
	}
}
