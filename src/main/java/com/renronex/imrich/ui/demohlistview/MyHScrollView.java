/*
 * Forwards each scroll position change of this horizontal scroller to every listener added, after
 * the base class has handled it, so that other views can move in step with it.
 */
package com.renronex.imrich.ui.demohlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A HorizontalScrollView that tells its listeners where it scrolled, so that rows of a table can
 * follow its header.
 */
public class MyHScrollView extends HorizontalScrollView {
	public interface OnScrollChangedListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private List<OnScrollChangedListener> _listeners = new ArrayList<OnScrollChangedListener>();

	public MyHScrollView(Context context) {
		super(context);
	}

	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
		_listeners.add(listener);
	}

	/**
	 * Listeners run in the order they were added and get the new (l, t) and old (oldl, oldt)
	 * positions. A listener added twice is called twice, because the list keeps duplicates.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListener listener : _listeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
