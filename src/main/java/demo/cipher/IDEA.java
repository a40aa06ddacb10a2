package demo.cipher;

/**
 * This demo encrypts and decrypts some data with IDEA in CBC mode.
 */
public class IDEA {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("IDEA/CBC/PKCS5Padding", 16);
  }
}
