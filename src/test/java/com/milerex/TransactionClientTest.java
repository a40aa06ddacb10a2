package com.milerex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpsServer;

class TransactionClientTest implements ResponseCodes {
	/**
	 * J14: a sale through TransactionClient to the gateway stand-in, run as the README runs Sale: in a
	 * JVM of its own, which resolves the gateway's name through stubs/hosts (a hosts file would hide
	 * this machine's name from the other tests) and finds the https handler however the tests run.
	 */
	@Test
	void saleIsApprovedByTheGateway() throws Exception {
		// the deprecated form answers without the network
		assertEquals(MISSING_REQUIRED_REQUEST_FIELD,
			TransactionClient.doTransaction("key", new CreditCardRequest()).getResponseCode());

		new iaik.security.ssl.SSLClientContext(); // loaded before JSSE's first use, for the SSL demo tests
		HttpsServer server = gateway.TransactionManager.start();
		File out = File.createTempFile("sale", ".txt");
		try {
			Process sale = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"),
				"-Djdk.net.hosts.file=" + System.getProperty("basedir") + "/stubs/hosts",
				"com.milerex.Sale", "token-1", "4111111111111111", "12", "2030", "10.50")
				.redirectErrorStream(true).redirectOutput(out).start();
			if(!sale.waitFor(60, TimeUnit.SECONDS))
				sale.destroyForcibly();
			String text = Files.readString(out.toPath());
			assertTrue(text.contains("Response code:        1\n"), text);
			assertTrue(text.matches("(?s).*Bank approval code: +\\d{6}\n.*"), text);
		} finally {
			server.stop(0);
			out.delete();
		}
	}
}
