package com.renronex.imrich;

import static com.renronex.imrich.AppDriver.next;
import static com.renronex.imrich.AppDriver.png;
import static com.renronex.imrich.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.login.WelcomeActivity;
import com.renronex.imrich.welecome.UserWelecomeActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich360.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts the stand-in server on this machine and the app from its
 * launcher activity, signs in, and follows it (through the welcome screen's demo button with
 * -Dlogin=account) to the role form (-Dplayer=new) and the main screen,
 * writing a PNG of each screen under target/screens: the main screen whole, its map and its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		AppDriver.startServer(Integer.getInteger("imrich.port", 18080));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("screen: " + png(welcome, "1-logo"));
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		System.out.println("screen: " + png(welcome, "2-login"));

		welcome.findViewById(R.id.gameLoginBtn).performClick();
		next(welcome, ContainerActivity.class);
		LoginActivity first = next(welcome, LoginActivity.class);
		System.out.println("screen: " + png(first, "3-connecting"));
		LoginActivity login = "account".equals(System.getProperty("imrich.login")) ? demo(first) : first;

		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, "the role form or the main screen");
		if (shadowOf(login).peekNextStartedActivity().getComponent().getClassName().equals(RegActivity.class.getName())) {
			RegActivity reg = Robolectric.buildActivity(RegActivity.class,
					shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
			((EditText) reg.findViewById(R.id.reg_nick_et)).setText(System.getProperty("imrich.nick", "Newcomer"));
			System.out.println("screen: " + png(reg, "4-role-form"));
			reg.findViewById(R.id.reg_create_btn).performClick();
			waitFor(reg::isFinishing, "the new role");
			shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, null);
		}
		MainActivity main = next(login, MainActivity.class);
		waitFor(() -> Client.getInstance().getPlayerinfo() != null, "the player's data");
		System.out.println("player: " + Client.getInstance().getPlayerinfo().getPlayerinfo().getUsernickname());
		// the map with its plots, the menu with the player's figures
		OnMain.waitForMap(main);
		OnMain.pass(800);
		OnMain.frame(main);
		System.out.println("screen: " + png(main, "5-main"));
		System.out.println("screen: " + png(main.getMapLevel(), "6-map"));
		System.out.println("screen: " + png(main.findViewById(R.id.mainTitle), "7-menu"));
	}

	/** The account login type: the welcome screen, whose demo button goes on to the game. */
	private static LoginActivity demo(LoginActivity first) throws Exception {
		UserWelecomeActivity account = next(first, UserWelecomeActivity.class);
		System.out.println("screen: " + png(account, "3-welcome"));
		account.findViewById(R.id.demo).performClick();
		return next(account, LoginActivity.class);
	}
}
