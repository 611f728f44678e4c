/*
 * Draws a row of page dots, one per page, with the current page's dot enlarged and fully opaque.
 * The view's size comes from the page count and spacing, so setTotalPage requests a new layout
 * while setCurrentPage only redraws.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich360.R;

/**
 * 分页标示器
 */
public class ImRichSpaceIndicator extends View {

	/** 当前页索引 */
	private int CurrentPage;
	/** 总页数 */
	private int mTotalPage;
	/** 半径 */
	private int mRadius;
	/** 间距 */
	private int mSpace;

	private Paint mPaint;

	private ImRichSpaceIndicator(Context context) {
		super(context);
		init();
	}

	public ImRichSpaceIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImRichSpaceIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTotalPage = 1;
		CurrentPage = 1;
		mSpace = 0;
		mRadius = 0;
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mRadius = getResources().getDimensionPixelSize(R.dimen.indicator_radius);
		mSpace = getResources().getDimensionPixelSize(R.dimen.indicator_space);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a square cell mSpace wide: with mSpace 20 and 3 pages the view is 60 by
		// 20.
		setMeasuredDimension(mSpace * mTotalPage, mSpace);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mTotalPage; i++) {
			// The dot index is 0-based and compared directly with CurrentPage; centres fall
			// mid-cell, at x = 10, 30 and 50 for the example above. The current dot has 1.5 times
			// the radius and full alpha, the others alpha 100.
			if (i == CurrentPage) {
				mPaint.setAlpha(255);
				canvas.drawCircle(mSpace / 2 + mSpace * i, mSpace / 2, mRadius * 1.5F, mPaint);
			} else {
				mPaint.setAlpha(100);
				canvas.drawCircle(mSpace / 2 + mSpace * i, mSpace / 2, mRadius, mPaint);
			}
		}
	}

	/**
	 * Applies only when currentPage < totalPage; otherwise both are kept. initPage neither
	 * remeasures nor redraws; setTotalPage remeasures and setCurrentPage redraws.
	 */
	public void initPage(int totalPage, int currentPage) {
		if (totalPage > currentPage) {
			mTotalPage = totalPage;
			CurrentPage = currentPage;
		}
	}

	public void setTotalPage(int totalPage) {
		mTotalPage = totalPage;
		requestLayout();
	}

	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
		invalidate();
	}

	public int getTotalPage() {
		return mTotalPage;
	}

	public int getCurrentPage() {
		return CurrentPage;
	}
}
