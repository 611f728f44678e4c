package com.renronex.imrich.ui.chat;

import static com.renronex.imrich.AppDriver.waitFor;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.TimerThread;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich360.R;

/**
 * The main menu's chat (ui/MainBtnLayerView): with the player's data it starts SocketMgr at the
 * player's ChatIp and ChatPort, logs in with the chat key, shows each line in its chat bar and opens
 * the chat window from the bar's button. Here the game's timer is replaced by one that does not
 * run, so that a test beats the chat's heart when the timer would, and the bar is found.
 */
public class ChatBar {
	/** the chat socket's heartbeat handler, which the game's timer sends 45000 every 45 s */
	public static Handler heart;

	private final Activity main;

	public ChatBar(Activity main) {
		this.main = main;
		waitFor(() -> SocketMgr.getInstance().isConnected(), "the menu's chat connected");
		installHeart();
		PlayerInfo.Player player = Client.getInstance().getPlayerinfo().playerinfo;
		// connected already: only the heartbeat goes to the new timer
		SocketMgr.getInstance().start(player.getChatIp(), player.getChatPort());
	}

	/** A game timer that does not run, so a test beats the heart when the timer would. */
	public static void installHeart() {
		Client.gTimerThread.stopTimer();
		Client.gTimerThread = new TimerThread() {
			@Override
			public void addSocketHeart(Handler handler) {
				super.addSocketHeart(handler);
				heart = handler;
			}
		};
	}

	public void leave() {
		SocketMgr.getInstance().destroy();
	}

	/** The chat bar's line, once a line has come. */
	public EmojiTextView bar() {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.linearchatLayer);
		return bar.getChildCount() > 1 ? (EmojiTextView) bar.getChildAt(1) : null;
	}

	/** The chat bar's button: the chat window. */
	public void open() {
		main.findViewById(R.id.chatBtn).performClick();
	}
}
