/*
 * Parses one chat socket message with org.json into an opt id and a ChatBody, which its
 * constructor fills eagerly from the body object. Callers call decode, then read getOpt_id and
 * getChatBody. decode resets both fields first, so a reused instance never keeps an earlier
 * message's body. ChatBody in turn builds a tagData from its data object, turning the Coin
 * object's string keys into integers.
 */
package com.renronex.imrich.info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One message from the chat socket, {"opt_id": n, "body": {...}}. The body's keys are the field
 * names below; what a message lacks stays 0, "" or null (chat_userid, args and data are null when
 * missing, and the body itself when the message has none).
 */
public class ChatFormatInfo {
	private int opt_id;
	private ChatBody body;

	/** Reads one message; a text that is not JSON gives opt id 0 and no body. */
	public void decode(String text) {
		opt_id = 0;
		body = null;
		try {
			JSONObject json = new JSONObject(text);
			// optInt gives 0 when opt_id is absent or cannot be read as a number, so a missing id
			// looks the same as unreadable text.
			opt_id = json.optInt("opt_id");
			// optJSONObject yields null when body is missing or is not an object; for example,
			// "body": "x" leaves body null.
			JSONObject b = json.optJSONObject("body");
			if (b != null) {
				body = new ChatBody(b);
			}
		} catch (JSONException e) {
		}
	}

	public int getOpt_id() {
		return opt_id;
	}

	public ChatBody getChatBody() {
		return body;
	}

	public static class ChatBody {
		private int[] type;
		private int chat_type;
		private String chat_userid;
		private String chat_nickname;
		private String chat_content;
		private String chat_sex;
		private int chat_viplevel;
		private String chat_medal;
		private int chat_clubid;
		private int myself;
		private ArrayList<String> args;
		private String tipid;
		private String tipId;
		private String[] avgArr;
		private ArrayList<String> tiparg;
		private int bulletinType;
		private int flag;
		private int friendType;
		private String langid;
		private tagData data;

		ChatBody(JSONObject b) {
			// type may come as an array or as a single number, and callers always get an array:
			// "type": 3 gives {3}, "type": [1,2] gives {1,2}, and a missing type gives {0}.
			Object t = b.opt("type");
			if (t instanceof JSONArray) {
				type = new int[((JSONArray) t).length()];
				for (int i = 0; i < type.length; i++) {
					type[i] = ((JSONArray) t).optInt(i);
				}
			} else {
				type = new int[] { b.optInt("type") };
			}
			chat_type = b.optInt("chat_type");
			// The has check keeps a missing chat_userid as null, where optString would return an
			// empty string.
			chat_userid = b.has("chat_userid") ? b.optString("chat_userid") : null;
			chat_nickname = b.optString("chat_nickname");
			chat_content = b.optString("chat_content");
			chat_sex = b.optString("chat_sex");
			chat_viplevel = b.optInt("chat_viplevel");
			chat_medal = b.optString("chat_medal");
			chat_clubid = b.optInt("chat_clubid");
			myself = b.optInt("myself");
			args = strings(b.optJSONArray("args"));
			tipid = b.optString("tipid");
			tipId = b.optString("tipId");
			ArrayList<String> avg = strings(b.optJSONArray("avgArr"));
			// A missing avgArr stays null, while an empty JSON array becomes a zero-length array.
			avgArr = avg == null ? null : avg.toArray(new String[avg.size()]);
			tiparg = strings(b.optJSONArray("tiparg"));
			bulletinType = b.optInt("bulletinType");
			flag = b.optInt("flag");
			friendType = b.optInt("friendType");
			langid = b.optString("langid");
			JSONObject d = b.optJSONObject("data");
			data = d == null ? null : new tagData(d);
		}

		/**
		 * Returns null for a missing array and reads each element through optString, so numbers
		 * become their text: [5, "a"] gives ["5", "a"].
		 */
		private static ArrayList<String> strings(JSONArray a) {
			if (a == null) {
				return null;
			}
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < a.length(); i++) {
				list.add(a.optString(i));
			}
			return list;
		}

		public int[] getType() {
			return type;
		}

		public int getChat_type() {
			return chat_type;
		}

		public String getChat_userid() {
			return chat_userid;
		}

		public String getChat_nickname() {
			return chat_nickname;
		}

		public void setChat_nickname(String chat_nickname) {
			this.chat_nickname = chat_nickname;
		}

		public String getChat_content() {
			return chat_content;
		}

		public String getChat_sex() {
			return chat_sex;
		}

		public int getChat_viplevel() {
			return chat_viplevel;
		}

		public String getChat_medal() {
			return chat_medal;
		}

		public int getChat_clubid() {
			return chat_clubid;
		}

		public void setChat_clubid(int chat_clubid) {
			this.chat_clubid = chat_clubid;
		}

		public int getMyself() {
			return myself;
		}

		public ArrayList<String> getArgs() {
			return args;
		}

		public void setArgs(ArrayList<String> args) {
			this.args = args;
		}

		public String getTipid() {
			return tipid;
		}

		public void setTipid(String tipid) {
			this.tipid = tipid;
		}

		public String getTipId() {
			return tipId;
		}

		public String[] getAvgArr() {
			return avgArr;
		}

		public ArrayList<String> getTiparg() {
			return tiparg;
		}

		public int getBulletinType() {
			return bulletinType;
		}

		public int getFlag() {
			return flag;
		}

		public int getFriendType() {
			return friendType;
		}

		public String getLangid() {
			return langid;
		}

		public tagData getData() {
			return data;
		}

		/** A push of the player's figures: shop earnings (51200) or money changes by type (54200). */
		public static class tagData {
			public long timer;
			public double ShopEstimateEarn;
			public int NotifyAgain;
			public String GameHonor;
			public long Time;
			/**
			 * Coin starts as an empty map, so a push without Coin leaves it empty rather than
			 * null.
			 */
			public HashMap<Integer, Double> Coin = new HashMap<Integer, Double>();

			tagData(JSONObject d) {
				timer = d.optLong("timer");
				// The explicit 0 default keeps a missing or unreadable value from becoming NaN,
				// which optDouble returns without a default.
				ShopEstimateEarn = d.optDouble("ShopEstimateEarn", 0);
				NotifyAgain = d.optInt("NotifyAgain");
				GameHonor = d.optString("GameHonor");
				Time = d.optLong("Time");
				JSONObject coin = d.optJSONObject("Coin");
				if (coin != null) {
					Iterator<?> keys = coin.keys();
					while (keys.hasNext()) {
						String key = keys.next().toString();
						// Keys must be decimal integers such as "1". Any other key throws
						// NumberFormatException, which decode does not catch because it catches
						// only JSONException.
						Coin.put(Integer.valueOf(key), coin.optDouble(key, 0));
					}
				}
			}
		}
	}
}
