/*
 * Takes key events from the password keyboard and keeps PPKeyboard's list of encrypted characters,
 * its 6-byte buffer, the dot images and the confirm button in step. A typed character is written
 * into the buffer at its index, the buffer is encrypted, and the result is copied back and stored.
 * Deletion clears the last dot and rebuilds the buffer from getPwdBytes. Both paths report the old
 * and new counts to pwdChangeListener.
 */
package cn.pp.pwdkeyboard;

final class PwdInputHandler
  implements PwdInputCallback
{
  final PPKeyboard keyboard;

  PwdInputHandler(PPKeyboard ppKeyboard)
  {
    keyboard = ppKeyboard;
  }

  // Removes the last entered character and restores the buffer from the remaining ones
  @Override
  public final void onDelete()
  {
    keyboard.keyboardView.confirmButton.setEnabled(false);
    int count = keyboard.pwdChars.size();
    if (count > 0)
    {
      keyboard.keyboardView.pwdDots[(count - 1)].setImageDrawable(null);
      // With one character left the list is only cleared, so there are no bytes to rebuild from.
      if (keyboard.pwdChars.size() > 1)
      {
        keyboard.pwdChars.remove(keyboard.pwdChars.size() - 1);
        byte[] emptyBytes = new byte[6];
        System.arraycopy(emptyBytes, 0, keyboard.pwdBuffer, 0, 6);
        byte[] pwdBytes = keyboard.getPwdBytes();
        System.arraycopy(pwdBytes, 0, keyboard.pwdBuffer, 0, keyboard.getPwdBytes().length);
      }
      else if (keyboard.pwdChars.size() == 1)
      {
        keyboard.pwdChars.clear();
      }
      // Each path removes exactly one entry, so the old count is the new count plus one; deleting
      // from 4 characters reports (4, 3).
      int oldCount = keyboard.pwdChars.size() + 1;
      int newCount = keyboard.pwdChars.size();
      keyboard.pwdChangeListener.onPwdChange(oldCount, newCount);
    }
  }

  @Override
  public final void onSpecialKey(int keyCode)
  {
    PPKeyboard.access$1200(keyboard, keyCode);
  }

  // Encrypts and stores one entered character; the confirm button is enabled once 6 are entered
  @Override
  public final void onCharInput(String input)
  {
    // With 6 characters already held, input is skipped and only the confirm button is enabled
    // again.
    int count = keyboard.pwdChars.size();
    if (count < 6)
    {
      keyboard.keyboardView.confirmButton.setEnabled(false);
      // Only the first character zeroes all 6 buffer bytes, so bytes left from an earlier entry
      // don't reach the encryption.
      if (count == 0)
      {
        byte[] emptyBytes = new byte[6];
        System.arraycopy(emptyBytes, 0, keyboard.pwdBuffer, count, 6);
      }
      byte[] inputBytes = input.getBytes();
      System.arraycopy(inputBytes, 0, keyboard.pwdBuffer, count, input.getBytes().length);
      byte[] encrypted = keyboard.cipher.encrypt(keyboard.pwdBuffer, 1);
      System.arraycopy(encrypted, 0, keyboard.pwdBuffer, count, encrypted.length);
      keyboard.pwdChars.add(encrypted);
      keyboard.keyboardView.pwdDots[count].setImageDrawable(keyboard.keyboardView.getDotDrawable());
      // Typing the third character gives count 2, so the listener gets (2, 3), and the button
      // stays off until the size is 6.
      int oldCount = keyboard.pwdChars.size() - 1;
      int newCount = keyboard.pwdChars.size();
      keyboard.pwdChangeListener.onPwdChange(oldCount, newCount);
      if (keyboard.pwdChars.size() != 6)
        return;
    }
    keyboard.keyboardView.confirmButton.setEnabled(true);
  }
}
