/*
 * Server side of the piped demo. It reads one line, parses it as an integer, replies with its
 * square and closes the transport. run() prints any exception to standard error, so the thread
 * ends without propagating it.
 */
package demo.streamssl;

import iaik.security.ssl.SSLTransport;
import iaik.security.ssl.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class StreamServer implements Runnable {

  private SSLTransport transport;

  public void run() {
    try {
      handleRequest();
    } catch (Exception ex) {
      System.err.println("An exception occurred in StreamServer:");
      ex.printStackTrace(System.err);
    }
  }

  void handleRequest() throws IOException {
    BufferedReader in = Utils.getASCIIReader(transport.getInputStream());
    PrintWriter out = Utils.getASCIIWriter(transport.getOutputStream());
    try {
      // For example, "12" yields "12 squared is 144". Non-numeric text throws, and the finally
      // block still closes the transport.
      int num = Integer.parseInt(in.readLine());
      out.println(num + " squared is " + num * num);
      out.flush();
    } finally {
      transport.close();
    }
  }

  StreamServer(SSLTransport transport) {
    this.transport = transport;
  }
}
