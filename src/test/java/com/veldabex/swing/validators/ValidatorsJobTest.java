/*
 * Validators: each validator accepts exactly its input kind and range, with text parsed as
 * a number where that applies, and every other input kind refused.
 */
package com.veldabex.swing.validators;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Each validator is called with Object arguments, so boxed numbers, Booleans and Strings all reach
 * the same validate method.
 */
class ValidatorsJobTest {

	@Test
	void positiveValidatorsSplitAtZero() {
		Validator positive = new PositiveNumberValidator();
		Validator nonZero = new PositiveNumberNonZeroValidator();

		// Zero is where the two split: "0" passes the positive validator and fails the non-zero
		// one. Text that is not a number fails both.
		assertTrue(positive.validate("0"));
		assertFalse(nonZero.validate("0"));
		assertTrue(nonZero.validate("2.5"));
		assertFalse(positive.validate("-1"));
		assertFalse(positive.validate("abc"));
		assertFalse(nonZero.validate("abc"));

		// An Integer, Double or Float is judged by its value, while a Boolean is refused even by
		// the plain positive validator.
		assertTrue(positive.validate(0));
		assertFalse(nonZero.validate(0.0));
		assertTrue(nonZero.validate(0.1f));
		assertFalse(positive.validate(-1.0));
		assertFalse(positive.validate(true));
	}

	@Test
	void stringAndTriggerValidatorsTakeOnlyTheirKind() {
		// The match is case-sensitive: only the exact text "Untitled" is refused, and "untitled"
		// passes. A non-String fails.
		Validator notDefault = new StringNotEqualValidator("Untitled");
		Validator trigger = new TriggerValidator();

		assertFalse(notDefault.validate("Untitled"));
		assertTrue(notDefault.validate("untitled"));
		assertFalse(notDefault.validate(5));

		// Only the Boolean true passes. The text "true" is refused.
		assertTrue(trigger.validate(true));
		assertFalse(trigger.validate(false));
		assertFalse(trigger.validate("true"));
	}
}
