package com.renronex.imrich.map.build;

import android.graphics.Bitmap;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.MapTile;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LayerManager;
import com.renronex.imrich.utils.LoadBuildImgToMap;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The buildings drawn on the map: on each plot shown, its shops, decorations and building as the
 * map's data gives them (MapShowData.getAreaData, already in drawing order), each picture standing
 * on its cells, the plots from the back of the map to the front. A tap on a building opens it.
 */
public class BuildView {
	/** half a cell of a plot, across and down (MapShowData.PIECE_DATA steps by a cell) */
	private static final float CELL_X = 18.6f;
	private static final float CELL_Y = 10.75f;

	private Vector<Build> buildVec = new Vector<Build>();

	/** One picture: what it shows (a map of MapShowData.getAreaData) and the plot it stands on. */
	private static class Build extends MapTile {
		final String plot;
		final Map<?, ?> data;

		Build(Bitmap bmp, int w, int h, String plot, Map<?, ?> data) {
			super(bmp, w, h, false, LayerManager.BUILDS);
			this.plot = plot;
			this.data = data;
		}
	}

	/**
	 * Draws the buildings of the plots shown (MapShowData.areaTileData). With fresh data all are
	 * drawn anew; otherwise those of plots still shown stay and the new plots' are added.
	 */
	public void showBuild(Boolean isFresh) {
		deleteBuild(isFresh);
		Set<String> drawn = new HashSet<String>();
		for (Build b : buildVec) {
			drawn.add(b.plot);
		}
		Vector<Build> all = new Vector<Build>();
		for (AreaTile at : MapShowData.areaTileData) {
			String plot = at.av.mapRow + "_" + at.av.mapCol;
			if (drawn.contains(plot)) {
				for (Build b : buildVec) {
					if (b.plot.equals(plot)) {
						all.add(b);
					}
				}
				continue;
			}
			Map<?, ?> block = MapShowData.getRCDataForShopId(at.av.mapRow, at.av.mapCol);
			if (block == null) {
				continue;
			}
			List<?> items = MapShowData.getAreaData(block);
			for (Object o : items) {
				Build b = makeBuild(at, plot, (Map<?, ?>) o);
				if (b != null) {
					all.add(b);
				}
			}
		}
		// drawn in the order of the plots and of their cells
		for (Build b : all) {
			LayerManager.removeLayer(b);
			LayerManager.addLayer(b, LayerManager.BUILDS);
		}
		buildVec = all;
	}

	/** The picture of item, its left edge on the left corner of its first cell, standing on its cells. */
	private Build makeBuild(AreaTile at, String plot, Map<?, ?> item) {
		String url = (String) item.get("url");
		if (!url.endsWith(".png")) {
			url = url + ".png";
		}
		Bitmap bmp = (Bitmap) LoadBuildImgToMap.GetLoadBuildImg(url, (String) item.get("pic"), false, "", "", 10).get("bitmap");
		if (bmp == null) {
			return null;
		}
		int start = Integer.parseInt(String.valueOf(item.get("startLoc")));
		int across = Integer.parseInt(String.valueOf(item.get("guiX")));
		int down = Integer.parseInt(String.valueOf(item.get("guiY")));
		int w = (int) ((across + down) * CELL_X);
		int h = bmp.getHeight() * w / bmp.getWidth();
		float left = at.x + MapShowData.PIECE_DATA[start][0];
		float bottom = at.y + MapShowData.PIECE_DATA[start][1] + down * CELL_Y;
		Build b = new Build(bmp, w, h, plot, item);
		b.setPosition(left, bottom - h);
		return b;
	}

	/**
	 * A tap at x, y: on a building ("b", a whole plot's) it asks for that building's data, whose
	 * reply opens its window, and the tap is taken; elsewhere it is left to the plot.
	 */
	public boolean isClickBuild(int x, int y) {
		for (int i = buildVec.size() - 1; i >= 0; i--) {
			Build b = buildVec.get(i);
			if (BitmapUtil.isCollisePointWithBitmap(x, y, b, 0, 0)) {
				if ("b".equals(b.data.get("flag"))) {
					BuildHandler.sendRequestBuildingInfo((Integer) b.data.get("sid"), true);
					return true;
				}
				return false;
			}
		}
		return false;
	}

	public int getBuildVecSize() {
		return buildVec.size();
	}

	public void recordOriPosition(int i) {
		buildVec.get(i).setOriPosition();
	}

	public void logic(int i, float x, float y) {
		buildVec.get(i).modifyPosition(x, y);
	}

	/** Takes away all the buildings (all), or those of plots no longer shown. */
	public void deleteBuild(boolean all) {
		Set<String> shown = new HashSet<String>();
		for (AreaTile at : MapShowData.areaTileData) {
			shown.add(at.av.mapRow + "_" + at.av.mapCol);
		}
		for (int i = buildVec.size() - 1; i >= 0; i--) {
			Build b = buildVec.get(i);
			if (all || !shown.contains(b.plot)) {
				buildVec.remove(i);
				b.destory();
			}
		}
	}
}
