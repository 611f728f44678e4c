package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich360.R;

/**
 * A page of details: rows that subclasses add to the detail container, which scrolls, over a
 * bottom bar for their buttons.
 */
public abstract class BaseInformationContent implements IWindow {
	private LinearLayout _view;
	private ScrollView _scrollView;
	private LinearLayout _detailContainer;
	private RelativeLayout _bottomContainer;

	@Override
	public void init(Context context) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		int pad = context.getResources().getDimensionPixelSize(R.dimen.public_content_padding);
		_view.setPadding(pad, pad, pad, pad);
		_scrollView = new ScrollView(context);
		_detailContainer = new LinearLayout(context);
		_detailContainer.setOrientation(LinearLayout.VERTICAL);
		_scrollView.addView(_detailContainer, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
		_view.addView(_scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		_bottomContainer = new RelativeLayout(context);
		_view.addView(_bottomContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public View getView() {
		return _view;
	}

	public LinearLayout getDetailContainer() {
		return _detailContainer;
	}

	public RelativeLayout getBottomContainer() {
		return _bottomContainer;
	}

	/** Each showing starts at the top of the details. */
	@Override
	public void onShow() {
		_scrollView.scrollTo(0, 0);
	}

	/** New data: the rows are laid out again for their new texts. */
	@Override
	public void onRefresh() {
		_detailContainer.requestLayout();
	}

	/** Hidden: a field being edited lets go of the keys. */
	@Override
	public void onHide() {
		View focused = _view.findFocus();
		if (focused != null) {
			focused.clearFocus();
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
