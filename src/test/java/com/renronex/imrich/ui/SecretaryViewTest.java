/*
 * Opens the main screen for a level 12 player, then drives the secretary's mail windows by
 * touches: from the main menu's mail sign into the mailbox, where the second mail is read, and
 * from a friend's row into the mail writer, where a mail is sent. setUp and tearDown wrap each
 * test in OnMain.open and OnMain.leave, so each test starts on a fresh server with edited replies
 * and a new session. The sent mail is checked by listening to the Client's events, not the server.
 */
package com.renronex.imrich.ui;

import static com.renronex.imrich.AppDriver.waitFor;
import static com.renronex.imrich.ui.secretary.OnTop.click;
import static com.renronex.imrich.ui.secretary.OnTop.text;
import static com.renronex.imrich.ui.OnMain.top;
import static com.renronex.imrich.ui.OnMain.waitForWindow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.friend.OnFriends;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The secretary's mail: the player's own (id 28), and a mail to a player named on a name card or in the friends list (id 12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecretaryViewTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Level 12 rather than the replies' 5: the rules test shows the friends button locked
		// below 12, and the second test starts from the friends window.
		main = OnMain.open("\"userlevel\": \"5\"", "\"userlevel\": \"12\"");
	}

	@After
	public void tearDown() {
		// Runs even when a test fails, so the next test in this JVM finds no window, timer or
		// edited replies left over.
		OnMain.leave(main);
	}

	@Test
	public void theSecretarysMail() throws Exception {
		// from the main menu's new-mail sign
		waitFor(() -> main.findViewById(R.id.newMsgImgV) != null, "the mail sign");
		main.findViewById(R.id.newMsgImgV).performClick();
		// Window 28 is the player's own mailbox; waitForWindow also waits for its frame to have a
		// width, so top() returns this window's frame.
		waitForWindow(28);
		ListView mails = (ListView) top().findViewById(R.id.mailBoxMailListLVFS);
		// The rows come only once the mailbox's request is answered; two is the count the replies
		// hold.
		waitFor(() -> mails.getChildCount() == 2, "the mails");
		// performItemClick with position 1 and id 1 picks the second row as a tap would, with no
		// touch events.
		mails.performItemClick(mails.getChildAt(1), 1, 1);
		// The content text changes only when the read request returns, so the sender is read after
		// this wait, not from the first mail.
		waitFor(() -> text(R.id.mailReadContentTV).startsWith("Mail 502:"), "the second mail");
		assertEquals("Bob", text(R.id.mailReadSenderTV));
		System.out.println("screen: " + AppDriver.png(main, "secretary-mail"));
	}

	@Test
	public void aMailToAPlayerByNickname() throws Exception {
		// A one-element array lets the anonymous observer hand its result out, since the local it
		// captures must be effectively final.
		final JSONObject[] sent = new JSONObject[1];
		Client.getInstance().registerObserver(new IObserver() {
			@Override
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				// Only event 7171 is kept; its data is the JSON object whose NickName and Content
				// the asserts below read.
				if (iEvent == 7171) {
					sent[0] = (JSONObject) aData;
				}
			}
		});
		// From the friends window (the main menu's friends button): Bob's row, then its mail button.
		OnFriends.tapFriend(main, "Bob");
		// The mail button on the friend's card, shown after tapping Bob's row; it opens window 12.
		click(R.id.sendmail);
		waitForWindow(12);
		View receiver = top().findViewById(R.id.mailWriteReceiverET);
		assertEquals(View.VISIBLE, top().findViewById(R.id.mailWriteMailLL).getVisibility());
		assertEquals("Bob", ((EditText) receiver).getText().toString());
		((EditText) top().findViewById(R.id.mailWriteContentET)).setText("See you at the club tonight.");
		System.out.println("screen: " + AppDriver.png(main, "secretary-mail-write"));
		// Sending goes through the Client, so the test waits on the captured event rather than on
		// the toast.
		click(R.id.mailWriteSubmitBtn);
		waitFor(() -> sent[0] != null, "the mail sent");
		assertEquals("Bob", sent[0].optString("NickName"));
		assertEquals("See you at the club tonight.", sent[0].optString("Content"));
		assertEquals(ResMgr.getInstance().getString(R.string.Interactive_SendMsg_001), ShadowToast.getTextOfLatestToast());
		// After a send is confirmed by the toast, the content field is empty.
		assertEquals("", ((EditText) top().findViewById(R.id.mailWriteContentET)).getText().toString());
	}
}
