package com.renronex.imrich.data;

import android.content.Context;
import android.os.Environment;

/**
 * Values shared across the app: the current activity, screen and panel sizes, and what the
 * manager server handed out at login.
 */
public class Global {
	public static Context context;

	public static int screenWidth;
	public static int screenHeight;
	public static int panelWidth;
	public static int panelHeight;
	public static int densityDpi;
	public static float density;

	public static float lastX;
	public static float lastY;

	/** 游戏服务器地址 */
	public static String SERVERURL = "";
	public static String GAMEKEY = "";
	public static String HELPURL = "";
	public static String RESLOADURL = "";
	public static String UPINFOURL = "";
	public static String ActivityUrl = "";

	public static String userID;
	public static String userId;
	public static String accessToken;

	public static int stockId;
	public static String TIME;

	public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
	public static final String RES_FULL_PATH = SDCARD + "/imrich/";
}
