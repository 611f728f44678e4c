package com.renronex.imrich.ui.sharing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.renronex.imrich.data.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The screenshot to share: what an activity shows, saved as a PNG in the game's folder.
 */
public class ScreenShot {
	private static final String TAG = "ScreenShot";
	private static String path;

	/** Saves what activity shows; getPath then gives the file, or null if it could not be saved. */
	public static void bitmapShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		File file = new File(Global.RES_FULL_PATH, "screenshot.png");
		path = null;
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			path = file.getPath();
		} catch (IOException e) {
			Log.e(TAG, "cannot save " + file, e);
		}
		bmp.recycle();
	}

	/** The file of the last screenshot. */
	public static String getPath() {
		return path;
	}

	/** bmp as PNG bytes; needRecycle frees bmp afterwards. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
