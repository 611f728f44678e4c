/*
 * Draws a square avatar tile with a state frame, an inset icon, an optional number badge in a
 * bottom corner, an optional name under the tile and, in state 3, a looping overlay animation. The
 * constructors do no setup, so create must be called afterwards, once layout params exist, since
 * it sizes the tile from them. setSkillState picks frame and label colour from a state table and
 * starts or stops the animation, whose frames advance on mHandler ticks from Client.gTimerThread
 * and are painted last in onDraw.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class ImRichSkill2 extends View {
	private static int SHOP_SKILL_TXT_COLOR = Color.rgb(0xff, 0, 0xff);
	/** Icon padding */
	private int ICON_PADING = 4;
	/** text font size */
	private static int TEXT_SIZE = 18;
	/** The skill state bg id -- color id */
	private static final int[][] BG_IDS_COLS = { { R.drawable.club_fight_head, R.color.pub_text_red }, { R.drawable.pub_ico_skill_bg_def2, R.color.public_green }, { R.drawable.pub_ico_skill_bg_unreach2, R.color.pub_text_red }, { R.drawable.pub_ico_level_bg_def, R.color.public_green }, { R.drawable.club_fight_head, R.color.public_green } };

	/** The skill icon */
	private Drawable _icon;
	/** the level background drawable */
	private Drawable SKILL_TXT_BG = null;
	/** The skill level or skill number */
	private String _label;
	/** The staff name */
	private String _staffname;

	/** The skill view size */
	private int W = 30, H = 42;

	private Drawable SKILL_BG = null;
	/** The level label Text */
	private TextPaint _txtPaint;
	private TextPaint _staffnameTxt;
	private int _ico_H = 0, _txt_H = 0;

	// Font metrics overall fontHeight
	private static int _fontH = 0;
	// first Y.
	protected static int _fy = 0;

	// Current text color
	private int _labelColor = Color.GREEN;

	private int _nameColor = this.getResources().getColor(R.color.public_text_info);
	private int par;

	public ImRichSkill2(Context context) {
		super(context);
	}

	public ImRichSkill2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImRichSkill2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void create(Context context) {
		if (SKILL_BG == null) {
			SKILL_BG = context.getResources().getDrawable(BG_IDS_COLS[0][0]);
			W = this.getLayoutParams().width;
			H = this.getLayoutParams().height;
			_ico_H = Math.round(H * 26F / 48F);
			_txt_H = H - _ico_H;
			// Padding is 8/98 of the width, e.g. 8 px for a 98 px tile.
			ICON_PADING = Math.round(W * 8F / 98F);
		}

		if (SKILL_TXT_BG == null) {
			SKILL_TXT_BG = context.getResources().getDrawable(R.drawable.pub_num_bg);
		}

		if (_txtPaint == null) {
			_txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.skill_level);
			_txtPaint.setTextSize(TEXT_SIZE);
			_txtPaint.setShadowLayer(0.1f, 1, 1, 0xFF333333);

			Paint.FontMetrics fm = _txtPaint.getFontMetrics();
			_fontH = (int) (fm.descent - fm.ascent);

			// Uses the text band's spare height minus 2, clamped at zero; _fy and _fontH are
			// static, so the instance whose paint is set up last sets them for all.
			int dy = _txt_H - _fontH - 2;
			dy = (dy < 0) ? 0 : dy;

			_fy = _ico_H + (dy >> 1);
		}

		if (_staffnameTxt == null) {
			_staffnameTxt = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.public_text_info);
			_staffnameTxt.setTextSize(TEXT_SIZE);
		}

		// Resets to state 1 with no icon and an empty label, which hides the badge.
		setSkillState(null, 1);
		setText("");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(W, H);
	}

	private ArrayList<Drawable> mAniDrawable = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (SKILL_BG != null) {
			// Frame and icon sit in a width-by-width square at the top; any height below it is
			// room for the staff name.
			SKILL_BG.setBounds(0, 0, getWidth(), getWidth());
			canvas.save();
			SKILL_BG.draw(canvas);
			canvas.restore();
		}
		if (_icon != null) {
			canvas.save();
			_icon.setBounds(ICON_PADING, ICON_PADING, getWidth() - ICON_PADING, getWidth() - ICON_PADING);
			_icon.draw(canvas);
			canvas.restore();
		}

		int tmpfontsize;
		int tmpfx;
		if (SKILL_TXT_BG != null && _label != null && _label.length() > 0) {
			canvas.save();
			// A par of 0 puts the badge at the bottom right inside the padding; any other value
			// starts it at the left padding.
			SKILL_TXT_BG.setBounds(this.getPar() == 0 ? getWidth() - SKILL_TXT_BG.getIntrinsicWidth() - ICON_PADING : ICON_PADING, getWidth() - SKILL_TXT_BG.getIntrinsicHeight(), getWidth() - ICON_PADING, getWidth() - ICON_PADING);
			SKILL_TXT_BG.draw(canvas);

			_txtPaint.setColor(_labelColor);
			tmpfontsize = (int) _txtPaint.measureText(_label);
			// A par of 1 centres the label across the whole width; otherwise it is centred in a
			// right-hand badge: width 98, padding 8, badge 30 and text 14 give x = 98 - 8 - ((30 +
			// 14) >> 1) = 68, so the text spans 68 to 82 inside the badge's 60 to 90.
			tmpfx = this.getPar() == 1 ? getWidth() - tmpfontsize >> 1 : getWidth() - ICON_PADING - ((SKILL_TXT_BG.getIntrinsicWidth() + tmpfontsize >> 1));
			canvas.translate(tmpfx, getWidth() - 10);
			canvas.drawText(_label, 0, 0, _txtPaint);
			canvas.restore();
		}
		// The name is drawn only when an icon is present, with its baseline 5 px above the bottom.
		if (_icon != null && _staffname != null && _staffname.length() > 0) {
			canvas.save();

			_staffnameTxt.setColor(_nameColor);
			tmpfontsize = (int) _staffnameTxt.measureText(_staffname);
			// 头像下方居中
			tmpfx = getWidth() - tmpfontsize >> 1;
			canvas.translate(tmpfx, getHeight() - 5);
			canvas.drawText(_staffname, 0, 0, _staffnameTxt);
			canvas.restore();
		}
		if (mIsLoop == true) {
			Drawable tempD = mAniDrawable.get(mIndex);
			// The overlay reaches past the view on every side, scaled to the width: at width 120
			// it spans (-24, -20) to (150, 156).
			tempD.setBounds(-getWidth() * 24 / 120, -getWidth() * 20 / 120, getWidth() * 150 / 120, getWidth() * 156 / 120);
			canvas.save();
			tempD.draw(canvas);
			canvas.restore();
		}

	}

	private void iconEffect(boolean needAni) {
		mIsLoop = needAni;
		if (needAni) {
			// Frames load once per run from the odd-numbered files 1 to 21, 11 in all, and the
			// handler is registered with the timer at the same moment, so repeated state-3 calls
			// add no second registration.
			if (mAniDrawable == null) {
				mAniDrawable = new ArrayList<Drawable>();
				for (int i = 1; i <= 21; i += 2) {
					mAniDrawable.add(ResMgr.getInstance().getDrawableFromAssets( "images/headhunting/eff/" + i + ".png"));
				}

				mFrameCount = mAniDrawable.size();
				Client.gTimerThread.addAniEffect(mHandler);
			}
		} else {
			removeAniHandler();
		}
	}

	/**
	 * Dropping the frames makes the next state-3 call reload them and register the handler again.
	 */
	public void removeAniHandler() {
		if (mAniDrawable != null) {
			mAniDrawable.clear();
			mAniDrawable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
	}

	private int mIndex = 0, mFrameCount = 0;
	private boolean mIsLoop = false;
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each message 100 advances one frame, wrapping back to 0 at the frame count, and
			// redraws.
			case 100:
				mIndex++;
				if (mIndex >= mFrameCount) {
					mIndex = 0;
				}
				postInvalidate();
				break;
			default:
				break;
			}
		}
	};

	public void setPar(int par) {
		this.par = par;
	}

	public int getPar() {
		return this.par;
	}

	public Drawable get_icon() {
		return _icon;
	}

	private void set_icon(Drawable _icon) {
		this._icon = _icon;
	}

	public String getNameText() {
		return _staffname;
	}

	/**
	 * The name and label setters only store the value; it shows on the next redraw.
	 */
	public void setStaffName(String _staffname) {
		this._staffname = _staffname;
	}

	public String getText() {
		return _label;
	}

	public void setText(String txt) {
		this._label = txt;
	}

	public int getTextColor() {
		return _labelColor;
	}

	private void setSkillState(Drawable icon, int st) {
		setSkillState(icon, st, true);
	}

	public void setSkillState(Drawable icon, int st, boolean isProSkill) {
		set_icon(icon);
		if (st > 0 && st <= 5) {
			SKILL_BG = getContext().getResources().getDrawable(BG_IDS_COLS[st - 1][0]);
			if (isProSkill) {
				_labelColor = getContext().getResources().getColor(BG_IDS_COLS[st - 1][1]);
			} else {
				_labelColor = SHOP_SKILL_TXT_COLOR;
			}
			// The animation runs only in state 3; any other valid state stops it and releases its
			// frames.
			iconEffect(st == 3 ? true : false);
			invalidate();
		}
	}
}
