// Stand-in for the library API iaik.security.random.SecRandom: holds the shared default
// random number generator.
package iaik.security.random;

import java.security.SecureRandom;

/**
 * Gives the random number generator shared by all its callers.
 */
public final class SecRandom {

  private static SecureRandom defaultRandom;

  private SecRandom() {
  }

  /**
   * Returns the shared default generator, a SHA1Random made on first use.
   *
   * @return the default SecureRandom
   */
  public static synchronized SecureRandom getDefault() {
    if (defaultRandom == null)
      defaultRandom = new SHA1Random();
    return defaultRandom;
  }
}
