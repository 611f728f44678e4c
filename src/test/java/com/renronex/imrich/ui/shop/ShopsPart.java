package com.renronex.imrich.ui.shop;

import static com.renronex.imrich.AppDriver.waitFor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;
import com.renronex.imrich360.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main menu's and the city map's part in the shop windows, as ui/MainBtnLayerView,
 * map/bigmap/MapLevel and PieceMsg (still out of the build) have it: the map state MapLevel sets
 * up once the player is loaded, the menu's shop button, and the plot panel's relocate button and
 * tap on a plot with shops, which open the windows with the same ids, classes, data and sizes;
 * and where the tests look and tap.
 */
public class ShopsPart {
	private static File replies;

	/** The main screen over a fresh stand-in server whose replies have each of edits[2i] made edits[2i+1]. */
	public static MainActivity openMain(String... edits) throws Exception {
		String all = new String(Files.readAllBytes(Paths.get("stubs/gameserver/replies.json")), StandardCharsets.UTF_8);
		for (int i = 0; i < edits.length; i += 2) {
			all = all.replace(edits[i], edits[i + 1]);
		}
		replies = File.createTempFile("replies", ".json");
		Files.write(replies.toPath(), all.getBytes(StandardCharsets.UTF_8));
		System.setProperty("imrich.replies", replies.getPath());
		MainActivity main = MainScreen.open();
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		MapConfig.mapConfig = XmlUtils.Dom2Map(Utils.getFromAsset("xml/mapconfig.xml"));
		MapConfig.setenterArea(Integer.parseInt(pi.playerinfo.getArea()));
		MapConfig.comlevel = Integer.parseInt(pi.playerinfo.getUserlevel());
		MapConfig.uidSelf = pi.playerinfo.getUserid();
		MapConfig.setclubMapList(new ArrayList<Map<String, String>>());
		return main;
	}

	public static void leave() {
		MainScreen.leave();
		MapConfig.enterarea = -1;
		System.clearProperty("imrich.replies");
		if (replies != null) {
			replies.delete();
		}
	}

	/** The main menu's shop button (MainBtnLayerView, case 4). */
	public static void shopButton() {
		if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < 3) {
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.sys_open_level, new String[] { "3" }), 2);
			return;
		}
		PopupViewMgr.getInstance().popupView(4885, ShopView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
				false, true, false);
	}

	/**
	 * Taps plot r, c of the player's on the map and presses its panel's relocate button (the middle
	 * one), once the windows closed before have gone from the screen.
	 */
	public static void relocate(MainActivity main, int r, int c) {
		OnMain.pass(2000);
		OnMain.tapPlot(main, r, c);
		Rect button = main.getMapLevel().setGuideForPieceMsg(1);
		OnMain.touch(main, button.centerX(), button.centerY());
	}

	/** The frame of the window on top. */
	public static View top() {
		ViewGroup layer = (ViewGroup) ((ViewGroup) PopupViewMgr.getInstance().getPopRootView()).getChildAt(0);
		return layer.getChildAt(layer.getChildCount() - 1);
	}

	/** Waits until window id is on top, laid out, and no longer waiting for a reply. */
	public static void waitForWindow(int id) {
		waitFor(() -> PopupViewMgr.getInstance().checkTop(id) && top().getWidth() > 0 && !top().isLayoutRequested() && !waiting(),
				"window " + id);
	}

	/** Whether the waiting view shows, a request being out. */
	public static boolean waiting() {
		View wait = PopupViewMgr.getInstance().getPopRootView().findViewById(R.id.waitPB);
		return wait != null && ((View) wait.getParent()).isShown();
	}

	public static void click(int id) {
		top().findViewById(id).performClick();
	}

	public static String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
	}

	/** The texts shown under v, in order. */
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

	/** The shown view on top whose text is text, the last one drawn. */
	public static View withText(String text) {
		return withText(top(), text);
	}

	private static View withText(View v, String text) {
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

	/** The list of the list view id on top, once it shows rows rows. */
	public static ListView rows(int id, int rows) {
		View v = top().findViewById(id);
		ListView list = v instanceof ListView ? (ListView) v
				: v instanceof com.renronex.imrich.ui.popup.ListViewFixedStyle ? ((com.renronex.imrich.ui.popup.ListViewFixedStyle) v).getContentListView()
						: ((com.renronex.imrich.ui.popup.ListViewStyle) v).getContentListView();
		waitFor(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows, rows + " rows in the list");
		return list;
	}

	/** Writes the screen, once laid out, to target/screens/name.png, and prints what the window on top shows. */
	public static void png(android.app.Activity main, String name) throws java.io.IOException {
		waitFor(() -> !main.getWindow().getDecorView().isLayoutRequested(), "the screen laid out");
		System.out.println("screen: " + com.renronex.imrich.AppDriver.png(main, name) + "  " + texts(top()));
	}

	/** The tabs of the window on top. */
	public static android.widget.TabHost tabs() {
		return find(top(), android.widget.TabHost.class);
	}

	private static <T> T find(View v, Class<T> cls) {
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

	/** Waits for the toast text. */
	public static void toast(String text) {
		waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "the message " + text);
	}

	/** Taps row position of list. */
	public static void tapRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}
}
