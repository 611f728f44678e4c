package com.renronex.imrich.ui.popup;

import android.widget.TabHost;

/**
 * A window made of inner tabs: its view is a TabHostFixedStyle, whose tab bar the window's frame
 * sizes and whose swipes turn its tabs.
 */
public abstract class InnerTabView extends IPopupView {
	/** Stops a tab slide still running, so that the window closes at rest. */
	@Override
	public void close() {
		TabHost host = (TabHost) getView();
		if (host != null && host.getCurrentView() != null) {
			host.getCurrentView().clearAnimation();
		}
	}
}
