package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.renronex.imrich.data.Global;

/**
 * Images from the downloaded resources (Global.RES_FULL_PATH), named by their path there without
 * ".png", such as "city/city_map_bg". A missing image leaves the view as it is.
 */
public class DrawableUtils {
	/** As the background of v. */
	public static void setViewBackground(View v, String path) {
		BitmapDrawable d = load(v, path);
		if (d != null) {
			v.setBackgroundDrawable(d);
		}
	}

	/** type 0 sets the image as iv's background, 1 as its picture. */
	public static void setImageViewBackground(ImageView iv, String path, int type) {
		BitmapDrawable d = load(iv, path);
		if (d == null) {
			return;
		}
		if (type == 0) {
			iv.setBackgroundDrawable(d);
		} else {
			iv.setImageDrawable(d);
		}
	}

	private static BitmapDrawable load(View v, String path) {
		Bitmap bmp = BitmapFactory.decodeFile(Global.RES_FULL_PATH + path + ".png");
		return bmp == null ? null : new BitmapDrawable(v.getResources(), bmp);
	}
}
