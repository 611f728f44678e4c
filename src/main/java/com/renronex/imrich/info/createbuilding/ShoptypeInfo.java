/*
 * Works out which building footprints fit on a 7x7 plot grid and turns them into picker rows.
 * setAreaData paints occupied cells, border cells and single-cell marks into areaArray, then calls
 * setUsesize. setUsesize tests the sizes allowed for the current level tier and records each fit
 * as a one-entry map from start cell to an "RxC" label. getUsesize turns that list into guimolist,
 * which setDefaultSize reads, so getUsesize must run first. getOneSize maps a size back to its
 * start cell, and every field is static, shared state.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoptypeInfo {
	public static int currentR;
	public static int currentC;
	public static int currentFloor;
	/**
	 * Rows of {"RxC" label, half the cell count}, in the same order as useSize.
	 */
	public static String[][] guimolist;
	public static int rcnum = 7;
	/**
	 * Cell codes: 0 free, 1 covered by an "s" item, 2 a "d" item's start cell, 3 a free cell
	 * beside an "s" item. checkArray treats only 0 as usable, and the array is indexed
	 * [column][row].
	 */
	public static int[][] areaArray;
	/**
	 * Each entry is a one-entry map from start location to "RxC", kept in the order setUsesize
	 * tested the sizes.
	 */
	public static List<Map<Integer, String>> useSize;
	/**
	 * Scratch values written by checkArea; sizeData is the map that setUsesize adds when a size
	 * fits.
	 */
	private static int startloc;
	private static Map<Integer, String> sizeData;
	public static int index = 0;
	public static int position = 0;

	public static void setAreaData(List obj) {
		// Recreated on every call, so marks from an earlier area are dropped.
		areaArray = new int[rcnum][rcnum];
		for (int i = 0; i < obj.size(); i++) {
			Map data = (Map) obj.get(i);
			int startLoc = Integer.parseInt(String.valueOf(data.get("startLoc")));
			String[] tem = ((String) data.get("pic")).split("_");
			int tx = Integer.parseInt(tem[0]);
			int ty = Integer.parseInt(tem[1]);
			// startLoc numbers cells row by row. For example, 17 gives row sy=2 and column sx=3,
			// and pic "3_5" then marks columns 3..5 and rows 2..6.
			int sy = startLoc / 7, sx = startLoc-sy*7;
			if (data.get("flag").equals("s")) {
				for (int ii = sx; ii < sx + tx; ii++) {

					for (int jj = sy; jj < sy + ty; jj++) {
						areaArray[ii][jj] = 1;
						// mark free neighbouring cells as blocked border
						if (ii > 1 && areaArray[ii - 1][jj] == 0) {
							areaArray[ii - 1][jj] = 3;
						}
						if (jj > 1 && areaArray[ii][jj - 1] == 0) {
							areaArray[ii][jj - 1] = 3;
						}
						if (ii > 1 && jj > 1 && areaArray[ii - 1][jj - 1] == 0) {
							areaArray[ii - 1][jj - 1] = 3;
						}
						if ((ii > 1) && jj < 6
								&& areaArray[ii - 1][jj + 1] == 0) {
							areaArray[ii - 1][jj + 1] = 3;
						}
						if (ii < 6 && jj > 1
								&& areaArray[ii + 1][jj - 1] == 0) {
							areaArray[ii + 1][jj - 1] = 3;
						}
						if (jj < 6
								&& areaArray[ii][jj + 1] == 0) {
							areaArray[ii][jj + 1] = 3;
						}
						if (ii < 6
								&& areaArray[ii + 1][jj] == 0) {
							areaArray[ii + 1][jj] = 3;
						}
						if (ii < 6
								&& jj < 6
								&& areaArray[ii + 1][jj + 1] == 0) {
							areaArray[ii + 1][jj + 1] = 3;
						}
					}
				}
			} else if (data.get("flag").equals("d")) {
				areaArray[sx][sy] = 2;
			}
		}
		setUsesize();
	}

	public static void setUsesize() {
		index = 0;
		// Rebuilt on each call, so sizes that fit an earlier area do not carry over.
		useSize = new ArrayList<Map<Integer, String>>();
		// Only the first tier for which levelForSize returns true applies. Tiers 0 and 1 test the
		// same two sizes, tier 2 adds 5x5 and 5x6, tier 3 adds 6x6, and the fallback adds 7x7; the
		// order of the checks fixes the row order in guimolist.
		if (MapConfig.levelForSize(0, true)) {
			if(checkArea(3, 3))
				useSize.add(sizeData);
			if(checkArea(3, 5))
				useSize.add(sizeData);
		} else if (MapConfig.levelForSize(1, true)) {
			if(checkArea(3, 3))
				useSize.add(sizeData);
			if(checkArea(3, 5))
				useSize.add(sizeData);
		} else if (MapConfig.levelForSize(2, true)) {
			if(checkArea(3, 3))
				useSize.add(sizeData);
			if(checkArea(3, 5))
				useSize.add(sizeData);
			if(checkArea(5, 5))
				useSize.add(sizeData);
			if(checkArea(5, 6))
				useSize.add(sizeData);
		} else if (MapConfig.levelForSize(3, true)) {
			if(checkArea(3, 3))
				useSize.add(sizeData);
			if(checkArea(3, 5))
				useSize.add(sizeData);
			if(checkArea(5, 5))
				useSize.add(sizeData);
			if(checkArea(5, 6))
				useSize.add(sizeData);
			if(checkArea(6, 6))
				useSize.add(sizeData);
			} else {
				if(checkArea(3, 3))
					useSize.add(sizeData);
				if(checkArea(3, 5))
					useSize.add(sizeData);
				if(checkArea(5, 5))
					useSize.add(sizeData);
				if(checkArea(5, 6))
					useSize.add(sizeData);
				if(checkArea(6, 6))
					useSize.add(sizeData);
				if(checkArea(7, 7))
					useSize.add(sizeData);
			}
	}

	public static void setDefaultSize() {
		currentR = 3;
		currentC = 3;
		currentFloor = 3;
		position = 0;
		if(MapConfig.comlevel<17){
			currentR = 3;
			currentC = 3;
			currentFloor = 3;
			position = 0;
		} else if (MapConfig.comlevel < 25) {
			// guimolist must already be filled by getUsesize. If it has no 3x5 row, the 3x3, floor
			// 3, position 0 defaults set above stay.
			for (int i = 0; i < guimolist.length; i++) {
				String[] temStr = guimolist[i][0].split("x");
				int r = Integer.parseInt(temStr[0]);
				int c = Integer.parseInt(temStr[1]);
				if (r == 3 && c == 5) {
					currentR = 3;
					currentC = 5;
					currentFloor = 4;
					position = i;
					break;
				}
			}
		} else if (MapConfig.comlevel > 24) {
			for (int i = 0; i < guimolist.length; i++) {
				String[] temStr = guimolist[i][0].split("x");
				int r = Integer.parseInt(temStr[0]);
				int c = Integer.parseInt(temStr[1]);
				if (r == 5 && c == 5) {
					currentR = 5;
					currentC = 5;
					currentFloor = 6;
					position = i;
					break;
				}
			}
		}	
	}

	public static String[][] getUsesize() {
		int len = useSize.size();
		guimolist = new String[len][2];
		for (int i = 0; i < len; i++) {
			Map<Integer, String> tm = useSize.get(i);
			Iterator iter = tm.keySet().iterator();
			while(iter.hasNext()) {
				int tem =  (Integer) iter.next();
				String[] temStr = tm.get(tem).split("x");
				int r = Integer.parseInt(temStr[0]);
				int c = Integer.parseInt(temStr[1]);
				guimolist[i][0] = r+"x"+c;
				// Half the cell count rounded up, so 3x5 gives ceil(7.5) = 8 and 3x3 gives 5.
				guimolist[i][1] =  (int)Math.ceil(r*c/2.0f)+"";
			}
		}

		return guimolist;
	}
	
	/**
	 * Builds one row per floor from 1 to i, with the number plus a localized suffix as the label
	 * and the bare number as the value; i of 0 gives an empty array.
	 */
	public static String[][] getFloorlist(int i){
		String[][] tem=new String[i][2];
		for (int j = 1; j <= i; j++) {
			tem[j - 1][0] = j + ResMgr.getInstance().getString(R.string.createshop_floor);
			tem[j - 1][1] = j + "";
		}
		return tem;
	}

	/**
	 * Returns the start location stored for size r x c, or 0 when no entry matches, which looks
	 * the same as a fit at location 0.
	 */
	public static int getOneSize(int r, int c){
		int tem = 0;
		String str= r+"x"+c;
		for (int i = 0; i < useSize.size(); i++) {
			Map<Integer, String> tm = useSize.get(i);
			if(tm.containsValue(str)){
				Iterator iter = tm.keySet().iterator();
				while(iter.hasNext()) {
					tem =  (Integer) iter.next();
				}
				break;
			}
			
		}
		return tem;
	}
	
	
	/**
	 * Scans the first index in the outer loop, so the fit it keeps has the smallest first index.
	 * It encodes that fit as n*rcnum+m, matching the startLoc layout in setAreaData, and leaves
	 * sizeData empty when nothing fits.
	 */
	private static Boolean checkArea(int r, int c) {
		sizeData = new HashMap<Integer, String>();
		Boolean tem = false;
		for (int m = 0; m < rcnum; m++) {
			for (int n = 0; n < rcnum; n++) {
				if(checkArray(m, n, r, c)){
					tem = true;
					startloc =  n * rcnum + m;
					sizeData.put(startloc, r+"x"+c);
					break;
				}
			}
			if(tem){
				break;
			}
		}
		return tem;
	}
	
	/**
	 * True only when the s by e rectangle starting at (m,n) stays inside the grid and every cell
	 * in it is 0.
	 */
	private static Boolean checkArray(int m, int n, int s, int e) {
		Boolean tem=true;
		if(s+m>rcnum){
			tem=false;
		}else if(e+n>rcnum){
			tem=false;
		}else {
			for (int i = m; i < s+m; i++) {
				for (int j = n; j < e+n; j++) {
					if(areaArray[i][j]!=0){
						tem=false;
						break;
					}
				}
				if(!tem){
					break;
				}
			}
		}
		return tem;
	}
}
