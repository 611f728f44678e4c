/*
 * Builds, in code, one vertical cell: a 48 by 48 icon over its fixed background, the name, the
 * count line and the price line. The constructor sets the name once and ends unselected. setData
 * fills the count and price later. The ITabInfo methods let the owner of the tabs store an index,
 * swap the frame background and hook clicks on the whole cell.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich360.R;

/**
 * One luxury of the price tab (CityLuxuryPriceContent): its picture, name, the count held and
 * its price; a tab of the tab manager, the chosen one framed.
 */
public class PriceItem implements ITabInfo {

	private LinearLayout _view;
	private TextView _numTV;
	private TextView _priceTV;
	private int _tabIndex;

	public PriceItem(Context context, Drawable icon, String name) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setGravity(Gravity.CENTER_HORIZONTAL);
		_view.setPadding(4, 4, 4, 4);
		ImageView iv = new ImageView(context);
		iv.setId(R.id.luxuryIV);
		iv.setImageDrawable(icon);
		iv.setBackgroundResource(R.drawable.city_luxury_price);
		// The icon size is given in raw pixels, not dip, so it looks smaller on dense screens.
		_view.addView(iv, new LinearLayout.LayoutParams(48, 48));
		TextView nameTV = new TextView(context);
		nameTV.setText(name);
		nameTV.setTextColor(context.getResources().getColor(R.color.public_text_label));
		_view.addView(nameTV);
		_numTV = new TextView(context);
		_numTV.setTextColor(context.getResources().getColor(R.color.public_text_info));
		_view.addView(_numTV);
		_priceTV = new TextView(context);
		_priceTV.setTextColor(context.getResources().getColor(R.color.public_text_title));
		_view.addView(_priceTV);
		// Calling setSelected(false) here gives every new cell the unselected frame until its
		// owner marks one.
		setSelected(false);
	}

	public View getView() {
		return _view;
	}

	/** Shows the count held and the price. */
	public void setData(int num, int price) {
		// For num 3 and price 250 the two lines read "x3" and "250"; price is shown as a plain
		// integer with no money format.
		_numTV.setText("x" + num);
		_priceTV.setText(String.valueOf(price));
	}

	@Override
	public int getTabIndex() {
		return _tabIndex;
	}

	@Override
	public void setTabIndex(int index) {
		// The index is only stored and returned; this class never sets it itself.
		_tabIndex = index;
	}

	@Override
	public void setSelected(boolean selected) {
		// Selection is shown only by replacing the whole cell's background drawable.
		_view.setBackgroundResource(selected ? R.drawable.city_luxury_selected : R.drawable.city_luxury_unselected);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The listener goes on the outer layout, so a tap anywhere in the cell, icon or text,
		// triggers it.
		_view.setOnClickListener(listener);
	}
}
