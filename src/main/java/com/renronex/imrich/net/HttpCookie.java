package com.renronex.imrich.net;

/**
 * The game key that the manager server hands out, sent as the "gamekey" cookie on every call.
 */
public class HttpCookie {
	private static String gameKey = "";

	public static void setGameKey(String key) {
		gameKey = key;
	}

	public static String getCookie() {
		return gameKey;
	}
}
