/*
 * Opens the activities menu for a level 20 player, then its activation-code page, and checks three
 * sends from one input field: a wrong code is refused and kept, a right code is accepted and the
 * field emptied, and an empty field gets only a hint toast and no request. The replies are also
 * edited so the menu's invite and sharing entries are on.
 */
package com.renronex.imrich.ui.activitymod;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job: an activation code typed on the menu's activation page is sent; the server's answer shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivationCodeTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Each pair turns a reply value into another: level 5 to 20, invite packs and sharing from
		// off to on.
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"isOpenInvitePacks\": 0", "\"isOpenInvitePacks\": 1",
				"\"OpenShare\": {}, \"IsShare\": 0", "\"OpenShare\": {\"1\": 1, \"2\": 1}, \"IsShare\": 1");
		main.findViewById(R.id.activityBtn).performClick();
		// The activation entry belongs to window 25, so the click waits for that window.
		waitFor(() -> PopupViewMgr.getInstance().isShowing(25), "the activities menu");
		main.findViewById(R.id.avt_activation_key).performClick();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void aTypedCodeIsSentAndAnEmptyOneIsNot() throws Exception {
		EditText input = (EditText) main.findViewById(R.id.keycode_input);
		View send = main.findViewById(R.id.avt_btn_activation);
		// Waits for the page's layout before typing and sending.
		waitFor(() -> input.getWidth() > 0, "the activation page laid out");

		input.setText("WRONG-42");
		System.out.println("screen: " + AppDriver.png(main, "activities-activation-typed"));
		send.performClick();
		// The refusal is the language entry with the typed code filled in, so the toast must echo
		// the exact code.
		String refused = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_103003001, new String[] { "WRONG-42" });
		waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), "the refusal of a wrong code");
		assertEquals("WRONG-42", input.getText().toString());

		// Typed with spaces around the code; the expected answer is still the gift's toast and an
		// emptied field.
		input.setText(" IMRICH2024 ");
		send.performClick();
		String taken = main.getString(R.string.avt_lingquchenggong);
		waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()), "the gift of the right code");
		assertEquals("", input.getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "activities-activation-sent"));

		// Counting toasts proves the empty send gives exactly one new toast, the hint.
		int toasts = ShadowToast.shownToastCount();
		send.performClick();
		assertEquals(main.getString(R.string.avt_txt_input_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// The waiting view's parent not visible shows no request went out for the empty field.
		View waiting = (View) main.findViewById(R.id.waitPB).getParent();
		assertNotEquals(View.VISIBLE, waiting.getVisibility());
	}
}
