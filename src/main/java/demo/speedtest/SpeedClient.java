/*
 * Test client that times bulk writes over one SSL connection to the speed server. The connection
 * opens with automatic handshaking off, and the two sides exchange hello words. Each command is a
 * 32-bit word that waits for an OK reply before the client goes on. runTests0 sets the cipher
 * suite, sends two timed blocks, asks both sides to handshake, sends two more blocks, then quits.
 * A fresh random buffer is the payload for every send.
 */
package demo.speedtest;

import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.CipherSuiteList;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Random;

/**
 *  Client for speed test
 */

public class SpeedClient {

    private byte[] buffer;
    private OutputStream out;
    private InputStream in;

    private SSLSocket s;
    private SSLClientContext context;

    private int serverPort;
    private InetAddress serverAddress;

    /**
     * Size of the payload buffer, so a chunkSize above 65536 would read past its end.
     */
    private static final int BUFSIZE = 65536;


    private void startHandshake()
            throws IOException {
        System.out.println("Starting handshake...");
        SpeedUtil.writeUInt32(out, SpeedUtil.CMD_START_HANDSHAKE);
        readOk();
        // The server starts its own handshake after sending OK, so the client must read the OK
        // before calling this.
        s.startHandshake();
    }

    private void send(int numBytes, int chunkSize)
            throws IOException {
        System.out.println("Sending " + numBytes + " bytes in chunks of "
                + chunkSize + " bytes...");

        SpeedUtil.writeUInt32(out, SpeedUtil.CMD_SERVER_RECEIVE);
        SpeedUtil.writeUInt32(out, numBytes);
        readOk();

        // Pauses 100 ms after the OK so the timed loop begins with the server already in its read
        // loop.
        SpeedUtil.sleep(100);
        long start = System.currentTimeMillis();
        int todo = numBytes;
        int toWrite;
        while (todo > 0) {
            // The last chunk is cut to what is left: 655360 bytes in 16384-byte chunks makes 40
            // full writes.
            toWrite = chunkSize <= todo ? chunkSize : todo;
            out.write(buffer, 0, toWrite);
            todo -= toWrite;
        }
        double dur = (System.currentTimeMillis() - start) / 1000.0;

        // numBytes / (dur * 1000) is thousands of bytes per second: 655360 bytes in 0.5 s gives
        // 1310.72.
        System.out.println("Sent " + numBytes + " bytes in "
                + SpeedUtil.format(dur, 3) + " seconds ("
                + SpeedUtil.format(numBytes / (dur * 1000.0), 2)
                + " 1000bytes/second).");
    }

    void runTests0() throws Exception {
        int numBytes = 655360;
        int chunk1 = 16384;

        CipherSuiteList css = new CipherSuiteList();
        // The list object is handed to the context first and filled afterwards.
        context.setEnabledCipherSuiteList(css);
        css.add(new CipherSuite[]{CipherSuite.SSL_RSA_WITH_RC4_128_MD5});

        openConnection();
        send(numBytes,chunk1);
        send(numBytes,chunk1);

        startHandshake();

        send(numBytes,chunk1);
        send(numBytes,chunk1);

        close();
    }

    void runTests() {
        try {
            runTests0();
        } catch (Throwable t) {
            System.err.println("Exception in client:");
            t.printStackTrace(System.err);
        } finally {
            SpeedUtil.close(s);
        }
    }

    private void readOk()
            throws IOException {
        SpeedUtil.readOk(in);
    }

    private void openConnection()
            throws IOException {
        // Drops any earlier socket so that only one connection is open at a time.
        SpeedUtil.close(s);

        System.out.println("Connecting...");
        s = new SSLSocket(serverAddress, serverPort, context);
            s.setSoTimeout(5000);
            // With automatic handshaking off, the handshake happens only when startHandshake is
            // called.
            s.setAutoHandshake(false);
            s.setDebugStream(System.out);
            in = s.getInputStream();
            out = s.getOutputStream();
            // The server speaks first; anything but its hello word aborts the connection before
            // the client answers.
            int serverHello = SpeedUtil.readUInt32(in);
            if (serverHello != SpeedUtil.CMD_HELLO_SERVER)
                throw new IOException("Server protocol violation!");
    
            SpeedUtil.writeUInt32(out, SpeedUtil.CMD_HELLO_CLIENT);
    }

    private void close()
            throws IOException {
        System.out.println("Closing socket...");
        // The server acknowledges QUIT before returning, so readOk confirms it stopped cleanly
        // before the socket closes.
        SpeedUtil.writeUInt32(out, SpeedUtil.CMD_QUIT);
        readOk();
        SpeedUtil.close(s);
    }

    SpeedClient(InetAddress serverAddress, int serverPort) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;

        context = new SSLClientContext();

        buffer = new byte[SpeedClient.BUFSIZE];
        Random r = new Random();
        r.nextBytes(buffer);
    }
}
