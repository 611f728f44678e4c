package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renronex.imrich.utils.EmojiUtils;

/**
 * A text view for chat lines: HTML (font colours, links, line breaks) with the emoji of
 * EmojiUtils shown as pictures the height of a line.
 */
public class EmojiTextView extends TextView {
	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows html; its links can be tapped. */
	public void setEmojiText(String html) {
		setText(EmojiUtils.getEmojiText(getContext(), Html.fromHtml(html), getLineHeight()));
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** Shows html with its links as plain text, so a tap goes to the view's own click listener. */
	public void setNoClickText(String html) {
		setText(EmojiUtils.getEmojiText(getContext(), Html.fromHtml(html), getLineHeight()));
	}
}
