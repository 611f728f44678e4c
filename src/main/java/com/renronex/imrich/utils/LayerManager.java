package com.renronex.imrich.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.map.bigmap.MapTile;

import java.util.ArrayList;
import java.util.List;

/**
 * What the map draws, in levels from the bottom: the background tiles, the plots, the buildings.
 * Within a level, pictures are drawn in the order they were added.
 */
public class LayerManager {
	public static final int TILES = 0;
	public static final int AREAS = 1;
	public static final int BUILDS = 2;

	@SuppressWarnings("unchecked")
	private static final List<MapTile>[] levels = new List[] { new ArrayList<MapTile>(), new ArrayList<MapTile>(),
			new ArrayList<MapTile>() };

	public static void addLayer(MapTile layer, int level) {
		levels[level].add(layer);
	}

	public static void removeLayer(MapTile layer) {
		for (List<MapTile> list : levels) {
			list.remove(layer);
		}
	}

	public static void drawLayerManager(Canvas canvas, Paint paint) {
		for (List<MapTile> list : levels) {
			for (MapTile layer : list) {
				layer.draw(canvas, paint);
			}
		}
	}
}
