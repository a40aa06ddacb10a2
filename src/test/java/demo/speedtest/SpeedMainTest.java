package demo.speedtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import demo.Console;
import demo.DemoUtil;
import demo.SslKeyStoreFixture;

import iaik.security.ssl.SSLServerContext;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** SpeedServer and SpeedClient as SpeedMain joins them, on a free loopback port. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SpeedMainTest {

  private static int port;

  @BeforeAll
  static void startServer() throws Exception {
    SslKeyStoreFixture.ensure();
    DemoUtil.initDemos();
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    SSLServerContext ctx = new SSLServerContext();
    DemoUtil.setServerCertificates(ctx);
    Thread t = new Thread(new SpeedServer(port, ctx));
    t.setDaemon(true);
    t.start();
  }

  /** Two plain sends, the handshake to SSL_RSA_WITH_RC4_128_MD5, two sends over SSL, quit. */
  @Test
  void sendsPlainThenOverSsl() throws Exception {
    String out = Console.run("", () -> new SpeedClient(InetAddress.getByName("127.0.0.1"), port).runTests());
    String[] parts = out.split("Starting handshake\\.\\.\\.", -1);
    assertEquals(2, parts.length, out);
    assertEquals(3, parts[0].split("Sent 655360 bytes in ", -1).length, out);
    assertEquals(3, parts[1].split("Sent 655360 bytes in ", -1).length, out);
    assertTrue(parts[1].contains("SSL_RSA_WITH_RC4_128_MD5"), out);
    assertTrue(out.contains("Server: QUIT"), out);
  }

  /** A plain connection to the server, past the exchange of hellos. */
  private static Socket hello() throws Exception {
    Socket s = new Socket("127.0.0.1", port);
    s.setSoTimeout(20000);
    assertEquals(SpeedUtil.CMD_HELLO_SERVER, SpeedUtil.readUInt32(s.getInputStream()));
    SpeedUtil.writeUInt32(s.getOutputStream(), SpeedUtil.CMD_HELLO_CLIENT);
    return s;
  }

  /** The server answers an unknown command with its fatal-error code and ends the session. */
  @Test
  void unknownCommandGetsFatalError() throws Exception {
    try (Socket s = hello()) {
      InputStream in = s.getInputStream();
      OutputStream out = s.getOutputStream();
      SpeedUtil.writeUInt32(out, 99);
      assertEquals(SpeedUtil.RESPONSE_FATAL_ERROR, SpeedUtil.readUInt32(in));
      assertEquals(-1, in.read());
    }
  }

  /** A context sent after READ CONTEXT is read only from the library's and the JDK's classes. */
  @Test
  void readContextRefusesOtherClasses() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try (Socket s = hello()) {
      InputStream in = s.getInputStream();
      OutputStream out = s.getOutputStream();
      SpeedUtil.writeUInt32(out, SpeedUtil.CMD_READ_CONTEXT);
      SpeedUtil.readOk(in);
      ObjectOutputStream objects = new ObjectOutputStream(out);
      objects.writeObject(new Point(1, 2));
      objects.flush();
      assertEquals(-1, in.read());
    } finally {
      System.setErr(err);
    }
    assertTrue(buf.toString().contains("REJECTED"), buf.toString());
  }

  /** Timings keep the leading zeros of their fraction and show the decimals asked for. */
  @Test
  void formatShowsTheDecimalsAskedFor() {
    assertEquals("0.046", SpeedUtil.format(0.0465, 3));
    assertEquals("14246.50", SpeedUtil.format(14246.5, 2));
  }
}
