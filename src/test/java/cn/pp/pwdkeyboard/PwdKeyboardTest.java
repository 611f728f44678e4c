/*
 * Robolectric tests of PPKeyboard's password dialog. They press its view's digit, delete and
 * confirm keys and the back key, then check the dots shown, the confirm button, the stored bytes,
 * the counts reported to the change listener and the finish code.
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PwdKeyboardTest
{
  private PPKeyboard keyboard;
  private PwdKeyboardView view;
  private final List<String> changes = new ArrayList<String>();

  @Before
  public void openKeyboard()
  {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    keyboard = new PPKeyboard(activity);
    // Each change is recorded as "old>new" counts, so the whole run of edits can be compared in
    // one assertion at the end.
    keyboard.setPwdChangeListener((oldCount, newCount) -> changes.add(oldCount + ">" + newCount));
    keyboard.show();
    view = keyboard.keyboardView;
  }

  private void type(String digits)
  {
    for (char digit : digits.toCharArray())
      view.digitKeys[(digit - '0')].performClick();
  }

  @Test
  public void sixCharactersEnableConfirmAndDeleteTakesOneBack()
  {
    type("12345");
    assertFalse(view.confirmButton.isEnabled());
    assertNotNull(view.pwdDots[4].getDrawable());
    assertNull(view.pwdDots[5].getDrawable());
    type("6");
    assertTrue(view.confirmButton.isEnabled());
    assertNotNull(view.pwdDots[5].getDrawable());
    byte[] stored = keyboard.getPwdBytes();
    assertEquals(6, stored.length);
    // One byte is stored per character, but the bytes must not be the plain digits.
    assertFalse(Arrays.equals("123456".getBytes(), stored));

    view.deleteKey.performClick();
    assertFalse(view.confirmButton.isEnabled());
    assertNull(view.pwdDots[5].getDrawable());
    assertArrayEquals(Arrays.copyOf(stored, 5), keyboard.getPwdBytes());

    // the same character at the same place encrypts the same way again
    type("6");
    assertArrayEquals(stored, keyboard.getPwdBytes());
    // Eight changes: six digits up to 6, the delete down to 5, and the retyped digit back to 6.
    assertEquals(Arrays.asList("0>1", "1>2", "2>3", "3>4", "4>5", "5>6", "6>5", "5>6"), changes);
    view.confirmButton.performClick();
    assertEquals(PPKeyboard.FINISH_CONFIRM, keyboard.getFinishCode());
    assertFalse(keyboard.dialog.isShowing());
  }

  @Test
  public void backKeyEndsEntry()
  {
    type("12");
    assertTrue(keyboard.dialog.isShowing());
    // Both a down and an up event are sent, as a real key press makes; ending by back leaves no
    // stored bytes.
    keyboard.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    keyboard.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals(PPKeyboard.FINISH_BACK, keyboard.getFinishCode());
    assertFalse(keyboard.dialog.isShowing());
    assertEquals(0, keyboard.getPwdBytes().length);
  }
}
