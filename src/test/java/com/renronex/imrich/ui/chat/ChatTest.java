/*
 * Drives the main screen's chat end to end through the chat window's views. ChatBar holds the
 * connection and the heartbeat handler, while the test types into the window, sends, and reads
 * each line back from both the window and the bar. ChatInfo's system and world text serve as the
 * record of what arrived, so line and join counts there show that nothing extra was shown. The
 * last part stops and restarts the chat server and beats the heart by hand, because ChatBar
 * swapped the game timer for one that does not run.
 */
package com.renronex.imrich.ui.chat;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.renronex.imrich.AppDriver;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.utils.EmojiUtils;
import com.renronex.imrich360.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat job (README): on the main screen over the stand-in servers the chat connects to the
 * chat server's stand-in and logs in; two messages typed in the chat window, the first with an
 * emoji, go out and come back into the window and the chat bar, an empty one is not sent; when
 * the chat server goes away the abort line shows, and the heartbeat reconnects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
	private MainActivity main;
	private ChatBar menu;

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		// ChatBar waits for the menu's chat, installs the idle timer and starts SocketMgr again,
		// so ChatBar.heart is set before the test needs it.
		menu = new ChatBar(main);
	}

	@After
	public void tearDown() {
		// The socket ChatBar started is destroyed before MainScreen.leave takes the screen down.
		menu.leave();
		MainScreen.leave();
	}

	@Test
	public void chatsThroughTheChatServer() throws Exception {
		String joined = main.getString(R.string.chat_channel_suc);
		waitFor(() -> SocketMgr.getInstance().isConnected(), "the chat logged in");
		assertTrue(ChatInfo.getWordString(ChatInfo.TYPE_SYS).contains(joined));

		menu.open();
		EmojiTextView content = (EmojiTextView) main.findViewById(R.id.chat_content_tv);
		EditText input = (EditText) main.findViewById(R.id.chatEditText);
		GridView faces = (GridView) main.findViewById(R.id.chatEmoGridView);
		assertTrue(content.getText().toString().contains(joined));

		input.setText("Hello everyone ");
		input.setSelection(input.length());
		main.findViewById(R.id.chat_button_emo).performClick();
		waitFor(() -> faces.getChildCount() > 0, "the emoji");
		// The third face, at position 2, is the one looked for later as TAG plus FACES[2].
		faces.performItemClick(faces.getChildAt(2), 2, 2);
		main.findViewById(R.id.chat_button_send).performClick();
		// The field is cleared as soon as send is clicked, before the echo comes back from the
		// server.
		assertEquals("", input.getText().toString());
		waitFor(() -> content.getText().toString().contains("Hello everyone"), "the message back in the window");
		String face = EmojiUtils.TAG + EmojiUtils.FACES[2];
		// hasPicture needs the face's tag text to carry an ImageSpan, so the tag shown as plain
		// text would fail here.
		assertTrue(hasPicture((Spanned) content.getText(), face));
		assertTrue(menu.bar().getText().toString().contains("Hello everyone"));
		assertTrue(hasPicture((Spanned) menu.bar().getText(), face));

		// Blank input: the world text must later hold only two lines, so this send must add none.
		input.setText("   ");
		main.findViewById(R.id.chat_button_send).performClick();
		input.setText("Second message");
		main.findViewById(R.id.chat_button_send).performClick();
		waitFor(() -> content.getText().toString().contains("Second message"), "the second message");
		assertTrue(menu.bar().getText().toString().contains("Second message"));
		// Splitting on <br/> counts the world lines: two messages give two pieces, and one more
		// line would give three.
		assertEquals(2, ChatInfo.getWordString(ChatInfo.TYPE_WORLD).split("<br/>").length);
		waitFor(() -> content.getWidth() > 0, "the chat window laid out");
		System.out.println("screen: " + AppDriver.png(main, "chat-window"));

		AppDriver.server.chat().stop();
		String abort = main.getString(R.string.chat_channel_abort);
		waitFor(() -> content.getText().toString().contains(abort), "the abort line");
		assertFalse(SocketMgr.getInstance().isConnected());
		AppDriver.server.chat().restart();
		// 45000 is the message the game timer would send; the idle timer never sends it, so the
		// test does.
		ChatBar.heart.sendEmptyMessage(45000);
		waitFor(() -> {
			// Each poll moves the main looper on one second, so the delayed reconnect and key
			// request can run within the wait.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return SocketMgr.getInstance().isConnected();
		}, "the chat logged in again");
		// With limit -1 the trailing empty piece is kept, so 3 pieces mean the join line appears
		// twice: once at the first login and once after reconnecting.
		assertEquals(3, ChatInfo.getWordString(ChatInfo.TYPE_SYS).split(joined, -1).length);
	}

	/** Whether text shows s as a picture. */
	private static boolean hasPicture(Spanned text, String s) {
		// Only the first place s occurs is checked; if s is absent the result is false.
		int at = text.toString().indexOf(s);
		return at >= 0 && text.getSpans(at, at + s.length(), ImageSpan.class).length > 0;
	}
}
