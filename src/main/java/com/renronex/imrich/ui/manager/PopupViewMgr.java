package com.renronex.imrich.ui.manager;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.DialogWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.SecretaryMessageToast;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.popup.WaitingView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the game's windows and messages over the current screen. The windows lie in one layer over
 * the screen's content: the windows (the last opened on top), then an effect layer and the
 * waiting view. A window is made once per id and kept for its next opening,
 * until removeCachePopupViewById or a new screen.
 */
public class PopupViewMgr {
	/** The id of message boxes; no window class opens under it. */
	private static final int MESSAGE_BOX_ID = 0;

	private static PopupViewMgr instance;

	private static class Window {
		int id;
		IPopupView view;
		BaseWindow frame;

		Window(int id, IPopupView view, BaseWindow frame) {
			this.id = id;
			this.view = view;
			this.frame = frame;
		}
	}

	private Activity _activity;
	private FrameLayout _rootView;
	private FrameLayout _windowLayer;
	private FrameLayout _effectLayer;
	private WaitingView _waitingView;
	private SecretaryMessageToast _messageToast;
	private boolean _tabBarsSized;
	private final List<Window> _windows = new ArrayList<Window>();
	private final Map<Integer, IPopupView> _cache = new HashMap<Integer, IPopupView>();

	public static PopupViewMgr getInstance() {
		if (instance == null) {
			instance = new PopupViewMgr();
		}
		return instance;
	}

	/**
	 * Windows open over activity from now on; those open before are closed, and those made for an
	 * earlier screen are forgotten. A main screen (isMain) also gets the waiting view for requests
	 * sent with waiting; other screens wait in their own way.
	 */
	public void init(Activity activity, boolean isMain) {
		closeAllWindow();
		if (activity != _activity) {
			_cache.clear();
		}
		if (_rootView != null && _rootView.getParent() != null) {
			((ViewGroup) _rootView.getParent()).removeView(_rootView);
		}
		_activity = activity;
		_rootView = new FrameLayout(activity);
		_windowLayer = new FrameLayout(activity);
		_rootView.addView(_windowLayer, matchParent());
		_effectLayer = new FrameLayout(activity);
		_rootView.addView(_effectLayer, matchParent());
		if (_waitingView != null) {
			Client.getInstance().unRegisterObserver(_waitingView);
			_waitingView = null;
		}
		if (isMain) {
			_waitingView = new WaitingView();
			_waitingView.init(activity, Global.screenWidth, Global.screenHeight);
			_waitingView.getView().setVisibility(View.INVISIBLE);
			_rootView.addView(_waitingView.getView(), matchParent());
		}
		_messageToast = null;
		if (!_tabBarsSized) {
			// The tab bars of all windows share one size, fixed by the first one sized.
			TabHostFixedStyle host = new TabHostFixedStyle(activity);
			host.setup();
			host.resetTabHostSize(dimen(R.dimen.staff_innertab_height), dimen(R.dimen.outside_tab_content_padding_left),
					dimen(R.dimen.main_tab_gap));
			_tabBarsSized = true;
		}
	}

	private int dimen(int id) {
		return _activity.getResources().getDimensionPixelSize(id);
	}

	private static FrameLayout.LayoutParams matchParent() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** Puts the layer over the screen's content, where a new content view may have dropped it. */
	private void ensureRoot() {
		if (_rootView.getParent() == null) {
			((ViewGroup) _activity.findViewById(android.R.id.content)).addView(_rootView, matchParent());
		}
	}

	/** The layer over the screen: a parent for pop-ups, and for views laid over the game. */
	public View getPopRootView() {
		ensureRoot();
		return _rootView;
	}

	/** The top window's effect layer, or the screen's when no window is open. */
	public FrameLayout getTopWindowEffectLayer() {
		ensureRoot();
		for (int i = _windows.size() - 1; i >= 0; i--) {
			if (_windows.get(i).view != null) {
				return _windows.get(i).frame.getTopLayerFL();
			}
		}
		return _effectLayer;
	}

	/**
	 * Opens window id, made from cls the first time, with data. Its frame is width by height with
	 * the tool bar toolBtnLayoutId (0 for none, -1 for none and no frame background), a back
	 * button to the window underneath and a close button that closes all windows. isCloseOther
	 * closes the other windows first.
	 */
	public void popupView(int id, Class<?> cls, Object data, int width, int height, int toolBtnLayoutId, boolean isBackBtn,
			boolean isCloseBtn, boolean isCloseOther) {
		popupView(id, cls, data, width, height, toolBtnLayoutId, isBackBtn, isCloseBtn, isCloseOther, false);
	}

	/** As above; a dark window darkens the screen behind it and has no frame background. */
	public void popupView(int id, Class<?> cls, Object data, int width, int height, int toolBtnLayoutId, boolean isBackBtn,
			boolean isCloseBtn, boolean isCloseOther, boolean isDark) {
		if (isCloseOther) {
			closeAllWindow();
		} else {
			closeWindowById(id);
		}
		IPopupView view = getPopupView(id, cls, data, width, height);
		BaseWindow frame = new BaseWindow(_activity);
		frame.init(view, width, height, toolBtnLayoutId, isBackBtn, isCloseBtn, isDark);
		frame.setOnBackBtnClickListener(closer(id));
		frame.setOnCloseBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAllWindow();
			}
		});
		open(new Window(id, view, frame));
	}

	public void popupDarkView(int id, Class<?> cls, Object data, int width, int height, int toolBtnLayoutId, boolean isBackBtn,
			boolean isCloseBtn, boolean isCloseOther) {
		popupView(id, cls, data, width, height, toolBtnLayoutId, isBackBtn, isCloseBtn, isCloseOther, true);
	}

	/** Opens window id in a titled dialog; a size of 0 takes the usual dialog size. */
	public void popupDialog(String title, int id, Class<?> cls, Object data, int width, int height, boolean isBackBtn) {
		closeWindowById(id);
		if (width <= 0 || height <= 0) {
			width = Global.panelWidth * 2 / 3;
			height = Global.panelHeight * 2 / 3;
		}
		IPopupView view = getPopupView(id, cls, data, width, height);
		DialogWindow dialog = new DialogWindow(_activity);
		dialog.init(title, width, height, 0, isBackBtn, true);
		View content = view.getView();
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		dialog.pushContentView(content);
		dialog.setOnBackBtnClickListener(closer(id));
		open(new Window(id, view, dialog));
	}

	/**
	 * A question in a dialog: title, content (green for type 1, red for 2) and a row of
	 * buttons {label, icon drawable id or "0"}. A tapped button carries its label as its tag to
	 * listener, which closes the box with closeTopWindow. A size of 0 takes the usual size.
	 */
	public void messageBox(String title, int type, String content, int width, int height, String[][] buttons,
			View.OnClickListener listener) {
		if (width <= 0 || height <= 0) {
			width = Global.panelWidth / 2;
			height = Global.panelHeight / 2;
		}
		DialogWindow dialog = new DialogWindow(_activity);
		dialog.init(title, width, height, 0, false, true);
		LinearLayout box = new LinearLayout(_activity);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		TextView text = new TextView(_activity);
		text.setText(content);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(messageColor(type));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.public_text_label));
		box.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout row = new LinearLayout(_activity);
		row.setGravity(Gravity.CENTER);
		for (String[] b : buttons) {
			Button btn = ComponentUtil.getComponents(_activity).getSimpleButton();
			btn.setText(b[0]);
			btn.setTag(b[0]);
			int icon = b.length > 1 && b[1].length() > 0 ? Integer.parseInt(b[1]) : 0;
			btn.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			btn.setOnClickListener(listener);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = lp.rightMargin = dimen(R.dimen.public_bottom_button_gap);
			row.addView(btn, lp);
		}
		box.addView(row);
		dialog.pushContentView(box);
		final Window boxWindow = new Window(MESSAGE_BOX_ID, null, dialog);
		dialog.setOnBackBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close(boxWindow);
			}
		});
		open(boxWindow);
	}

	/** Tells the player that need gold is needed and they have too little. */
	public void showNoGoldPanel(long need) {
		String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_type_residue_gold, new String[] { Utils.moneyFormat(need) });
		String[][] buttons = { { _activity.getString(R.string.common_confirm), String.valueOf(R.drawable.pub_ico_accept) } };
		messageBox(_activity.getString(R.string.language_type_tag_tip), 2, content, 0, 0, buttons, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeTopWindow();
			}
		});
	}

	/** Whether the player has need gold; when not, says so as showNoGoldPanel does. */
	public boolean showNoGoldPanelExtend(double need) {
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		if (pi.getPlayerinfo().getUsergold() >= need) {
			return true;
		}
		showNoGoldPanel((long) Math.ceil(need));
		return false;
	}

	private IPopupView getPopupView(int id, Class<?> cls, Object data, int width, int height) {
		IPopupView view = _cache.get(id);
		if (view != null && view.getClass() == cls) {
			view.setData(data);
			return view;
		}
		try {
			view = (IPopupView) cls.getConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("window " + id + ": cannot make " + cls.getName(), e);
		}
		view.setId(id);
		view.setData(data);
		view.init(_activity, width, height);
		_cache.put(id, view);
		return view;
	}

	private View.OnClickListener closer(final int id) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindowById(id);
			}
		};
	}

	private void open(Window window) {
		ensureRoot();
		if (window.view != null) {
			window.view.setPopWindow(window.frame);
		}
		_windows.add(window);
		int w = window.frame.getWidth() > 0 ? window.frame.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
		int h = window.frame.getHeight() > 0 ? window.frame.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
		_windowLayer.addView(window.frame.getWindowView(), new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
		if (window.view != null) {
			window.view.show();
		}
	}

	private void close(Window window) {
		if (_windows.remove(window)) {
			_windowLayer.removeView(window.frame.getWindowView());
			if (window.view != null) {
				window.view.close();
			}
		}
	}

	private Window find(int id) {
		for (Window w : _windows) {
			if (w.id == id) {
				return w;
			}
		}
		return null;
	}

	public void closeWindowById(int id) {
		Window w = find(id);
		if (w != null) {
			close(w);
		}
	}

	public void closeTopWindow() {
		if (!_windows.isEmpty()) {
			close(_windows.get(_windows.size() - 1));
		}
	}

	/** Closes every window, the last opened first. */
	public void closeAllWindow() {
		while (!_windows.isEmpty()) {
			close(_windows.get(_windows.size() - 1));
		}
	}

	public boolean isShowing(int id) {
		return find(id) != null;
	}

	/** Whether window id is the top one. */
	public boolean checkTop(int id) {
		return !_windows.isEmpty() && _windows.get(_windows.size() - 1).id == id;
	}

	/** The next opening of id makes its window anew. */
	public void removeCachePopupViewById(int id) {
		_cache.remove(id);
	}

	/** Shows msg briefly; type 1 is good news, 2 a refusal. */
	public void showMessage(String msg, int type) {
		Toast.makeText(_activity, msg, type == 1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	/** The colour of a text of kind type: 1 good news, 2 a refusal; other kinds are plain. */
	private int messageColor(int type) {
		switch (type) {
		case 1:
			return _activity.getResources().getColor(R.color.public_green);
		case 2:
			return _activity.getResources().getColor(R.color.pub_text_red);
		default:
			return _activity.getResources().getColor(R.color.public_white);
		}
	}

	/** The waiting view covers the screen until the reply to requestId, or any reply, comes. */
	public void showWaiting(int requestId) {
		if (_waitingView != null) {
			ensureRoot();
			_waitingView.getView().setVisibility(View.VISIBLE);
			_waitingView.starTimer(requestId);
		}
	}

	private SecretaryMessageToast messageToast() {
		if (_messageToast == null) {
			_messageToast = new SecretaryMessageToast(_activity);
		}
		return _messageToast;
	}

	/** Something still locked: msg shows by the lock sign. */
	public void showLockMessage(String msg) {
		messageToast().setText(msg, Toast.LENGTH_SHORT);
		messageToast().show();
	}

	/** Money changes jump from where the money is shown: see ImRichJumpNum.setValue. */
	public void showJumpNum(String[] cost, int[] coinType, int[][] pos) {
		messageToast().setValue(cost, coinType, pos);
		messageToast().show();
	}
}
