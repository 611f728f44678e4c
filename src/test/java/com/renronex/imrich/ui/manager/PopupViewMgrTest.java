/*
 * Drives PopupViewMgr over the real main screen. It checks a two-tab TwoPageWindow laid out in the
 * activity's own view tree, a long message toast and the waiting view during a request. It also
 * checks the rename dialog, which sends an empty name and shows the server's refusal. For that
 * test, a temporary reply file with a refusing entry is named in the imrich.replies system
 * property, and the property and file are removed in a finally block.
 */
package com.renronex.imrich.ui.manager;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.TwoPageWindow;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich360.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The window jobs over the main screen: a tab window, a message, the waiting view, the rename dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupViewMgrTest {
	private MainActivity main;
	/**
	 * The singleton manager that every window here is opened through.
	 */
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		mgr = PopupViewMgr.getInstance();
	}

	@After
	public void tearDown() {
		MainScreen.leave();
	}

	@Test
	public void aWindowOpensOverTheMainScreenWithItsTabs() throws Exception {
		// Opens id 4096 with data 10001, the help-button layout and isCloseOther set, then takes
		// the instance from TwoPageWindow.made.
		mgr.popupView(4096, TwoPageWindow.class, "10001", Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn, false, true, true);
		TwoPageWindow window = TwoPageWindow.made.get(0);
		TabHost tabs = (TabHost) window.getView();
		waitFor(() -> tabs.getWidth() > 0, "the window laid out");
		// The tab host's root is the activity's decor view, so the window is drawn inside the main
		// screen rather than as a separate window.
		assertSame(main.getWindow().getDecorView(), tabs.getRootView());
		assertEquals(2, tabs.getTabWidget().getTabCount());
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		// Switching to the second tab hides the first page before showing the second, and the log
		// records both.
		assertEquals(Arrays.asList("show first", "hide first", "show second"), TwoPageWindow.log);
		waitFor(() -> tabs.getCurrentView().getWidth() > 0, "the second page laid out");
		System.out.println("screen: " + AppDriver.png(main, "window-tabs"));
	}

	@Test
	public void aMessageShowsAndGoes() {
		mgr.showMessage("Not enough silver", 2);
		assertEquals("Not enough silver", ShadowToast.getTextOfLatestToast());
		// Message type 2 gives a long toast.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void theWaitingViewShowsWhileARequestIsOut() {
		// The request shows the waiting view at once, and the view goes when its reply comes back.
		Client.getInstance().sendRequestWithWaiting(20480, "MissionUI.MissonList", null);
		View waiting = (View) main.findViewById(R.id.waitPB).getParent();
		assertEquals(View.VISIBLE, waiting.getVisibility());
		waitFor(() -> waiting.getVisibility() != View.VISIBLE, "the reply");
	}

	/**
	 * RenameDialog has no check of its own: it sends what was typed, an empty name too, and closes;
	 * the server refuses it (here the stand-in, told to) and its refusal is shown.
	 */
	@Test
	public void theRenameDialogLeavesAnEmptyNameToTheServerToRefuse() throws Exception {
		File replies = File.createTempFile("replies", ".json");
		// Reads the usual reply file so that every other reply stays as it is.
		String all = new String(Files.readAllBytes(Paths.get("stubs/gameserver/replies.json")), StandardCharsets.UTF_8);
		String refuse = "\"PlayerUI.ReNickName\": {\"flag\": 0, \"message\": {\"-103002001\": [\"[${nickName:-no name}]\"]}},\n";
		// Inserts the refusing entry after the first brace. quoteReplacement is needed because the
		// entry contains a dollar sign, which replaceFirst would otherwise read as a group
		// reference.
		Files.write(replies.toPath(), all.replaceFirst("\\{", "{" + Matcher.quoteReplacement(refuse)).getBytes(StandardCharsets.UTF_8));
		// The property is cleared and the file deleted in finally, so a failure here does not
		// change the replies other tests see.
		System.setProperty("imrich.replies", replies.getPath());
		try {
			mgr.popupDialog("Rename", 4368, RenameDialog.class, null, 0, 0, false);
			EditText name = (EditText) main.findViewById(R.id.editText1);
			// The field starts empty, so a tap on the button sends an empty nickname.
			assertEquals("", name.getText().toString());
			waitFor(() -> name.getWidth() > 0, "the dialog laid out");
			System.out.println("screen: " + AppDriver.png(main, "rename-dialog"));
			main.findViewById(R.id.button1).performClick();
			// The dialog is closed right after the tap, before any reply arrives.
			assertFalse(mgr.isShowing(4368));
			// The expected toast is message 103002001 filled with "[no name]", which the inserted
			// reply gives for an empty nickname.
			String refusal = LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_103002001, new String[] { "[no name]" });
			waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()), "the server's refusal");
		} finally {
			System.clearProperty("imrich.replies");
			replies.delete();
		}
	}
}
