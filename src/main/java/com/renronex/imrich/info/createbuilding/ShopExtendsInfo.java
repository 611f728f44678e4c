package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What extending a shop costs and gives, the reply to ShopUI.ExpandShopUI for a shop: the
 * customers that reach it (RadioStream), and per cell and floor the customers it serves (Pop), the
 * staff it needs (Staff) and what it is worth in GB (GB); GoldRate GB make a gold coin and a gold
 * coin is SilverRate silver. A shop grows from its first cell over free cells of its plot, to the
 * sizes the company's level allows, as ShoptypeInfo places new shops.
 */
public class ShopExtendsInfo {
	public int RadioStream;
	public int Pop;
	public int Staff;
	public int GB;
	public int GoldRate;
	public int SilverRate;

	private static final int RC = 7;
	private static final int[][] SIZES = { { 3, 3 }, { 3, 5 }, { 5, 5 }, { 5, 6 }, { 6, 6 }, { 7, 7 } };
	/** the plot's cells: true where another shop or a decoration stands */
	private boolean[][] taken;
	private List<int[]> useSize = new ArrayList<int[]>();

	/** Marks the cells of the plot's shops and decorations, all but those of shop shopid. */
	public void setAreaData(List<Map<String, Object>> areaData, int shopid) {
		taken = new boolean[RC][RC];
		for (Map<String, Object> one : areaData) {
			if ("s".equals(one.get("flag")) && ((Integer) one.get("sid")).intValue() == shopid) {
				continue;
			}
			int start = (Integer) one.get("startLoc");
			int w = (Integer) one.get("guiX"), h = (Integer) one.get("guiY");
			for (int x = start % RC; x < start % RC + w && x < RC; x++) {
				for (int y = start / RC; y < start / RC + h && y < RC; y++) {
					taken[x][y] = true;
				}
			}
		}
	}

	/** The sizes, from the shop's own (oriR x oriC) up, that fit from its first cell startloc. */
	public void setUsesize(int startloc, int oriR, int oriC) {
		useSize = new ArrayList<int[]>();
		int sx = startloc % RC, sy = startloc / RC;
		for (int i = 0; i < sizesForLevel(); i++) {
			int r = SIZES[i][0], c = SIZES[i][1];
			if (r < oriR || c < oriC || sx + r > RC || sy + c > RC) {
				continue;
			}
			boolean fits = true;
			for (int x = sx; x < sx + r; x++) {
				for (int y = sy; y < sy + c; y++) {
					fits &= !taken[x][y];
				}
			}
			if (fits) {
				useSize.add(SIZES[i]);
			}
		}
	}

	/** How many of SIZES the company's level allows, by the map's levelforsize tiers. */
	private static int sizesForLevel() {
		if (MapConfig.levelForSize(0, true) || MapConfig.levelForSize(1, true)) {
			return 2;
		}
		if (MapConfig.levelForSize(2, true)) {
			return 4;
		}
		return MapConfig.levelForSize(3, true) ? 5 : 6;
	}

	/** The sizes as "RxC", each with its most floors, half its cells rounded up. */
	public String[][] getUsesize() {
		String[][] list = new String[useSize.size()][2];
		for (int i = 0; i < list.length; i++) {
			int r = useSize.get(i)[0], c = useSize.get(i)[1];
			list[i][0] = r + "x" + c;
			list[i][1] = (int) Math.ceil(r * c / 2.0f) + "";
		}
		return list;
	}

	/** Floors from the shop's own (orifloor) up to most. */
	public static String[][] getFloorlist(int orifloor, int most) {
		String[][] list = new String[Math.max(0, most - orifloor + 1)][2];
		for (int i = 0; i < list.length; i++) {
			list[i][0] = (orifloor + i) + ResMgr.getInstance().getString(R.string.createshop_floor);
			list[i][1] = (orifloor + i) + "";
		}
		return list;
	}

	public int getRadioStream() {
		return RadioStream;
	}

	public int getShopPop(int r, int c, int floor) {
		return r * c * floor * Pop;
	}

	public int getShopStaff(int r, int c, int floor) {
		return r * c * floor * Staff;
	}

	public int getGB(int r, int c, int floor) {
		return r * c * floor * GB;
	}

	/** Gold coins for gb GB, rounded up. */
	public int getJB(int gb) {
		return (gb + GoldRate - 1) / GoldRate;
	}

	/** Silver for jb gold coins. */
	public int getYB(int jb) {
		return jb * SilverRate;
	}
}
