/*
 * Runs the main screen's sharing prompt. Its main button either takes a screenshot and hands the
 * file path to SharingMainView, or claims the reward from the server, depending on the boolean
 * passed as window data. The window listens to the client only between show and close. In that
 * time a 30532 reply shows a success message and closes the window.
 */
package com.renronex.imrich.ui.sharing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

/**
 * The main screen's sharing window. Its data is the sharing button's tag: false asks the player to
 * share a screenshot of the main screen, true (the share is reported) offers the share reward,
 * taken with SharewardUI.Reward (30532).
 */
public class SharingView extends IPopupView implements IObserver {
	public static final int ID = 12552;

	private Activity _activity;
	private View _view;
	private TextView _txtInfo;
	private Button _btn;
	/**
	 * Set on each show from the window data; it decides both the texts and what the main button
	 * does.
	 */
	private boolean _reward;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_activity = (Activity) context;
		_view = LayoutInflater.from(context).inflate(R.layout.sharing_view, null, false);
		_txtInfo = (TextView) _view.findViewById(R.id.textView1);
		_btn = (Button) _view.findViewById(R.id.button1);
		_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_reward) {
					Client.getInstance().sendRequestWithWaiting(30532, ServiceID.SEND_REWARD, null);
				} else {
					shareMainScreen();
				}
			}
		});
		_view.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(ID);
			}
		});
	}

	/** Shoots the screen without this window over it and opens the share window with the shot. */
	private void shareMainScreen() {
		// The popup's own frame is hidden during the capture so the shot shows only the screen
		// beneath it, and it is made visible again right after.
		View frame = getPopWindow().getWindowView();
		frame.setVisibility(View.INVISIBLE);
		ScreenShot.bitmapShot(_activity);
		frame.setVisibility(View.VISIBLE);
		// getPath is null when the file could not be written, and SharingMainView's load then
		// returns null, so its cover image is shown.
		PopupViewMgr.getInstance().popupView(SharingMainView.ID, SharingMainView.class, ScreenShot.getPath(),
				Global.screenWidth, Global.screenHeight, -1, false, true, false);
	}

	@Override
	public void show() {
		// Boolean.TRUE.equals treats null or any non-Boolean data as false, so missing data means
		// the share prompt, not the reward.
		_reward = Boolean.TRUE.equals(getData());
		_txtInfo.setText(_reward ? R.string.lan_type_title_sharing_info2 : R.string.lan_type_title_sharing_info1);
		_btn.setText(_reward ? R.string.task_get_reward : R.string.lan_sharing_now);
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Any other event reaching this observer is ignored.
		if (iEvent == 30532) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_lingquchenggong), 1);
			PopupViewMgr.getInstance().closeWindowById(ID);
		}
	}
}
