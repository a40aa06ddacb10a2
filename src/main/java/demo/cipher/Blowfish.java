package demo.cipher;

/**
 * This demo encrypts and decrypts some data with Blowfish in CBC mode.
 */
public class Blowfish {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("Blowfish/CBC/PKCS5Padding", 16);
  }
}
