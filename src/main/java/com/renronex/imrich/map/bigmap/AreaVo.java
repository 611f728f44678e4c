package com.renronex.imrich.map.bigmap;

/**
 * One plot of the map: its row and column, the screen position of its left corner (at its middle
 * height), and which quarter of a four-plot block it is (-1 for a plot of its own; 0 to 3 as
 * PieceMsg.getFourData reads it).
 */
public class AreaVo {
	public int mapRow;
	public int mapCol;
	public int isFour = -1;
	public float x;
	public float y;
}
