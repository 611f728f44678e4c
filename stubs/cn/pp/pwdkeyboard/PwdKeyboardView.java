// Stand-in for the missing part of the password-keyboard library,
// written from its two callers (BackKeyListener, PwdInputHandler).
package cn.pp.pwdkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

// Six password dots over a keypad of digits, a delete key and a confirm button
final class PwdKeyboardView
  extends LinearLayout
{
  static final int KEY_CONFIRM = KeyEvent.KEYCODE_ENTER;
  private static final int DOT_SIZE = 24;

  final ImageView[] pwdDots = new ImageView[6];
  final Button[] digitKeys = new Button[10];
  final Button deleteKey;
  final Button confirmButton;

  PwdKeyboardView(Context context, final PwdInputCallback callback)
  {
    super(context);
    setOrientation(VERTICAL);
    LinearLayout dots = new LinearLayout(context);
    dots.setGravity(Gravity.CENTER);
    for (int i = 0; i < pwdDots.length; i++)
    {
      pwdDots[i] = new ImageView(context);
      pwdDots[i].setBackground(new ColorDrawable(Color.LTGRAY));
      pwdDots[i].setScaleType(ImageView.ScaleType.CENTER);
      dots.addView(pwdDots[i], new LayoutParams(2 * DOT_SIZE, 2 * DOT_SIZE));
    }
    addView(dots);
    for (int i = 0; i < digitKeys.length; i++)
    {
      final String digit = String.valueOf(i);
      digitKeys[i] = new Button(context);
      digitKeys[i].setText(digit);
      digitKeys[i].setOnClickListener(v -> callback.onCharInput(digit));
    }
    deleteKey = new Button(context);
    deleteKey.setText("\u232b");
    deleteKey.setOnClickListener(v -> callback.onDelete());
    confirmButton = new Button(context);
    confirmButton.setText("OK");
    confirmButton.setEnabled(false);
    confirmButton.setOnClickListener(v -> callback.onSpecialKey(KEY_CONFIRM));
    addRow(digitKeys[1], digitKeys[2], digitKeys[3]);
    addRow(digitKeys[4], digitKeys[5], digitKeys[6]);
    addRow(digitKeys[7], digitKeys[8], digitKeys[9]);
    addRow(deleteKey, digitKeys[0], confirmButton);
  }

  private void addRow(Button... keys)
  {
    LinearLayout row = new LinearLayout(getContext());
    for (Button key : keys)
      row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(row);
  }

  // The filled dot shown for each entered character
  Drawable getDotDrawable()
  {
    ShapeDrawable dot = new ShapeDrawable(new OvalShape());
    dot.getPaint().setColor(Color.BLACK);
    dot.setIntrinsicWidth(DOT_SIZE);
    dot.setIntrinsicHeight(DOT_SIZE);
    return dot;
  }
}
