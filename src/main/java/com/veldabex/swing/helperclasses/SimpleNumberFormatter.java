/*
 * Configures a Swing NumberFormatter for Double values that rejects edits it cannot parse and
 * commits each valid edit at once.
 */
package com.veldabex.swing.helperclasses;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.text.NumberFormatter;

public class SimpleNumberFormatter extends NumberFormatter
{
   public SimpleNumberFormatter(NumberFormat format)
   {
      super(format);
      // Grouping is switched off on the format object the caller passes in, so values are shown
      // without thousands separators.
      format.setGroupingUsed(false);
      setValueClass(Double.class);
      setAllowsInvalid(false);
      setCommitsOnValidEdit(true);
   }
   
   public SimpleNumberFormatter(DecimalFormat format)
   {
      super(format);
      format.setGroupingUsed(false);
      setValueClass(Double.class);
      setAllowsInvalid(false);
      setCommitsOnValidEdit(true);
   }
}
