// Stand-in for the missing part of the password-keyboard library,
// written from its two callers (BackKeyListener, PwdInputHandler).
package cn.pp.pwdkeyboard;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

// Encrypts entered characters with AES in counter mode (JDK javax.crypto),
// under a key made for one keyboard. Counter mode keeps the length, so one
// character in gives one byte out, which is all that fits in the 6-byte buffer.
final class PwdCipher
{
  private final SecretKey key;
  private final byte[] nonce = new byte[16];

  PwdCipher()
  {
    try
    {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(128);
      key = generator.generateKey();
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException(e);
    }
    new SecureRandom().nextBytes(nonce);
  }

  // Encrypts the last `length` bytes of the text held in `data` (the text ends
  // at the last non-zero byte: the character just typed) and returns them.
  // Each byte is encrypted with the key stream of its position in `data`.
  byte[] encrypt(byte[] data, int length)
  {
    int end = data.length;
    while (end > 0 && data[(end - 1)] == 0)
      end--;
    int start = Math.max(0, end - length);
    byte[] block = new byte[end];
    System.arraycopy(data, start, block, start, end - start);
    try
    {
      Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
      aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(nonce));
      return Arrays.copyOfRange(aes.doFinal(block), start, end);
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
