// Stand-in for the library API iaik.security.ssl.SSLClientContext: the SSL settings of client
// connections, handed on to JSSE.
package iaik.security.ssl;

/**
 * The SSL settings of client connections: the client's credentials, sent when a server asks
 * for a certificate, besides those of {@link SSLContext}.
 */
public class SSLClientContext extends SSLContext {

  /**
   * Adds a client credential: a certificate chain and its private key. When a server asks for
   * a certificate, the first one of a key type it accepts is sent.
   *
   * @param credential the chain and key
   */
  public void addClientCredentials(KeyAndCert credential) {
    credentials.add(credential);
  }
}
