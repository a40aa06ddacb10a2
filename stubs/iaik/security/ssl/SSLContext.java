// Stand-in for the library API iaik.security.ssl.SSLContext: the settings shared by the
// connections made with it (credentials, trusted certificates, cipher suites, debug stream),
// handed on to JSSE (javax.net.ssl) through a key manager and a trust manager of its own.
package iaik.security.ssl;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * The SSL settings of client or server connections.
 */
public abstract class SSLContext {

  static {
    // The demos negotiate legacy suites (RC4, 3DES) with MD5withRSA and DSA certificates of
    // 1024 bits, which JSSE allows only while this is empty before its first use.
    Security.setProperty("jdk.tls.disabledAlgorithms", "");
  }

  /** The name and version of this SSL implementation. */
  public static final String LIBRARY_VERSION_STRING =
    "SSL stand-in over JSSE (Java " + System.getProperty("java.version") + ")";

  /** The debug stream of the handshake running in the current thread. */
  static final ThreadLocal<PrintStream> HANDSHAKE_DEBUG = new ThreadLocal<>();

  private static String[][] jsseSuites;

  private final SecureRandom random = new SecureRandom();
  private final List<X509Certificate> trusted = new ArrayList<>();
  private boolean anyPeer;
  final List<KeyAndCert> credentials = new ArrayList<>();
  CipherSuiteList suites = new CipherSuiteList(3);
  PrintStream debug;

  /**
   * Returns the random generator of this context.
   */
  public SecureRandom getRandomGenerator() {
    return random;
  }

  /**
   * Adds a trusted certificate: a peer's chain is taken when it verifies, certificate by
   * certificate, up to one of them. With none added, or after adding <code>null</code>, any
   * peer chain is taken.
   *
   * @param cert the trusted certificate, or null to take any peer
   */
  public void addTrustedCertificate(X509Certificate cert) {
    if (cert == null) {
      anyPeer = true;
    } else {
      trusted.add(cert);
    }
  }

  /**
   * Enables just the given cipher suites.
   *
   * @param suites the suites, in order of preference
   */
  public void setEnabledCipherSuites(CipherSuite[] suites) {
    this.suites = new CipherSuiteList();
    this.suites.add(suites);
  }

  /**
   * Enables the suites of the given list; later changes to the list take effect too.
   *
   * @param list the list
   */
  public void setEnabledCipherSuiteList(CipherSuiteList list) {
    suites = list;
  }

  /**
   * Drops from the enabled suites those this implementation cannot negotiate (in a server
   * context also those whose certificate type none of the credentials has).
   */
  public void updateCipherSuites() {
    suites.retain(this);
  }

  /**
   * Sets the stream where the handshake steps and outcome of the connections made with this
   * context are printed; null (the default) prints nothing.
   *
   * @param out the debug stream
   */
  public void setDebugStream(PrintStream out) {
    debug = out;
  }

  /** Whether a suite of that JSSE name can be negotiated with this context. */
  boolean usable(String suite) {
    return Arrays.asList(jsseSuites(true)).contains(suite);
  }

  /** Whether the credentials hold a key of that algorithm ("RSA", "DSA", "EC", "DH"). */
  boolean hasKey(String algorithm) {
    for (KeyAndCert kc : credentials) {
      if (kc.getPrivateKey().getAlgorithm().equals(algorithm)) {
        return true;
      }
    }
    return false;
  }

  /** Adds JSSE parameters of its own kind (a server may ask for client certificates). */
  void configure(SSLParameters p) {
  }

  /** The suites JSSE implements (all) or enables by default. */
  static synchronized String[] jsseSuites(boolean all) {
    if (jsseSuites == null) {
      try {
        javax.net.ssl.SSLContext c = javax.net.ssl.SSLContext.getInstance("TLS");
        c.init(new KeyManager[0], new TrustManager[0], null);
        jsseSuites = new String[][] {
          c.getDefaultSSLParameters().getCipherSuites(),
          c.getSupportedSSLParameters().getCipherSuites() };
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
    return jsseSuites[all ? 1 : 0];
  }

  /** A JSSE context over this context's credentials and trusted certificates. */
  javax.net.ssl.SSLContext jsse() throws IOException {
    try {
      javax.net.ssl.SSLContext c = javax.net.ssl.SSLContext.getInstance("TLS");
      c.init(new KeyManager[] { new Keys() }, new TrustManager[] { new Trust() }, random);
      return c;
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  /** The JSSE parameters for a connection in the given mode: the enabled suites and more. */
  SSLParameters parameters(javax.net.ssl.SSLContext c, boolean clientMode) {
    SSLParameters p = c.getDefaultSSLParameters();
    List<String> names = new ArrayList<>();
    for (String s : suites.names()) {
      if (usable(s)) {
        names.add(s);
      }
    }
    p.setCipherSuites(names.toArray(new String[0]));
    if (!clientMode) {
      configure(p);
    }
    return p;
  }

  /** Prints a debug line to the stream of the handshake running in this thread. */
  static void debug(String msg) {
    PrintStream out = HANDSHAKE_DEBUG.get();
    if (out != null) {
      out.println("ssl_debug: " + msg);
    }
  }

  /** The settings, one a line. */
  String settings() {
    StringBuilder sb = new StringBuilder();
    sb.append("Enabled cipher suites: ").append(suites).append('\n');
    sb.append("Trusted certificates: ");
    if (anyPeer || trusted.isEmpty()) {
      sb.append("any peer is taken\n");
    } else {
      for (X509Certificate c : trusted) {
        sb.append("\n  ").append(c.getSubjectX500Principal());
      }
      sb.append('\n');
    }
    sb.append("Credentials:");
    for (KeyAndCert kc : credentials) {
      sb.append("\n  ").append(kc.getPrivateKey().getAlgorithm()).append(": ")
        .append(kc.getCertificateChain()[0].getSubjectX500Principal());
    }
    sb.append("\nDebug stream: ").append(debug == null ? "off" : "on").append('\n');
    return sb.toString();
  }

  /** Verifies a peer chain, certificate by certificate, up to a trusted certificate. */
  private void check(X509Certificate[] chain) throws CertificateException {
    debug("Peer certificate chain (" + chain.length + "):");
    for (X509Certificate c : chain) {
      debug("  " + c.getSubjectX500Principal());
    }
    if (anyPeer || trusted.isEmpty()) {
      debug("No trusted certificates set, any peer is taken.");
      return;
    }
    try {
      for (int i = 0; i < chain.length; i++) {
        X509Certificate c = chain[i];
        c.checkValidity();
        for (X509Certificate t : trusted) {
          if (t.equals(c) || t.getSubjectX500Principal().equals(c.getIssuerX500Principal())) {
            c.verify(t.getPublicKey());
            debug("Chain verified up to trusted " + t.getSubjectX500Principal());
            return;
          }
        }
        if (i + 1 == chain.length) {
          break;
        }
        c.verify(chain[i + 1].getPublicKey());
      }
    } catch (GeneralSecurityException e) {
      debug("Peer certificate chain not verified: " + e);
      throw new CertificateException("Peer certificate chain not verified: " + e, e);
    }
    debug("Peer certificate chain does not lead to a trusted certificate.");
    throw new CertificateException("Peer certificate chain does not lead to a trusted certificate");
  }

  /** Takes a peer when its chain verifies up to a trusted certificate. */
  private final class Trust extends X509ExtendedTrustManager {

    public void checkClientTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      check(chain);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      check(chain);
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket s)
        throws CertificateException {
      check(chain);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket s)
        throws CertificateException {
      check(chain);
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine e)
        throws CertificateException {
      check(chain);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine e)
        throws CertificateException {
      check(chain);
    }

    public X509Certificate[] getAcceptedIssuers() {
      return trusted.toArray(new X509Certificate[0]);
    }
  }

  /** Offers the credentials of this context; aliases are their indices. */
  private final class Keys extends X509ExtendedKeyManager {

    private String[] aliases(String keyType) {
      List<String> aliases = new ArrayList<>();
      for (int i = 0; i < credentials.size(); i++) {
        if (credentials.get(i).getPrivateKey().getAlgorithm().equals(keyType)) {
          aliases.add(Integer.toString(i));
        }
      }
      return aliases.isEmpty() ? null : aliases.toArray(new String[0]);
    }

    private String choose(String[] keyTypes) {
      for (String keyType : keyTypes) {
        String[] aliases = aliases(keyType);
        if (aliases != null) {
          debug("Sending " + keyType + " certificate chain of "
            + getCertificateChain(aliases[0])[0].getSubjectX500Principal());
          return aliases[0];
        }
      }
      return null;
    }

    public String[] getClientAliases(String keyType, Principal[] issuers) {
      return aliases(keyType);
    }

    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
      return choose(keyTypes);
    }

    public String[] getServerAliases(String keyType, Principal[] issuers) {
      return aliases(keyType);
    }

    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
      return choose(new String[] { keyType });
    }

    public String chooseEngineClientAlias(String[] keyTypes, Principal[] issuers, SSLEngine e) {
      return choose(keyTypes);
    }

    public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine e) {
      return choose(new String[] { keyType });
    }

    public X509Certificate[] getCertificateChain(String alias) {
      return credentials.get(Integer.parseInt(alias)).getCertificateChain();
    }

    public PrivateKey getPrivateKey(String alias) {
      return credentials.get(Integer.parseInt(alias)).getPrivateKey();
    }
  }
}
