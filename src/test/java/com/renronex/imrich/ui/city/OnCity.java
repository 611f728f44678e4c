package com.renronex.imrich.ui.city;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.find;
import static com.renronex.imrich.ui.OnMain.waitForWindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Where the city tests look and tap: the window on top, its tabs and lists. */
public class OnCity {


	/** Opens the city window as the main menu's city button does (level 5 and up). */
	public static void openCity() {
		PopupViewMgr.getInstance().popupView(40, CityView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
		waitForWindow(40);
	}


	/** The tab host of the window on top. */
	public static TabHost tabs() {
		return find(top(), TabHost.class);
	}

	/** The texts of the text views under v with the given id, in order. */
	public static List<String> texts(View v, int id) {
		List<String> out = new ArrayList<String>();
		collect(v, id, out);
		return out;
	}

	private static void collect(View v, int id, List<String> out) {
		if (v.getId() == id && v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/** Waits until list shows n rows. */
	public static void waitForRows(final ListView list, final int n) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n, n + " rows");
	}

	/** Waits for the message text. */
	public static void waitForToast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "the message " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")");
	}

	/** The buttons under v, in order. */
	public static List<android.widget.Button> buttons(View v) {
		List<android.widget.Button> out = new ArrayList<android.widget.Button>();
		if (v instanceof android.widget.Button) {
			out.add((android.widget.Button) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
