/*
 * Builds a CA certificate whose subject key is the key store's DSA 1024 key and which is issued
 * and signed with the RSA 1024 key. It carries basic constraints, key usage and both key
 * identifiers. The encoding is then parsed through the IAIK provider, and each extension is
 * checked against the value that was put in.
 */
package demo.x509;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;

/**
 * This demo makes a CA certificate with extensions (basic constraints, key
 * usage, subject and authority key identifier) and reads them back from its
 * encoding.
 */
public class CertificateExtensions implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      X509Certificate issuer = IaikKeyStore.getCertificateChain(RSA, SZ_1024)[0];
      PublicKey key = IaikKeyStore.getCertificateChain(DSA, SZ_1024)[0].getPublicKey();
      JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
      byte[] keyId = utils.createSubjectKeyIdentifier(key).getKeyIdentifier();
      // The authority key identifier is derived from the issuer's public key in the same way, so
      // it equals the identifier computed for the issuer itself.
      byte[] issuerKeyId = utils.createSubjectKeyIdentifier(issuer.getPublicKey()).getKeyIdentifier();
      long now = System.currentTimeMillis();
      // Because the builder takes the issuer certificate, the issuer name comes from that
      // certificate's subject; validity runs from now to 365 days later.
      JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(102),
          new Date(now), new Date(now + 365 * X509.DAY), new X500Principal("CN=Extensions Demo CA"), key);
      // Critical; BasicConstraints(0) marks a CA below which no further intermediate CA
      // certificate may follow.
      builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(0));
      builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
      builder.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(keyId));
      builder.addExtension(Extension.authorityKeyIdentifier, false, new AuthorityKeyIdentifier(issuerKeyId));
      byte[] encoded = builder.build(X509.signer(IaikKeyStore.getPrivateKey(RSA, SZ_1024))).getEncoded();

      X509Certificate cert = X509.parse(encoded);
      // getBasicConstraints returns the path length for a CA and -1 for a non-CA, so 0 confirms
      // both the CA flag and the length.
      ASN_1.check("basic constraints: CA, path length 0", cert.getBasicConstraints() == 0);
      boolean[] usage = cert.getKeyUsage();
      // The array follows the RFC 5280 bit order: 0 digitalSignature, 5 keyCertSign, 6 cRLSign.
      ASN_1.check("key usage: keyCertSign, cRLSign", usage[5] && usage[6] && !usage[0]);
      // extensionValue unwraps the DER OCTET STRING that getExtensionValue returns, before
      // getInstance decodes it.
      SubjectKeyIdentifier ski = SubjectKeyIdentifier.getInstance(
          X509.extensionValue(cert, Extension.subjectKeyIdentifier));
      ASN_1.check("subject key identifier", Arrays.equals(ski.getKeyIdentifier(), keyId));
      AuthorityKeyIdentifier aki = AuthorityKeyIdentifier.getInstance(
          X509.extensionValue(cert, Extension.authorityKeyIdentifier));
      ASN_1.check("authority key identifier", Arrays.equals(aki.getKeyIdentifier(), issuerKeyId));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
