/*
 * Serves one HTTP/1.0 connection per handler. handleRequest logs the peer, calls handleRequest0,
 * and then closes the socket whether or not an IOException occurred. handleRequest0 reads the
 * request line and skips the headers. It routes "/" to the menu form and
 * "/info?hostname=...&port=..." to an SSLServerInfo report written straight to the socket's output
 * stream; every other path gets a page linking back to "/". The socket is the only state: the
 * constructor sets it, and this handler closes it.
 */
package demo.sslserverinfo;

import iaik.security.ssl.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * This class handles incoming requests.
 */
public class InfoRequestHandler implements Runnable {

  /**
   * Connection handed over by the constructor; handleRequest0 reads and writes it, and
   * handleRequest closes it once at the end.
   */
  private Socket socket;
  
  /**
   * Show the request menu page.
   *
   * @param pw The PrintWriter to write to.
   */
  static void showMenuPage(PrintWriter pw) {
    pw.println("<HTML><HEAD><TITLE>IAIK SSLServerInfo Request Form</TITLE></HEAD><BODY>");
    pw.println("<H1>IAIK SSLServerInfo Request Form</H1>");
    pw.println("Please enter the hostname or IP address and portnumber of the SSL/TLS server");
    pw.println("you would like to know about or choose one from the list below.");
    pw.println("<FORM method=\"GET\" action=\"info\">");
    pw.println(" Hostname <INPUT size=\"30\" name=\"hostname\">");
    pw.println(" port <INPUT size=\"4\" name=\"port\" value=\"443\">");
    pw.println("<INPUT type=\"submit\">");
    pw.println("</FORM>");

    pw.println("<H2>A few popular servers:</H2><UL>");
    pw.println("<LI><A HREF=\"info?hostname=www.ssl-vendor.example&port=443\">IAIK Home Server</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.openssl.org&port=443\">OpenSSL Home Server</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.fortify.net&port=443\">Fortify Home Server</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.microsoft.com&port=443\">Microsoft</A>");
    pw.println("<LI><A HREF=\"info?hostname=developer.netscape.com&port=443\">Netscape Developer Site</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.rsa.com&port=443\">RSA Data Security</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.verisign.com&port=443\">Verisign</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.thawte.com&port=443\">Thawte</A>");
    pw.println("<LI><A HREF=\"info?hostname=a-sign.datakom.at&port=443\">A-Sign</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.belsign.be&port=443\">Belsign</A>");
    pw.println("<LI><A HREF=\"info?hostname=zvinet.creditanstalt.co.at&port=443\">Creditanstalt</A>");
    pw.println("<LI><A HREF=\"info?hostname=www.amazon.com&port=443\">Amazon.com</A>");
    pw.println("<LI><A HREF=\"info?hostname=scgi.ebay.com&port=443\">Ebay.com</A>");
    pw.println("</UL><HR>");
    
    // Appended after the server list so the menu page ends with the shared info message before the
    // closing tags.
    SSLServerInfo.writeInfoMessage(pw);
    pw.println("</BODY></HTML>");    
  }

  /**
   * Show the error page, which links back to the menu page.
   *
   * @param pw The PrintWriter.
   */
  private void showError(PrintWriter pw) {
    // Writes a full response with status line and headers, so callers must not have sent headers
    // yet; even invalid input gets status 200.
    pw.println("HTTP/1.0 200 OK");
    pw.println("Content-type: text/html");
    pw.println("Pragma: no-cache");
    pw.println();
    pw.println("<HTML><HEAD><TITLE>Redirect Page</TITLE></HEAD><BODY>");
    pw.println("Follow <A HREF=\"/\">this link</A>!");
    pw.println("</BODY></HTML>");   
  }
  
  /**
   * Handle the request.
   */
  public void run() {
    handleRequest();
  }

  /**
   * Is this port number valid? Allows 80, 443 and 1024-65535 except 6000.
   *
   * @param port The port number.
   * @return True if port is valid, false otherwise.
   */
  static boolean isValidPort(int port) {
    // Example: 8443 passes the range test, 6000 and 22 fail it, and 443 and 80 pass through the
    // explicit alternatives.
    if (((port <= 65535) && (port >= 1024) && (port != 6000))
        || (port == 443) || (port == 80)) { 
      return true;
    } else {
      return false;
    }
  }
  
    
  /**
   * Read the HTTP request from the socket and write the response.
   */
  public void handleRequest0() throws IOException {

    InputStream is = socket.getInputStream();
    OutputStream os = socket.getOutputStream();

    BufferedReader br = Utils.getASCIIReader(is);
    PrintWriter pw = Utils.getASCIIWriter(os, true);

    // Parse the GET request
    String str = br.readLine();
    // A client that closes before sending a request line gets no response at all.
    if (str == null) {
      return;
    }
    StringTokenizer st = new StringTokenizer(str, " ");
    // A line such as "GET /info?hostname=h&port=443 HTTP/1.0" splits into exactly three
    // space-separated tokens; any other count gets a 501 reply.
    if (st.countTokens() != 3) {
      pw.println("HTTP/1.0 501 Invalid Request");
      pw.println();
      pw.println("Invalid Request.");
    } else {
      // skip the request headers
      do {
        // Header lines are read and discarded up to the blank line that ends them, or until end of
        // stream.
        str = br.readLine();
      } while ((str != null) && (str.length() != 0));

      st.nextToken(); // method
      String file = st.nextToken();
      st.nextToken(); // HTTP version

      if (file.equals("/")) {
        pw.println("HTTP/1.0 200 OK");
        pw.println("Content-type: text/html");
        pw.println();
        showMenuPage(pw);
      } else if (file.startsWith("/info?")) {
        // The parameters must come in a fixed order, hostname first and then port, and they are
        // not URL-decoded.
        String prmstr = file.substring("/info?".length());
        String hostparam = "hostname=";
        String portparam = "&port=";
        if (!prmstr.startsWith(hostparam)) {
          showError(pw);
        } else {
          String hostandport = prmstr.substring(hostparam.length());
          int i = hostandport.indexOf(portparam);
          // indexOf gives -1 when "&port=" is missing, and values 0 to 2 mean a hostname under
          // three characters. For example, "ab&port=443" gives i = 2 and an error page.
          if (i < 3) {
            showError(pw);
          } else {
            String hostname = hostandport.substring(0, i);
            // The port text is everything after "&port=", so any trailing parameter makes parseInt
            // fail and leads to the error page.
            String portstr = hostandport.substring(i + portparam.length());
            int portno;
            try {
              portno = Integer.parseInt(portstr);
            } catch (NumberFormatException nfe) {
              showError(pw);
              // Returning here is required because portno has no value on this path.
              return;
            }
            if (!isValidPort(portno)) {
              showError(pw);
              return;
            }
            pw.println("HTTP/1.0 200 OK");
            pw.println("Content-type: text/html");
            pw.println("Pragma: no-cache");
            pw.println("Cache-Control: no-cache");
            pw.println();
            // The report is written to the raw output stream, not through pw, and it follows the
            // headers printed above.
            SSLServerInfo ssi = new SSLServerInfo(hostname, portno, os, "/");
            ssi.showInfo();
          }
        }
      } else {
        showError(pw);
      }
    }
  }
  
  /**
   * Handle the request and close the socket afterwards.
   */
  public void handleRequest() {
    try {
      System.out.print("Request from "+socket.getInetAddress()+"...");
      handleRequest0();
      System.out.println("Done.");
    } catch (IOException ioe) {
      System.err.println();
      System.err.println("IOException in handleRequest:");
      ioe.printStackTrace(System.err);
    }
    try {
      // A failure on close is ignored, since the response is already finished or abandoned at this
      // point.
      socket.close();
    } catch (IOException ioe) {}
  }
  
  /**
   * Create a new InfoRequestHandler.
   *
   * @param socket The socket of the incoming request.
   */
  public InfoRequestHandler(Socket socket) {
    this.socket = socket;
  }
}
