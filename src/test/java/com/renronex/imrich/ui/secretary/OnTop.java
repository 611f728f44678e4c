package com.renronex.imrich.ui.secretary;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

/** The window on top, where the secretary, process, company and persona tests look and tap. */
public class OnTop {
	/** The frame of the window on top. */
	public static View top() {
		ViewGroup layer = (ViewGroup) ((ViewGroup) PopupViewMgr.getInstance().getPopRootView()).getChildAt(0);
		return layer.getChildAt(layer.getChildCount() - 1);
	}

	public static void click(int id) {
		top().findViewById(id).performClick();
	}

	public static String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
	}

	/** Waits until window id is on top and laid out. */
	public static void waitForWindow(final int id) {
		waitFor(() -> PopupViewMgr.getInstance().checkTop(id) && top().getWidth() > 0, "window " + id);
	}

	/** The no-gold box is on top and says need gold; it is closed. */
	public static void assertNoGold(long need) {
		assertTrue(PopupViewMgr.getInstance().checkTop(0));
		ArrayList<View> found = new ArrayList<View>();
		String text = LanguageXmlMgr.getXmlTextValue(R.string.lan_type_residue_gold, new String[] { Utils.moneyFormat(need) });
		top().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		PopupViewMgr.getInstance().closeTopWindow();
	}
}
