// Stand-in for the library API iaik.utils.Util: only the members the project calls, done with
// the JDK.
package iaik.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Base64;

/**
 * Utility methods.
 */
public final class Util {

  private Util() {
  }

  /**
   * Decodes a Base64 string into an int array, four bytes to an int, big-endian.
   *
   * @param base64 the Base64 encoded bytes; their number is a multiple of 4
   * @return the decoded ints
   */
  public static int[] decodeIntArray(String base64) {
    byte[] bytes = Base64.getDecoder().decode(base64);
    int[] ints = new int[bytes.length / 4];
    ByteBuffer.wrap(bytes).asIntBuffer().get(ints);
    return ints;
  }

  /**
   * Asks for the Enter key and waits for it on an interactive console. Without a console
   * (input piped, empty or closed, as in CI) it only takes what is already typed and goes on.
   */
  public static void waitKey() {
    System.out.println("Hit the <RETURN> key.");
    boolean console = System.console() != null;
    try {
      int c;
      while ((console || System.in.available() > 0) && (c = System.in.read()) != -1 && c != '\n') {
        // skip the rest of the line
      }
    } catch (IOException e) {
      // closed input: nothing to wait for
    }
  }
}
