package demo.x509;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.cert.X509Extension;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * This demo makes a certificate with <code>iaik.x509.X509Certificate</code>,
 * signed with the key store's RSA key, encodes it, parses it back and verifies
 * its signature.
 */
public class X509 implements KeyStoreConstants {

  /** One day in milliseconds. */
  static final long DAY = 24 * 60 * 60 * 1000L;

  /**
   * Gives a SHA-256 with RSA signer of the "IAIK" provider for Bouncy Castle's
   * certificate, CRL, PKCS#10 and PKCS#7 builders.
   */
  public static ContentSigner signer(PrivateKey key) throws Exception {
    return new JcaContentSignerBuilder("SHA256withRSA").setProvider("IAIK").build(key);
  }

  /**
   * Reads a certificate from its encoding through the "IAIK" provider.
   */
  public static X509Certificate parse(byte[] encoded) throws Exception {
    CertificateFactory factory = CertificateFactory.getInstance("X.509", "IAIK");
    return (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(encoded));
  }

  /**
   * Gives the value of an extension of a certificate or CRL, decoded.
   */
  static ASN1Primitive extensionValue(X509Extension holder, ASN1ObjectIdentifier oid) throws Exception {
    return JcaX509ExtensionUtils.parseExtensionValue(holder.getExtensionValue(oid.getId()));
  }

  /**
   * Makes a certificate valid for a year, issued by <code>issuer</code> and
   * signed with its RSA key.
   *
   * @param commonName the common name of the subject
   * @param serial the serial number
   * @param key the subject's public key
   * @param issuer the issuer's certificate
   * @param issuerKey the issuer's private RSA key
   */
  public static X509Certificate createCertificate(String commonName, BigInteger serial, PublicKey key,
      X509Certificate issuer, PrivateKey issuerKey) throws Exception {
    Name subject = new Name();
    subject.addRDN(ObjectID.organization, "Demo Certificates");
    subject.addRDN(ObjectID.commonName, commonName);
    iaik.x509.X509Certificate cert = new iaik.x509.X509Certificate();
    cert.setSerialNumber(serial);
    cert.setSubjectDN(subject);
    cert.setIssuerDN(new Name(issuer.getSubjectX500Principal().getEncoded()));
    cert.setPublicKey(key);
    long now = System.currentTimeMillis();
    cert.setValidNotBefore(new Date(now - DAY));
    cert.setValidNotAfter(new Date(now + 365 * DAY));
    cert.sign(AlgorithmID.md5WithRSAEncryption, issuerKey);
    return cert;
  }

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      X509Certificate issuer = IaikKeyStore.getCertificateChain(RSA, SZ_1024)[0];
      PublicKey key = IaikKeyStore.getCertificateChain(DSA, SZ_1024)[0].getPublicKey();
      X509Certificate cert = createCertificate("X509 Demo", BigInteger.valueOf(100), key, issuer,
                                               IaikKeyStore.getPrivateKey(RSA, SZ_1024));
      X509Certificate parsed = parse(cert.getEncoded());
      System.out.println("subject: " + parsed.getSubjectX500Principal());
      System.out.println("issuer: " + parsed.getIssuerX500Principal());
      ASN_1.check("certificate parsed from its encoding", parsed.equals(cert)
                  && parsed.getSubjectX500Principal().getName().startsWith("CN=X509 Demo"));
      // verify() throws a SignatureException if the signature does not match
      parsed.verify(issuer.getPublicKey());
      System.out.println("certificate signature verified: OK!");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
