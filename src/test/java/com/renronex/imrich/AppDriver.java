package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.login.WelcomeActivity;
import com.renronex.imrich.net.ConnectionManager;
import com.renronex.imrich360.R;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a person would, from screen to screen, under Robolectric: Robolectric only
 * records the activities an activity starts, so each is started here as the system would.
 */
public class AppDriver {
	public static GameServer server;

	/** Starts the stand-in server on port (0: any) and points the manager setting at it. */
	public static void startServer(int port) throws IOException {
		if (server == null) {
			server = GameServer.start(port);
		}
		Init.MANAGERURL = server.url();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	/** Forgets the signed-in player, as a fresh start of the app would, once the last session's replies are in. */
	public static void newSession() {
		settle();
		try {
			java.lang.reflect.Field instance = Client.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Signs player in from the launcher screen, as a person would, up to LoginActivity. */
	public static LoginActivity signIn(String player) {
		return next(sdkLogin(player), LoginActivity.class);
	}

	/** Signs player in to the game center from the launcher screen; the manager's login follows. */
	public static WelcomeActivity sdkLogin(String player) {
		newSession();
		System.setProperty("imrich.player", player);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		welcome.findViewById(R.id.gameLoginBtn).performClick();
		next(welcome, ContainerActivity.class);
		return welcome;
	}

	/** Signs the existing player in to the main screen with the player's data. */
	public static MainActivity signIn() throws Exception {
		startServer(0);
		MainActivity main = next(signIn("existing"), MainActivity.class);
		waitFor(() -> Client.getInstance().getPlayerinfo() != null, "the player's data");
		return main;
	}

	/** Runs the main thread's messages until cond holds, as replies come in from the network. */
	public static void waitFor(BooleanSupplier cond, String what) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no request is out and every reply has been handled, as a player waits for the screen. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ConnectionManager.getInstance().threadPoll;
		for (int i = 0; i < 2; i++) {
			waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle(), "the replies");
		}
	}

	/** Waits for from to start an activity, checks it is cls, and starts it. */
	public static <T extends Activity> T next(final Activity from, Class<T> cls) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, cls.getSimpleName());
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(cls, intent).setup().get();
		if (started instanceof MainActivity) {
			com.renronex.imrich.ui.MainScreen.shown = (MainActivity) started;
		}
		return started;
	}

	/** Writes what view shows to target/screens/name.png. */
	public static File png(View view, String name) throws IOException {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	public static File png(Activity activity, String name) throws IOException {
		return png(activity.getWindow().getDecorView(), name);
	}
}
