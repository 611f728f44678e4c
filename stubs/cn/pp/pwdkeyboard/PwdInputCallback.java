// Stand-in for the missing part of the password-keyboard library,
// written from its two callers (BackKeyListener, PwdInputHandler).
package cn.pp.pwdkeyboard;

// What the keys of PwdKeyboardView report
interface PwdInputCallback
{
  void onDelete();

  void onSpecialKey(int keyCode);

  void onCharInput(String input);
}
