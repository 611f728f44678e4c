package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.ShowAreaView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plot of CreateDecorate with its shops and decorations. While creating (isCreateFlag), a tap
 * on a free cell puts a decoration of currentType there; otherwise a tap picks a decoration, which
 * delDecorate takes away. Each change is told as event 37125 {type, flag 1 put / 0 taken}. The
 * decorations that were there count as well: getAllCreate is every decoration the plot will have.
 */
public class ShowDecorateArea extends ShowAreaView {
	public boolean isCreateFlag = false;
	public int currentType;
	private final FrameLayout guideCanvas;
	/** shops and a building: cells no decoration can take */
	private final List<ShowAreaLayer> fixed = new ArrayList<ShowAreaLayer>();
	/** the decorations, each {flag "d", startLoc, type, guiX 1, guiY 1, new} */
	private final List<Map<String, Object>> decorations = new ArrayList<Map<String, Object>>();
	private Map<String, Object> picked;
	private ShowAreaLayer cursor;
	private int[] addEffectLoc = new int[2];
	private int[] parentXY = new int[2];

	public ShowDecorateArea(Context context, int w, int h, int r, int c, FrameLayout guideCanvas) {
		super(context);
		this.guideCanvas = guideCanvas;
		setPlotSize(w, h);
	}

	/** Where the window shows the total addition, on the screen: the effect of a change rises there. */
	public void setAddEffectLoc(int[] loc) {
		addEffectLoc = loc;
	}

	/** Where this view's parent stands on the screen. */
	public void setparentXY(int[] xy) {
		parentXY = xy;
	}

	public void drawAreaBuilding(AreaInfo info) {
		fixed.clear();
		decorations.clear();
		for (Map<String, Object> one : info.areaDataArray) {
			if ("d".equals(one.get("flag"))) {
				Map<String, Object> d = new HashMap<String, Object>(one);
				d.put("type", Integer.parseInt(String.valueOf(one.get("type"))));
				d.put("new", false);
				decorations.add(d);
			} else {
				fixed.add(itemLayer(one, 1));
			}
		}
		redraw();
	}

	private void redraw() {
		showVec.clear();
		showVec.addAll(fixed);
		for (Map<String, Object> d : decorations) {
			showVec.add(d == picked ? blockLayer((Integer) d.get("startLoc"), 1, 1, DELETE_COLOR, String.valueOf(d.get("type")), 1.2f, d)
					: itemLayer(d, 1));
		}
		if (cursor != null) {
			showVec.add(cursor);
		}
		invalidate();
	}

	/** Shows, in the corner, the kind that a tap puts down while creating. */
	public void changeIco() {
		cursor = null;
		if (isCreateFlag) {
			cursor = blockLayer(0, 1, 1, DECORATE_COLOR, "+" + currentType, 1, null);
			cursor.setPosition(0, 0);
		}
		picked = null;
		redraw();
	}

	private boolean taken(int cell) {
		for (ShowAreaLayer layer : fixed) {
			Map<?, ?> one = (Map<?, ?>) layer.data;
			int start = (Integer) one.get("startLoc"), w = (Integer) one.get("guiX"), h = (Integer) one.get("guiY");
			if (cell % RC >= start % RC && cell % RC < start % RC + w && cell / RC >= start / RC && cell / RC < start / RC + h) {
				return true;
			}
		}
		return decorationAt(cell) != null;
	}

	private Map<String, Object> decorationAt(int cell) {
		for (Map<String, Object> d : decorations) {
			if ((Integer) d.get("startLoc") == cell) {
				return d;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tap(cellAt(event.getX(), event.getY()));
		}
		return true;
	}

	/** A tap on cell: puts a decoration there while creating, else picks the one there. */
	public void tap(int cell) {
		if (cell < 0) {
			return;
		}
		if (isCreateFlag) {
			if (currentType > 0 && !taken(cell)) {
				Map<String, Object> d = new HashMap<String, Object>();
				d.put("flag", "d");
				d.put("startLoc", cell);
				d.put("type", currentType);
				d.put("guiX", 1);
				d.put("guiY", 1);
				d.put("new", true);
				decorations.add(d);
				redraw();
				told(currentType, 1);
			}
		} else {
			picked = decorationAt(cell);
			redraw();
		}
	}

	/** Takes away decoration d, or the one picked when d is null. */
	public void delDecorate(Map<String, Object> d) {
		if (d == null) {
			d = picked;
		}
		if (d != null && decorations.remove(d)) {
			picked = null;
			redraw();
			told((Integer) d.get("type"), 0);
		}
	}

	private void told(int type, int flag) {
		Map<String, Integer> change = new HashMap<String, Integer>();
		change.put("type", type);
		change.put("flag", flag);
		Client.getInstance().notifyObservers(37125, 0, change);
	}

	/** How many decorations were put down here. */
	public int getDecorateNum() {
		return getCreateList().size();
	}

	/** The decorations put down here, each {n: cell from 1, type}. */
	public List<Map<String, Integer>> getCreateList() {
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		for (Map<String, Object> d : decorations) {
			if ((Boolean) d.get("new")) {
				list.add(fixture(d));
			}
		}
		return list;
	}

	/** Every decoration the plot will have, each {n: cell from 1, type}. */
	public List<Map<String, Integer>> getAllCreate() {
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		for (Map<String, Object> d : decorations) {
			list.add(fixture(d));
		}
		return list;
	}

	private static Map<String, Integer> fixture(Map<String, Object> d) {
		Map<String, Integer> one = new HashMap<String, Integer>();
		one.put("n", (Integer) d.get("startLoc") + 1);
		one.put("type", (Integer) d.get("type"));
		return one;
	}

	/** For the guide: where on the screen the first free cell is, {flag 2, left, top, width, height}. */
	public Map<String, Integer> findDecorateLoc() {
		Map<String, Integer> loc = new HashMap<String, Integer>();
		loc.put("flag", -1);
		for (int cell = 0; cell < RC * RC; cell++) {
			if (!taken(cell)) {
				loc.put("flag", 2);
				loc.put("left", parentXY[0] + (int) (plotX + cell % RC * this.cell));
				loc.put("top", parentXY[1] + (int) (plotY + cell / RC * this.cell));
				loc.put("width", (int) this.cell);
				loc.put("height", (int) this.cell);
				break;
			}
		}
		return loc;
	}

	/** Shows a change of the total addition, "+5%" or "-5%", fading where the total is shown. */
	public void animationEffect(int change) {
		if (change == 0 || guideCanvas == null) {
			return;
		}
		final TextView text = ComponentUtil.getComponents(getContext()).getSingleTextView();
		text.setText((change > 0 ? "+" : "") + change + "%");
		int[] canvasXY = new int[2];
		guideCanvas.getLocationOnScreen(canvasXY);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = addEffectLoc[0] - canvasXY[0];
		lp.topMargin = addEffectLoc[1] - canvasXY[1];
		guideCanvas.addView(text, lp);
		AlphaAnimation fade = new AlphaAnimation(1, 0);
		fade.setDuration(1000);
		fade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				guideCanvas.post(new Runnable() {
					public void run() {
						guideCanvas.removeView(text);
					}
				});
			}
		});
		text.startAnimation(fade);
	}

	@Override
	public void destory() {
		super.destory();
		fixed.clear();
		decorations.clear();
	}
}
