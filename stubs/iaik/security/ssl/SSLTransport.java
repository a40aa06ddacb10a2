// Stand-in for the library API iaik.security.ssl.SSLTransport: SSL/TLS over any pair of
// streams, run by a JSSE SSLEngine.
package iaik.security.ssl;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;
import javax.net.ssl.SSLException;

/**
 * SSL over the streams of an {@link SSLTransportSpi}. The handshake runs with the first read
 * or write.
 */
public class SSLTransport {

  private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);

  private final SSLTransportSpi spi;
  private PrintStream debug;
  private SSLEngine engine;
  private InputStream rawIn;
  private OutputStream rawOut;
  private ByteBuffer netIn;
  private ByteBuffer appIn;
  private ByteBuffer netOut;
  private boolean closed;

  private final InputStream in = new InputStream() {
    public int read() throws IOException {
      byte[] b = new byte[1];
      return read(b, 0, 1) == -1 ? -1 : b[0] & 0xFF;
    }

    public int read(byte[] b, int off, int len) throws IOException {
      return SSLTransport.this.read(b, off, len);
    }

    public void close() throws IOException {
      SSLTransport.this.close();
    }
  };

  private final OutputStream out = new OutputStream() {
    public void write(int b) throws IOException {
      write(new byte[] { (byte) b }, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
      SSLTransport.this.write(b, off, len);
    }

    public void close() throws IOException {
      SSLTransport.this.close();
    }
  };

  /**
   * Creates SSL over the given connection.
   *
   * @param spi the connection and its settings
   */
  public SSLTransport(SSLTransportSpi spi) {
    this.spi = spi;
    this.debug = spi.context.debug;
  }

  /**
   * Returns the SSL settings.
   */
  public SSLContext getContext() {
    return spi.context;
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
   * Returns the stream of the data the peer sends.
   */
  public InputStream getInputStream() {
    return in;
  }

  /**
   * Returns the stream of the data sent to the peer; each write is sent at once.
   */
  public OutputStream getOutputStream() {
    return out;
  }

  /**
   * Sends SSL's closure alert (as far as the connection still takes it) and closes the
   * connection.
   *
   * @exception IOException if closing fails
   */
  public synchronized void close() throws IOException {
    if (closed) {
      return;
    }
    closed = true;
    if (engine != null) {
      engine.closeOutbound();
      try {
        while (!engine.isOutboundDone()) {
          wrap(EMPTY);
        }
      } catch (IOException e) {
        // the peer is gone already
      }
    }
    spi.engineClose();
  }

  private synchronized int read(byte[] b, int off, int len) throws IOException {
    open();
    while (!appIn.hasRemaining()) {
      SSLEngineResult r = unwrap();
      if (r.getStatus() == Status.CLOSED) {
        return -1;
      }
      if (r.getStatus() == Status.BUFFER_UNDERFLOW && !fill()) {
        return -1;
      }
      if (engine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
        wrap(EMPTY);
      }
    }
    int n = Math.min(len, appIn.remaining());
    appIn.get(b, off, n);
    return n;
  }

  private synchronized void write(byte[] b, int off, int len) throws IOException {
    open();
    ByteBuffer src = ByteBuffer.wrap(b, off, len);
    while (src.hasRemaining()) {
      if (wrap(src).getStatus() == Status.CLOSED) {
        throw new SSLException("SSL connection closed");
      }
    }
  }

  /** Gets the streams and runs the handshake, the first time. */
  private void open() throws IOException {
    if (engine != null) {
      return;
    }
    if (closed) {
      throw new IOException("SSL transport closed");
    }
    rawIn = spi.engineGetInputStream();
    rawOut = spi.engineGetOutputStream();
    javax.net.ssl.SSLContext c = spi.context.jsse();
    engine = c.createSSLEngine();
    engine.setUseClientMode(spi.clientMode);
    engine.setSSLParameters(spi.context.parameters(c, spi.clientMode));
    int packet = engine.getSession().getPacketBufferSize();
    netIn = ByteBuffer.allocate(packet).flip();
    netOut = ByteBuffer.allocate(packet);
    appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize()).flip();
    PrintStream old = SSLContext.HANDSHAKE_DEBUG.get();
    SSLContext.HANDSHAKE_DEBUG.set(debug);
    try {
      SSLContext.debug("Starting handshake as " + (spi.clientMode ? "client" : "server") + "...");
      engine.beginHandshake();
      HandshakeStatus hs = engine.getHandshakeStatus();
      while (hs != HandshakeStatus.NOT_HANDSHAKING && hs != HandshakeStatus.FINISHED) {
        if (hs == HandshakeStatus.NEED_WRAP) {
          wrap(EMPTY);
        } else if (hs == HandshakeStatus.NEED_TASK) {
          runTasks();
        } else {
          SSLEngineResult r = unwrap();
          if (r.getStatus() == Status.CLOSED) {
            throw new SSLException("Peer closed the connection during the handshake");
          }
          if (r.getStatus() == Status.BUFFER_UNDERFLOW && !fill()) {
            throw new EOFException("Peer closed the connection during the handshake");
          }
        }
        hs = engine.getHandshakeStatus();
      }
      SSLContext.debug("Handshake completed: " + engine.getSession().getProtocol() + ", "
        + engine.getSession().getCipherSuite());
    } catch (IOException e) {
      SSLContext.debug("Handshake failed: " + e);
      throw e;
    } finally {
      SSLContext.HANDSHAKE_DEBUG.set(old);
    }
  }

  private void runTasks() {
    Runnable task;
    while ((task = engine.getDelegatedTask()) != null) {
      task.run();
    }
  }

  /** Reads more network bytes; false at the end of the stream. */
  private boolean fill() throws IOException {
    netIn.compact();
    int n = rawIn.read(netIn.array(), netIn.position(), netIn.remaining());
    if (n > 0) {
      netIn.position(netIn.position() + n);
    }
    netIn.flip();
    return n >= 0;
  }

  private SSLEngineResult unwrap() throws IOException {
    appIn.compact();
    SSLEngineResult r;
    try {
      r = engine.unwrap(netIn, appIn);
    } finally {
      appIn.flip();
    }
    runTasks();
    return r;
  }

  private SSLEngineResult wrap(ByteBuffer src) throws IOException {
    netOut.clear();
    SSLEngineResult r = engine.wrap(src, netOut);
    runTasks();
    rawOut.write(netOut.array(), 0, netOut.position());
    rawOut.flush();
    return r;
  }
}
