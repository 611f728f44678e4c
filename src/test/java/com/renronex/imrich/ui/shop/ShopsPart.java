package com.renronex.imrich.ui.shop;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.texts;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waiting;
import static com.renronex.imrich.ui.OnMain.find;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;


/**
 * Where the shop tests reach their windows, look and tap: the main screen over a fresh stand-in
 * server, the main menu's shop button, a plot of the player's tapped on the city map and its
 * panel's (PieceMsg) relocate button; the window on top, its views, lists and tabs.
 */
public class ShopsPart {
	/** The main screen over a fresh stand-in server whose replies have each of edits[2i] made edits[2i+1]. */
	public static MainActivity openMain(String... edits) throws Exception {
		return OnMain.open(edits);
	}

	public static void leave() {
		OnMain.leave(null);
	}

	/** The main menu's shop button. */
	public static void shopButton() {
		OnMain.button(MainScreen.shown, 3).performClick();
	}

	/** Taps plot r, c of the player's on the map and presses its panel's relocate button (the middle one). */
	public static void relocate(MainActivity main, int r, int c) {
		OnMain.tapPlot(main, r, c);
		Rect button = main.getMapLevel().setGuideForPieceMsg(1);
		OnMain.touch(main, button.centerX(), button.centerY());
	}


	/** Waits until window id is on top, laid out, and no longer waiting for a reply. */
	public static void waitForWindow(int id) {
		waitFor(() -> PopupViewMgr.getInstance().checkTop(id) && top().getWidth() > 0 && !top().isLayoutRequested() && !waiting(),
				"window " + id);
	}


	public static void click(int id) {
		top().findViewById(id).performClick();
	}

	public static String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
	}


	/** The shown view on top whose text is text, the last one drawn. */
	public static View withText(String text) {
		return OnMain.withText(top(), text);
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


	/** Waits for the toast text. */
	public static void toast(String text) {
		waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "the message " + text);
	}

	/** Taps row position of list. */
	public static void tapRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}
}
