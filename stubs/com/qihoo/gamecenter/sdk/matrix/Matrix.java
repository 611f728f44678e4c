/*
 * Stand-in for the 360 game-center SDK (not served by any registry), written from the game's
 * callers: a sign-in and billing service that is not rebuilt here. It opens ContainerActivity for
 * the function asked for and hands its result to the caller's callback. Sign-in answers with an
 * access token and a user for the user name in the setting "imrich.user" (a system property);
 * payment always answers unpaid.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static final int FUNC_LOGIN = 257;
	public static final int FUNC_SWITCH_ACCOUNT = 258;
	public static final int FUNC_LOGOUT = 265;
	public static final int FUNC_BBS = 2049;
	public static final int FUNC_QUIT = 2050;

	private static IDispatcherCallback pending;

	public static void init(Activity activity) {
	}

	public static void destroy(Context context) {
		pending = null;
	}

	/** Runs the function named by the intent's "function_code" and answers through callback. */
	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		if (intent.getIntExtra("function_code", 0) == FUNC_LOGOUT) {
			if (callback != null) {
				callback.onFinished("{\"errno\":0}");
			}
			return;
		}
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		pending = callback;
		Intent start = new Intent(intent);
		start.setClassName(context, "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
		if (!(context instanceof Activity)) {
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(start);
	}

	/** ContainerActivity's result for the call in progress. */
	public static void finish(String data) {
		IDispatcherCallback callback = pending;
		pending = null;
		if (callback != null) {
			callback.onFinished(data);
		}
	}

	public static String userName() {
		return System.getProperty("imrich.user", "player1");
	}
}
