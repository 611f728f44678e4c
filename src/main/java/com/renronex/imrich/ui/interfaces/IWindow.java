package com.renronex.imrich.ui.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A page shown inside a tab window: built once by init, then shown, refreshed and hidden as its
 * tab is selected and left.
 */
public interface IWindow {
	public void init(Context context);

	public View getView();

	/** Its tab became the current one. */
	public void onShow();

	/** Its data changed; the page shows it again. */
	public void onRefresh();

	/** Its tab was left or its window closed. */
	public void onHide();

	/** Screen areas the page wants to point out, such as a guide's targets; null for none. */
	public Rect[] getRects();
}
