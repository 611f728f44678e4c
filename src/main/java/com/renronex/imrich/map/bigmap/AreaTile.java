package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;

import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LayerManager;

/**
 * A plot drawn on the map: its picture is a diamond whose left corner is at x and whose middle
 * height is at y, as the buildings' cells (MapShowData.PIECE_DATA) count from there. uId (its
 * owner, 0 for none), levelrequest (the level that may buy it) and people come from the map's
 * data when it arrives.
 */
public class AreaTile extends MapTile {
	public AreaVo av;
	public int uId;
	public int levelrequest;
	public int people;

	public AreaTile(Bitmap bmp, int w, int h, boolean ownBitmap) {
		super(bmp, w, h, ownBitmap, LayerManager.AREAS);
	}

	@Override
	protected float top() {
		return y - h / 2;
	}

	/** Whether the point falls on the plot's diamond (not on the corners of its picture). */
	public boolean isClick(int px, int py) {
		return BitmapUtil.isCollisePointWithBitmap(px, py, this, 0, h / 2);
	}
}
