package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;

import java.util.ArrayList;

/**
 * Where things lie on a district's map. The map is a grid of background tiles, TILE_W by TILE_H,
 * numbered row by row from 1 (picture bigmap/map_N.jpg), under n by n plots, n being the
 * district's size (MapConfig.getRC). The plots are diamonds: plot (r, c) has its left corner at
 * EDGE + STEP_X * (r + c - 2) across the map and at half the map's height + STEP_Y * (r - c) down
 * it, so a higher column lies further back (up) and a higher row further forward (down).
 */
public class MapModel {
	public static final int TILE_W = 302;
	public static final int TILE_H = 215;
	/** half the distance between the left corners of two neighbouring plots, across and down */
	public static final float STEP_X = 151f;
	public static final float STEP_Y = 87.5f;
	/** a plot's picture (bigmap/area.png): the 7 by 7 cells of MapShowData.PIECE_DATA */
	public static final int AREA_W = 261;
	public static final int AREA_H = 151;
	public static final int EDGE = 20;
	/** the tiles laid around the centre one, each way */
	public static final int AROUND = 2;

	/** The district's plots a side. */
	public static int size() {
		int[] rc = MapConfig.getRC(MapConfig.enterarea);
		return Math.max(1, Math.max(rc[0], rc[1]));
	}

	public static int cols() {
		return (int) Math.ceil((2 * EDGE + 2 * STEP_X * (size() - 1) + AREA_W) / TILE_W);
	}

	public static int rows() {
		return (int) Math.ceil((2 * EDGE + 2 * STEP_Y * (size() - 1) + AREA_H) / TILE_H);
	}

	/** The left corner of plot r, c on the map (not on the screen). */
	public static float[] plotPosition(int r, int c) {
		return new float[] { EDGE + STEP_X * (r + c - 2), rows() * TILE_H / 2f + STEP_Y * (r - c) };
	}

	/** The tile under the middle of plot r, c, placed so that this middle is the screen's centre. */
	public static TileVo jumpAreaData(int r, int c) {
		float[] p = plotPosition(r, c);
		float mx = p[0] + AREA_W / 2f;
		float my = p[1];
		int col = Math.max(0, Math.min(cols() - 1, (int) (mx / TILE_W)));
		int row = Math.max(0, Math.min(rows() - 1, (int) (my / TILE_H)));
		TileVo tv = new TileVo();
		tv.tilenum = row * cols() + col + 1;
		tv.x = Global.screenWidth / 2 - (mx - col * TILE_W);
		tv.y = Global.screenHeight / 2 - (my - row * TILE_H);
		return tv;
	}

	/**
	 * The tiles around center (AROUND each way, as far as the map goes), placed from center's
	 * position; MapShowData.allshowdata becomes the plots that lie on them, placed alike.
	 */
	public static ArrayList<TileVo> getAllTile(TileVo center) {
		int cols = cols();
		int rows = rows();
		int col = (center.tilenum - 1) % cols;
		int row = (center.tilenum - 1) / cols;
		float ox = center.x - col * TILE_W;
		float oy = center.y - row * TILE_H;
		int c0 = Math.max(0, col - AROUND), c1 = Math.min(cols - 1, col + AROUND);
		int r0 = Math.max(0, row - AROUND), r1 = Math.min(rows - 1, row + AROUND);
		ArrayList<TileVo> tiles = new ArrayList<TileVo>();
		for (int rr = r0; rr <= r1; rr++) {
			for (int cc = c0; cc <= c1; cc++) {
				TileVo tv = new TileVo();
				tv.tilenum = rr * cols + cc + 1;
				tv.x = ox + cc * TILE_W;
				tv.y = oy + rr * TILE_H;
				tiles.add(tv);
			}
		}
		MapShowData.allshowdata.clear();
		int n = size();
		for (int r = 1; r <= n; r++) {
			for (int c = 1; c <= n; c++) {
				float[] p = plotPosition(r, c);
				// a plot is kept when its picture overlaps the tiles laid
				if (p[0] + AREA_W > c0 * TILE_W && p[0] < (c1 + 1) * TILE_W && p[1] + AREA_H / 2f > r0 * TILE_H
						&& p[1] - AREA_H / 2f < (r1 + 1) * TILE_H) {
					AreaVo av = new AreaVo();
					av.mapRow = r;
					av.mapCol = c;
					av.x = ox + p[0];
					av.y = oy + p[1];
					MapShowData.allshowdata.add(av);
				}
			}
		}
		return tiles;
	}
}
