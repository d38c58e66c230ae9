/*
 * Import spreadsheets into cells and assign ranges: an .xlsx and an .xls written here
 * load through TableUtils, and ranges picked by SSTableModel.getDataForCells with the row and
 * column labels the table shows give exactly those cells.
 */
package com.veldabex.swing.components.module.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veldabex.utils.TableUtils;

class SpreadsheetImportJobTest {

	/** Writes a header row and two data rows: Name/Qty/Ok, bolt/10/true, nut/20/false. */
	private static void fill(Workbook wb, File file) throws Exception {
		Sheet sheet = wb.createSheet("s");
		Row header = sheet.createRow(0);
		header.createCell(0).setCellValue("Name");
		header.createCell(1).setCellValue("Qty");
		header.createCell(2).setCellValue("Ok");
		for (int r = 1; r <= 2; r++) {
			Row row = sheet.createRow(r);
			row.createCell(0).setCellValue(r == 1 ? "bolt" : "nut");
			row.createCell(1).setCellValue(r * 10);
			row.createCell(2).setCellValue(r == 1);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		wb.close();
	}

	private static List<String> texts(ArrayList<SimpleCell> cells) {
		List<String> out = new ArrayList<>();
		for (SimpleCell c : cells) out.add(c.toString());
		return out;
	}

	@Test
	void xlsxAndXlsRangesGiveTheAskedCells(@TempDir Path dir) throws Exception {
		File xlsx = dir.resolve("t.xlsx").toFile();
		File xls = dir.resolve("t.xls").toFile();
		fill(new XSSFWorkbook(), xlsx);
		fill(new HSSFWorkbook(), xls);

		TableUtils utils = new TableUtils();
		List<HashMap<Integer, HashMap<Integer, SimpleCell>>> maps = new ArrayList<>();
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(xlsx))) {
			maps.add(utils.convertToCells(wb.getSheetAt(0)));
		}
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
			maps.add(utils.convertToCells(wb.getSheetAt(0)));
		}

		for (HashMap<Integer, HashMap<Integer, SimpleCell>> map : maps) {
			SSTableModel model = new SSTableModel(map);
			// Row 2 as the row header labels it, columns A to C.
			assertEquals(List.of("bolt", "10.0", "true"), texts(model.getDataForCells("A", "C", "2", "2", "", false)));
			// Column A, rows 1 to 3, read upwards.
			assertEquals(List.of("nut", "bolt", "Name"), texts(model.getDataForCells("A", "", "3", "1", "", true)));
		}

		// Three-letter columns: the header names column 702 AAA, and a range in AAA reads it.
		HashMap<Integer, HashMap<Integer, SimpleCell>> wide = new HashMap<>();
		wide.put(0, new HashMap<>());
		wide.get(0).put(702, new SimpleCell("far"));
		SSTableModel model = new SSTableModel(wide);
		assertEquals("AAA", model.getColumnName(702));
		assertEquals(List.of("far"), texts(model.getDataForCells("AAA", "", "1", "1", "", true)));
	}
}
