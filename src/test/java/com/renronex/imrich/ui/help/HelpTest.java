package com.renronex.imrich.ui.help;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The help job (README): after sign-in, whose manager reply gives the help address, a window's
 * help button (the stock window's) opens a topic's page through HelpView and the main menu's help button the web help
 * through HelpWebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {
	@After
	public void tearDown() {
		OnMain.leave(null);
	}

	/** What the stand-in serves at url. */
	private static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void aTopicsPageAndTheWebHelpOpenOnTheHelpAddress() throws Exception {
		// a player of level 20 with a stock account, the market open
		OnMain.replies("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"StockOpen\": 0", "\"StockOpen\": 1", "\"stockaccount\": 0", "\"stockaccount\": 1");
		MainActivity main = AppDriver.signIn();
		assertTrue(Global.HELPURL.startsWith("http://127.0.0.1:"));

		// The stock window's help button: several topics of one window.
		OnMain.button(main, 11).performClick();
		waitForWindow(12584);
		top().findViewById(R.id.toolHelpBtn).performClick();
		waitForWindow(2454);
		WebView page = (WebView) main.findViewById(R.id.helpWebView);
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals("61|62|63|64|65", Uri.parse(url).getQueryParameter("id"));
		String html = fetch(url);
		assertTrue(html, html.contains("61|62|63|64|65"));
		System.out.println("help page " + url + ": " + html);
		waitFor(() -> ((View) page.getParent()).getWidth() > 0, "the help page laid out");
		System.out.println("screen: " + AppDriver.png(main, "settings-help-topic"));
		PopupViewMgr.getInstance().closeAllWindow();

		// The main menu's help button.
		OnMain.button(main, 16).performClick();
		WebView web = (WebView) main.findViewById(R.id.helpWebView);
		assertEquals(Global.HELPURL, shadowOf(web).getLastLoadedUrl());
		System.out.println("web help " + Global.HELPURL + ": " + fetch(Global.HELPURL));
		waitFor(() -> ((View) web.getParent()).getWidth() > 0, "the web help laid out");
		System.out.println("screen: " + AppDriver.png(main, "settings-help-web"));
		main.findViewById(R.id.help_close_btn).performClick();
		assertFalse(PopupViewMgr.getInstance().isShowing(R.layout.help_view));
	}
}
