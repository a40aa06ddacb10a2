/*
 * Checks CountryCodes lookups of names and three-digit numeric codes by two-letter code, including
 * that "ZR" and "CD" give the same name. It also checks that validity is case-sensitive and that
 * an unknown code gives null.
 */
package com.milerex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CountryCodesTest {

	@Test
	void countryCodesAreLookedUp() {
		// a code built at run time must match like the constants do
		String us = new String("US");
		assertEquals("UNITED STATES OF AMERICA", CountryCodes.getCountry(us));
		assertEquals("840", CountryCodes.getNumericCountryCode(us));
		assertEquals("004", CountryCodes.getNumericCountryCode(CountryCodes.AFGHANISTAN));
		assertEquals("BOSNIA AND HERZEGOWINA", CountryCodes.getCountry("BA"));
		assertEquals(CountryCodes.getCountry("ZR"), CountryCodes.getCountry("CD"));
		assertEquals("180", CountryCodes.getNumericCountryCode("ZR"));
		assertTrue(CountryCodes.isValidCountryCode("GS"));
		// Lower case is refused even though "US" is valid.
		assertFalse(CountryCodes.isValidCountryCode("us"));
		assertFalse(CountryCodes.isValidCountryCode("XX"));
		assertNull(CountryCodes.getNumericCountryCode("XX"));
	}
}
