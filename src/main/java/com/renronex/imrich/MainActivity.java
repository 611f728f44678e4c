package com.renronex.imrich;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.TimerThread;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.ui.MainBtnLayerView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich360.R;

/**
 * The game's main screen: it holds the city map (MapLevel, made from the main layout) and the main
 * menu layer (MainBtnLayerView over the layout's mainTitle), and the game's windows open over it.
 * Showing the menu layer loads the player's data (request 1), which every later game call needs.
 */
public class MainActivity extends BaseActivity {
	private MapLevel _mapLevel;
	private MainBtnLayerView _mainBtnLayer;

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

		_mapLevel = (MapLevel) ((ViewGroup) findViewById(R.id.mainContainer)).getChildAt(0);
		_mainBtnLayer = new MainBtnLayerView(this);
		_mainBtnLayer.show();
	}

	/** The city map, where the guide leads to a plot. */
	public MapLevel getMapLevel() {
		return _mapLevel;
	}

	@Override
	public void onDestroy() {
		_mainBtnLayer.close();
		_mapLevel.close();
		Client.gTimerThread.stopTimer();
		Client.gTimerThread = null;
		super.onDestroy();
	}
}
