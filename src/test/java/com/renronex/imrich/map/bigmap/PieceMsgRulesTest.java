package com.renronex.imrich.map.bigmap;

import static com.renronex.imrich.ui.OnMain.plot;
import static com.renronex.imrich.ui.OnMain.tapPlot;
import static com.renronex.imrich.ui.OnMain.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules of a plot's panel: a button the player's level (the plot's, the building limit, the
 * settings' open levels) keeps shut is grey and opens nothing; a button answers all over where it
 * is drawn, below the plot's middle; a drag takes the panel away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieceMsgRulesTest {
	private MainActivity main;
	private final PopupViewMgr mgr = PopupViewMgr.getInstance();

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private void noWindow() {
		OnMain.pass(100);
		assertEquals(((ViewGroup) mgr.getPopRootView()).getChildAt(1), mgr.getTopWindowEffectLayer());
	}

	@Test
	public void aButtonKeptShutOpensNothing() throws Exception {
		main = OnMain.open("\"buildLimitLevel\": \"5\"", "\"buildLimitLevel\": \"8\"");
		// (4,4) asks for level 10: Buy is shut for the player of level 5
		tapPlot(main, 4, 4);
		Rect buy = main.getMapLevel().setGuideForPieceMsg(1);
		touch(main, buy.centerX(), buy.centerY());
		noWindow();
		// the own empty plot: moving shops opens at 10, building at the player's limit (8)
		tapPlot(main, 1, 2);
		Rect relocate = new Rect(main.getMapLevel().setGuideForPieceMsg(1));
		Rect decorate = new Rect(main.getMapLevel().setGuideForPieceMsg(3));
		touch(main, relocate.centerX(), relocate.centerY());
		noWindow();
		touch(main, decorate.centerX() + 243, decorate.centerY());
		noWindow();
		Rect shop = main.getMapLevel().setGuideForPieceMsg(2);
		touch(main, shop.centerX(), shop.centerY());
		OnMain.window(main, 8193, "map-rules-shop");
	}

	@Test
	public void aButtonAnswersAllOverWhereItIsDrawn() throws Exception {
		main = OnMain.open();
		tapPlot(main, 1, 3);
		AreaTile free = plot(1, 3);
		// Buy is drawn from 7 to 107 px below the plot's middle: its lower part opens the purchase
		touch(main, free.x + free.w / 2f, free.y + 100);
		OnMain.window(main, 8192, "map-rules-buy");
	}

	@Test
	public void aDragTakesThePanelAway() throws Exception {
		main = OnMain.open();
		tapPlot(main, 1, 3);
		assertNotNull(main.getMapLevel().setGuideForPieceMsg(1));
		touch(main, 400, 240, 380, 250, 360, 260);
		assertNull(main.getMapLevel().setGuideForPieceMsg(1));
	}
}
