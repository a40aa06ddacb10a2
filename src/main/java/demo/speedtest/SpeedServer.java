/*
 * SSL server for the speed test that serves one connection at a time on a single thread. It
 * accepts a socket with automatic handshaking off and sends its hello word. After checking the
 * client's hello, it runs a command loop until QUIT, READ_CONTEXT or an unknown command ends the
 * session. One receive buffer is shared by all sessions, which is possible only because
 * connections are handled in turn. Any error is printed and the socket is closed, then the next
 * accept begins.
 */
package demo.speedtest;

import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLServerSocket;
import iaik.security.ssl.SSLSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 *  Server for speed test
 */

public class SpeedServer implements Runnable {
    /**
     * Volatile because another thread clears it; it is checked only between connections, so a
     * blocked accept still waits for one more client.
     */
    private volatile boolean active = true;
    private byte[] buffer;
    private SSLServerSocket serverSocket;
    private SSLServerContext context;
    private int serverPort;
    private static final int BUFSIZE = 65536;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void run() {
        accept();
    }

    private void handleRequest(SSLSocket s)
            throws Exception {

        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();

        // The server writes its hello before reading anything; the client checks for this word
        // first.
        SpeedUtil.writeUInt32(out, SpeedUtil.CMD_HELLO_SERVER);
        {
            int clientHello = SpeedUtil.readUInt32(in);
            if (clientHello != SpeedUtil.CMD_HELLO_CLIENT)
                throw new IOException("Protocol violation");
        }

        while (true) {
            int cmd = SpeedUtil.readUInt32(in);
            switch (cmd) {
                case SpeedUtil.CMD_QUIT:
                    System.out.println("Server: QUIT");
                    SpeedUtil.writeOk(out);
                    return;

                case SpeedUtil.CMD_SERVER_RECEIVE:
                    System.out.println("Server: SERVER RECEIVE");
                    // OK is sent only after the byte count is read; the client waits for it before
                    // it starts timing.
                    int todo = SpeedUtil.readUInt32(in);
                    SpeedUtil.writeOk(out);
                    int toRead = 0, bytesRead = 0;
                    while (todo > 0) {
                        // Reads at most one buffer at a time and throws the data away; 655360
                        // bytes take at least ten 65536-byte reads.
                        toRead = todo <= buffer.length ? todo : buffer.length;
                        bytesRead = in.read(buffer, 0, toRead);
                        // If the peer closes early, the loop ends and the next readUInt32 throws
                        // EOFException.
                        if (bytesRead == -1)
                            break;
                        todo -= bytesRead;
                    }
                    break;

                case SpeedUtil.CMD_READ_CONTEXT:
                    System.out.println("Server: READ CONTEXT");
                    SpeedUtil.writeOk(out);
                    ObjectInputStream ois = new ObjectInputStream(in);
                    // the peer's stream names the classes to make: only the library's and the JDK's
                    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("iaik.**;java.base/*;!*"));
                    context = (SSLServerContext)ois.readObject();
                    // The deserialized context replaces the one used for later accepts, and this
                    // session ends.
                    serverSocket.setContext(context);
                    return;

                case SpeedUtil.CMD_START_HANDSHAKE:
                    System.out.println("Server: START HANDSHAKE");
                    SpeedUtil.writeOk(out);
                    // OK goes out first, so the client, which is waiting for it, joins the
                    // handshake.
                    s.startHandshake();
                    break;

                default:
                    System.out.println("Server: UNKNOWN COMMMAND " + cmd);
                    SpeedUtil.writeUInt32(out, SpeedUtil.RESPONSE_FATAL_ERROR);
                    return;
            }
        }
    }

    public void accept() {
        SSLSocket s = null;

        while (this.active) {
            try {
                s = (SSLSocket)this.serverSocket.accept();
                // A 30-second read timeout stops a silent client from blocking the accept loop
                // indefinitely.
                s.setSoTimeout(30000);
                s.setAutoHandshake(false);
                InetAddress addr = s.getInetAddress();

                System.out.println("START " + addr + "...");
                handleRequest(s);
                System.out.println("END   " + addr + ".");
            } catch (Throwable t) {
                System.err.println("Exception in server:");
                t.printStackTrace(System.err);
            } finally {
                // Closes every accepted socket whether the session ended normally or with an
                // error.
                SpeedUtil.close(s);
            }
        }
    }

    public SpeedServer(int serverPort, SSLServerContext context)
            throws IOException {
        this.serverPort = serverPort;
        this.context = context;
        this.serverSocket = new SSLServerSocket(serverPort, context);
        buffer = new byte[BUFSIZE];
    }
}
