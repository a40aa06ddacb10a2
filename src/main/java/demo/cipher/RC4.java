package demo.cipher;

/**
 * This demo encrypts and decrypts some data with the stream cipher RC4.
 */
public class RC4 {

  /**
   * Starts the demo.
   */
  public void start() {
    CipherAll.test("RC4", 16);
  }
}
