// Stand-in for the library API iaik.security.ssl.KeyAndCert: a private key with its certificate
// chain.
package iaik.security.ssl;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A certificate chain and the private key of its first certificate.
 */
public class KeyAndCert {

  private final X509Certificate[] chain;
  private final PrivateKey privateKey;

  /**
   * Creates a KeyAndCert.
   *
   * @param chain the certificate chain, the subject's certificate first
   * @param privateKey the subject's private key
   */
  public KeyAndCert(X509Certificate[] chain, PrivateKey privateKey) {
    this.chain = chain;
    this.privateKey = privateKey;
  }

  /**
   * Returns the private key.
   */
  public PrivateKey getPrivateKey() {
    return privateKey;
  }

  /**
   * Returns the certificate chain as given to the constructor.
   */
  public X509Certificate[] getCertificateChain() {
    return chain;
  }
}
