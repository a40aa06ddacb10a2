package demo;

import iaik.security.provider.IAIK;
import iaik.security.ssl.KeyAndCert;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLServerContext;
import iaik.utils.Util;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods shared by the SSL demos.
 */
public class DemoUtil {

  private static boolean initialized;

  /**
   * Installs the IAIK provider, once.
   */
  public static synchronized void initDemos() {
    if (!initialized) {
      IAIK.addAsProvider(true);
      initialized = true;
    }
  }

  /**
   * Waits for the user to hit the return key.
   */
  public static void waitKey() {
    Util.waitKey();
  }

  /**
   * Adds the server credentials of <code>ssl3.keystore</code> (RSA, DSA, DH-RSA, DH-DSA, those
   * present) to the context.
   */
  public static void setServerCertificates(SSLServerContext context) {
    for (KeyAndCert kc : credentials(SSLKeyStore.SERVER_ALIASES)) {
      context.addServerCredentials(kc);
    }
  }

  /**
   * Adds the client credentials of <code>ssl3.keystore</code> (RSA, DSA, DH-RSA, DH-DSA, those
   * present) to the context.
   */
  public static void setClientCertificates(SSLClientContext context) {
    for (KeyAndCert kc : credentials(SSLKeyStore.CLIENT_ALIASES)) {
      context.addClientCredentials(kc);
    }
  }

  // the key entries of the keystore under the given aliases, skipping absent ones
  private static List<KeyAndCert> credentials(String[] aliases) {
    KeyStore ks = SSLKeyStore.getKeyStore();
    List<KeyAndCert> list = new ArrayList<>();
    try {
      for (String alias : aliases) {
        Certificate[] certs = ks.getCertificateChain(alias);
        if (certs != null) {
          X509Certificate[] chain = new X509Certificate[certs.length];
          System.arraycopy(certs, 0, chain, 0, certs.length);
          list.add(new KeyAndCert(chain, (PrivateKey) ks.getKey(alias, SSLKeyStore.KS_PASSWORD)));
        }
      }
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
    return list;
  }

  /**
   * Returns the certificate of the DSA root CA from <code>ssl3.keystore</code>.
   */
  public static X509Certificate getRootCertificate() {
    try {
      return (X509Certificate) SSLKeyStore.getKeyStore().getCertificate(SSLKeyStore.ROOT_ALIAS);
    } catch (KeyStoreException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the name of an SSL/TLS protocol version, e.g. "TLS 1.0" for 0x0301.
   */
  public static String versionToString(int version) {
    switch (version) {
      case 0x0300: return "SSL 3.0";
      case 0x0301: return "TLS 1.0";
      case 0x0302: return "TLS 1.1";
      case 0x0303: return "TLS 1.2";
      case 0x0304: return "TLS 1.3";
      default: return "unknown (0x" + Integer.toHexString(version) + ")";
    }
  }

  /**
   * Closes the socket, ignoring any IOException; a null socket (never opened) is left alone.
   */
  public static void close(Socket socket) {
    if (socket == null) {
      return;
    }
    try {
      socket.close();
    } catch (IOException e) {
      // nothing to do
    }
  }
}
