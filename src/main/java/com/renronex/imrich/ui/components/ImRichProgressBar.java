package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renronex.imrich360.R;

/**
 * A horizontal bar filled to progress of max, with a text over it. While its animation is open a
 * light band runs along the filled part, to show that the bar is counting.
 */
public class ImRichProgressBar extends View {
	private static final int BAND_STEP_MS = 50;

	private Drawable _bg;
	private Drawable _fill;
	private Paint _txtPaint;
	private String _text = "";
	private int _max;
	private int _progress;
	private boolean _isAnimating;
	/** Where the light band is, as a share of the filled width. */
	private float _band;

	public ImRichProgressBar(Context context) {
		super(context);
		create();
	}

	public ImRichProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	private void create() {
		_bg = getResources().getDrawable(R.drawable.pub_probig_bg);
		_fill = getResources().getDrawable(R.drawable.public_progress_green);
		_txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_txtPaint.setColor(getResources().getColor(R.color.public_progressbar_label));
		_txtPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.public_text_info));
		_txtPaint.setTextAlign(Paint.Align.CENTER);
	}

	public int getMax() {
		return _max;
	}

	/** A max of 0 or less draws the bar full. */
	public void setMax(int max) {
		_max = max;
		invalidate();
	}

	public int getProgress() {
		return _progress;
	}

	public void setProgress(int progress) {
		_progress = progress;
		invalidate();
	}

	public void setText(String text) {
		_text = text == null ? "" : text;
		invalidate();
	}

	public void setText(int resId) {
		setText(getResources().getString(resId));
	}

	public void setTextColor(int color) {
		_txtPaint.setColor(color);
		invalidate();
	}

	public void openAnimation() {
		if (!_isAnimating) {
			_isAnimating = true;
			post(_bandRun);
		}
	}

	public void closeAnimation() {
		_isAnimating = false;
		removeCallbacks(_bandRun);
		invalidate();
	}

	private final Runnable _bandRun = new Runnable() {
		public void run() {
			_band = (_band + 0.05f) % 1f;
			invalidate();
			if (_isAnimating) {
				postDelayed(this, BAND_STEP_MS);
			}
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (_isAnimating) {
			removeCallbacks(_bandRun);
			post(_bandRun);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(_bandRun);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		_bg.setBounds(0, 0, w, h);
		_bg.draw(canvas);
		float share = _max <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) _progress / _max));
		int fw = Math.round(w * share);
		if (fw > 0) {
			_fill.setBounds(0, 0, fw, h);
			_fill.draw(canvas);
			if (_isAnimating) {
				Paint band = new Paint();
				band.setColor(Color.argb(90, 255, 255, 255));
				float x = fw * _band;
				canvas.drawRect(x, 0, Math.min(fw, x + h), h, band);
			}
		}
		Paint.FontMetrics fm = _txtPaint.getFontMetrics();
		canvas.drawText(_text, w / 2f, (h - fm.ascent - fm.descent) / 2f, _txtPaint);
	}
}
