// Stand-in for the library API iaik.security.random.SHA1Random: a SecureRandom whose output
// is SHA-1 over a seed and a counter.
package iaik.security.random;

/**
 * A random number generator built on SHA-1.
 */
public class SHA1Random extends HashRandom {

  /** Creates a generator; unless seeded first, it seeds itself on first use. */
  public SHA1Random() {
    super("SHA-1");
  }
}
