package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich360.R;

import java.util.List;

/**
 * The day's price line of a stock (the market tab's first page): the prices of the morning and
 * the afternoon in order, across the width, between the day's low and high, with the opening
 * price as a line and the three prices written on the left. Above the opening price is red,
 * below it green.
 */
public class StockChart extends View {
	private List<String> _prices;
	private float _high, _low, _open;
	private Paint _linePaint, _openPaint, _textPaint;

	public StockChart(Context context) {
		super(context);
		init(context);
	}

	public StockChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		_linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_linePaint.setColor(Color.YELLOW);
		_linePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.company_finance_stroke_width));
		_openPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_openPaint.setColor(0xff93D4F5);
		_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_textPaint.setTextSize(context.getResources().getDimension(R.dimen.public_text_info));
	}

	/** The day's prices (null: none), its high, low and opening price. */
	public void setData(List<String> prices, float high, float low, float open) {
		_prices = prices;
		_high = high;
		_low = low;
		_open = open;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_prices == null || _prices.size() == 0) {
			return;
		}
		float left = _textPaint.measureText("0000.00") + getPaddingLeft();
		float top = getPaddingTop() - _textPaint.getFontMetrics().top;
		float bottom = getHeight() - getPaddingBottom() - _textPaint.getFontMetrics().bottom;
		float width = getWidth() - getPaddingRight() - left;
		canvas.drawLine(left, y(_open, top, bottom), left + width, y(_open, top, bottom), _openPaint);
		float step = _prices.size() > 1 ? width / (_prices.size() - 1) : 0;
		float lastX = left, lastY = y(Float.valueOf(_prices.get(0)), top, bottom);
		for (int i = 1; i < _prices.size(); i++) {
			float x = left + i * step;
			float y = y(Float.valueOf(_prices.get(i)), top, bottom);
			canvas.drawLine(lastX, lastY, x, y, _linePaint);
			lastX = x;
			lastY = y;
		}
		float[] labels = { _high, _open, _low };
		int[] colors = { Color.RED, Color.WHITE, Color.GREEN };
		for (int i = 0; i < labels.length; i++) {
			_textPaint.setColor(colors[i]);
			canvas.drawText(String.valueOf(labels[i]), getPaddingLeft(), y(labels[i], top, bottom), _textPaint);
		}
	}

	/** The height of price p: the high at top, the low at bottom (the middle when they are one). */
	private float y(float p, float top, float bottom) {
		if (_high == _low) {
			return (top + bottom) / 2;
		}
		return top + (bottom - top) * (_high - p) / (_high - _low);
	}
}
