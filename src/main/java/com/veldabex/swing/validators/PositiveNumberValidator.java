/*
 * Accepts numbers that are zero or greater, whether given as text or as numbers.
 */
package com.veldabex.swing.validators;

public class PositiveNumberValidator extends Validator
{
   public PositiveNumberValidator()
   {
      super(ValidatorType.NUMERICAL_POSITIVE);
   }
   
   @Override
   public boolean validate(String txt)
   {
      double value = 0;
      // A return value of true means valid. For example "0" and "4.2" give true, and "-1" gives
      // false.
      boolean valid = true;
      
      try
      {
         value = Double.parseDouble(txt);
      }
      catch(NumberFormatException ne)
      {
         // This is needed because value stays 0 when parsing fails, and 0 would pass the check
         // below. So "abc" returns false.
         valid = false;
      }
      
      if (!(value >= 0))
         valid = false;
      
      return valid;
   }
   
   @Override
   public boolean validate(double value)
   {
      if (value < 0)
         return false;
      else
         return true;
   }
   
   @Override
   public boolean validate(int value)
   {
      if (value < 0)
         return false;
      else
         return true;
   }
   
   @Override
   public boolean validate(float value)
   {
      if (value < 0)
         return false;
      else
         return true;
   }
}
