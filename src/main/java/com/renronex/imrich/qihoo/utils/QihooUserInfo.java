/*
 * Builds a user record from the login result's user object and reports whether it names a user;
 * only the id can be read back or changed.
 */
package com.renronex.imrich.qihoo.utils;

import org.json.JSONObject;

/**
 * The signed-in 360 user, as the SDK's login result gives it under "user_me".
 */
public class QihooUserInfo {
	private String id;
	private String name;
	private String avatar;

	public static QihooUserInfo parseUserInfo(JSONObject joUserMe) {
		QihooUserInfo info = new QihooUserInfo();
		// optString gives an empty string for a missing key, so an absent id leaves isValid false.
		info.id = joUserMe.optString("id");
		info.name = joUserMe.optString("name");
		info.avatar = joUserMe.optString("avatar");
		return info;
	}

	public boolean isValid() {
		return id != null && id.length() > 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
