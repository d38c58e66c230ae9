/*
 * BOM table: a search greys out the rows whose value for the key does not contain the
 * text, and the renderer shows them disabled; moved rows keep their order and the number column
 * renumbers; new column sets keep matching columns.
 */
package com.veldabex.swing.components.bom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.containers.data.Bundleable;
import com.veldabex.utils.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class BomJobTest {

	/**
	 * The entry reads from an immutable map: only getDataWithKey and getBundleKeys answer, and a
	 * null value leaves the "Value" key out completely.
	 */
	private static BOMEntry part(String name, String value) {
		Map<String, String> data = value == null ? Map.of("Name", name) : Map.of("Name", name, "Value", value);
		return new BOMEntry(new Bundleable() {
			public boolean bundleData(Bundle b, String[] keys) { return false; }
			public boolean updateFromBundle(Bundle b) { return false; }
			public Object getDataWithKey(String key) { return data.get(key); }
			public boolean setDataWithKey(Object d, String key) { return false; }
			public String[] getBundleKeys() { return data.keySet().toArray(new String[0]); }
		});
	}

	private static BOMTableModule model(List<ColumnEntry> columns, String... names) {
		List<BOMEntry> rows = new ArrayList<>();
		// Names that start with R get the value "Resistor <name>"; all others have no Value key at
		// all.
		for (String n : names) rows.add(part(n, n.startsWith("R") ? "Resistor " + n : null));
		BOMTableModule model = new BOMTableModule();
		model.setData(columns, rows);
		return model;
	}

	@Test
	void searchGreysOutRowsWithoutMatch() {
		BOMTableModule model = model(List.of(new ColumnEntry(BOMTableModule.KEY_ID, Integer.class),
				new ColumnEntry("Name", String.class)), "R1", "C1", "R2");
		JTable table = new JTable(model);
		table.setDefaultRenderer(Object.class, new BOMTableRenderer());

		// "RES" matches "Resistor R1" and "Resistor R2" although its case differs; C1 has no
		// Value, so its row is greyed out.
		model.performSearch("RES", "Value");
		assertTrue(model.getDataForRow(0).enable);
		assertFalse(model.getDataForRow(1).enable);
		// prepareRenderer goes through BOMTableRenderer, which must show row 1 (C1) disabled and
		// row 2 (R2) enabled.
		assertFalse(table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1).isEnabled());
		assertTrue(table.prepareRenderer(table.getCellRenderer(2, 1), 2, 1).isEnabled());

		// An empty search text is expected to enable every row again.
		model.performSearch("", "Value");
		assertTrue(model.getDataForRow(1).enable);
	}

	@Test
	void movedRowsKeepOrderAndColumnsKeepMatches() {
		ColumnEntry name = new ColumnEntry("Name", String.class);
		BOMTableModule model = model(List.of(new ColumnEntry(BOMTableModule.KEY_ID, Integer.class), name),
				"a", "b", "c", "d", "e");

		// Rows 1 to 2 (b, c) are moved so that they start at index 3: taking them out leaves a, d,
		// e, and putting them back at 3 gives a, d, e, b, c.
		model.moveRow(1, 2, 3);
		assertEquals(List.of("a", "d", "e", "b", "c"), List.of(model.getValueAt(0, 1), model.getValueAt(1, 1),
				model.getValueAt(2, 1), model.getValueAt(3, 1), model.getValueAt(4, 1)));
		// The number column counts by the current position, so b, now at index 3, shows 4 rather
		// than its old number 2.
		assertEquals(4, model.getValueAt(3, 0));

		// The new set keeps "Name" and drops the ID column; the matching column is expected to
		// stay the same object, and the quantity of row 0 is expected to read 1.
		model.setColumnData(List.of(new ColumnEntry("Name", String.class), new ColumnEntry(BOMTableModule.KEY_QUANTITY, Integer.class)));
		assertEquals(2, model.getColumnCount());
		assertSame(name, model.getColumnList().get(0));
		assertEquals(1, model.getValueAt(0, 1));
	}
}
