package com.milerex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * A <code>CreditCardRequest</code> holds the data of a single credit card 
 * transaction. Use one <code>CreditCardRequest</code> object for each credit 
 * card transaction to be processed.
 * 
 * <p>Individual fields can be read and set with the <code>get</code> and 
 * <code>set</code> methods. The merchant and gateway information is contained 
 * in the <code>TransactionRequest</code> parent class.
 * 
 * <p>The response to this request is read as a <code>CreditCardResponse</code>.
 */

public class CreditCardRequest extends TransactionRequest implements ResponseCodes {
  
  /**
   * Sent unencoded as version_id in every request written by writeRequest.
   */
  private static final String versionId = "1.4";
  
  /**
   * Charge type constant for a "sale" transaction.
   */
  public static final String SALE = "SALE";
  
  /**
   * Charge type constant for an "authorization" transaction.
   */
  public static final String AUTH = "AUTH";
  
  /**
   * Charge type constant for a "capture" transaction.
   * @see #setCaptureReferenceId(java.lang.String)
   */
  public static final String CAPTURE = "CAPTURE";
  
  /**
   * Charge type constant for a "void" transaction.
   */
  public static final String VOID = "VOID";
  
  /**
   * Charge type constant for a "credit" or "refund" transaction.
   */
  public static final String CREDIT = "CREDIT";
  
  /**
   * Constant value identifying a Visa credit card type.
   */
  public static final String VISA = "VISA";
  
  /**
   * Constant value identifying a MasterCard credit card type.
   */
  public static final String MASTERCARD = "MASTERCARD";
  
  /**
   * Constant value identifying an American Express credit card type.
   */
  public static final String AMERICAN_EXPRESS = "AMERICAN_EXPRESS";
  
  /**
   * Constant value identifying a Discover credit card type.
   */
  public static final String DISCOVER = "DISCOVER";
  
  /**
   * Constant value identifying a Nova credit card type.
   */
  public static final String NOVA = "NOVA";
  
  /**
   * Constant value identifying an AMEX credit card type.
   */
  public static final String AMEX = "AMEX";
  
  /**
   * Constant value identifying a Diners credit card type.
   */
  public static final String DINERS = "DINERS";
  
  /**
   * Constant value identifying a Eurocard credit card type.
   */
  public static final String EUROCARD = "EUROCARD";
  
  /**
   * Constant value identifying generic card brand 1.
   */
  public static final String CARD_BRAND_1 = "CARD_BRAND_1";
  
  /**
   * Constant value identifying generic card brand 2.
   */
  public static final String CARD_BRAND_2 = "CARD_BRAND_2";
  
  /**
   * Constant value identifying generic card brand 3.
   */
  public static final String CARD_BRAND_3 = "CARD_BRAND_3";
  
  /**
   * Constant value identifying generic card brand 4.
   */
  public static final String CARD_BRAND_4 = "CARD_BRAND_4";
  
  /**
   * Constant value identifying generic card brand 5.
   */
  public static final String CARD_BRAND_5 = "CARD_BRAND_5";
  
  /**
   * Constant value identifying generic card brand 6.
   */
  public static final String CARD_BRAND_6 = "CARD_BRAND_6";

  /**
   * All string fields start as "" and their setters ignore null. So no field is ever null when
   * writeRequest encodes it.
   */
  private String creditCardNumber = "";
  private String expireMonth = "";
  private String expireYear = "";
  private String chargeType = "";
  private String currency = "";
  /**
   * The amounts start at -1.0 to mark them as not set. Their setters reject negatives, so -1.0 can
   * only be the initial value. If the setter was never called, writeRequest sends it as "-1.0".
   */
  private double chargeTotal = -1.0;
  private String cardBrand = "";
  private String orderId = "";
  private String captureReferenceId = "";
  private String orderDescription = "";
  private String orderUserId = "";
  private double taxAmount = -1.0;
  private double shippingCharge = -1.0;
  private String billFirstName = "";
  private String billLastName = "";
  private String billMiddleName = "";
  private String billCustomerTitle = "";
  private String billCompany = "";
  private String billAddressOne = "";
  private String billAddressTwo = "";
  private String billCity = "";
  private String billStateOrProvince = "";
  private String billPostalCode = "";
  private String billCountryCode = "";
  private String billEmail = "";
  private String billPhone = "";
  private String billFax = "";
  private String billNote = "";
  private String shipFirstName = "";
  private String shipLastName = "";
  private String shipMiddleName = "";
  private String shipCustomerTitle = "";
  private String shipCompany = "";
  private String shipAddressOne = "";
  private String shipAddressTwo = "";
  private String shipCity = "";
  private String shipStateOrProvince = "";
  private String shipPostalCode = "";
  private String shipCountryCode = "";
  private String shipEmail = "";
  private String shipPhone = "";
  private String shipFax = "";
  private String shipNote = "";

  /**
   * Create an empty credit card transaction request. Use the 
   * <code>set</code> methods to add details to the request.
   */
  public CreditCardRequest()
  {
    // All fields keep their initial values: empty strings and -1.0 amounts.
    super();
  } //-- CreditCardRequest


  /**
   * Create a new credit card transaction request with all of its fields.
   * Null string values leave the corresponding field unset.
   * @param creditCardNumber the credit card number for this request
   * @param expireMonth the expiration month of the credit card for this request
   * @param expireYear the expiration year of the credit card for this request
   * @param chargeType the charge type requested for this request
   * @param chargeTotal the requested charge amount for this request
   * @param cardBrand the credit card brand requested for this request
   * @param orderId the order identifier for this request
   * @param captureReferenceId the reference ID for a capture transaction
   * @param orderDescription the text description of the order created by this request
   * @param orderUserId the ID of the user that created this order
   * @param taxAmount the tax amount for this request
   * @param shippingCharge the shipping and handling charges applied to this request
   * @param billFirstName the first name on the cardholder's billing address
   * @param billLastName the last name on the cardholder's billing address
   * @param billMiddleName the middle name on the cardholder's billing address
   * @param billCustomerTitle the title of the customer (Mr., Mrs., Ms., Dr., etc.)
   * @param billCompany the company name on the billing address for this request
   * @param billAddressOne the first billing address line
   * @param billAddressTwo the second billing address line
   * @param billCity the city on the billing address
   * @param billStateOrProvince the state or province of the billing address
   * @param billPostalCode the postal or zip code of the billing address
   * @param billCountryCode the country code for the billing address
   * @param billEmail the cardholder's email address 
   * @param billPhone the cardholder's billing phone number
   * @param billFax the cardholder's billing fax number
   * @param billNote any note or comment for the cardholder
   * @param shipFirstName the first name on the shipping address for this request.
   * @param shipLastName the last name on the shipping address for this request.
   * @param shipMiddleName the middle name on the shipping address for this request.
   * @param shipCustomerTitle the customer's title on the shipping address for this request.
   * @param shipCompany the company name on the shipping address for this request.
   * @param shipAddressOne the first line of the shipping address for this request.
   * @param shipAddressTwo the second line of the shipping address for this request.
   * @param shipCity the city of the shipping address for this request.
   * @param shipStateOrProvince the state or province of the shipping address for 
   * this request
   * @param shipPostalCode the postal or zip code of the shipping address for this 
   * request
   * @param shipCountryCode the country code for the shipping address
   * @param shipEmail the Email address for this shipping address
   * @param shipPhone the phone number for the shipping address for this request
   * @param shipFax the fax number for the shipping address of this request
   * @param shipNote any note or comment for the shipping address for this request
   * @param additionalFields additional fields for this request, or null
   * @throws TransactionProtocolException if a field value is invalid.
   */
  public CreditCardRequest
  (
    String creditCardNumber,
    String expireMonth,
    String expireYear,
    String chargeType,
    double chargeTotal,
    String cardBrand,
    String orderId,
    String captureReferenceId,
    String orderDescription,
    String orderUserId,
    double taxAmount,
    double shippingCharge,
    String billFirstName,
    String billLastName,
    String billMiddleName,
    String billCustomerTitle,
    String billCompany,
    String billAddressOne,
    String billAddressTwo,
    String billCity,
    String billStateOrProvince,
    String billPostalCode,
    String billCountryCode,
    String billEmail,
    String billPhone,
    String billFax,
    String billNote,
    String shipFirstName,
    String shipLastName,
    String shipMiddleName,
    String shipCustomerTitle,
    String shipCompany,
    String shipAddressOne,
    String shipAddressTwo,
    String shipCity,
    String shipStateOrProvince,
    String shipPostalCode,
    String shipCountryCode,
    String shipEmail,
    String shipPhone,
    String shipFax,
    String shipNote,
    Vector additionalFields
  ) throws TransactionProtocolException
  {

    // Setters run in this order, and the first invalid value throws out of the constructor, so no
    // half-built object is returned. Most setters skip null strings, but a null card brand throws.
    // The three amounts must be zero or more, so this constructor has no way to leave them unset.
    setCreditCardNumber( creditCardNumber );
    setExpireMonth( expireMonth );
    setExpireYear( expireYear );
    setChargeType( chargeType );
    setChargeTotal( chargeTotal );
    setCardBrand( cardBrand );
    setOrderId( orderId );
    setCaptureReferenceId( captureReferenceId );
    setOrderDescription( orderDescription );
    setOrderUserId( orderUserId );
    setTaxAmount( taxAmount );
    setShippingCharge( shippingCharge );
    setBillFirstName( billFirstName );
    setBillMiddleName( billMiddleName );
    setBillLastName( billLastName );
    setBillCustomerTitle( billCustomerTitle );
    setBillCompany( billCompany );
    setBillAddressOne( billAddressOne );
    setBillAddressTwo( billAddressTwo );
    setBillCity( billCity );
    setBillStateOrProvince( billStateOrProvince );
    setBillPostalCode( billPostalCode );
    setBillCountryCode( billCountryCode );
    setBillEmail( billEmail );
    setBillPhone( billPhone );
    setBillFax( billFax );
    setBillNote( billNote );
    setShipFirstName( shipFirstName );
    setShipMiddleName( shipMiddleName );
    setShipLastName( shipLastName );
    setShipCustomerTitle( shipCustomerTitle );
    setShipCompany( shipCompany );
    setShipAddressOne( shipAddressOne );
    setShipAddressTwo( shipAddressTwo );
    setShipCity( shipCity );
    setShipStateOrProvince( shipStateOrProvince );
    setShipPostalCode( shipPostalCode );
    setShipCountryCode( shipCountryCode );
    setShipEmail( shipEmail );
    setShipPhone( shipPhone );
    setShipFax( shipFax );
    setShipNote( shipNote );
    // Null means there are no additional fields. setAdditionalFields is only called with a
    // non-null vector.
    if( additionalFields != null )
      setAdditionalFields( additionalFields );
  } //-- CreditCardRequest(0)


  /**
   * Get the first line of the billing address on this request.
   * @return the first line of the billing address on this request.
   */
  public String getBillAddressOne() {
    return billAddressOne;
  } //-- getBillAddressOne


  /**
   * Get the second line of the billing address on this request.
   * @return the second line of the billing address on this request.
   */
  public String getBillAddressTwo() {
    return billAddressTwo;
  } //-- getBillAddressTwo


  /**
   * Get the city of the billing address on this request.
   * @return the city of the billing address on this request.
   */
  public String getBillCity() {
    return billCity;
  } //-- getBillCity


  /**
   * Get the company name for the billing address on this request.
   * @return the company name for the billing address on this request.
   */
  public String getBillCompany() {
    return billCompany;
  } //-- getBillCompany


  /**
   * Get the country code of the billing address on this request.
   * @return the country code of the billing address on this request.
   */
  public String getBillCountryCode() {
    return billCountryCode;
  } //-- getBillCountryCode


  /**
   * Get the customer's title for the billing address on this request.
   * @return the customer's title for the billing address on this request.
   */
  public String getBillCustomerTitle() {
    return billCustomerTitle;
  } //-- getBillCustomerTitle


  /**
   * Get the email address for the billing address on this request.
   * @return the email address for the billing address on this request.
   */
  public String getBillEmail() {
    return billEmail;
  } //-- getBillEmail


  /**
   * Get the fax number for the billing address on this request.
   * @return the fax number for the billing address on this request.
   */
  public String getBillFax() {
    return billFax;
  } //-- getBillFax


  /**
   * Get the first name on the billing address for this request.
   * @return the first name on the billing address for this request.
   */
  public String getBillFirstName() {
    return billFirstName;
  } //-- getBillFirstName


  /**
   * Get the last name on the billing address for this request.
   * @return the last name on the billing address for this request.
   */
  public String getBillLastName() {
    return billLastName;
  } //-- getBillLastName


  /**
   * Get the middle name on the billing address for this request.
   * @return the middle name on the billing address for this request.
   */
  public String getBillMiddleName() {
    return billMiddleName;
  } //-- getBillMiddleName


  /**
   * Get the note value for the billing address for this request.
   * @return the note value for the billing address for this request.
   */
  public String getBillNote() {
    return billNote;
  } //-- getBillNote


  /**
   * Get the phone number on the billing address for this request.
   * @return the phone number on the billing address for this request.
   */
  public String getBillPhone() {
    return billPhone;
  } //-- getBillPhone


  /**
   * Get the postal or zip code on the billing address for this request.
   * @return the postal or zip code on the billing address for this request.
   */
  public String getBillPostalCode() {
    return billPostalCode;
  } //-- getBillPostalCode


  /**
   * Get the state or province on the billing address for this request.
   * @return the state or province on the billing address for this request.
   */
  public String getBillStateOrProvince() {
    return billStateOrProvince;
  } //-- getBillStateOrProvince


  /**
   * Get the capture reference ID of the original transaction being captured.
   * @return the capture reference ID of the original transaction being captured.
   */
  public String getCaptureReferenceId() {
    return captureReferenceId;
  } //-- getCaptureReferenceId


  /**
   * Get the constant value specifying which card brand is linked to this 
   * credit card request. 
   * @return the constant value specifying which card brand is linked to this 
   * credit card request. 
   */
  public String getCardBrand() {
      // Either one of the brand constants or "" if no brand was set. setCardBrand stores nothing
      // else.
      return cardBrand;
  } //-- getCardBrand


  /**
   * Get the total charge value for the charge specified by this credit 
   * card request (can be a zero value).
   * @return the total charge value for the charge specified by this credit 
   * card request (can be a zero value).
   */
  public double getChargeTotal() {
      // Returns -1.0 when no total has been set, since the setters never store a negative value.
      return chargeTotal;
  } //-- getChargeTotal


  /**
   * Get the constant value specifying the type of charge associated with
   * this credit card request.
   * @return the constant value specifying the type of charge associated with
   * this credit card request.
   */
  public String getChargeType() {

    // Either one of the charge type constants or "" if none was set.
    return chargeType;
  } //-- getChargeType


  /**
   * Get the credit card number from this credit card request.
   * @return the credit card number from this credit card request.
   */
  public String getCreditCardNumber() {

    // Either "" or a non-empty string that passed the digit check in setCreditCardNumber.
    return creditCardNumber;
  } //-- getCreditCardNumber


  /**
   * Get the expiration month string for the credit card being used in this request.
   * @return the expiration month string for the credit card being used in this request.
   */
  public String getExpireMonth() {

    // Returned exactly as it was set, so "1" and "01" both come back unchanged.
    return expireMonth;
  } //-- getExpireMonth


  /**
   * Get the expiration year string for the credit card being used in this request.
   * @return the expiration year string for the credit card being used in this request.
   */
  public String getExpireYear() {
  
    // Either "" or a string of four characters that parsed as an int.
    return expireYear;
  } //-- getExpireYear


  /**
   * Get the merchant-assigned description for this order on this request.
   * @return the merchant-assigned description for this order on this request.
   */
  public String getOrderDescription() {
    return orderDescription;
  } //-- getOrderDescription


  /**
   * Get the merchant order ID for this transaction.
   * @return the merchant order ID for this transaction.
   */
  public String getOrderId() {
    return orderId;
  } //-- getOrderId


  /**
   * Get the merchant user ID on this request.
   * @return the merchant user ID on this request.
   */
  public String getOrderUserId() {
    return orderUserId;
  } //-- getOrderUserId

  
  /**
   * Get the first line of the shipping address for this request.
   * @return the first line of the shipping address for this request.
   */
  public String getShipAddressOne() {
    return shipAddressOne;
  } //-- getShipAddressOne


  /**
   * Get the second line of the shipping address for this request.
   * @return the second line of the shipping address for this request.
   */
  public String getShipAddressTwo() {
    return shipAddressTwo;
  } //-- getShipAddressTwo


  /**
   * Get the city of the shipping address for this request.
   * @return the city of the shipping address for this request.
   */
  public String getShipCity() {
    return shipCity;
  } //-- getShipCity


  /**
   * Get the company name for the shipping address of this request (optional).
   * @return the company name for the shipping address of this request (optional).
   */
  public String getShipCompany() {
    return shipCompany;
  } //-- getShipCompany


  /**
   * Get the country code of the shipping address on this request.
   * @return the country code of the shipping address on this request.
   */
  public String getShipCountryCode() {
    return shipCountryCode;
  } //-- getShipCountryCode


  /**
   * Get the customer's title for the shipping address on this request.
   * @return the customer's title for the shipping address on this request.
   */
  public String getShipCustomerTitle() {
    return shipCustomerTitle;
  } //-- getShipCustomerTitle


  /**
   * Get the email address for this shipping address.
   * @return the Email address for this shipping address.
   */
  public String getShipEmail() {
    return shipEmail;
  } //-- getShipEmail


  /**
   * Get the fax number for the shipping address of this request.
   * @return the fax number for the shipping address of this request.
   */
  public String getShipFax() {
    return shipFax;
  } //-- getShipFax


  /**
   * Get the first name on the shipping address for this request.
   * @return the first name on the shipping address for this request.
   */
  public String getShipFirstName() {
    return shipFirstName;
  } //-- getShipFirstName
  

  /**
   * Get the last name on the shipping address for this request.
   * @return the last name on the shipping address for this request.
   */
  public String getShipLastName() {
    return shipLastName;
  } //-- getShipLastName


  /**
   * Get the middle name on the shipping address for this request.
   * @return the middle name on the shipping address for this request.
   */
  public String getShipMiddleName() {
    return shipMiddleName;
  } //-- getShipMiddleName


  /**
   * Get the note value for the shipping address for this request 
   * @return the note value for the shipping address for this request 
   */
  public String getShipNote() {
    return shipNote;
  } //-- getShipNote


  /**
   * Get the phone number for the shipping address of this request.
   * @return the phone number for the shipping address of this request.
   */
  public String getShipPhone() {
    return shipPhone;
  } //-- getShipPhone


  /**
   * Get the applied shipping and handling charges for this request.
   * @return the applied shipping and handling charges for this request.
   */
  public double getShippingCharge() {
    // Returns -1.0 when no shipping charge has been set.
    return shippingCharge;
  } //-- getShippingCharge


  /**
   * Get the postal or zip code for the shipping address of this request.
   * @return the postal or zip code for the shipping address of this request.
   */
  public String getShipPostalCode() {
    return shipPostalCode;
  } //-- getShipPostalCode


  /**
   * Get the state or province for the shipping address of this request.
   * @return the state or province for the shipping address of this request.
   */
  public String getShipStateOrProvince() {
    return shipStateOrProvince;
  } //-- getShipStateOrProvince


  /**
   * Get the tax amount charged for this credit card request.
   * @return the tax amount charged for this credit card request.
   */
  public double getTaxAmount() {
    // Returns -1.0 when no tax amount has been set.
    return taxAmount;
  } //-- getTaxAmount


  /**
   * Create the response object that corresponds to this type of transaction 
   * request, read from the given stream. A CreditCardRequest returns a 
   * CreditCardResponse object.
   * @param in an input stream for the response to this request.
   * @return the response object associated with this transaction request.
   */
  public TransactionResponse getTransResponseObject(InputStream in) 
    throws TransactionProtocolException, IOException
  {
    // Ties this request type to its response type. The stream is handed to CreditCardResponse to
    // read.
    return new CreditCardResponse(in);
  } //-- getTransResponseObject


  /**
   * (Optional) Set the first line of the billing address to be associated with this 
   * credit card request.
   * @param billAddressOne the first line of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillAddressOne(String billAddressOne) {
    if (billAddressOne == null) return;
    this.billAddressOne = billAddressOne;
  } //-- setBillAddressOne


  /**
   * (Optional) Set the second line of the billing address to be associated with this 
   * credit card request.
   * @param billAddressTwo the second line of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillAddressTwo(String billAddressTwo) {
    if (billAddressTwo == null) return;
    this.billAddressTwo = billAddressTwo;
  } //-- setBillAddressTwo


  /**
   * (Optional) Set the city of the billing address to be associated with this 
   * credit card request.
   * @param billCity the city of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillCity(String billCity) {
    if (billCity == null) return;
    this.billCity = billCity;
  } //-- setBillCity


  /**
   * (Optional) Set the company name of the billing address to be associated with this 
   * credit card request.
   * @param billCompany the company name of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillCompany(String billCompany) {
    if (billCompany == null) return;
    this.billCompany = billCompany;
  } //-- setBillCompany


  /**
   * (Optional) Sets the country code of the billing address of this 
   * credit card request.
   * @param billCountryCode the country code of the billing address of this 
   * credit card request.
   * @throws TransactionProtocolException if the value specified for the country code 
   * is not a valid country code.
   */
  public void setBillCountryCode(String billCountryCode) 
    throws TransactionProtocolException
  {
    if (billCountryCode == null) return;
    // Null has already returned above, so only a non-null code reaches this check. An invalid code
    // throws and leaves the previous value in place.
    if (CountryCodes.isValidCountryCode(billCountryCode))
      this.billCountryCode = billCountryCode;
    else
    {
      throw new TransactionProtocolException(
        "Invalid request field: country code (for billing address) is not one of the " +
        "specified country codes.",
        INVALID_REQUEST_FIELD);
    }
  } //-- setBillCountryCode


  /**
   * (Optional) Set the customer's title of the billing address to be associated with this 
   * credit card request.
   * @param billCustomerTitle the customer's title of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillCustomerTitle(String billCustomerTitle) {
    if (billCustomerTitle == null) return;
    this.billCustomerTitle = billCustomerTitle;
  } //-- setBillCustomerTitle


  /**
   * (Optional) Set the email address value of the billing address associated with this 
   * credit card request.
   * @param billEmail the email address value of the billing address associated with this 
   * credit card request.
   */
  public void setBillEmail(String billEmail) {
    if (billEmail == null) return;
    this.billEmail = billEmail;
  } //-- setBillEmail


  /**
   * (Optional) Set the fax number of the billing address to be associated with this 
   * credit card request.
   * @param billFax the fax number of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillFax(String billFax) {
    if (billFax == null) return;
    this.billFax = billFax;
  } //-- setBillFax


  /**
   * (Optional) Set the first name of the billing address to be associated with this 
   * credit card request.
   * @param billFirstName the first name of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillFirstName(String billFirstName) {
    if (billFirstName == null) return;
    this.billFirstName = billFirstName;
  } //-- setBillFirstName


  /**
   * (Optional) Set the last name of the billing address to be associated with this 
   * credit card request.
   * @param billLastName the last name of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillLastName(String billLastName) {
    if (billLastName == null) return;
    this.billLastName = billLastName;
  } //-- setBillLastName


  /**
   * (Optional) Set the middle name of the billing address to be associated with this 
   * credit card request.
   * @param billMiddleName the middle name of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillMiddleName(String billMiddleName) {
    if (billMiddleName == null) return;
    this.billMiddleName = billMiddleName;
  } //-- setBillMiddleName


  /**
   * (Optional) Set the note value of the billing address to be associated with this 
   * credit card request.
   * @param billNote the note value of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillNote(String billNote) {
    if (billNote == null) return;
    this.billNote = billNote;
  } //-- setBillNote


  /**
   * (Optional) Set the phone number of the billing address to be associated with this 
   * credit card request.
   * @param billPhone the phone number of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillPhone(String billPhone) {
    if (billPhone == null) return;
    this.billPhone = billPhone;
  } //-- setBillPhone


  /**
   * (Optional) Set the postal or zip code of the billing address to be associated with this 
   * credit card request.
   * @param billPostalCode the postal or zip code of the billing address to be associated with this 
   * credit card request.
   */
  public void setBillPostalCode(String billPostalCode) {
    if (billPostalCode == null) return;
    this.billPostalCode = billPostalCode;
  } //-- setBillPostalCode


  /**
   * (Optional) Set the state or province value of the billing address to be associated with this 
   * credit card request.
   * @param billStateOrProvince the state or province value of the billing address to be 
   * associated with this  credit card request.
   */
  public void setBillStateOrProvince(String billStateOrProvince) {
    if (billStateOrProvince == null) return;
    this.billStateOrProvince = billStateOrProvince;
  } //-- setBillStateOrProvince


  /**
   * Set the reference ID of a previous transaction for this request, 
   * used when capturing a previously authorized transaction.
   * @param captureReferenceId the reference ID of the previous transaction 
   * for this request.
   */
  public void setCaptureReferenceId(String captureReferenceId) {
    if (captureReferenceId == null) return;
    // Null keeps the current reference ID. Any other string, including the empty string, is stored
    // without checks.
    this.captureReferenceId = captureReferenceId;
  } //-- setCaptureReferenceId


  /**
   * Set the card brand of this credit card request. The value must be one of 
   * the card brand constants of this class.
   * @param cardBrand the card brand of the credit card number to be 
   * associated with this request.
   * @throws TransactionProtocolException if the card brand is null, empty or 
   * not one of the card brand constants.
   */
  public void setCardBrand(String cardBrand) 
    throws TransactionProtocolException
  {
    // Unlike most setters in this class, null is rejected rather than ignored. Passing a null
    // brand to the full constructor therefore throws.
    if ((cardBrand == null) || (cardBrand.equals("")))
    {
      throw new TransactionProtocolException(
        "Invalid request field: card type.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      // Interning is what makes the identity checks below work. The brand constants are
      // compile-time literals and so are already interned, but a brand built at runtime (read from
      // input, substring, concatenation) is a distinct object until interned. Without this line a
      // correct value such as "VISA" read from a form would be rejected.
      cardBrand = cardBrand.intern();
      // Identity comparison is exact and case-sensitive, so "visa" or "VISA " is rejected. Adding
      // a brand means adding a constant and a clause here. writeRequest relies on cardBrand
      // holding only one of these values or the initial empty string.
      if ((cardBrand == VISA) || (cardBrand == MASTERCARD) || 
        (cardBrand == AMERICAN_EXPRESS) || (cardBrand == DISCOVER) || (cardBrand == NOVA)  || 
        (cardBrand == AMEX) || (cardBrand == DINERS) || (cardBrand == EUROCARD) 
        ||(cardBrand == CARD_BRAND_1) || (cardBrand == CARD_BRAND_2) || 
        (cardBrand == CARD_BRAND_3) || (cardBrand == CARD_BRAND_4) || 
        (cardBrand == CARD_BRAND_5) || (cardBrand == CARD_BRAND_6))
      {
        this.cardBrand = cardBrand;
      }
      else
      {
        throw new TransactionProtocolException(
          "Invalid request field: card brand is not one of the specified card brands.",
          INVALID_REQUEST_FIELD);
      }
    } // -- if else checking for card type
  } //-- setCardBrand


  /**
   * Set the charge total value of this request.
   * @param chargeTotal the charge total value of this request.
   * @throws TransactionProtocolException if the charge total value is negative.
   */
  public void setChargeTotal(double chargeTotal) 
    throws TransactionProtocolException
  {
    // Zero is allowed, so a zero-value charge can be sent. Only values below zero are refused, and
    // in that case the field keeps its previous value.
    if (chargeTotal < 0)
    {
      throw new TransactionProtocolException(
        "Invalid request field: charge total cannot be negative.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      this.chargeTotal = chargeTotal;
    }
  } //-- setChargeTotal
  
  
  /**
   * Set the charge total of this request.
   * @param chargeTotal the charge total of this request.
   * @throws TransactionProtocolException if the charge total is not a valid numeric 
   * value, or is a negative value.
   */
  public void setChargeTotal(String chargeTotal)
    throws TransactionProtocolException
  {
    try
    {
      // Double parsing accepts forms such as "12.50", "1e2" (100.0) and surrounding whitespace.
      // The negative check is left to the double overload, which throws its own message for
      // negatives.
      setChargeTotal(Double.parseDouble(chargeTotal));
    }
    catch (NumberFormatException e)
    {
      throw new TransactionProtocolException(
        "Invalid request field: charge total must be a numeric value.",
        INVALID_REQUEST_FIELD);
    }
  } //-- setChargeTotal


  /**
   * Set the charge type of this request (SALE, AUTH, CAPTURE, VOID, CREDIT).
   * @param chargeType the charge type of this request (SALE, AUTH, 
   * CAPTURE, VOID, CREDIT).
   * @throws TransactionProtocolException if an invalid charge type is specified.
   */
  public void setChargeType(String chargeType) 
    throws TransactionProtocolException
  {
    // Null leaves the charge type unchanged, while an empty string throws. This lets the full
    // constructor skip the field by passing null.
    if (chargeType == null) return;
    if (chargeType.equals(""))
    {
      throw new TransactionProtocolException(
        "Invalid request field: charge type.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      // The charge type constants are interned literals, as in setCardBrand, so the == checks
      // below only match once the argument has been interned.
      chargeType = chargeType.intern();
      if ((chargeType == SALE) || (chargeType == AUTH) || 
        (chargeType == CAPTURE) || (chargeType == VOID) ||
        (chargeType == CREDIT) )
      {
        this.chargeType = chargeType;
      }
      else
      {
        throw new TransactionProtocolException(
          "Invalid request field: charge type is not one of the specified charge types.",
          INVALID_REQUEST_FIELD);
      }
    } // -- if else checking for charge type
  } //-- setChargeType


  /**
   * Set the credit card number value of this request.
   * @param creditCardNumber the credit card number value of this request.
   * @throws TransactionProtocolException if the credit card number is empty or 
   * not a valid numeric value.
   */
  public void setCreditCardNumber(String creditCardNumber) 
    throws TransactionProtocolException
  {
    // Null leaves the current number unchanged, so the full constructor can skip it. An empty
    // string is an error instead.
    if (creditCardNumber == null) return;
    if ((creditCardNumber.equals("")))
    {
      throw new TransactionProtocolException(
        "Invalid request field: credit card number.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      /*
       * The parseInt function will choke on inputs like "5105105107777104".
       * Hence we'll parse the string into 6 digit chunks,
       * and let parseInt test each chunk separately; so, if there turns out
       * to be an illegal digit in the string, the conversion will abort then.
       */
      int i = 0;
      // The number is checked in slices of at most six characters because parseInt rejects
      // anything above Integer.MAX_VALUE, which has ten digits. A whole card number therefore
      // cannot be parsed at once. For a 16-character number the slices are [0,6), [6,12) and
      // [12,16), and six digits stay well below the int limit.
      int j = 0;
      int ccLen = creditCardNumber.length();
      while (j < ccLen)
      {
        i = j;
        j = i + 6;
        // Clamps the last slice to the end of the string, so a length that is not a multiple of
        // six is still fully checked. For a 16-character number the last slice is 4 characters.
        if (j > ccLen) j = ccLen;
        try
        {
          // parseInt would also take a leading "+" or "-"
          if (!Character.isDigit(creditCardNumber.charAt(i))) throw new NumberFormatException();
          Integer.parseInt(creditCardNumber.substring(i, j));
        }
        catch (NumberFormatException e)
        {
          throw new TransactionProtocolException(
            "Invalid request field: credit card number must be a numeric value.",
            INVALID_REQUEST_FIELD);
          } //-- catch NumberFormatException
      } //-- while 
      // Reached only if every slice parsed. The string is stored as given, so leading zeros are
      // kept.
      this.creditCardNumber = creditCardNumber;
    } // -- if else ((creditCardNumber.equals("")))
  } //-- setCreditCardNumber


  /**
   * Set the expiration month value for the credit card number in this request 
   * (numeric: 01 through 12).
   * @param expireMonth the expiration month value of the credit card number in this request.
   * @throws TransactionProtocolException if the expiration month 
   * value is not a numeric value or is outside the range of 01 to 12.
   */
  public void setExpireMonth(String expireMonth) 
    throws TransactionProtocolException
  {
    if (expireMonth == null) return;
    if ((expireMonth.equals("")))
    {
      // An empty string is refused rather than ignored. Only null leaves the month unchanged.
      throw new TransactionProtocolException(
        "Invalid request field: expire month.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      // expireMonth must be a numeric
      int m = 0;
      // Any parse failure here, including overflow from a long string, is reported as a
      // non-numeric month.
      try
      {
        m = Integer.parseInt(expireMonth);
      }
      catch (Exception e)
      {
        throw new TransactionProtocolException(
          "Invalid request field: expire month must be a numeric value.",
          INVALID_REQUEST_FIELD);
      }
      // The range check uses the parsed value, but the original string is stored. So both "1" and
      // "01" are accepted and kept as typed.
      if (m >= 1 && m <= 12)
      {
        this.expireMonth = expireMonth;
      }
      else
      {
        throw new TransactionProtocolException(
          "Invalid request field: expire month must be between 0 and 13.",
          INVALID_REQUEST_FIELD);
      }
    } //-- if else expireMonth.equals("")
  } //-- setExpireMonth


  /**
   * The expiration year value for the credit card number in this request.
   * @param expireYear the expiration year value for the credit card number in this request.
   * @throws TransactionProtocolException if expiration year value is not 
   * 4 characters long or is non-numeric.
   */
  public void setExpireYear(String expireYear) 
    throws TransactionProtocolException
  {
    if (expireYear == null) return;
    // Length is checked before parsing, so "25" fails here even though it is numeric. An empty
    // string also fails here, since there is no separate empty check as in the other setters.
    if ( expireYear.length() != 4 )
    {
      throw new TransactionProtocolException(
        "Invalid request field: expire year must be 4 numeric characters.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      // expireYear must be a numeric
      try
      {
        // Only checks that the four characters parse as an int. The year is not range-checked, and
        // the string is stored unchanged.
        Integer.parseInt( expireYear );
      }
      catch (Exception e)
      {
        throw new TransactionProtocolException(
          "Invalid request field: expire year must be a numeric value.",
          INVALID_REQUEST_FIELD);
      }

      this.expireYear = expireYear;
    } //-- if else ( expireYear.length() != 4 )
  } //-- setExpireYear


  /**
   * (Optional) A description for this order of this request.
   * @param orderDescription a description for this order of this request.
   */
  public void setOrderDescription(String orderDescription) {
    if (orderDescription == null) return;
    this.orderDescription = orderDescription;
  } //-- setOrderDescription


  /**
   * Set the order identifier for the order on this request.
   * @param orderId the order identifier for the order on this request.
   */
  public void setOrderId(String orderId) {
    if (orderId == null) return;
    this.orderId = orderId;
  } //-- setOrderId


  /**
   * (Optional) Set the merchant-assigned user ID of the user that created this order on this request.
   * @param orderUserId the merchant-assigned user ID of the user that created this order on this request.
   */
  public void setOrderUserId(String orderUserId) {
    if (orderUserId == null) return;
    this.orderUserId = orderUserId;
  } //-- setOrderUserId


  /**
   * (Optional) Set the value of the first address line of the shipping address for this request.
   * @param shipAddressOne the value of the first address line of the shipping address for this request
   */
  public void setShipAddressOne(String shipAddressOne) {
    if (shipAddressOne == null) return;
    this.shipAddressOne = shipAddressOne;
  } //-- setShipAddressOne


  /**
   * (Optional) Set the value of the second address line of the shipping address for this request.
   * @param shipAddressTwo the value of the second address line of the shipping address for this request
   */
  public void setShipAddressTwo(String shipAddressTwo) {
    if (shipAddressTwo == null) return;
    this.shipAddressTwo = shipAddressTwo;
  } //-- setShipAddressTwo


  /**
   * (Optional) Set the city value of the shipping address for this request.
   * @param shipCity the city value of the shipping address for this request.
   */
  public void setShipCity(String shipCity) {
    if (shipCity == null) return;
    this.shipCity = shipCity;
  } //-- setShipCity


  /**
   * (Optional) Set the company name of the shipping address for this request.
   * @param shipCompany the company name of the shipping address for this request.
   */
  public void setShipCompany(String shipCompany) {
    if (shipCompany == null) return;
    this.shipCompany = shipCompany;
  } //-- setShipCompany


  /**
   * (Optional) Set the country code of the shipping address of this 
   * credit card request.
   * @param shipCountryCode the country code of the shipping address 
   * of this credit card request.
   * @throws TransactionProtocolException if the value specified for the country code 
   * is not a valid country code.
   */
  public void setShipCountryCode(String shipCountryCode) 
    throws TransactionProtocolException
  {
    if (shipCountryCode == null) return;
    // Null has already returned above, so only a non-null code reaches this check. An invalid code
    // throws and leaves the previous value in place.
    if (CountryCodes.isValidCountryCode(shipCountryCode))
      this.shipCountryCode = shipCountryCode;
    else
    {
      throw new TransactionProtocolException(
        "Invalid request field: country code (for shipping address) is not one of the " +
        "specified country codes.",
        INVALID_REQUEST_FIELD);
    }
  } //-- setShipCountryCode


  /**
   * (Optional) Set the customer's title of the shipping address for this request.
   * @param shipCustomerTitle the customer's title of the shipping address for this request.
   */
  public void setShipCustomerTitle(String shipCustomerTitle) {
    if (shipCustomerTitle == null) return;
    this.shipCustomerTitle = shipCustomerTitle;
  } //-- setShipCustomerTitle


  /**
   * (Optional) Set the email value of the shipping address for this request.
   * @param shipEmail the email value of the shipping address for this request.
   */
  public void setShipEmail(String shipEmail) {
    if (shipEmail == null) return;
    this.shipEmail = shipEmail;
  } //-- setShipEmail


  /**
   * (Optional) Set the fax number of the shipping address for this request.
   * @param shipFax the fax number of the shipping address for this request.
   */
  public void setShipFax(String shipFax) {
    if (shipFax == null) return;
    this.shipFax = shipFax;
  } //-- setShipFax


  /**
   * (Optional) Set the first name of the shipping address for this request.
   * @param shipFirstName the first name of the shipping address for this request.
   */
  public void setShipFirstName(String shipFirstName) {
    if (shipFirstName == null) return;
    this.shipFirstName = shipFirstName;
  } //-- setShipFirstName


  /**
   * (Optional) Set the last name of the shipping address for this request.
   * @param shipLastName the last name of the shipping address for this request.
   */
  public void setShipLastName(String shipLastName) {
    if (shipLastName == null) return;
    this.shipLastName = shipLastName;
  } //-- setShipLastName


  /**
   * (Optional) Set the middle name value of the shipping address for this request.
   * @param shipMiddleName the middle name value of the shipping address for this request.
   */
  public void setShipMiddleName(String shipMiddleName) {
    if (shipMiddleName == null) return;
    this.shipMiddleName = shipMiddleName;
  } //-- setShipMiddleName


  /**
   * (Optional) Set the note value of the shipping address for this request.
   * @param shipNote the note value of the shipping address for this request.
   */
  public void setShipNote(String shipNote) {
    if (shipNote == null) return;
    this.shipNote = shipNote;
  } //-- setShipNote


  /**
   * (Optional) Set the phone number of the shipping address for this request.
   * @param shipPhone the phone number of the shipping address for this request.
   */
  public void setShipPhone(String shipPhone) {
    if (shipPhone == null) return;
    this.shipPhone = shipPhone;
  } //-- setShipPhone


  /**
   * Set the applied shipping and handling charges of this request.
   * @param shippingCharge the applied shipping charge value of this request.
   * @throws TransactionProtocolException if the shipping charge 
   * value is negative.
   */
  public void setShippingCharge(double shippingCharge) 
    throws TransactionProtocolException
  {
    // Zero is accepted. A negative value throws and leaves the previous charge in place.
    if (shippingCharge < 0)
    {
      throw new TransactionProtocolException(
        "Invalid request field: shipping charge cannot be negative.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      this.shippingCharge = shippingCharge;
    }
  } //-- setShippingCharge


  /**
   * Set the applied shipping and handling charges of this request.
   * @param shippingCharge the applied shipping charge value of this request.
   * @throws TransactionProtocolException if the shipping charge 
   * value is not a numeric value, or is a negative value.
   */
  public void setShippingCharge(String shippingCharge)
    throws TransactionProtocolException
  {
    try
    {
      // Same parsing rules as setChargeTotal(String). A negative parsed value is refused by the
      // double overload.
      setShippingCharge(Double.parseDouble(shippingCharge));
    }
    catch (NumberFormatException e)
    {
      throw new TransactionProtocolException(
        "Invalid request field: shipping charge must be a numeric value.",
        INVALID_REQUEST_FIELD);
    }
  } //-- setShippingCharge


  /**
   * (Optional) Set the value of the 
   * postal or zip code for the shipping address of this request.
   * @param shipPostalCode the value of the postal or zip code for the 
   * shipping address of this request.
   */
  public void setShipPostalCode(String shipPostalCode) {
    if (shipPostalCode == null) return;
    this.shipPostalCode = shipPostalCode;
  } //-- setShipPostalCode


  /**
   * (Optional) Set the value of the 
   * state or province for the shipping address of this request.
   * @param shipStateOrProvince the value of the state or province 
   * for the shipping address of this request.
   */
  public void setShipStateOrProvince(String shipStateOrProvince) {
    if (shipStateOrProvince == null) return;
    this.shipStateOrProvince = shipStateOrProvince;
  } //-- setShipStateOrProvince


  /**
   * The tax amount charged for this credit card request.
   * @param taxAmount the tax amount charged for this credit card request.
   * @throws TransactionProtocolException if the tax amount 
   * value is negative.
   */
  public void setTaxAmount(double taxAmount) 
    throws TransactionProtocolException
  {
    // Zero is accepted. A negative value throws and leaves the previous tax amount in place.
    if (taxAmount < 0)
    {
      throw new TransactionProtocolException(
        "Invalid request field: tax amount cannot be negative.",
        INVALID_REQUEST_FIELD);
    }
    else
    {
      this.taxAmount = taxAmount;
    }
  } //-- setTaxAmount


  /**
   * The tax amount charged for this credit card request.
   * @param taxAmount the tax amount charged for this credit card request.
   * @throws TransactionProtocolException if the tax amount 
   * value is not a numeric value, or is a negative value.
   */
  public void setTaxAmount(String taxAmount)
    throws TransactionProtocolException
  {
    try
    {
      // Same parsing rules as setChargeTotal(String). A negative parsed value is refused by the
      // double overload.
      setTaxAmount(Double.parseDouble(taxAmount));
    }
    catch (NumberFormatException e)
    {
      throw new TransactionProtocolException(
        "Invalid request field: tax amount must be a numeric value.",
        INVALID_REQUEST_FIELD);
    }
  } //-- setTaxAmount


  /**
   * Write the fields of this request to an output stream.
   * @param out the output stream to write this request to.
   * @throws IOException if writing to the stream fails.
   */
  public void writeRequest(OutputStream out) throws IOException
  {
    // Write the parent request's fields first
    super.writeRequest(out);

    // Fields follow the parent's fields in a fixed order. Each is written as name=value followed
    // by paramSeparator, including the last one. Empty fields are still sent, with an empty value.
    out.write("version_id=".getBytes());
    out.write(versionId.getBytes());
    out.write(paramSeparator);

    out.write("transaction_type=".getBytes());
    // Every request of this class is written with this fixed transaction type.
    out.write("CREDIT_CARD".getBytes());
    out.write(paramSeparator);

    out.write("credit_card_number=".getBytes());
    // Encoded like the other free-text fields. After setCreditCardNumber the value is digits only,
    // so encoding leaves it unchanged.
    out.write(encodeValue(creditCardNumber));
    out.write(paramSeparator);
    
    out.write("expire_month=".getBytes());
    out.write(encodeValue(expireMonth));
    out.write(paramSeparator);
    
    out.write("expire_year=".getBytes());
    out.write(encodeValue(expireYear));
    out.write(paramSeparator);
    
    out.write("charge_type=".getBytes());
    out.write(encodeValue(chargeType));
    out.write(paramSeparator);
    
    out.write("currency=".getBytes());
    out.write(encodeValue(currency));
    out.write(paramSeparator);

    out.write("charge_total=".getBytes());
    // Written with Double.toString, not encodeValue. For example 10 becomes "10.0" and 12.5
    // becomes "12.5". Values of 10,000,000 or more switch to exponent form such as "1.0E7". A
    // total that was never set goes out as "-1.0".
    out.write(Double.toString(chargeTotal).getBytes());
    out.write(paramSeparator);
    
    out.write("card_brand=".getBytes());
    // Not passed through encodeValue. cardBrand only ever holds a brand constant or "". Its
    // characters are capital letters, digits and underscore, which form encoding would leave
    // unchanged anyway.
    out.write(cardBrand.getBytes());
    out.write(paramSeparator);
    
    out.write("order_id=".getBytes());
    out.write(encodeValue(orderId));
    out.write(paramSeparator);

    out.write("capture_reference_id=".getBytes());
    out.write(encodeValue(captureReferenceId));
    out.write(paramSeparator);
    
    out.write("order_description=".getBytes());
    out.write(encodeValue(orderDescription));
    out.write(paramSeparator);

    out.write("order_user_id=".getBytes());
    out.write(encodeValue(orderUserId));
    out.write(paramSeparator);
    
    out.write("tax_amount=".getBytes());
    // Same formatting as charge_total. A tax amount that was never set goes out as "-1.0".
    out.write(Double.toString(taxAmount).getBytes());
    out.write(paramSeparator);
    
    out.write("shipping_charge=".getBytes());
    // Same formatting as charge_total. A shipping charge that was never set goes out as "-1.0".
    out.write(Double.toString(shippingCharge).getBytes());
    out.write(paramSeparator);

    out.write("bill_first_name=".getBytes());
    out.write(encodeValue(billFirstName));
    out.write(paramSeparator);

    out.write("bill_middle_name=".getBytes());
    out.write(encodeValue(billMiddleName));
    out.write(paramSeparator);

    out.write("bill_last_name=".getBytes());
    out.write(encodeValue(billLastName));
    out.write(paramSeparator);

    out.write("bill_customer_title=".getBytes());
    out.write(encodeValue(billCustomerTitle));
    out.write(paramSeparator);

    out.write("bill_company=".getBytes());
    out.write(encodeValue(billCompany));
    out.write(paramSeparator);

    out.write("bill_address_one=".getBytes());
    out.write(encodeValue(billAddressOne));
    out.write(paramSeparator);

    out.write("bill_address_two=".getBytes());
    out.write(encodeValue(billAddressTwo));
    out.write(paramSeparator);
    
    out.write("bill_city=".getBytes());
    out.write(encodeValue(billCity));
    out.write(paramSeparator);
    
    out.write("bill_state_or_province=".getBytes());
    out.write(encodeValue(billStateOrProvince));
    out.write(paramSeparator);
    
    out.write("bill_postal_code=".getBytes());
    out.write(encodeValue(billPostalCode));
    out.write(paramSeparator);

    out.write("bill_country_code=".getBytes());
    out.write(encodeValue(billCountryCode));
    out.write(paramSeparator);

    out.write("bill_email=".getBytes());
    out.write(encodeValue(billEmail));
    out.write(paramSeparator);

    out.write("bill_phone=".getBytes());
    out.write(encodeValue(billPhone));
    out.write(paramSeparator);

    out.write("bill_fax=".getBytes());
    out.write(encodeValue(billFax));
    out.write(paramSeparator);

    out.write("bill_note=".getBytes());
    out.write(encodeValue(billNote));
    out.write(paramSeparator);
    
    out.write("ship_first_name=".getBytes());
    out.write(encodeValue(shipFirstName));
    out.write(paramSeparator);

    out.write("ship_middle_name=".getBytes());
    out.write(encodeValue(shipMiddleName));
    out.write(paramSeparator);

    out.write("ship_last_name=".getBytes());
    out.write(encodeValue(shipLastName));
    out.write(paramSeparator);

    out.write("ship_customer_title=".getBytes());
    out.write(encodeValue(shipCustomerTitle));
    out.write(paramSeparator);
    
    out.write("ship_company=".getBytes());
    out.write(encodeValue(shipCompany));
    out.write(paramSeparator);

    out.write("ship_address_one=".getBytes());
    out.write(encodeValue(shipAddressOne));
    out.write(paramSeparator);

    out.write("ship_address_two=".getBytes());
    out.write(encodeValue(shipAddressTwo));
    out.write(paramSeparator);

    out.write("ship_city=".getBytes());
    out.write(encodeValue(shipCity));
    out.write(paramSeparator);
    
    out.write("ship_state_or_province=".getBytes());
    out.write(encodeValue(shipStateOrProvince));
    out.write(paramSeparator);
    
    out.write("ship_postal_code=".getBytes());
    out.write(encodeValue(shipPostalCode));
    out.write(paramSeparator);
    
    out.write("ship_country_code=".getBytes());
    out.write(encodeValue(shipCountryCode));
    out.write(paramSeparator);

    out.write("ship_email=".getBytes());
    out.write(encodeValue(shipEmail));
    out.write(paramSeparator);

    out.write("ship_phone=".getBytes());
    out.write(encodeValue(shipPhone));
    out.write(paramSeparator);

    out.write("ship_fax=".getBytes());
    out.write(encodeValue(shipFax));
    out.write(paramSeparator);
    
    out.write("ship_note=".getBytes());
    out.write(encodeValue(shipNote));
    out.write(paramSeparator);

  } //-- writeRequest


  /**
   * Form-encode a field value for the request body.
   * @param value the field value.
   * @return the encoded bytes of the value.
   */
  private static byte[] encodeValue(String value)
  {
    // Form encoding turns spaces into '+' and reserved characters into %XX. For example "12 Main
    // St." becomes "12+Main+St." and "A&B" becomes "A%26B", so '&' and '=' inside a value cannot
    // split a field. The single-argument URLEncoder.encode uses the platform default charset for
    // non-ASCII characters. The encoded result is plain ASCII, so getBytes() yields the same bytes
    // under any ASCII-compatible default charset.
    return URLEncoder.encode(value).getBytes();
  } //-- encodeValue


	public String getCurrency() 
	{
		return currency;
	}


	public void setCurrency(String currency) throws TransactionProtocolException 
	{
		// Stored with no validation; null keeps the previous value, as in the other setters.
		if (currency == null) return;
		this.currency = currency;
	}

} //-- class CreditCardRequest
