/*
 * A formatted field that starts at 0.0. Its formatter uses the default locale's number format with
 * one to five fraction digits, rounding half up, and bounds from 0 to 999999. Because invalid
 * edits are allowed, any text can be typed; parsing and the bounds apply only when the value is
 * committed. Each getFormatter call builds a new formatter.
 */
package com.veldabex.swing.components;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.InternationalFormatter;

public class NumberTextField extends JFormattedTextField {

	private static final long serialVersionUID = 1L;

	public NumberTextField() {
		super(0.0);
		setFormatterFactory(new AbstractFormatterFactory() {
			@Override
			public AbstractFormatter getFormatter(JFormattedTextField tf) {
				NumberFormat format = DecimalFormat.getInstance();
				format.setMinimumFractionDigits(1);
				format.setMaximumFractionDigits(5);
				format.setRoundingMode(RoundingMode.HALF_UP);
				InternationalFormatter formatter = new InternationalFormatter(format);

				formatter.setAllowsInvalid(true);
				formatter.setMinimum(0.0);
				formatter.setMaximum(999999.0);
				return formatter;
			}
		});
	}
}
