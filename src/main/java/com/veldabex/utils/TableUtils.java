/*
 * Converts an Apache POI sheet into nested maps keyed by row number and then column index, with
 * each value stored as text in a SimpleCell. One overload takes the binary HSSFSheet and the other
 * the XML-based XSSFSheet; both walk the same Row and Cell interfaces the same way. Only string,
 * numeric and boolean cells are kept, and positions without them are simply absent from the maps.
 */
package com.veldabex.utils;

import com.veldabex.swing.components.module.table.SimpleCell;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class TableUtils {
	public HashMap<Integer, HashMap<Integer, SimpleCell>> convertToCells(org.apache.poi.hssf.usermodel.HSSFSheet sheet) {
		if (sheet == null) {
			return null;
		}

		HashMap<Integer, HashMap<Integer, SimpleCell>> map = new HashMap<>();

		Iterator<Row> iterator = sheet.iterator();
		while (iterator.hasNext()) {
			Row row = iterator.next();
			Iterator<Cell> cellIt = row.cellIterator();

			// The row map is created on the first cell of any type, so a row holding only blank or
			// formula cells still gets an empty map. Rows with no cells at all get no entry.
			HashMap<Integer, SimpleCell> rowHashMap = null;
			while (cellIt.hasNext()) {
				Cell cell = cellIt.next();
				if (rowHashMap == null) {
					rowHashMap = new HashMap<>();
				}
				switch (cell.getCellType()) {
					case STRING:    //field that represents string cell type
						rowHashMap.put(cell.getColumnIndex(), new SimpleCell(cell.getStringCellValue()));
						break;
					case NUMERIC:    //field that represents number cell type
						// The number goes through double-to-string conversion, so 5 becomes "5.0"
						// and a date stored as a number appears as its serial value.
						rowHashMap.put(cell.getColumnIndex(), new SimpleCell(""+cell.getNumericCellValue()));
						break;
					case BOOLEAN:    //field that represents boolean cell type
						rowHashMap.put(cell.getColumnIndex(), new SimpleCell(""+cell.getBooleanCellValue()));
						break;
					// Blank, formula and error cells are skipped.
					default:
						break;
				}

			}

			if (rowHashMap != null) {
				map.put(row.getRowNum(), rowHashMap);
			}

		}

		return map;
	}

	/**
	 * Same conversion for XSSFSheet; the loop body matches the HSSF overload line for line.
	 */
	public HashMap<Integer, HashMap<Integer, SimpleCell>> convertToCells(org.apache.poi.xssf.usermodel.XSSFSheet sheet) {
		if (sheet == null) {
			return null;
		}

		HashMap<Integer, HashMap<Integer, SimpleCell>> map = new HashMap<>();

		Iterator<Row> iterator = sheet.iterator();
		while (iterator.hasNext()) {
			Row row = iterator.next();
			Iterator<Cell> cellIt = row.cellIterator();

			HashMap<Integer, SimpleCell> rowHashMap = null;
			while (cellIt.hasNext()) {
				Cell cell = cellIt.next();
				if (rowHashMap == null) {
					rowHashMap = new HashMap<>();
				}
				switch (cell.getCellType()) {
					case STRING:    //field that represents string cell type
						rowHashMap.put(cell.getColumnIndex(), new SimpleCell(cell.getStringCellValue()));
						break;
					case NUMERIC:    //field that represents number cell type
						rowHashMap.put(cell.getColumnIndex(), new SimpleCell(""+cell.getNumericCellValue()));
						break;
					case BOOLEAN:    //field that represents boolean cell type
						rowHashMap.put(cell.getColumnIndex(), new SimpleCell(""+cell.getBooleanCellValue()));
						break;
					default:
						break;
				}

			}

			if (rowHashMap != null) {
				map.put(row.getRowNum(), rowHashMap);
			}

		}

		return map;
	}
}
