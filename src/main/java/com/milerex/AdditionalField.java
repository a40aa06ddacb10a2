package com.milerex;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents a name-value pair field not explicitly defined by the payment gateway protocol.
 * Most TransactionRequests will not need any additional fields - only classes that extend 
 * CreditCardRequest and SetupSETRequest allow additional fields in the request message.<br><br>
 * 
 * This class is very simple, it does very little error checking for the validity of data.  
 * The values are used in the encoding of the request 'as is'.  Field names should not 
 * contain spaces or equals (=) signs.  The field value should not contain plus (+) sign.<br><br> 
 * 
 * Look at the Sale class to see an example of usage.
 * 
 * @see CreditCardRequest
 * @see Sale
 * @see SetupSETRequest
 * 
 */
public class AdditionalField implements ResponseCodes {
	/**
	 * Appended after every field, so each written field ends with "&" and the next parameter can
	 * follow directly.
	 */
	private static final byte[] paramSeparator = "&".getBytes();
	
	private String name, value;
	
	/**
	 * Constructs an AdditionalField object with the appropriate data
	 * @param name The name of the field
	 * @param value The value of the field
	 * @throws TransactionProtocolException - Thrown if either field either is missing (null or blank),
	 * field name contains spaces or equals, or field value contains plus
	 */
	public AdditionalField(String name, String value) throws TransactionProtocolException {
		if(name == null || name.equals(""))
			throw new TransactionProtocolException("Missing required request field: additional field name must be provided.",MISSING_REQUIRED_REQUEST_FIELD);
		if(value == null || value.equals(""))
			throw new TransactionProtocolException("Missing required request field: additional field value must be provided.",MISSING_REQUIRED_REQUEST_FIELD);
		// The name is written unencoded, so a space or "=" in it would break the name=value
		// pairing on the wire.
		if(name.indexOf(" ") != -1 || name.indexOf("=") != -1)
			throw new TransactionProtocolException("Invalid request field: additional field name may not contain spaces or =",INVALID_REQUEST_FIELD);
		// A "+" is refused because write() turns spaces into "+", and a literal "+" could not be
		// told apart from an encoded space.
		if(value.indexOf("+") != -1)
			throw new TransactionProtocolException("Invalid request field: additional field value may not contain +.",INVALID_REQUEST_FIELD);
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Only the name is compared, so two fields with the same name and different values are equal.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof AdditionalField) {
			AdditionalField af = (AdditionalField)obj;
			if(this.name.equals(af.name)) // not checking value because the name should be unique
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Writes "name=value&" with spaces in the value sent as "+", e.g. name "note", value "gift
	 * wrap" gives "note=gift+wrap&".
	 */
	void write(OutputStream out) throws IOException {
		out.write((name + "=").getBytes());
		out.write(value.replace(' ','+').getBytes());
		out.write(paramSeparator);
	}
}
