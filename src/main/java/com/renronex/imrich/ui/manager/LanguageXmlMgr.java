package com.renronex.imrich.ui.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Texts from the string resources, with {S1}, {S2}, … filled from parameters (S1 is the first).
 */
public class LanguageXmlMgr {
	private static final String PARAM_REGEX = "\\{[Ss]{1}(\\d+)\\}";

	/** A value the last request's screen left for its failure texts, such as a needed level. */
	public static String msgFlag = "";

	/** The string resource resId with its {Sn} placeholders filled from params (texts or numbers). */
	public static String getXmlTextValue(int resId, Object[] params) {
		return fill(ResMgr.getInstance().getString(resId), params);
	}

	/**
	 * The string resource named name, or name_key1_key2… when keys are given, filled from
	 * params; "" when there is no such string.
	 */
	public static String getContent(String name, String[] keys, String[] params) {
		StringBuilder sb = new StringBuilder(name);
		if (keys != null) {
			for (String key : keys) {
				sb.append('_').append(key);
			}
		}
		int id = ResMgr.getInstance().buildStringResId(sb.toString());
		if (id == 0) {
			return "";
		}
		return getXmlTextValue(id, params);
	}

	/** Puts value in place of every match of regex in content. */
	public static String replaceRegex(String content, String regex, String value) {
		return content.replaceAll(regex, Matcher.quoteReplacement(value));
	}

	/**
	 * The texts of the codes under a reply's "message": code -N (or N) is the string lan_msg_N,
	 * filled from the array under the code. A code with no string gives "".
	 */
	public static List<String> msg_out(JSONObject reply, int event) {
		List<String> out = new ArrayList<String>();
		JSONObject message = reply == null ? null : reply.optJSONObject("message");
		if (message == null) {
			return out;
		}
		Iterator<?> keys = message.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			int id = ResMgr.getInstance().buildStringResId("lan_msg_" + key.replace("-", ""));
			if (id == 0) {
				out.add("");
				continue;
			}
			JSONArray arr = message.optJSONArray(key);
			String[] params;
			if (arr != null && arr.length() > 0) {
				params = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					params[i] = arr.optString(i);
				}
			} else {
				params = new String[] { msgFlag };
			}
			out.add(getXmlTextValue(id, params));
		}
		return out;
	}

	private static String fill(String text, Object[] params) {
		if (params == null) {
			return text;
		}
		Matcher m = Pattern.compile(PARAM_REGEX).matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int n = Integer.parseInt(m.group(1)) - 1;
			String value = n >= 0 && n < params.length ? String.valueOf(params[n]) : "";
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
