package demo.cipher;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This demo encrypts and decrypts some data with each block cipher
 * (Blowfish, CAST128, DES, GOST, IDEA, RC2, RC5, MARS) in ECB and in CBC mode.
 */
public class CipherAll {

  static final SecureRandom RANDOM = new SecureRandom();

  /** The data to encrypt: 1000 random bytes, not a whole number of blocks. */
  static final byte[] DATA = randomBytes(1000);

  /** The block ciphers: algorithm name and key length in bytes. */
  private static final Object[][] CIPHERS = {
    { "Blowfish", 16 }, { "CAST5", 16 }, { "DES", 8 }, { "GOST28147", 32 },
    { "IDEA", 16 }, { "RC2", 16 }, { "RC5", 16 }, { "MARS", 16 } };

  static byte[] randomBytes(int length) {
    byte[] bytes = new byte[length];
    RANDOM.nextBytes(bytes);
    return bytes;
  }

  /**
   * Gives a cipher of the "IAIK" provider, initialized with the key and,
   * if not null, the IV.
   */
  static Cipher cipher(String transformation, int mode, SecretKeySpec key, byte[] iv)
      throws Exception {
    Cipher cipher = Cipher.getInstance(transformation, "IAIK");
    cipher.init(mode, key, iv == null ? null : new IvParameterSpec(iv));
    return cipher;
  }

  /**
   * Prints whether the decrypted data equal the original data; throws a
   * RuntimeException if not.
   */
  static void check(String what, byte[] decrypted) {
    boolean ok = Arrays.equals(DATA, decrypted);
    System.out.println(what + ": " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException(what + " failed");
    }
  }

  /**
   * Encrypts the data with a new random key (and IV, in CBC mode)
   * and decrypts them again.
   *
   * @param transformation e.g. "DES/CBC/PKCS5Padding"
   * @param keyLength the key length in bytes
   */
  static void test(String transformation, int keyLength) {
    byte[] decrypted;
    try {
      SecretKeySpec key = new SecretKeySpec(randomBytes(keyLength), transformation.split("/")[0]);
      byte[] iv = transformation.contains("/CBC/")
                  ? randomBytes(Cipher.getInstance(transformation, "IAIK").getBlockSize()) : null;
      byte[] encrypted = cipher(transformation, Cipher.ENCRYPT_MODE, key, iv).doFinal(DATA);
      decrypted = cipher(transformation, Cipher.DECRYPT_MODE, key, iv).doFinal(encrypted);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
    check(transformation, decrypted);
  }

  /**
   * Starts the demo.
   */
  public void start() {
    for (Object[] c : CIPHERS) {
      test(c[0] + "/ECB/PKCS5Padding", (Integer)c[1]);
      test(c[0] + "/CBC/PKCS5Padding", (Integer)c[1]);
    }
  }
}
