/*
 * Opens the settings window from a main-screen button, checks its server list, and checks that
 * choosing a server reports a login through the Client's events. It then moves both sound seek
 * bars and reads the volumes kept in local storage. setUp gives the media player its info before
 * opening the screen, then attaches an observer that appends every event id to events; tearDown
 * detaches it and leaves. knowTheMusic and slide are static so SettingsRulesTest can reuse them.
 */
package com.renronex.imrich.ui.setting;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.utils.LocalStorageUtils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The settings job (README): the main menu's settings window (2448) lists the stand-in's servers,
 * choosing one logs in to it again, and the sound tab's two seek bars set the music and effect
 * volumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	private MainActivity main;
	private final List<Integer> events = new ArrayList<Integer>();
	private final IObserver listener = new IObserver() {
		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			events.add(iEvent);
		}
	};

	/** Robolectric's media player plays only what it is told of: the music is known to it. */
	static void knowTheMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
				// Every data source gets the same info, a 200 ms duration and no preparation
				// delay.
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
	}

	/** Taps seek bar at the place of value (0-100) and lifts the finger there. */
	static void slide(ImRichSeekBar bar, int value) {
		// Example: with a 20 px thumb and a 400 px bar, value 30 gives x = 10 + 30 * 380 / 100 =
		// 124. If the drawable reports -1 for no intrinsic width, Math.max keeps the span at width
		// minus 1.
		int thumb = bar.getResources().getDrawable(R.drawable.public_thumb_sleek).getIntrinsicWidth();
		float x = thumb / 2f + value * (bar.getWidth() - Math.max(thumb, 1)) / 100f;
		long t = SystemClock.uptimeMillis();
		// Down and up share one timestamp and one x, so the bar sees a finished tap at that spot.
		// The y of 1 lies just inside the top edge.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
	}

	@Before
	public void setUp() throws Exception {
		knowTheMusic();
		// Opened only after knowTheMusic, so the player created at start already has its info.
		main = OnMain.open();
		Client.getInstance().registerObserver(listener);
	}

	@After
	public void tearDown() {
		Client.getInstance().unRegisterObserver(listener);
		OnMain.leave(main);
	}

	@Test
	public void theSettingsListServersLogInToOneAndSetBothVolumes() throws Exception {
		// Button 15 of the main screen opens the window that holds setting_serverlist_gridView.
		OnMain.button(main, 15).performClick();
		GridView servers = (GridView) main.findViewById(R.id.setting_serverlist_gridView);
		// getChildCount counts only laid-out rows, so the list is read only once all three exist.
		waitFor(() -> servers.getChildCount() == 3, "the server list laid out");
		assertEquals("Server 1", ((TextView) main.findViewById(R.id.setting_curserver_tv)).getText().toString());
		for (int i = 0; i < servers.getCount(); i++) {
			System.out.println("server: " + ((TextView) servers.getChildAt(i).findViewById(R.id.setting_ItemText)).getText());
		}
		System.out.println("screen: " + AppDriver.png(main, "settings-help-servers"));

		// Position 1 is the second server.
		servers.performItemClick(servers.getChildAt(1), 1, 1);
		waitFor(() -> events.contains(65537), "the login to server 2");
		// The event just before the first 65537 must be 8193. If 65537 came first, index -1 would
		// throw.
		assertEquals(8193, (int) events.get(events.indexOf(65537) - 1));

		// The same three-parent walk as in SettingsRulesTest, this time from the server tab's
		// layout.
		TabHost tabs = (TabHost) main.findViewById(R.id.setting_server_rl).getParent().getParent().getParent();
		tabs.setCurrentTab(1);
		ImRichSeekBar music = (ImRichSeekBar) main.findViewById(R.id.setting_bgsound_seekbar);
		ImRichSeekBar effects = (ImRichSeekBar) main.findViewById(R.id.setting_clicksound_seekbar);
		waitFor(() -> music.getWidth() > 0, "the sound tab laid out");
		// The music bar starts full, at 100, before any slide.
		assertEquals(100, music.getProgress());
		slide(music, 30);
		slide(effects, 70);
		assertEquals(30, music.getProgress());
		assertEquals(70, effects.getProgress());
		// Stored as strings of progress divided by 100: 30 gives 0.3 and 70 gives 0.7. A missing
		// key makes parseFloat throw.
		assertEquals(0.3f, Float.parseFloat(LocalStorageUtils.GetString("MUSICVOLUME")), 0.001f);
		assertEquals(0.7f, Float.parseFloat(LocalStorageUtils.GetString("CLICKVOLUME")), 0.001f);
		System.out.println("volumes: music " + LocalStorageUtils.GetString("MUSICVOLUME") + ", effects "
				+ LocalStorageUtils.GetString("CLICKVOLUME"));
		System.out.println("screen: " + AppDriver.png(main, "settings-help-sound"));
	}
}
