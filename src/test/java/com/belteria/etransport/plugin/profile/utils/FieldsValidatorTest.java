/*
 * Pins down FieldsValidator's rules through examples that pass and fail.
 */
package com.belteria.etransport.plugin.profile.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldsValidatorTest {

	private final FieldsValidator mValidator = FieldsValidator.getInstance();

	@Test
	public void fieldsAreCheckedByTheirRules() {
		// Names take letters and hyphens in one script: the escaped letters pass alone, but
		// spaces, digits, mixing with Latin and empty text fail.
		assertTrue(mValidator.validateName("Anne-Marie"));
		assertTrue(mValidator.validateName("\u0645\u0631\u064a\u0645"));
		assertFalse(mValidator.validateName("Mary Ann"));
		assertFalse(mValidator.validateName("Omar2"));
		assertFalse(mValidator.validateName("Omar\u0645"));
		assertFalse(mValidator.validateName(""));

		// User names allow dots, spaces and brackets but not @; emails need a dotted domain and no
		// spaces.
		assertTrue(mValidator.validateUserName("omar.h (2014)"));
		assertFalse(mValidator.validateUserName("omar@home"));

		assertTrue(mValidator.validateEmail("omar.h+news@mail.example.ae"));
		assertFalse(mValidator.validateEmail("omar@mail"));
		assertFalse(mValidator.validateEmail("omar mail.ae"));

		assertTrue(mValidator.validateAddress("12 Main St."));
		assertFalse(mValidator.validateAddress("1"));
		assertFalse(mValidator.validateAddress("1234 Long Street Road"));

		// Numbers are plain digits only: no sign, no group separators.
		assertTrue(mValidator.validateNumber("1000"));
		assertFalse(mValidator.validateNumber("-5"));
		assertFalse(mValidator.validateNumber("1,000"));
	}
}
