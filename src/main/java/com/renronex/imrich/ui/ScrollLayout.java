/*
 * Lays its children out in a row, each as wide as the layout, and scrolls horizontally between
 * them. Touch moves drag the content; on release the page is chosen from the finger's speed or
 * from the nearest page, and a Scroller animates there while computeScroll steps it each frame.
 * _curScreen holds the page across layouts, so a resize keeps the same page in view. Each snap
 * broadcasts the new page through the client, while setToScreen jumps silently.
 */
package com.renronex.imrich.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.renronex.imrich.base.Client;

/**
 * Pages side by side, one screen (the layout's width) each; a swipe turns to the next or the
 * previous page, unless swiping is switched off.
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Fling speed in pixels per second (velocity is computed per 1000 ms); a release faster than
	 * this turns a page whatever the position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller _scroller;
	private VelocityTracker _velocity;
	private int _curScreen;
	private float _lastX;
	private boolean _canFling = true;

	public ScrollLayout(Context context) {
		super(context);
		_scroller = new Scroller(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_scroller = new Scroller(context);
	}

	public int getCurScreen() {
		return _curScreen;
	}

	public void set_canFling(boolean canFling) {
		_canFling = canFling;
	}

	/** Turns to page whichScreen at once. */
	public void setToScreen(int whichScreen) {
		_curScreen = clamp(whichScreen);
		scrollTo(_curScreen * getWidth(), 0);
	}

	/** Slides to page whichScreen; the screens open hear of it as event 36874 with the page. */
	public void snapToScreen(int whichScreen) {
		_curScreen = clamp(whichScreen);
		int dx = _curScreen * getWidth() - getScrollX();
		// The duration is twice the distance in milliseconds: from scrollX 100 to page 1 at width
		// 480, dx is 380 and the slide takes 760 ms.
		_scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
		Client.getInstance().notifyObservers(36874, 0, _curScreen);
	}

	private int clamp(int screen) {
		// Keeps the index within the children: with 3 children, -1 becomes 0 and 5 becomes 2; with
		// no children the result is 0.
		return Math.max(0, Math.min(screen, getChildCount() - 1));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each page gets the layout's own measure specs, so it fills the same width as the
			// layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Gone children take no slot, and the next visible child moves into their place.
				child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
				x += child.getMeasuredWidth();
			}
		}
		if (changed) {
			// After a size change the offset is recomputed from the new width so the current page
			// stays aligned.
			scrollTo(_curScreen * (r - l), 0);
		}
	}

	@Override
	public void computeScroll() {
		if (_scroller.computeScrollOffset()) {
			scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
			// Keeps frames coming until the Scroller reports the animation done.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!_canFling) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			_lastX = ev.getX();
		}
		// Takes the gesture from the children only once a move goes more than 10 pixels sideways
		// from the down point; taps and small moves still reach them.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - _lastX) > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!_canFling) {
			return false;
		}
		if (_velocity == null) {
			_velocity = VelocityTracker.obtain();
		}
		_velocity.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!_scroller.isFinished()) {
				// A finger down during a snap stops it where it is, so the drag continues from
				// there.
				_scroller.abortAnimation();
			}
			_lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls against the finger's travel since the last event: moving left 20 pixels
			// scrolls 20 pixels right, toward the next page.
			scrollBy((int) (_lastX - ev.getX()), 0);
			_lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_velocity.computeCurrentVelocity(1000);
			float vx = _velocity.getXVelocity();
			// Positive velocity is a swipe to the right, which goes back a page; a fast swipe to
			// the left goes forward.
			if (vx > SNAP_VELOCITY) {
				snapToScreen(_curScreen - 1);
			} else if (vx < -SNAP_VELOCITY) {
				snapToScreen(_curScreen + 1);
			} else {
				// Otherwise the nearest page wins: with width 480 and scrollX 250, (250 + 240) /
				// 480 = 1. Math.max keeps a zero width from dividing by zero.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			// The tracker is released on each up or cancel and obtained anew on the next touch.
			_velocity.recycle();
			_velocity = null;
			break;
		}
		return true;
	}
}
