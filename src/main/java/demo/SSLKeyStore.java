package demo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * The aliases and password of the SSL demo keystore <code>ssl3.keystore</code>, which
 * {@link SetupKeyStore} writes, and the keystore itself, loaded once from the working directory.
 * Each alias array has four slots: 0 RSA, 1 DSA, 2 DH-RSA, 3 DH-DSA.
 */
public class SSLKeyStore {

  private static final String KS_FILE = "ssl3.keystore";

  /** The password of the keystore and of each of its entries. */
  public static final char[] KS_PASSWORD = "ssl3demo".toCharArray();

  /** The alias of the DSA root CA. */
  public static final String ROOT_ALIAS = "ROOT.DSA";

  /** The aliases of the CA certificates. */
  public static final String[] CA_ALIASES = { "CA.RSA", "CA.DSA", "CA.DH_RSA", "CA.DH_DSA" };

  /** The aliases of the server certificates. */
  public static final String[] SERVER_ALIASES =
    { "SERVER.RSA", "SERVER.DSA", "SERVER.DH_RSA", "SERVER.DH_DSA" };

  /** The aliases of the client certificates. */
  public static final String[] CLIENT_ALIASES =
    { "CLIENT.RSA", "CLIENT.DSA", "CLIENT.DH_RSA", "CLIENT.DH_DSA" };

  private static KeyStore keyStore;

  /**
   * Returns the keystore, loading <code>ssl3.keystore</code> (type "IAIKKeyStore") from the
   * working directory on the first call.
   *
   * @throws RuntimeException if the keystore cannot be loaded
   */
  public static synchronized KeyStore getKeyStore() {
    if (keyStore == null) {
      try (InputStream in = new FileInputStream(KS_FILE)) {
        KeyStore ks = KeyStore.getInstance("IAIKKeyStore");
        ks.load(in, KS_PASSWORD);
        keyStore = ks;
      } catch (Exception e) {
        throw new RuntimeException("Cannot load " + KS_FILE + " (run demo.SetupKeyStore first)", e);
      }
    }
    return keyStore;
  }
}
