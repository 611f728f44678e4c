package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;

import java.util.Map;
import java.util.Vector;

/**
 * A picture made of a background and layers drawn over it in order: a building's appearance, or a
 * plot of the map seen from above, a square of 7x7 cells numbered row by row from 0, on which
 * shops (blue, with their floors), decorations (orange, with their kind) and a building (grey)
 * stand.
 */
public class ShowAreaView extends View {
	public static final int RC = 7;
	protected static final int SHOP_COLOR = 0xFF3F6FB5;
	protected static final int DECORATE_COLOR = 0xFFE08A1E;
	protected static final int BUILD_COLOR = 0xFF8A8A8A;
	protected static final int NEW_COLOR = 0xB0F2D13A;
	protected static final int DELETE_COLOR = 0xFFC83C3C;

	protected Bitmap backgroundBMP;
	protected Vector<ShowAreaLayer> showVec = new Vector<ShowAreaLayer>();
	protected int viewW;
	protected int viewH;
	/** the plot's square: left, top and the side of a cell */
	protected float plotX, plotY, cell;

	public ShowAreaView(Context context) {
		super(context);
	}

	/** A plot view of w by h, its square as large as fits with a margin. */
	protected void setPlotSize(int w, int h) {
		viewW = Math.max(1, w);
		viewH = Math.max(1, h);
		cell = Math.min(viewW, viewH) * 0.9f / RC;
		plotX = (viewW - cell * RC) / 2;
		plotY = (viewH - cell * RC) / 2;
	}

	/** The empty plot: green ground with its cells marked. */
	public void drawArea() {
		backgroundBMP = Bitmap.createBitmap(viewW, viewH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBMP);
		Paint paint = new Paint();
		paint.setColor(0xFF5E8C43);
		canvas.drawRect(plotX, plotY, plotX + cell * RC, plotY + cell * RC, paint);
		paint.setColor(0xFF456A30);
		for (int i = 0; i <= RC; i++) {
			canvas.drawLine(plotX + i * cell, plotY, plotX + i * cell, plotY + RC * cell, paint);
			canvas.drawLine(plotX, plotY + i * cell, plotX + RC * cell, plotY + i * cell, paint);
		}
		invalidate();
	}

	/** The cell under a point of the view, or -1. */
	protected int cellAt(float px, float py) {
		int x = (int) Math.floor((px - plotX) / cell), y = (int) Math.floor((py - plotY) / cell);
		return x < 0 || y < 0 || x >= RC || y >= RC ? -1 : y * RC + x;
	}

	/**
	 * A block of w by h cells from cell start, filled with color and labelled, scaled by scale
	 * about its middle; data is what it stands for.
	 */
	protected ShowAreaLayer blockLayer(int start, int w, int h, int color, String label, float scale, Object data) {
		int pw = Math.max(1, (int) (w * cell * scale)), ph = Math.max(1, (int) (h * cell * scale));
		Bitmap bmp = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		RectF r = new RectF(1, 1, pw - 1, ph - 1);
		canvas.drawRoundRect(r, 3, 3, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(r, 3, 3, paint);
		if (label != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(Math.min(ph, cell) * 0.5f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label, pw / 2f, ph / 2f + paint.getTextSize() / 3, paint);
		}
		ShowAreaLayer layer = new ShowAreaLayer(bmp, pw, ph, true);
		layer.setPosition(plotX + (start % RC + w / 2f) * cell - pw / 2f, plotY + (start / RC + h / 2f) * cell - ph / 2f);
		layer.data = data;
		return layer;
	}

	/** The layer of one thing on a plot, as AreaInfo lists it. */
	protected ShowAreaLayer itemLayer(Map<String, Object> one, float scale) {
		String flag = (String) one.get("flag");
		int color = flag.equals("s") ? SHOP_COLOR : flag.equals("d") ? DECORATE_COLOR : BUILD_COLOR;
		String label = flag.equals("s") ? one.get("floor") + "F" : flag.equals("d") ? String.valueOf(one.get("type")) : "";
		return blockLayer((Integer) one.get("startLoc"), (Integer) one.get("guiX"), (Integer) one.get("guiY"), color, label,
				flag.equals("d") ? scale : 1, one);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundBMP != null) {
			canvas.drawBitmap(backgroundBMP, 0, 0, null);
		}
		for (ShowAreaLayer layer : showVec) {
			layer.draw(canvas);
		}
	}

	public void destory() {
		showVec.clear();
		backgroundBMP = null;
	}
}
