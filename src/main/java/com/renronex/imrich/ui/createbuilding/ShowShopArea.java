package com.renronex.imrich.ui.createbuilding;

import android.content.Context;

import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.utils.ShowAreaView;

import java.util.Map;

/**
 * A plot with its shops and decorations and, in yellow, the shop about to be opened or extended
 * at the size and floors chosen. A new shop goes where ShoptypeInfo finds room for its size; a
 * shop extended (setIsExtends) grows from its own first cell, and its size and floors before
 * (oriSizeR x oriSizeC, orifloor) and first cell (_startloc) are read from the plot.
 */
public class ShowShopArea extends ShowAreaView {
	/** the first cell of the shop extended, from 0 */
	public int _startloc;
	public int oriSizeR = 3;
	public int oriSizeC = 3;
	public int orifloor = 1;
	private int shopId;
	private AreaInfo areaInfo;
	private ShopExtendsInfo shopExtendsInfo;
	private ShowAreaLayer willShop;
	private int willStart;

	public ShowShopArea(Context context, int w, int h, int row, int col) {
		super(context);
		setPlotSize(w, h);
	}

	/** The shop to extend; 0 (the default) for a new shop. */
	public void setIsExtends(int shopid) {
		shopId = shopid;
	}

	public void setAreaInfo(AreaInfo info) {
		areaInfo = info;
	}

	/** What the shop's sizes give and cost, kept with the plot it stands on. */
	public void setShopExtendsInfo(ShopExtendsInfo info) {
		shopExtendsInfo = info;
	}

	/** Draws what stands on the plot; the shop extended is drawn by drawWillCreatShop. */
	public void drawAreaBuilding() {
		showVec.clear();
		willShop = null;
		for (Map<String, Object> one : areaInfo.areaDataArray) {
			if ("s".equals(one.get("flag")) && shopId != 0 && (Integer) one.get("sid") == shopId) {
				_startloc = (Integer) one.get("startLoc");
				oriSizeR = (Integer) one.get("guiX");
				oriSizeC = (Integer) one.get("guiY");
				orifloor = (Integer) one.get("floor");
				continue;
			}
			showVec.add(itemLayer(one, 1));
		}
		invalidate();
	}

	/** Shows the shop of r x c cells and floor floors where it will stand. */
	public void drawWillCreatShop(int r, int c, int floor) {
		if (willShop != null) {
			showVec.remove(willShop);
		}
		willStart = shopId != 0 ? _startloc : ShoptypeInfo.getOneSize(r, c);
		willShop = blockLayer(willStart, r, c, NEW_COLOR, floor + "F", 1, null);
		showVec.add(willShop);
		invalidate();
	}

	/** The first cell of the shop to open or extend, counted from 1 as the map counts it. */
	public int getStartLoc() {
		return willStart + 1;
	}
}
