package com.renronex.imrich.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.renronex.imrich360.R;

/**
 * Coloured text, icons in text and text measures.
 */
public class TextSpanUtil {
	/** text in color. */
	public static CharSequence getSpannableText(CharSequence text, int color) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/** texts one after another, texts[i] in colors[i]. */
	public static CharSequence getSpannableText(String[] texts, int[] colors) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (int i = 0; i < texts.length; i++) {
			sb.append(getSpannableText(texts[i], colors[i]));
		}
		return sb;
	}

	/** Adds the drawable resId at the end of tv's text, as high as its text. */
	public static void appendIcon(TextView tv, int resId) {
		Drawable d = tv.getContext().getResources().getDrawable(resId);
		int h = (int) tv.getTextSize();
		int w = d.getIntrinsicHeight() > 0 ? d.getIntrinsicWidth() * h / d.getIntrinsicHeight() : h;
		d.setBounds(0, 0, w, h);
		SpannableString ss = new SpannableString(" ");
		ss.setSpan(new ImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(ss);
	}

	/** Adds the gold coin icon at the end of tv's text. */
	public static void appendIconCoin(TextView tv) {
		appendIcon(tv, R.drawable.main_top_gold);
	}

	/** Width and height of text drawn with paint. */
	public static int[] getTextWH(Paint paint, String text) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return new int[] { rect.width(), rect.height() };
	}

	/** str without spaces, tabs and line breaks. */
	public static String replaceBlank(String str) {
		return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
	}
}
