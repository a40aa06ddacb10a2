/*
 * Encrypts the key store's RSA 1024-bit private key with a password-based triple DES cipher into
 * an EncryptedPrivateKeyInfo. It then decodes that encoding, decrypts it with the same password
 * key, rebuilds the RSA key and checks that it matches the original encoding.
 */
package demo.pkcs;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * This demo wraps a private key from the key store as an encrypted PKCS#8
 * structure with a password and unwraps it again.
 */
public class PKCS8 implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      String algorithm = "PBEWithSHAAnd3-KeyTripleDES-CBC";
      PrivateKey key = IaikKeyStore.getPrivateKey(RSA, SZ_1024);
      SecretKey pbeKey = SecretKeyFactory.getInstance(algorithm, "IAIK")
          .generateSecret(new PBEKeySpec("password".toCharArray()));
      byte[] salt = new byte[8];
      new SecureRandom().nextBytes(salt);
      // The random 8-byte salt and the 2000 iterations go into AlgorithmParameters so that
      // EncryptedPrivateKeyInfo records them; decryption reads them back from the encoding, and
      // the random salt makes the bytes differ on each run.
      AlgorithmParameters params = AlgorithmParameters.getInstance(algorithm, "IAIK");
      params.init(new PBEParameterSpec(salt, 2000));
      Cipher cipher = Cipher.getInstance(algorithm, "IAIK");
      cipher.init(Cipher.ENCRYPT_MODE, pbeKey, params);
      byte[] encoded = new EncryptedPrivateKeyInfo(params, cipher.doFinal(key.getEncoded())).getEncoded();
      System.out.println("encrypted PKCS#8: " + encoded.length + " bytes");

      EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(encoded);
      // getKeySpec decrypts with the recorded parameters and yields the PKCS#8 key spec that the
      // RSA key factory turns back into a key.
      PrivateKey unwrapped = KeyFactory.getInstance("RSA", "IAIK")
          .generatePrivate(info.getKeySpec(pbeKey, "IAIK"));
      ASN_1.check("private key unwrapped with " + info.getAlgName(),
                  Arrays.equals(unwrapped.getEncoded(), key.getEncoded()));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
