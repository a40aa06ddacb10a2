// Stand-in for the library API iaik.security.random.SeedGenerator: the source of the seeds
// that the generators of this package draw when nobody seeded them.
package iaik.security.random;

import java.lang.reflect.InvocationTargetException;
import java.security.ProviderException;
import java.security.SecureRandom;

/**
 * Makes seed bytes. A generator that is used before it is seeded seeds itself from the
 * default seed generator; until one is set, the seed comes from the JDK's SecureRandom.
 */
public abstract class SeedGenerator {

  private static Class<? extends SeedGenerator> defaultClass;
  private static SecureRandom jdkSeeds;

  /**
   * Sets the class whose instances make the seeds from now on.
   *
   * @param seedGenerator a SeedGenerator subclass with a public no-argument constructor
   */
  public static synchronized void setDefault(Class<? extends SeedGenerator> seedGenerator) {
    defaultClass = seedGenerator;
  }

  /** Returns len seed bytes from the default seed generator. */
  static byte[] getDefaultSeed(int len) {
    Class<? extends SeedGenerator> c;
    synchronized (SeedGenerator.class) {
      c = defaultClass;
      if (c == null) {
        if (jdkSeeds == null)
          jdkSeeds = new SecureRandom();
        return jdkSeeds.generateSeed(len);
      }
    }
    try {
      return c.getConstructor().newInstance().getSeed(len);
    } catch (InstantiationException | IllegalAccessException | NoSuchMethodException
             | InvocationTargetException e) {
      throw new ProviderException("cannot create seed generator " + c.getName(), e);
    }
  }

  /**
   * Returns new seed bytes.
   *
   * @param len the number of bytes
   * @return the seed bytes
   */
  protected abstract byte[] getSeed(int len);
}
