package com.renronex.imrich.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

import com.google.gson.Gson;
import com.renronex.imrich.data.Global;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class Utils {
	private static final Gson gson = new Gson();

	/** Maps a reply body onto a class whose field names are the body's keys. */
	public static <T> T getObjFromeJSONObject(JSONObject obj, Class<T> cls) {
		return gson.fromJson(obj.toString(), cls);
	}

	/** Maps the value under tag of a JSON text onto cls. */
	public static <T> T getObjFromJSONStringByTag(String tag, String json, Class<T> cls) {
		try {
			return gson.fromJson(new JSONObject(json).get(tag).toString(), cls);
		} catch (Exception e) {
			return null;
		}
	}

	/** Maps the array under tag onto an array class, such as Foo[].class. */
	public static <T> T getArrFromJSONObjectByTag(String tag, JSONObject obj, Class<T> cls) {
		return gson.fromJson(obj.optJSONArray(tag).toString(), cls);
	}

	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Money with thousands separators, no decimals. */
	public static String moneyFormat(double money) {
		return new DecimalFormat("#,##0").format(money);
	}

	/** As above, for an amount the server sends as a string, such as "12000". */
	public static String moneyFormat(String money) {
		return moneyFormat(Double.parseDouble(money));
	}

	/** A count with at most two decimals, as a number that reads back (the stock account's surplus is taken out from its text). */
	public static String formatNumBeShow(float num) {
		return new DecimalFormat("0.##").format(num);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** Whether (px, py) lies in the rectangle at (x, y) of size w by h. */
	public static boolean inRect(float x, float y, float w, float h, float px, float py) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static int getMaxInList(int[] num) {
		int max = num[0];
		for (int n : num) {
			if (n > max) {
				max = n;
			}
		}
		return max;
	}

	public static String join(Object[] items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}

	/** Reads a text file from the assets. */
	public static String getFromAsset(String fileName) {
		try {
			InputStream in = Global.context.getAssets().open(fileName);
			byte[] buffer = new byte[in.available()];
			int n = in.read(buffer);
			in.close();
			return new String(buffer, 0, n, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Decodes an image from the assets; isCache is left to the caller's own caching. */
	public static Bitmap getBitmap(String assetPath, boolean isCache) {
		try {
			InputStream in = Global.context.getAssets().open(assetPath);
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The device's Wi-Fi MAC address when mac is set, else its Android id. */
	public static String getAndroidId(boolean mac) {
		if (mac) {
			WifiManager wifi = (WifiManager) Global.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		}
		return Settings.Secure.getString(Global.context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** "wifi", "mobile" or "none". */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static boolean existSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Global.context.startActivity(intent);
	}
}
