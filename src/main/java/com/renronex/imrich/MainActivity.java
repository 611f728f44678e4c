package com.renronex.imrich;

import android.os.Bundle;
import android.view.View;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.TimerThread;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's main screen: it holds the city map and the main menu layer, and the game's windows
 * open over it. Entering it loads the player's data (request 1), which every later game call
 * needs.
 */
public class MainActivity extends BaseActivity {
	@Override
	public int[] getViewIds() {
		return new int[] { R.layout.main };
	}

	@Override
	public void onViewCreated(int id, View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActiveView(R.layout.main);
		Global.context = this;
		ResMgr.getInstance().init(this, true);
		PopupViewMgr.getInstance().init(this, true);
		MusicEffects.getInstance().init(this);
		SoundEffects.getInstance().init(this);
		Client.gTimerThread = new TimerThread();
		Client.gTimerThread.start();

		Map<String, String> map = new HashMap<String, String>();
		map.put("Fashion", "Android");
		Client.getInstance().sendRequest(Client.LOAD_PLAYER, "PlayerUI.OnLoadPlayer", map);
	}

	@Override
	public void onDestroy() {
		Client.gTimerThread.stopTimer();
		Client.gTimerThread = null;
		super.onDestroy();
	}
}
