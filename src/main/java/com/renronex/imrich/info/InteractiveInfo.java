package com.renronex.imrich.info;

/**
 * What waits for the player (MessageUI.GetNoReadMess): unread messages and suggestions; the main
 * menu's mail icon flashes while either is above 0, and the chat server adds to them.
 */
public class InteractiveInfo {
	private int Mess;
	private int Sugg;

	public int getMess() {
		return Mess;
	}

	public void setMess(int mess) {
		Mess = mess;
	}

	public int getSugg() {
		return Sugg;
	}

	public void setSugg(int sugg) {
		Sugg = sugg;
	}
}
