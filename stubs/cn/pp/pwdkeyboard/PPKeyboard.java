// Stand-in for the missing part of the password-keyboard library,
// written from its two callers (BackKeyListener, PwdInputHandler).
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.Dialog;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A dialog for entering a six-character password; each character is kept
// encrypted. Open it with new PPKeyboard(activity).show(); when it is closed
// getFinishCode() says how, and getPwdBytes() holds the encrypted password.
public class PPKeyboard
{
  public static final int FINISH_CONFIRM = 1;
  // what BackKeyListener passes to access$1000
  public static final int FINISH_BACK = 3;

  final PwdKeyboardView keyboardView;
  final List<byte[]> pwdChars = new ArrayList<byte[]>();
  final byte[] pwdBuffer = new byte[6];
  final PwdCipher cipher = new PwdCipher();
  PwdChangeListener pwdChangeListener = (oldCount, newCount) -> {};
  final Dialog dialog;
  private int finishCode;

  public PPKeyboard(Activity activity)
  {
    keyboardView = new PwdKeyboardView(activity, new PwdInputHandler(this));
    dialog = new Dialog(activity);
    dialog.setContentView(keyboardView);
    dialog.setOnKeyListener(new BackKeyListener(this));
  }

  public void setPwdChangeListener(PwdChangeListener listener)
  {
    pwdChangeListener = listener;
  }

  public void show()
  {
    clear();
    finishCode = 0;
    dialog.show();
  }

  // 0 while entry goes on, then FINISH_CONFIRM or FINISH_BACK
  public int getFinishCode()
  {
    return finishCode;
  }

  // The entered characters, encrypted, one byte each
  public byte[] getPwdBytes()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for (byte[] pwdChar : pwdChars)
      bytes.write(pwdChar, 0, pwdChar.length);
    return bytes.toByteArray();
  }

  private void clear()
  {
    pwdChars.clear();
    Arrays.fill(pwdBuffer, (byte) 0);
    for (int i = 0; i < keyboardView.pwdDots.length; i++)
      keyboardView.pwdDots[i].setImageDrawable(null);
    keyboardView.confirmButton.setEnabled(false);
  }

  // Ends entry; the back key sends its down and up events, so only the first call counts
  private void finish(int code)
  {
    if (finishCode == 0)
    {
      finishCode = code;
      if (code != FINISH_CONFIRM)
        clear();
    }
    dialog.dismiss();
  }

  static void access$1000(PPKeyboard keyboard, int code)
  {
    keyboard.finish(code);
  }

  // Special keys: the confirm button ends entry once six characters are in
  static void access$1200(PPKeyboard keyboard, int keyCode)
  {
    if (keyCode == PwdKeyboardView.KEY_CONFIRM && keyboard.pwdChars.size() == 6)
      keyboard.finish(FINISH_CONFIRM);
  }
}
