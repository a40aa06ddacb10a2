package com.milerex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The response object for a SetupSETRequest request.<br><br>
 * 
 * Look at the SetupSET class to see an example of usage.
 * 
 * @see SetupSET
 * 
 */
public class InitSETResponse extends TransactionResponse implements ResponseCodes {
	/**
	 * Both fields default to "" when the response ends before they are read.
	 */
	private String orderId = "",
				   wakeUpMessage = "";

	/**
	 * Constructs and reads InitSETResponse data from an InputStream.
	 * @param in The InputStream used to read the response data.
	 * @throws TransactionProtocolException - Thrown if protocol errors are discovered in the response.  The 
	 * exceptionMessage in the exception object describes the error.
	 * @throws IOException - Thrown if the InputStream cannot be read due to a communications error.
	 */
	public InitSETResponse(InputStream in) throws TransactionProtocolException, IOException {
		super(in);
		// Server-error and invalid-version responses carry no further fields.
		if(getResponseCode() == TRANSACTION_SERVER_ERROR || getResponseCode() == INVALID_VERSION)
			return;
		// Polls at most 10 times at 100 ms before deciding whether more data is coming.
		for(int i = 0; in.available() <= 0 && i < 10; i++)
			try { Thread.sleep(100); } catch(InterruptedException e) { Thread.currentThread().interrupt(); }
		// A successful response must carry the fields, so it goes on to read them: the read waits
		// until they arrive or the stream ends.
		if(in.available() <= 0 && getResponseCode() != SUCCESSFUL_TRANSACTION)
			return;
		// The fields must arrive in this order: order_id, then wakeup_message.
		String name = getName(in);
		if(name == null || !name.equals("order_id"))
			throw new TransactionProtocolException("Missing required response field: order id",MISSING_REQUIRED_RESPONSE_FIELD);
		orderId = getValue(in);
		name = getName(in);
		if(name == null || !name.equals("wakeup_message"))
			throw new TransactionProtocolException("Missing required response field: wakeup message.",MISSING_REQUIRED_RESPONSE_FIELD);
		// Everything from here to the end of the stream is the wake-up message, read as text in
		// the platform's default charset.
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
		String line = null;
		StringBuffer buf = new StringBuffer();
		// readLine strips line endings and each line gets "\n" back, so "a\r\nb" is stored as
		// "a\nb\n".
		while((line = bufReader.readLine()) != null) {
			buf.append(line+"\n");
		}
		wakeUpMessage = buf.toString();
	}
	
	/**
	 * Constructs a InitSETResponse object with the specified data.
	 * @param p_responseCode The responseCode field (1..999)
	 * @param p_exceptionMessage The exceptionMessage field - a description of the response code and message (null 
	 * allowed)
	 * @param p_timeStamp The timeStamp field of the response
	 * @param p_retryRecommended true if a retry of the request is recommended (consult the docs for your payment 
	 * gateway server for details).  Field usage is server specific.
	 * @param p_orderId Field specific to InitSETResponse
	 * @param p_wakeUpMessage Field specific to InitSETResponse
	 * @throws IllegalArgumentException - Thrown if the responseCode field is out of range (1..999)
	 */
	public InitSETResponse(int p_responseCode, String p_exceptionMessage, Date p_timeStamp,
						   boolean p_retryRecommended, String p_orderId, String p_wakeUpMessage)
		throws IllegalArgumentException
	{
		super(p_responseCode, p_exceptionMessage, p_timeStamp, p_retryRecommended);
		// Stored as given, including null.
		orderId = p_orderId;
		wakeUpMessage = p_wakeUpMessage;
	}
	
	public String getOrderId() {
		return orderId;
	}

	public String getWakeUpMessage() {
		return wakeUpMessage;
	}

	/**
	 * Writes the InitSETResponse data to the specified OutputStream.  Same format as accepted by the 
	 * constructor (useful in CGI).
	 * 
	 * @param outStream The OutputStream to write the response to
	 * 
	 * @throws IOException - If an I/O error occurs
	 */
	public void writeResponse(OutputStream outStream) throws IOException {
		super.writeResponse(outStream);
		PrintWriter out = new PrintWriter(outStream);
		out.write("order_id="+(orderId + "\n"));
		// Written last because the reading constructor takes everything after wakeup_message to
		// the end of the stream.
		out.write("wakeup_message="+wakeUpMessage);
		out.flush();
	}
}
