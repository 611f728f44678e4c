/*
 * Follows one share from the main screen's sharing button to its reward. SharingView's button
 * opens SharingMainView with a screenshot saved at ScreenShot.getPath. Its timeline button sends
 * one request to WXAPIFactory.sent, after which sharingRL's tag turns TRUE and the share window
 * closes. SharingView then comes back with a reward button, and claiming the reward closes it and
 * hides sharingRL. setUp sets level 20, invite packs on, both OpenShare entries and IsShare 1, and
 * clears the static sent list.
 */
package com.renronex.imrich.ui.sharing;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.ui.OnMain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: from the main screen's sharing button, a screenshot of the main screen is shared to the
 * WeChat timeline (the stand-in), the share is reported, and the share reward taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingTest {
	private MainActivity main;
	private PopupViewMgr mgr;

	@Before
	public void setUp() throws Exception {
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"20\"", "\"isOpenInvitePacks\": 0", "\"isOpenInvitePacks\": 1",
				"\"OpenShare\": {}, \"IsShare\": 0", "\"OpenShare\": {\"1\": 1, \"2\": 1}, \"IsShare\": 1");
		mgr = PopupViewMgr.getInstance();
		WXAPIFactory.sent.clear();
	}

	@After
	public void tearDown() {
		OnMain.leave(main);
	}

	@Test
	public void aScreenshotOfTheMainScreenIsSharedAndItsRewardTaken() throws Exception {
		main.findViewById(R.id.sharingImgV).performClick();
		Button btn = (Button) main.findViewById(R.id.button1);
		// The wait covers both the popup showing and the button being laid out, so the screenshot
		// shows a drawn window.
		waitFor(() -> mgr.isShowing(SharingView.ID) && btn.getWidth() > 0, "the sharing window");
		assertEquals(main.getString(R.string.lan_sharing_now), btn.getText().toString());
		System.out.println("screen: " + AppDriver.png(main, "sharing-window"));

		btn.performClick();
		waitFor(() -> mgr.isShowing(SharingMainView.ID) && main.findViewById(R.id.imageView1).getWidth() > 0, "the share window");
		Bitmap shot;
		// Try-with-resources closes the file. A file that cannot be decoded leaves shot null and
		// the next line throws.
		try (java.io.InputStream in = new java.io.FileInputStream(ScreenShot.getPath())) {
			shot = BitmapFactory.decodeStream(in);
		}
		// A full decor-view width means the whole window was captured at its own size.
		assertEquals(main.getWindow().getDecorView().getWidth(), shot.getWidth());
		System.out.println("screen: " + AppDriver.png(main, "sharing-share"));

		// Searching inside imageLL takes that layout's button2, not the first button2 in the
		// window.
		main.findViewById(R.id.imageLL).findViewById(R.id.button2).performClick();
		assertEquals(1, WXAPIFactory.sent.size());
		SendMessageToWX.Req req = WXAPIFactory.sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertNotNull(thumb);
		// Only the RGB of the centre pixels is compared, with alpha masked off, tying the
		// thumbnail to this screenshot.
		assertEquals(shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2) & 0xffffff,
				thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2) & 0xffffff);
		System.out.println("shared to WeChat (stand-in): \"" + req.message.title + "\" / \"" + req.message.description + "\" "
				+ ((com.tencent.mm.sdk.openapi.WXWebpageObject) req.message.mediaObject).webpageUrl + ", picture "
				+ thumb.getWidth() + "x" + thumb.getHeight() + ", scene " + req.scene + ", transaction " + req.transaction);

		// Boolean.TRUE.equals also copes with a null tag before the report arrives.
		waitFor(() -> Boolean.TRUE.equals(main.findViewById(R.id.sharingRL).getTag()) && !mgr.isShowing(SharingMainView.ID), "the share reported");
		waitFor(() -> mgr.isShowing(SharingView.ID), "the sharing window again");
		// The same button1 id now carries the reward label.
		Button reward = (Button) main.findViewById(R.id.button1);
		assertEquals(main.getString(R.string.task_get_reward), reward.getText().toString());
		waitFor(() -> reward.getWidth() > 0, "the reward laid out");
		System.out.println("screen: " + AppDriver.png(main, "sharing-reward"));

		reward.performClick();
		String taken = main.getString(R.string.avt_lingquchenggong);
		waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()), "the share reward taken");
		assertFalse(mgr.isShowing(SharingView.ID));
		assertEquals(View.GONE, main.findViewById(R.id.sharingRL).getVisibility());
		// showedToast searches every toast shown, not only the latest one checked above.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.lan_msg_S650004002)));
	}
}
