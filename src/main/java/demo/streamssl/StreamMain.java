/*
 * Runs an SSL client and server in one process with no sockets. Two pipe pairs cross-connect them,
 * and each end is wrapped in a StreamTransport inside an SSLTransport. The server runs
 * StreamServer on its own thread while the main thread acts as client: it sends a random number
 * and prints the reply. Server certificates are installed and cipher suites updated before either
 * transport is built.
 */
package demo.streamssl;

import demo.DemoUtil;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLTransport;
import iaik.security.ssl.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;

public class StreamMain {
  private static void main0(String[] args) throws Exception {
    DemoUtil.initDemos();

    // serverIn/clientOut and clientIn/serverOut form two one-way pipes, so whatever one side
    // writes, the other reads.
    PipedInputStream serverIn = new PipedInputStream();
    PipedOutputStream clientOut = new PipedOutputStream(serverIn);
    PipedInputStream clientIn = new PipedInputStream();
    PipedOutputStream serverOut = new PipedOutputStream(clientIn);

    SSLClientContext clientContext = new SSLClientContext();
    SSLServerContext serverContext = new SSLServerContext();

    DemoUtil.setServerCertificates(serverContext);

    serverContext.updateCipherSuites();

    SSLTransport serverTransport =
        new SSLTransport(new StreamTransport(serverIn, serverOut,
            serverContext, false));

    SSLTransport clientTransport =
        new SSLTransport(new StreamTransport(clientIn, clientOut,
            clientContext, true));

    Thread serverThread = new Thread(new StreamServer(serverTransport));
    // The handshake needs both sides to run at once. Piped streams block a reader until data
    // arrives, so server and client on one thread would deadlock.
    serverThread.start();

    client(clientTransport);
  }

  /**
   * Any failure is printed, and waitKey still runs afterwards.
   */
  public static void main(String[] args) {
    try {
      main0(args);
    } catch (Throwable t) {
      System.err.println("Unexpected Error:");
      t.printStackTrace(System.err);
    }
    DemoUtil.waitKey();
  }

  private static void client(SSLTransport transport) throws IOException {
    transport.setDebugStream(System.out);

    BufferedReader in = Utils.getASCIIReader(transport.getInputStream());
    PrintWriter out = Utils.getASCIIWriter(transport.getOutputStream());

    // Masking with 0x7FFF keeps the value in 0..32767, so the server's num * num is at most
    // 1,073,676,289 and fits in an int.
    int num = transport.getContext().getRandomGenerator().nextInt() & 0x7FFF;

    System.out.println("Sending " + num + "...");
    out.println(num);
    out.flush();
    String r = in.readLine();
    System.out.println("Server responded: " + r);
    transport.close();
  }
}
