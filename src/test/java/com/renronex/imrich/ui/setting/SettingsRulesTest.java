/*
 * Checks through Robolectric that both sound volumes survive leaving and reopening the main
 * screen, and that the login and register forms refuse bad input before sending anything. Both
 * tests can record, in arrival order, every event id the Client reports, through an observer that
 * appends to events. tearDown removes that observer and leaves the main screen, so each test
 * starts from a fresh screen. The volume test reuses SettingsTest's media-info and seek-bar
 * helpers, and reads the SoundEffects pool by reflection to see the volume actually used for a
 * sound.
 */
package com.renronex.imrich.ui.setting;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.widget.EditText;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The rules the settings and account jobs rest on: volumes kept across starts, the forms' refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsRulesTest {
	/**
	 * The volume test assigns this twice, so every lookup after the second open searches the new
	 * activity.
	 */
	private MainActivity main;
	private final List<Integer> events = new ArrayList<Integer>();
	private final IObserver listener = new IObserver() {
		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			events.add(iEvent);
		}
	};

	@After
	public void tearDown() {
		// Client is a singleton, so without this the listener could keep receiving events from
		// later tests.
		Client.getInstance().unRegisterObserver(listener);
		MainScreen.leave();
	}

	/**
	 * Pops up id 2448 with ServerListView at screen size and selects tab index 1. It then waits
	 * for a non-zero width, because slide computes its x from getWidth and a zero width would put
	 * every touch near the thumb's half width.
	 */
	private ImRichSeekBar openSoundTab(int seekBarId) {
		PopupViewMgr.getInstance().popupView(2448, ServerListView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
		((android.widget.TabHost) main.findViewById(R.id.setting_sound_rl).getParent().getParent().getParent()).setCurrentTab(1);
		ImRichSeekBar bar = (ImRichSeekBar) main.findViewById(seekBarId);
		waitFor(() -> bar.getWidth() > 0, "the sound tab laid out");
		return bar;
	}

	/** Both volumes set on the sound tab are saved and read back by the next start. */
	@Test
	public void theVolumesSetAreTheOnesTheNextStartPlaysAndShows() throws Exception {
		// This must run before open, because Robolectric's media player rejects a data source it
		// has no media info for.
		SettingsTest.knowTheMusic();
		main = MainScreen.open();
		// A bar value of 40 should come back as music volume 0.4, and 20 as effect volume 0.2, as
		// the assertions below trace.
		SettingsTest.slide(openSoundTab(R.id.setting_bgsound_seekbar), 40);
		SettingsTest.slide((ImRichSeekBar) main.findViewById(R.id.setting_clicksound_seekbar), 20);
		// After leaving, storage is the only way the values can reach the second open.
		MainScreen.leave();

		main = MainScreen.open();
		// The music player's left volume after restart must be 40/100.
		assertEquals(0.4f, shadowOf(MusicEffects.getInstance().mediaPlayer).getLeftVolume(), 0.001f);
		SoundEffects.getInstance().playSound(SoundEffects.SOUND_COIN);
		// soundPool is private, so the volume passed to play is read from the shadow of the
		// instance's field.
		Field pool = SoundEffects.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		List<ShadowSoundPool.Playback> played = shadowOf((SoundPool) pool.get(SoundEffects.getInstance())).getResourcePlaybacks(R.raw.coin);
		assertEquals(1, played.size());
		assertEquals(0.2f, played.get(0).leftVolume, 0.001f);
		// The bars on the new activity must show the stored values, not only the players.
		assertEquals(40, openSoundTab(R.id.setting_bgsound_seekbar).getProgress());
		assertEquals(20, ((ImRichSeekBar) main.findViewById(R.id.setting_clicksound_seekbar)).getProgress());
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	private void type(int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	/**
	 * The forms check what is typed before sending (an empty account, a confirmation that differs);
	 * a name the server refuses shows the refusal's lan_msg_ text.
	 */
	@Test
	public void theAccountFormsRefuseEmptyOrMismatchedInputAndShowTheServersRefusal() throws Exception {
		main = MainScreen.open();
		// The observer is registered only after open, so events records only what the form clicks
		// cause.
		Client.getInstance().registerObserver(listener);
		PopupViewMgr.getInstance().popupView(2450, ServerLoginView.class, "Account", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
		// A name of spaces only; the assertion below expects it to be refused like an empty
		// account.
		type(R.id.setting_loginuser_et, "  ");
		type(R.id.setting_loginpwd_et, "imrich");
		main.findViewById(R.id.setting_login_btn).performClick();
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.reg_account_error1, new String[] {}), ShadowToast.getTextOfLatestToast());
		// The refused login must not have opened 2449, the id used next for ServerBindView.
		assertFalse(PopupViewMgr.getInstance().isShowing(2449));

		PopupViewMgr.getInstance().popupView(2449, ServerBindView.class, "Register", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
		type(R.id.setting_binduser_textView, "Tester");
		type(R.id.setting_bindpwd_textView, "secret");
		// The confirmation differs from the password only by its trailing s, which must give
		// reg_password_error6.
		type(R.id.setting_bindcfpwd_textView, "secrets");
		main.findViewById(R.id.setting_bind_btn).performClick();
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error6, new String[] {}), ShadowToast.getTextOfLatestToast());

		// With the two matching, the form sends, and the server's refusal of Tester arrives later
		// as lan_msg_110004001 filled with the name; hence the wait.
		type(R.id.setting_bindcfpwd_textView, "secret");
		main.findViewById(R.id.setting_bind_btn).performClick();
		String taken = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_110004001, new String[] { "Tester" });
		waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()), "the taken name refused");
		// Neither event id reached the observer during the refused attempts.
		assertFalse(events.contains(8196));
		assertFalse(events.contains(8197));
	}
}
