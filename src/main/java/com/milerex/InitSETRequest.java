package com.milerex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Implements the SetupSET request - payment gateways that do not support the SET protocol will return an error
 * when attempted to use this object.<br><br>
 * 
 * Look at the SetupSET class to see an example of usage.
 * 
 * @see SetupSET
 * 
 */
public class InitSETRequest extends TransactionRequest implements ResponseCodes {
	/**
	 * String fields default to "", so writeRequest can encode them and call getBytes without null
	 * checks.
	 */
	private String 	orderId = "", chargeType = "", currency = "", orderDescription = "", orderUserId = "";
	/**
	 * -1 marks an amount that was never set; the setters reject negatives, so -1 can only come
	 * from this default and is written as "-1.0".
	 */
	private double chargeTotal = -1, taxAmount = -1, shippingCharge = -1;
	private String successURL = "", cancelURL = "", failureURL = "", serviceURL = "", orderURL = "";
	/**
	 * Defaults to no notification, so the receiver fields may stay "".
	 */
	private int notificationMethod = NO_RESULT_NOTIFICATION;
	private String notificationReceiver = "", backupNotificationReceiver = "";

	/**
	 * Sent as version_id in every request.
	 */
	private static final String versionId = "1.0";
	
	/**
	 * Specifies that the result should be sent to the user via an email message.
	 */
	public static final int EMAIL_RESULT_NOTIFICATION = 1;
	
	/**
	 * Specifies that the result should be sent to the user via an HTTP POST.  The 
	 * HTTP POST has the same format as the response.
	 */
	public static final int HTTP_POST_RESULT_NOTIFICATION = 2;
	
	/** 
	 * Specifies that a notification method is not being used.  The user must use 
	 * a CGI or some other mechanism to conclude the SetupSET transaction.
	 */
	public static final int NO_RESULT_NOTIFICATION = 3;

	/**
	 * Specifies SALE transaction type.
	 */
	public static final String SALE = "SALE";
	
	/**
	 * Specifies AUTH transaction type.
	 */
	public static final String AUTH = "AUTH";
	
	/**
	 * Constructs an InitSETRequest object with empty data fields.  The data items will 
	 * have to be initialized via the appropriate set* and write methods.
	 */
	public InitSETRequest() {
	}
	
	/**
	 * Constructs a InitSETRequest object with the appropriate data fields.
	 * 
	 * @param p_orderId The order_id field
	 * @param p_chargeType The charge_type field
	 * @param p_chargeTotal The charge_total field
	 * @param p_taxAmount The tax_amount field
	 * @param p_shippingCharge The shipping_charge field
	 * @param p_orderDescription The order_description field
	 * @param p_orderUserId The order_user_id field
	 * @param p_successURL The success_url field
	 * @param p_cancelURL The cancel_url field
	 * @param p_failureURL The failure_url field
	 * @param p_serviceURL The service_url field
	 * @param p_orderURL The order_url field
	 * 
	 * @throws TransactionProtocolException - Thrown if any of the specified fields cannot be initialized (see 
	 * individual set* methods for details).  The exceptionMessage will contain details of the error.
	 */
	public InitSETRequest(String p_orderId, String p_chargeType, double p_chargeTotal, double p_taxAmount,
						  double p_shippingCharge, String p_orderDescription, String p_orderUserId, 	
						  String p_successURL, String p_cancelURL, String p_failureURL, String p_serviceURL,
						  String p_orderURL)
		throws TransactionProtocolException
	{
		// Null strings are skipped by the setters and keep their "" defaults; the first setter
		// that rejects its value throws, and no object is created.
		setOrderId(p_orderId);
		setChargeType(p_chargeType);
		setChargeTotal(p_chargeTotal);
		setTaxAmount(p_taxAmount);
		setShippingCharge(p_shippingCharge);
		setOrderDescription(p_orderDescription);
		setOrderUserId(p_orderUserId);
		setSuccessURL(p_successURL);
		setCancelURL(p_cancelURL);
		setFailureURL(p_failureURL);
		setServiceURL(p_serviceURL);
		setOrderURL(p_orderURL);
	}

	public String getBackupNotificationReceiver() {
		return backupNotificationReceiver;
	}

	public String getCancelURL() {
		return cancelURL;
	}

	public double getChargeTotal() {
		return chargeTotal;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getFailureURL() {
		return failureURL;
	}

	public int getNotificationMethod() {
		return notificationMethod;
	}

	public String getNotificationReceiver() {
		return notificationReceiver;
	}

	public String getOrderDescription() {
		return orderDescription;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderURL() {
		return orderURL;
	}

	public String getOrderUserId() {
		return orderUserId;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public double getShippingCharge() {
		return shippingCharge;
	}

	public String getSuccessURL() {
		return successURL;
	}

	public double getTaxAmount() {
		return taxAmount;
	}
	
	/**
	 * The body is parsed by InitSETResponse, which expects order_id followed by wakeup_message.
	 */
	public TransactionResponse getTransResponseObject(InputStream in) throws TransactionProtocolException, IOException {
		return new InitSETResponse(in);
	}

	/**
	 * Sets the CancelURL of this object.  The URL to which the user should be redirected when he 
	 * cancels the transaction (but continue to use the web site).
	 * 
	 * @param p_cancelURL The new value of the cancel_url field
	 */
	public void setCancelURL(String p_cancelURL) {
		// Null keeps the previous value; "" is accepted and stored.
		if(p_cancelURL == null)
			return;
		cancelURL = p_cancelURL;
	}

	/**
	 * Sets the ChargeTotal field of this object
	 * @param p_chargeTotal The new value of the charge_total field
	 * @throws TransactionProtocolException - Thrown if the specified value is negative
	 */
	public void setChargeTotal(double p_chargeTotal)
		throws TransactionProtocolException
	{
		// Zero is allowed; only values below zero are rejected.
		if(p_chargeTotal < 0)
			throw new TransactionProtocolException("Invalid request field: charge total cannot be negative",INVALID_REQUEST_FIELD);
		chargeTotal = p_chargeTotal;
	}

	/**
	 * Parses the text as a double, e.g. "12.50" gives 12.5; text that is not a number becomes
	 * INVALID_REQUEST_FIELD, and a negative result is rejected by the double overload.
	 */
	public void setChargeTotal(String p_chargeTotal) throws TransactionProtocolException {
		try {
			setChargeTotal(Double.parseDouble(p_chargeTotal));
		} catch(NumberFormatException e) {
			throw new TransactionProtocolException("Invalid request field: charge total must be a numeric value",INVALID_REQUEST_FIELD);
		}
	}

	/**
	 * Sets the ChargeType field of this object
	 * @param p_chargeType The new value of the charge_type field
	 * @throws TransactionProtocolException - Thrown if the charge type specified is not one of 
	 * the SALE or AUTH fields
	 */
	public void setChargeType(String p_chargeType)
		throws TransactionProtocolException
	{
		// Null leaves chargeType unchanged, whereas "" is an error.
		if(p_chargeType == null) // do nothing if data not provided
			return;
		if(p_chargeType.equals("")) // throw error if they sent blank data rather than null
			throw new TransactionProtocolException("Invalid request field: charge type",INVALID_REQUEST_FIELD);
		// Matching is case-sensitive, so "sale" is rejected and only "SALE" or "AUTH" is stored.
		p_chargeType = p_chargeType.intern(); // necessary because we are doing == compares is next step
		if((p_chargeType != SALE && p_chargeType != AUTH))
			throw new TransactionProtocolException("Invalid request field: charge type is not one of the specified charge types.",INVALID_REQUEST_FIELD);
		else 
			chargeType = p_chargeType;
	}

	/**
	 * Sets the FailureURL field of this object, the URL to which the user will be redirected 
	 * upon failure of the transaction.
	 * 
	 * @param p_failureURL The new value of the failure_url field
	 */
	public void setFailureURL(String p_failureURL) {
		if(p_failureURL == null)
			return;
		failureURL = p_failureURL;
	}

	/**
	 * Sets the OrderDescription field of this object
	 * @param p_orderDescription The new value of the order_description field
	 */
	public void setOrderDescription(String p_orderDescription) {
		if(p_orderDescription == null)
			return;
		orderDescription = p_orderDescription;
	}

	/**
	 * Sets the OrderId field of this object
	 * @param p_orderId The new value of the order_id field
	 */
	public void setOrderId(String p_orderId) {
		if(p_orderId == null)
			return;
		orderId = p_orderId;
	}

	/**
	 * Sets the OrderURL field of this object, the URL to which the user will be 
	 * redirected in order to complete the transaction.
	 * 
	 * @param p_orderURL The new value of the order_url field
	 */
	public void setOrderURL(String p_orderURL) {
		if(p_orderURL== null)
			return;
		orderURL = p_orderURL;
	}

	/**
	 * Sets the OrderUserId field of this object
	 * @param p_orderUserId The new value of the order_user_id field
	 */
	public void setOrderUserId(String p_orderUserId) {
		if(p_orderUserId == null)
			return;
		orderUserId = p_orderUserId;
	}

	/**
	 * Sets the notification method for the request.
	 * @param p_notificationMethod The type of the notification - must be one of the legal types
	 * @param p_notificationReceiver The person to be notified when the confirmation is ready - can be 
	 * null when notification method is NO_RESULT_NOTIFICATION.
	 * @param p_backupNotificationReceiver The person to notify if the primary notification method failed
	 * @throws TransactionProtocolException - Thrown if the notification method is invalid or missing data.<br>
	 * 
	 * If notificationMethod is not NO_RESULT_NOTIFICATION and notificationReceiver is null or blank, then a 
	 * MISSING_REQUIRED_REQUEST_FIELD error is generated.<br>
	 * 
	 * If notificationMethod is not supported by the API (valid values are NO_RESULT_NOTIFICATION, 
	 * EMAIL_RESULT_NOTIFICATION, and HTTP_POST_RESULT_NOTIFICATION) then an INVALID_REQUEST_FIELD 
	 * error is generated.<br>
	 * 
	 * The INVALID_REQUEST_FIELD error is also generated when notificationMethod is EMAIL_RESULT_NOTIFICATION, 
	 * but notificationReceiver does not contain an '@' sign.<br>
	 * 
	 * If notificationMethod is HTTP_POST_RESULT_NOTIFICATION and notificationReceiver does not look like a valid
	 * HTTP URL, then an INVALID_REQUEST_FIELD error is generated.
	 */
	public void setResultNotification(int p_notificationMethod, String p_notificationReceiver, 
		 							  String p_backupNotificationReceiver) throws TransactionProtocolException 
	{
		// The method is checked first, so an unknown method is reported as INVALID_REQUEST_FIELD
		// even when the receiver is also missing.
		if(p_notificationMethod != EMAIL_RESULT_NOTIFICATION && 
		   p_notificationMethod != HTTP_POST_RESULT_NOTIFICATION && 
		   p_notificationMethod != NO_RESULT_NOTIFICATION)
			throw new TransactionProtocolException("Invalid request field: notification method is not one "+
												" of the specified notification methods.",INVALID_REQUEST_FIELD);
		// Only NO_RESULT_NOTIFICATION may have a null or blank receiver; the switch below has no
		// case for it.
		if(p_notificationMethod != NO_RESULT_NOTIFICATION && 
		   (p_notificationReceiver == null || p_notificationReceiver.equals("")))
			throw new TransactionProtocolException("Missing required request field: notification receiver",
												   MISSING_REQUIRED_REQUEST_FIELD);
		switch(p_notificationMethod) {
			case EMAIL_RESULT_NOTIFICATION:
				// The receiver cannot be null here because the check above rejects that for this
				// method; any value containing "@" passes.
				if(p_notificationReceiver.indexOf("@") == -1)
					throw new TransactionProtocolException("Invalid request field: notification receiver must be a"+
														" valid email address when using email result notification.",
														   INVALID_REQUEST_FIELD);
				// The backup receiver is optional; null or "" skips the check.
				if(p_backupNotificationReceiver != null && !p_backupNotificationReceiver.equals("") && 
					p_backupNotificationReceiver.indexOf("@") == -1)
					throw new TransactionProtocolException("Invalid request field: backup notification receiver must be a"+
														" valid email address when using email result notification.",
														   INVALID_REQUEST_FIELD);
				break;
			case HTTP_POST_RESULT_NOTIFICATION:
				// Accepts any receiver that contains "http" or "HTTP" anywhere, so a value
				// starting with "https" passes, while mixed case such as "Http" fails.
				if(p_notificationReceiver.indexOf("http") == -1 && p_notificationReceiver.indexOf("HTTP") == -1)
					throw new TransactionProtocolException("Invalid request field: notification receiver must be a"+
						 								" valid URL when using HTTP POST result notification.",INVALID_REQUEST_FIELD);
				if(p_backupNotificationReceiver != null && !p_backupNotificationReceiver.equals("") && 
					p_backupNotificationReceiver.indexOf("http") == -1 && p_backupNotificationReceiver.indexOf("HTTP") == -1)
					throw new TransactionProtocolException("Invalid request field: backup notification receiver must be a"+
						 								" valid URL when using HTTP POST result notification.",INVALID_REQUEST_FIELD);
				break;
		}
		// State changes only after every check has passed, so a rejected call leaves the earlier
		// settings intact.
		notificationMethod = p_notificationMethod;
		// With NO_RESULT_NOTIFICATION the receiver fields are not touched, so values from an
		// earlier call remain and are still written.
		if(p_notificationMethod != NO_RESULT_NOTIFICATION) {
			notificationReceiver = p_notificationReceiver;
			// A null backup keeps the previous backup receiver.
			if(p_backupNotificationReceiver != null)
				backupNotificationReceiver = p_backupNotificationReceiver;
		}
	}

	/**
	 * Sets the ServiceURL field of this object, the URL to which the user will be redirected to complete 
	 * the transaction when using a pre-order wallet.
	 * 
	 * @param p_serviceURL The new value of the service_url field
	 */
	public void setServiceURL(String p_serviceURL) {
		if(p_serviceURL == null)
			return;
		serviceURL = p_serviceURL;
	}
	
	/**
	 * Sets the ShippingCharge field of this object
	 * @param p_shippingCharge The new value of the shipping_charge field
	 * @throws TransactionProtocolException - Thrown if the specified value is negative
	 */
	public void setShippingCharge(double p_shippingCharge)
		throws TransactionProtocolException
	{
		// Zero is allowed; only values below zero are rejected.
		if(p_shippingCharge < 0)
			throw new TransactionProtocolException("Invalid request field: shipping charge cannot be negative.",INVALID_REQUEST_FIELD);
		shippingCharge = p_shippingCharge;
	}
	
	/**
	 * Same parsing rules as setChargeTotal(String).
	 */
	public void setShippingCharge(String p_shippingCharge) throws TransactionProtocolException {
		try {
			setShippingCharge(Double.parseDouble(p_shippingCharge));
		} catch(NumberFormatException e) {
			throw new TransactionProtocolException("Invalid request field: shipping charge must be a numeric value.",INVALID_REQUEST_FIELD);
		}
	}

	/**
	 * Sets the SuccessURL field of this object, the URL to which the user will be redirected upon 
	 * successful completion of the transaction.
	 * 
	 * @param p_successURL The new value of the success_url field
	 */
	public void setSuccessURL(String p_successURL) {
		if(p_successURL == null)
			return;
		successURL = p_successURL;
	}

	/**
	 * Sets the TaxAmount field of this object
	 * @param p_taxAmount The new value of the tax_amount field
	 * @throws TransactionProtocolException - Thrown if the specified value is negative
	 */
	public void setTaxAmount(double p_taxAmount)
		throws TransactionProtocolException
	{
		// Zero is allowed; only values below zero are rejected.
		if(p_taxAmount < 0)
			throw new TransactionProtocolException("Invalid request field: tax amount cannot be negative.",INVALID_REQUEST_FIELD);
		taxAmount = p_taxAmount;
	}
	
	public void setTaxAmount(String p_taxAmount) throws TransactionProtocolException {
		try {
			setTaxAmount(Double.parseDouble(p_taxAmount));
		} catch(NumberFormatException e) {
			throw new TransactionProtocolException("Invalid request field: tax amount must be a numeric value.",INVALID_REQUEST_FIELD);
		}
	}

	/**
	 * Writes the request data to the specified OutputStream.<br><br>
	 * 
	 * Note: this method is usually called implicitly and is for use 
	 * only when using HTTP to send a request to the payment gateway.
	 * 
	 * @param out The OutputStream to write the request to
	 * 
	 * @throws IOException - Thrown if an I/O error occurs during the write
	 */
	public void writeRequest(OutputStream out)
		throws IOException
	{
		// Whatever the superclass writes goes before these fields.
		super.writeRequest(out);
		out.write("version_id=".getBytes());
		out.write(versionId.getBytes());
		out.write(paramSeparator);
		out.write("transaction_type=INIT_SET".getBytes());
		out.write(paramSeparator);
		out.write("order_id=".getBytes());
		// Form encoded: spaces become "+" and "&", "=" and other reserved characters %XX.
		out.write(URLEncoder.encode(orderId).getBytes());
		out.write(paramSeparator);
		out.write("charge_type=".getBytes());
		out.write(URLEncoder.encode(chargeType).getBytes());
		out.write(paramSeparator);
		out.write("currency=".getBytes());
		// The currency is written unencoded.
		out.write(currency.getBytes());
		out.write(paramSeparator);
		out.write("charge_total=".getBytes());
		// Amounts use Double.toString: 12.5 gives "12.5", 10 gives "10.0", and 10000000 gives
		// "1.0E7".
		out.write(Double.toString(chargeTotal).getBytes());
		out.write(paramSeparator);
		out.write("tax_amount=".getBytes());
		out.write(Double.toString(taxAmount).getBytes());
		out.write(paramSeparator);
		out.write("shipping_charge=".getBytes());
		out.write(Double.toString(shippingCharge).getBytes());
		out.write(paramSeparator);
		out.write("order_description=".getBytes());
		out.write(URLEncoder.encode(orderDescription).getBytes());
		out.write(paramSeparator);
		out.write("order_user_id=".getBytes());
		out.write(URLEncoder.encode(orderUserId).getBytes());
		out.write(paramSeparator);
		out.write("success_url=".getBytes());
		out.write(URLEncoder.encode(successURL).getBytes());
		out.write(paramSeparator);
		out.write("cancel_url=".getBytes());
		out.write(URLEncoder.encode(cancelURL).getBytes());
		out.write(paramSeparator);
		out.write("failure_url=".getBytes());
		out.write(URLEncoder.encode(failureURL).getBytes());
		out.write(paramSeparator);
		out.write("service_url=".getBytes());
		out.write(URLEncoder.encode(serviceURL).getBytes());
		out.write(paramSeparator);
		out.write("order_url=".getBytes());
		out.write(URLEncoder.encode(orderURL).getBytes());
		out.write(paramSeparator);
		out.write("notification_method=".getBytes());
		// Sent as its number: 1 for email, 2 for HTTP POST, 3 for none.
		out.write(Integer.toString(notificationMethod).getBytes());
		out.write(paramSeparator);
		out.write("notification_receiver=".getBytes());
		out.write(URLEncoder.encode(notificationReceiver).getBytes());
		out.write(paramSeparator);
		out.write("backup_notification_receiver=".getBytes());
		// This is the last field, so no separator follows it.
		out.write(URLEncoder.encode(backupNotificationReceiver).getBytes());
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * Set the currency in which this transaction will run.
	 * 
	 * @param p_currency
	 *            The currency code in which this transaction will run.
	 * @throws TransactionProtocolException
	 */
	public void setCurrency(String p_currency)
			throws TransactionProtocolException {
		// Null keeps the previous value, as in the other setters.
		if(p_currency == null)
			return;
		currency = p_currency;
	}
	
	
}
