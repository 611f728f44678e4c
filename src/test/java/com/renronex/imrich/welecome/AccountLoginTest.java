package com.renronex.imrich.welecome;

import static com.renronex.imrich.AppDriver.next;
import static com.renronex.imrich.AppDriver.png;
import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.renronex.imrich.AppDriver;
import com.renronex.imrich.LoginActivity;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.login.WelcomeActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich360.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The account login type (README): LoginActivity asks the manager server for the login type and,
 * with type 1, opens the welcome screen (UserWelecomeActivity), whose register, login and demo
 * buttons lead on through LoginActivity to the main screen. Three starts of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountLoginTest {
	@Before
	public void setUp() {
		System.setProperty("imrich.login", "account");
	}

	@After
	public void tearDown() {
		System.setProperty("imrich.login", "sdk");
		MainScreen.leave();
	}

	/** A start from the launcher to the welcome screen, on a fresh stand-in as each run of the start command has. */
	private static UserWelecomeActivity start() throws Exception {
		MainScreen.leave();
		if (AppDriver.server != null) {
			AppDriver.server.stop();
			AppDriver.server = null;
		}
		AppDriver.startServer(0);
		WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		launcher.findViewById(R.id.gameLoginBtn).performClick();
		next(launcher, ContainerActivity.class);
		return next(next(launcher, LoginActivity.class), UserWelecomeActivity.class);
	}

	private static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		waitFor(() -> window.getContentView().getWidth() > 0, "the popup laid out");
		return window.getContentView();
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** From a button of the welcome screen on through LoginActivity to the main screen and its player. */
	private static MainActivity mainScreen(UserWelecomeActivity account) {
		MainActivity main = next(next(account, LoginActivity.class), MainActivity.class);
		waitFor(() -> Client.getInstance().getPlayerinfo() != null, "the player's data");
		return main;
	}

	@Test
	public void theWelcomeScreenRegistersLogsInOrPlaysTheDemo() throws Exception {
		// first start: the welcome screen; passwords that differ are refused before any request
		UserWelecomeActivity account = start();
		System.out.println("screen: " + png(account, "account-1-welcome"));
		account.findViewById(R.id.reg).performClick();
		View form = popup();
		type(form, R.id.setting_binduser_textView, "Grace");
		type(form, R.id.setting_bindpwd_textView, "secret");
		type(form, R.id.setting_bindcfpwd_textView, "secrets");
		form.findViewById(R.id.setting_bind_btn).performClick();
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error6, new String[] {}), ShadowToast.getTextOfLatestToast());
		AppDriver.settle();
		assertNull(shadowOf(account).peekNextStartedActivity());
		System.out.println("screen: " + png(form, "account-2-register-differ"));
		// opened again, a name registered goes on to the game
		form.findViewById(R.id.closeBtn).performClick();
		account.findViewById(R.id.reg).performClick();
		form = popup();
		type(form, R.id.setting_binduser_textView, "Grace");
		type(form, R.id.setting_bindpwd_textView, "secret");
		type(form, R.id.setting_bindcfpwd_textView, "secret");
		form.findViewById(R.id.setting_bind_btn).performClick();
		mainScreen(account);

		// second start: a wrong password is refused and the form stays; the right one goes on
		account = start();
		account.findViewById(R.id.login).performClick();
		form = popup();
		type(form, R.id.setting_loginuser_et, "Grace");
		type(form, R.id.setting_loginpwd_et, "guess");
		form.findViewById(R.id.setting_login_btn).performClick();
		String refusal = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_110003001, new String[] { "Grace" });
		waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()), "the wrong password refused");
		assertFalse(form.findViewById(R.id.setting_login_btn).isEnabled());
		System.out.println("screen: " + png(form, "account-3-login-refused"));
		form.findViewById(R.id.closeBtn).performClick();
		account.findViewById(R.id.login).performClick();
		form = popup();
		type(form, R.id.setting_loginuser_et, "Grace");
		type(form, R.id.setting_loginpwd_et, "imrich");
		form.findViewById(R.id.setting_login_btn).performClick();
		MainActivity main = mainScreen(account);
		System.out.println("screen: " + png(main, "account-4-main"));

		// third start: the demo goes straight on to the game
		account = start();
		account.findViewById(R.id.demo).performClick();
		mainScreen(account);
	}
}
