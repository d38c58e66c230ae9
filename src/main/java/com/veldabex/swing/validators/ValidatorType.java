/*
 * Labels passed to the Validator constructor; each shown subclass uses one of them.
 */
package com.veldabex.swing.validators;

public enum ValidatorType
{
   NUMERICAL_POSITIVE,
   NUMERICAL_POSITIVE_NON_ZERO,
   TRIGGER,
   STRING_NOT_EQUAL
}
