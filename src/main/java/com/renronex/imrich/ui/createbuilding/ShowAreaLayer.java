package com.renronex.imrich.ui.createbuilding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One picture in a ShowAreaView: bmp drawn w by h at its position, while shown.
 */
public class ShowAreaLayer {
	public Bitmap bmp;
	public int w;
	public int h;
	public float x;
	public float y;
	public boolean isShow;
	/** what the picture stands for on a plot (a shop, a decoration), or null */
	public Object data;

	public ShowAreaLayer(Bitmap bmp, int w, int h, boolean isShow) {
		this.bmp = bmp;
		this.w = w;
		this.h = h;
		this.isShow = isShow;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean contains(float px, float py) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public void draw(Canvas canvas) {
		if (isShow && bmp != null) {
			canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new RectF(x, y, x + w, y + h), null);
		}
	}
}
