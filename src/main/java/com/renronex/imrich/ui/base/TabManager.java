package com.renronex.imrich.ui.base;

import android.view.View;

import com.renronex.imrich.ui.interfaces.ITabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes views laid out by their owner (tiles, items) work as tabs: one at a time is selected, by
 * a tap on it or by the owner, and the listener hears of each selection.
 */
public class TabManager {
	public interface OnTabSelectedListener {
		public void onSelect(ITabInfo tabInfo);
	}

	private List<ITabInfo> _tabs = new ArrayList<ITabInfo>();
	private int _currentIndex = -1;
	private OnTabSelectedListener _listener;

	/** Adds tab as the next one; tapping it selects it. */
	public void addTab(ITabInfo tab) {
		final int index = _tabs.size();
		tab.setTabIndex(index);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(index);
			}
		});
		_tabs.add(tab);
	}

	public ITabInfo getTabInfoAt(int index) {
		return _tabs.get(index);
	}

	/** The selected tab's index, -1 before any is selected. */
	public int getCurrentIndex() {
		return _currentIndex;
	}

	/** Selects tab index, as if it were tapped. */
	public void initializeIndex(int index) {
		select(index);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		_listener = listener;
	}

	private void select(int index) {
		for (int i = 0; i < _tabs.size(); i++) {
			_tabs.get(i).setSelected(i == index);
		}
		_currentIndex = index;
		if (_listener != null) {
			_listener.onSelect(_tabs.get(index));
		}
	}
}
