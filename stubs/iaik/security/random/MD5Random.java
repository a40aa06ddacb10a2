// Stand-in for the library API iaik.security.random.MD5Random: a SecureRandom whose output
// is MD5 over a seed and a counter.
package iaik.security.random;

/**
 * A random number generator built on MD5.
 */
public class MD5Random extends HashRandom {

  /** Creates a generator; unless seeded first, it seeds itself on first use. */
  public MD5Random() {
    super("MD5");
  }
}
