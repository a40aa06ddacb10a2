package demo.pkcs;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;
import demo.x509.X509;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSSignedGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.Store;

/**
 * This demo makes PKCS#7 SignedData with one signer, the key store's RSA key,
 * and verifies it.
 */
public class SignedDataDemo implements KeyStoreConstants {

  /** The content that the PKCS#7 demos sign. */
  static final byte[] CONTENT = "This is the content of the PKCS#7 demos.".getBytes(StandardCharsets.UTF_8);

  /** Gives the message digests of the "IAIK" provider. */
  static DigestCalculatorProvider digests() throws Exception {
    return new JcaDigestCalculatorProviderBuilder().setProvider("IAIK").build();
  }

  /**
   * Sets up a generator with the key store's RSA key as signer and its
   * certificate chain.
   */
  static void addSigner(CMSSignedGenerator generator) throws Exception {
    X509Certificate[] chain = IaikKeyStore.getCertificateChain(RSA, SZ_1024);
    generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(digests())
        .build(X509.signer(IaikKeyStore.getPrivateKey(RSA, SZ_1024)), chain[0]));
    generator.addCertificates(new JcaCertStore(Arrays.asList(chain)));
  }

  /**
   * Checks the content and verifies each signer with the certificate that the
   * signed data holds for it.
   */
  static void verify(byte[] content, SignerInformationStore signers, Store<X509CertificateHolder> certs)
      throws Exception {
    ASN_1.check("signed content", Arrays.equals(content, CONTENT));
    ASN_1.check("one signer", signers.size() == 1);
    for (SignerInformation signer : signers.getSigners()) {
      X509CertificateHolder cert = (X509CertificateHolder)certs.getMatches(signer.getSID()).iterator().next();
      ASN_1.check("signature of " + cert.getSubject(),
                  signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider("IAIK").build(cert)));
    }
  }

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
      addSigner(generator);
      byte[] encoded = generator.generate(new CMSProcessableByteArray(CONTENT), true).getEncoded();
      System.out.println("SignedData: " + encoded.length + " bytes");

      CMSSignedData signedData = new CMSSignedData(encoded);
      verify((byte[])signedData.getSignedContent().getContent(), signedData.getSignerInfos(),
             signedData.getCertificates());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
