/*
 * A vertical, clickable tile with an image above a centred label. It holds a tab index that a tab
 * manager can set and read, and its selection state swaps its background between the selected and
 * default cell drawables.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich360.R;

/**
 * One tile of a row of choices, a picture over its name, that works as a tab of a TabManager:
 * the selected tile shows the selected cell background.
 */
public class PersonaDailyItem extends LinearLayout implements ITabInfo {
	private ImageView _image;
	private TextView _text;
	private int _tabIndex;

	public PersonaDailyItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		_image = new ImageView(context);
		_text = new TextView(context);
		_text.setGravity(Gravity.CENTER);
		_text.setTextColor(getResources().getColor(R.color.public_text_label));
		addView(_image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(_text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The override below, not the base class, sets the background, so calling it here gives a
		// new tile the default one.
		setSelected(false);
	}

	public void setImageDrawable(Drawable drawable) {
		_image.setImageDrawable(drawable);
	}

	public void setText(String text) {
		_text.setText(text);
	}

	@Override
	public int getTabIndex() {
		return _tabIndex;
	}

	@Override
	public void setTabIndex(int index) {
		_tabIndex = index;
	}

	@Override
	public void setSelected(boolean selected) {
		// The base call records the view's selected state before the background is changed to
		// match it.
		super.setSelected(selected);
		setBackgroundResource(selected ? R.drawable.pub_list_cell_bg_sel : R.drawable.pub_list_cell_bg_def);
	}
}
