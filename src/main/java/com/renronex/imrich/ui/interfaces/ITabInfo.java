package com.renronex.imrich.ui.interfaces;

import android.view.View;

/**
 * One tab of a TabManager: the manager numbers it, listens to its clicks and marks it selected.
 */
public interface ITabInfo {
	/** The tab's place in its manager, from 0. */
	public int getTabIndex();

	public void setTabIndex(int index);

	public void setSelected(boolean selected);

	public void setOnClickListener(View.OnClickListener listener);
}
