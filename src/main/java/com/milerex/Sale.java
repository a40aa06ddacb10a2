package com.milerex;

/**
 * An example of usage: sends a credit card sale to the payment gateway and prints the 
 * fields of the response.<br><br>
 * 
 * Usage: <code>java com.milerex.Sale accountToken cardNumber expireMonth expireYear chargeTotal</code>
 * 
 * @see TransactionClient
 * @see CreditCardRequest
 * @see CreditCardResponse
 * 
 */
public class Sale {
	/**
	 * Builds a SALE CreditCardRequest from the arguments, sends it to the payment gateway with 
	 * the account token and prints the response.
	 * @param args The account token, the credit card number, the expire month (1..12), the 
	 * expire year (4 digits) and the charge total
	 * @throws Exception - Thrown if an argument is not a valid request field 
	 * (TransactionProtocolException) or the payment gateway cannot be reached (IOException)
	 */
	public static void main(String[] args) throws Exception {
		if(args.length != 5) {
			System.out.println("Usage: java com.milerex.Sale accountToken cardNumber expireMonth expireYear chargeTotal");
			return;
		}
		CreditCardRequest request = new CreditCardRequest();
		request.setChargeType(CreditCardRequest.SALE);
		request.setCreditCardNumber(args[1]);
		request.setExpireMonth(args[2]);
		request.setExpireYear(args[3]);
		request.setChargeTotal(args[4]);
		// a CreditCardRequest is answered by a CreditCardResponse
		CreditCardResponse response = (CreditCardResponse)TransactionClient.doTransaction(request, args[0]);
		System.out.println("Response code:        " + response.getResponseCode());
		System.out.println("Exception message:    " + response.getExceptionMessage());
		System.out.println("Time stamp:           " + response.getTimeStamp());
		System.out.println("Retry recommended:    " + response.getRetryRecommended());
		System.out.println("Capture reference id: " + response.getCaptureReferenceId());
		System.out.println("Order id:             " + response.getOrderId());
		System.out.println("ISO code:             " + response.getIsoCode());
		System.out.println("Bank approval code:   " + response.getBankApprovalCode());
		System.out.println("Bank transaction id:  " + response.getBankTransactionId());
		System.out.println("Batch id:             " + response.getBatchId());
		System.out.println("AVS code:             " + response.getAvsCode());
	}
}
