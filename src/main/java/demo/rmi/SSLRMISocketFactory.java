package demo.rmi;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLServerSocket;
import iaik.security.ssl.SSLSocket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * A factory to create (client- or server-)sockets for RMI operation.
 * A factory is used so that the RMI registry can be told to use sockets
 * that are compatible with the SSL implementation used.
 * <p>The debug stream of the <code>SSLServerContext</code> object
 * is set in <code>createServerSocket()</code>
 * and the client socket debug stream in <code>createSocket()</code>.</p>
 */
public class SSLRMISocketFactory
        extends RMISocketFactory {
    private SSLClientContext client_context;
    private SSLServerContext server_context;
    private static int REGISTRY_PORT = 1099;
    private static boolean ENCRYPT_REGISTRY_CONNECTIONS = true;
    private static final boolean DEBUG = true;

    public SSLRMISocketFactory() {
    }

    public void setServerContext(SSLServerContext server_context) {
        this.server_context = server_context;
    }

    public void setClientContext(SSLClientContext client_context) {
        this.client_context = client_context;
    }

    public Socket createSocket(String host, int port) throws IOException {
        if (ENCRYPT_REGISTRY_CONNECTIONS || port != REGISTRY_PORT) {
            if (DEBUG)
                System.out.println("Creating new SSL client socket connected to "
                        + host + ":" + port + "...");
            SSLSocket socket = new SSLSocket(host, port, this.client_context);
            if (DEBUG) socket.setDebugStream(System.out);
            return socket;
        } else {
            if (DEBUG)
                System.out.println("Creating new _plain_ client socket connected"
                        + " to " + host + ":" + port + "...");
            return new Socket(host, port);
        }
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        if (ENCRYPT_REGISTRY_CONNECTIONS || port != REGISTRY_PORT) {
            if (DEBUG)
                System.out.println("Creating new SSL server socket on port "
                        + port + "...");
            if (DEBUG) {
                this.server_context.setDebugStream(System.out);
            }
            return new SSLServerSocket(port, this.server_context);
        } else {
            if (DEBUG)
                System.out.println("Creating new _plain_ server socket connected"
                        + " on port " + port + "...");
            return new ServerSocket(port);
        }
    }

}
