/*
 * Shows a single-tab popup that starts a two-request purchase flow. Clicking the execute button
 * sends a purchase-info request (event 16384). handleEvent stores the returned PurchaseInfo and
 * then requests an order (event 16386). onServerCallback turns the JSON reply to that order
 * request into an intent for the SDK pay activity. The purchaseInfo field is shared between the
 * steps, so the order reply must follow the info reply. Replies reach handleEvent only while the
 * view is registered, between show() and close(). getView returns null until init has run.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich360.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeFirstTipView extends IPopupView implements IObserver { 
	private TabHost _host;
	private PurchaseInfo  purchaseInfo;
	
    /**
     * Receives the pay activity's result as a JSON string and toasts its error_msg. A missing key
     * or unparsable data throws into the catch, which only prints the stack trace, so no toast
     * appears.
     */
    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errorMsgCode = jsonRes.getInt("error_code");
				String errorMsg = jsonRes.getString("error_msg");
				String text;
				
				text = errorMsg;
		
				Toast.makeText(Global.context, text, Toast.LENGTH_SHORT).show();
		
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

    };
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		// Registering starts delivery of request results to handleEvent. close removes the
		// registration, so replies arriving after close are not handled here.
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void init(Context context, int w, int h) {
		
		// The layout is inflated without a parent; setTab later adds it to the tab host's content
		// frame.
		View _view=LayoutInflater.from(context).inflate(R.layout.recharge_frist_tip_view, null, false);
		DrawableUtils.setViewBackground(_view.findViewById(R.id.tab_rf_gif_layout),"activitymod/avt_bg_onlinegift");
		final Button mBtn = (Button) _view.findViewById(R.id.rf_tip_btn_execute);
			
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parameters start from the login/registration map, and the current user id is
				// added. The reply arrives in handleEvent as event 16384.
				HashMap<String, Object> map = VersionInfo.getLoginRegParam();
				map.put("userid", Client.getInstance().getPlayerinfo().playerinfo.getUserid());
				Client.getInstance().sendRequestWithWaiting(16384,
						"PurchaseAndUI.purchaseInfo", map, Init.MANAGERURL);			
			}
		});
		
		setTab(context, _view);
	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		// setup() must run before getTabContentView and addTab on a TabHost that is built in code
		// rather than from a layout.
		_host.setup();
		
		FrameLayout _tabContentView = _host.getTabContentView();
		_tabContentView.addView(view);
		String tabName = ResMgr.getInstance().getString(R.string.recharge_title);
		// setContent looks up the tab's content id inside the content frame, which is why the
		// inflated view is added to that frame before the tab is created.
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.tab_rf_tip));
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 16384:
			
			// The cast assumes the 16384 reply delivers a PurchaseInfo. The object is kept for the
			// notify URL and rate read in onServerCallback.
			purchaseInfo = (PurchaseInfo)aData;
			
			Map<String,Integer> params = new HashMap<String,Integer>();
			
			int userid = Client.getInstance().getPlayerinfo().playerinfo.getUserid();			
			// The server id is held as a string and parsed here; a non-numeric value throws
			// NumberFormatException.
			int serverid = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getServerid());
			
			params.put("userid", userid);
			params.put("serveid",serverid);
			params.put("purtype", 1201);
			params.put("money", 0);
			// The order request carries the user id, the server id, a fixed purchase type and a
			// money value of 0. Its reply comes back as event 16386.
			Client.getInstance().sendRequestWithWaiting(
					16386, "PurchaseAndUI.createOrder",
					params, Init.MANAGERURL);
			
			break;
		case 16386:
			onServerCallback(aData);
			break;
		}
	}
	
	
	// Opens the 360 SDK pay screen for the order returned by the server
	private void onServerCallback(Object data) {
		// The order reply is expected as a JSONObject. optString yields an empty string for a
		// missing UserId or OrderNum rather than throwing.
		JSONObject jsObj = (JSONObject) data;
		Intent intent = new Intent(Global.context, ContainerActivity.class);
		intent.putExtra ("function_code", 1025);

		intent.putExtra ("product_name", "金币"); 
		intent.putExtra ("amount", "0"); 
		// purchaseInfo must already be set by the 16384 step; otherwise this read and the rate
		// read below throw NullPointerException.
		intent.putExtra ("notify_uri",purchaseInfo.NotifyUrl); 
		intent.putExtra ("product_id", "100"); 
		
		String packageName = LanguageXmlMgr.getXmlTextValue(R.string.app_name, null);
		intent.putExtra ("app_name", packageName);
		
		String username = Client.getInstance().getPlayerinfo().playerinfo.getUsernickname();
		intent.putExtra ("app_user_name", username);
		 
		intent.putExtra ("app_user_id", jsObj.optString("UserId")); 
		intent.putExtra ("qihoo_user_id", Global.userID); 
		intent.putExtra ("app_ext_1", "abc");
		intent.putExtra ("app_ext_2", "def");
		
		intent.putExtra ("access_token", Global.accessToken);
		intent.putExtra ("app_order_id", jsObj.optString("OrderNum"));
		intent.putExtra ("rate", purchaseInfo.getPurRare()+"");
		
		intent.putExtra("screen_orientation", true);
		intent.putExtra("function_code", 1025);
		intent.putExtra("screen_orientation", true);
		// The result of the pay activity is delivered to mPayCallback.
		Matrix.invokeActivity(Global.context, intent, mPayCallback);
	}
	
}
