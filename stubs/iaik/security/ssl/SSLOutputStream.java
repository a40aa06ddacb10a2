// Stand-in for the library API iaik.security.ssl.SSLOutputStream: the output stream of an
// SSLSocket, sending each write at once or holding the data until flush.
package iaik.security.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The output stream of an {@link SSLSocket}.
 */
public class SSLOutputStream extends OutputStream {

  private final SSLSocket socket;
  private final ByteArrayOutputStream held = new ByteArrayOutputStream();
  private boolean autoFlush = true;

  SSLOutputStream(SSLSocket socket) {
    this.socket = socket;
  }

  /**
   * Sets whether each write is sent at once (the default) or held until {@link #flush}.
   *
   * @param autoFlush true to send at once
   */
  public void setAutoFlush(boolean autoFlush) {
    this.autoFlush = autoFlush;
  }

  public void write(int b) throws IOException {
    write(new byte[] { (byte) b }, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    if (autoFlush) {
      socket.output().write(b, off, len);
    } else {
      held.write(b, off, len);
    }
  }

  /**
   * Sends the data held.
   */
  public void flush() throws IOException {
    OutputStream out = socket.output();
    held.writeTo(out);
    held.reset();
    out.flush();
  }

  /**
   * Sends the data held and closes the socket.
   */
  public void close() throws IOException {
    if (held.size() > 0) {
      flush();
    }
    socket.close();
  }
}
