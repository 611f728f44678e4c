/*
 * Opens the company window from main menu button 1 under Robolectric, waits for the client to hold
 * the company's data and checks the income shown. It then opens the rename window (4624) through
 * companyOperate, types a name, confirms, and waits for the company label to show that name. Each
 * test gets its own main activity from OnMain.open, which tearDown hands back to OnMain.leave.
 */
package com.renronex.imrich.ui.company;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The company window from the main menu (id 4608), and the company renamed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyWindowTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// A fresh activity for each test; tearDown must release it with OnMain.leave.
		main = OnMain.open();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void theCompanyIsShownAndRenamed() throws Exception {
		OnMain.button(main, 1).performClick();
		waitForWindow(4608);
		// The income is read only once Client holds companyInfo, so the check runs on the reply's
		// figures.
		waitFor(() -> Client.getInstance().companyInfo != null, "the company");
		assertEquals("120,000", text(R.id.companyIncome));
		// Saves a PNG of the screen and prints its path.
		System.out.println("screen: " + AppDriver.png(main, "company"));
		click(R.id.companyOperate);
		waitForWindow(4624);
		((EditText) top().findViewById(R.id.editText1)).setText("Acme Trading");
		System.out.println("screen: " + AppDriver.png(main, "company-rename"));
		// Confirming closes window 4624 at once, so its absence is asserted without waiting.
		click(R.id.button1);
		assertFalse(PopupViewMgr.getInstance().isShowing(4624));
		// The label changes only after the rename goes through, so it is polled rather than
		// asserted.
		waitFor(() -> "Acme Trading".equals(text(R.id.companyTV)), "the new name");
	}
}
