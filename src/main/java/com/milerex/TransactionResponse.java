package com.milerex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The response of the payment gateway to a TransactionRequest.  This class holds the fields 
 * common to all responses; the subclasses add the fields of their transaction type.<br><br>
 * 
 * A response is a list of name=value lines.  It starts with these four lines, in this order:
 * <pre>
 * response_code=1                  (one of the ResponseCodes, 1..999)
 * exception_message=text           (a description of the response code)
 * time_stamp=1700000000000         (milliseconds since 1970-01-01 00:00 UTC)
 * retry_recommended=false          (true or false)
 * </pre>
 * 
 * Look at the Sale class to see an example of usage.
 * 
 * @see CreditCardResponse
 * @see InitSETResponse
 * @see ResponseCodes
 * 
 */
public class TransactionResponse implements ResponseCodes {
	private int responseCode;
	private String exceptionMessage = "";
	private Date timeStamp;
	private boolean retryRecommended;
	
	/**
	 * Constructs and reads the common response fields from an InputStream.
	 * @param in The InputStream used to read the response data.
	 * @throws TransactionProtocolException - Thrown if one of the four fields is missing or out of 
	 * order (MISSING_REQUIRED_RESPONSE_FIELD), or if the response code or time stamp is not valid 
	 * (INVALID_RESPONSE_FIELD).
	 * @throws IOException - Thrown if the InputStream cannot be read due to a communications error.
	 */
	public TransactionResponse(InputStream in) throws TransactionProtocolException, IOException {
		String code = readField(in, "response_code");
		try {
			responseCode = Integer.parseInt(code);
		} catch(NumberFormatException e) {
			responseCode = 0;
		}
		if(responseCode < 1 || responseCode > 999)
			throw new TransactionProtocolException("Invalid response field: response code " + code, INVALID_RESPONSE_FIELD);
		exceptionMessage = readField(in, "exception_message");
		String time = readField(in, "time_stamp");
		try {
			timeStamp = new Date(Long.parseLong(time));
		} catch(NumberFormatException e) {
			throw new TransactionProtocolException("Invalid response field: time stamp " + time, INVALID_RESPONSE_FIELD);
		}
		retryRecommended = Boolean.valueOf(readField(in, "retry_recommended")).booleanValue();
	}
	
	/**
	 * Constructs a TransactionResponse object with the specified data.
	 * @param p_responseCode The responseCode field (1..999)
	 * @param p_exceptionMessage The exceptionMessage field - a description of the response code and message (null 
	 * allowed)
	 * @param p_timeStamp The timeStamp field of the response
	 * @param p_retryRecommended true if a retry of the request is recommended (consult the docs for your payment 
	 * gateway server for details).  Field usage is server specific.
	 * @throws IllegalArgumentException - Thrown if the responseCode field is out of range (1..999)
	 */
	public TransactionResponse(int p_responseCode, String p_exceptionMessage, Date p_timeStamp,
							   boolean p_retryRecommended)
		throws IllegalArgumentException
	{
		if(p_responseCode < 1 || p_responseCode > 999)
			throw new IllegalArgumentException("response code out of range (1..999): " + p_responseCode);
		responseCode = p_responseCode;
		if(p_exceptionMessage != null)
			exceptionMessage = p_exceptionMessage;
		timeStamp = p_timeStamp;
		retryRecommended = p_retryRecommended;
	}
	
	/**
	 * @return The response code, one of the ResponseCodes (1..999)
	 */
	public int getResponseCode() {
		return responseCode;
	}
	
	/**
	 * @return The description of the response code ("" if none)
	 */
	public String getExceptionMessage() {
		return exceptionMessage;
	}
	
	/**
	 * @return The time the gateway answered
	 */
	public Date getTimeStamp() {
		return timeStamp;
	}
	
	/**
	 * @return true if the gateway recommends to retry the request
	 */
	public boolean getRetryRecommended() {
		return retryRecommended;
	}
	
	/**
	 * Writes the common response fields to the specified OutputStream as a name/value list.  
	 * Same output format as accepted by the constructor (useful for CGI).
	 * 
	 * @param outStream The OutputStream to write the response to
	 * 
	 * @throws IOException - If an I/O error occurs
	 */
	public void writeResponse(OutputStream outStream) throws IOException {
		PrintWriter out = new PrintWriter(outStream);
		out.write("response_code=" + responseCode + "\n");
		out.write("exception_message=" + exceptionMessage.replace('\n',' ') + "\n");
		out.write("time_stamp=" + timeStamp.getTime() + "\n");
		out.write("retry_recommended=" + retryRecommended + "\n");
		out.flush();
	}
	
	/**
	 * Reads the name of the next field: the text up to the next '=' sign.
	 * @param in The InputStream of the response
	 * @return The name, or "" at the end of the stream
	 * @throws IOException - If an I/O error occurs
	 */
	protected static String getName(InputStream in) throws IOException {
		return readTo(in, '=');
	}
	
	/**
	 * Reads the value of the current field: the rest of the line, without the line end.
	 * @param in The InputStream of the response
	 * @return The value ("" if the line is empty)
	 * @throws IOException - If an I/O error occurs
	 */
	protected static String getValue(InputStream in) throws IOException {
		return readTo(in, '\n');
	}
	
	// reads up to the end character (left out) or the end of the stream, one byte at a time
	private static String readTo(InputStream in, char end) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int b;
		while((b = in.read()) != -1 && b != end)
			buf.write(b);
		return buf.toString();
	}
	
	// reads the value of the next field, which must have the given name
	private static String readField(InputStream in, String name) throws TransactionProtocolException, IOException {
		if(!getName(in).equals(name))
			throw new TransactionProtocolException("Missing required response field: " + name, MISSING_REQUIRED_RESPONSE_FIELD);
		return getValue(in);
	}
}
