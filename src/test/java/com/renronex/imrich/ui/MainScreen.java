package com.renronex.imrich.ui;

import static com.renronex.imrich.AppDriver.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The main screen built directly over the stand-in server, faster than signing in. */
public class MainScreen {
	/** The main screen shown last, which leave() ends. */
	public static MainActivity shown;

	public static MainActivity open() throws Exception {
		// a server that remembers nothing of the tests before
		if (AppDriver.server != null) {
			AppDriver.server.stop();
			AppDriver.server = null;
		}
		AppDriver.startServer(0);
		AppDriver.newSession();
		Global.SERVERURL = AppDriver.server.url();
		// the map's settings as at a start of the app, not those another test left
		MapConfig.maxRC.clear();
		MapConfig.minRC.clear();
		MapConfig.changeareaRC.clear();
		MapConfig.configareaRC.clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> Client.getInstance().getPlayerinfo() != null, "the player's data");
		AppDriver.settle(); // the screen's own requests answered
		TwoPageWindow.log.clear();
		TwoPageWindow.made.clear();
		shown = main;
		return main;
	}

	/**
	 * Leaves no window open, no map, chat or game timer running and no player signed in for the
	 * tests that follow in this JVM.
	 */
	public static void leave() {
		PopupViewMgr.getInstance().closeAllWindow();
		if (shown != null && MapShowData.bimMapData.get("map") != null) {
			shown.getMapLevel().close();
		}
		shown = null;
		SocketMgr.getInstance().destroy();
		if (Client.gTimerThread != null) {
			Client.gTimerThread.stopTimer();
		}
		AppDriver.newSession();
	}

	/** The buttons without text under v, in order: a window frame's back and close buttons. */
	public static List<Button> iconButtons(View v) {
		List<Button> found = new ArrayList<Button>();
		if (v instanceof Button && ((TextView) v).getText().length() == 0) {
			found.add((Button) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(iconButtons(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}
}
