package demo.sslserverinfo;

import demo.DemoUtil;

import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.CipherSuiteList;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;
import iaik.security.ssl.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.security.cert.X509Certificate;
import java.util.TreeSet;

/**
 * Finds out which cipher suites and protocol versions an SSL/TLS server accepts and which
 * certificate chain it sends, and writes that as an HTML page. The main method runs the
 * SSLServerInfo web server ({@link InfoServer}).
 */
public class SSLServerInfo {

  /** The port of the web server when none is given. */
  static final int DEFAULT_PORT = 8000;

  private final String host;
  private final int port;
  private final PrintWriter out;
  private final String baseURL;

  /**
   * Creates an SSLServerInfo that writes its page to a stream, in ASCII.
   *
   * @param host the host name of the SSL server
   * @param port the port of the SSL server
   * @param out where the page is written
   * @param baseURL the URL of the request form
   */
  public SSLServerInfo(String host, int port, OutputStream out, String baseURL) {
    this(host, port, Utils.getASCIIWriter(out), baseURL);
  }

  /**
   * Creates an SSLServerInfo that writes its page to a writer.
   *
   * @param host the host name of the SSL server
   * @param port the port of the SSL server
   * @param out where the page is written
   * @param baseURL the URL of the request form
   */
  public SSLServerInfo(String host, int port, Writer out, String baseURL) {
    this.host = host;
    this.port = port;
    this.out = new PrintWriter(out);
    this.baseURL = baseURL;
  }

  /**
   * Connects to the server once for each cipher suite and writes the page: the suites the
   * server accepts with the protocol version it chose, and its certificate chain; or an error
   * paragraph when it cannot be reached.
   */
  public void showInfo() {
    String server = escape(host) + ":" + port;
    out.println("<HTML><HEAD><TITLE>SSLServerInfo: " + server + "</TITLE></HEAD><BODY>");
    out.println("<H1>SSL/TLS server " + server + "</H1>");
    StringBuilder suites = new StringBuilder();
    TreeSet<String> versions = new TreeSet<>();
    X509Certificate[] chain = null;
    int tried = 0;
    for (CipherSuite suite : new CipherSuiteList(3).toArray()) {
      if (suite.getName().endsWith("_SCSV")) {
        continue; // a signal, not a suite
      }
      SSLClientContext context = new SSLClientContext();
      context.setEnabledCipherSuites(new CipherSuite[] { suite });
      SSLSocket socket;
      try {
        socket = new SSLSocket(host, port, context);
      } catch (IOException e) {
        out.println("<P>Could not connect to " + server + ": " + escape(e.toString())
          + ". <A HREF=\"" + baseURL + "\">Back to the request form</A>.</P>");
        out.println("</BODY></HTML>");
        out.flush();
        return;
      }
      tried++;
      try {
        socket.setSoTimeout(10000);
        socket.startHandshake();
        String version = DemoUtil.versionToString(socket.getActiveProtocolVersion());
        versions.add(version);
        suites.append("<LI><CODE>").append(suite).append("</CODE> (").append(version)
          .append(")\n");
        if (chain == null) {
          chain = socket.getPeerCertificateChain();
        }
      } catch (IOException e) {
        // not accepted
      } finally {
        DemoUtil.close(socket);
      }
    }
    out.println("<H2>Cipher suites</H2>");
    if (suites.length() == 0) {
      out.println("<P>The server accepted none of the " + tried + " cipher suites tried.</P>");
    } else {
      out.println("<P>The server accepted these of the " + tried + " cipher suites tried:</P>");
      out.print("<UL>\n" + suites + "</UL>\n");
      out.println("<P>Protocol versions: " + String.join(", ", versions) + "</P>");
    }
    out.println("<H2>Certificate chain</H2>");
    if (chain == null) {
      out.println("<P>The server sent no certificate.</P>");
    } else {
      out.println("<OL>");
      for (X509Certificate cert : chain) {
        out.println("<LI>Subject: " + escape(cert.getSubjectX500Principal().toString())
          + "<BR>Issuer: " + escape(cert.getIssuerX500Principal().toString())
          + "<BR>Valid from " + cert.getNotBefore() + " to " + cert.getNotAfter());
      }
      out.println("</OL>");
    }
    out.println("<HR><A HREF=\"" + baseURL + "\">Back to the request form</A></BODY></HTML>");
    out.flush();
  }

  /**
   * Writes the note under the request form about what the report shows.
   *
   * @param pw where the note is written
   */
  public static void writeInfoMessage(PrintWriter pw) {
    pw.println("<P>SSLServerInfo connects to the server once for each cipher suite it knows"
      + " and reports the suites and protocol versions the server accepts and the"
      + " certificate chain it sends.</P>");
  }

  /**
   * Ends the program.
   *
   * @param status the exit status
   */
  public static void exit(int status) {
    System.exit(status);
  }

  /**
   * Runs the SSLServerInfo web server.
   *
   * @param args the port to listen on (optional, 8000 if none)
   * @exception IOException if the port cannot be bound
   */
  public static void main(String[] args) throws IOException {
    InfoServer server = new InfoServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    System.out.println("SSLServerInfo listening on http://localhost:" + server.getLocalPort() + "/");
    server.run();
  }

  // the text with the HTML special characters encoded
  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;");
  }
}
