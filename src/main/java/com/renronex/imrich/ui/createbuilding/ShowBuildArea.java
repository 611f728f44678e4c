package com.renronex.imrich.ui.createbuilding;

import android.content.Context;

import com.renronex.imrich.ui.build.BuildAppearance;

/**
 * The building of item about to go up at (row, col), shown as it will look on its place: one plot,
 * or a block of four.
 */
public class ShowBuildArea extends BuildAppearance {
	public ShowBuildArea(Context context, int w, int h, int row, int col, BuildItem item) {
		super(context, w, h, item.place, item.type);
	}
}
