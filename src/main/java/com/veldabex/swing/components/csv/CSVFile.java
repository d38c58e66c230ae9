/*
 * Reads a whole text file, splits it into lines (LF or CRLF) and each line on commas, and collects
 * the fields column by column so that field i of every line lands in the i-th list. Lines with
 * fewer fields leave later columns shorter, so rows cannot be rebuilt by index; for "a,b\nc" the
 * data is [[a, c], [b]]. An unreadable file leaves the data empty.
 */
package com.veldabex.swing.components.csv;

import com.veldabex.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CSVFile deserializes a CSV file into a data structure of List<ArrayList
 * <String>>. The inner ArrayList is a column made of all string fields in a
 * column.
 */
public class CSVFile {
	private String separator = ",";
	private String newLine = "\\r?\\n";

	private List<ArrayList<String>> columns = new ArrayList<ArrayList<String>>();

	/**
	 * The constructor reads the CSV file.
	 */
	public CSVFile(String filepath) {
		this.parseFile(filepath);
	}

	private void parseFile(String filepath) {

		String text = FileUtils.readFile(filepath);
		if (text == null)
			return;

		String[] lines = text.split(this.newLine);

		for (String line : lines) {
			// The -1 limit keeps trailing empty fields, so "a," yields "a" and "".
			String[] fields = line.split(this.separator, -1);

			for (int i = 0; i < fields.length; i++) {
				ArrayList<String> column = null;

				// A line wider than any line before it opens new columns.
				if (this.columns.size() <= i) {
					column = new ArrayList<String>();
					this.columns.add(column);
				} else {
					column = this.columns.get(i);
				}

				column.add(fields[i]);
			}
		}
	}

	public List<ArrayList<String>> getData() {
		return this.columns;
	}

	public static void main(String[] arg) {

		if (arg != null && arg.length > 0) {
			CSVFile file = new CSVFile(arg[0]);
			System.out.println("" + file.getData());
		}
	}
}
