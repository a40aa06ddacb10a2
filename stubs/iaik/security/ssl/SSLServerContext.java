// Stand-in for the library API iaik.security.ssl.SSLServerContext: the SSL settings of server
// connections, handed on to JSSE.
package iaik.security.ssl;

import javax.net.ssl.SSLParameters;

/**
 * The SSL settings of server connections: the server's credentials and whether clients are
 * asked for certificates, besides those of {@link SSLContext}.
 */
public class SSLServerContext extends SSLContext {

  private boolean requestClientCertificate;

  /**
   * Adds a server credential: a certificate chain and its private key (RSA, DSA, DH, ...).
   * A connection uses the first one whose key type its cipher suite needs.
   *
   * @param credential the chain and key
   */
  public void addServerCredentials(KeyAndCert credential) {
    credentials.add(credential);
  }

  /**
   * Sets whether clients are asked for a certificate (a client may still send none).
   *
   * @param request true to ask
   */
  public void setRequestClientCertificate(boolean request) {
    requestClientCertificate = request;
  }

  boolean usable(String suite) {
    String keyType = suite.contains("_ECDSA_") ? "EC"
      : suite.contains("_DSS_") ? "DSA" : suite.contains("_RSA_") ? "RSA" : null;
    return super.usable(suite) && (keyType == null || hasKey(keyType));
  }

  void configure(SSLParameters p) {
    p.setWantClientAuth(requestClientCertificate);
  }

  /**
   * Returns the settings of this context, one a line.
   */
  public String toString() {
    return "SSLServerContext:\n" + settings()
      + "Request client certificate: " + requestClientCertificate;
  }
}
