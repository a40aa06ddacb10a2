package demo.speedtest;

import demo.DemoUtil;

import iaik.security.ssl.SSLServerContext;

import java.net.InetAddress;

/**
 *  Main class for speed test
 */

public class SpeedMain {
    private static void main0(String[] args) throws Exception {
        DemoUtil.initDemos();
        InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
        int serverPort = 4433;

        // create, setup and start server
        SSLServerContext ctx = new SSLServerContext();
        DemoUtil.setServerCertificates(ctx);
        SpeedServer server = new SpeedServer(serverPort, ctx);
        // The server socket is already bound by the constructor, so the client can connect even
        // before the thread reaches accept.
        new Thread(server).start();

        // create, setup and start client
        SpeedClient client = new SpeedClient(serverAddr, serverPort);
        client.runTests();

        // Stops further accept rounds; DemoUtil.waitKey runs before the process exits.
        server.setActive(false);

        exit(0);
    }

    public static void main(String[] args) {
        try {
            main0(args);
            exit(0);
        } catch (Throwable t) {
            System.err.println("Unexpected Error:");
            t.printStackTrace(System.err);
            exit(2);
        }
    }

    static void exit(int code) {
        DemoUtil.waitKey();
        System.exit(code);
    }
}
