package demo.basic;

import demo.DemoUtil;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;
import iaik.security.ssl.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.cert.X509Certificate;

/**
 * Example SSL client.
 */
public class SSLClient  {

  /** Our socket */
  private SSLSocket socket;

  /** Name of the proxy server (or <code>null</code> if no proxy is used). */
  private String proxyName;

  /** Port of the proxy server. */
  private int proxyPort;

  /** Port of the server. */
  private int serverPort;

  /** Name of the server. */
  private String serverName;

  /**
   * Sends one HTTPS request to the server and prints the result.
   *
   * @exception IOException if an i/o error occurs
   */
  public void sendRequest() throws IOException {
    System.out.println("Sending HTTPS request...");
    
    // write data to server and read reply
    PrintWriter out = Utils.getASCIIWriter(socket.getOutputStream());
    BufferedReader in = Utils.getASCIIReader(socket.getInputStream());
  
    // send data
    out.println("GET / HTTP/1.0");
    out.println();
    out.flush();
    System.out.println("Reading response...");
    
    // read response
    String line;
    while ((line = in.readLine()) != null) {
      System.out.print(":");
      System.out.println(line);
    } // while
  }

  /**
   * Opens an SSLSocket to the proxy and sends a CONNECT request to connect to
   * the server.
   *
   * @param ctx the SSLClientContext with the configured SSL properties.
   * @exception IOException if an i/o error occurs
   */
  public void proxyConnect(SSLClientContext ctx) throws IOException {
    socket = new SSLSocket(proxyName, proxyPort, ctx);
    socket.setAutoHandshake(false);
    
    PrintWriter out = Utils.getASCIIWriter(socket.getOutputStream());
    BufferedReader in = Utils.getASCIIReader(socket.getInputStream());
  
    // send data
    out.println("CONNECT " + serverName + ":" + serverPort + " HTTP/1.0");
    out.println();
    out.flush();
    System.out.println("Reading proxy response...");
    
    // read response
    String line;
    while ((line = in.readLine()) != null) {
      if (line.length() == 0) break;
      System.out.print(":");
      System.out.println(line);
    } // while

    System.out.println();
    socket.setAutoHandshake(true);
  }
    


  /**
   * Main method.
   *
   * @param args command line arguments.
   * @exception IOException if an i/o error occurs
   */
  public static void main(String[] args) throws IOException {
    DemoUtil.initDemos();
    
    String serverName = null;
    int serverPort = 443;
    String proxyName = null;
    int proxyPort = 9999;

    if (args.length >= 1) {
      serverName = args[0];
    } else {
      System.out.println("Usage: server host:port [proxy:port]");
      System.out.println("You can try: www.vendor.example:443 or www.openssl.org:443");
      System.out.println("You could also start the server demo.basic.SSLServer"
        + " and try localhost:4433");
      System.exit(0); 
    }

    
    int idx = serverName.indexOf(':');
    if (idx > 0) {
      serverPort = Integer.decode(serverName.substring(idx + 1));
      serverName = serverName.substring(0, idx);
    }

    if (args.length >= 2) {
      proxyName = args[1];

      idx = proxyName.indexOf(':');
      if (idx > 0) {
        proxyPort = Integer.decode(proxyName.substring(idx + 1));
        proxyName = proxyName.substring(0, idx);
      }
    }

    SSLClient client = null;
    try {
      client = new SSLClient(serverName, serverPort, proxyName, proxyPort);
      client.connect();
      client.sendRequest();

    } catch (Exception ex) {
      System.out.println("An exception occured:");
      ex.printStackTrace();
    } finally {
      if (client != null) {
        client.close();
      } // if
    }
  } // main
  
  
  /**
   * Connects and negotiates the SSL connection.
   *
   * @exception IOException if an i/o error occurs
   */
  public void connect() throws IOException {
    
    SSLClientContext ctx = new SSLClientContext();
    
    if (proxyName == null) {
      // connect directly to the server
      System.out.println("Connecting to " +
          serverName + ":" + serverPort + "...");
      socket = new SSLSocket(serverName, serverPort, ctx);
    } else {
      // connect to proxy and send CONNECT request
      System.out.println("Connecting to " +
          serverName + ":" + serverPort + " via proxy " +
          proxyName + ":" + proxyPort + "...");
      proxyConnect(ctx);
    } // if
    
    System.out.println("TCP connection established");

    // set the stream where debug and error output is to be written.
    socket.setDebugStream(System.out);

    socket.startHandshake();
    
    System.out.println("Active protocol: " +
      DemoUtil.versionToString(socket.getActiveProtocolVersion()));
    System.out.println("Active cipher suite: " + 
      socket.getActiveCipherSuite());
    System.out.println("Active compression method: " + 
      socket.getActiveCompressionMethod());

    System.out.println("\nServer certificate chain:");

    X509Certificate[] cc = socket.getPeerCertificateChain();
    if (cc != null) {
      for (int i = 0; i < cc.length; i++) {
        System.out.println("Certificate " + i + ": " + 
          cc[i].getSubjectDN());
      } // for
    } else {
      System.out.println("Anonymous server.");
    } // if

    System.out.println();
  }
  
  /** 
   * Closes the connection.
   */
  public void close() {
    DemoUtil.close(socket);
  }
  
  /**
   * Creates a new SSLClient.
   * 
   * @param serverName the server name.
   * @param serverPort the server port.
   * @param proxyName the name of the proxy or <code>null</code> if no proxy is
   *   used.
   * @param proxyPort the port of the proxy or <code>-1</code> if no proxy is
   *   used.
   */
  public SSLClient(String serverName, int serverPort, String proxyName, 
      int proxyPort) {
    this.serverName = serverName;
    this.serverPort = serverPort;
    this.proxyName = proxyName;
    this.proxyPort = proxyPort;
  }

  /**
   * Creates a new SSLClient to connect directly to the server.
   * 
   * @param serverName the server name.
   * @param serverPort the server port.
   */
  public SSLClient(String serverName, int serverPort) {
    this (serverName, serverPort, null, -1);
  }

}
