/*
 * Checks that requests are written as URL-encoded form fields, and that setters and
 * AdditionalField refuse bad values with a TransactionProtocolException carrying a given response
 * code.
 */
package com.milerex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class RequestTest implements ResponseCodes {

	/**
	 * Writes the request to memory and decodes it with the platform charset.
	 */
	static String written(TransactionRequest r) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		r.writeRequest(out);
		return out.toString();
	}

	static void refused(int code, Executable e) {
		// Fails unless the call throws TransactionProtocolException with exactly this code.
		assertEquals(code, assertThrows(TransactionProtocolException.class, e).getResponseCode());
	}

	@Test
	void requestsAreWrittenAsFormFields() throws Exception {
		Vector fields = new Vector();
		fields.add(new AdditionalField("gift_note", "happy birthday"));
		// Positional arguments; the expected output shows each null written as an empty value,
		// with the Vector's extra fields placed before every standard field.
		CreditCardRequest cc = new CreditCardRequest("4111111111111111", "01", "2030", CreditCardRequest.SALE, 12.5,
			CreditCardRequest.VISA, "ord 1", null, "A&B = C", null, 0, 1, "Jo", null, null, null, null, "12 Main St.",
			null, "Graz", null, "8010", "AT", null, null, null, null, null, null, null, null, null, null, null, null,
			null, null, "US", null, null, null, null, fields);
		cc.setCurrency("EUR");
		// After "EUR", setCurrency(null) still leaves currency=EUR in the output, so null does not
		// clear it.
		cc.setCurrency(null);
		String s = written(cc);
		// Values are form-encoded, so spaces become '+', "&" becomes %26 and "=" becomes %3D.
		// Amounts print as doubles, so 0 gives 0.0 and 1 gives 1.0.
		assertTrue(s.startsWith("gift_note=happy+birthday&version_id=1.4&transaction_type=CREDIT_CARD"
			+ "&credit_card_number=4111111111111111&expire_month=01&expire_year=2030&charge_type=SALE&currency=EUR"
			+ "&charge_total=12.5&card_brand=VISA&order_id=ord+1&capture_reference_id=&order_description=A%26B+%3D+C"
			+ "&order_user_id=&tax_amount=0.0&shipping_charge=1.0&bill_first_name=Jo&"), s);
		assertTrue(s.contains("&bill_address_one=12+Main+St.&bill_address_two=&bill_city=Graz&"), s);
		// A credit card request ends with a trailing '&' after its last field.
		assertTrue(s.endsWith("&bill_country_code=AT&bill_email=&bill_phone=&bill_fax=&bill_note=&ship_first_name=&"
			+ "ship_middle_name=&ship_last_name=&ship_customer_title=&ship_company=&ship_address_one=&ship_address_two=&"
			+ "ship_city=&ship_state_or_province=&ship_postal_code=&ship_country_code=US&ship_email=&ship_phone=&"
			+ "ship_fax=&ship_note=&"), s);

		InitSETRequest set = new InitSETRequest("o 2", InitSETRequest.AUTH, 3, 0, 0, "A&B = C", "u1", "http://x/ok",
			null, null, null, null);
		set.setCurrency("EUR");
		set.setCurrency(null);
		set.setResultNotification(InitSETRequest.EMAIL_RESULT_NOTIFICATION, "a@b.example", null);
		// An INIT_SET request has no trailing '&'; the email method is written as
		// notification_method=1, and '@' as %40.
		assertEquals("version_id=1.0&transaction_type=INIT_SET&order_id=o+2&charge_type=AUTH&currency=EUR"
			+ "&charge_total=3.0&tax_amount=0.0&shipping_charge=0.0&order_description=A%26B+%3D+C&order_user_id=u1"
			+ "&success_url=http%3A%2F%2Fx%2Fok&cancel_url=&failure_url=&service_url=&order_url=&notification_method=1"
			+ "&notification_receiver=a%40b.example&backup_notification_receiver=", written(set));
	}

	@Test
	void settersRefuseInvalidValues() throws Exception {
		CreditCardRequest cc = new CreditCardRequest();
		// Each call must throw: a non-digit card number, month 13, a two-digit year, a lower case
		// or null brand, an unknown charge type, a negative amount, text that is no number, and a
		// lower case country.
		refused(INVALID_REQUEST_FIELD, () -> cc.setCreditCardNumber("4111x11111111111"));
		refused(INVALID_REQUEST_FIELD, () -> cc.setExpireMonth("13"));
		refused(INVALID_REQUEST_FIELD, () -> cc.setExpireYear("30"));
		refused(INVALID_REQUEST_FIELD, () -> cc.setCardBrand("visa"));
		refused(INVALID_REQUEST_FIELD, () -> cc.setCardBrand(null));
		refused(INVALID_REQUEST_FIELD, () -> cc.setChargeType("REFUND"));
		refused(INVALID_REQUEST_FIELD, () -> cc.setChargeTotal(-0.01));
		refused(INVALID_REQUEST_FIELD, () -> cc.setTaxAmount("ten"));
		refused(INVALID_REQUEST_FIELD, () -> cc.setBillCountryCode("us"));
		// A new String instance is accepted, so the brand is compared by content.
		cc.setCardBrand(new String("VISA"));
		// The String overload parses the amount.
		cc.setChargeTotal("2.5");
		assertEquals("VISA", cc.getCardBrand());
		assertEquals(2.5, cc.getChargeTotal());

		InitSETRequest set = new InitSETRequest();
		refused(INVALID_REQUEST_FIELD, () -> set.setChargeType(InitSETRequest.SALE.toLowerCase()));
		refused(INVALID_REQUEST_FIELD, () -> set.setShippingCharge(-1));
		// 7 is no known method. An empty receiver counts as missing rather than invalid, an email
		// receiver needs '@', and an ftp URL is refused for HTTP POST.
		refused(INVALID_REQUEST_FIELD, () -> set.setResultNotification(7, "a@b", null));
		refused(MISSING_REQUIRED_REQUEST_FIELD,
			() -> set.setResultNotification(InitSETRequest.EMAIL_RESULT_NOTIFICATION, "", null));
		refused(INVALID_REQUEST_FIELD,
			() -> set.setResultNotification(InitSETRequest.EMAIL_RESULT_NOTIFICATION, "a.example", null));
		refused(INVALID_REQUEST_FIELD,
			() -> set.setResultNotification(InitSETRequest.HTTP_POST_RESULT_NOTIFICATION, "ftp://x", null));
		// None of the refused calls changed the method.
		assertEquals(InitSETRequest.NO_RESULT_NOTIFICATION, set.getNotificationMethod());
	}

	@Test
	void additionalFieldRefusesBadNamesAndValues() {
		// An empty name or a null value is missing; a space or '=' in the name, or '+' in the
		// value, is invalid.
		refused(MISSING_REQUIRED_REQUEST_FIELD, () -> new AdditionalField("", "v"));
		refused(MISSING_REQUIRED_REQUEST_FIELD, () -> new AdditionalField("n", null));
		refused(INVALID_REQUEST_FIELD, () -> new AdditionalField("a b", "v"));
		refused(INVALID_REQUEST_FIELD, () -> new AdditionalField("a=b", "v"));
		refused(INVALID_REQUEST_FIELD, () -> new AdditionalField("n", "1+1"));
	}
}
