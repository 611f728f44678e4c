package com.renronex.imrich.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A window of tabs, each showing a page (IWindow). Subclasses build their pages in init, after
 * super.init, and add them with addTab; the page of the current tab is shown while the window is
 * open, and a page is hidden when its tab is left or the window closes.
 */
public abstract class BaseTabWindow extends IPopupView {
	private Context _context;
	private TabHostFixedStyle _tabHost;
	private List<IWindow> _pages = new ArrayList<IWindow>();
	/** The page now shown, or null while the window is closed. */
	private IWindow _shown;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (_shown != null) {
					showPage(_tabHost.getCurrentTab());
				}
			}
		});
	}

	/** Adds a tab titled title for page, whose view must already be built. */
	public void addTab(String title, final IWindow page) {
		_pages.add(page);
		_tabHost.addTab(_tabHost.newTabSpec(String.valueOf(_pages.size() - 1))
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, title))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						return page.getView();
					}
				}));
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		showPage(_tabHost.getCurrentTab());
	}

	@Override
	public void close() {
		if (_shown != null) {
			_shown.onHide();
			_shown = null;
		}
	}

	private void showPage(int index) {
		if (index < 0 || index >= _pages.size() || _pages.get(index) == _shown) {
			return;
		}
		if (_shown != null) {
			_shown.onHide();
		}
		_shown = _pages.get(index);
		_shown.onShow();
	}
}
