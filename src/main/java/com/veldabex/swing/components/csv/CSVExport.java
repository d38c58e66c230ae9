/*
 * Contract for anything that can render its data as CSV text, using whatever separator character
 * is passed in.
 */
package com.veldabex.swing.components.csv;

public interface CSVExport {
	public String getCSVText(char sep);
}
