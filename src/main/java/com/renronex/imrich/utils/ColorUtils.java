package com.renronex.imrich.utils;

import android.content.Context;

import com.renronex.imrich360.R;

/**
 * Text colours read once from the colour resources, for code that colours text by meaning.
 */
public class ColorUtils {
	/** good news: gains, online */
	public static int POSITIVE;
	/** bad news: losses, offline */
	public static int NEGATIVE;
	public static int TEXT_INFO;
	public static int TEXT_KEY;

	public static void init(Context context) {
		POSITIVE = context.getResources().getColor(R.color.public_green);
		NEGATIVE = context.getResources().getColor(R.color.pub_text_red);
		TEXT_INFO = context.getResources().getColor(R.color.public_text_info);
		TEXT_KEY = context.getResources().getColor(R.color.public_text_key);
	}
}
