/*
 * Accepts only numbers strictly greater than zero, whether given as text or as numbers.
 */
package com.veldabex.swing.validators;

public class PositiveNumberNonZeroValidator extends Validator
{
   public PositiveNumberNonZeroValidator()
   {
      super(ValidatorType.NUMERICAL_POSITIVE_NON_ZERO);
   }
   
   @Override
   public boolean validate(String txt)
   {
      double value = 0;
      // A return value of true means valid. For example "2.5"
      // gives true, while "0", "-3" and "abc" give false.
      boolean valid = true;
      
      try
      {
         value = Double.parseDouble(txt);
      }
      catch(NumberFormatException ne)
      {
         // When the text does not parse, value stays 0 and fails the check below as well. A null
         // txt throws NullPointerException, which is not caught here.
         valid = false;
      }
      
      if (!(value > 0))
         valid = false;
      
      return valid;
   }
   
   @Override
   public boolean validate(double value)
   {
      if (value <= 0)
         return false;
      else
         return true;
   }
   
   @Override
   public boolean validate(int value)
   {
      if (value <= 0)
         return false;
      else
         return true;
   }
   
   @Override
   public boolean validate(float value)
   {
      if (value <= 0)
         return false;
      else
         return true;
   }
}
