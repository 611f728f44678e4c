/*
 * Shows a popup tab for account login with a login button and a register button. Login reads and
 * checks the user name and password, then sends them as waiting request 8197; handleEvent answers
 * that reply by notifying event 65537. The register button opens the ServerBindView popup instead.
 * As in the other popups, replies only arrive between show, which registers the observer, and
 * close.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class ServerLoginView extends IPopupView implements IObserver{
	
	private TabHost _host;
	private Button setting_login_btn,setting_reg_btn;
	private RelativeLayout rl;
	
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// This is the same id LoginEvent sends with; the result code is not checked before
			// notifying.
			case 8197 :
				Client.getInstance().notifyObservers(65537, 0, null);
				break;
			default :
				break;
		}
	}
	
	public View getView() {
		return _host;
	}
	public void init(Context aContext, int aWidth, int aHeight) {
		_host = new TabHostFixedStyle(aContext);
		_host.setup();
		LayoutInflater factory=LayoutInflater.from(aContext);
		rl=(RelativeLayout)factory.inflate(R.layout.setting_serverlogin_view, null, false);
		_host.getTabContentView().addView(rl);
		
		// The popup data text names the only tab, so the data must be non-null.
		String tabName=this.getData().toString();
		_host.addTab(_host.newTabSpec(tabName)
		     .setIndicator(TabHostFixedStyle.createTabBtn(aContext, tabName))
		     .setContent(R.id.setting_login_rl));
		
		setting_login_btn=(Button)rl.findViewById(R.id.setting_login_btn);
		setting_reg_btn=(Button)rl.findViewById(R.id.setting_reg_btn);
		// The two buttons get separate listener instances of one class, which dispatches on the
		// clicked view's id.
		setting_login_btn.setOnClickListener(new ButtonClick());
		setting_reg_btn.setOnClickListener(new ButtonClick());
	}
	public void show() {
		Client.getInstance().registerObserver(this);
	}
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	class ButtonClick implements View.OnClickListener{
		public void onClick(View v) {
			switch (v.getId()) 
			{
				case R.id.setting_login_btn:
					LoginEvent();
				break;
				case R.id.setting_reg_btn:
					// The register button's own caption is passed on as the new popup's title.
					String title=((Button)v).getText().toString();
					RegEvent(title);
				break;
				default :
					break;
			}
		}
	}
	
	private void LoginEvent(){
		EditText setting_loginuser_et_et=(EditText)rl.findViewById(R.id.setting_loginuser_et);
		EditText setting_loginpwd_et_et=(EditText)rl.findViewById(R.id.setting_loginpwd_et);
		String username=setting_loginuser_et_et.getText().toString().trim();
		String password=setting_loginpwd_et_et.getText().toString().trim();
		
		// Inputs are trimmed, so blank fields fail; each failure shows a mode-2 message and
		// returns without sending anything.
		if(username.equals(""))
    	{
    		PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.reg_account_error1, new String[]{}), 2);
    		return;
    	}
		
		if(password.equals(""))
    	{
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error1, new String[]{}), 2);
    		return;
    	}
		
		// The account fields are added to the base login parameters; unlike the bind form, there
		// is no confirmation field.
		HashMap<String , Object>hashMap=VersionInfo.getLoginRegParam();
		hashMap.put("UserAccount", username);
		hashMap.put("UserPasswd", password);
		
		Client.getInstance().sendRequestWithWaiting(8197,"AndroidGameUI.LoginServer",hashMap,Init.MANAGERURL);
	}
	
	/**
	 * This opens a popup whose content is ServerBindView and whose size comes from the global
	 * screen dimensions; the bind reply is then handled by that view.
	 */
	private void RegEvent(String title){
        //显示注册账号
        PopupViewMgr.getInstance().popupView(
        		2449,
        		ServerBindView.class,
        		title, 
        		Global.screenWidth,
        		Global.screenHeight, 
        		0,
        		true,
        		true, 
        		false
        );
		
	}
}
