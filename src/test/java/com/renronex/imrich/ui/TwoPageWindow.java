/*
 * Gives the window tests a tab window whose two pages, named first and second, record each show,
 * refresh and hide in the shared static log, and whose close records the window id there too. Each
 * instance also goes into made, so a test can reach windows the manager built. Both lists are
 * static and cleared by MainScreen.open, so they gather entries across windows until the next
 * open.
 */
package com.renronex.imrich.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;

import java.util.ArrayList;
import java.util.List;

/** A tab window of two text pages that writes down what happens to it, for the window tests. */
public class TwoPageWindow extends BaseTabWindow {
	public static final List<String> log = new ArrayList<String>();
	public static final List<TwoPageWindow> made = new ArrayList<TwoPageWindow>();

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		made.add(this);
		for (String name : new String[] { "First", "Second" }) {
			// The page name is lower-cased for its log entries and text, while the tab keeps the
			// capitalised name.
			Page page = new Page(name.toLowerCase());
			page.init(context);
			addTab(name, page);
		}
	}

	@Override
	public void close() {
		super.close();
		// Logged after super.close(), so the close entry follows anything the base close causes
		// the pages to log.
		log.add("close " + getId());
	}

	private static class Page implements IWindow {
		private final String _name;
		private TextView _view;

		Page(String name) {
			_name = name;
		}

		public void init(Context context) {
			_view = new TextView(context);
			_view.setText("Page " + _name);
		}

		public View getView() {
			return _view;
		}

		public void onShow() {
			log.add("show " + _name);
		}

		public void onRefresh() {
			log.add("refresh " + _name);
		}

		public void onHide() {
			log.add("hide " + _name);
		}

		public Rect[] getRects() {
			return null;
		}
	}
}
