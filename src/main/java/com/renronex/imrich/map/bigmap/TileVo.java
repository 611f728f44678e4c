package com.renronex.imrich.map.bigmap;

/**
 * One background tile of the map: its number (which names its picture, bigmap/map_N.jpg, and tells
 * it from the others) and the screen position of its top-left corner.
 */
public class TileVo {
	public int tilenum;
	public float x;
	public float y;
}
