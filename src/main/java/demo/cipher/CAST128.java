package demo.cipher;

/**
 * This demo encrypts and decrypts some data with CAST-128 (CAST5) in CBC mode.
 */
public class CAST128 {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("CAST5/CBC/PKCS5Padding", 16);
  }
}
