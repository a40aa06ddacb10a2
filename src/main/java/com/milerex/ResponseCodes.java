package com.milerex;

/**
 * Represents a set of constant named integers that 
 * holds the possible values for the response code
 * field returned from the payment gateway server in 
 * response to a transaction request.  See the documentation 
 * for your payment gateway server for a description of 
 * these values.
 * 
 */
public interface ResponseCodes {
	/**
	 * Transaction successful
	 */
	public static final int SUCCESSFUL_TRANSACTION = 1; // Transaction successful

	/**
	 * Missing required request field
	 */
	public static final int MISSING_REQUIRED_REQUEST_FIELD = 2; // Missing required request field
	/**
	 * Invalid request field 
	 */
	public static final int INVALID_REQUEST_FIELD = 3; // Invalid request field
	
	/**
	 * Illegal transaction request
	 */
	public static final int ILLEGAL_TRANSACTION_REQUEST = 4; // Illegal transaction request 
	/**
	 * Internal transaction server error (use with caution, this is rather serious)
	 */
	public static final int TRANSACTION_SERVER_ERROR = 5;   // Internal transaction server error (use with caution, this is rather serious)
	/**
	 * Transaction not possible
	 */
	public static final int TRANSACTION_NOT_POSSIBLE = 6; // Transaction not possible

	/**
	 * Invalid version
	 */
	public static final int INVALID_VERSION = 7; // Invalid Version  
	/**
	 * Missing required response field (not generally used)
	 */
	public static final int MISSING_REQUIRED_RESPONSE_FIELD = 8; // Missing required  response field (not generally used)
	/**
	 * Invalid response field (not generally used) 
	 */
	public static final int INVALID_RESPONSE_FIELD = 9; // Invalid response field (not generally used) 
	
	/**
	 * Transaction client error (socket errors while talking to the payment gateway)
	 */
	public static final int TRANSACTION_CLIENT_ERROR = 10; // Transaction client error (socket errors while talking to the payment gateway)
	
	/** 
	 * Credit card was declined by the bank
	 */
	public static final int CREDIT_CARD_DECLINED = 100; // Credit card was declined by the bank
	/**
	 * Acquirer gateway error
	 */
	public static final int ACQUIRER_GATEWAY_ERROR = 101; // Acquirer gateway error
	/**
	 * Payment engine error
	 */
	public static final int PAYMENT_ENGINE_ERROR = 102; // Payment engine error
}
