package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.renronex.imrich.ui.manager.ResMgr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in chat text: TAG and a name, such as TAG + "03" (a face the player picks), TAG +
 * "sex_male", TAG + "_vip2", TAG + "vipgm" or TAG + "_medal7" (the badges ChatInfo puts before a
 * name). Each is shown as the drawable "emoji_" + name; a tag without one stays text.
 */
public class EmojiUtils {
	public static final String TAG = "/:";
	/** the faces the chat window offers */
	public static final String[] FACES = { "01", "02", "03", "04", "05", "06", "07", "08" };

	private static final Pattern EMOJI = Pattern.compile(Pattern.quote(TAG)
			+ "(sex_male|sex_female|vipgm|_vip\\d|_medal\\d+|\\d\\d)");

	/** The drawable of emoji name, 0 when it has none. */
	public static int getResId(String name) {
		return ResMgr.getInstance().buildDrawableResId("emoji_" + name);
	}

	/** text with its emoji tags shown as their pictures, size pixels square. */
	public static Spannable getEmojiText(Context context, CharSequence text, int size) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		Matcher m = EMOJI.matcher(text);
		while (m.find()) {
			int id = getResId(m.group(1));
			if (id != 0) {
				Drawable d = context.getResources().getDrawable(id);
				d.setBounds(0, 0, size, size);
				sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}
}
