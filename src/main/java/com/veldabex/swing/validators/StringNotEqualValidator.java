/*
 * Rejects text that is exactly equal to the string given to the constructor.
 */
package com.veldabex.swing.validators;

public class StringNotEqualValidator extends Validator
{
   String nString = "";
   
   public StringNotEqualValidator(String noString)
   {
      super(ValidatorType.STRING_NOT_EQUAL);
      nString = noString;
   }
   
   @Override
   public boolean validate(String txt)
   {
      // The comparison is case-sensitive. A null txt throws NullPointerException.
      if (txt.equals(nString))
         return false;
      else
         return true;
   }
}
