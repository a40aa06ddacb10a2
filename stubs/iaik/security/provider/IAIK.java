// Stand-in for the library API iaik.security.provider.IAIK: a provider named "IAIK" that offers
// the services of Bouncy Castle (bcprov), the project's MARS cipher and the names the demos use.
package iaik.security.provider;

import java.security.Provider;
import java.security.Security;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The "IAIK" security provider.
 */
public final class IAIK extends Provider {

  /**
   * Creates the provider with all its services.
   */
  public IAIK() {
    super("IAIK", "1.0", "Bouncy Castle algorithms with MARS");
    for (Map.Entry<Object, Object> e : new BouncyCastleProvider().entrySet()) {
      put(e.getKey(), e.getValue());
    }
    put("Cipher.MARS", "iaik.security.cipher.BlockCipherSpi");
    put("AlgorithmParameters.MARS",
        "org.bouncycastle.jcajce.provider.symmetric.util.IvAlgorithmParameters");
    put("Alg.Alias.Signature.MD5/RSA", "MD5WITHRSA");
    put("Alg.Alias.Signature.SHA/RSA", "SHA1WITHRSA");
    // a persistent key store for private keys of any type with their certificate chains
    put("Alg.Alias.KeyStore.IAIKKeyStore", "BKS");
  }

  /**
   * Installs the "IAIK" provider after the providers installed so far, so that the JDK's own
   * providers (which JSSE and the JDK key stores rely on) keep their precedence. Lookups without
   * a provider name find here what the JDK lacks, such as MARS and IAIKKeyStore.
   *
   * @param replace true to replace an "IAIK" provider installed before, false to keep it
   */
  public static void addAsProvider(boolean replace) {
    if (replace) {
      Security.removeProvider("IAIK");
    }
    Security.addProvider(new IAIK()); // does nothing if an "IAIK" provider is installed
  }
}
