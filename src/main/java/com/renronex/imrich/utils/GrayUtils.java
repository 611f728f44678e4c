/*
 * setGray and setFilterNull both walk the view tree through setFilter, which applies one filter
 * (the grey one, or null to clear it) to each view's background, an ImageView's picture and a
 * TextView's compound drawables, then recurses into children and redraws.
 */
package com.renronex.imrich.utils;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Greys out a view and everything in it (backgrounds, images, icons), or gives back its colours.
 */
public class GrayUtils {
	public static void setGray(View v) {
		setFilter(v, BitmapUtil.getGrayFilter());
	}

	public static void setFilterNull(View v) {
		setFilter(v, null);
	}

	private static void setFilter(View v, ColorFilter filter) {
		filter(v.getBackground(), filter);
		if (v instanceof ImageView) {
			((ImageView) v).setColorFilter(filter);
		}
		if (v instanceof TextView) {
			for (Drawable d : ((TextView) v).getCompoundDrawables()) {
				filter(d, filter);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				setFilter(vg.getChildAt(i), filter);
			}
		}
		v.invalidate();
	}

	private static void filter(Drawable d, ColorFilter filter) {
		if (d != null) {
			// mutate() gives this drawable its own state, so the filter does not spread to other
			// views that share the same drawable resource.
			d.mutate().setColorFilter(filter);
		}
	}
}
