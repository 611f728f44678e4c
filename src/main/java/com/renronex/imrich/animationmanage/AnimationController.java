package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich360.R;

/**
 * Short effects drawn over the game, in the top window's effect layer (or the screen's, with no
 * window open); each effect removes itself when it ends.
 */
public class AnimationController {
	private static final long EFFECT_TIME = 1500;

	private static AnimationController instance;

	public static AnimationController getInstance() {
		if (instance == null) {
			instance = new AnimationController();
		}
		return instance;
	}

	/** The layer effects are drawn in; it covers the screen. */
	public FrameLayout getEffectAnimationContain() {
		return PopupViewMgr.getInstance().getTopWindowEffectLayer();
	}

	/**
	 * The effect named name (the drawable of that name, else the string of that name) grows in
	 * the screen's centre and fades. A name with neither shows nothing.
	 */
	public void textEffectInScreenCenter(String name) {
		FrameLayout layer = getEffectAnimationContain();
		Context context = layer.getContext();
		String pkg = context.getPackageName();
		int drawableId = context.getResources().getIdentifier(name, "drawable", pkg);
		int stringId = context.getResources().getIdentifier(name, "string", pkg);
		View effect;
		if (drawableId != 0) {
			ImageView iv = new ImageView(context);
			iv.setImageResource(drawableId);
			effect = iv;
		} else if (stringId != 0) {
			TextView tv = new TextView(context);
			tv.setText(stringId);
			tv.setTextColor(context.getResources().getColor(R.color.public_yellow));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.public_text_title) * 2);
			effect = tv;
		} else {
			return;
		}
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setStartOffset(EFFECT_TIME / 2);
		set.addAnimation(fade);
		play(layer, effect, Gravity.CENTER, set);
	}

	/** The change of the day's expected income, such as "+250" in green, rises from the top. */
	public void preIncomeEffect(String amount, boolean isAdd) {
		FrameLayout layer = getEffectAnimationContain();
		Context context = layer.getContext();
		TextView tv = new TextView(context);
		tv.setText((isAdd ? "+" : "-") + amount);
		tv.setTextColor(isAdd ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.public_text_title));
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, 0, tv.getTextSize() * 3, 0));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		play(layer, tv, Gravity.TOP | Gravity.CENTER_HORIZONTAL, set);
	}

	private void play(final FrameLayout layer, final View effect, int gravity, Animation animation) {
		layer.addView(effect, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		animation.setDuration(EFFECT_TIME);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// Removed after the frame being drawn, not during it.
				layer.post(new Runnable() {
					public void run() {
						layer.removeView(effect);
					}
				});
			}
		});
		effect.startAnimation(animation);
	}
}
