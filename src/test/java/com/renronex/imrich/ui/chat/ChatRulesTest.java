package com.renronex.imrich.ui.chat;

import static com.renronex.imrich.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatFormatInfo;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.ui.MainScreen;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich360.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules of the chat connection (SocketMgr over SocketTask), with the test as the chat server:
 * the login goes out only while connected and not logged in; after the connection drops the abort
 * line shows and the heartbeat reconnects and asks for the key again after 5 s; messages go out
 * and come in whole, each a JSON envelope ended by a zero byte.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChatRulesTest {
	private MainActivity main;
	private ServerSocket server;
	private Socket conn;
	/** the chat keys (12289) and socket messages (8192) the observers heard */
	private final List<Object> keys = new CopyOnWriteArrayList<Object>();
	private final List<String> received = new CopyOnWriteArrayList<String>();
	private final IObserver watcher = (event, code, data) -> {
		if (event == 12289) {
			keys.add(data);
		} else if (event == 8192) {
			received.add(data.toString());
		}
	};
	private final SocketMgr mgr = SocketMgr.getInstance();

	@Before
	public void setUp() throws Exception {
		main = MainScreen.open();
		// the main menu has logged in at the chat server's stand-in: the test plays the chat server instead
		waitFor(() -> ChatInfo.getWordString(ChatInfo.TYPE_SYS).contains(main.getString(R.string.chat_channel_suc)), "the menu's chat");
		mgr.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		ChatBar.installHeart();
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		Client.getInstance().registerObserver(watcher);
	}

	@After
	public void tearDown() throws IOException {
		mgr.destroy();
		Client.getInstance().unRegisterObserver(watcher);
		server.close();
		MainScreen.leave();
	}

	@Test
	public void theLoginGoesOutOnlyWhileConnectedAndNotLoggedIn() throws Exception {
		mgr.socketLogin("early");
		connect();
		mgr.socketLogin("k1");
		assertEquals("{\"opt_id\":80001,\"body\":{\"pykey\":\"k1\"}}", frame());
		mgr.signIn();
		assertTrue(mgr.isConnected());
		mgr.socketLogin("k2");
		beat();
		JSONObject next = new JSONObject(frame());
		assertEquals(50400, next.getInt("opt_id"));
		assertTrue(next.getJSONObject("body").has("time"));
	}

	@Test
	public void afterAnAbortTheHeartbeatReconnectsAndAsksForTheKeyAgain() throws Exception {
		connect();
		mgr.socketLogin("k1");
		frame();
		mgr.signIn();
		conn.close();
		String abort = main.getString(R.string.chat_channel_abort);
		waitFor(() -> ChatInfo.getWordString(ChatInfo.TYPE_SYS).contains(abort), "the abort line");
		assertFalse(mgr.isConnected());

		beat();
		accept();
		// A message written now arrives after the task's "connected", so both have been handled.
		write("{\"opt_id\":1}\0".getBytes(StandardCharsets.UTF_8));
		waitFor(() -> received.size() == 1, "the first message on the new connection");
		assertEquals(1, keys.size());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		waitFor(() -> keys.size() == 2, "the chat key asked for again");
		menuLogin(1);
		mgr.socketLogin("k2");
		assertEquals("{\"opt_id\":80001,\"body\":{\"pykey\":\"k2\"}}", frame());

		// Connected but not logged in, the heartbeat asks for the key, and sends no ping.
		beat();
		waitFor(() -> keys.size() == 3, "the chat key asked for on the heartbeat");
	}

	@Test
	public void messagesGoOutAndComeInWholeInTheirEnvelope() throws Exception {
		connect();
		mgr.send(90001, new JSONObject().put("chat_type", 1).put("chat_content", "h\u00e9llo"));
		assertEquals("{\"opt_id\":90001,\"body\":{\"chat_type\":1,\"chat_content\":\"h\u00e9llo\"}}", frame());

		// Two messages in one write, then one whose bytes, a two-byte letter's too, come in two.
		String third = "{\"opt_id\":90001,\"body\":{\"chat_content\":\"\u00e9\"}}";
		byte[] bytes = ("{\"opt_id\":1}\0{\"opt_id\":2}\0" + third + "\0").getBytes(StandardCharsets.UTF_8);
		int cut = bytes.length - 5;
		write(Arrays.copyOfRange(bytes, 0, cut));
		Thread.sleep(200);
		write(Arrays.copyOfRange(bytes, cut, bytes.length));
		waitFor(() -> received.size() == 3, "three messages");
		assertEquals(Arrays.asList("{\"opt_id\":1}", "{\"opt_id\":2}", third), received);

		ChatFormatInfo info = new ChatFormatInfo();
		info.decode(received.get(2));
		assertEquals(90001, info.getOpt_id());
		assertEquals("\u00e9", info.getChatBody().getChat_content());
		info.decode(received.get(0));
		assertNull(info.getChatBody());
	}

	/** SocketMgr connects to the test's server, as the main menu starts it, and asks for the key. */
	private void connect() throws IOException {
		mgr.start("127.0.0.1", server.getLocalPort());
		accept();
		waitFor(() -> keys.size() == 1, "the chat key asked for on connecting");
		menuLogin(0);
	}

	/** The main menu hands the key it got (the n-th asked for) to socketLogin: the login goes out. */
	private void menuLogin(int n) throws IOException {
		assertEquals("{\"opt_id\":80001,\"body\":{\"pykey\":\"" + keys.get(n) + "\"}}", frame());
	}

	private void accept() throws IOException {
		conn = server.accept();
		conn.setSoTimeout(5000);
	}

	/** What the game's timer sends every 45 s. */
	private void beat() {
		ChatBar.heart.sendEmptyMessage(45000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void write(byte[] bytes) throws IOException {
		OutputStream out = conn.getOutputStream();
		out.write(bytes);
		out.flush();
	}

	/** The next message the client wrote, without its zero byte. */
	private String frame() throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) > 0) {
			text.write(b);
		}
		assertEquals("a message ended by a zero byte", 0, b);
		return text.toString(StandardCharsets.UTF_8.name());
	}
}
