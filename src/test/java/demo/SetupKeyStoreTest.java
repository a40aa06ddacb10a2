package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetupKeyStoreTest {

  /**
   * The directory and host name answers; a scratch directory keeps the working directory's
   * ssl3.keystore, which the other SSL tests use, as it is.
   */
  @Test
  void writesSsl3KeyStore(@TempDir File dir) throws Exception {
    File file = new File(dir, "ssl3.keystore");
    String out = Console.run("n\n" + dir + "\n\ntest.example\n", () -> SetupKeyStore.main(new String[0]));
    assertTrue(out.contains("Finished."), out);

    KeyStore ks = KeyStore.getInstance("IAIKKeyStore");
    try (InputStream fin = new FileInputStream(file)) {
      ks.load(fin, SSLKeyStore.KS_PASSWORD);
    }
    assertEquals(11, ks.size());
    assertEquals(1, ks.getCertificateChain(SSLKeyStore.ROOT_ALIAS).length);
    for (int i = 0; i < 2; i++) {
      assertEquals(2, ks.getCertificateChain(SSLKeyStore.CA_ALIASES[i]).length);
    }
    // slots: 0 RSA, 1 DSA, 2 DH-RSA, 3 DH-DSA (subject key, then CA key)
    String[] keyAlgs = { "RSA", "DSA", "DH", "DH" };
    String[] caAlgs = { "RSA", "DSA", "RSA", "DSA" };
    for (int i = 0; i < 4; i++) {
      for (String alias : new String[] { SSLKeyStore.SERVER_ALIASES[i], SSLKeyStore.CLIENT_ALIASES[i] }) {
        Certificate[] chain = ks.getCertificateChain(alias);
        assertEquals(3, chain.length, alias);
        assertEquals(keyAlgs[i], ks.getKey(alias, SSLKeyStore.KS_PASSWORD).getAlgorithm(), alias);
        assertEquals(caAlgs[i], chain[1].getPublicKey().getAlgorithm(), alias);
        // each certificate is signed by the next one; the last is the self-signed root
        for (int j = 0; j < 3; j++) {
          chain[j].verify(chain[Math.min(j + 1, 2)].getPublicKey());
        }
        assertEquals(ks.getCertificate(SSLKeyStore.ROOT_ALIAS), chain[2]);
        String subject = ((X509Certificate) chain[0]).getSubjectX500Principal().getName();
        assertTrue(subject.contains(alias.startsWith("SERVER") ? "CN=test.example" : "CN=TLS Client"), subject);
      }
    }
  }
}
