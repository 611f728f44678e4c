/*
 * Each test opens the main activity, presses OnMain.button(main, 5), waits until Client holds the
 * exchange's first page, and finds the window's TabHost. futures() switches to the second tab,
 * waits for three rows, the future's line and its buyable count, and stores the amount field.
 * deal() types into that field, so futures() must run before any deal() call. waiting() gives the
 * container of the progress bar, and the tests check it to see whether a deal went out.
 */
package com.renronex.imrich.ui.trade;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The trade job: the exchange's first page, the futures and a line, a buy and a sell; and the amount checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeViewTest {
	private MainActivity main;
	/**
	 * This is set once in setUp and shared by both tests for switching tabs.
	 */
	private TabHost tabs;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open();
		OnMain.button(main, 5).performClick();
		waitFor(() -> Client.getInstance().tradeMainInfo != null, "the exchange's first page");
		tabs = tabHost(main.getWindow().getDecorView());
	}

	/**
	 * Searches the view tree depth first and returns the first TabHost found, or null when there
	 * is none. The instanceof test in the loop condition ends the loop at once for views that are
	 * not groups.
	 */
	private static TabHost tabHost(View v) {
		if (v instanceof TabHost) {
			return (TabHost) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TabHost found = tabHost(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	/**
	 * This stays null until futures() runs, so deal() called before it throws a
	 * NullPointerException.
	 */
	private EditText amount;

	/** Opens the futures tab, and waits for the list and the first future's line and buyable count. */
	private ListView futures() {
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		ListView list = (ListView) main.findViewById(R.id.futureslist);
		// All four conditions must hold together: three rows, the line data, the buyable count,
		// and no layout pending. Otherwise the row reads and deals that follow could see partial
		// data.
		waitFor(() -> list.getChildCount() == 3 && Client.getInstance().futuresLineInfo != null
				&& Client.getInstance().futuresBuyCountInfo != null && !list.isLayoutRequested(), "the futures");
		amount = (EditText) main.findViewById(R.id.trade_number);
		return list;
	}

	/**
	 * isShown on this parent is false if the parent or any of its ancestors is hidden, so the
	 * tests use it as a single check that no request is waiting.
	 */
	private View waiting() {
		return (View) main.findViewById(R.id.waitPB).getParent();
	}

	private void deal(String typed, int button) {
		amount.setText(typed);
		main.findViewById(button).performClick();
	}

	@Test
	public void theFuturesAreReadBoughtAndSold() throws Exception {
		waitFor(() -> tabs.getCurrentView().getWidth() > 0, "the first page laid out");
		System.out.println("screen: " + AppDriver.png(main, "trade-main"));
		ListView list = futures();
		assertEquals("Steel", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("Wheat", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
		assertEquals(Arrays.asList(100, 104, 98, 110, 115, 112, 120),
				Arrays.stream(Client.getInstance().futuresLineInfo.Line).boxed().toList());
		System.out.println("screen: " + AppDriver.png(main, "trade-futures"));

		String bought = main.getString(R.string.trade_buy) + " 5";
		deal("5", R.id.buy);
		waitFor(() -> bought.equals(ShadowToast.getTextOfLatestToast()), "the buy");
		String sold = main.getString(R.string.trade_sell) + " 3";
		deal("3", R.id.sell);
		waitFor(() -> sold.equals(ShadowToast.getTextOfLatestToast()), "the sell");
	}

	/**
	 * An empty or zero amount is refused for a buy and a sell, and a buy above what can be bought
	 * (40 here); none of them sends a request.
	 */
	@Test
	public void amountsAreCheckedBeforeADeal() {
		futures();
		String zero = main.getString(R.string.trade_buytip1);
		// Each pair holds the text to type and the button to press: an empty and a zero amount,
		// for both buy and sell.
		String[][] refused = { { "", "buy" }, { "0", "buy" }, { "", "sell" }, { "0", "sell" } };
		for (String[] r : refused) {
			// Resetting the toasts makes the assertion see only this attempt's toast; otherwise a
			// refusal left over from the previous pair would pass it.
			ShadowToast.reset();
			deal(r[0], r[1].equals("buy") ? R.id.buy : R.id.sell);
			// This is checked right after the click with no wait, so the refusal must happen
			// before the click returns.
			assertFalse(waiting().isShown());
			assertEquals("'" + r[0] + "' to " + r[1], zero, ShadowToast.getTextOfLatestToast());
		}
		deal("41", R.id.buy);
		assertFalse(waiting().isShown());
		// 41 is one more than the 40 expected as the buyable limit, so the trade_buytip2 text
		// carries 40 in place of {S1}.
		assertEquals(main.getString(R.string.trade_buytip2).replace("{S1}", "40"), ShadowToast.getTextOfLatestToast());
		// 40 itself goes to the server
		deal("40", R.id.buy);
		// The limit itself is accepted, so the check refuses only amounts above 40; this buy ends
		// with the same kind of toast as any other buy.
		waitFor(() -> (main.getString(R.string.trade_buy) + " 40").equals(ShadowToast.getTextOfLatestToast()), "the buy of 40");
	}
}
