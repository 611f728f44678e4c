package com.renronex.imrich.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich360.R;

/**
 * Places each child at a point given as a share of the layout's width and height (0 to 1), with a
 * size given the same way. The child's gravity says which of its points sits there: top left by
 * default, or for example its bottom centre. The layout itself can keep a width-to-height ratio.
 */
public class PercentageLayout extends ViewGroup {
	private float _aspectRatio;

	public PercentageLayout(Context context) {
		super(context);
	}

	public PercentageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageLayout);
		_aspectRatio = a.getFloat(R.styleable.PercentageLayout_aspect_ratio, 0);
		a.recycle();
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		private float _x, _y, _w, _h, _ratio;
		public int gravity = Gravity.LEFT | Gravity.TOP;

		public LayoutParams(float percentX, float percentY, float percentWidth, float percentHeight) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			_x = percentX;
			_y = percentY;
			_w = percentWidth;
			_h = percentHeight;
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageLayout_Layout);
			_x = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_x, 0);
			_y = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_y, 0);
			_w = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_width, 0);
			_h = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_height, 0);
			_ratio = a.getFloat(R.styleable.PercentageLayout_Layout_layout_aspect_ratio, 0);
			gravity = a.getInt(R.styleable.PercentageLayout_Layout_baseline_gravity, gravity);
			a.recycle();
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public float getPercentX() {
			return _x;
		}

		public float getPercentY() {
			return _y;
		}

		public float getPercentWidth() {
			return _w;
		}

		public float getPercentHeight() {
			return _h;
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0, 0, 0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (_aspectRatio > 0) {
			h = Math.round(w / _aspectRatio);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = Math.round(w * lp._w);
			int ch = lp._h > 0 ? Math.round(h * lp._h) : (lp._ratio > 0 ? Math.round(cw / lp._ratio) : 0);
			child.measure(spec(cw), spec(ch));
		}
		setMeasuredDimension(w, h);
	}

	private static int spec(int size) {
		return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			int x = Math.round(w * lp._x), y = Math.round(h * lp._y);
			switch (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				x -= cw / 2;
				break;
			case Gravity.RIGHT:
				x -= cw;
				break;
			}
			switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				y -= ch / 2;
				break;
			case Gravity.BOTTOM:
				y -= ch;
				break;
			}
			child.layout(x, y, x + cw, y + ch);
		}
	}
}
