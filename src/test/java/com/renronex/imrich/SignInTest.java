package com.renronex.imrich;

import static com.renronex.imrich.AppDriver.next;
import static com.renronex.imrich.AppDriver.signIn;
import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.login.WelcomeActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in job, from the launcher screen to the role form or the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SignInTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.startServer(0);
	}

	/** The player of the tests that follow: the new player's data differs (level 1). The replies unedited. */
	@After
	public void tearDown() {
		System.setProperty("imrich.player", "existing");
		OnMain.leave(null);
	}

	@Test
	public void newPlayerSignsInCreatesARoleAndReachesTheMainScreen() {
		LoginActivity login = signIn("new");
		RegActivity reg = next(login, RegActivity.class);
		((EditText) reg.findViewById(R.id.reg_nick_et)).setText("Ada");
		reg.findViewById(R.id.reg_create_btn).performClick();
		waitFor(reg::isFinishing, "the new role");
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, null);
		next(login, MainActivity.class);
		waitFor(() -> Client.getInstance().getPlayerinfo() != null, "the player's data");
		assertEquals("Ada", Client.getInstance().getPlayerinfo().getPlayerinfo().getUsernickname());
		assertEquals(AppDriver.server.url(), Global.SERVERURL);
	}

	/** The manager's reply offers a newer resource pack: the login fetches and unzips it; the next, at its version, does not. */
	@Test
	public void aLoginFetchesANewerResourcePackOnce() {
		File log = new File(Global.RES_FULL_PATH, "log");
		File zip = new File(Global.SDCARD, "imrich_res.zip");
		log.delete(); // no pack on the device yet
		MainActivity main = next(signIn("existing"), MainActivity.class);
		assertTrue(log.isFile());
		assertTrue(new File(Global.RES_FULL_PATH, "cityarea/V600/city_area_line.png").isFile());
		assertTrue(zip.delete());
		OnMain.waitForMap(main);
		AppDriver.settle(); // no reply of this session comes after it
		MainScreen.leave();
		next(signIn("existing"), MainActivity.class);
		assertFalse(zip.exists());
	}

	/** The pack can't be fetched: the login stops at the no-server message and does not go on with the pack it has. */
	@Test
	public void aPackThatFailsToDownloadStopsTheLogin() throws Exception {
		OnMain.replies("\"RESURL\": \"${res}\"", "\"RESURL\": \"" + AppDriver.server.url().replace("/amf", "/nopack") + "\"");
		new File(Global.RES_FULL_PATH, "log").delete();
		LoginActivity login = signIn("existing");
		String noServer = login.getString(R.string.no_server_news);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& noServer.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()), "the login's end");
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	/** The manager refuses the login: the launcher stays up with its login button and says so. */
	@Test
	public void aRefusedLoginKeepsTheLauncherAndSaysSo() throws Exception {
		OnMain.replies("\"AndroidGameUI.NdRegisterAndLogin\": {\n    \"flag\": 1,", "\"AndroidGameUI.NdRegisterAndLogin\": {\n    \"flag\": 0,");
		WelcomeActivity welcome = AppDriver.sdkLogin("existing");
		AppDriver.settle(); // the login's reply is in
		assertFalse("the launcher stays", welcome.isFinishing());
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		assertEquals("login failed!", ShadowToast.getTextOfLatestToast());
	}
}
