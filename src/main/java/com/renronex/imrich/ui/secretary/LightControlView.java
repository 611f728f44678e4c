/*
 * An ImageView that draws a resource image scaled to a given width and height and brightens it
 * through a color-matrix filter on its paint. Brightness can be set by a checkbox (60 on, 1 off),
 * by turnOnOff, or by a SeekBar's progress when the user releases it. Each path replaces the
 * paint's filter and requests a redraw.
 */
package com.renronex.imrich.ui.secretary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

public class LightControlView extends ImageView implements SeekBar.OnSeekBarChangeListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Target size in pixels. Only the three-argument constructor sets width, height and imgId; the
	 * XML constructors leave them 0.
	 */
	int width;
	
	int height;
	
	int imgId;
	
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Cached scaled bitmap, built on first draw. Because the cache is kept, calling setImgId after
	 * the first draw does not change the picture.
	 */
	Bitmap dstBmap;
	
	public LightControlView(Context context,int resid, int h, int w) {
		super(context);
		imgId = resid;
		height = h;
		width = w;
	}

	
	public LightControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LightControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Scale the source image to the requested size once and cache it
		if (dstBmap == null) {
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), imgId);
			Matrix matrix = new Matrix();
			// Example: a 200x100 source with width 100 and height 50 gives factors 0.5 and 0.5.
			// The following postScale(1, 1) leaves the matrix unchanged.
			matrix.postScale(width * 1.0f / mBitmap.getWidth(), height * 1.0f / mBitmap.getHeight());
			matrix.postScale(1f, 1f);
			dstBmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		}
    	// Drawing with mPaint applies the current brightness filter.
    	canvas.drawBitmap(dstBmap, 0, 0, mPaint);
	}

	
	public void addEffectBrightness(float brightness) {
		ColorMatrix mCm = new ColorMatrix();
	    // Adds brightness to the R, G and B channels on the 0–255 scale and leaves alpha
	    // unchanged; for example, 60 lifts a red value of 100 to 160, and results are clamped at
	    // 255.
	    mCm.set(new float[] {
	      1, 0, 0, 0, brightness,
	      0, 1, 0, 0, brightness,
	      0, 0, 1, 0, brightness,
	      0, 0, 0, 1, 0 });

	    mPaint.setColorFilter(new ColorMatrixColorFilter(mCm));
	    postInvalidate();
	}
	
	public void turnOnOff(boolean isOnOff) {
		// The off state uses an offset of 1, which is almost no change.
		float brightness = 1;
		if (isOnOff) {
			brightness = 60;
		}
		addEffectBrightness(brightness);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			addEffectBrightness(60);
		} else {
			addEffectBrightness(1);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Applies only when the user releases the thumb, using the progress value directly as the
		// channel offset.
		addEffectBrightness(seekBar.getProgress());
	}
	
}
