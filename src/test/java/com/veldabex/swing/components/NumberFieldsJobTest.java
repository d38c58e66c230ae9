/*
 * Number fields: the integer and float fields keep the last valid value while the text
 * is invalid, mark invalid text red, restore it on Enter, and tell their listener once per new
 * value, in trigger-only mode only on Enter.
 */
package com.veldabex.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NumberFieldsJobTest {

	@Test
	void integerFieldKeepsLastValidValueAndNotifiesOnChange() {
		IntegerOnlyTextField field = new IntegerOnlyTextField(false);
		List<Integer> sent = new ArrayList<>();
		field.setDataChangeListener(data -> sent.add(((IntegerOnlyTextField) data).getValue()));
		Color normal = field.getForeground();

		field.setText("42");
		field.setText("4x");
		assertEquals(42, field.getValue());
		assertEquals(Color.RED, field.getForeground());
		field.setText("-3");
		assertEquals(42, field.getValue());

		field.postActionEvent();
		assertEquals("42", field.getText());
		assertEquals(normal, field.getForeground());
		field.setText("7");
		assertEquals(List.of(42, 7), sent);
	}

	@Test
	void numberFieldInTriggerModeNotifiesOnlyOnEnter() {
		NumberOnlyTextField field = new NumberOnlyTextField();
		List<Float> sent = new ArrayList<>();
		field.setDataChangeListener(data -> sent.add(((NumberOnlyTextField) data).getValue()));
		field.setActiveOnlyOnTrigger(true);

		field.setText("-2.5");
		field.setText("-2.5.");
		field.setText("NaN");
		assertEquals(-2.5f, field.getValue());
		assertEquals(List.of(), sent);

		field.postActionEvent();
		assertEquals("-2.5", field.getText());
		assertEquals(List.of(-2.5f), sent);
		field.postActionEvent();
		assertEquals(1, sent.size());
	}
}
