package demo.cipher;

/**
 * This demo encrypts and decrypts some data with DES in CBC mode.
 */
public class DES {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("DES/CBC/PKCS5Padding", 8);
  }
}
