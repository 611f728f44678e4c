/*
 * Opens the main screen with two OpenShare maps and reaches the share window from the activities
 * menu. It checks which share buttons are enabled, what a share without a screenshot sends, and
 * that clearing ShareSend disables sharing. WXAPIFactory.sent is a static list of sent requests,
 * cleared first so its size counts only this test.
 */
package com.renronex.imrich.ui.sharing;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.activitymod.MainMenuPart;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules under sharing: the apps the server opens, and a share without a screenshot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SharingRulesTest {
	@After
	public void tearDown() {
		MainMenuPart.leave();
	}

	@Test
	public void fromTheMenuTheCoverShowsTheGameIsSharedAndOnlyOpenAppsCanBeUsed() throws Exception {
		// The second map drops entry 2, which is why button2 is expected to be disabled.
		MainActivity main = MainMenuPart.openMain("20", "\"OpenShare\": {\"1\": 1, \"2\": 1}", "\"OpenShare\": {\"1\": 1}");
		WXAPIFactory.sent.clear();
		PopupViewMgr mgr = PopupViewMgr.getInstance();
		new MainMenuPart().activityButton();
		// Popup 25 must show before its gift view is clicked.
		waitFor(() -> mgr.isShowing(25), "the activities menu");
		main.findViewById(R.id.avt_gift_reputably).performClick();
		assertTrue(mgr.isShowing(SharingMainView.MENU_ID));

		ImageView cover = (ImageView) main.findViewById(R.id.imageView1);
		assertTrue(cover.getDrawable() != null);
		assertTrue(main.findViewById(R.id.button1).isEnabled());
		assertFalse("the timeline is not open", main.findViewById(R.id.button2).isEnabled());

		main.findViewById(R.id.button1).performClick();
		assertEquals(1, WXAPIFactory.sent.size());
		// Scene 0 is what button1 sends.
		assertEquals(0, WXAPIFactory.sent.get(0).scene);
		// Without a screenshot, the picture sent is the launcher icon; the decoded thumbnail must
		// have the icon's width.
		byte[] thumb = WXAPIFactory.sent.get(0).message.thumbData;
		Bitmap icon = ResMgr.getInstance().getBitmapFromRes(R.drawable.ico_launcher);
		assertEquals(icon.getWidth(), BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

		// With ShareSend cleared and the window opened again, button1 must be disabled.
		Client.getInstance().getPlayerinfo().playerinfo.ShareSend = null;
		main.findViewById(R.id.avt_gift_reputably).performClick();
		assertFalse(main.findViewById(R.id.button1).isEnabled());
	}
}
