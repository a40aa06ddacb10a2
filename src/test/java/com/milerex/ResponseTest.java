/*
 * Writes credit card and INIT_SET responses, reads them back through the matching request's
 * getTransResponseObject and expects the same bytes on rewriting. It then feeds in malformed
 * streams and checks the response code of each refusal, including the 1 to 999 range of
 * response_code.
 */
package com.milerex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ResponseTest implements ResponseCodes {
	/**
	 * Four key=value lines, each ending in a newline; the tests append lines to it or replace the
	 * code.
	 */
	static final String HEADER = "response_code=1\nexception_message=ok\ntime_stamp=5\nretry_recommended=false\n";

	static byte[] written(TransactionResponse r) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		r.writeResponse(out);
		return out.toByteArray();
	}

	/**
	 * Encodes with the platform charset.
	 */
	static ByteArrayInputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes());
	}

	@Test
	void responsesAreWrittenAndReadBack() throws Exception {
		CreditCardResponse cc = new CreditCardResponse(CREDIT_CARD_DECLINED, "declined\nby bank",
			new Date(1700000000000L), true, "cr1", "ord 1", "05", null, "bt1", "b7", "N");
		byte[] bytes = written(cc);
		// A newline inside the message is written as a space, a null field as an empty value, and
		// the date as its milliseconds.
		assertEquals("response_code=100\nexception_message=declined by bank\ntime_stamp=1700000000000\n"
			+ "retry_recommended=true\ncapture_reference_id=cr1\norder_id=ord 1\niso_code=05\nbank_approval_code=\n"
			+ "bank_transaction_id=bt1\nbatch_id=b7\navs_code=N\n", new String(bytes));
		CreditCardResponse back = (CreditCardResponse) new CreditCardRequest()
			.getTransResponseObject(new ByteArrayInputStream(bytes));
		assertEquals(CREDIT_CARD_DECLINED, back.getResponseCode());
		assertEquals("declined by bank", back.getExceptionMessage());
		assertEquals(new Date(1700000000000L), back.getTimeStamp());
		assertTrue(back.getRetryRecommended());
		assertEquals("ord 1", back.getOrderId());
		assertEquals("N", back.getAvsCode());
		// Reading and rewriting yields identical bytes.
		assertArrayEquals(bytes, written(back));

		InitSETResponse set = new InitSETResponse(SUCCESSFUL_TRANSACTION, null, new Date(5), false, "o 2", "wake\nup\n");
		bytes = written(set);
		InitSETResponse setBack = (InitSETResponse) new InitSETRequest()
			.getTransResponseObject(new ByteArrayInputStream(bytes));
		// The null message comes back as the empty string, while the wake-up message keeps its
		// newlines.
		assertEquals("", setBack.getExceptionMessage());
		assertEquals("o 2", setBack.getOrderId());
		assertEquals("wake\nup\n", setBack.getWakeUpMessage());
		assertArrayEquals(bytes, written(setBack));
	}

	@Test
	void badResponsesAreRefused() {
		// An unknown key fails as invalid instead of being skipped.
		assertEquals(INVALID_RESPONSE_FIELD, assertThrows(TransactionProtocolException.class,
			() -> new CreditCardResponse(in(HEADER + "order_id=1\nfoo=bar\n"))).getResponseCode());
		assertEquals(MISSING_REQUIRED_RESPONSE_FIELD, assertThrows(TransactionProtocolException.class,
			() -> new InitSETResponse(in(HEADER + "wakeup_message=hi"))).getResponseCode());
		// a success code and then the end of the stream: no wait for fields that cannot come
		assertEquals(MISSING_REQUIRED_RESPONSE_FIELD, assertTimeoutPreemptively(Duration.ofSeconds(10), () ->
			assertThrows(TransactionProtocolException.class, () -> new InitSETResponse(in(HEADER)))).getResponseCode());
		// A credit card response needs only the header; the order id then reads back as "".
		assertEquals("", assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new CreditCardResponse(in(HEADER)))
			.getOrderId());
		// Without response_code the response is refused as missing a field.
		assertEquals(MISSING_REQUIRED_RESPONSE_FIELD, assertThrows(TransactionProtocolException.class,
			() -> new TransactionResponse(in("exception_message=ok\n"))).getResponseCode());
	}

	@Test
	void responseCodeMustBeWithin1To999() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> new TransactionResponse(0, "x", new Date(), false));
		assertThrows(IllegalArgumentException.class, () -> new TransactionResponse(1000, "x", new Date(), false));
		// Only the response_code line contains "=1\n", so replace changes that line alone; 999 is
		// the top of the accepted range.
		assertEquals(999, new TransactionResponse(in(HEADER.replace("=1\n", "=999\n"))).getResponseCode());
		for (String code : new String[] {"0", "1000", "x"})
			assertEquals(INVALID_RESPONSE_FIELD, assertThrows(TransactionProtocolException.class,
				() -> new TransactionResponse(in(HEADER.replace("=1\n", "=" + code + "\n")))).getResponseCode());
	}
}
