/*
 * Checks LoginActivity's sign-in rules under Robolectric against AppDriver's local server, with
 * the manager URL pointed at a port nothing listens on, so the activity's first request fails.
 * setUp starts the server, builds the activity and waits for the dialog that failure brings up.
 * Each test then reads that dialog or feeds replies straight into login.loadingHandler as Messages
 * with what 0x2001 or 0x2002. Failed replies go through Client.decodeMsg directly. Observers added
 * to the Client singleton are removed in a finally block, because the singleton outlives each
 * test.
 */
package com.renronex.imrich;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich360.R;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the sign-in rests on: failed replies, the no-server message, the update prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoginRulesTest {
	/**
	 * Built fresh in setUp for each test, already showing the no-server dialog.
	 */
	private LoginActivity login;

	/** LoginActivity with the manager server not reachable: its first request fails. */
	@Before
	public void setUp() throws Exception {
		AppDriver.startServer(0);
		// Binding to port 0 gets a free port from the system, and closing the socket at the end of
		// the try leaves that port unserved, so requests to MANAGERURL are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			Init.MANAGERURL = "http://127.0.0.1:" + closed.getLocalPort() + "/amf";
		}
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// waitFor polls until a dialog exists; the first test reads this dialog without waiting
		// again.
		waitFor(() -> ShadowDialog.getLatestDialog() != null, "the no-server message");
	}

	@Test
	public void unreachableManagerServerShowsTheNoServerMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.no_server_news), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void failedReplyGoesToFailedHandlerThenToItsLanMsgText() {
		final List<Object> events = new ArrayList<Object>();
		// Records each event as "event:data" so the test can compare both the event number and its
		// filled text.
		IObserver observer = (event, code, data) -> events.add(event + ":" + data);
		Client.getInstance().registerObserver(observer);
		try {
			// a code FailedHandler handles itself: its own popup
			assertNull(Client.getInstance().decodeMsg("{\"flag\":0,\"body\":{},\"message\":{\"-670003002\":[]}}", 30530));
			assertEquals(login.getString(R.string.lan_msg_670003002), ShadowToast.getTextOfLatestToast());
			// one it forwards as another event, with the lan_msg_ text filled from the reply
			Client.getInstance().decodeMsg("{\"flag\":0,\"message\":{\"-250005001\":[\"7\"]}}", 548);
			// Under request 548 the same -250005001 code reaches no observer.
			assertEquals(new ArrayList<Object>(), events);
			Client.getInstance().decodeMsg("{\"flag\":0,\"message\":{\"-160008004\":[]}}", 1847);
			Client.getInstance().decodeMsg("{\"flag\":0,\"message\":{\"-250005001\":[\"7\"]}}", 1847);
			// Under request 1847, -160008004 reaches no observer, while -250005001 arrives once,
			// as event 1897, with {S1} replaced by the reply's first argument, "7".
			assertEquals(1, events.size());
			assertEquals("1897:" + login.getString(R.string.lan_msg_250005001).replace("{S1}", "7"), events.get(0));
			// one it leaves: Client shows the text itself
			Client.getInstance().decodeMsg("{\"flag\":0,\"message\":{\"-250005001\":[\"9\"]}}", 7);
			assertEquals(login.getString(R.string.lan_msg_250005001).replace("{S1}", "9"), ShadowToast.getTextOfLatestToast());
		} finally {
			// Without this the observer would keep collecting events in later tests that share the
			// singleton.
			Client.getInstance().unRegisterObserver(observer);
		}
	}

	@Test
	public void gameLoginSendsANewPlayerToTheRoleFormAndOthersToTheMainScreen() {
		// Message.obtain takes target null, what 0x2002, arg1 2, arg2 0 and the JSON reply;
		// CreatNew 1 starts RegActivity for a result.
		login.loadingHandler.handleMessage(Message.obtain(null, 0x2002, 2, 0, "{\"flag\":1,\"body\":{\"CreatNew\":1}}"));
		assertEquals(RegActivity.class.getName(),
				shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Clearing leaves only the second start to be checked, which with CreatNew 0 is
		// MainActivity.
		shadowOf(login).clearNextStartedActivities();
		login.loadingHandler.handleMessage(Message.obtain(null, 0x2002, 2, 0, "{\"flag\":1,\"body\":{\"CreatNew\":0}}"));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	private void managerReplies(int forceUpdate) {
		managerReplies(forceUpdate, AppDriver.server.url().replace("/amf", "/res"));
	}

	private void managerReplies(int forceUpdate, String apkUrl) {
		String reply = "{\"flag\":1,\"body\":{\"uid\":\"k1\",\"AMFURL\":\"" + AppDriver.server.url()
				+ "\",\"NEWAPKURL\":\"" + apkUrl + "\",\"FORCEUPDATE\":" + forceUpdate + "},\"message\":{}}";
		login.loadingHandler.handleMessage(Message.obtain(null, 0x2001, 2, 0, reply));
	}

	/**
	 * Returns null when the current layout has no such view; the tests use that to mean no update
	 * prompt.
	 */
	private View upgradeButton() {
		return login.findViewById(R.id.setting_login_btn);
	}

	@Test
	public void forcedUpdateOffersOnlyTheUpgrade() {
		managerReplies(1);
		assertEquals(View.VISIBLE, upgradeButton().getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.setting_reg_btn).getVisibility());
	}

	/** The upgrade keeps the new APK in the app's own files, out of other apps' reach, and lends it to the installer. */
	@Test
	public void upgradeKeepsTheNewApkInTheAppsOwnFiles() throws Exception {
		managerReplies(1);
		upgradeButton().performClick();
		// The download runs outside this thread, so the test polls until the installer intent is
		// started.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, "the installer");
		Intent install = shadowOf(login).getNextStartedActivity();
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ImRichNew.apk").exists());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try (InputStream apk = login.getContentResolver().openInputStream(install.getData())) {
			// 'P' is the first byte of a zip file's "PK" signature, so the bytes came from the
			// served file.
			assertEquals('P', apk.read()); // the served file, a zip
		}
	}

	/** The APK's download fails: its progress gives way to the no-server message. */
	@Test
	public void aFailedUpgradeDownloadSaysSo() {
		// NEWAPKURL is the refused port from setUp, so the download fails.
		managerReplies(1, Init.MANAGERURL); // the closed port
		upgradeButton().performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Polling stops once another dialog has replaced the progress dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != progress, "the download's end");
		assertFalse(progress.isShowing());
		assertEquals(login.getString(R.string.no_server_news),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void recommendedUpdateShowsOnTheFirstOpenAndEveryFourthUntilTwelveTimes() {
		// "NFT" holds upgradePop, the number of times the prompt was shown, and VN, the version it
		// was counted for.
		SharedPreferences nft = login.getSharedPreferences("NFT", 0);
		managerReplies(2);
		assertEquals(View.VISIBLE, login.findViewById(R.id.setting_reg_btn).getVisibility());
		login.findViewById(R.id.setting_reg_btn).performClick();
		// Clicking setting_reg_btn dismisses the recommended prompt without upgrading; the reply's
		// uid is still saved as gamekey.
		assertNull(upgradeButton());
		assertEquals("k1", login.getSharedPreferences("userinfo", 0).getString("gamekey", null));

		managerReplies(2); // second and third opens: no prompt
		managerReplies(2);
		assertNull(upgradeButton());
		managerReplies(2); // the fourth
		assertEquals(View.VISIBLE, upgradeButton().getVisibility());
		// The counter is 2 because the first and fourth opens each showed the prompt.
		assertEquals(2, nft.getInt("upgradePop", 0));

		// With the counter at 12 for the current version name, the next reply shows no prompt;
		// commit writes synchronously before the reply is handled.
		nft.edit().putInt("upgradePop", 12).putString("VN", VersionInfo.getVersionName()).commit();
		login.findViewById(R.id.setting_reg_btn).performClick();
		managerReplies(2);
		assertNull(upgradeButton());
	}
}
