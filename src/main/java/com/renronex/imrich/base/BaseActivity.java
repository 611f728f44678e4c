/*
 * Base for the game's activities, combining screen setup with the SDK login and quit flows.
 * onCreate initialises the SDK, forces full-screen landscape and records screen and panel sizes in
 * Global. It then inflates every layout from getViewIds into a cache that setActiveView shows.
 * Login runs doSdkLogin, then mLoginCallback, then getUserInfo. The HTTP reply comes back to
 * loadingHandler, which reads the user id and sends a server login. A successful reply finishes
 * this activity and starts the game. The back key opens the SDK quit screen, and mQuitCallback
 * kills the process unless the player chose to continue.
 */
package com.renronex.imrich.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renronex.imrich.LoginActivity;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.qihoo.utils.QihooUserInfo;
import com.renronex.imrich.qihoo.utils.UtilsQH;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.Utils;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity {
	/**
	 * Inflated views keyed by layout resource id; a repeated id replaces the earlier view.
	 */
	private SparseArray<View> mViews = new SparseArray<View>();

	private static final String TAG = "BaseActivity";
	protected boolean mIsLandscape;

	private ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Matrix.init(this);

		// requestWindowFeature has to run before any content is set, so this precedes loadViews
		// and any setActiveView.
		setFullScreen();
		setLandscape();

		Global.context = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.screenWidth = dm.widthPixels;
		Global.screenHeight = dm.heightPixels;

		// Normalises so width is the longer side, e.g. metrics 720x1280 become 1280x720, giving
		// panel 1080x720; the else branch is reached only for a square screen.
		int w = Global.screenWidth;
		int h = Global.screenHeight;
		Global.screenWidth = w > h ? w : h;
		Global.screenHeight = w > h ? h : w;

		if (Global.screenWidth > Global.screenHeight) {
			Global.panelWidth = (int) (Global.screenHeight * 1.5);
			Global.panelHeight = Global.screenHeight;
		} else {
			Global.panelHeight = (int) (Global.screenWidth * 1.5);
			Global.panelWidth = Global.screenWidth;
		}

		initUtils();

		loadViews(getViewIds());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * onViewCreated sees each view before it is stored, so subclasses cannot fetch it through
	 * setActiveView from inside that hook.
	 */
	void loadViews(int[] ids) {
		LayoutInflater flater = getLayoutInflater();
		for (int i = 0; i < ids.length; i++) {
			View view = flater.inflate(ids[i], null);
			onViewCreated(ids[i], view);
			mViews.put(ids[i], view);
		}
	}

	protected void initUtils() {
		ColorUtils.init(this);
	}

	protected void loadView(int id) {
		View view = getLayoutInflater().inflate(id, null);
		onViewCreated(id, view);
		mViews.put(id, view);
	}

	/**
	 * An id never loaded is ignored and the current content stays.
	 */
	protected void setActiveView(int id) {
		View view = mViews.get(id);
		if (view != null) {
			setContentView(view);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;

		// Only the first back press is consumed; every other key returns false without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 返回键：打开SDK退出界面
			doSdkQuit(mIsLandscape);
			retVal = true;
		} else {
			retVal = false;
		}

		return retVal;
	}

	/**
	 * The SDK is torn down before finishing, and killing the process ends any remaining activities
	 * and threads too.
	 */
	protected void finishActivity() {
		Matrix.destroy(this);
		this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setPortrait() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setLandscape() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public abstract int[] getViewIds();

	public abstract void onViewCreated(int id, View view);

	/**
	 * Receives both HTTP replies, told apart by the what code each HttpConnection was given:
	 * 1048576 from getUserInfo and 8193 from the server login below.
	 */
	private Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 1048576) {
				try {

					// The reply body must hold body.id; a parse failure shows a toast and stops
					// the flow.
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					String id = jsonObj.getJSONObject("body").getString("id");
					if (qihooUserInfo != null) {
						qihooUserInfo.setId(id);
					}
					Global.userID = id;
					// 登录服务器
					Map<String, Object> paramsMap = VersionInfo.getCommonParam();
					paramsMap.put("UserAccount", Global.userID);
					// The password is a double MD5 of the user id plus a fixed suffix, and reusing
					// this handler with code 8193 routes the reply to the branch below.
					paramsMap.put("UserPasswd", Utils.MD5(Utils.MD5(Global.userID) + "imrich_^*#($"));
					HttpConnection http = new HttpConnection(loadingHandler, 8193);
					http.sendAndGetData("AndroidGameUI.NdRegisterAndLogin", paramsMap, Init.MANAGERURL);
				} catch (JSONException e) {

					e.printStackTrace();
					Toast.makeText(BaseActivity.this, "get user info failed!", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 8193) {

				try {
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("flag") == 1) {
						// 服务器登录成功
						finish();
						startGame();
					} else {
						Toast.makeText(BaseActivity.this, "login failed!", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};

	public void onGotUserInfo(QihooUserInfo userInfo) {

	}
	private QihooUserInfo qihooUserInfo;
	/**
	 * The passed info is kept so the 1048576 branch can store the server-issued id on it.
	 */
	private void getUserInfo(QihooUserInfo userInfo) {
		Map<String, Object> paramsMap = VersionInfo.getCommonParam();
		paramsMap.put("access_token", mAccessToken);
		HttpConnection http = new HttpConnection(loadingHandler, 1048576);
		http.sendAndGetData("PlatformUI.get360UserInfo", paramsMap, Init.MANAGERURL);
		qihooUserInfo = userInfo ;
	}

	private void startGame() {
		// With player data already present, observers receive code 65537 instead of a new login
		// screen opening.
		if (Client.getInstance().getPlayerinfo() != null) {
			Client.getInstance().notifyObservers(65537, 0, null);
		} else {
			Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	// ####################
	// #
	// # SDK相关
	// #
	// ####################

	protected QihooUserInfo mQihooUserInfo;
	protected String mAccessToken = null;

	/**
	 * While false, checkLoginInfo demands a valid user before logout or the forum screen opens.
	 */
	private boolean mIsInOffline = false;

	// ==================== SDK 登录 ====================

	// 以ForResult方式启动登录接口
	protected void doSdkLogin(boolean isLandScape) {
		mIsInOffline = false;

		Intent intent = getLoginIntent(isLandScape);

		IDispatcherCallback callback = mLoginCallback;

		Matrix.execute(BaseActivity.this, intent, callback);

	}

	// 以非ForResult方式启动切换账号接口
	protected void doSdkSwitchAccount(boolean isLandScape) {
		Intent intent = getSwitchAccountIntent(isLandScape);

		IDispatcherCallback callback = mAccountSwitchCallback;

		Matrix.invokeActivity(BaseActivity.this, intent, callback);
		
	}

	private Intent getLoginIntent(boolean isLandScape) {
		Intent intent = new Intent(BaseActivity.this, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 257);

		return intent;
	}

	private Intent getSwitchAccountIntent(boolean isLandScape) {

		Intent intent = new Intent(BaseActivity.this, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 258);

		return intent;
	}

	/**
	 * optInt defaults to -1, so a reply with no errno counts as cancelled, while unparseable data
	 * counts as not cancelled.
	 */
	private boolean isCancelLogin(String data) {
		boolean retVal = false;
		final int TAG_ERROR_NO = -1;

		do {
			try {
				JSONObject joData = new JSONObject(data);
				int errno = joData.optInt("errno", -1);
				retVal = (TAG_ERROR_NO == errno);
				if (retVal) {
					break;
				}

			} catch (Exception e) {
			}

		} while (false);

		return retVal;
	}

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		/* 这个方法的data参数，就是登录接口的结果 */
		@Override
		public void onFinished(String data) {

			if (isCancelLogin(data)) {
				return;
			}

			mIsInOffline = false;

			// The parsed info goes to getUserInfo, not to mQihooUserInfo, which stays null here.
			mQihooUserInfo = null;

			Log.d(TAG, "mLoginCallback finished");

			// A failed parse yields null, which getUserInfo stores without complaint.
			QihooUserInfo userInfo = parseUserInfoFromLoginResult(data);

			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				getUserInfo(userInfo);
			} else {
				Toast.makeText(BaseActivity.this, "get access_token failed!", Toast.LENGTH_LONG).show();
			}
		}
	};

	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// Unlike the login callback, a missing token here is silent and offline state and
			// mQihooUserInfo are not reset.
			if (isCancelLogin(data)) {
				return;
			}

			Log.d(TAG, "mAccountSwitchCallback finished");
			QihooUserInfo info = parseUserInfoFromLoginResult(data);

			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				getUserInfo(info);
			}
		}
	};

	private boolean checkLoginInfo(QihooUserInfo info) {

		boolean retVal = true;

		if (!mIsInOffline) {
			if (null == info || !info.isValid()) {
				retVal = false;
				Toast.makeText(BaseActivity.this, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
			}
		}
		return retVal;
	}

	protected void doSdkLogout(QihooUserInfo usrInfo) {
		if (checkLoginInfo(usrInfo)) {
			Intent intent = getLogoutIntent();
			// The logout result is ignored.
			Matrix.execute(BaseActivity.this, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {

				}
			});
		}
	}

	private Intent getLogoutIntent() {

		Intent intent = new Intent();
		intent.putExtra("function_code", 265);

		return intent;
	}

	/**
	 * Walks data.user_login_res.data.accessinfo.user_me; any missing level or bad JSON returns
	 * null.
	 */
	private QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
		QihooUserInfo retInfo = null;

		do {
			try {
				JSONObject joLoginRes = new JSONObject(loginRes);

				JSONObject joData = joLoginRes.getJSONObject("data");
				JSONObject joUserLoginRes = joData.getJSONObject("user_login_res");
				JSONObject joUserLoginResData = joUserLoginRes.getJSONObject("data");
				JSONObject joAccessinfo = joUserLoginResData.getJSONObject("accessinfo");

				JSONObject joUserMe = joAccessinfo.getJSONObject("user_me");
				retInfo = QihooUserInfo.parseUserInfo(joUserMe);

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		return retInfo;
	}

	/**
	 * Reads data.access_token; returns null on any failure, which callers treat as an empty token.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String retStr = null;

		do {
			try {
				JSONObject joLoginRes = new JSONObject(loginRes);
				JSONObject joData = joLoginRes.getJSONObject("data");
				String token = joData.getString("access_token");
				retStr = token;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		return retStr;
	}

	// ==================== 360助手 ====================

	// 显示360助手（也即论坛主贴）内容
	protected void doSdkBBS(QihooUserInfo usrinfo, boolean isLandScape) {

		boolean isOK = checkLoginInfo(usrinfo);

		if (isOK) {
			if (!UtilsQH.isNetAvailable(this)) {
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = getBBSIntent(isLandScape);

				Matrix.invokeActivity(BaseActivity.this, intent, null);
				
			}
		}
	}

	private Intent getBBSIntent(boolean isLandScape) {
		Bundle mBundle = new Bundle();
		// The orientation flag here is fixed to true.
		mBundle.putBoolean("screen_orientation", true);
		mBundle.putInt("function_code", 2049);
		Intent intent = new Intent(BaseActivity.this, ContainerActivity.class);
		intent.putExtras(mBundle);

		return intent;
	}

	// ==================== 退出SDK ====================

	// 以非ForResult方式启动退出接口
	protected void doSdkQuit(boolean isLandScape) {
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("screen_orientation", isLandScape);
		mBundle.putInt("function_code", 2050);

		Intent intent = new Intent(BaseActivity.this, ContainerActivity.class);
		intent.putExtras(mBundle);

		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		/* 这个方法的data参数，就是退出界面的结果 */
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mQuitCallback, data is " + data);

			try {
				JSONObject json = new JSONObject(data);
				// A missing which becomes -1 and takes the exit branch; only 0 keeps the game
				// running, and JSON that fails to parse also leaves it running.
				int which = json.optInt("which", -1);
				json.optString("label");
				switch (which) {
				case 0:// 继续游戏

					break;

				default:
					// 其他结果都退出游戏
					finishActivity();
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Each call replaces progress, and any exception from creating or showing the dialog is
	 * swallowed.
	 */
	private void showLoading(Context context, String title, String content) {
		try {
			progress = new ProgressDialog(context);
			progress.setTitle(title);
			progress.setMessage(content);
			progress.setCancelable(false);
			progress.show();
		} catch (Exception e) {
		}
	}

	private void hideLoading() {
		try {
			if (progress != null) {
				progress.dismiss();
			}
			// Cleared even when dismiss was skipped, so a second call does nothing.
			progress = null;
		} catch (Exception e) {
		}
	}
}
