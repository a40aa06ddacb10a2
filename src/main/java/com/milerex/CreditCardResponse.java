package com.milerex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Represents the response to a credit card transaction.<br><br>
 * 
 * Look at the Sale, AuthOnly, Credit, PriorAuthCapture, Void, and VoidOnAuth 
 * classes to see examples of usage.
 * 
 * @see Sale
 * @see AuthOnly
 * @see Credit
 * @see PriorAuthCapture
 * @see Void
 * @see VoidOnAuth
 * 
 */
public class CreditCardResponse extends TransactionResponse implements ResponseCodes {
	/**
	 * Every field defaults to "", so getters and writeResponse never see null when the server
	 * omits a field or a constructor argument is null.
	 */
	private String captureReferenceId = "", orderId = "", isoCode = "", bankApprovalCode = "", bankTransactionId = "",
					batchId = "", avsCode = "";
	
	/**
	 * Constructs and reads CreditCardResponse data from an InputStream.
	 * @param in The InputStream used to read the response data.
	 * @throws TransactionProtocolException - Thrown if protocol errors are discovered in the response.  The 
	 * exceptionMessage in the exception object describes the error.
	 * @throws IOException - Thrown if the InputStream cannot be read due to a communications error.
	 */
	public CreditCardResponse(InputStream in) throws TransactionProtocolException, IOException
	{
		super(in);
		// Server-error and invalid-version responses carry no credit card fields, so parsing stops
		// after the common header.
		if(getResponseCode() == TRANSACTION_SERVER_ERROR || getResponseCode() == INVALID_VERSION)
			return;
		// Polls at most 10 times at 100 ms, about one second in all, before deciding whether more
		// data is coming.
		for(int i = 0; in.available() <= 0 && i < 10; i++) 
			// Waits for a moment to see whether data is returned
			try { Thread.sleep(100); } catch(InterruptedException e) { Thread.currentThread().interrupt(); }
		// A successful response must carry the fields, so it goes on to read them: the read waits
		// until they arrive or the stream ends.
		if(in.available() <= 0 && getResponseCode() != SUCCESSFUL_TRANSACTION)
			return; // otherwise there is no additional data so just return
		// At most seven name/value pairs are read, in any order; an empty name ends the list
		// early.
		for(int i = 0; i < 7; i++) { // there are seven synchronized data items returned from a credit card transaction
			// Interned so that the == tests below match the string literals by identity.
			String name = getName(in).intern();
			if(name.length() == 0)
				break; // no more fields
			// Any name other than the seven listed aborts parsing with INVALID_RESPONSE_FIELD.
			if(name == "capture_reference_id") 
				captureReferenceId = getValue(in);
			else if(name == "order_id") 
				orderId = getValue(in);
			else if(name == "iso_code") 
				isoCode = getValue(in);
			else if(name == "bank_approval_code") 
				bankApprovalCode = getValue(in);
			else if(name == "bank_transaction_id") 
				bankTransactionId = getValue(in);
			else if(name == "batch_id") 
				batchId = getValue(in);
			else if(name == "avs_code")
				avsCode = getValue(in);
			else
				throw new TransactionProtocolException("Invalid response field: unkown response field:" + name, INVALID_RESPONSE_FIELD); // it throws an exception if it gets unknown data
		}
	}
	
	/**
	 * Constructs a CreditCardResponse object with the specified data.
	 * @param p_responseCode The responseCode field (1..999)
	 * @param p_exceptionMessage The exceptionMessage field - a description of the response code and message (null 
	 * allowed)
	 * @param p_timeStamp The timeStamp field of the response
	 * @param p_retryRecommended true if a retry of the request is recommended (consult the docs for your payment 
	 * gateway server for details).  Field usage is server specific.
	 * @param p_captureReferenceId Field specific to credit card transactions (null allowed)
	 * @param p_orderId Field specific to credit card transactions (null allowed)
	 * @param p_isoCode Field specific to credit card transactions (null allowed)
	 * @param p_bankApprovalCode Field specific to credit card transactions (null allowed)
	 * @param p_bankTransactionId Field specific to credit card transactions (null allowed)
	 * @param p_batchId Field specific to credit card transactions (null allowed)
	 * @throws IllegalArgumentException - Thrown if the responseCode field is out of range (1..999)
	 */
	public CreditCardResponse(int p_responseCode, String p_exceptionMessage, Date p_timeStamp,
							  boolean p_retryRecommended, String p_captureReferenceId, String p_orderId, 
							  String p_isoCode, String p_bankApprovalCode, String p_bankTransactionId, 
							  String p_batchId)
		throws IllegalArgumentException
	{
		// Passes null for the avs code, which leaves avsCode as "".
		this(p_responseCode, p_exceptionMessage, p_timeStamp, p_retryRecommended, p_captureReferenceId, 
			 p_orderId, p_isoCode, p_bankApprovalCode, p_bankTransactionId, p_batchId, null);
	}
	
	/**
	 * Constructs a CreditCardResponse object with the specified data.
	 * @param p_responseCode The responseCode field (1..999)
	 * @param p_exceptionMessage The exceptionMessage field - a description of the response code and message (null 
	 * allowed)
	 * @param p_timeStamp The timeStamp field of the response
	 * @param p_retryRecommended true if a retry of the request is recommended (consult the docs for your payment 
	 * gateway server for details).  Field usage is server specific.
	 * @param p_captureReferenceId Field specific to credit card transactions (null allowed)
	 * @param p_orderId Field specific to credit card transactions (null allowed)
	 * @param p_isoCode Field specific to credit card transactions (null allowed)
	 * @param p_bankApprovalCode Field specific to credit card transactions (null allowed)
	 * @param p_bankTransactionId Field specific to credit card transactions (null allowed)
	 * @param p_batchId Field specific to credit card transactions (null allowed)
	 * @param p_avsCode Field specific to credit card transactions (null allowed)
	 * @throws IllegalArgumentException - Thrown if the responseCode field is out of range (1..999)
	 */
	public CreditCardResponse(int p_responseCode, String p_exceptionMessage, Date p_timeStamp,
							  boolean p_retryRecommended, String p_captureReferenceId, String p_orderId, 
							  String p_isoCode, String p_bankApprovalCode, String p_bankTransactionId, 
							  String p_batchId, String p_avsCode)
		throws IllegalArgumentException
	{
		// Null arguments keep the "" defaults, so the getters return "" rather than null.
		super(p_responseCode, p_exceptionMessage, p_timeStamp,  p_retryRecommended);
		if(p_captureReferenceId != null) 
			this.captureReferenceId = p_captureReferenceId;
		if(p_orderId != null) 
			this.orderId = p_orderId;
		if(p_isoCode != null) 
			this.isoCode = p_isoCode;
		if(p_bankApprovalCode != null) 
			this.bankApprovalCode = p_bankApprovalCode;
		if(p_bankTransactionId != null) 
			this.bankTransactionId = p_bankTransactionId;
		if(p_batchId != null) 
			this.batchId = p_batchId;
		if(p_avsCode != null)
			this.avsCode = p_avsCode;
	}
	
	public String getCaptureReferenceId() {
		return captureReferenceId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public String getBankApprovalCode() {
		return bankApprovalCode;
	}

	public String getBankTransactionId() {
		return bankTransactionId;
	}

	public String getBatchId() {
		return batchId;
	}
	
	public String getAvsCode() {
		return avsCode;
	}

	/**
	 * Writes the response data to the specified OutputStream as a name/value list.  
	 * Same output format as accepted by the constructor (useful for CGI).
	 * 
	 * @param outStream The OutputStream to write the response to
	 * 
	 * @throws IOException - If an I/O error occurs
	 */
	public void writeResponse(OutputStream outStream) throws IOException {
		// The superclass writes its fields first, then the seven credit card fields follow one per
		// line in a fixed order.
		super.writeResponse(outStream);
		PrintWriter out = new PrintWriter(outStream);
		// Newlines inside a value become spaces so each value stays on a single line of the
		// name=value format.
		out.write("capture_reference_id="+captureReferenceId.replace('\n',' ')+"\n");
		out.write("order_id="+orderId.replace('\n',' ')+"\n");
		out.write("iso_code="+isoCode.replace('\n',' ')+"\n");
		out.write("bank_approval_code="+bankApprovalCode.replace('\n',' ')+"\n");
		out.write("bank_transaction_id="+bankTransactionId.replace('\n',' ')+"\n");
		out.write("batch_id="+batchId.replace('\n',' ')+"\n");
		out.write("avs_code="+avsCode.replace('\n',' ')+"\n");
		// The PrintWriter buffers, so the flush is needed; outStream itself is left open.
		out.flush();
	}
}
