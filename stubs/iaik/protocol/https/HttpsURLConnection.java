// Stand-in for the library API iaik.protocol.https.HttpsURLConnection: an HTTP/1.0 request over
// the SSL stand-in's SSLSocket.
package iaik.protocol.https;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLContext;
import iaik.security.ssl.SSLSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A connection to an https URL. The request body written to {@link #getOutputStream} is sent
 * when {@link #getInputStream} is first called, which returns the body of the answer.
 */
public class HttpsURLConnection extends URLConnection {

  private SSLContext context;
  private String method = "GET";
  private final ByteArrayOutputStream body = new ByteArrayOutputStream();
  private SSLSocket socket;
  private InputStream answer;

  /**
   * Creates a connection to the URL; nothing is connected yet.
   *
   * @param url the https URL
   */
  protected HttpsURLConnection(URL url) {
    super(url);
  }

  /**
   * Sets the SSL settings of the connection (a client context).
   *
   * @param context the SSL settings
   */
  public void setSSLContext(SSLContext context) {
    this.context = context;
  }

  /**
   * Sets the request method, e.g. "GET" (the default) or "POST".
   *
   * @param method the method
   */
  public void setRequestMethod(String method) {
    this.method = method;
  }

  /**
   * Opens the SSL connection to the URL's host and port.
   *
   * @exception IOException if the host cannot be reached
   */
  public void connect() throws IOException {
    if (!connected) {
      socket = new SSLSocket(url.getHost(), url.getPort(), (SSLClientContext) context);
      connected = true;
    }
  }

  /**
   * Returns the stream for the request body, sent with the request.
   */
  public OutputStream getOutputStream() {
    return body;
  }

  /**
   * Sends the request and returns the body of the answer.
   *
   * @exception IOException if the exchange fails or the server answers with an error status
   */
  public InputStream getInputStream() throws IOException {
    if (answer != null) {
      return answer;
    }
    connect();
    try {
      OutputStream out = socket.getOutputStream();
      out.write((method + " " + url.getFile() + " HTTP/1.0\r\nHost: " + url.getHost() + ":"
        + url.getPort() + "\r\nContent-Type: application/x-www-form-urlencoded\r\n"
        + "Content-Length: " + body.size() + "\r\n\r\n").getBytes("ISO-8859-1"));
      body.writeTo(out);
      out.flush();
      InputStream in = socket.getInputStream();
      String status = readLine(in);
      int length = -1;
      for (String header = readLine(in); header.length() > 0; header = readLine(in)) {
        if (header.toLowerCase().startsWith("content-length:")) {
          length = Integer.parseInt(header.substring(15).trim());
        }
      }
      String[] parts = status.split(" ");
      if (parts.length < 2 || !parts[1].startsWith("2")) {
        throw new IOException("Server returned \"" + status + "\" for URL: " + url);
      }
      answer = new ByteArrayInputStream(length < 0 ? in.readAllBytes() : in.readNBytes(length));
      return answer;
    } finally {
      socket.close();
    }
  }

  /** Reads a line of the status and headers, without its line end. */
  private static String readLine(InputStream in) throws IOException {
    StringBuilder line = new StringBuilder();
    for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
      if (b != '\r') {
        line.append((char) b);
      }
    }
    return line.toString();
  }
}
