package com.renronex.imrich.map.bigmap;

/**
 * Fixed data of the maps: the plots of the town (district 0), as row and column, in the order the
 * guide searches them for a free or an own plot (MapShowData.getEnptyLordInTown and the others).
 */
public class MapData {
	public static int[][] townmapConfig = { { 1, 1 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 2, 1 }, { 2, 2 }, { 2, 3 },
			{ 2, 4 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 }, { 4, 1 }, { 4, 2 }, { 4, 3 }, { 4, 4 } };
}
