package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.renronex.imrich.map.bigmap.MapTile;

/**
 * Bitmap scaling and grey copies.
 */
public class BitmapUtil {
	/** A filter that draws in shades of grey, for things not yet open. */
	public static ColorFilter getGrayFilter() {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		return new ColorMatrixColorFilter(cm);
	}

	/** A grey copy of bmp. */
	public static Bitmap getGrayBitmap(Bitmap bmp) {
		Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(getGrayFilter());
		new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
		return gray;
	}

	/** bmp scaled by scaleW across and scaleH down. */
	public static Bitmap covertBitmap(Bitmap bmp, float scaleW, float scaleH) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	/** bmp scaled to width w and height h; note the height comes first. */
	public static Bitmap decodeBitmap(Bitmap bmp, int h, int w) {
		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}

	/**
	 * Whether the point px, py falls on a painted (not transparent) pixel of tile's picture, drawn
	 * w by h with its top-left corner offx, offy before tile's x, y.
	 */
	public static boolean isCollisePointWithBitmap(float px, float py, MapTile tile, float offx, float offy) {
		float left = tile.x - offx;
		float top = tile.y - offy;
		if (tile.bmp == null || tile.bmp.isRecycled() || !Utils.inRect(left, top, tile.w, tile.h, px, py)) {
			return false;
		}
		int bx = (int) ((px - left) * tile.bmp.getWidth() / tile.w);
		int by = (int) ((py - top) * tile.bmp.getHeight() / tile.h);
		return Color.alpha(tile.bmp.getPixel(bx, by)) != 0;
	}
}
