package demo;

import demo.keystore.IaikKeyStore;

import iaik.security.provider.IAIK;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Random;

/**
 * This demo creates three signatures (RSA with MD5, RSA with SHA, DSA)
 * for the same data and verifies them.
 */
public class TestSignature {


  /**
   * Starts the demo.
   */
  public void start() {
    try {
      // In index pair (0, 1), index 0 is used as the RSA key. The chain's first certificate
      // carries the matching public key.
      PublicKey rsaPubKey = IaikKeyStore.getCertificateChain(0, 1)[0].getPublicKey();
      PrivateKey rsaPrivKey = IaikKeyStore.getPrivateKey(0, 1);
      PublicKey dsaPubKey = IaikKeyStore.getCertificateChain(1, 1)[0].getPublicKey();
      PrivateKey dsaPrivKey = IaikKeyStore.getPrivateKey(1, 1);

      // create some random data to sign
      Random random = new Random();
      byte[] someData = new byte[1024];
      random.nextBytes(someData);

      // One RSA key pair serves both the MD5 and the SHA signature.
      Signature sigMd5Rsa = Signature.getInstance("MD5/RSA", "IAIK");
      Signature sigShaRsa = Signature.getInstance("SHA/RSA", "IAIK");
      Signature sigDsa = Signature.getInstance("DSA", "IAIK");

      sigMd5Rsa.initSign(rsaPrivKey);
      sigShaRsa.initSign(rsaPrivKey);
      sigDsa.initSign(dsaPrivKey);

      // use the same data to create all three signatures
      sigMd5Rsa.update(someData);
      sigShaRsa.update(someData);
      sigDsa.update(someData);

      // sign the data
      byte[] md5Rsa = sigMd5Rsa.sign();
      byte[] shaRsa = sigShaRsa.sign();
      byte[] sigDsaBuf = sigDsa.sign();

      // verify signatures
      sigMd5Rsa.initVerify(rsaPubKey);
      sigMd5Rsa.update(someData);
      System.out.println("verify RSA/MD5: " + (sigMd5Rsa.verify(md5Rsa) ? "OK!" : "NOT OK!"));

      sigShaRsa.initVerify(rsaPubKey);
      sigShaRsa.update(someData);
      System.out.println("verify RSA/SHA: " + (sigShaRsa.verify(shaRsa) ? "OK!" : "NOT OK!"));

      sigDsa.initVerify(dsaPubKey);
      sigDsa.update(someData);
      System.out.println("verify DSA: " + (sigDsa.verify(sigDsaBuf) ? "OK!" : "NOT OK!"));

    } catch (Exception e) {
      e.printStackTrace();
      // The trace is printed first; the bare exception only signals failure to the caller.
      throw new RuntimeException();
    }
  }

  public static void main(String[] args) {
     // create & initialize the provider
    IAIK.addAsProvider(true);
    new TestSignature().start();
  }
}
