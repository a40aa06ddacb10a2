package com.milerex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpsServer;

class TransactionClientTest implements ResponseCodes {
	/**
	 * A sale through TransactionClient to the gateway stand-in, run as the README runs Sale: in a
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
		try {
			String text = run("com.milerex.Sale", "token-1", "4111111111111111", "12", "2030", "10.50");
			assertTrue(text.contains("Response code:        1\n"), text);
			assertTrue(text.matches("(?s).*Bank approval code: +\\d{6}\n.*"), text);
			// two first transactions at once: the second waits for the setup of the first
			text = run(TwoSales.class.getName());
			assertEquals("1\n1\n", text, text);
		} finally {
			server.stop(0);
		}
	}

	/** Runs the main class in a JVM of its own, as above; returns what it printed. */
	static String run(String mainClass, String... args) throws Exception {
		File out = File.createTempFile("sale", ".txt");
		try {
			ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"),
				"-Djdk.net.hosts.file=" + System.getProperty("basedir") + "/stubs/hosts", mainClass);
			builder.command().addAll(Arrays.asList(args));
			Process process = builder.redirectErrorStream(true).redirectOutput(out).start();
			if(!process.waitFor(60, TimeUnit.SECONDS))
				process.destroyForcibly();
			return Files.readString(out.toPath());
		} finally {
			out.delete();
		}
	}

	/** Two threads that each make their first sale at the same time; prints each response code. */
	public static class TwoSales {
		public static void main(String[] args) throws Exception {
			Thread[] threads = new Thread[2];
			for(int i = 0; i < threads.length; i++) {
				threads[i] = new Thread(() -> {
					try {
						CreditCardRequest request = new CreditCardRequest();
						request.setChargeType(CreditCardRequest.SALE);
						request.setCreditCardNumber("4111111111111111");
						request.setChargeTotal(1);
						System.out.println(TransactionClient.doTransaction(request, "token-2").getResponseCode());
					} catch(Exception e) {
						System.out.println(e);
					}
				});
				threads[i].start();
			}
			for(Thread thread : threads)
				thread.join();
		}
	}
}
