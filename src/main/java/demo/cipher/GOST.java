package demo.cipher;

/**
 * This demo encrypts and decrypts some data with GOST 28147-89 in CBC mode.
 */
public class GOST {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("GOST28147/CBC/PKCS5Padding", 32);
  }
}
