package demo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Creates the SSL demo keystore for the tests that need it.
 */
public class SslKeyStoreFixture {

  /**
   * Runs {@link SetupKeyStore} with empty answers (working directory, default host name) unless
   * <code>ssl3.keystore</code> is already in the working directory.
   */
  public static synchronized void ensure() {
    if (new File("ssl3.keystore").exists()) {
      return;
    }
    InputStream in = System.in;
    System.setIn(new ByteArrayInputStream("\n\n".getBytes()));
    try {
      SetupKeyStore.main(new String[0]);
    } finally {
      System.setIn(in);
    }
    if (!new File("ssl3.keystore").exists()) {
      throw new IllegalStateException("SetupKeyStore wrote no ssl3.keystore");
    }
  }
}
