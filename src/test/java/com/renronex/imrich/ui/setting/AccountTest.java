/*
 * Tests the sign-in and registration windows by opening ServerLoginView directly through
 * PopupViewMgr. setUp registers an observer that records every Client event number with its data
 * in order. tearDown unregisters it before the screen is left, so no later test adds to the list.
 * heard polls until an event number appears and returns the data of its first occurrence. The
 * single test is refused with a wrong password, signs in with the right one, then registers a new
 * name from the bind window.
 */
package com.renronex.imrich.ui.setting;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The account job (README): ServerLoginView, opened as its class comment says with the tab title
 * as its data, signs in with a name and password typed in (a wrong password once, then the
 * stand-in's "imrich"); its register button opens ServerBindView, which registers a name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	private MainActivity main;
	/**
	 * Only grows during a test and is never cleared, so for a repeated event number the earliest
	 * data is what heard returns.
	 */
	final List<Object[]> events = new ArrayList<Object[]>();
	private final IObserver listener = new IObserver() {
		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			events.add(new Object[] { iEvent, aData });
		}
	};

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		Client.getInstance().registerObserver(listener);
	}

	@After
	public void tearDown() {
		// Unregistered first, so events raised while the screen is torn down do not reach a
		// finished test's list.
		Client.getInstance().unRegisterObserver(listener);
		MainScreen.leave();
	}

	/** The data of the first event iEvent heard, waiting for it. */
	Object heard(int iEvent) {
		waitFor(() -> find(iEvent) != null, "event " + iEvent);
		// find runs again after the wait; since the list only grows, it returns the same first
		// entry the wait found.
		return find(iEvent)[1];
	}

	private Object[] find(int iEvent) {
		for (Object[] e : events) {
			// The cast unboxes e[0] to an int before ==, so numbers are compared by value, not by
			// Integer identity.
			if ((Integer) e[0] == iEvent) {
				return e;
			}
		}
		return null;
	}

	void type(int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	@Test
	public void signInAfterAWrongPasswordThenRegisterAName() throws Exception {
		PopupViewMgr.getInstance().popupView(2450, ServerLoginView.class, "Account", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
		type(R.id.setting_loginuser_et, "Ada");
		type(R.id.setting_loginpwd_et, "guess");
		// A width above 0 shows the form is laid out before the screenshot and the click.
		waitFor(() -> main.findViewById(R.id.setting_login_btn).getWidth() > 0, "the login form laid out");
		System.out.println("screen: " + AppDriver.png(main, "settings-help-login"));
		main.findViewById(R.id.setting_login_btn).performClick();
		// The expected refusal is the message template with the typed name substituted in.
		String refusal = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_110003001, new String[] { "Ada" });
		waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()), "the wrong password refused");
		System.out.println("refused: " + refusal);

		type(R.id.setting_loginpwd_et, "imrich");
		main.findViewById(R.id.setting_login_btn).performClick();
		// Event 8197 carries a JSONObject whose UserAccount must be the name typed.
		assertEquals("Ada", ((JSONObject) heard(8197)).getString("UserAccount"));
		// Only the arrival of 65537 is awaited; its data is not checked.
		heard(65537);
		System.out.println("signed in: Ada");

		main.findViewById(R.id.setting_reg_btn).performClick();
		// Checked right after the click with no wait, so the bind window must open during the
		// click itself.
		assertTrue(PopupViewMgr.getInstance().isShowing(2449));
		type(R.id.setting_binduser_textView, "Grace");
		type(R.id.setting_bindpwd_textView, "secret");
		type(R.id.setting_bindcfpwd_textView, "secret");
		waitFor(() -> main.findViewById(R.id.setting_bind_btn).getWidth() > 0, "the register form laid out");
		System.out.println("screen: " + AppDriver.png(main, "settings-help-register"));
		main.findViewById(R.id.setting_bind_btn).performClick();
		// Registering raises event 8196 with the new account name in its data.
		assertEquals("Grace", ((JSONObject) heard(8196)).getString("UserAccount"));
		System.out.println("registered: Grace");
	}
}
