package com.renronex.imrich.ui.popup;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Texts written in simple HTML, such as "<font color='#00FF00'>(LV3)</font>".
 */
public class LinkText {
	/**
	 * Shows html in tv. Its links call linkListener (with tv) when one is given; without one they
	 * are plain text.
	 */
	public static void addHtmlLinkSupport(TextView tv, String html, final View.OnClickListener linkListener) {
		SpannableString text = new SpannableString(Html.fromHtml(html));
		for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			int start = text.getSpanStart(span), end = text.getSpanEnd(span);
			text.removeSpan(span);
			if (linkListener != null) {
				text.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						linkListener.onClick(widget);
					}
				}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		tv.setText(text);
		if (linkListener != null) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
