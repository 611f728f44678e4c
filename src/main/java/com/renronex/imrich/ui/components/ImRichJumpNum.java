package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich360.R;

/**
 * Money changes that jump up from where their money is shown: each value, such as "+50", rises
 * with its coin's icon from its screen position and fades out.
 */
public class ImRichJumpNum extends View {
	private static final long DURATION = 1500;
	/** Icons of coin types 1 (gold), 2 (silver) and 3 (cash). */
	private static final int[] COIN_ICONS = { R.drawable.main_top_gold, R.drawable.club_silver_coin, R.drawable.menu_l_money_1 };

	private String[] _values = new String[0];
	private int[] _coinTypes;
	private int[][] _pos;
	private long _start;
	private Paint _paint;
	private int[] _location = new int[2];

	public ImRichJumpNum(Context context) {
		super(context);
		create();
	}

	public ImRichJumpNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	private void create() {
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.public_text_title));
		_paint.setFakeBoldText(true);
	}

	/**
	 * cost[i] of coin type coinType[i] jumps from screen position pos[i]; null entries are
	 * skipped.
	 */
	public void setValue(String[] cost, int[] coinType, int[][] pos) {
		_values = cost;
		_coinTypes = coinType;
		_pos = pos;
		_start = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float t = (SystemClock.uptimeMillis() - _start) / (float) DURATION;
		if (t >= 1f) {
			return;
		}
		getLocationOnScreen(_location);
		int alpha = Math.round(255 * (1f - t));
		int rise = Math.round(t * _paint.getTextSize() * 2);
		for (int i = 0; i < _values.length; i++) {
			if (_values[i] == null) {
				continue;
			}
			int x = _pos[i][0] - _location[0];
			int y = _pos[i][1] - _location[1] - rise;
			int type = _coinTypes[i];
			if (type >= 1 && type <= COIN_ICONS.length) {
				Drawable icon = getResources().getDrawable(COIN_ICONS[type - 1]).mutate();
				int s = Math.round(_paint.getTextSize());
				icon.setBounds(x, y - s, x + s, y);
				icon.setAlpha(alpha);
				icon.draw(canvas);
				x += s;
			}
			_paint.setColor(_values[i].startsWith("-") ? ColorUtils.NEGATIVE : ColorUtils.POSITIVE);
			_paint.setAlpha(alpha);
			canvas.drawText(_values[i], x, y, _paint);
		}
		postInvalidateDelayed(40);
	}
}
