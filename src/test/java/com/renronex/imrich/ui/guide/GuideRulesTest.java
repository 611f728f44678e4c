package com.renronex.imrich.ui.guide;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.guide.GuideJobTest.listen;
import static com.renronex.imrich.ui.guide.GuideJobTest.pointer;
import static com.renronex.imrich.ui.guide.GuideJobTest.pointsAt;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.GuideMgrEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules of the new player's first guide: the secretary talks only to a player below level 2
 * whose first mission waits; the pointer stays on the free plot until that plot is touched, then
 * goes to its panel's Buy; a player past the levels of the town's entry is led to no plot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideRulesTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// as at a start of the app
		java.lang.reflect.Field instance = GuideMgrEx.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		System.setProperty("imrich.player", "existing");
		OnMain.leave(main);
	}

	private MainActivity newPlayer(String... edits) throws Exception {
		System.setProperty("imrich.player", "new");
		main = OnMain.open(edits);
		waitFor(() -> GuideMgrEx.getInstance().gMissionList.getMainMission(1001) != null, "the missions");
		OnMain.pass(100);
		return main;
	}

	private static Rect rect(AreaTile at) {
		return new Rect((int) at.x, (int) (at.y - at.h / 2), (int) at.x + at.w, (int) (at.y + at.h / 2));
	}

	@Test
	public void onlyANewcomerAtHisFirstMissionHearsTheSecretary() throws Exception {
		main = OnMain.open();
		OnMain.pass(100);
		assertNull("the player of level 5, at another mission", GuideDialog.getInstance().getParent());
		OnMain.leave(main);
		newPlayer("\"userlevel\": \"1\"", "\"userlevel\": \"2\"");
		assertNull("a new player already of level 2", GuideDialog.getInstance().getParent());
	}

	@Test
	public void thePointerWaitsOnTheFreePlotUntilItIsTouchedThenPointsAtBuy() throws Exception {
		newPlayer();
		waitFor(() -> GuideDialog.getInstance().getParent() != null, "the secretary");
		listen(main);
		OnMain.frame(main);
		Rect free = rect(OnMain.plot(1, 3));
		assertTrue(pointsAt(free));
		// the player's own plot beside it: its panel opens, the pointer stays
		Rect own = rect(OnMain.plot(1, 2));
		OnMain.touch(main, own.centerX(), own.centerY());
		OnMain.pass(400);
		OnMain.frame(main);
		assertNotNull("the own plot's panel", main.getMapLevel().setGuideForPieceMsg(2));
		assertTrue(pointsAt(free));
		OnMain.touch(main, free.centerX(), free.centerY());
		OnMain.pass(400);
		OnMain.frame(main);
		Rect buy = main.getMapLevel().setGuideForPieceMsg(1);
		assertTrue(pointsAt(new Rect(buy)));
	}

	@Test
	public void aPlayerPastTheTownsEntryLevelIsLedToNoPlot() throws Exception {
		newPlayer("\"enterCityLevel\": \"3\"", "\"enterCityLevel\": \"0\"");
		waitFor(() -> GuideDialog.getInstance().getParent() != null, "the secretary");
		listen(main);
		OnMain.frame(main);
		assertNull(pointer());
		assertNull(main.getMapLevel().setGuideBuyLoad(1001, 1));
	}
}
