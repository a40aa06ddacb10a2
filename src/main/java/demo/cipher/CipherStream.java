/*
 * Round-trips the shared 1000-byte CipherAll.DATA through DES/CBC/PKCS5Padding with JCE streams: a
 * CipherOutputStream encrypts into a byte buffer, then a CipherInputStream decrypts that buffer
 * with the same key and IV.
 */
package demo.cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * This demo encrypts some data through a CipherOutputStream and decrypts
 * them through a CipherInputStream (DES in CBC mode).
 */
public class CipherStream {

  /**
   * Starts the demo.
   */
  public void start() {
    String transformation = "DES/CBC/PKCS5Padding";
    byte[] decrypted;
    try {
      SecretKeySpec key = new SecretKeySpec(CipherAll.randomBytes(8), "DES");
      byte[] iv = CipherAll.randomBytes(8);

      ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
      // Closing this stream finishes the cipher and writes the final padded block, so the buffer
      // is read only after the try block.
      try (OutputStream out = new CipherOutputStream(encrypted,
             CipherAll.cipher(transformation, Cipher.ENCRYPT_MODE, key, iv))) {
        // write in pieces of 100 bytes
        for (int i = 0; i < CipherAll.DATA.length; i += 100) {
          // Math.min keeps the last write inside the array when the length isn't a multiple of
          // 100; with 1000 bytes, all ten writes are 100 bytes.
          out.write(CipherAll.DATA, i, Math.min(100, CipherAll.DATA.length - i));
        }
      }

      try (InputStream in = new CipherInputStream(new ByteArrayInputStream(encrypted.toByteArray()),
             CipherAll.cipher(transformation, Cipher.DECRYPT_MODE, key, iv))) {
        decrypted = in.readAllBytes();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
    CipherAll.check("CipherOutputStream/CipherInputStream with " + transformation, decrypted);
  }
}
