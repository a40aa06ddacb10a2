package com.milerex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * The base class of all requests sent to the payment gateway.  A request is written as 
 * form encoded name=value pairs, each followed by the parameter separator.<br><br>
 * 
 * Look at the Sale class to see an example of usage.
 * 
 * @see TransactionClient
 * @see CreditCardRequest
 * @see InitSETRequest
 * 
 */
public abstract class TransactionRequest {
	/**
	 * Written after each name=value pair of a request.
	 */
	protected static final byte[] paramSeparator = "&".getBytes();
	
	/**
	 * The AdditionalField objects written before the fields of the subclass, or null if none.
	 */
	private Vector additionalFields;
	
	/**
	 * Sets the additional fields of this request (only requests that allow them call this).
	 * @param p_additionalFields A Vector of AdditionalField objects
	 */
	protected void setAdditionalFields(Vector p_additionalFields) {
		additionalFields = p_additionalFields;
	}
	
	/**
	 * Writes the additional fields of this request, each as "name=value&amp;".  Subclasses 
	 * call this first and then write their own fields.
	 * 
	 * @param out The OutputStream to write the request to
	 * 
	 * @throws IOException - Thrown if an I/O error occurs during the write
	 */
	public void writeRequest(OutputStream out) throws IOException {
		if(additionalFields == null)
			return;
		for(int i = 0; i < additionalFields.size(); i++)
			((AdditionalField)additionalFields.elementAt(i)).write(out);
	}
	
	/**
	 * Reads the response to this request from the specified InputStream.
	 * 
	 * @param in The InputStream of the payment gateway's answer
	 * @return The TransactionResponse subclass that belongs to this request
	 * 
	 * @throws TransactionProtocolException - Thrown if protocol errors are discovered in the response
	 * @throws IOException - Thrown if the InputStream cannot be read
	 */
	public abstract TransactionResponse getTransResponseObject(InputStream in) 
		throws TransactionProtocolException, IOException;
}
