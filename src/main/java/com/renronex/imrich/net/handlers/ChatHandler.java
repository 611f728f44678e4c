package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;

/**
 * Chat replies: ChatUI.ChatEnter (12289) gives the key that logs the chat socket in, which goes
 * on to the observers (the main menu hands it to SocketMgr.socketLogin).
 */
public class ChatHandler implements IHandlerCallback {
	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		case 12289:
			observable.notifyObservers(msg.what, 0, data);
			return true;
		default:
			return false;
		}
	}
}
