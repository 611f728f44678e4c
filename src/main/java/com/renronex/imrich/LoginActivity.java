/*
 * Runs the start-up flow of the game client. It asks the management server for the login type,
 * then either opens the welcome screen or requests the server configuration. That configuration
 * may lead to a forced or recommended APK upgrade, then a resource zip download and unpack, and
 * then the game login, which opens registration or the main screen. Every network reply comes back
 * through loadingHandler, keyed by a request code in msg.what. Any message whose arg1 isn't 2
 * shows a no-server dialog that finishes the activity. The configuration is kept in manageCfgInfo
 * and read by the later steps, so they need the 0x2001 reply first.
 */
package com.renronex.imrich;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.info.CreateRoleInfo;
import com.renronex.imrich.info.ManageCfgInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ApkProvider;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.welecome.UserWelecomeActivity;
import com.renronex.imrich360.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private String SDCARD = Global.SDCARD;
	/**
	 * Written by DownloadFileAsync and read back by UnzipFileAsync, so both tasks use this one
	 * path.
	 */
	private String packagePath = SDCARD + "/imrich_res.zip";
	/**
	 * getResVersion appends "log" straight onto this path, so it must end with a separator for the
	 * log file to sit inside it.
	 */
	private String unzipLocation = Global.RES_FULL_PATH;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int DIALOG_UNZIP_PROGRESS = 1;
	/**
	 * Shared by both dialog ids; each task's onProgressUpdate writes into whichever dialog was
	 * created last.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Filled from the 0x2001 reply; updatacancel, showFroceUpdate and the upgrade button read it,
	 * so they must run after that reply.
	 */
	ManageCfgInfo manageCfgInfo;
	private WebView webview;
	private Button upgrade, cancel;
	private View upgradeView;
	private SharedPreferences preferences;
	private String ServerId;
	@Override
	public int[] getViewIds() {
		return new int[] { R.layout.activity_login };
	}

	@Override
	public void onViewCreated(int viewid, View view) {
		new HttpConnection(loadingHandler, 0x7802).sendAndGetData(
				ServiceID.ANDROID_GETLOGINTYPE, VersionInfo.getCommonParam(), Init.MANAGERURL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActiveView(R.layout.activity_login);
		ResMgr.getInstance().init(this, true);
		PopupViewMgr.getInstance().init(this, false);
	}

	/**
	 * 中心管理服地址
	 */
	public void askForData() {
		// Without an SD card the archive path under Global.SDCARD can't be used, so the only
		// option offered is to close the activity.
		if (!Utils.existSDcard()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Global.context);
			builder.setTitle(R.string.no_sdcard);
			builder.setMessage(R.string.no_sdcard_tip);
			builder.setPositiveButton(
					R.string.common_confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			Global.densityDpi = metric.densityDpi; // 屏幕密度
			Global.density = metric.density;

			HashMap<String, Object> hashMap = VersionInfo.getCommonParam();
			// ResV carries the locally unpacked resource version, which is empty when no log file
			// is readable.
			hashMap.put("ResV", getResVersion());

			// The reply comes back as what 0x2001 and fills manageCfgInfo.
			new HttpConnection(loadingHandler, 0x2001).sendAndGetData(
					"AndroidGameUI.MainLoginServer", hashMap, Init.MANAGERURL);
		}
	}

	private String InviteUserId;

	/**
	 * Continues once the upgrade step is skipped or declined. It stores the uid as gamekey. It
	 * downloads resources only when resource updates are on (1) and the server's RESVERSION
	 * differs from the local one; otherwise it logs in directly. An empty local version against
	 * any non-empty server version starts the download.
	 */
	private void updatacancel() {
		HttpCookie.setGameKey(Global.GAMEKEY);
		SharedPreferences preferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("gamekey", manageCfgInfo.getUid()); // 更新数据
		edit.commit();
		if (manageCfgInfo.getRES_UPDATE_OPEN() == 1
				&& !manageCfgInfo.getRESVERSION().equals(getResVersion())) {
			startDownload(manageCfgInfo.getRESURL());
		} else {
			doNext();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			goMainActivity();
			break;
		}
	}

	/**
	 * Closes the shared progress dialog if one was ever made, then finishes this activity before
	 * opening MainActivity.
	 */
	private void goMainActivity() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		finish();
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	private void startDownload(String URL) {
		new DownloadFileAsync().execute(URL);
	}

	private void startUnzip() {
		File file = new File(unzipLocation);
		// Only the top directory is made here, with mkdir; nested entry folders are created later
		// by unzipEntry.
		if (!file.exists()) {
			file.mkdir();
		}

		new UnzipFileAsync().execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(ResMgr.getInstance().getString(
					R.string.download_resources));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;

		case DIALOG_UNZIP_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(ResMgr.getInstance().getString(
					R.string.decompression));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;

		default:
			return null;
		}
	}

	/**
	 * Downloads the resource zip to packagePath in the background and reports percent as strings.
	 * It returns null on success or the exception text on failure.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(packagePath);
				byte data[] = new byte[1024];

				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// The percent is bytes read over the reported length; 1,024,000 read of
					// 2,048,000 gives "50".
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
				// onPostExecute only tests this text for null; its content is never shown.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String failure) {
			// Runs on the UI thread; unzipping starts only after a download that returned no
			// failure.
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			if (failure != null) {
				loadingHandler.sendEmptyMessage(0); // not a reply (arg1 0): the no-server message
				return;
			}
			startUnzip();
		}
	}

	class UnzipFileAsync extends AsyncTask<String, String, String> {
		/**
		 * totalUnzip is the archive's size in bytes and curUnzip a running sum of per-entry
		 * available() counts, so the percent is only an estimate.
		 */
		long totalUnzip;
		long curUnzip;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_UNZIP_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			File archive = new File(packagePath);
			totalUnzip = archive.length();
			try {
				ZipFile zipfile = new ZipFile(archive);
				// Any exception leaves the loop, so entries after the failing one stay unpacked,
				// and the failure text goes back to onPostExecute.
				for (Enumeration<?> e = zipfile.entries(); e.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) e.nextElement();
					unzipEntry(zipfile, entry, unzipLocation);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return e.toString();
			}

			return null;
		}

		/**
		 * Directory entries only create their folder. File entries get their parent folders first
		 * and are then streamed out, with both streams closed even if the copy fails.
		 */
		private void unzipEntry(ZipFile zipfile, ZipEntry entry,
				String outputDir) throws IOException {

			if (entry.isDirectory()) {
				createDir(resolveEntryFile(outputDir, entry.getName()));
				return;
			}

			File outputFile = resolveEntryFile(outputDir, entry.getName());
			if (!outputFile.getParentFile().exists()) {
				createDir(outputFile.getParentFile());
			}

			BufferedInputStream inputStream = new BufferedInputStream(
					zipfile.getInputStream(entry));
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(outputFile));

			try {
				curUnzip += inputStream.available();
				IOUtils.copy(inputStream, outputStream);
				// With 300,000 of 1,200,000 archive bytes counted, the dialog shows "25".
				publishProgress("" + (int) ((curUnzip * 100) / totalUnzip));
			} finally {
				outputStream.close();
				inputStream.close();
			}
		}

		/**
		 * Resolves the entry against outputDir and rejects any entry whose canonical path leaves
		 * it; the base itself passes. With base "/sd/res", the name "../x" resolves to "/sd/x" and
		 * throws. The uncanonicalised target is returned.
		 */
		private File resolveEntryFile(String outputDir, String entryName)
				throws IOException {
			String basePath = new File(outputDir).getCanonicalPath();
			File target = new File(outputDir, entryName);
			String targetPath = target.getCanonicalPath();
			// The trailing separator stops a sibling such as "/sd/res2" from passing the prefix
			// test for "/sd/res".
			String prefix = basePath.endsWith(File.separator) ? basePath
					: basePath + File.separator;
			if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
				throw new IOException("Entry is outside of the target dir: "
						+ entryName);
			}
			return target;
		}

		/**
		 * Throws an unchecked exception when mkdirs fails; doInBackground catches Exception, so it
		 * still becomes a failure result.
		 */
		private void createDir(File dir) {
			if (dir.exists()) {
				return;
			}
			if (!dir.mkdirs()) {
				throw new RuntimeException("Can not create dir " + dir);
			}
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String failure) {
			dismissDialog(DIALOG_UNZIP_PROGRESS);
			if (failure != null) {
				loadingHandler.sendEmptyMessage(0); // not a reply (arg1 0): the no-server message
				return;
			}
			// Login follows only a complete unpack.
			doNext();
		}
	}

	/**
	 * 登录
	 */
	private void doNext() {
		// Unlike the earlier requests no URL argument is passed; the reply comes back as what
		// 0x2002.
		new HttpConnection(loadingHandler, 0x2002).sendAndGetData("PlayerUI.LoginGame", null);
	}

	// Handler
	Handler loadingHandler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			// arg1 2 marks a delivered reply. Anything else, including the empty message 0 sent
			// after a failed download, unzip or APK fetch, shows a dialog whose confirm closes the
			// activity.
			if (msg.arg1 != 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Global.context);
				builder.setMessage(R.string.no_server_news);
				builder.setPositiveButton(
						R.string.common_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				Log.e("HttpConnection", msg.toString());
			} else {
				// A null decode ends handling without any dialog, so the flow stops at this step.
				Object data = Client.getInstance().decodeMsg((String) msg.obj,
						0);
				if(data == null){
					return;
				}
				switch (msg.what) {
				case 0x2001:
					manageCfgInfo = Utils.getObjFromeJSONObject(
							(JSONObject) data, ManageCfgInfo.class);
					// The Global fields are filled before the upgrade choice, so they are set
					// whichever branch follows.
					Global.SERVERURL = manageCfgInfo.getAMFURL();
					Global.GAMEKEY = manageCfgInfo.getUid();
					Global.HELPURL = manageCfgInfo.getHELPURL();
					Global.RESLOADURL = manageCfgInfo.getRESLOADURL();
					Global.UPINFOURL = manageCfgInfo.getUpInfoUrl();
					Global.ActivityUrl = manageCfgInfo.getActivityUrl();
					// FORCEUPDATE 0 skips the upgrade view, 1 forces it, and any other value is
					// handled as a recommendation.
					if (manageCfgInfo.getFORCEUPDATE() != 0)
						showFroceUpdate(manageCfgInfo.getFORCEUPDATE());
					else {
						updatacancel();
					}
					break;
				case 0x2002:
					CreateRoleInfo createRoleInfo = Utils.getObjFromeJSONObject(
							(JSONObject) data, CreateRoleInfo.class);
					// CreatNew 1 opens registration; its RESULT_OK returns through
					// onActivityResult to the main screen.
					if (createRoleInfo.getCreatNew() == 1) {
						Intent bintent = new Intent(LoginActivity.this,
								RegActivity.class);
						startActivityForResult(bintent, 0);
					} else {
						goMainActivity();
					}
					break;
				case 0x7802:
					try {
						// This reply is parsed again from the raw string; the decoded data only
						// serves as the null check above.
						JSONObject upReqObject = new JSONObject((String) msg.obj);						
						JSONObject bodyObject = upReqObject.getJSONObject("body");
						// optInt gives 0 when LoginType is absent, which leads to askForData.
						if(bodyObject.optInt("LoginType") == 1){
							Intent intent=new Intent(LoginActivity.this,UserWelecomeActivity.class);
							startActivity(intent);	
							finish();
						}else{						
							askForData();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				}
			}
		}
	};

	/**
	 * 更新回调
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.cancel();
			update();
		}
	};

	/**
	 * 显示升级提示
	 */
	private void showFroceUpdate(final int updateflag) {

		// Forced mode always shows the view with cancel hidden, so only the upgrade button leads
		// anywhere.
		if (updateflag == 1) {
			// 强制升级
			upgradeView = LayoutInflater.from(Global.context).inflate(
					R.layout.upgrade_tip_view, null);

			// The view takes three quarters of the panel's width and four fifths of its height; a
			// 1280x720 panel gives 960x576.
			FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
					Global.panelWidth * 3 / 4, Global.panelHeight * 4 / 5);
			lytp.gravity = Gravity.CENTER;
			addContentView(upgradeView, lytp);

			webview = (WebView) upgradeView.findViewById(R.id.helpWebView);
			upgrade = (Button) upgradeView.findViewById(R.id.setting_login_btn);
			cancel = (Button) upgradeView.findViewById(R.id.setting_reg_btn);
			cancel.setVisibility(View.GONE);

		} else {
			// 推荐升级
			preferences = getSharedPreferences("NFT", MODE_PRIVATE);
			String vn = preferences.getString("VN", "");   //获取最后一次玩的版本号
			if (!vn.equals(VersionInfo.getVersionName())) {  //如果不一样 则弹出窗口次数重置
				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("openGame", 0);   //用户总共进入游戏的次数
				edit.putInt("upgradeExplain", 0); //用户总共弹出说明的次数
				edit.putInt("upgradePop", 0);   //用户总共弹出推荐升级的次数
				edit.commit();
			}
			int times = preferences.getInt("openGame", 0);  //用户总共进入游戏的次数
			int upgradePopTimes = preferences.getInt("upgradePop", 0); //用户总共弹出推荐升级的次数
			// After 12 recommended prompts for this version the view is no longer shown and the
			// flow continues.
			if (upgradePopTimes == 12) {
				updatacancel();
				return;
			}
			SharedPreferences.Editor edit =preferences.edit();
			edit.putInt("openGame",times+1);
			edit.putString("VN",VersionInfo.getVersionName());
			// times counts earlier starts of this version. The view shows on the first start
			// (times 0) and then whenever times+1 is a multiple of 4. For example, times 3 shows
			// it and times 4 skips it.
			if (times != 0) {
				if ((times+1) % 4 != 0) { //第一次进入游戏会弹出窗口
					updatacancel();				
					// The edit holding the raised count and version is committed on this skip path
					// as well.
					edit.commit();
					return;
				}
			}
			// Only prompts actually shown count toward the limit of 12.
			edit.putInt("upgradePop", upgradePopTimes + 1);//推荐升级的弹出次数+1
			upgradeView = LayoutInflater.from(Global.context).inflate(
					R.layout.upgrade_tip_view, null);

			FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
					Global.panelWidth * 3 / 4, Global.panelHeight * 4 / 5);
			lytp.gravity = Gravity.CENTER;
			addContentView(upgradeView, lytp);

			webview = (WebView) upgradeView.findViewById(R.id.helpWebView);
			upgrade = (Button) upgradeView.findViewById(R.id.setting_login_btn);
			cancel = (Button) upgradeView.findViewById(R.id.setting_reg_btn);
			cancel.setVisibility(View.VISIBLE);
			edit.commit();
		}

		// Both modes reach here with webview, upgrade and cancel taken from the inflated view.
		WebSettings webSettings = webview.getSettings();
		// 使webview的支持JAVASCRIPT
		webSettings.setJavaScriptEnabled(true);
		// 让webview自身支持放大
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 让webView自适应屏幕大小
		webSettings.setUseWideViewPort(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);

		// Clicked links load inside this WebView rather than in another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		webview.loadUrl(manageCfgInfo.getUpCkUrl());
		upgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				progressDialog = new ProgressDialog(LoginActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.setTitle(ResMgr.getInstance().getString(
						R.string.forceupdate_loading_tip));
				progressDialog.setMessage(ResMgr.getInstance().getString(
						R.string.forceupdate_waiting_tip));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				downFile(manageCfgInfo.getNEWAPKURL());
				ViewGroup vg = (ViewGroup) upgradeView.getParent();
				vg.removeView(upgradeView);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// For a recommendation, cancel resumes the normal flow; in forced mode this button
				// is hidden.
				if (updateflag == 1) {
					finish();	
					ViewGroup vg = (ViewGroup) upgradeView.getParent();
					vg.removeView(upgradeView);
				} else {
					updatacancel();
					ViewGroup vg = (ViewGroup) upgradeView.getParent();
					vg.removeView(upgradeView);
				}
			}
		});
	}

	/**
	 * 最新更新的apk下载地址
	 */
	public void downFile(final String url) {
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// Max and progress are in whole MB, so a 25,165,824-byte file gives a max of
					// 24, and a file under 1 MB stays at 0.
					progressDialog.setMax((int) (length / 1024 / 1024));
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// the app's own files: other apps can't swap the APK before it is installed
						fileOutputStream = openFileOutput(UPDATE_SERVERAPK,
								Build.VERSION.SDK_INT < 24 ? MODE_WORLD_READABLE : MODE_PRIVATE);
						byte[] b = new byte[1024];
						int charb = -1;
						int count = 0;
						while ((charb = is.read(b)) != -1) {
							fileOutputStream.write(b, 0, charb);
							count += charb;
							progressDialog.setProgress(count / 1024 / 1024);
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();
				} catch (Exception e) {
					e.printStackTrace();
					progressDialog.dismiss();
					loadingHandler.sendEmptyMessage(0); // not a reply (arg1 0): the no-server message
				}
			}
		}.start();
	}

	/**
	 * 下载完成后通知安装
	 */
	public void down() {
		// Posting through handler moves the installer start off the worker thread that finished
		// the download.
		new Thread() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}
		}.start();
	}

	// apk名称
	String UPDATE_SERVERAPK = "ImRichNew.apk";

	private String testApk = "http://203.0.113.19:806/interface/ImRich3.0.0.apk";// 测试地址

	/**
	 * Separate from mProgressDialog; created by the upgrade button and used by downFile, its
	 * worker thread and handler.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * 安装程序
	 */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// before Android 7 the installer takes only a file; from 7 on a file address may not leave the app, so the provider lends it
		intent.setDataAndType(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(getFileStreamPath(UPDATE_SERVERAPK))
				: ApkProvider.getUri(this, UPDATE_SERVERAPK),
				"application/vnd.android.package-archive");
		// The read grant lets the installer open the provider URI; before Android 7 the file is
		// opened world-readable instead.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

	int n = 1;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Reads the "resv" property from the version-specific file (log followed by the version name)
	 * when it exists, else from the plain log file. A missing file, a missing key or any read
	 * error yields an empty string.
	 */
	private String getResVersion() {
		String defalutFileStr = unzipLocation + "log"
				+ VersionInfo.getVersionName();
		String confStr = unzipLocation + "log";

		if (Utils.isFileExists(defalutFileStr)) {
			confStr = defalutFileStr;
			Log.d(getPackageName(), "log(" + "版本号" + ") 文件存在");
		} else {
			confStr = unzipLocation + "log";
			Log.d(getLocalClassName(), "log get defalut");
		}

		String versionKey = "resv";
		String version = "";

		Properties sdConfig = new Properties();
		FileInputStream fin = null;

		try {
			fin = new FileInputStream(confStr);
			sdConfig.load(fin);
			version = sdConfig.get(versionKey).toString();
			fin.close();
		} catch (Exception e) {

			version = "";
		}

		return version;
	}

}
