package demo.keystore;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * Gives the keys and certificates of the demo key store, read from
 * <code>jce.keystore</code> on first use.
 */
public class IaikKeyStore implements KeyStoreConstants {

  private static KeyStore keyStore;

  /**
   * Gives the alias of the entry for the given algorithm and key size index,
   * e.g. "RSA.1024".
   */
  static String alias(int algorithm, int size) {
    return ALGORITHMS[algorithm] + "." + SIZES[size];
  }

  private static synchronized KeyStore keyStore() throws Exception {
    if (keyStore == null) {
      KeyStore ks = KeyStore.getInstance("IAIKKeyStore");
      try (FileInputStream in = new FileInputStream(KS_FILENAME)) {
        ks.load(in, KS_PASSWORD);
      }
      keyStore = ks;
    }
    return keyStore;
  }

  /**
   * Gives the certificate chain of a key, the key's own certificate first.
   *
   * @param algorithm RSA or DSA
   * @param size SZ_512 or SZ_1024
   */
  public static X509Certificate[] getCertificateChain(int algorithm, int size) throws Exception {
    Object[] chain = keyStore().getCertificateChain(alias(algorithm, size));
    return Arrays.copyOf(chain, chain.length, X509Certificate[].class);
  }

  /**
   * Gives a private key.
   *
   * @param algorithm RSA or DSA
   * @param size SZ_512 or SZ_1024
   */
  public static PrivateKey getPrivateKey(int algorithm, int size) throws Exception {
    return (PrivateKey)keyStore().getKey(alias(algorithm, size), KS_PASSWORD);
  }
}
