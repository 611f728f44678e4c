package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The panel of an area (MapUI.MapMin) in the city area window: its cells, rows down and columns
 * across, the taken ones filled, and the cell chosen framed. xml_data lists the taken cells as
 * s elements and the radars as f elements, each with its row r and column c from 1:
 * {@code <MapMin><cells><s r="2" c="3"/><f r="4" c="4"/></cells></MapMin>}.
 */
public class CityPanelView extends View {

	private int _rows, _cols;
	private ArrayList<int[]> _taken = new ArrayList<int[]>();
	private ArrayList<int[]> _radars = new ArrayList<int[]>();
	/** The cell chosen, row and column from 0; -1 for none. */
	private int _flagRow = -1, _flagCol = -1;
	private Paint _paint = new Paint();

	public CityPanelView(Context context) {
		super(context);
	}

	public CityPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The panel is rows by cols cells. */
	public void setCacheBitMap(int rows, int cols) {
		_rows = rows;
		_cols = cols;
		invalidate();
	}

	/** Reads the taken cells and the radars of xml. */
	@SuppressWarnings("unchecked")
	public void setCacheMap(String xml) {
		_taken.clear();
		_radars.clear();
		if (xml == null || xml.length() == 0) {
			return;
		}
		Map<String, Object> cells = (Map<String, Object>) XmlUtils.Dom2Map(xml).get("cells");
		if (cells != null) {
			read((List<Object>) cells.get("s"), _taken);
			read((List<Object>) cells.get("f"), _radars);
		}
		invalidate();
	}

	@SuppressWarnings("unchecked")
	private static void read(List<Object> elements, ArrayList<int[]> to) {
		if (elements == null) {
			return;
		}
		for (Object o : elements) {
			Map<String, String> e = (Map<String, String>) o;
			to.add(new int[] { Integer.parseInt(e.get("r")) - 1, Integer.parseInt(e.get("c")) - 1 });
		}
	}

	/** The radars, each {row, column} from 0. */
	public ArrayList<int[]> getRadars() {
		return _radars;
	}

	/** Frames the cell of column col and row row, both from 0. */
	public void setPanelClickFlag(int col, int row) {
		_flagCol = col;
		_flagRow = row;
		invalidate();
	}

	/** The cell {row, column} from 0 under the point x, y of the view; {-1, -1} outside the cells. */
	public int[] screenTObitmap(float x, float y) {
		if (_rows <= 0 || _cols <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
			return new int[] { -1, -1 };
		}
		return new int[] { (int) (y * _rows / getHeight()), (int) (x * _cols / getWidth()) };
	}

	/** The middle of the bottom of the cell of column col and row row (from 0), in pixels of the view. */
	public float[] bitmapTOscreen(int col, int row) {
		if (_rows <= 0 || _cols <= 0) {
			return new float[] { 0, 0 };
		}
		float cw = (float) getWidth() / _cols, ch = (float) getHeight() / _rows;
		return new float[] { (col + 0.5f) * cw, (row + 1) * ch };
	}

	/** Forgets the cells. */
	public void releaseMemory() {
		_taken.clear();
		_radars.clear();
		_rows = _cols = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (_rows <= 0 || _cols <= 0) {
			return;
		}
		float cw = (float) getWidth() / _cols, ch = (float) getHeight() / _rows;
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(0xFF6E8B5A);
		canvas.drawRect(0, 0, getWidth(), getHeight(), _paint);
		_paint.setColor(0xFFB07040);
		for (int[] t : _taken) {
			canvas.drawRect(t[1] * cw + 1, t[0] * ch + 1, (t[1] + 1) * cw - 1, (t[0] + 1) * ch - 1, _paint);
		}
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setStrokeWidth(1);
		_paint.setColor(0x40FFFFFF);
		for (int r = 1; r < _rows; r++) {
			canvas.drawLine(0, r * ch, getWidth(), r * ch, _paint);
		}
		for (int c = 1; c < _cols; c++) {
			canvas.drawLine(c * cw, 0, c * cw, getHeight(), _paint);
		}
		if (_flagRow >= 0 && _flagCol >= 0) {
			_paint.setStrokeWidth(3);
			_paint.setColor(0xFFFFE040);
			canvas.drawRect(_flagCol * cw, _flagRow * ch, (_flagCol + 1) * cw, (_flagRow + 1) * ch, _paint);
		}
	}
}
