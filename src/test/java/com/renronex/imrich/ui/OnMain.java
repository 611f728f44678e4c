package com.renronex.imrich.ui;

import static com.renronex.imrich.AppDriver.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * Where the main screen's tests look and touch: the main screen over a fresh stand-in server (its
 * replies edited), the menu's buttons, touches on the screen as a finger gives them, the plots of
 * the map, the windows opened.
 */
public class OnMain {
	private static File replies;

	/** The main screen, each of edits[2i] in the stand-in's replies made edits[2i+1], its map shown. */
	public static MainActivity open(String... edits) throws Exception {
		replies(edits);
		MainActivity main = MainScreen.open();
		waitForMap(main);
		return main;
	}

	/** The stand-in's replies from now on, each of edits[2i] in replies.json made edits[2i+1]. */
	public static void replies(String... edits) throws IOException {
		String all = new String(Files.readAllBytes(Paths.get("stubs/gameserver/replies.json")), StandardCharsets.UTF_8);
		for (int i = 0; i + 1 < edits.length; i += 2) {
			all = all.replace(edits[i], edits[i + 1]);
		}
		replies = File.createTempFile("replies", ".json");
		Files.write(replies.toPath(), all.getBytes(StandardCharsets.UTF_8));
		System.setProperty("imrich.replies", replies.getPath());
	}

	/** Ends the main screen (MainScreen.leave) and the edited replies. */
	public static void leave(MainActivity main) {
		MainScreen.leave();
		System.clearProperty("imrich.replies");
		if (replies != null) {
			replies.delete();
		}
	}

	/** Waits for the map's plots and what stands on them, drawn. */
	public static void waitForMap(MainActivity main) {
		waitFor(() -> MapShowData.bimMapData.get("map") != null && !waiting() && MapShowData.currentSendStr.equals(MapShowData.returnSendStr),
				"the map's data");
		frame(main);
	}

	/** Lets time pass, as between a player's touches. */
	public static void pass(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** One frame: the screen laid out and drawn, as the device does after each change. */
	public static void frame(Activity main) {
		View screen = main.getWindow().getDecorView();
		waitFor(() -> !screen.isLayoutRequested(), "the screen laid out");
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The menu row's button of caption id k+1 (MainBtnLayerView.addBtn): 0 persona ... 16 help. */
	public static View button(Activity main, int k) {
		return ((ViewGroup) main.findViewById(R.id.menuLayer)).getChildAt(k);
	}

	/** A finger's touch: down at x, y, moved through the points that follow, lifted at the last. */
	public static void touch(Activity main, float... xy) {
		View screen = main.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xy[i], xy[i + 1], 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length * 20, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
		frame(main);
	}

	/** Plot r, c as the map shows it. */
	public static AreaTile plot(int r, int c) {
		for (AreaTile at : MapShowData.areaTileData) {
			if (at.av.mapRow == r && at.av.mapCol == c) {
				return at;
			}
		}
		throw new AssertionError("no plot " + r + "," + c + " shown");
	}

	/** Drags the map until plot r, c is in the middle of the screen, then taps it there. */
	public static void tapPlot(MainActivity main, int r, int c) {
		AppDriver.settle(); // what the last windows asked for (a reload of the map) comes in first
		AreaTile at = plot(r, c);
		float x = main.getMapLevel().getWidth() / 2f, y = main.getMapLevel().getHeight() / 2f;
		float dx = x - (at.x + at.w / 2f), dy = y - at.y;
		touch(main, x, y, x + dx / 2, y + dy / 2, x + dx, y + dy);
		waitForMap(main);
		touch(main, x, y);
	}

	/** Whether a request is out, the waiting view showing. */
	public static boolean waiting() {
		View wait = PopupViewMgr.getInstance().getPopRootView().findViewById(R.id.waitPB);
		return wait != null && ((View) wait.getParent()).isShown();
	}

	/** Waits for window id on top, laid out, its requests answered, and writes the screen to main-name.png. */
	public static void window(Activity main, int id, String name) throws IOException {
		waitFor(() -> PopupViewMgr.getInstance().checkTop(id) && !waiting(), "window " + id);
		pass(100);
		waitFor(() -> !waiting(), "window " + id + "'s data");
		AppDriver.settle(); // the waiting view ends on any reply: the window's own may still be out
		frame(main);
		System.out.println("screen: " + AppDriver.png(main, "main-" + name));
	}

	/** The texts of the shown text views under v, in order. */
	public static List<String> texts(View v) {
		List<String> found = new ArrayList<String>();
		if (v instanceof TextView && v.isShown()) {
			found.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}

	/** The shown view under v whose text is text, the last one drawn; null if none. */
	public static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The frame of the window on top. */
	public static View top() {
		ViewGroup layer = (ViewGroup) ((ViewGroup) PopupViewMgr.getInstance().getPopRootView()).getChildAt(0);
		return layer.getChildAt(layer.getChildCount() - 1);
	}

	/** Waits until window id is on top and laid out. */
	public static void waitForWindow(final int id) {
		waitFor(() -> PopupViewMgr.getInstance().checkTop(id) && top().getWidth() > 0, "window " + id);
	}

	/** The first view of class cls under v, or null. */
	public static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
