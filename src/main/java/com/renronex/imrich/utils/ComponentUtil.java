package com.renronex.imrich.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich360.R;

/**
 * The game's common look given in code: the fixStyle_ methods style a view made in code, and
 * getComponents(context) makes ready-styled views.
 */
public class ComponentUtil {
	private Context _context;

	private ComponentUtil(Context context) {
		_context = context;
	}

	public static ComponentUtil getComponents(Context context) {
		return new ComponentUtil(context);
	}

	/** A button with the common button background and label. */
	public Button getSimpleButton() {
		Button btn = new Button(_context);
		btn.setBackgroundResource(R.drawable.pub_simple_button_selector);
		text(btn, R.dimen.public_button_label, R.color.public_button_label);
		btn.setGravity(Gravity.CENTER);
		return btn;
	}

	/** A label, such as the title of a field. */
	public TextView getLabelTextView() {
		TextView tv = new TextView(_context);
		fixStyle_pub_label_textview(tv);
		return tv;
	}

	/** A one-line value text. */
	public TextView getSingleTextView() {
		TextView tv = new TextView(_context);
		text(tv, R.dimen.public_text_info, R.color.public_text_info);
		tv.setSingleLine(true);
		return tv;
	}

	public static void fixStyle_pub_label_textview(TextView tv) {
		text(tv, R.dimen.public_text_label, R.color.public_text_label);
	}

	public static void fixStyle_pub_dialog_title(TextView tv) {
		text(tv, R.dimen.public_text_title, R.color.public_text_title);
		tv.setSingleLine(true);
	}

	public static void fixStyle_listviewfixtstyle_title(TextView tv) {
		text(tv, R.dimen.public_text_label, R.color.public_text_title);
	}

	/** A tab's button: tab background, white when selected. */
	public static void fixStyle_tab_btn(Button btn) {
		btn.setBackgroundResource(R.drawable.main_tab_selector);
		text(btn, R.dimen.public_tab_btn, R.color.public_main_tab_unselected);
		btn.setGravity(Gravity.CENTER);
		btn.setClickable(false);
		btn.setFocusable(false);
		btn.setDuplicateParentStateEnabled(true);
	}

	/** A tab whose button is the icon iconResID alone. */
	public static void fixStyle_tab_ico_btn(Button btn, int iconResID) {
		btn.setBackgroundResource(iconResID);
		btn.setClickable(false);
		btn.setFocusable(false);
		btn.setDuplicateParentStateEnabled(true);
	}

	private static void text(TextView tv, int dimenId, int colorId) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getResources().getDimensionPixelSize(dimenId));
		tv.setTextColor(tv.getResources().getColor(colorId));
	}
}
