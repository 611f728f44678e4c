package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.MotionEvent;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.utils.ShowAreaView;

import java.util.HashMap;
import java.util.Map;

/**
 * A plot in AreaManage: with all that stands on it (the area tab), or with its decorations over
 * its shops (the decoration tab), where they are drawn scale times larger while they are being
 * taken away (isDelete) and a tap on one asks to take it away: event 37139 with the
 * BuildingUI.RemoveFixture parameters {Area, Row, Col, n}.
 */
public class ShowAreaManageArea extends ShowAreaView {
	public boolean isDelete = false;
	private float scale = 1.0f;
	private AreaInfo areaInfo;
	private int[] parentXY = new int[2];

	public ShowAreaManageArea(Context context, int w, int h) {
		super(context);
		setPlotSize(w, h);
	}

	/** Where this view's parent stands on the screen. */
	public void setparentXY(int[] xy) {
		parentXY = xy;
	}

	/** The size of the decorations from now on; redraw draws them so at once. */
	public void setScale(float scale, boolean redraw) {
		this.scale = scale;
		if (redraw && areaInfo != null) {
			drawAreaBuildingForDecorateManage(areaInfo);
		}
	}

	public void drawAreaBuildingForAreaManage(AreaInfo info) {
		areaInfo = info;
		showVec.clear();
		for (Map<String, Object> one : info.areaDataArray) {
			showVec.add(itemLayer(one, 1));
		}
		invalidate();
	}

	public void drawAreaBuildingForDecorateManage(AreaInfo info) {
		areaInfo = info;
		showVec.clear();
		for (Map<String, Object> one : info.areaDataArray) {
			if (!"d".equals(one.get("flag"))) {
				showVec.add(itemLayer(one, 1));
			}
		}
		for (Map<String, Object> one : info.areaDataArray) {
			if ("d".equals(one.get("flag"))) {
				showVec.add(isDelete ? blockLayer((Integer) one.get("startLoc"), 1, 1, DELETE_COLOR, String.valueOf(one.get("type")), scale, one)
						: itemLayer(one, scale));
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tap(event.getX(), event.getY());
		}
		return true;
	}

	/** A tap at (x, y) of the view: while taking decorations away, asks to take away the one there. */
	public void tap(float x, float y) {
		if (!isDelete) {
			return;
		}
		for (int i = showVec.size() - 1; i >= 0; i--) {
			ShowAreaLayer layer = showVec.get(i);
			Map<?, ?> one = (Map<?, ?>) layer.data;
			if (one != null && "d".equals(one.get("flag")) && layer.contains(x, y)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Area", areaInfo.Area);
				params.put("Row", areaInfo.Row);
				params.put("Col", areaInfo.Col);
				params.put("n", (Integer) one.get("startLoc") + 1);
				Client.getInstance().notifyObservers(37139, 0, params);
				return;
			}
		}
	}

	/** Takes everything off the picture until the plot is drawn again. */
	public void removebuild() {
		showVec.clear();
		invalidate();
	}
}
