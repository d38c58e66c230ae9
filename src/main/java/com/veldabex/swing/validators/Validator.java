package com.veldabex.swing.validators;

/**
 * Base validator in which every overload returns false, so a subclass accepts only the input kinds
 * it overrides.
 */
public class Validator
{
   /**
    * The constructor always overwrites this default with its argument.
    */
   private ValidatorType type = ValidatorType.NUMERICAL_POSITIVE;

   public Validator(ValidatorType vt)
   {
      type = vt;
   }
   
   public boolean validate(String txt)
   {
      return false;
   }
   
   public boolean validate(double value)
   {
      return false;
   }
   
   public boolean validate(int value)
   {
      return false;
   }
   
   public boolean validate(float value)
   {
      return false;
   }
   
   public boolean validate(boolean value)
   {
      return false;
   }
}
