/*
 * Dialog key listener bound to one PPKeyboard. On back key code 4 it passes the keyboard and 3 to
 * PPKeyboard.access$1000. It returns false every time, so the dialog still handles the key.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final PPKeyboard keyboard;

  BackKeyListener(PPKeyboard ppKeyboard)
  {
    keyboard = ppKeyboard;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // back key
    if (keyCode == 4)
      PPKeyboard.access$1000(keyboard, 3);
    return false;
  }
}
