package com.milerex;

/**
 * Thrown when a request field is missing or invalid, or when the response of the payment 
 * gateway breaks the protocol.  The message describes the error and the response code 
 * (one of the ResponseCodes) names its kind.
 * 
 * @see ResponseCodes
 * 
 */
public class TransactionProtocolException extends Exception {
	private int responseCode;
	
	/**
	 * Constructs a TransactionProtocolException.
	 * @param p_exceptionMessage The description of the error
	 * @param p_responseCode The response code of the error (see ResponseCodes)
	 */
	public TransactionProtocolException(String p_exceptionMessage, int p_responseCode) {
		super(p_exceptionMessage);
		responseCode = p_responseCode;
	}
	
	/**
	 * @return The response code of the error (see ResponseCodes)
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
