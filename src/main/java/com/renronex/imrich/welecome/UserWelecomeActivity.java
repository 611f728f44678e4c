/*
 * Shows the welcome screen with demo, register and login buttons. Login and register each open a
 * popup that reads credentials, checks them in order and sends a request through the Client
 * singleton (8203 for login, 8202 for register). Because the activity registers itself as an
 * observer, handleEvent receives those same event codes, dismisses the popup and moves on to
 * LoginActivity. The demo button skips straight to LoginActivity with empty ids.
 */
package com.renronex.imrich.welecome;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.renronex.imrich.LoginActivity;
import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class UserWelecomeActivity extends BaseActivity implements IObserver
{
	private Button _demo;

	private Button _reg;

	private Button _login;

	private Button setting_login_btn;

	private Button setting_reg_btn;
	
	private Button setting_bind_btn;

	private PopupWindow loginPopupWindow;

	private PopupWindow listPopupWindow;

	private PopupWindow regPopupWindow;
	
	private View loginView;

	private View listView;
	
	private View regView;

	private TextView otherFriendsTV;

	private TextView telTV;

	private Button tripsBtn;

	private ImageButton mcloseBtn;
	private ImageButton mcloseBtn1;
	private ImageButton mcloseBtn3;
	
	private TableRow tabRow;
	
	private String num;

	private String mServerID;

	private String mUserID;

	@Override
	public int[] getViewIds()
	{
		// The same layout that showGameLogin sets as the content view.
		return new int[] {
				R.layout.userlogin,
		};
	}

	@Override
	public void onViewCreated(int id, View v)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first because loginGame and regGame inflate their popups from Global.context.
		Global.context = this;
		
		// 注册监听
		Client.getInstance().registerObserver(this);
		
		// 实例化资源初始化
		ResMgr.getInstance().init(this, true);
		PopupViewMgr.getInstance().init(this, true);
		
		// Must run before setEventListener, because it is what looks up the three buttons that get
		// listeners there.
		showGameLogin();

		// 按钮响应事件监听
		setEventListener();
	}

	
	private void showGameLogin() {

		setContentView(R.layout.userlogin);
		_demo = (Button) findViewById(R.id.demo);
		_reg = (Button) findViewById(R.id.reg);
		_login = (Button) findViewById(R.id.login);
		
	}

	private void startGame() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void setEventListener() {

		MyListener listener = new MyListener();
		_demo.setOnClickListener(listener);
		_reg.setOnClickListener(listener);
		_login.setOnClickListener(listener);

	}

	private void loginGame() {
		
		loginView = LayoutInflater.from(Global.context).inflate(R.layout.game_login_view, null);
		// Sized from the global panel dimensions. For example, a 1280x720 panel gives a 960x576
		// popup.
		loginPopupWindow = new PopupWindow(loginView, Global.panelWidth * 3 / 4, Global.panelHeight * 4 / 5);
		loginPopupWindow.setFocusable(true);
		
		loginPopupWindow.showAtLocation(loginView, Gravity.CENTER_VERTICAL, 0, 0);

		// Both popup layouts use R.id.closeBtn. This one belongs to the login view; mcloseBtn
		// holds the register view's.
		mcloseBtn1 = (ImageButton) loginView.findViewById(R.id.closeBtn);
		
		loginGameInfo();
	}

	private void loginGameInfo() {
		
		mcloseBtn1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						loginPopupWindow.dismiss();
					}
				});

		setting_login_btn = (Button) loginView
				.findViewById(R.id.setting_login_btn);
		setting_reg_btn = (Button) loginView
				.findViewById(R.id.setting_reg_btn);

		setting_login_btn.setOnClickListener(new ButtonClick());
		setting_reg_btn.setOnClickListener(new ButtonClick());
	}
	
	class ButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.setting_login_btn:

				LoginEvent();
				setting_login_btn.setEnabled(false);
				break;
			case R.id.setting_reg_btn:
				String title = ((Button) v).getText()
						.toString();
				// The button text is passed along, but switching to the register popup is what
				// RegEvent does.
				RegEvent(title);
				break;
			}

		}

	}
	
	private void LoginEvent() {
		String username = ((EditText) loginView
				.findViewById(R.id.setting_loginuser_et)).getText()
				.toString().trim();
		String password = ((EditText) loginView
				.findViewById(R.id.setting_loginpwd_et)).getText()
				.toString().trim();
		// Checks run in order: an empty username is reported before an empty password, and only
		// one message is shown per click.
		if (username.equals("")) {
			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.reg_account_error1,
									new String[] {}), 2);
		} else if (password.equals("")) {
			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.reg_password_error1,
									new String[] {}), 2);
		} else {
			// Version parameters plus account and password. The code 8203 is the event handleEvent
			// waits for to leave this screen.
			HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
			hashMap.put("UserAccount", username);
			hashMap.put("UserPasswd", password);

			Client.getInstance().sendRequestWithWaiting(
					8203,
					"AndroidGameUI.LoginServer", hashMap,
					Init.MANAGERURL);

		}

	}
	
	private void RegEvent(String title){

			
			// The login popup is dismissed before the register popup opens, so only one is on
			// screen at a time.
			loginPopupWindow.dismiss();

			regGame();

		}
	
	
	private void regGame() {
		
		regView = LayoutInflater.from(Global.context).inflate(R.layout.game_reg_view, null);
		regPopupWindow = new PopupWindow(regView, Global.panelWidth * 3 / 4, Global.panelHeight * 4 / 5);
		regPopupWindow.setFocusable(true);

		regPopupWindow.showAtLocation(regView, Gravity.CENTER_VERTICAL, 0, 0);

		mcloseBtn = (ImageButton) regView.findViewById(R.id.closeBtn);
		
		regGameInfo();
		
	}
	
	private void regGameInfo() {
		
		mcloseBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						regPopupWindow.dismiss();
					}
				});	
		
		setting_bind_btn = (Button) regView.findViewById(R.id.setting_bind_btn);
		
		
		setting_bind_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_bind_btn.setEnabled(false);

				// The three fields are checked in order: username, then password, then that the
				// confirmation matches the password.
				String username = ((EditText) regView
						.findViewById(R.id.setting_binduser_textView))
						.getText().toString().trim();
				String password = ((EditText) regView
						.findViewById(R.id.setting_bindpwd_textView))
						.getText().toString().trim();
				String cfpwd = ((EditText) regView
						.findViewById(R.id.setting_bindcfpwd_textView))
						.getText().toString().trim();
				if (username.equals("")) {
					PopupViewMgr
							.getInstance()
							.showMessage(
									LanguageXmlMgr
											.getXmlTextValue(
													R.string.reg_account_error1,
													new String[] {}),
									2);
				} else if (password.equals("")) {
					PopupViewMgr
							.getInstance()
							.showMessage(
									LanguageXmlMgr
											.getXmlTextValue(
													R.string.reg_password_error1,
													new String[] {}),
									2);
				} else if (!cfpwd.equals(password)) {
					PopupViewMgr
							.getInstance()
							.showMessage(
									LanguageXmlMgr
											.getXmlTextValue(
													R.string.reg_password_error6,
													new String[] {}),
									2);
				} else {
					HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
					hashMap.put("UserAccount", username);
					// cfpwd equals password at this point, so either value could be sent.
					hashMap.put("UserPasswd", cfpwd);

					// 8202 is the event handleEvent uses to close this popup and move on.
					Client.getInstance().sendRequestWithWaiting(
							8202,
							"AndroidGameUI.RegisterServer", hashMap,
							Init.MANAGERURL);

				}

			}
		});
	}

	@Override
	public void handleEvent(final int iEvent, final int iResultCode, final Object aData) {
		// Only 8203 and 8202 are handled; other events are ignored. iResultCode and aData are not
		// read, so the arrival of either event leads to startGame. startGame finishes this
		// activity after launching LoginActivity.
		switch (iEvent) {
		case 8203: {
			// In this class, 8203 is only sent from LoginEvent, which runs from the popup built by
			// loginGame.
			if (loginPopupWindow.isShowing()) {
				loginPopupWindow.dismiss();
			}
			
			startGame();
		}
			break;
		case 8202: {
			if (regPopupWindow.isShowing()) {
				regPopupWindow.dismiss();
			}
			startGame();

		}
			break;
		}
	}

	public class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {

			case R.id.demo:

				// Demo entry passes a bundle under "result" with empty InviteUserId and ServerId,
				// and closes the welcome screen.
				Intent intent = new Intent();
				intent.setClass(UserWelecomeActivity.this, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("InviteUserId", "");
				bundle.putString("ServerId", "");
				intent.putExtra("result", bundle);
				startActivity(intent);
				finish();
				break;
			case R.id.reg:

				// Each click inflates a new register popup and replaces regPopupWindow.
				regGame();

				break;
			case R.id.login:

				loginGame();
				break;
			}

		}
	}

}
