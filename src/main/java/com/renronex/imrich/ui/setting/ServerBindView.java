/*
 * Shows a popup tab with a form for binding an account. The button handler reads user name,
 * password and confirmation from the inflated layout, checks them in order, and sends them as
 * request 8196. show registers the view with the client as an observer and close removes it, so
 * the reply to 8196 only reaches handleEvent between those calls. handleEvent then notifies event
 * 65537 to the observers.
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
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class ServerBindView extends IPopupView implements IObserver{
	
	private TabHost _host;
	private Button setting_bind_btn;
	private RelativeLayout rl;
	
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// This is the same id the click handler sends with, so this case runs on the bind
			// reply.
			case 8196 :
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
		rl=(RelativeLayout)factory.inflate(R.layout.setting_serverbind_view, null, false);
		_host.getTabContentView().addView(rl);
		
		// Precondition: the popup data must be non-null, because its text becomes the name of the
		// only tab.
		String tabName=this.getData().toString();
		_host.addTab(_host.newTabSpec(tabName)
		     .setIndicator(TabHostFixedStyle.createTabBtn(aContext, tabName))
		     .setContent(R.id.setting_binduser_rl));
		
		setting_bind_btn=(Button)rl.findViewById(R.id.setting_bind_btn);
		setting_bind_btn.setOnClickListener(new BindUserClick());
	}
	public void show() {
		Client.getInstance().registerObserver(this);
	}
	public void close() {
		Client.getInstance().unRegisterObserver(this);

	}

	class BindUserClick implements View.OnClickListener{
		public void onClick(View v) {
			// The fields are looked up on each click from the layout held in rl, so init must run
			// first.
			EditText setting_binduser_textView_et=(EditText)rl.findViewById(R.id.setting_binduser_textView);
			EditText setting_bindpwd_textView_et=(EditText)rl.findViewById(R.id.setting_bindpwd_textView);
			EditText setting_bindcfpwd_textView_et=(EditText)rl.findViewById(R.id.setting_bindcfpwd_textView);
			String username=setting_binduser_textView_et.getText().toString().trim();
			String password=setting_bindpwd_textView_et.getText().toString().trim();
			String cfpwd=setting_bindcfpwd_textView_et.getText().toString().trim();
			
			// Input is trimmed, so a name of only spaces counts as empty; each failed check shows
			// a message in mode 2 and stops before any request is sent.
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
			
			if (!cfpwd.equals(password))
        	{
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error6, new String[]{}), 2);
        		return;
        	}
			
			// The account is added to the base login parameters; cfpwd is sent, and the check
			// above makes it equal to password.
			HashMap<String , Object>hashMap=VersionInfo.getLoginRegParam();
			hashMap.put("UserAccount", username);
			hashMap.put("UserPasswd", cfpwd);
			// This uses plain sendRequest, not the waiting variant the other popups use, and
			// targets the manager URL.
			Client.getInstance().sendRequest(8196, "AndroidGameUI.RegisterServer", hashMap,Init.MANAGERURL);
		}
	}

}
