/*
 * Starts demo.basic.SSLServer once, in a daemon thread on a system-chosen port. The tests then
 * check its page from a raw IAIK SSLSocket and through SSLClient, both directly and through a
 * local tinyproxy CONNECT tunnel. Every test uses the static port read back after startup. The
 * keystore fixture runs first so the server has its certificates.
 */
package demo.basic;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import demo.Console;
import demo.DemoUtil;
import demo.SslKeyStoreFixture;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** demo.basic.SSLServer and demo.basic.SSLClient, the server on a free loopback port. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SSLServerTest {

  private static int port;

  @BeforeAll
  static void startServer() throws Exception {
    SslKeyStoreFixture.ensure();
    // With 0 the server picks a free port, and the loop below waits for SSLServer.port to turn
    // nonzero.
    SSLServer.port = 0;
    Thread t = new Thread(() -> {
      try {
        SSLServer.main0(new String[0]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    t.setDaemon(true);
    t.start();
    // Polls at most 600 times at 50 ms, which is 30 seconds. If the port is still 0, the assertion
    // fails the setup and with it every test in the class.
    for (int i = 0; i < 600 && SSLServer.port == 0; i++) {
      Thread.sleep(50);
    }
    port = SSLServer.port;
    assertNotEquals(0, port);
  }

  /** SSLServer: the page shows the suite and protocol, and the request lines with < and & escaped. */
  @Test
  void pageShowsSessionAndEscapedRequest() throws Exception {
    SSLClientContext ctx = new SSLClientContext();
    ctx.addTrustedCertificate(DemoUtil.getRootCertificate());
    String page;
    try (SSLSocket s = new SSLSocket("localhost", port, ctx)) {
      s.setSoTimeout(30000);
      OutputStream out = s.getOutputStream();
      // The < and & in the query must come back escaped. Because the request is HTTP/1.0,
      // readAllBytes returns only once the server closes the connection.
      out.write("GET /?a<b&c HTTP/1.0\r\nX: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      out.flush();
      page = new String(s.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
      assertTrue(page.contains("Active ciphersuite: <CODE>" + s.getActiveCipherSuite() + "</CODE>"), page);
      assertTrue(page.contains("Active protocol version: "
        + DemoUtil.versionToString(s.getActiveProtocolVersion())), page);
    }
    assertTrue(page.startsWith("HTTP/1.0 200 OK"), page);
    assertTrue(page.contains("<PRE>\nGET /?a&lt;b&amp;c HTTP/1.0\nX: 1\n</PRE>"), page);
  }

  /** SSLClient: protocol, suite, compression, the chain of three and the page. */
  @Test
  void clientPrintsSessionChainAndPage() throws Exception {
    String out = runClient("localhost:" + port);
    assertTrue(out.contains("Active protocol: TLS 1."), out);
    assertTrue(out.contains("Active cipher suite: TLS_"), out);
    assertTrue(out.contains("Active compression method: "), out);
    assertTrue(out.contains("Certificate 2: CN=DSA Root CA Certificate"), out);
    assertTrue(out.contains(":<BODY><H1>SSL Test ok.</H1>"), out);
    assertTrue(out.contains(":GET / HTTP/1.0"), out);
  }

  /** SSLClient through a CONNECT proxy: plain CONNECT first, then the handshake on the same socket. */
  @Test
  void clientTunnelsThroughTinyproxy() throws Exception {
    // The test is skipped, not failed, where tinyproxy is not installed at that path.
    assumeTrue(new File("/usr/bin/tinyproxy").canExecute(), "tinyproxy is not installed");
    int proxyPort;
    // Binds port 0 and closes it to learn a port that is free for the proxy.
    try (ServerSocket s = new ServerSocket(0)) {
      proxyPort = s.getLocalPort();
    }
    Path conf = Files.createTempFile("tinyproxy", ".conf");
    Files.writeString(conf, "Port " + proxyPort + "\nListen 127.0.0.1\nAllow 127.0.0.1\n"
      + "ConnectPort " + port + "\n");
    // -d keeps tinyproxy in the foreground, so destroy stops the process itself; its output is
    // discarded.
    Process p = new ProcessBuilder("/usr/bin/tinyproxy", "-d", "-c", conf.toString())
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    try {
      // Retries every 50 ms until the proxy accepts; after about 100 failures the test is skipped.
      for (int i = 0; ; i++) {
        try (Socket probe = new Socket("127.0.0.1", proxyPort)) {
          break;
        } catch (java.io.IOException e) {
          assumeTrue(i < 100, "tinyproxy did not start");
          Thread.sleep(50);
        }
      }
      String out = runClient("localhost:" + port, "localhost:" + proxyPort);
      // The client prints the proxy's CONNECT reply before the handshake, which shows the tunnel
      // was used.
      assertTrue(out.contains(":HTTP/1.0 200 Connection established"), out);
      assertTrue(out.contains("Certificate 2: CN=DSA Root CA Certificate"), out);
      assertTrue(out.contains(":<BODY><H1>SSL Test ok.</H1>"), out);
    } finally {
      p.destroy();
      p.waitFor();
      Files.delete(conf);
    }
  }

  /**
   * Runs SSLClient with the target and, optionally, the proxy as arguments, and returns what it
   * printed.
   */
  private static String runClient(String... args) throws Exception {
    return Console.run("", () -> SSLClient.main(args));
  }
}
