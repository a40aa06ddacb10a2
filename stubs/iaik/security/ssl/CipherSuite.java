// Stand-in for the library API iaik.security.ssl.CipherSuite: a cipher suite, named as JSSE
// names it.
package iaik.security.ssl;

/**
 * An SSL/TLS cipher suite.
 */
public class CipherSuite {

  /** RSA key exchange, RC4 with 128-bit keys, MD5 MACs. */
  public static final CipherSuite SSL_RSA_WITH_RC4_128_MD5 =
    new CipherSuite("SSL_RSA_WITH_RC4_128_MD5");

  /** RSA key exchange, RC4 with 128-bit keys, SHA-1 MACs. */
  public static final CipherSuite SSL_RSA_WITH_RC4_128_SHA =
    new CipherSuite("SSL_RSA_WITH_RC4_128_SHA");

  /** Ephemeral Diffie-Hellman signed with DSA, triple DES in CBC mode, SHA-1 MACs. */
  public static final CipherSuite SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA =
    new CipherSuite("SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA");

  private final String name;

  /** Creates the suite of that JSSE name. */
  CipherSuite(String name) {
    this.name = name;
  }

  /**
   * Returns the name of this suite.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the name of this suite.
   */
  public String toString() {
    return name;
  }
}
