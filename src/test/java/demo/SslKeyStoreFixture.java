package demo;

import java.io.File;

/**
 * Creates the SSL demo keystore for the tests that need it.
 */
public class SslKeyStoreFixture {

  /**
   * Runs {@link SetupKeyStore} with empty answers (working directory, default host name) unless
   * <code>ssl3.keystore</code> is already in the working directory.
   */
  public static synchronized void ensure() throws Exception {
    if (new File("ssl3.keystore").exists()) {
      return;
    }
    Console.run("\n\n", () -> SetupKeyStore.main(new String[0]));
    if (!new File("ssl3.keystore").exists()) {
      throw new IllegalStateException("SetupKeyStore wrote no ssl3.keystore");
    }
  }
}
