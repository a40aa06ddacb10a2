package demo.sslserverinfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class runs the SSLServerInfo web server.
 */
public class InfoServer implements Runnable {
  
  private ServerSocket serverSocket;

  /**
  * Run the SSLServerInfo web server.
  */
  public void run() {
    accept();
  }
  
  /**
  * Get the local port we run on.
  *
  * @return The local port number.
  */
  public int getLocalPort() {
    return serverSocket.getLocalPort();   
  }

  
  /**
  * Accept incoming requests.
  */
  public void accept() {
    try {
      while (true) {
        Socket socket = serverSocket.accept();
        InfoRequestHandler handler = new InfoRequestHandler(socket);
        new Thread(handler).start();
      }
    } catch (IOException ioe) {
      System.err.println("Fatal error in accept:");
      ioe.printStackTrace(System.err);
      SSLServerInfo.exit(2);
    }
  }

  /**
  * Create a new InfoServer listening on port port.
  *
  * @param port The port to listen on.
  */
  public InfoServer(int port) throws IOException {
    serverSocket = new ServerSocket(port);
  }
}
