/*
 * Fills a 16-byte array and a 4-int array with random values, prints them, passes both to
 * CriticalObject.destroy, prints them again and checks that every element is now zero.
 */
package demo;

import iaik.utils.CriticalObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;

/**
 * This demo wipes key bytes and key words with
 * <code>CriticalObject.destroy</code> and shows them wiped.
 */
public class CriticalObjectDemo {

  /**
   * Starts the demo.
   */
  public static void start() {
    SecureRandom random = new SecureRandom();
    byte[] keyBytes = new byte[16];
    random.nextBytes(keyBytes);
    int[] keyWords = random.ints(4).toArray();
    System.out.println("Key bytes: " + HexFormat.of().formatHex(keyBytes));
    System.out.println("Key words: " + Arrays.toString(keyWords));

    CriticalObject.destroy(keyBytes);
    CriticalObject.destroy(keyWords);
    System.out.println("Key bytes destroyed: " + HexFormat.of().formatHex(keyBytes));
    System.out.println("Key words destroyed: " + Arrays.toString(keyWords));

    // new byte[16] and new int[4] hold only zeros, so the check passes only if destroy zeroed
    // every element; otherwise the demo fails with a RuntimeException.
    boolean ok = Arrays.equals(keyBytes, new byte[16]) && Arrays.equals(keyWords, new int[4]);
    System.out.println("Key data wiped: " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException("key data not wiped");
    }
  }
}
