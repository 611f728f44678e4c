package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that holds pages of its own: a column of sub tabs (an icon over a label) beside the page
 * of the selected one. Showing it shows that page and asks for its data (onRefresh); subclasses
 * that fetch data override onRefresh and pass new data on with super.onRefresh.
 */
public abstract class BaseSubTabWindow implements IWindow {
	/** One sub tab: its icon and label can change, such as a player's head and name. */
	public class SubTab {
		private LinearLayout _tabView;
		private FrameLayout _iconFL;
		private TextView _labelTV;
		private IWindow _page;

		public void updateTab(View icon, String label) {
			_iconFL.removeAllViews();
			_iconFL.addView(icon, new FrameLayout.LayoutParams(_iconSize, _iconSize));
			_labelTV.setText(label);
		}

		public void updateTab(Drawable icon, String label) {
			ImageView iv = new ImageView(_context);
			iv.setImageDrawable(icon);
			updateTab(iv, label);
		}
	}

	private Context _context;
	private LinearLayout _view;
	private LinearLayout _tabsLL;
	private FrameLayout _pageFL;
	private List<SubTab> _tabs = new ArrayList<SubTab>();
	private int _current = -1;
	private int _iconSize;

	@Override
	public void init(Context context) {
		_context = context;
		_iconSize = context.getResources().getDimensionPixelSize(R.dimen.public_tab_btn) * 3;
		_view = new LinearLayout(context);
		_tabsLL = new LinearLayout(context);
		_tabsLL.setOrientation(LinearLayout.VERTICAL);
		_view.addView(_tabsLL, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_pageFL = new FrameLayout(context);
		_view.addView(_pageFL, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/** Adds a sub tab with the icon iconResId (0 for none) and label, showing page. */
	public void addTab(int iconResId, String label, IWindow page) {
		final SubTab tab = new SubTab();
		tab._page = page;
		tab._tabView = new LinearLayout(_context);
		tab._tabView.setOrientation(LinearLayout.VERTICAL);
		tab._tabView.setGravity(Gravity.CENTER_HORIZONTAL);
		tab._tabView.setBackgroundResource(R.drawable.sub_tab_selector);
		tab._iconFL = new FrameLayout(_context);
		tab._tabView.addView(tab._iconFL, new LinearLayout.LayoutParams(_iconSize, _iconSize));
		tab._labelTV = new TextView(_context);
		tab._labelTV.setGravity(Gravity.CENTER);
		tab._labelTV.setTextColor(_context.getResources().getColor(R.color.public_subtab));
		tab._labelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimensionPixelSize(R.dimen.public_text_info));
		tab._tabView.addView(tab._labelTV);
		final int index = _tabs.size();
		tab._tabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(index);
			}
		});
		if (iconResId != 0) {
			tab.updateTab(_context.getResources().getDrawable(iconResId), label);
		} else {
			tab._labelTV.setText(label);
		}
		_tabs.add(tab);
		_tabsLL.addView(tab._tabView);
	}

	public SubTab getTabInfoAt(int index) {
		return _tabs.get(index);
	}

	private void select(int index) {
		if (index == _current) {
			return;
		}
		if (_current >= 0) {
			_tabs.get(_current)._page.onHide();
			_tabs.get(_current)._tabView.setSelected(false);
		}
		_current = index;
		SubTab tab = _tabs.get(index);
		tab._tabView.setSelected(true);
		_pageFL.removeAllViews();
		View page = tab._page.getView();
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		_pageFL.addView(page);
		tab._page.onShow();
	}

	@Override
	public View getView() {
		return _view;
	}

	/** Shows the selected sub tab's page (the first at first) and asks for the data. */
	@Override
	public void onShow() {
		if (_current < 0) {
			select(0);
		} else {
			_tabs.get(_current)._page.onShow();
		}
		onRefresh();
	}

	/** Passes new data on to the selected page. */
	@Override
	public void onRefresh() {
		if (_current >= 0) {
			_tabs.get(_current)._page.onRefresh();
		}
	}

	@Override
	public void onHide() {
		if (_current >= 0) {
			_tabs.get(_current)._page.onHide();
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
