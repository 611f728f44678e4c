/*
 * Reads the nickname and sex from the reg_role layout, checks the nickname, and sends one create
 * request whose reply returns to createHandler. The handler decodes the reply through Client,
 * which shows the server's failure texts itself, so the screen closes only when a body is decoded.
 */
package com.renronex.imrich;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.HashMap;

/**
 * Creates the role of a player who has none: a nickname and a sex, sent as
 * CreatUserUI.CreatUser. On success it ends with RESULT_OK, and LoginActivity goes on to the main
 * screen.
 */
public class RegActivity extends BaseActivity {
	/**
	 * The request id carried back in msg.what; decodeMsg passes it to FailedHandler and to the
	 * message texts.
	 */
	private static final int CREATE_USER = 0x2003;

	private EditText _nickEt;
	private RadioGroup _sexRg;

	@Override
	public int[] getViewIds() {
		return new int[] { R.layout.reg_role };
	}

	@Override
	public void onViewCreated(int id, View view) {
		_nickEt = (EditText) view.findViewById(R.id.reg_nick_et);
		_sexRg = (RadioGroup) view.findViewById(R.id.reg_sex_rg);
		view.findViewById(R.id.reg_create_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createRole();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActiveView(R.layout.reg_role);
		Global.context = this;
		ResMgr.getInstance().init(this, true);
		PopupViewMgr.getInstance().init(this, false);
	}

	private void createRole() {
		String nick = _nickEt.getText().toString().trim();
		// A nickname of only spaces trims to empty and is refused here, before any request.
		if (nick.length() == 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.persona_type_tag_inputnicktip), 2);
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NickName", nick);
		// Sex is 2 when the woman button is checked, else 1, including when no button is checked
		// (id -1).
		params.put("Sex", _sexRg.getCheckedRadioButtonId() == R.id.reg_woman_rb ? 2 : 1);
		new HttpConnection(createHandler, CREATE_USER).sendAndGetData("CreatUserUI.CreatUser", params);
	}

	private Handler createHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A failed connection shows the generic no-server text, and decodeMsg is not reached.
			if (msg.arg1 != HttpConnection.DID_SUCCEED) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.no_server_news), 2);
				return;
			}
			if (Client.getInstance().decodeMsg((String) msg.obj, msg.what) != null) {
				setResult(RESULT_OK);
				finish();
			}
		}
	};
}
