package demo.cipher;

/**
 * This demo encrypts and decrypts some data with RC5 in CBC mode.
 */
public class RC5 {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("RC5/CBC/PKCS5Padding", 16);
  }
}
