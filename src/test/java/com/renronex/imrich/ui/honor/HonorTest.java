/*
 * Checks the honor wall that the main menu's button 14 opens, with the main screen set up as a
 * level 8 player. From the wall, a tap on an honor opens its rank, and a tap on a holder's picture
 * opens that holder's name card. Each window is awaited by its id, and its content by a condition,
 * before each screenshot.
 */
package com.renronex.imrich.ui.honor;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The honor wall as the main menu's honor button opens it (HonorWallView, id 12560), an honor's
 * rank (HonorRankView, 12561) and the name card of one of its holders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HonorTest {
	/**
	 * Set again before each test and closed afterwards, so no window outlives its test.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// the honor button opens at level 8
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"8\"");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void theHonorWallARankAndAHoldersCard() throws Exception {
		OnMain.button(main, 14).performClick();
		waitForWindow(12560);
		final GridView wall = (GridView) top().findViewById(R.id.gridView1);
		// The grid is filled once its reply is in, so the check waits for exactly three cells
		// rather than reading the count at once.
		waitFor(() -> wall.getChildCount() == 3, "the honors won");
		// The points label shows honors won over the total, here 3 of 43.
		assertEquals("3/43", text(R.id.honorPointsTV));
		System.out.println("screen: " + AppDriver.png(main, "friends-honor-wall"));

		// Honor 25, the second of the wall, is the third tab's third honor.
		wall.performItemClick(wall.getChildAt(1), 1, 1);
		waitForWindow(12561);
		// Both the first and third name fields must be filled, which shows the holder list is
		// complete rather than half drawn.
		waitFor(() -> "Alice".equals(text(R.id.nameTV1)) && "Tester".equals(text(R.id.nameTV3)), "the honor's holders");
		// Tab index 2 is the third tab, the one that holds honor 25.
		assertEquals(2, com.renronex.imrich.ui.friend.OnFriends.tabs(top()).getCurrentTab());
		System.out.println("screen: " + AppDriver.png(main, "friends-honor-rank"));

		// The first holder's picture opens that player's name card, window 4096.
		click(R.id.playerIV1);
		waitForWindow(4096);
		// findViewsWithText also returns hidden views, so the first match must also pass isShown
		// before the card counts as shown.
		waitFor(() -> {
			ArrayList<View> found = new ArrayList<View>();
			top().findViewsWithText(found, "Alice Trading", View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty() && found.get(0).isShown();
		}, "Alice's card");
		System.out.println("screen: " + AppDriver.png(main, "friends-honor-holder-card"));
	}
}
