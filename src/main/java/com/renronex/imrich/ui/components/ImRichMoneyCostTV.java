package com.renronex.imrich.ui.components;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich360.R;

/**
 * A cost in gold: the coin icon, the amount, and after it an optional second part in the info
 * colour.
 */
public class ImRichMoneyCostTV extends TextView {
	public ImRichMoneyCostTV(Context context) {
		super(context);
		setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_top_gold, 0, 0, 0);
	}

	public ImRichMoneyCostTV(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_top_gold, 0, 0, 0);
	}

	/** money, followed by second when it is not null. */
	public void setMoneyText(String money, String second) {
		SpannableStringBuilder sb = new SpannableStringBuilder(money);
		if (second != null) {
			sb.append(TextSpanUtil.getSpannableText(second, ColorUtils.TEXT_INFO));
		}
		setText(sb);
	}
}
