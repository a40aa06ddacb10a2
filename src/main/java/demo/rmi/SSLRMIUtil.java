package demo.rmi;

import demo.DemoUtil;

import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLServerContext;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;

/**
 *  Utility class to start an SSL rmiregistry and to setup the
 *  SSLRMISocketFactory to enable SSL for java.rmi apps.
 *  This calls DemoUtil.initDemos() before setting up the contexts.
 *
 *  @see demo.DemoUtil
 */
public class SSLRMIUtil {
    private static final CipherSuite[] cipherSuites = new CipherSuite[]{
            CipherSuite.SSL_RSA_WITH_RC4_128_SHA,
            CipherSuite.SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA};

    public static Registry startSSLRMIRegistry(int port) throws RemoteException {
        // create a client/server socket factory
        setSSLSocketFactory(true, true);
        return LocateRegistry.createRegistry(port);
    }

    private static SSLServerContext setupServerContext() {
        SSLServerContext server_context = new SSLServerContext();

        // set the server certificates
        DemoUtil.setServerCertificates(server_context);

        server_context.addTrustedCertificate(DemoUtil.getRootCertificate());
        server_context.setRequestClientCertificate(true);

        server_context.setEnabledCipherSuites(cipherSuites);
        server_context.updateCipherSuites();

        return server_context;
    }

    private static SSLClientContext setupClientContext() {
        SSLClientContext client_context = new SSLClientContext();

        // set the client certificates
        DemoUtil.setClientCertificates(client_context);

        client_context.addTrustedCertificate(DemoUtil.getRootCertificate());

        client_context.setEnabledCipherSuites(cipherSuites);
        client_context.updateCipherSuites();

        return client_context;
    }

    /**
     * Installs an SSLRMISocketFactory with a client and/or server context.
     */
    public static void setSSLSocketFactory(boolean client, boolean server) {
        DemoUtil.initDemos();

        System.out.println();
        System.out.println("** Please make sure you have setup RMI correctly for this demo, see rmi.html **");
        System.out.println();
        SSLClientContext client_context = null;
        SSLServerContext server_context = null;
        if (client) {
            client_context = setupClientContext(); // needed if you are invoked by a client or if you're a client yourself
        }
        if (server) {
            server_context = setupServerContext(); // needed if you are a server
        }

        // Specific RMISocketFactory for our app.
        SSLRMISocketFactory factory = new SSLRMISocketFactory();
        factory.setClientContext(client_context);
        factory.setServerContext(server_context);

        // tell RMI to use our SSLSocketFactory
        try {
            RMISocketFactory.setSocketFactory(factory);
        } catch (IOException ioe) {
            System.err.println("Error setting SSL RMISocketFactory:");
            ioe.printStackTrace(System.err);
            System.exit(1);
        }
    }

    /**
     * Starts an SSL rmiregistry on the given port (default 1099).
     */
    public static void main(String[] args) {
        try {
            int port = 1099;
            if (args.length >= 1) {
                port = Integer.parseInt(args[0]);
            }
            startSSLRMIRegistry(port);
            System.out.println("SSL rmiregistry started on port " + port);
            // just keep this app alive
            while (true) {
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException ie) {
                }
            }
        } catch (Exception rme) {
            System.err.println("Error starting RMIRegistry:");
            rme.printStackTrace(System.err);
            System.exit(1);
        }
    }

    private SSLRMIUtil() { }

}
