/*
 * Reads certificates back through the IAIK X.509 CertificateFactory: first the leaf certificate of
 * every algorithm and size in the key store from its own encoding, then all of them from one
 * concatenated stream, and finally a two-certificate path through the PkiPath encoding.
 * ASN_1.check reports each comparison, and any checked exception is rethrown unchecked.
 */
package demo.x509;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This demo reads the key store's certificates, one by one and all together,
 * and a certificate chain through
 * <code>CertificateFactory.getInstance("X.509", "IAIK")</code>.
 */
public class CertFactory implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      CertificateFactory factory = CertificateFactory.getInstance("X.509", "IAIK");
      List<X509Certificate> certs = new ArrayList<>();
      ByteArrayOutputStream all = new ByteArrayOutputStream();
      for (int alg = 0; alg < ALGORITHMS.length; alg++) {
        for (int size = 0; size < SIZES.length; size++) {
          // Index 0 is the first entry of each stored chain, so the loops collect
          // ALGORITHMS.length times SIZES.length certificates.
          X509Certificate cert = IaikKeyStore.getCertificateChain(alg, size)[0];
          certs.add(cert);
          // The DER encodings are appended back to back, so one stream holds them all in loop
          // order.
          all.write(cert.getEncoded());
          X509Certificate read = (X509Certificate)factory.generateCertificate(
              new ByteArrayInputStream(cert.getEncoded()));
          ASN_1.check("read " + read.getSubjectX500Principal(), read.equals(cert));
        }
      }
      // generateCertificates returns the certificates in stream order, and List.equals compares
      // element by element, so both order and content must match.
      ASN_1.check("read " + certs.size() + " certificates from one stream",
                  new ArrayList<>(factory.generateCertificates(new ByteArrayInputStream(all.toByteArray())))
                  .equals(certs));

      // a chain of two: a user certificate and the RSA certificate that issued it
      X509Certificate issuer = IaikKeyStore.getCertificateChain(RSA, SZ_1024)[0];
      PrivateKey issuerKey = IaikKeyStore.getPrivateKey(RSA, SZ_1024);
      // The subject key is the DSA 512 key, while the signature comes from the RSA 1024 issuer
      // key.
      X509Certificate user = X509.createCertificate("CertFactory Demo", BigInteger.valueOf(101),
          IaikKeyStore.getCertificateChain(DSA, SZ_512)[0].getPublicKey(), issuer, issuerKey);
      // The list runs from the target certificate to its issuer.
      CertPath path = factory.generateCertPath(Arrays.asList(user, issuer));
      CertPath read = factory.generateCertPath(new ByteArrayInputStream(path.getEncoded("PkiPath")),
                                               "PkiPath");
      ASN_1.check("read a chain of " + read.getCertificates().size(), read.equals(path));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
