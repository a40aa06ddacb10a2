/*
 * Creates two certificates through X509.createCertificate, passing the key store's RSA 1024-bit
 * certificate and key as issuer arguments, and builds a CRL signed with that key that lists one of
 * them. It then parses the CRL with the IAIK provider, verifies its signature, and reads back the
 * CRL number, the status of both certificates and the entry's reason.
 */
package demo.x509;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;

/**
 * This demo makes a signed CRL with a revoked entry and extensions (CRL number,
 * reason code), parses and verifies it, and tells a revoked and a good
 * certificate apart.
 */
public class CRLExtensions implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      X509Certificate issuer = IaikKeyStore.getCertificateChain(RSA, SZ_1024)[0];
      PrivateKey issuerKey = IaikKeyStore.getPrivateKey(RSA, SZ_1024);
      PublicKey key = IaikKeyStore.getCertificateChain(RSA, SZ_512)[0].getPublicKey();
      // Both certificates share the 512-bit public key; the CRL tells them apart only by serial,
      // listing 201 and leaving out 202.
      X509Certificate revoked = X509.createCertificate("Revoked", BigInteger.valueOf(201), key, issuer,
                                                       issuerKey);
      X509Certificate good = X509.createCertificate("Good", BigInteger.valueOf(202), key, issuer, issuerKey);

      Date now = new Date();
      JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(issuer, now);
      builder.setNextUpdate(new Date(now.getTime() + 7 * X509.DAY));
      // The entry is keyed by serial 201 alone and carries a keyCompromise reason code.
      builder.addCRLEntry(revoked.getSerialNumber(), now, CRLReason.keyCompromise);
      builder.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(7)));
      byte[] encoded = builder.build(X509.signer(issuerKey)).getEncoded();

      CertificateFactory factory = CertificateFactory.getInstance("X.509", "IAIK");
      X509CRL crl = (X509CRL)factory.generateCRL(new ByteArrayInputStream(encoded));
      // verify() throws a SignatureException if the signature does not match
      crl.verify(issuer.getPublicKey());
      System.out.println("CRL signature verified: OK!");
      // The CRL number extension holds an ASN.1 INTEGER, so it parses as ASN1Integer, and the
      // check expects the 7 set above.
      BigInteger number = ASN1Integer.getInstance(X509.extensionValue(crl, Extension.cRLNumber)).getValue();
      ASN_1.check("CRL number " + number, number.intValue() == 7);
      ASN_1.check("revoked certificate is revoked", crl.isRevoked(revoked));
      ASN_1.check("good certificate is not revoked", !crl.isRevoked(good));
      // Reading uses the JDK's CRLReason enum, written with its full name because the Bouncy
      // Castle CRLReason used for building is imported under the same simple name.
      ASN_1.check("reason code: key compromise", crl.getRevokedCertificate(revoked).getRevocationReason()
                  == java.security.cert.CRLReason.KEY_COMPROMISE);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
