// Stand-in for the library API iaik.security.ssl.SSLTransportSpi: the pair of streams (and
// their closing) that an SSLTransport runs SSL over.
package iaik.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connection under an {@link SSLTransport}: subclasses give its streams.
 */
public abstract class SSLTransportSpi {

  final SSLContext context;
  final boolean clientMode;

  /**
   * Creates the connection's settings.
   *
   * @param context the SSL settings
   * @param useClientMode true for the client side, false for the server side
   */
  protected SSLTransportSpi(SSLContext context, boolean useClientMode) {
    this.context = context;
    this.clientMode = useClientMode;
  }

  /**
   * Returns the stream of the bytes that the peer sends.
   *
   * @exception IOException if it cannot be had
   */
  protected abstract InputStream engineGetInputStream() throws IOException;

  /**
   * Returns the stream of the bytes sent to the peer.
   *
   * @exception IOException if it cannot be had
   */
  protected abstract OutputStream engineGetOutputStream() throws IOException;

  /**
   * Closes the connection.
   *
   * @exception IOException if closing fails
   */
  protected abstract void engineClose() throws IOException;
}
