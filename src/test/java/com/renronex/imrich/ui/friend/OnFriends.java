package com.renronex.imrich.ui.friend;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

/** The friends window and its lists, where the friends and name card tests look and tap. */
public class OnFriends {
	/** Opens the friends window as the main menu's friends button does. */
	public static void openFriends() {
		PopupViewMgr.getInstance().popupView(13, FriendsView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
		waitForWindow(13);
	}

	/** The friends window from the main menu's friends button, and the row of the friend name tapped. */
	public static void tapFriend(Activity main, String name) {
		OnMain.button(main, 12).performClick();
		waitForWindow(13);
		ListView friends = list(R.id.myfriendsListLVFS);
		waitFor(() -> friends.getChildCount() > 1, "the friends");
		clickRow(friends, name);
	}

	/** The list of the ListViewFixedStyle id in the window on top. */
	public static ListView list(int id) {
		return ((ListViewFixedStyle) top().findViewById(id)).getContentListView();
	}

	/** The nicknames the list shows, in order. */
	public static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			names.add(((TextView) lv.getChildAt(i).findViewById(R.id.nickNameTV)).getText().toString());
		}
		return names;
	}

	public static void waitForNames(final ListView lv, final String expected) {
		waitFor(() -> names(lv).toString().equals(expected), "the list " + expected + " (it shows " + names(lv) + ")");
	}

	public static void clickRow(ListView lv, String name) {
		int i = names(lv).indexOf(name);
		lv.performItemClick(lv.getChildAt(i), i, i);
	}

	public static void waitForToast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "the message " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")");
	}

	/** The first tab host under v: a window's tabs. */
	public static TabHost tabs(View v) {
		if (v instanceof TabHost) {
			return (TabHost) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TabHost t = tabs(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	public static String string(int id) {
		return ResMgr.getInstance().getString(id);
	}
}
