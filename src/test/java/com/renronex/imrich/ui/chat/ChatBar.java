package com.renronex.imrich.ui.chat;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.TimerThread;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatFormatInfo;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich360.R;

/**
 * What the main menu (ui/MainBtnLayerView, not in the build yet) does for the chat, as it does it:
 * with the player's data it starts SocketMgr at the player's ChatIp and ChatPort, hands the chat
 * key (12289) to socketLogin, routes the chat socket's messages (8192) by opt id (80001 and 70002:
 * signed in; 90001: a chat line into ChatInfo, the open chat window and the chat bar), and opens
 * the chat window from its chat bar.
 */
public class ChatBar implements IObserver {
	/** the chat socket's heartbeat handler, which the game's timer sends 45000 every 45 s */
	public static Handler heart;

	public final EmojiTextView bar;

	public ChatBar(Activity main) {
		installHeart();
		bar = new EmojiTextView(main);
		bar.setLines(1);
		bar.setTextColor(main.getResources().getColor(R.color.chat_sys_font));
		bar.setBackgroundColor(0xc0000000);
		bar.setOnClickListener(v -> showChatRoom());
		((ViewGroup) main.findViewById(R.id.mainContainer)).addView(bar, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		Client.getInstance().registerObserver(this);
		PlayerInfo.Player player = Client.getInstance().getPlayerinfo().playerinfo;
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
		Client.getInstance().unRegisterObserver(this);
		SocketMgr.getInstance().destroy();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 12289) {
			SocketMgr.getInstance().socketLogin(aData.toString());
		} else if (iEvent == 8192) {
			ChatFormatInfo info = new ChatFormatInfo();
			info.decode(aData.toString());
			switch (info.getOpt_id()) {
			case 70002:
			case 80001:
				if (info.getChatBody().getFlag() == 1) {
					SocketMgr.getInstance().signIn();
				}
				break;
			case 90001:
				if (info.getChatBody().getChat_userid() == null
						|| !ChatInfo.checkBlackList(Integer.parseInt(info.getChatBody().getChat_userid()))) {
					String word = ChatInfo.ShowText(info, info.getChatBody().getChat_type());
					if (PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)) {
						Client.getInstance().notifyObservers(12290, 0, null);
					}
					bar.setNoClickText(word);
				}
				break;
			}
		}
	}

	private void showChatRoom() {
		PopupViewMgr.getInstance().popupDarkView(R.layout.chat_layout, ChatPopupWindow.class, null,
				Global.screenWidth, Global.screenHeight, 0, false, false, false);
	}
}
