package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A word drawn in picture characters: each character is the asset image images/num/ + the
 * pattern filled with it, such as num_5_gold.png, set side by side.
 */
public class ImRichPicChar extends View {
	private static final String DIR = "images/num/";

	private List<Bitmap> _chars = new ArrayList<Bitmap>();

	public ImRichPicChar(Context context) {
		super(context);
	}

	public ImRichPicChar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One picture per entry of chars, found by filling pattern (a %s) with it. */
	public void setString(String[] chars, String pattern) {
		_chars.clear();
		for (String c : chars) {
			if (c.length() == 0) {
				continue;
			}
			try {
				InputStream in = getContext().getAssets().open(DIR + String.format(pattern, c));
				Bitmap bmp = BitmapFactory.decodeStream(in);
				in.close();
				if (bmp != null) {
					_chars.add(bmp);
				}
			} catch (IOException e) {
				// A character without a picture is left out.
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0, h = 0;
		for (Bitmap b : _chars) {
			w += b.getWidth();
			h = Math.max(h, b.getHeight());
		}
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = 0;
		for (Bitmap b : _chars) {
			canvas.drawBitmap(b, x, 0, null);
			x += b.getWidth();
		}
	}
}
