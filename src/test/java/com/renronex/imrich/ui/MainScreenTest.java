package com.renronex.imrich.ui;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.plot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the main screen once the player is in: the city map with its plots and what stands on
 * them, which a drag scrolls; the menu's top bar with the player's cash, tokens, gold, level and
 * income; the notice the chat server sends, and the chat bar with what is said in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// the shops' estimate for the day, which the stand-in leaves at 0
		main = OnMain.open("\"GetEstimateEarn\": 0", "\"GetEstimateEarn\": 3650");
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void theMapAndTheMenuShowThePlayersCityAndMoney() throws Exception {
		// the map: district 1's 4 by 4 plots, centred on its entrance (2,2), as the player's data gives it
		assertEquals(16, MapShowData.areaTileData.size());
		assertEquals("(2,2)", text(R.id.maprc));
		assertEquals(main.getString(R.string.language_type_title_district1), text(R.id.cityareaTV));
		assertEquals(10001, plot(1, 1).uId);
		// the menu: cash, tokens, gold, the level's badge, and the income once the shops' figures are in
		assertEquals("50,000", text(R.id.cashTV));
		assertEquals("2,000", text(R.id.tokenTV));
		assertEquals("300", text(R.id.goldTV));
		ImageView level = (ImageView) main.findViewById(R.id.levelImgV);
		assertTrue(((BitmapDrawable) level.getDrawable()).getBitmap().sameAs(ResMgr.getInstance().getBitmapFromAssets("main/level/Lv5.png")));
		OnMain.pass(300);
		waitFor(() -> text(R.id.dailyIncomeTV).equals("3,650"), "the income");
		// the chat server's notice, and the chat logged in
		waitFor(() -> main.findViewById(R.id.noticeTV).isShown(), "the notice");
		assertTrue(text(R.id.noticeTV).contains("Market day"));
		waitFor(() -> SocketMgr.getInstance().isConnected(), "the chat");
		// 17 buttons: the player's portrait, then company to help
		assertEquals(17, ((ViewGroup) main.findViewById(R.id.menuLayer)).getChildCount());
		OnMain.frame(main);
		System.out.println("screen: " + AppDriver.png(main, "main-screen-1"));

		// a drag carries the map along under the finger, and the map loads what now shows
		AreaTile centre = plot(2, 2);
		float x = centre.x, y = centre.y;
		OnMain.touch(main, 400, 240, 350, 220, 250, 180);
		assertEquals(x - 150, centre.x, 0.01);
		assertEquals(y - 60, centre.y, 0.01);
		OnMain.waitForMap(main);
		assertNotEquals("(2,2)", text(R.id.maprc));
		System.out.println("screen: " + AppDriver.png(main, "main-screen-2-dragged"));

		// the chat button opens the chat; what is said there comes back into the chat bar
		main.findViewById(R.id.chatBtn).performClick();
		assertTrue(PopupViewMgr.getInstance().isShowing(R.layout.chat_layout));
		((EditText) main.findViewById(R.id.chatEditText)).setText("Who sells the cheapest plots?");
		main.findViewById(R.id.chat_button_send).performClick();
		ViewGroup chatBar = (ViewGroup) main.findViewById(R.id.linearchatLayer);
		waitFor(() -> chatBar.getChildCount() == 2 && ((TextView) chatBar.getChildAt(1)).getText().toString().contains("cheapest plots"),
				"the line in the chat bar");
		PopupViewMgr.getInstance().closeAllWindow();
		View line = chatBar.getChildAt(1);
		assertTrue(line.isShown());
		OnMain.frame(main);
		System.out.println("screen: " + AppDriver.png(main, "main-screen-3-chat-bar"));
	}
}
