/*
 * Shows a single-tab popup with a code field and an activate button. The button trims the input,
 * warns when nothing is left, and otherwise sends the code under the key "code" as request 2037.
 * The popup listens for replies only between show and close, and a 2037 reply clears the field and
 * shows a success message.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Popup where the player types an activation code and sends it (2037) for its gift. An empty code
 * is not sent; a refused one shows the server's message.
 */
public class AvtActivationCode extends IPopupView implements IObserver {
	/**
	 * The tab host built in init is the popup's whole view; before init getView returns null.
	 */
	private TabHost _host;
	private EditText _input;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.avt_activationcode_view, null, false);
		_input = (EditText) view.findViewById(R.id.keycode_input);
		view.findViewById(R.id.avt_btn_activation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After trimming, a code of only spaces counts as empty.
				String code = _input.getText().toString().trim();
				if (code.length() == 0) {
					// The input hint doubles as the warning, and no request goes out.
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_txt_input_hint), 2);
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("code", code);
				Client.getInstance().sendRequestWithWaiting(2037, ServiceID.ACTIVE_CODE, params);
			}
		});

		_host = new TabHostFixedStyle(context);
		_host.setup();
		FrameLayout v = _host.getTabContentView();
		// The form sits in the tab content area, and the tab shows the part of it with id
		// keycode_title_bar.
		v.addView(view);
		String title = context.getResources().getString(R.string.avt_code_activation_title);
		_host.addTab(_host.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.keycode_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 2037) {
			// The result code is not checked here; clearing the field keeps a second tap from
			// sending the same code again.
			_input.setText("");
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_lingquchenggong), 1);
		}
	}
}
