/*
 * Shows a guide bubble beside a target view: a TextView with a direction-specific background that
 * sways in place. The constructor inflates the guide layout and adds it, hidden, to the shared
 * effect container from AnimationController. It then sets location, direction, text and target,
 * and posts startAni. When startAni runs, resetPos places the bubble in screen coordinates next to
 * the target, or hides it when the target is off screen, and then the looping animation starts.
 * destory stops the animation and removes the bubble from the container.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

public class MoveEffectWithText {
	/**
	 * An empty string updates _textStr but leaves the TextView showing its earlier text; a null
	 * argument throws at equals.
	 */
	public void setText(String _textStr) {
		this._textStr = _textStr;
		if (! _textStr.equals("")) { 
			textView.setText(_textStr);
		}
	}
	private View targetView;
	/**
	 * Static scratch buffers shared by every instance, filled by getLocationOnScreen and the
	 * measured size; their values are only meaningful inside one resetPos call.
	 */
	private static int[] _showpos      = new int[2];
	private static int[] _showVWH      = new int[2];
	private RelativeLayout _guide_view; 
	private TranslateAnimation _animation;
	private TextView textView;
	private String _textStr;
	private int direction = 1;
	private String location = "LEFT";
	
	public MoveEffectWithText(Context context,String text,String pos,int dir,View tar_view) {
		_guide_view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.guide_view,
                null); 
		_guide_view.setVisibility(View.INVISIBLE);
		
		AnimationController.getInstance().getEffectAnimationContain().addView(_guide_view);
		
		// The TextView is expected to be the first child of the inflated guide layout; everything
		// else here positions and animates only this child.
		textView = (TextView) (_guide_view.getChildAt(0));
		setLocation(pos);
		setDirection(dir);
		setText(text);
		setTargetView(tar_view);
		
		// Posting defers positioning until after a layout pass, when measured widths and heights
		// of target and text are no longer zero.
		_guide_view.post(this.startAni);
	}
	public String getLocation() {
		return location;
	}
	/**
	 * A location other than the four listed leaves db null, so the text loses its background.
	 */
	public void setLocation(String location) {
		this.location = location;
		Drawable db = null;
		if (location == "LEFT") {
				db = ResMgr.getInstance().getDrawableById(R.drawable.guide0, 0, 0);
		}
		if (location == "RIGHT") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide1, 0, 0);
		}
		if (location == "TOP") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide2, 0, 0);
		}
		if (location == "BOTTOM") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide3, 0, 0);
		}
		textView.setBackgroundDrawable(db);
	}
	public View getTargetView() {
		return targetView;
	}
	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}
	/**
	 * Recomputes the bubble margins from the target's current screen position and size; with no
	 * target it does nothing and visibility stays as it was.
	 */
	private void resetPos() {
		if (targetView != null) {
			targetView.getLocationOnScreen(_showpos);
			
			_showVWH[0] = targetView.getMeasuredWidth();
			_showVWH[1] = targetView.getMeasuredHeight();
			// is the target visible on screen?
			if ((_showpos[0] < 0) || (_showpos[1] < 0) || (_showpos[0] > Global.screenWidth-(_showVWH[0] >> 1))
					|| (_showpos[1] > Global.screenHeight-(_showVWH[1] >> 1))) {
					_guide_view.setVisibility(View.INVISIBLE);
					return;
				}else{
				_guide_view.setVisibility(View.VISIBLE);
			}
			RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
			if (rllp != null) {
				int marl = _showpos[0];
				int mart = _showpos[1];
				int mw = textView.getMeasuredWidth();
				int mh = textView.getMeasuredHeight();
				// LEFT puts the bubble's right edge on the target's left edge, vertically centred:
				// target at (500,300) sized 100x40, bubble 160x60 gives margins 340 and 290.
				if (location == "LEFT") {
					marl -= mw;
					mart -= (mh - _showVWH[1]) >> 1;
				}
				if (location == "RIGHT") {
					marl += _showVWH[0];
					mart -= (mh - _showVWH[1]) >> 1;
				}
				// BOTTOM and TOP align the bubble's right edge with the target's horizontal
				// centre, below or above it.
				if (location == "BOTTOM") {
					marl = marl - mw + (_showVWH[0] >> 1);
					mart += _showVWH[1];
				}
				if (location == "TOP") {
					marl = marl - mw + (_showVWH[0] >> 1);
					mart -= mh;
				}
				rllp.leftMargin = marl;
				rllp.topMargin = mart;
				textView.requestLayout();
			}
		}
	}
	/**
	 * Runs on the UI thread through post; positioning first makes the animation start from the
	 * final spot.
	 */
	private Runnable startAni = new Runnable() {
		public void run() {
			if (_guide_view != null) {
				resetPos();
				textView.clearAnimation();
				textView.startAnimation(_animation);
				if (!_animation.hasStarted()) {
					_animation.start();
				}
			}
		}
	};
	public int getDirection() {
		return direction;
	}
	/**
	 * 0 gives a vertical 2px-each-way bob over 150ms, 1 a horizontal 4px-each-way sway over 300ms,
	 * both reversing forever; other values keep the previous animation.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
		if (direction == 0) {
			_animation = new TranslateAnimation(0, 0, -2, 2);
			_animation.setDuration(150);
			_animation.setRepeatMode(Animation.REVERSE);
			_animation.setRepeatCount(Animation.INFINITE);
		}
		if (direction == 1) {
			_animation = new TranslateAnimation(-4, 4, 0, 0);
			_animation.setDuration(300);
			_animation.setRepeatMode(Animation.REVERSE);
			_animation.setRepeatCount(Animation.INFINITE);
		}
		
	}
	public String getText() {
		return _textStr;
	}
	/**
	 * After this the target is null, so a later resetPos returns without moving or showing the
	 * bubble.
	 */
	public void destory() {
		textView.clearAnimation();
		targetView = null;
		AnimationController.getInstance().getEffectAnimationContain().removeView(_guide_view);
	}
	
}
