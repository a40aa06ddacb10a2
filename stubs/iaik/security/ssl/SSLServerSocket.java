// Stand-in for the library API iaik.security.ssl.SSLServerSocket: a server socket whose
// accepted connections are server-mode SSLSockets.
package iaik.security.ssl;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A server socket that gives {@link SSLSocket}s in server mode.
 */
public class SSLServerSocket extends ServerSocket {

  private SSLServerContext context;

  /**
   * Listens on the given port (0 for any free one).
   *
   * @param port the port
   * @param context the server settings of the connections
   * @exception IOException if the port cannot be bound
   */
  public SSLServerSocket(int port, SSLServerContext context) throws IOException {
    super(port);
    this.context = context;
  }

  /**
   * Sets the server settings of the connections accepted from now on.
   *
   * @param context the settings
   */
  public void setContext(SSLServerContext context) {
    this.context = context;
  }

  /**
   * Waits for a connection and returns it as an {@link SSLSocket} in server mode; its
   * handshake comes with its first read or write, or with startHandshake().
   */
  public Socket accept() throws IOException {
    Socket s = super.accept();
    return new SSLSocket(s, context, false, s.getInetAddress().getHostAddress());
  }
}
