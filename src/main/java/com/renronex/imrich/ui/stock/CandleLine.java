/*
 * Draws a candlestick chart of a list of OHLCEntity prices over a background drawable, with five
 * price labels in a margin on the left. onMeasure sizes the view from the background's intrinsic
 * size and derives the chart rectangle (_chartX, _chartY, _chartWidth, _chartHeight) that onDraw
 * reads, so drawing depends on a prior measure pass. addData and setOHLCData fill OHLCData and
 * keep minPrice and maxPrice as the vertical scale. onDraw maps each open, high, low and close
 * into that scale and steps left to right, one candle per entry.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CandleLine extends View {

	public static final int DEFAULT_POSITIVE_STICK_FILL_COLOR = Color.RED;
	public static final int DEFAULT_POSITIVE_STICK_BORDER_COLOR = Color.RED;
	public static final int DEFAULT_NEGATIVE_STICK_FILL_COLOR = Color.GREEN;
	public static final int DEFAULT_NEGATIVE_STICK_BORDER_COLOR = Color.GREEN;
	
	//占据全宽的百分比
	private final float LEFT_PERCENT = 1.0f / 6.0f;
	/**
	 * The inner width is this factor times the chart width, which leaves a quarter of the chart
	 * width spare: LEFT_PERCENT (one sixth) goes to the label margin on the left and the remaining
	 * twelfth sits on the right.
	 */
	private final float WIDTH_PERCENT = 5.0f / 4.0f;
	/**
	 * The inner height is this factor times the chart height; the chart sits at the top, so 15/122
	 * of its height stays free below it.
	 */
	private final float HEIGHT_PERCENT = 137.0f / 122.0f;
	
	/**
	 * Gap before the first candle as a fraction of the chart width; a chart width of 480 gives 4
	 * px.
	 */
	private final float DELTA = 1.0f / 120.0f; 
	
	private int positiveStickFillColor = DEFAULT_POSITIVE_STICK_FILL_COLOR;
	private int negativeStickFillColor = DEFAULT_NEGATIVE_STICK_FILL_COLOR;
	
	/**
	 * Vertical plotting range kept by addData; onDraw divides by maxPrice - minPrice to place
	 * every price.
	 */
	private float maxPrice = 0.0f;
	private float minPrice = 0.0f;
	
	/**
	 * 图的默认背景
	 */
	private Drawable _graphicsBackground;
	/**
	 * Chart rectangle in view pixels, recomputed on every onMeasure and used by onDraw for the
	 * background bounds, the candle positions and the label layout.
	 */
	private int _chartWidth;
	private int _chartHeight;
	private int _chartX;
	private int _chartY;
	
	private Paint _pricePaint;
	private Paint _averagePaint;
	/**
	 * Paint for the five price labels, centered on their x so that they sit in the middle of the
	 * left margin.
	 */
	private Paint _ordinatePaint;
	
	/**
	 * 天的数据条数
	 */

	private List<OHLCEntity> OHLCData;
	
	public CandleLine(Context context) {
		super(context);
		init(context);
	}

	public CandleLine(Context context, AttributeSet attributet) {
		super(context, attributet);
		init(context);
	}

	/**
	 * Both constructors call this, so the default background is already in place when the view is
	 * first measured.
	 */
	private void init(Context context) {
		_graphicsBackground = context.getResources().getDrawable(R.drawable.stock_candle_line_bg);

		_pricePaint = new Paint();
		_pricePaint.setAntiAlias(true);
		_pricePaint.setColor(Color.WHITE);
		_pricePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.company_finance_stroke_width));

		_averagePaint = new Paint();
		_averagePaint.setAntiAlias(true);
		_averagePaint.setColor(Color.GREEN);
		_averagePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.company_finance_stroke_width));

		_ordinatePaint = new Paint();
		_ordinatePaint.setAntiAlias(true);
		_ordinatePaint.setColor(Color.RED);
		_ordinatePaint.setTextAlign(Paint.Align.CENTER);
		_ordinatePaint.setTextSize(context.getResources().getDimension(R.dimen.public_text_info));
	}
	
	/**
	 * postInvalidate only redraws and does not request a new measure, so the chart rectangle keeps
	 * the size derived from the previous background until the next layout pass.
	 */
	public void setGraphicsBackground(Drawable graphicsBackground) {
		_graphicsBackground = graphicsBackground;
		postInvalidate();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		
		if(null != _graphicsBackground) {
			// Wanted size is the background's intrinsic size scaled up by the margin factors, plus
			// padding; a 480 px wide background asks for 600 px plus padding.
			w = Math.round(_graphicsBackground.getIntrinsicWidth() * WIDTH_PERCENT)
					+ getPaddingLeft() + getPaddingRight();
			h = Math.round(_graphicsBackground.getIntrinsicHeight() * HEIGHT_PERCENT)
					+ getPaddingTop() + getPaddingBottom();
		}
		
		// The parent's spec decides the final size: EXACTLY takes its size, and AT_MOST caps the
		// wanted size.
		int mw = measureSize(w, widthMeasureSpec);
		int mh = measureSize(h, heightMeasureSpec);
		
		w = mw - (getPaddingLeft() + getPaddingRight());
		h = mh - (getPaddingTop() + getPaddingBottom());
		
		// Works back from the granted size: an inner width of 600 gives a chart width of 480 and
		// _chartX = left padding + 80, and an inner height of 137 gives a chart height of 122.
		_chartWidth = Math.round(w / WIDTH_PERCENT);
		_chartHeight = Math.round(h / HEIGHT_PERCENT);
		_chartX = getPaddingLeft() + Math.round(_chartWidth * LEFT_PERCENT);
		_chartY = getPaddingTop();
		
		setMeasuredDimension(mw, mh);
	}

	public List<OHLCEntity> getOHLCData() {
		return OHLCData;
	}

	/**
	 * Clearing the old list makes addData see an empty list, start a new one and reset minPrice
	 * and maxPrice from the first new entry, so the range reflects only the new data. The argument
	 * must not be null, because it is iterated directly.
	 */
	public void setOHLCData(List<OHLCEntity> oHLCData) {
		if(null != OHLCData) {
			OHLCData.clear();
		}
		
		for(OHLCEntity entities : oHLCData) {
			addData(entities);
		}
		postInvalidate();
	}
	/**
	 * 给OHLCData赋值
	 */
	public void addData(OHLCEntity entity) {
		// Null entries are ignored.
		if(null != entity) {
			// The first entry of an empty or absent list sets the range to its low and high cut to
			// whole numbers, with no margin.
			if(null == OHLCData || OHLCData.size() == 0) {
				OHLCData = new ArrayList<OHLCEntity>();
				this.minPrice = (int)entity.getLow();
				this.maxPrice = (int)entity.getHigh(); 
			}	
			
			OHLCData.add(entity);
			// Later entries that fall outside the range widen it to the truncated price with a
			// margin of 2. For example, a first entry with low 10.7 and high 12.3 gives 10..12,
			// and a next high of 13.5 makes maxPrice 15.
			if(minPrice > entity.getLow()) {
				minPrice = ((int)entity.getLow())- 2;
			}
			if(maxPrice < entity.getHigh()) {
				maxPrice = ((int)entity.getHigh())+ 2;
			}		
		} 
	}
	
	/**
	 * Picks the final size from the wanted size s and a MeasureSpec; UNSPECIFIED keeps s.
	 */
	private int measureSize(int s, int measureSpec) {
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);

		int result = s;
		if (mode == View.MeasureSpec.EXACTLY) {
			result = size;
		} else if (mode == View.MeasureSpec.AT_MOST) {
			result = Math.min(result, size);
		}

		return result;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The background fills exactly the chart rectangle and leaves the label margin uncovered.
		if (null != _graphicsBackground) {
			canvas.save();
			_graphicsBackground.setBounds(_chartX, _chartY, _chartX + _chartWidth, _chartY + _chartHeight);
			_graphicsBackground.draw(canvas);
			canvas.restore();
		}
		
		double floatHighPrice = 0;//高点价格
		double floatLowPrice = 1000;//低点价格
		float intHighPriceY;//高点的Y轴
		float intOpenPriceY;//开点的Y轴
		float intClosePriceY;//闭点的Y轴
		float intLowPriceY;//底点的Y轴
				
		// Candle width is the chart width divided by 25 in integer arithmetic before the float
		// conversion. A width of 480 gives 19 px, and each candle then advances 20 px, including a
		// 1 px gap.
		float deltaOHLC = _chartWidth / 25;
		float x = _chartX + DELTA*_chartWidth;
		float y = 0f;
		
		Paint mPaintPositive = new Paint();
		mPaintPositive.setColor(positiveStickFillColor);
		Paint mPaintNegative = new Paint();
		mPaintNegative.setColor(negativeStickFillColor);
		Paint mPaintW = new Paint();
		mPaintW.setColor(0xff93D4F5);
		
		if(OHLCData != null) {
			for (int i = 0; i < OHLCData.size(); i++) {
				OHLCEntity data = OHLCData.get(i);
				// Tracks the data's own high and low for the labels; these are separate from
				// minPrice and maxPrice, which carry addData's truncation and margin.
				if (data.getHigh() > floatHighPrice) {
					floatHighPrice = data.getHigh();
				}
				// i == 0 seeds the low from the first entry, so the starting value of 1000 never
				// reaches a label.
				if (i == 0 || data.getLow() < floatLowPrice) {
					floatLowPrice = data.getLow();
				}
				
				// maxPrice maps to _chartY and minPrice to _chartY + _chartHeight. With a range of
				// 9..17 and a height of 122, a price of 13 lands 61 below _chartY.
				intOpenPriceY = _chartY + (float) ((1.0 - (data.getOpen() - minPrice)/ (maxPrice - minPrice)) * _chartHeight);
				intHighPriceY = _chartY + (float) ((1.0 - (data.getHigh() - minPrice) / (maxPrice - minPrice)) * _chartHeight);
				intLowPriceY = _chartY + (float) ((1.0 - (data.getLow() - minPrice) / (maxPrice - minPrice)) * _chartHeight);
				intClosePriceY = _chartY + (float) ((1.0 - (data.getClose() - minPrice) / (maxPrice - minPrice)) * _chartHeight);
				
				// Rising candle: the body spans from close (upper) down to open in the positive
				// color, with the wick drawn through its middle.
				if (data.getOpen() < data.getClose()) {
					// Bodies are drawn only when a candle is at least 2 px wide; narrower candles
					// show just the wick.
					if (deltaOHLC >= 2) {
						canvas.drawRect(x, intClosePriceY,
								x + deltaOHLC, intOpenPriceY, mPaintPositive);
					}
					canvas.drawLine(x + (deltaOHLC / 2), intHighPriceY,
							x + (deltaOHLC / 2), intLowPriceY, mPaintPositive);

				} else if (data.getOpen() > data.getClose()) {
					
					// Falling candle: the body spans from open (upper) down to close in the
					// negative color, under the same width rule.
					if (deltaOHLC >= 2) {
						canvas.drawRect(x, intOpenPriceY, 
								x + deltaOHLC, intClosePriceY, mPaintNegative);
					}
					canvas.drawLine(x + (deltaOHLC / 2), intHighPriceY,
							x + (deltaOHLC / 2), intLowPriceY, mPaintNegative);
				} else if (data.getOpen() == data.getClose() && data.getHigh() == data.getLow()) {
					// With every price equal the range is empty, so the line sits at mid-height,
					// level with the middle label.
					float flatY = maxPrice > minPrice ? intOpenPriceY : _chartY + _chartHeight / 2;
					canvas.drawLine(x, flatY, x
							+ deltaOHLC, flatY, mPaintW);
				} else {
					// Open equals close while high and low differ, so the body collapses to a
					// horizontal tick at that price, and the full wick is still drawn.
					if (deltaOHLC >= 2) {
						canvas.drawLine(x, intClosePriceY, x
								+ deltaOHLC, intOpenPriceY, mPaintW);
					}
					canvas.drawLine(x + (deltaOHLC / 2), intHighPriceY,
							x + (deltaOHLC / 2), intLowPriceY, mPaintW);
				}
				x += 1f + deltaOHLC;
			}
			
			// The five labels cover the data's low to high in four equal steps; a flat series is
			// widened by 20 on each side so that the steps are not zero.
			double floatDist = (floatHighPrice - floatLowPrice) / 4 ;
			if(floatDist == 0) {
				floatLowPrice-=20;
				floatHighPrice+=20;
				floatDist = (floatHighPrice - floatLowPrice) / 4 ;
			}
			
			canvas.save();
			float oridinateFontHeight = _ordinatePaint.getFontMetrics().bottom - _ordinatePaint.getFontMetrics().top;
			// Labels are centered in the left margin. The first baseline is pushed down by the
			// font's top so its text starts at the chart top, and the four gaps split the chart
			// height minus one line height, so the last label ends at the chart bottom.
			x = getPaddingLeft() + (_chartX - getPaddingLeft()) / 2;
			y = _chartY - _ordinatePaint.getFontMetrics().top;
			float ordinateDelta = (_chartHeight - oridinateFontHeight) / 4f;
			String tmp;
			
			for(int i = 4; i >= 0; i--) {
				if(i == 4) {
					// Labels show prices divided by ten, to one decimal. With a low of 90 and a
					// high of 170 the step is 20, and the labels read 17.0, 15.0, 13.0, 11.0 and
					// 9.0 from top to bottom.
					tmp = new DecimalFormat("0.0").format(floatHighPrice/ 10);
				} else {
					tmp = new DecimalFormat("0.0").format((floatLowPrice + i*floatDist) / 10);
				}
				canvas.drawText(tmp, x, y, _ordinatePaint);
				y += ordinateDelta;
			}
			canvas.restore();
		}
	}
	
}
