/*
 * CSV columns: a CSV file is read into columns, keeping empty fields and
 * CRLF line ends out of the values; an unreadable file gives no columns.
 */
package com.veldabex.swing.components.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVFileJobTest {

	@Test
	void readsColumnsOfFile(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("parts.csv"), "name,qty,price\r\nbolt,10,\r\nnut,20,0.1\n");

		assertEquals(List.of(List.of("name", "bolt", "nut"), List.of("qty", "10", "20"), List.of("price", "", "0.1")),
				new CSVFile(file.toString()).getData());
		assertEquals(List.of(), new CSVFile(dir.resolve("missing.csv").toString()).getData());
	}
}
