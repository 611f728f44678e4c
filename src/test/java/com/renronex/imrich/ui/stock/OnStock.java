package com.renronex.imrich.ui.stock;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

/** What the stock tests do on the screen: the top window, its views and lists, typing, waiting for replies. */
class OnStock implements IObserver {
	final MainActivity main;
	final PopupViewMgr mgr = PopupViewMgr.getInstance();
	/** the replies and events heard since the last tap */
	private final List<Integer> heard = new ArrayList<Integer>();

	OnStock(MainActivity main) {
		this.main = main;
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		heard.add(iEvent);
	}

	/** Taps v, forgetting the replies heard before. */
	void tap(View v) {
		heard.clear();
		v.performClick();
	}

	void tap(int id) {
		tap(find(id));
	}

	/** Waits for the replies (or events) ids since the last tap, and the waiting view gone. */
	void heard(String what, Integer... ids) {
		if (ids.length == 0) {
			heard.clear();
			return;
		}
		waitFor(() -> heard.containsAll(java.util.Arrays.asList(ids)) && !waiting(), what + " " + java.util.Arrays.toString(ids));
	}

	/** The top window's view. */
	View top() {
		ViewGroup layer = (ViewGroup) ((ViewGroup) mgr.getPopRootView()).getChildAt(0);
		return layer.getChildAt(layer.getChildCount() - 1);
	}

	@SuppressWarnings("unchecked")
	<T extends View> T find(int id) {
		return (T) top().findViewById(id);
	}

	String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	boolean waiting() {
		return ((View) main.findViewById(R.id.waitPB).getParent()).isShown();
	}

	/** Waits for window id to be open and its requests answered. */
	void opened(int id, String what) {
		waitFor(() -> mgr.isShowing(id) && !waiting(), what);
	}

	void settle(String what) {
		waitFor(() -> !waiting(), what);
	}

	/** Lets time pass on the main thread (counting down, sliding pages). */
	void idle(int seconds) {
		heard.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Types text into the field and ends it as the keyboard's done key does. */
	void type(int id, String text) {
		heard.clear();
		EditText field = find(id);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Turns the top window to its tab index. */
	void tab(int index) {
		heard.clear();
		tabHost(top()).setCurrentTab(index);
	}

	static TabHost tabHost(View v) {
		if (v instanceof TabHost) {
			return (TabHost) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TabHost found = tabHost(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps row i of the list (the rows the list's adapter shows, any header not counted). */
	void tapRow(ListView list, int i) {
		heard.clear();
		int pos = i + list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
	}



	void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "the message " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")");
	}

	String string(int id) {
		return main.getString(id);
	}

	void png(String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("screen: " + AppDriver.png(main, name));
	}
}
