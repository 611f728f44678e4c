package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renronex.imrich.utils.LayerManager;

/**
 * A picture on the map, drawn w by h with its top-left corner at x, y: a background tile, and the
 * base of plots and buildings. It joins LayerManager's drawing when made and leaves it in
 * destory(). A drag moves it from orix, oriy, where the last setOriPosition (or setPosition) left it.
 */
public class MapTile {
	public Bitmap bmp;
	public int w;
	public int h;
	public float x;
	public float y;
	public float orix;
	public float oriy;
	public TileVo tilevo;
	/** the bitmap is this tile's own (not a cached one), recycled in destory() */
	private boolean ownBitmap;

	public MapTile(Bitmap bmp, int w, int h, boolean ownBitmap) {
		this(bmp, w, h, ownBitmap, LayerManager.TILES);
	}

	/** As above, drawn at level of LayerManager. */
	public MapTile(Bitmap bmp, int w, int h, boolean ownBitmap, int level) {
		this.bmp = bmp;
		this.w = w;
		this.h = h;
		this.ownBitmap = ownBitmap;
		LayerManager.addLayer(this, level);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		setOriPosition();
		if (tilevo != null) {
			tilevo.x = x;
			tilevo.y = y;
		}
	}

	public void setOriPosition() {
		orix = x;
		oriy = y;
	}

	/** Moves the tile by dx, dy from where setOriPosition left it. */
	public void modifyPosition(float dx, float dy) {
		x = orix + dx;
		y = oriy + dy;
		if (tilevo != null) {
			tilevo.x = x;
			tilevo.y = y;
		}
	}

	/** The top of the picture as drawn. */
	protected float top() {
		return y;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (bmp != null && !bmp.isRecycled()) {
			canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new RectF(x, top(), x + w, top() + h), paint);
		}
	}

	public void destory() {
		LayerManager.removeLayer(this);
		if (ownBitmap && bmp != null) {
			bmp.recycle();
		}
		bmp = null;
	}
}
