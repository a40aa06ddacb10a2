package demo.cipher;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * This demo encrypts some data with a key derived from a password
 * (PBEWithMD5AndDES, PKCS#5), decrypts them with the same password, and shows
 * that a wrong password does not give the data back.
 */
public class PBE {

  private static final String ALGORITHM = "PBEWithMD5AndDES";

  /** Encrypts or decrypts the data with a key from the password. */
  private static byte[] crypt(int mode, String password, PBEParameterSpec params, byte[] data)
      throws GeneralSecurityException {
    SecretKey key = SecretKeyFactory.getInstance(ALGORITHM, "IAIK")
        .generateSecret(new PBEKeySpec(password.toCharArray()));
    Cipher cipher = Cipher.getInstance(ALGORITHM, "IAIK");
    cipher.init(mode, key, params);
    return cipher.doFinal(data);
  }

  /**
   * Starts the demo.
   */
  public void start() {
    byte[] decrypted;
    byte[] wrong;
    try {
      PBEParameterSpec params = new PBEParameterSpec(CipherAll.randomBytes(8), 1000);
      byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, "correct password", params, CipherAll.DATA);
      decrypted = crypt(Cipher.DECRYPT_MODE, "correct password", params, encrypted);
      try {
        wrong = crypt(Cipher.DECRYPT_MODE, "wrong password", params, encrypted);
      } catch (GeneralSecurityException e) {
        // most often the padding of the wrongly decrypted data is bad
        wrong = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
    CipherAll.check(ALGORITHM + " with the right password", decrypted);
    boolean ok = !Arrays.equals(CipherAll.DATA, wrong);
    System.out.println(ALGORITHM + " with a wrong password gives no data back: "
                       + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException("wrong password accepted");
    }
  }
}
