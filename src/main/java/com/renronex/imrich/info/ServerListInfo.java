package com.renronex.imrich.info;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AndroidGameUI.MainServerList's reply: the account signed in, the server it last played on, and
 * the servers to choose from (each with ServerId, ServerName and ServerStatus).
 */
public class ServerListInfo {
	private Account Account;
	/** The last server as a map of strings, or an empty list when the account has played on none. */
	private Object LastLoginServerInfo;
	private ArrayList<LinkedHashMap<String, Object>> ServerList;

	public static class Account {
		private String UserName;

		public String getUserName() {
			return UserName;
		}
	}

	public Account getAccount() {
		return Account;
	}

	/** An ArrayList when there is no last server, else a LinkedHashMap of its ServerId and ServerName. */
	public Object getLastLoginServerInfo() {
		if (LastLoginServerInfo instanceof Map) {
			return new LinkedHashMap<Object, Object>((Map<?, ?>) LastLoginServerInfo);
		}
		return LastLoginServerInfo;
	}

	public ArrayList<LinkedHashMap<String, Object>> getServerList() {
		return ServerList;
	}
}
