/*
 * Returns the boolean it is given as the result. Every other input kind falls back to Validator's
 * false.
 */
package com.veldabex.swing.validators;

public class TriggerValidator extends Validator
{
   public TriggerValidator()
   {
      super(ValidatorType.TRIGGER);
   }
   
   @Override
   public boolean validate(boolean trigger)
   {
      return trigger;
   }
}
