package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.View;

/**
 * A game window, opened by PopupViewMgr under its window id: built once by init (its data is
 * already set then), shown each time it opens and closed each time it goes; PopupViewMgr keeps it
 * for the next opening under the same id.
 */
public abstract class IPopupView {
	private int _id;
	private Object _data;
	private BaseWindow _popWindow;

	public abstract void init(Context context, int w, int h);

	public abstract View getView();

	public abstract void show();

	public abstract void close();

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		_id = id;
	}

	public Object getData() {
		return _data;
	}

	/** What the window shows, as given by whoever opens it. */
	public void setData(Object data) {
		_data = data;
	}

	/** The frame the window is shown in: its tool bar and its top layer. */
	public BaseWindow getPopWindow() {
		return _popWindow;
	}

	public void setPopWindow(BaseWindow popWindow) {
		_popWindow = popWindow;
	}

	/**
	 * A button of the tool bar was tapped; btnId is its view id. Windows with tools (help, a map
	 * place) override it; a window without tools has nothing to do.
	 */
	public void onToolBtnClick(int btnId) {
	}
}
