/*
 * Tests recharging from the VIP window through to the payment SDK's ContainerActivity dialog, and
 * what the app does with each payment answer. setUp opens the main screen and holds the player
 * record, so tests can set isFirstPurchase and read gold and silver. payScreen waits for the
 * activity start the app requested, checks it targets ContainerActivity, and launches a chosen
 * subclass from that same intent. This lets PaidContainer replace the payment answer. pay picks a
 * list item, presses the positive button and runs the main looper so the resulting toast is
 * present.
 */
package com.renronex.imrich.ui.recharge;

import static com.renronex.imrich.AppDriver.png;
import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.recharge.VipPrivilegeViewTest.openVipWindow;
import static com.renronex.imrich.ui.recharge.VipPrivilegeViewTest.swipe;
import static com.renronex.imrich.ui.recharge.VipPrivilegeViewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge (README): the first-recharge reward page and tip, choosing an amount and paying through
 * the 360 SDK stand-in, which answers unpaid; then the rules of an unpaid and a paid answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeTest {
	/** The SDK's pay screen answering paid: only this test sets it so. */
	public static class PaidContainer extends ContainerActivity {
		/**
		 * Returns a JSON answer with error_code 0 and the amount placed in the message. The last
		 * test therefore sees the toast "Paid 10" after choosing the first item.
		 */
		@Override
		protected String payResult(String amount) {
			return "{\"error_code\":0,\"error_msg\":\"Paid " + amount + "\"}";
		}
	}

	private MainActivity main;
	/**
	 * The player record read through Client; tests write isFirstPurchase on it and read gold and
	 * silver from it.
	 */
	private PlayerInfo.Player player;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		player = Client.getInstance().getPlayerinfo().playerinfo;
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	/** The SDK screen the app asked for, started as the system would, as cls; its pay dialog. */
	private AlertDialog payScreen(Class<? extends ContainerActivity> cls) {
		// The start request may come after the click's posted work runs, so it is polled. peek
		// leaves it queued; getNextStartedActivity below then consumes it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, "the pay screen");
		Intent intent = shadowOf(main).peekNextStartedActivity();
		// Only the component's class name is checked, which is what allows a subclass to be
		// launched from the same intent.
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume. The dialog it shows is then
		// the latest AlertDialog.
		Robolectric.buildActivity(cls, shadowOf(main).getNextStartedActivity()).setup();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void pay(AlertDialog screen, int amount) {
		// Selects the amount by list index before confirming. Idling the main looper runs the
		// posted result handling, so the toast assertions that follow read a settled state.
		shadowOf(screen).clickOnItem(amount);
		screen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFirstRechargeTipLeadsToPayingAnAmountWhichTheStandInLeavesUnpaid() throws Exception {
		// a player who has never paid (the stand-in server's player has)
		player.isFirstPurchase = 1;
		ScrollLayout pages = openVipWindow(main);
		// A positive drag moves back one page, from the starting VIP 1 page (index 1) to page 0,
		// the first-recharge reward.
		swipe(pages, pages.getWidth() * 0.6f);
		View firstReward = pages.getChildAt(0);
		waitFor(() -> text(firstReward, R.id.first_reward_txt1).length() > 0, "the first-recharge reward");
		assertEquals("X 100", text(firstReward, R.id.first_reward_txt1));
		assertEquals("X10", text(firstReward, R.id.first_reward_txt3));
		assertEquals("Income +5%", text(firstReward, R.id.first_reward_car_effect1));
		System.out.println("screen: " + png(main, "recharge-vip-4-first-reward"));

		main.findViewById(R.id.recharge_btn_execute).performClick();
		// With isFirstPurchase at 1, the execute button shows window 4100, the tip, rather than
		// going straight to the SDK.
		assertTrue(PopupViewMgr.getInstance().isShowing(4100));
		View tip = main.findViewById(R.id.tab_rf_tip);
		waitFor(() -> tip.getWidth() > 0, "the first-recharge tip");
		System.out.println("screen: " + png(main, "recharge-vip-5-first-tip"));

		main.findViewById(R.id.rf_tip_btn_execute).performClick();
		AlertDialog screen = payScreen(ContainerActivity.class);
		// The item is chosen before the screenshot so the selection shows in it; pay selects it
		// again.
		shadowOf(screen).clickOnItem(1);
		System.out.println("screen: " + png(screen.getWindow().getDecorView(), "recharge-vip-6-pay"));
		pay(screen, 1);
		// Item 1 is the amount 50. The unpaid answer leaves gold at 300, keeps the first-purchase
		// flag at 1 and leaves the tip window showing.
		assertEquals("Payment of 50 is not available: unpaid", ShadowToast.getTextOfLatestToast());
		assertEquals(300, player.getUsergold(), 0);
		assertEquals(1, player.isFirstPurchase);
		assertTrue(PopupViewMgr.getInstance().isShowing(4100));
	}

	@Test
	public void anUnpaidAnswerAddsNothing() {
		double gold = player.getUsergold(), silver = player.getUsersilver();
		openVipWindow(main);
		main.findViewById(R.id.recharge_btn_execute).performClick();
		AlertDialog screen = payScreen(ContainerActivity.class);
		// With isFirstPurchase at 0, window 4100 never appears.
		assertFalse("a player who has paid before goes straight to paying", PopupViewMgr.getInstance().isShowing(4100));
		pay(screen, 2);
		// Item 2 is the amount 100. Gold, silver and the flag are all compared with their values
		// from before the payment.
		assertEquals("Payment of 100 is not available: unpaid", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, player.getUsergold(), 0);
		assertEquals(silver, player.getUsersilver(), 0);
		assertEquals(0, player.isFirstPurchase);
	}

	@Test
	public void aPaidAnswerGoesOnAsTheCodeSays() {
		openVipWindow(main);
		main.findViewById(R.id.recharge_btn_execute).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, "the pay screen");
		Intent order = shadowOf(main).peekNextStartedActivity();
		// These extras are the order the app hands the SDK: amount "0", an order id with a fixed
		// prefix, the user id, a notify URI built from Init.MANAGERURL plus that user id, and rate
		// "10.0".
		assertEquals("0", order.getStringExtra("amount"));
		assertTrue(order.getStringExtra("app_order_id"), order.getStringExtra("app_order_id").startsWith("1-10001-1201-"));
		assertEquals("10001", order.getStringExtra("app_user_id"));
		assertEquals(Init.MANAGERURL + "?notify=10001", order.getStringExtra("notify_uri"));
		assertEquals("10.0", order.getStringExtra("rate"));
		pay(payScreen(PaidContainer.class), 0);
		// the app tells the SDK's answer; the gold comes later, from the server
		assertEquals("Paid 10", ShadowToast.getTextOfLatestToast());
		// A paid answer only produces the toast; gold stays at 300 because the client adds nothing
		// itself.
		assertEquals(300, player.getUsergold(), 0);
	}
}
