/*
 * Builds a new key store with one entry for each algorithm and key size (RSA and DSA at 512 and
 * 1024 bits), each a fresh key pair with a one-certificate chain signed by its own private key,
 * and saves it to KS_FILENAME under KS_PASSWORD. The aliases come from IaikKeyStore.alias, which
 * IaikKeyStore also uses to look keys up, so the file must exist before the other demos read keys;
 * an IaikKeyStore that has already loaded its store keeps that copy.
 */
package demo.keystore;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;

import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Date;

/**
 * Creates the RSA and DSA keys (512 and 1024 bits) of the demos, each with a
 * self-signed certificate, and writes them to <code>jce.keystore</code>.
 */
public class SetupKeyStore implements KeyStoreConstants {

  /**
   * Creates the key store.
   */
  public static void start() {
    try {
      KeyStore keyStore = KeyStore.getInstance("IAIKKeyStore");
      // Loading from a null stream starts an empty store; without some load call, setKeyEntry
      // would throw a KeyStoreException.
      keyStore.load(null, null);
      for (int alg = 0; alg < ALGORITHMS.length; alg++) {
        for (int size = 0; size < SIZES.length; size++) {
          String alias = IaikKeyStore.alias(alg, size);
          System.out.println("Generating " + alias + " key and certificate...");
          KeyPairGenerator gen = KeyPairGenerator.getInstance(ALGORITHMS[alg], "IAIK");
          gen.initialize(SIZES[size]);
          KeyPair keys = gen.generateKeyPair();

          Name name = new Name();
          name.addRDN(ObjectID.organization, "Demo Certificates");
          name.addRDN(ObjectID.commonName, alias + " Test Certificate");
          X509Certificate cert = new X509Certificate();
          // The serial comes from the two indexes, so each entry gets its own: RSA.512 is 1,
          // RSA.1024 is 2, DSA.512 is 3, DSA.1024 is 4.
          cert.setSerialNumber(BigInteger.valueOf(alg * 2 + size + 1));
          cert.setSubjectDN(name);
          cert.setIssuerDN(name);
          cert.setPublicKey(keys.getPublic());
          long now = System.currentTimeMillis();
          // Validity starts one day (86400000 ms) back and ends 365 days ahead; the long literal
          // keeps 365 * 86400000 from overflowing int.
          cert.setValidNotBefore(new Date(now - 86400000L));
          cert.setValidNotAfter(new Date(now + 365 * 86400000L));
          cert.sign(alg == RSA ? AlgorithmID.md5WithRSAEncryption : AlgorithmID.dsaWithSHA,
                    keys.getPrivate());
          keyStore.setKeyEntry(alias, keys.getPrivate(), KS_PASSWORD,
                               new X509Certificate[] { cert });
        }
      }
      try (FileOutputStream out = new FileOutputStream(KS_FILENAME)) {
        keyStore.store(out, KS_PASSWORD);
      }
      System.out.println("Key store saved to " + KS_FILENAME);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
  }
}
