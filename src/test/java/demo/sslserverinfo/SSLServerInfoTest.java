/*
 * Runs an IAIK SSL server on a free port as the target and checks the reports SSLServerInfo builds
 * about it. The reports come from its own InfoServer and from its servlet in an embedded Jetty.
 * The SSL accept loop and InfoServer run in daemon threads. get sends one raw request line and
 * reads until the server closes.
 */
package demo.sslserverinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import demo.DemoUtil;
import demo.SslKeyStoreFixture;

import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLServerSocket;
import iaik.security.ssl.SSLSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class SSLServerInfoTest {

  private static SSLServerSocket sslServer;
  private static int infoPort;

  /** An SSL server with the demo server certificates, and the SSLServerInfo web server. */
  @BeforeAll
  static void startServers() throws Exception {
    SslKeyStoreFixture.ensure();
    DemoUtil.initDemos();
    SSLServerContext context = new SSLServerContext();
    DemoUtil.setServerCertificates(context);
    context.updateCipherSuites();
    // Port 0 lets the system choose; the tests read the port back with getLocalPort.
    sslServer = new SSLServerSocket(0, context);
    daemon(() -> {
      while (true) {
        // Each connection gets one handshake and is then closed; nothing is read or written.
        SSLSocket s = (SSLSocket) sslServer.accept();
        try {
          s.setSoTimeout(5000);
          s.startHandshake();
        } catch (IOException e) {
          // suite refused
        } finally {
          DemoUtil.close(s);
        }
      }
    });
    // InfoServer also binds a free port, which is read here before run starts in the background.
    InfoServer info = new InfoServer(0);
    infoPort = info.getLocalPort();
    daemon(info::run);
  }

  @AfterAll
  static void stopSslServer() throws IOException {
    // Closing the listener makes accept throw, and daemon swallows the exception, which ends the
    // loop.
    sslServer.close();
  }

  @Test
  void infoServerReportsOnSslServer() throws Exception {
    assertTrue(get(infoPort, "GET / HTTP/1.0").contains("<FORM method=\"GET\" action=\"info\">"));
    assertReport(get(infoPort, "GET /info?hostname=localhost&port=" + sslServer.getLocalPort()
      + " HTTP/1.0"));
    // This port was free a moment ago and has nothing listening, so the page must report a failed
    // connection.
    int closed;
    try (ServerSocket s = new ServerSocket(0)) {
      closed = s.getLocalPort();
    }
    String page = get(infoPort, "GET /info?hostname=localhost&port=" + closed + " HTTP/1.0");
    assertTrue(page.contains("Could not connect to localhost:" + closed), page);
    assertTrue(page.contains("<A HREF=\"/\">"), page);
  }

  @Test
  void servletInJettyReportsAndRedirects() throws Exception {
    Server jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
    // Without basedir, the webapp is looked up two directories above the working directory.
    WebAppContext webapp =
      new WebAppContext(System.getProperty("basedir", "../..") + "/src/main/webapp", "/");
    // Classes are loaded from the test class path first, so the webapp sees the same classes as
    // the test.
    webapp.setParentLoaderPriority(true);
    jetty.setHandler(webapp);
    jetty.start();
    try {
      int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
      String info = "GET /sslserverinfo/info?hostname=localhost&port=";
      assertReport(get(port, info + sslServer.getLocalPort() + " HTTP/1.0"));
      // A non-numeric port makes the servlet redirect back to the form with a 302.
      String page = get(port, info + "abc HTTP/1.0");
      assertTrue(page.startsWith("HTTP/1.1 302"), page);
      assertTrue(page.contains("Location: http://127.0.0.1:" + port + "/sslserverinfo/"), page);
    } finally {
      jetty.stop();
    }
  }

  @Test
  void requestHandlerRefusesBadRequests() throws Exception {
    // A request line without an HTTP version gets a 501.
    assertTrue(get(infoPort, "GET /").startsWith("HTTP/1.0 501 Invalid Request"));
    String redirect = "Follow <A HREF=\"/\">this link</A>!";
    // Parameters in the other order, port 6000 and port 1023 each get the link back to the form
    // instead of a report.
    assertTrue(get(infoPort, "GET /info?port=4433&hostname=localhost HTTP/1.0").contains(redirect));
    assertTrue(get(infoPort, "GET /info?hostname=localhost&port=6000 HTTP/1.0").contains(redirect));
    assertTrue(get(infoPort, "GET /info?hostname=localhost&port=1023 HTTP/1.0").contains(redirect));
  }

  private static void assertReport(String page) {
    assertTrue(page.contains("<CODE>TLS_AES_128_GCM_SHA256</CODE> (TLS 1.3)"), page);
    assertTrue(page.contains("<CODE>TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256</CODE> (TLS 1.2)"), page);
    assertTrue(page.contains("TLS 1.2, TLS 1.3</P>"), page); // the versions seen
    // split gives one more piece than there are matches, so this counts exactly three listed
    // subjects.
    assertEquals(3, page.split("<LI>Subject: ").length - 1, page);
    assertTrue(page.contains("Subject: OU=RSA Server Certificate, CN=localhost"), page);
  }

  /** Sends the request line on a new connection and returns the whole response. */
  private static String get(int port, String requestLine) throws IOException {
    try (Socket s = new Socket("127.0.0.1", port)) {
      s.setSoTimeout(30000);
      OutputStream out = s.getOutputStream();
      // The blank line ends the headers, and the response is read until the server closes the
      // connection.
      out.write((requestLine + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
      out.flush();
      return new String(s.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
    }
  }

  private interface Job {
    void run() throws Exception;
  }

  private static void daemon(Job job) {
    Thread t = new Thread(() -> {
      try {
        job.run();
      } catch (Exception e) {
        // server closed
      }
    });
    t.setDaemon(true);
    t.start();
  }
}
