package com.renronex.imrich.ui.shop;

import android.content.Context;

import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.utils.ShowAreaView;

import java.util.Map;

/**
 * The plot of a shop in its manager window: what stands on the plot, the shop itself in yellow.
 */
public class ShowShopManageArea extends ShowAreaView {

	public ShowShopManageArea(Context context, int w, int h) {
		super(context);
		setPlotSize(w, h);
	}

	/** Draws the plot of info's shop, as getAreaData found it. */
	public void drawShop(OtherShopInfo info) {
		showVec.clear();
		if (info != null) {
			for (Map<String, Object> one : info.plot.areaDataArray) {
				if (one == info.place) {
					showVec.add(blockLayer((Integer) one.get("startLoc"), (Integer) one.get("guiX"), (Integer) one.get("guiY"),
							NEW_COLOR, one.get("floor") + "F", 1, one));
				} else {
					showVec.add(itemLayer(one, 1));
				}
			}
		}
		invalidate();
	}
}
