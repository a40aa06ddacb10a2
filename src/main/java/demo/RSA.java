package demo;

import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * This demo encrypts some data with the RSA public key from the key store
 * and decrypts them with the matching private key.
 */
public class RSA implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    byte[] data = "Some data to be encrypted with RSA.".getBytes(StandardCharsets.US_ASCII);
    byte[] decrypted;
    try {
      Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", "IAIK");
      rsa.init(Cipher.ENCRYPT_MODE, IaikKeyStore.getCertificateChain(RSA, SZ_1024)[0].getPublicKey());
      byte[] encrypted = rsa.doFinal(data);
      rsa.init(Cipher.DECRYPT_MODE, IaikKeyStore.getPrivateKey(RSA, SZ_1024));
      decrypted = rsa.doFinal(encrypted);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
    boolean ok = Arrays.equals(data, decrypted);
    System.out.println("RSA encryption and decryption: " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException("RSA failed");
    }
  }
}
