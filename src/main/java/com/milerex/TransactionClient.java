package com.milerex;

import iaik.protocol.https.HttpsURLConnection;
import iaik.security.provider.IAIK;
import iaik.security.random.MetaSeedGenerator;
import iaik.security.random.SeedGenerator;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Date;
import java.util.Random;

/**
 * Static class that is used to talk to the payment gateway software on the remote payment gateway web 
 * site.
 * 
 * This is the main class used to send requests to the merchant's account on the payment gateway 
 * site.  The account token (merchant identifier and security token) is provided by the payment gateway 
 * upon setting up a merchant account.  Also see the doTransaction method in TransactionClient.<br><br>
 * 
 * If using JBuilder to develop your payment processing application, the payment gateway 
 * protocol classes (TransactionRequest, TransactionResponse, etc.) are available 
 * as a ZIP file containing all the source code for 
 * the payment gateway protocol classes.<br>
 * 
 * You can unzip these source files into a directory called "com\paygateway" under 
 * the jdk20\jbproject directory.  JBuilder compiles the sources as-needed when you 
 * rebuild your project.<br><br>
 * 
 * If instead you are compiling your payment processing application with the JDK from 
 * the command line, you must ensure the *.java files are available in
 * the subdirectory "com\paygateway".<br><br>
 */
public class TransactionClient {
	/**
	 * Set by initialize once its setup is done; doTransaction reads it without a lock, and
	 * initialize checks it again under the lock.
	 */
	private static volatile boolean initialized = false;

	/**
	 * Deprecated TransactionClient method.
	 * <p>
	 * Transaction key is no longer required when processing transactions and account token
	 * is no longer provided.  For backwards compatibility
	 * reasons the method returns an error response when used.
	 * </p><p>
	 * Please use the method TransactionClient.doTransaction(TransactionRequest transReq, String accountToken)
	 * instead of TransactionClient.doTransaction(String transactionKey, TransactionRequest transReq).
	 * </p>
	 * @deprecated Use TransactionClient.doTransaction(TransactionRequest transReq, String accountToken) instead of this method.
	 */
	public static TransactionResponse doTransaction(String transactionKey, TransactionRequest transReq)
		throws TransactionProtocolException, IllegalAccessException, IOException, MalformedURLException
	{
		// Always returns code 2, MISSING_REQUIRED_REQUEST_FIELD, and never contacts the server.
		return new TransactionResponse(ResponseCodes.MISSING_REQUIRED_REQUEST_FIELD, "Missing Required Request Field: Account Token. Use of the compiled-in " +
			"account token is no longer supported. Also, use of the transaction key is no longer required. Please " +
			"use the method TransactionClient.doTransaction(TransactionRequest transReq, String accountToken) " +
			"instead of TransactionClient.doTransaction(String transactionKey, TransactionRequest transReq).",
			new Date(), false);
	}
	
	/**
	 * Sends a credit card transaction request to the payment gateway.  Use of the transaction key value is no
	 * longer required (please use the two parameter version of this method instead), but this method is still
	 * available for backwards compatibility reasons.
	 * 
	 * @param transactionKey Transaction key is no longer required.  For backwards compatibility reasons this parameter is ignored.
	 * @param transReq The TransactionRequest to send to the server
	 * @param accountToken The account token to use for this transaction.  The payment gateway provides this account token
	 * for each account when the account is set up.
	 * 
	 * @return The appropriate TransactionResponse object
	 * 
	 * @throws TransactionProtocolException - Thrown if protocol errors are discovered in the response (see 
	 * documentation about the binary layout of the request and response network messages for all possible
	 * error conditions).
	 * @throws IllegalAccessException - Thrown if the account token specified is not valid
	 * @throws IOException - Thrown if the payment gateway cannot be reached due to a communications error (such
	 * as the remote server not responding)
	 * @throws MalformedURLException - Thrown if a the payment gateway account token specified contains invalid data
	 */
	public static TransactionResponse doTransaction(String transactionKey, TransactionRequest transReq, String accountToken)
		throws TransactionProtocolException, IllegalAccessException, IOException, MalformedURLException
	{
		// transactionKey is ignored.
		return doTransaction(transReq, accountToken);
	}

	/**
	 * Sends a credit card transaction request to the payment gateway.
	 * 
	 * @param transReq The TransactionRequest to send to the server
	 * @param accountToken The account token to use for this transaction.  The payment gateway provides this account token
	 * for each account when the account is set up.
	 * 
	 * @return The appropriate TransactionResponse object
	 * 
	 * @throws TransactionProtocolException - Thrown if protocol errors are discovered in the response (see 
	 * documentation about the binary layout of the request and response network messages for all possible
	 * error conditions).
	 * @throws IllegalAccessException - Thrown if the account token specified is not valid
	 * @throws IOException - Thrown if the payment gateway cannot be reached due to a communications error (such
	 * as the remote server not responding)
	 * @throws MalformedURLException - Thrown if a the payment gateway account token specified contains invalid data
	 */
	public static TransactionResponse doTransaction(TransactionRequest transReq, String accountToken)
		throws TransactionProtocolException, IllegalAccessException, IOException, MalformedURLException
	{
		// Must run before the URL is built, so the https handler registered by initialize serves
		// the connection.
		if(!initialized)
			initialize();
		URL url = new URL("https://etrans.gateway.example:51423/TransactionManager");
		// The cast holds only when the iaik handler serves https, which initialize arranges.
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

		// SSL context for the connection to the server

		SSLContext context = new SSLClientContext();
		// A new client context is made for each call.
		connection.setSSLContext(context);
		connection.setRequestMethod("POST");
		connection.setDoInput(true);
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		
		// encode account token as in form encoding 

		out.write("account_token=".getBytes());
		// The token is written unchanged, so an "&" or "=" inside it would split off other
		// parameters.
		out.write(accountToken.getBytes());

		// Separates the token from the request fields written next.
		out.write("&".getBytes()); 

		transReq.writeRequest(out);
		
		// write data to output
		out.flush();

		// read the responses from the server

		InputStream in = connection.getInputStream();
		// The request chooses the response class; that class reads the stream in its constructor,
		// so parse errors are thrown here.
		return transReq.getTransResponseObject(in);
	}

	private static synchronized void initialize() {
		// Checked again under the lock, so concurrent first calls run the setup only once.
		if(initialized)
			return;
		// set up seed for first seed (using meta seed generator)
		Random random = new SecureRandom();
		// 1024 bytes from SecureRandom seed the meta seed generator.
		byte[] seed = new byte[1024];
		random.nextBytes(seed);
		MetaSeedGenerator.setSeed(seed);
		SeedGenerator.setDefault(MetaSeedGenerator.class);
	
		// register the security provider and the https protocol handler
		Security.addProvider(new IAIK());
		// Makes URL look for protocol handlers under iaik.protocol, so https URLs open iaik
		// HttpsURLConnection objects.
		System.getProperties().put("java.protocol.handler.pkgs","iaik.protocol");
		// Set last, so no call goes on before the setup is done, and a setup that throws runs
		// again on the next call.
		initialized = true;
	}
}
