package com.renronex.imrich.ui.manager;

import android.app.Activity;
import android.widget.Toast;

/**
 * Opens the game's windows and messages over the current screen.
 */
public class PopupViewMgr {
	private static PopupViewMgr instance;

	private Activity _activity;

	public static PopupViewMgr getInstance() {
		if (instance == null) {
			instance = new PopupViewMgr();
		}
		return instance;
	}

	public void init(Activity activity, boolean isMain) {
		_activity = activity;
	}

	/** Shows msg briefly; type 1 is good news, 2 a refusal. */
	public void showMessage(String msg, int type) {
		Toast.makeText(_activity, msg, type == 1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}
}
