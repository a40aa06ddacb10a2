package demo.cipher;

/**
 * This demo encrypts and decrypts some data with RC2 in CBC mode.
 */
public class RC2 {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("RC2/CBC/PKCS5Padding", 16);
  }
}
