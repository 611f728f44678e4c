// Stand-in for the missing part of the password-keyboard library,
// written from its two callers (BackKeyListener, PwdInputHandler).
package cn.pp.pwdkeyboard;

// Told each time a character is entered or deleted
public interface PwdChangeListener
{
  void onPwdChange(int oldCount, int newCount);
}
