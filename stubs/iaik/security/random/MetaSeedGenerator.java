// Stand-in for the library API iaik.security.random.MetaSeedGenerator: a seed generator that
// expands one meta seed, given once, into the seeds asked of it.
package iaik.security.random;

/**
 * Makes seeds from a SHA1Random seeded with the meta seed. Set it as the default with
 * {@link SeedGenerator#setDefault} after {@link #setSeed}.
 */
public class MetaSeedGenerator extends SeedGenerator {

  private static SHA1Random generator;

  /**
   * Sets the meta seed that all later seeds are derived from.
   *
   * @param seed the meta seed
   */
  public static synchronized void setSeed(byte[] seed) {
    SHA1Random r = new SHA1Random();
    r.setSeed(seed);
    generator = r;
  }

  @Override
  protected byte[] getSeed(int len) {
    synchronized (MetaSeedGenerator.class) {
      if (generator == null)
        throw new IllegalStateException("MetaSeedGenerator.setSeed was not called");
      byte[] seed = new byte[len];
      generator.nextBytes(seed);
      return seed;
    }
  }
}
