/*
 * Draws a fixed-size skill tile: a state background stretched over the view, an optional icon in
 * its upper band and a centred text label below it. create sizes the tile from the first state's
 * background drawable and splits its height into an icon band and a text band, storing the results
 * in static fields shared by every instance. setSkillState picks the background and label colour
 * from a state table row, and onDraw paints background, icon, then label.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich360.R;

public class ImRichSkill extends View {
	
	
	private static int SHOP_SKILL_TXT_COLOR = Color.rgb(0xff, 0, 0xff);
	/** Icon padding */
	private static int ICON_PADING = 4;
	/** text font size */
	private static int TEXT_SIZE = 18;
	/** The skill state bg id -- color id */
	private static final int[][] BG_IDS_COLS = { { R.drawable.pub_ico_skill_bg_null, R.color.public_main_tab_unselected }, { R.drawable.pub_ico_skill_bg_def, R.color.public_green }, { R.drawable.pub_ico_skill_bg_unreach, R.color.pub_text_red }, { R.drawable.pub_ico_level_bg_def, R.color.public_green } };

	/** The skill icon */
	private Drawable _icon;
	/** The skill level or skill number */
	private String _label;

	/** The skill view size */
	private static int W = 30, H = 42;

	private Drawable SKILL_BG = null;
	/** The level label Text */
	private TextPaint _txtPaint;
	private static int _ico_H = 0, _txt_H = 0;

	// Font metrics overall fontHeight
	private static int _fontH = 0;
	// first Y.
	protected static int _fy = 0;

	// Current text color
	private int _labelColor = Color.GREEN;

	public ImRichSkill(Context context) {
		super(context);
		create(context);
	}

	public ImRichSkill(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}

	public ImRichSkill(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create(context);
	}

	private void create(Context context) {
		if (SKILL_BG == null) {
			SKILL_BG = context.getResources().getDrawable(BG_IDS_COLS[0][0]);
			W = SKILL_BG.getIntrinsicWidth();
			H = SKILL_BG.getIntrinsicHeight();
			// The icon band is 26/48 of the height and the text band the rest, so H = 48 gives 26
			// and 22. Padding is half the width left beside an icon 35/48 of the band height;
			// minus binds before the shift, so W = 30 gives (30 - 19) >> 1 = 5.
			_ico_H = Math.round(H * 26F / 48F);
			_txt_H = H - _ico_H;
			ICON_PADING = W - Math.round(_ico_H * 35F / 48F) >> 1;
		}

		if (_txtPaint == null) {
			_txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.skill_level);
			_txtPaint.setTextSize(TEXT_SIZE);

			Paint.FontMetrics fm = _txtPaint.getFontMetrics();
			_fontH = (int) (fm.descent - fm.ascent);

			// Spare height in the text band, clamped at zero, centres the text: a 22 px band and
			// an 18 px font give dy = 3 and _fy = 26 + 1 = 27.
			int dy = _txt_H - _fontH - 1;
			dy = (dy < 0) ? 0 : dy;

			_fy = _ico_H + (dy >> 1);
		}

		// Every tile starts in state 1 with no icon.
		setSkillState(null, 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores parent constraints and always uses the background's intrinsic size.
		setMeasuredDimension(W, H);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tmpfontsize;
		int tmpfx;
		if (SKILL_BG != null) {
			SKILL_BG.setBounds(0, 0, getWidth(), getHeight());
			canvas.save();
			SKILL_BG.draw(canvas);
			canvas.restore();
		}
		if (_icon != null) {
			canvas.save();
			_icon.setBounds(ICON_PADING, ICON_PADING, getWidth() - ICON_PADING, _ico_H);
			_icon.draw(canvas);
			canvas.restore();
		}
		if (_label != null && _label.length() > 0) {
			canvas.save();
			_txtPaint.setColor(_labelColor);
			tmpfontsize = (int) _txtPaint.measureText(_label);
			// Centres the label as (width - text width) >> 1, with its baseline 15 px below _fy.
			tmpfx = getWidth() - tmpfontsize >> 1;
			canvas.translate(tmpfx, _fy + 15);
			canvas.drawText(_label, 0, 0, _txtPaint);
			canvas.restore();
		}
	}

	public Drawable get_icon() {
		return _icon;
	}

	private void set_icon(Drawable _icon) {
		this._icon = _icon;
	}

	public String getText() {
		return _label;
	}

	public void setText( String txt) {
		this._label = txt;
		invalidate();
	}
	
	public int getTextColor() {
		return _labelColor;
	}

	private void setSkillState(Drawable icon, int st) {
		setSkillState(icon, st, true);
	}

	public void setSkillState(Drawable icon, int st, boolean isProSkill) {
		set_icon(icon);
		// Out-of-range states keep the old background and colour but still replace the icon; when
		// isProSkill is false the label uses the fixed magenta instead of the table colour.
		if (st > 0 && st <= 4) {
			SKILL_BG = getContext().getResources().getDrawable(BG_IDS_COLS[st - 1][0]);
			if (isProSkill) {
				_labelColor = getContext().getResources().getColor(BG_IDS_COLS[st - 1][1]);
			} else {
				_labelColor = SHOP_SKILL_TXT_COLOR;
			}
			invalidate();
		}
	}
}
