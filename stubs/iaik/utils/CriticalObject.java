// Stand-in for the library API iaik.utils.CriticalObject: only the members the project calls,
// done with the JDK.
package iaik.utils;

import java.util.Arrays;

/**
 * An object holding secret data (such as expanded keys) that it can wipe.
 */
public interface CriticalObject {

  /**
   * Overwrites the secret data of this object.
   */
  void destroyCriticalData();

  /**
   * Overwrites the array with zeros.
   *
   * @param data the array to wipe
   */
  static void destroy(int[] data) {
    Arrays.fill(data, 0);
  }

  /**
   * Overwrites the array with zeros.
   *
   * @param data the array to wipe
   */
  static void destroy(byte[] data) {
    Arrays.fill(data, (byte) 0);
  }
}
