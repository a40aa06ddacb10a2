// Stand-in for the library API iaik.asn1.structures.AlgorithmID: the signature algorithms that
// the demos sign certificates with.
package iaik.asn1.structures;

/**
 * An algorithm identifier.
 */
public class AlgorithmID {

  /** DSA with SHA-1. */
  public static final AlgorithmID dsaWithSHA = new AlgorithmID("SHA1withDSA");
  /** RSA with MD5 (PKCS#1). */
  public static final AlgorithmID md5WithRSAEncryption = new AlgorithmID("MD5withRSA");

  private final String name;

  private AlgorithmID(String name) {
    this.name = name;
  }

  /**
   * Returns the JCA name of the algorithm, e.g. "SHA1withDSA".
   */
  public String getImplementationName() {
    return name;
  }
}
