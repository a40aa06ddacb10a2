// Stand-in for the library API iaik.x509.X509Certificate: a certificate filled in field by field
// and made by Bouncy Castle when sign() runs; the X509Certificate methods then answer from it.
package iaik.x509;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;
import java.util.Set;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * An X.509 certificate that is set up with the set methods and then signed.
 */
public class X509Certificate extends java.security.cert.X509Certificate {

  // Bouncy Castle both signs and parses: the JDK cannot parse certificates with X9.42 DH keys
  private static final BouncyCastleProvider BC = new BouncyCastleProvider();

  private BigInteger serialNumber;
  private Name subject;
  private Name issuer;
  private PublicKey publicKey;
  private Date notBefore;
  private Date notAfter;
  /** The signed certificate, once sign() has run. */
  private java.security.cert.X509Certificate cert;

  /**
   * Creates an empty certificate.
   */
  public X509Certificate() {
  }

  /**
   * Sets the serial number.
   */
  public void setSerialNumber(BigInteger serialNumber) {
    this.serialNumber = serialNumber;
  }

  /**
   * Sets the subject name; a {@link Name}.
   */
  public void setSubjectDN(Principal subject) {
    this.subject = (Name) subject;
  }

  /**
   * Sets the issuer name; a {@link Name}.
   */
  public void setIssuerDN(Principal issuer) {
    this.issuer = (Name) issuer;
  }

  /**
   * Sets the subject's public key.
   */
  public void setPublicKey(PublicKey publicKey) {
    this.publicKey = publicKey;
  }

  /**
   * Sets the start of the validity period.
   */
  public void setValidNotBefore(Date notBefore) {
    this.notBefore = notBefore;
  }

  /**
   * Sets the end of the validity period.
   */
  public void setValidNotAfter(Date notAfter) {
    this.notAfter = notAfter;
  }

  /**
   * Signs the certificate with the issuer's private key.
   *
   * @param algorithm the signature algorithm
   * @param issuerKey the issuer's private key
   */
  public void sign(AlgorithmID algorithm, PrivateKey issuerKey)
      throws CertificateException, InvalidKeyException {
    try {
      JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
          X500Name.getInstance(issuer.getEncoded()), serialNumber, notBefore, notAfter,
          X500Name.getInstance(subject.getEncoded()), publicKey);
      cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(builder.build(
          new JcaContentSignerBuilder(algorithm.getImplementationName()).setProvider(BC).build(issuerKey)));
    } catch (OperatorCreationException e) {
      throw new InvalidKeyException(e);
    }
  }

  /** Returns the subject {@link Name}. */
  public Principal getSubjectDN() {
    return subject;
  }

  /** Returns the issuer {@link Name}. */
  public Principal getIssuerDN() {
    return issuer;
  }

  public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
    cert.checkValidity();
  }

  public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
    cert.checkValidity(date);
  }

  public int getVersion() {
    return cert.getVersion();
  }

  public BigInteger getSerialNumber() {
    return cert.getSerialNumber();
  }

  public Date getNotBefore() {
    return cert.getNotBefore();
  }

  public Date getNotAfter() {
    return cert.getNotAfter();
  }

  public byte[] getTBSCertificate() throws CertificateEncodingException {
    return cert.getTBSCertificate();
  }

  public byte[] getSignature() {
    return cert.getSignature();
  }

  public String getSigAlgName() {
    return cert.getSigAlgName();
  }

  public String getSigAlgOID() {
    return cert.getSigAlgOID();
  }

  public byte[] getSigAlgParams() {
    return cert.getSigAlgParams();
  }

  public boolean[] getIssuerUniqueID() {
    return cert.getIssuerUniqueID();
  }

  public boolean[] getSubjectUniqueID() {
    return cert.getSubjectUniqueID();
  }

  public boolean[] getKeyUsage() {
    return cert.getKeyUsage();
  }

  public int getBasicConstraints() {
    return cert.getBasicConstraints();
  }

  public byte[] getEncoded() throws CertificateEncodingException {
    return cert.getEncoded();
  }

  public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
      InvalidKeyException, NoSuchProviderException, SignatureException {
    cert.verify(key);
  }

  public void verify(PublicKey key, String sigProvider) throws CertificateException,
      NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
    cert.verify(key, sigProvider);
  }

  public String toString() {
    return cert.toString();
  }

  public PublicKey getPublicKey() {
    return cert.getPublicKey();
  }

  public boolean hasUnsupportedCriticalExtension() {
    return cert.hasUnsupportedCriticalExtension();
  }

  public Set<String> getCriticalExtensionOIDs() {
    return cert.getCriticalExtensionOIDs();
  }

  public Set<String> getNonCriticalExtensionOIDs() {
    return cert.getNonCriticalExtensionOIDs();
  }

  public byte[] getExtensionValue(String oid) {
    return cert.getExtensionValue(oid);
  }
}
