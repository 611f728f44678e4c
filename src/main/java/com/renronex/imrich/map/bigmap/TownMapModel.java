package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;

/**
 * Where things lie in the town (district 0): one picture of 10 by 10 tiles, 350 by 200 each
 * (bigmap/town/town_N.png), with the plots of MapData.townmapConfig laid as on a district's map
 * (MapModel), around the town's middle.
 */
public class TownMapModel {
	public static final int WIDTH = 3500;
	public static final int HEIGHT = 2000;

	/** The left corner of town plot r, c in the town's picture. */
	public static float[] plotPosition(int r, int c) {
		int n = 1;
		for (int[] rc : MapData.townmapConfig) {
			n = Math.max(n, Math.max(rc[0], rc[1]));
		}
		float x0 = WIDTH / 2f - MapModel.STEP_X * (n - 1) - MapModel.AREA_W / 2f;
		return new float[] { x0 + MapModel.STEP_X * (r + c - 2), HEIGHT / 2f + MapModel.STEP_Y * (r - c) };
	}

	/**
	 * The point of the town's picture at the middle of plot r, c; MapShowData.allshowdata becomes
	 * the town's plots, placed on the screen with that point at its centre.
	 */
	public static int[] jumpAreaData(int r, int c) {
		float[] p = plotPosition(r, c);
		int[] mid = { (int) (p[0] + MapModel.AREA_W / 2f), (int) p[1] };
		float ox = Global.screenWidth / 2 - mid[0];
		float oy = Global.screenHeight / 2 - mid[1];
		MapShowData.allshowdata.clear();
		for (int[] rc : MapData.townmapConfig) {
			float[] q = plotPosition(rc[0], rc[1]);
			AreaVo av = new AreaVo();
			av.mapRow = rc[0];
			av.mapCol = rc[1];
			av.x = ox + q[0];
			av.y = oy + q[1];
			MapShowData.allshowdata.add(av);
		}
		return mid;
	}
}
