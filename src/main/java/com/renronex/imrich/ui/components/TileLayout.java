package com.renronex.imrich.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich360.R;

/**
 * Lays its children out as tiles, colCount to a row, each as wide as a column. Rows share the
 * height when it is fixed; otherwise a row is as high as its highest tile.
 */
public class TileLayout extends ViewGroup {
	private int _colCount = 1;
	private int _hGap;
	private int _vGap;

	public TileLayout(Context context) {
		super(context);
	}

	public TileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileLayout);
		_colCount = Math.max(1, a.getInt(R.styleable.TileLayout_colCount, 1));
		_hGap = a.getDimensionPixelSize(R.styleable.TileLayout_horizontalGap, 0);
		_vGap = a.getDimensionPixelSize(R.styleable.TileLayout_verticalGap, 0);
		a.recycle();
	}

	public void setColCount(int colCount) {
		_colCount = Math.max(1, colCount);
		requestLayout();
	}

	private int rows() {
		return (getChildCount() + _colCount - 1) / _colCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int cellW = Math.max(0, (w - getPaddingLeft() - getPaddingRight() - _hGap * (_colCount - 1)) / _colCount);
		int rows = rows();
		boolean fixedH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && rows > 0;
		int cellH = fixedH ? Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - _vGap * (rows - 1)) / rows) : 0;
		int total = getPaddingTop() + getPaddingBottom();
		for (int r = 0; r < rows; r++) {
			int rowH = 0;
			for (int c = 0; c < _colCount && r * _colCount + c < getChildCount(); c++) {
				View child = getChildAt(r * _colCount + c);
				int hSpec = fixedH ? MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY), hSpec);
				rowH = Math.max(rowH, child.getMeasuredHeight());
			}
			total += rowH + (r > 0 ? _vGap : 0);
		}
		setMeasuredDimension(w, resolveSize(total, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = getPaddingTop();
		for (int row = 0; row < rows(); row++) {
			int x = getPaddingLeft(), rowH = 0;
			for (int c = 0; c < _colCount && row * _colCount + c < getChildCount(); c++) {
				View child = getChildAt(row * _colCount + c);
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
				x += child.getMeasuredWidth() + _hGap;
				rowH = Math.max(rowH, child.getMeasuredHeight());
			}
			y += rowH + _vGap;
		}
	}
}
