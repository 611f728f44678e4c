/*
 * Opens the city window's investment dialog for the restaurants, using the company funds set in
 * setUp. It checks how the share field reacts to typed counts and to the step buttons, then
 * confirms five shares. After the confirm, the dialog closes and the city window's tip is polled
 * until it shows the new holding, since the result arrives after the click.
 */
package com.renronex.imrich.ui.city;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.city.OnCity.waitForToast;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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

/** Investing in the city from the city window (CityInvestDialogView, dialog 115): shares typed, too many, the investment and its returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityInvestTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// OnMain.open is paired with OnMain.leave(main) in tearDown.
		main = OnMain.open();
		// a company with 2,350,000: 23 shares of 100,000
		Client.getInstance().getPlayerinfo().playerinfo.setUsergb(2350000);
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void sharesTypedInvestedAndTheirReturns() throws Exception {
		OnMain.button(main, 10).performClick();
		waitForWindow(40);
		final GridView kinds = (GridView) top().findViewById(R.id.city_select);
		waitFor(() -> kinds.getChildCount() == 4, "the kinds of shop");
		// Position 1 is the restaurants, the kind where the player holds no shares yet.
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		final TextView info = (TextView) top().findViewById(R.id.investment_tip);
		waitFor(() -> info.getText().toString().contains("Your shares: 0 (0%)"), "no shares in the restaurants");

		top().findViewById(R.id.city_investment_invest).performClick();
		waitForWindow(115);
		// The dialog shows the funds set in setUp, formatted with thousands separators.
		assertEquals("2,350,000", ((TextView) top().findViewById(R.id.company_funds)).getText().toString());
		EditText shares = (EditText) top().findViewById(R.id.input_funds);
		// more than the company has: the field goes back to 0
		shares.setText("30");
		assertEquals("0", shares.getText().toString());
		// with 23 shares, fewer than 50, the buttons step by one
		top().findViewById(R.id.invest_btn_add).performClick();
		assertEquals("1", shares.getText().toString());
		top().findViewById(R.id.invest_btn_subtract).performClick();
		assertEquals("0", shares.getText().toString());
		shares.setText("5");
		// Five shares fit within the 23 that the funds allow.
		AppDriver.png(main, "city-invest-1-typed");

		top().findViewById(R.id.city_invest_confirmBtn).performClick();
		// 500,000 is 5 shares times 100,000.
		waitForToast("You invested in Restaurants: 500,000");
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(115), "the dialog closed");
		waitFor(() -> info.getText().toString().contains("Your shares: 5 (0%)"), "the five shares in the restaurants");
		// Checked once more after the tip has updated, to show the dialog has not come back.
		assertFalse(PopupViewMgr.getInstance().isShowing(115));
		AppDriver.png(main, "city-invest-2-returns");
	}
}
