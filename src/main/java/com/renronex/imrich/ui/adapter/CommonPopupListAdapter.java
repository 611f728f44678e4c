package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.Gravity;

import com.renronex.imrich.ui.components.PopupListAdapter;

/**
 * Suggestions under a text field, such as players' names: rows start at the left like the text
 * typed above them.
 */
public class CommonPopupListAdapter extends PopupListAdapter {
	public CommonPopupListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int gravity() {
		return Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}
}
