package com.renronex.imrich.ui.guide;

import static com.renronex.imrich.AppDriver.next;
import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.renronex.imrich.AppDriver;
import com.renronex.imrich.LoginActivity;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.RegActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.login.WelcomeActivity;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a new player, from the role form to the main screen, is led by the guide: the secretary
 * talks (dramas 999 and 1001), then the first mission's pointer leads to a free plot on the map
 * and, once its panel is open, to Buy, which opens the purchase of the plot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideJobTest {
	private MainActivity main;

	@After
	public void tearDown() {
		System.setProperty("imrich.player", "existing");
		OnMain.leave(main);
	}

	/** The guide's pointer, if one shows. */
	static TextView pointer() {
		ViewGroup layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		for (int i = 0; i < layer.getChildCount(); i++) {
			View v = layer.getChildAt(i).findViewById(R.id.guideTV);
			if (v != null && ((View) v.getParent()).getVisibility() == View.VISIBLE) {
				return (TextView) v;
			}
		}
		return null;
	}

	/** Whether the pointer stands under place (its right end at the middle, as "BOTTOM" puts it). */
	static boolean pointsAt(Rect place) {
		TextView p = pointer();
		int[] loc = new int[2];
		p.getLocationOnScreen(loc);
		return Math.abs(loc[0] + p.getWidth() - place.centerX()) <= 1 && Math.abs(loc[1] - place.bottom) <= 1;
	}

	/** Taps through the secretary's talks, 999 then 1001, a line a tap; no pointer while she talks. */
	static void listen(MainActivity main) {
		int taps = main.getResources().getStringArray(R.array.guide_drama_999).length
				+ main.getResources().getStringArray(R.array.guide_drama_1001).length;
		for (int i = 0; i < taps; i++) {
			assertNull("no pointer while she talks", pointer());
			OnMain.pass(700);
			GuideDialog.getInstance().performClick();
		}
		OnMain.pass(50);
	}

	@Test
	public void aNewPlayerIsLedToBuyAPlot() throws Exception {
		if (AppDriver.server != null) {
			AppDriver.server.stop();
			AppDriver.server = null;
		}
		AppDriver.startServer(0);
		AppDriver.newSession();
		System.setProperty("imrich.player", "new");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		OnMain.pass(1500);
		welcome.findViewById(R.id.gameLoginBtn).performClick();
		next(welcome, ContainerActivity.class);
		LoginActivity login = next(welcome, LoginActivity.class);
		RegActivity reg = next(login, RegActivity.class);
		((EditText) reg.findViewById(R.id.reg_nick_et)).setText("Newcomer");
		reg.findViewById(R.id.reg_create_btn).performClick();
		waitFor(reg::isFinishing, "the new role");
		shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, null);
		main = next(login, MainActivity.class);
		waitFor(() -> Client.getInstance().getPlayerinfo() != null, "the player's data");
		assertEquals("1", Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		OnMain.waitForMap(main);

		// the secretary's talks: 999, then 1001, a line a tap
		GuideDialog talk = GuideDialog.getInstance();
		waitFor(() -> talk.getParent() != null, "the secretary");
		String[] lines = main.getResources().getStringArray(R.array.guide_drama_999);
		TextView said = (TextView) talk.findViewById(R.id.guide_content);
		assertEquals(lines[0], said.getText().toString());
		OnMain.pass(700);
		OnMain.frame(main);
		System.out.println("screen: " + AppDriver.png(main, "main-guide-1-talk"));
		listen(main);
		assertNull(talk.getParent());

		// the first mission: a free plot, the map moved to show it
		OnMain.frame(main);
		AreaTile free = OnMain.plot(1, 3);
		Rect plot = new Rect((int) free.x, (int) (free.y - free.h / 2), (int) free.x + free.w, (int) (free.y + free.h / 2));
		assertTrue("on the screen: " + plot, new Rect(0, 0, main.getMapLevel().getWidth(), main.getMapLevel().getHeight()).contains(plot));
		assertEquals("Buy a plot of land", pointer().getText().toString());
		assertTrue(pointsAt(plot));
		System.out.println("screen: " + AppDriver.png(main, "main-guide-2-plot"));

		// the plot tapped: its panel, and the pointer at Buy
		OnMain.touch(main, plot.centerX(), plot.centerY());
		OnMain.pass(400);
		OnMain.frame(main);
		Rect buy = main.getMapLevel().setGuideForPieceMsg(1);
		assertNotNull("the plot's panel", buy);
		assertTrue(pointsAt(new Rect(buy)));
		System.out.println("screen: " + AppDriver.png(main, "main-guide-3-buy"));

		// Buy: the plot's purchase, and the guide's steps done
		OnMain.touch(main, buy.centerX(), buy.centerY());
		OnMain.window(main, 8192, "guide-4-purchase");
		OnMain.pass(400);
		assertNull(pointer());
	}
}
