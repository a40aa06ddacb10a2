// Stand-in for the library API iaik.security.ssl.Utils: ASCII readers and writers over
// streams.
package iaik.security.ssl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public class Utils {

  /**
   * Returns a reader of ASCII lines from the stream.
   *
   * @param in the stream
   */
  public static BufferedReader getASCIIReader(InputStream in) {
    return new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
  }

  /**
   * Returns an ASCII writer to the stream that writes out on flush.
   *
   * @param out the stream
   */
  public static PrintWriter getASCIIWriter(OutputStream out) {
    return getASCIIWriter(out, false);
  }

  /**
   * Returns an ASCII writer to the stream.
   *
   * @param out the stream
   * @param autoFlush whether println flushes
   */
  public static PrintWriter getASCIIWriter(OutputStream out, boolean autoFlush) {
    return new PrintWriter(new OutputStreamWriter(out, StandardCharsets.US_ASCII), autoFlush);
  }
}
