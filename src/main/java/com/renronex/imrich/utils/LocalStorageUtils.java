package com.renronex.imrich.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renronex.imrich.data.Global;

/**
 * Settings kept on the device across runs, such as the sound volumes.
 */
public class LocalStorageUtils {
	private static final String NAME = "imrich_local";

	private static SharedPreferences prefs() {
		return Global.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The value saved under key, or null when none was saved. */
	public static String GetString(String key) {
		return prefs().getString(key, null);
	}

	public static void SaveString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
