// Stand-in for the library API iaik.security.ssl.SSLSocket: a socket that speaks plain TCP
// until its handshake, then SSL/TLS over the same connection, through a JSSE socket layered
// over the plain one.
package iaik.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * An SSL socket. With auto handshake on (the default) the first read or write runs the
 * handshake; with it off the streams carry plain bytes until {@link #startHandshake}. The
 * streams are the same objects before and after the handshake.
 */
public class SSLSocket extends Socket {

  private final Socket plain;
  private final SSLContext context;
  private final boolean clientMode;
  private final String host;
  private volatile javax.net.ssl.SSLSocket ssl;
  private volatile boolean autoHandshake = true;
  private PrintStream debug;
  private final InputStream in = new In();
  private final SSLOutputStream out = new SSLOutputStream(this);

  /**
   * Connects to the given server; the handshake comes later.
   *
   * @param host the server host
   * @param port the server port
   * @param context the client settings
   * @exception IOException if the connection fails
   */
  public SSLSocket(String host, int port, SSLClientContext context) throws IOException {
    this(new Socket(host, port), context, true, host);
  }

  /**
   * Connects to the given server; the handshake comes later.
   *
   * @param address the server address
   * @param port the server port
   * @param context the client settings
   * @exception IOException if the connection fails
   */
  public SSLSocket(InetAddress address, int port, SSLClientContext context)
      throws IOException {
    this(new Socket(address, port), context, true, address.getHostAddress());
  }

  /** Wraps a connected plain socket. */
  SSLSocket(Socket plain, SSLContext context, boolean clientMode, String host) {
    this.plain = plain;
    this.context = context;
    this.clientMode = clientMode;
    this.host = host;
    this.debug = context.debug;
  }

  /**
   * Sets whether the first read or write starts the handshake (the default) or the streams
   * carry plain bytes until {@link #startHandshake} is called.
   *
   * @param auto true for the handshake on first use
   */
  public void setAutoHandshake(boolean auto) {
    autoHandshake = auto;
  }

  /**
   * Sets the stream where the handshake steps and outcome are printed (null for none).
   *
   * @param out the debug stream
   */
  public void setDebugStream(PrintStream out) {
    debug = out;
  }

  /**
   * Runs the SSL handshake over the connection; from then on the streams carry SSL. On a
   * connection already in SSL it starts a new handshake.
   *
   * @exception IOException if the handshake fails
   */
  public synchronized void startHandshake() throws IOException {
    if (ssl != null) {
      ssl.startHandshake();
      return;
    }
    javax.net.ssl.SSLContext c = context.jsse();
    javax.net.ssl.SSLSocket s =
      (javax.net.ssl.SSLSocket) c.getSocketFactory().createSocket(plain, host, plain.getPort(), true);
    s.setUseClientMode(clientMode);
    s.setSSLParameters(context.parameters(c, clientMode));
    PrintStream old = SSLContext.HANDSHAKE_DEBUG.get();
    SSLContext.HANDSHAKE_DEBUG.set(debug);
    try {
      SSLContext.debug("Starting handshake as " + (clientMode ? "client" : "server") + " with "
        + plain.getInetAddress().getHostAddress() + ":" + plain.getPort() + "...");
      s.startHandshake();
      SSLSession session = s.getSession();
      SSLContext.debug("Handshake completed: " + session.getProtocol() + ", "
        + session.getCipherSuite());
    } catch (IOException e) {
      SSLContext.debug("Handshake failed: " + e);
      throw e;
    } finally {
      SSLContext.HANDSHAKE_DEBUG.set(old);
    }
    ssl = s;
  }

  /**
   * Returns the protocol version in use, e.g. 0x0303 for TLS 1.2 (0 before the handshake).
   */
  public int getActiveProtocolVersion() {
    if (ssl == null) {
      return 0;
    }
    switch (ssl.getSession().getProtocol()) {
      case "SSLv3": return 0x0300;
      case "TLSv1": return 0x0301;
      case "TLSv1.1": return 0x0302;
      case "TLSv1.2": return 0x0303;
      case "TLSv1.3": return 0x0304;
      default: return 0;
    }
  }

  /**
   * Returns the cipher suite in use (null before the handshake).
   */
  public CipherSuite getActiveCipherSuite() {
    return ssl == null ? null : new CipherSuite(ssl.getSession().getCipherSuite());
  }

  /**
   * Returns the name of the compression method in use; JSSE compresses nothing ("NULL").
   */
  public String getActiveCompressionMethod() {
    return ssl == null ? null : "NULL";
  }

  /**
   * Returns the peer's certificate chain, or null when the peer sent none (or before the
   * handshake).
   */
  public X509Certificate[] getPeerCertificateChain() {
    if (ssl == null) {
      return null;
    }
    try {
      Certificate[] certs = ssl.getSession().getPeerCertificates();
      X509Certificate[] chain = new X509Certificate[certs.length];
      System.arraycopy(certs, 0, chain, 0, certs.length);
      return chain;
    } catch (SSLPeerUnverifiedException e) {
      return null;
    }
  }

  /**
   * Returns the input stream: plain bytes before the handshake, SSL data after it.
   */
  public InputStream getInputStream() {
    return in;
  }

  /**
   * Returns the output stream, an {@link SSLOutputStream}: plain bytes before the handshake,
   * SSL data after it.
   */
  public OutputStream getOutputStream() {
    return out;
  }

  /** The stream to read from now, after the handshake if that is due. */
  private InputStream input() throws IOException {
    handshakeIfDue();
    return ssl != null ? ssl.getInputStream() : plain.getInputStream();
  }

  /** The stream to write to now, after the handshake if that is due. */
  OutputStream output() throws IOException {
    handshakeIfDue();
    return ssl != null ? ssl.getOutputStream() : plain.getOutputStream();
  }

  private void handshakeIfDue() throws IOException {
    if (ssl == null && autoHandshake) {
      synchronized (this) {
        if (ssl == null) {
          startHandshake();
        }
      }
    }
  }

  /**
   * Closes the connection, after sending SSL's closure alert if in SSL.
   */
  public void close() throws IOException {
    try {
      if (ssl != null) {
        ssl.close();
      }
    } finally {
      plain.close();
    }
  }

  // The plain socket's settings and addresses.

  public InetAddress getInetAddress() {
    return plain.getInetAddress();
  }

  public int getPort() {
    return plain.getPort();
  }

  public int getLocalPort() {
    return plain.getLocalPort();
  }

  public void setSoTimeout(int timeout) throws SocketException {
    plain.setSoTimeout(timeout);
  }

  public int getSoTimeout() throws SocketException {
    return plain.getSoTimeout();
  }

  public void setTcpNoDelay(boolean on) throws SocketException {
    plain.setTcpNoDelay(on);
  }

  public void setKeepAlive(boolean on) throws SocketException {
    plain.setKeepAlive(on);
  }

  public String toString() {
    return "SSLSocket[" + plain + "]";
  }

  /** Reads from the stream due now. */
  private final class In extends InputStream {

    public int read() throws IOException {
      return input().read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
      return input().read(b, off, len);
    }

    public void close() throws IOException {
      SSLSocket.this.close();
    }
  }
}
