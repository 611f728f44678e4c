package com.renronex.imrich.ui.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renronex.imrich.ui.OnMain.top;

import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

/** The window on top, where the secretary, process, company and persona tests look and tap. */
public class OnTop {

	public static void click(int id) {
		top().findViewById(id).performClick();
	}

	public static String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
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
