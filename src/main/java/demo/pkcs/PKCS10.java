/*
 * Builds a certification request for a fixed subject from the key store's RSA 1024-bit public key
 * and signs it with the matching private key. It then parses the encoding back with the IAIK
 * provider and checks the subject, the key and the signature.
 */
package demo.pkcs;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;
import demo.x509.X509;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * This demo makes a PKCS#10 certification request signed with the key store's
 * RSA key, encodes it, parses it back and verifies its signature.
 */
public class PKCS10 implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      PublicKey key = IaikKeyStore.getCertificateChain(RSA, SZ_1024)[0].getPublicKey();
      X500Principal subject = new X500Principal("CN=PKCS10 Demo, O=Demo Certificates");
      byte[] encoded = new JcaPKCS10CertificationRequestBuilder(subject, key)
          .build(X509.signer(IaikKeyStore.getPrivateKey(RSA, SZ_1024))).getEncoded();

      JcaPKCS10CertificationRequest request = new JcaPKCS10CertificationRequest(encoded).setProvider("IAIK");
      System.out.println("request subject: " + request.getSubject());
      // The parsed subject is a Bouncy Castle X500Name, so the expected principal is converted
      // from its DER encoding before it is compared.
      ASN_1.check("request subject and key",
                  request.getSubject().equals(X500Name.getInstance(subject.getEncoded()))
                  && request.getPublicKey().equals(key));
      // The signature is checked with the public key taken from the request itself, which shows
      // that the requester holds the matching private key.
      ASN_1.check("request signature", request.isSignatureValid(
          new JcaContentVerifierProviderBuilder().setProvider("IAIK").build(request.getPublicKey())));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
