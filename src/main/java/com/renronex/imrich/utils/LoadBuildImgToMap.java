package com.renronex.imrich.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of buildings, shops and decorations that the map and the building windows draw,
 * loaded once from the assets by their path and kept.
 */
public class LoadBuildImgToMap {
	private static final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();

	/**
	 * The picture at path (e.g. "buildingswf/build/103_1_1_0.png"), grey when gray, in a map under
	 * "bitmap" (null when there is none), beside its name and the tag, sub and depth the caller
	 * draws it with.
	 */
	public static Map<String, Object> GetLoadBuildImg(String path, String name, boolean gray, String tag, String sub, int depth) {
		Bitmap bmp;
		synchronized (loaded) {
			bmp = loaded.get(path);
			if (bmp == null) {
				bmp = Utils.getBitmap(path, true);
				if (bmp != null) {
					loaded.put(path, bmp);
				}
			}
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("bitmap", bmp != null && gray ? BitmapUtil.getGrayBitmap(bmp) : bmp);
		result.put("name", name);
		result.put("tag", tag);
		result.put("sub", sub);
		result.put("depth", depth);
		return result;
	}
}
