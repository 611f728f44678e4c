package com.renronex.imrich.ui.components.pickview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.renronex.imrich360.R;

/**
 * A turning wheel of choices: five rows show, the middle one is the current item. Dragging turns
 * the wheel; on release it settles on the nearest row, eased by the interpolator. A cyclic wheel
 * goes round from its last item to its first.
 */
public class WheelView extends View {
	private static final int VISIBLE_ROWS = 5;

	private ArrayWheelAdapter<?> _adapter;
	private int _currentItem;
	private boolean _cyclic;
	private Interpolator _interpolator;
	/** How far the wheel is turned past the current item, in pixels; down is positive. */
	private float _offset;
	private float _lastY;
	private ValueAnimator _settle;
	private Paint _paint;
	private Drawable _bg;
	private Drawable _val;

	public WheelView(Context context) {
		super(context);
		create();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	private void create() {
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.public_text_label));
		_paint.setTextAlign(Paint.Align.CENTER);
		_bg = getResources().getDrawable(R.drawable.pub_wheel_bg);
		_val = getResources().getDrawable(R.drawable.pub_wheel_val);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		_adapter = adapter;
		_currentItem = 0;
		_offset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		_cyclic = cyclic;
	}

	public void setInterpolator(Interpolator interpolator) {
		_interpolator = interpolator;
	}

	public int getCurrentItem() {
		return _currentItem;
	}

	private int count() {
		return _adapter == null ? 0 : _adapter.getItemsCount();
	}

	private int rowHeight() {
		return Math.max(1, getHeight() / VISIBLE_ROWS);
	}

	/** The item n rows away from the current one, or -1 past an end of a wheel that is not cyclic. */
	private int itemAt(int n) {
		int i = _currentItem + n;
		if (_cyclic && count() > 0) {
			return ((i % count()) + count()) % count();
		}
		return i >= 0 && i < count() ? i : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (count() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (_settle != null) {
				_settle.cancel();
			}
			_lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			turn(event.getY() - _lastY);
			_lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle();
			return true;
		}
		return false;
	}

	/** Turns by dy pixels, moving the current item a row whenever the turn passes half a row. */
	private void turn(float dy) {
		_offset += dy;
		int h = rowHeight();
		while (_offset > h / 2f && (itemAt(-1) >= 0)) {
			_currentItem = itemAt(-1);
			_offset -= h;
		}
		while (_offset < -h / 2f && (itemAt(1) >= 0)) {
			_currentItem = itemAt(1);
			_offset += h;
		}
		_offset = Math.max(-h / 2f, Math.min(h / 2f, _offset));
		invalidate();
	}

	private void settle() {
		_settle = ValueAnimator.ofFloat(_offset, 0);
		if (_interpolator != null) {
			_settle.setInterpolator(_interpolator);
		}
		_settle.setDuration(300);
		_settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				_offset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		_settle.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = rowHeight();
		_bg.setBounds(0, 0, w, getHeight());
		_bg.draw(canvas);
		int mid = getHeight() / 2;
		_val.setBounds(0, mid - h / 2, w, mid + h / 2);
		_val.draw(canvas);
		Paint.FontMetrics fm = _paint.getFontMetrics();
		for (int n = -VISIBLE_ROWS / 2 - 1; n <= VISIBLE_ROWS / 2 + 1; n++) {
			int item = itemAt(n);
			if (item < 0) {
				continue;
			}
			float y = mid + n * h + _offset;
			int alpha = Math.max(0, 255 - (int) (Math.abs(y - mid) * 255 / (h * 3)));
			_paint.setColor(getResources().getColor(n == 0 ? R.color.public_text_title : R.color.public_text_info));
			_paint.setAlpha(alpha);
			canvas.drawText(_adapter.getItem(item), w / 2f, y - (fm.ascent + fm.descent) / 2, _paint);
		}
	}
}
