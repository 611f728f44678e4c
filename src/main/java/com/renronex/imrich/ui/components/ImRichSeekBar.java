package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich360.R;

/**
 * A slider from 0 to max, drawn from a track and a thumb picture. When the background follows,
 * the track is drawn only up to the thumb.
 */
public class ImRichSeekBar extends View {
	public interface OnSeekBarChangeListener {
		public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser);

		public void onStartTrackingTouch(ImRichSeekBar seekBar);

		public void onStopTrackingTouch(ImRichSeekBar seekBar);
	}

	private Drawable _track;
	private Drawable _thumb;
	private boolean _bgFollow;
	private int _max = 100;
	private int _progress;
	private OnSeekBarChangeListener _listener;

	public ImRichSeekBar(Context context) {
		super(context);
		changeSkin(R.drawable.public_track, R.drawable.public_thumb);
	}

	public ImRichSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		changeSkin(R.drawable.public_track, R.drawable.public_thumb);
	}

	public void changeSkin(int trackResId, int thumbResId) {
		_track = getResources().getDrawable(trackResId);
		_thumb = getResources().getDrawable(thumbResId);
		requestLayout();
		invalidate();
	}

	public void setBackGroundFoolow(boolean follow) {
		_bgFollow = follow;
		invalidate();
	}

	public int getMax() {
		return _max;
	}

	public void setMax(int max) {
		_max = max;
		setProgress(_progress);
	}

	public int getProgress() {
		return _progress;
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		_listener = listener;
	}

	private void setProgress(int progress, boolean fromUser) {
		progress = Math.max(0, Math.min(_max, progress));
		if (progress != _progress) {
			_progress = progress;
			invalidate();
			if (_listener != null) {
				_listener.onProgressChanged(this, progress, fromUser);
			}
		}
	}

	private int thumbW() {
		return Math.max(_thumb.getIntrinsicWidth(), 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = Math.max(_thumb.getIntrinsicHeight(), _track.getIntrinsicHeight());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int range = getWidth() - thumbW();
		int value = range <= 0 ? 0 : Math.round((event.getX() - thumbW() / 2f) * _max / range);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (_listener != null) {
				_listener.onStartTrackingTouch(this);
			}
			setProgress(value, true);
			return true;
		case MotionEvent.ACTION_MOVE:
			setProgress(value, true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setProgress(value, true);
			if (_listener != null) {
				_listener.onStopTrackingTouch(this);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		int tw = thumbW();
		int x = _max <= 0 ? 0 : (w - tw) * _progress / _max;
		int th = Math.min(h, Math.max(_track.getIntrinsicHeight(), 1));
		int top = (h - th) / 2;
		_track.setBounds(0, top, _bgFollow ? x + tw / 2 : w, top + th);
		_track.draw(canvas);
		int thh = Math.min(h, Math.max(_thumb.getIntrinsicHeight(), 1));
		_thumb.setBounds(x, (h - thh) / 2, x + tw, (h + thh) / 2);
		_thumb.draw(canvas);
	}
}
