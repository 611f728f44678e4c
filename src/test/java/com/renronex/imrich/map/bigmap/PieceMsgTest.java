package com.renronex.imrich.map.bigmap;

import static com.renronex.imrich.ui.OnMain.tapPlot;
import static com.renronex.imrich.ui.OnMain.touch;
import static com.renronex.imrich.ui.OnMain.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a plot tapped on the map opens its panel (PieceMsg), whose buttons open the plot's windows:
 * a free plot is bought, the player's own empty plot is built on or its shops moved there, another
 * player's plot shows its owner's card; a plot with shops opens its window, a building its own.
 * The stand-in's player is made level 12, when moving shops opens (mapconfig.xml), and in a
 * business, so that no business offer comes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieceMsgTest {
	private MainActivity main;
	private final PopupViewMgr mgr = PopupViewMgr.getInstance();

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"", "\"businessType\": 0,", "\"businessType\": 1,");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void tap(Rect button, int dx, int dy) {
		touch(main, button.centerX() + dx, button.centerY() + dy);
	}

	private Rect buy() {
		return main.getMapLevel().setGuideForPieceMsg(1);
	}

	private void png(String name) throws Exception {
		System.out.println("screen: " + AppDriver.png(main, "main-map-" + name));
	}

	@Test
	public void aPlotsPanelOpensItsWindows() throws Exception {
		// a free plot: Buy (the owner's card is greyed: there is none)
		tapPlot(main, 1, 3);
		png("1-free-plot");
		tap(buy(), 0, 0);
		window(main, 8192, "map-2-buy");
		TextView where = (TextView) mgr.getPopRootView().findViewById(R.id.textview_loc);
		assertEquals(MapConfig.enterarea + "_1_3", where.getTag());

		// the player's own empty plot: a shop, decorations, a building, or the shops moved here
		mgr.closeAllWindow();
		tapPlot(main, 1, 2);
		png("3-own-plot");
		Rect decorate = main.getMapLevel().setGuideForPieceMsg(3);
		tap(decorate, 243, 0);
		window(main, 8196, "map-4-build");
		mgr.closeAllWindow();
		tapPlot(main, 1, 2);
		tap(buy(), 0, 0);
		window(main, 4903, "map-5-relocate");

		// another player's plot: the owner's card (the panel's top button)
		mgr.closeAllWindow();
		tapPlot(main, 4, 2);
		png("6-rivals-plot");
		assertNull("no shop to open on another's plot", main.getMapLevel().setGuideForPieceMsg(2));
		tap(buy(), 0, -137);
		window(main, 4096, "map-7-owner-card");

		// a plot with shops opens the plot's window; another player's building, its own
		mgr.closeAllWindow();
		tapPlot(main, 1, 1);
		AppDriver.waitFor(() -> mgr.checkTop(8198)
				&& "1".equals(((TextView) mgr.getPopRootView().findViewById(R.id.shoptxt)).getText().toString()), "the plot's shop");
		window(main, 8198, "map-8-plot-with-shops");
		mgr.closeAllWindow();
		tapPlot(main, 3, 3);
		window(main, 4912, "map-9-building");
		assertTrue(OnMain.texts(OnMain.top()).toString(), OnMain.texts(OnMain.top()).contains("Rival Tower  (3,3)"));
	}
}
