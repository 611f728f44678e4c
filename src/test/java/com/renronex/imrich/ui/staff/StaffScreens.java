package com.renronex.imrich.ui.staff;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.components.pickview.WheelView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich360.R;

import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/** The staff screens over the main screen and the stand-in server, driven as a player would. */
public class StaffScreens {
	public static MainActivity main;

	/**
	 * The main screen, its player at level 6 where the staff button opens and each of edits[2i] in
	 * the stand-in's replies made edits[2i+1], with the staff window (80) opened from its menu button.
	 */
	public static StaffView openStaffView(String... edits) throws Exception {
		String[] all = new String[edits.length + 2];
		all[0] = "\"userlevel\": \"5\"";
		all[1] = "\"userlevel\": \"6\"";
		System.arraycopy(edits, 0, all, 2, edits.length);
		main = OnMain.open(all);
		click(OnMain.button(main, 2));
		StaffView staff = window(80);
		waitFor(() -> rows(staff.getView(), R.id.curSelStaffGroupLVFS) == 3, "the staff list");
		return staff;
	}

	/** The window open under id (made by PopupViewMgr and kept in its cache). */
	@SuppressWarnings("unchecked")
	public static <T extends IPopupView> T window(int id) {
		try {
			java.lang.reflect.Field f = PopupViewMgr.class.getDeclaredField("_cache");
			f.setAccessible(true);
			return (T) ((Map<Integer, IPopupView>) f.get(PopupViewMgr.getInstance())).get(id);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for window id to be open and laid out. */
	public static <T extends IPopupView> T shown(int id) {
		waitFor(() -> PopupViewMgr.getInstance().isShowing(id) && window(id).getView().getWidth() > 0, "window " + id);
		return window(id);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(View root, int id) {
		click(root.findViewById(id));
	}

	public static void click(View v) {
		if (!v.performClick()) {
			throw new AssertionError("nothing listens to " + v);
		}
		idle();
	}

	/** The rows of the list of the list view (ListViewFixedStyle) id under root. */
	public static int rows(View root, int id) {
		return ((ListViewFixedStyle) root.findViewById(id)).getContentListView().getAdapter().getCount();
	}

	/** Clicks column col of the titles of the list view id under root. */
	public static void title(View root, int id, int col) {
		click(((ViewGroup) ((ListViewFixedStyle) root.findViewById(id)).getChildAt(0)).getChildAt(col));
	}

	/** Clicks row pos of a list, once it shows. */
	public static void clickRow(AdapterView<?> list, int pos) {
		waitFor(() -> list.getChildCount() > pos, "row " + pos);
		list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
		idle();
	}



	/** Turns a wheel rows items on, as a finger dragging it up, once it has its items. */
	public static void turn(WheelView wheel, int rows) {
		waitFor(() -> {
			try {
				java.lang.reflect.Field f = WheelView.class.getDeclaredField("_adapter");
				f.setAccessible(true);
				return f.get(wheel) != null;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}, "the wheel's items");
		float row = wheel.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < rows; i++) {
			y -= row;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void png(String name) throws Exception {
		idle();
		System.out.println("screen: " + AppDriver.png(main, name));
	}
}
