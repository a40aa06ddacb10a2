package demo.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import demo.Console;
import demo.SslKeyStoreFixture;

import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class SSLRMITest {

  /**
   * SSL registry on a free port, the servant bound and called through it; every
   * connection is made by SSLRMISocketFactory and negotiates a suite SSLRMIUtil names. The one
   * test here sets the JVM's RMISocketFactory, which can be set only once.
   */
  @Test
  @Timeout(value = 60, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void helloOverSsl() throws Exception {
    SslKeyStoreFixture.ensure();
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String url = "//127.0.0.1:" + port + "/" + SSLHello.RMI_NAME;
    String log = Console.run("", () -> {
      Registry registry = SSLRMIUtil.startSSLRMIRegistry(port);
      SSLHelloImpl servant = new SSLHelloImpl();
      try {
        Naming.rebind(url, servant);
        assertEquals("Hello World over SSL!", ((SSLHello) Naming.lookup(url)).sayHello());
      } finally {
        UnicastRemoteObject.unexportObject(servant, true);
        UnicastRemoteObject.unexportObject(registry, true);
      }
    });
    assertTrue(log.contains("Creating new SSL client socket connected to 127.0.0.1:" + port), log);
    assertTrue(log.contains("SSL_RSA_WITH_RC4_128_SHA"), log);
  }
}
