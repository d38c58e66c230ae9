/*
 * A FilenameFilter that accepts the files whose extension is one of a given list. The extension is
 * read with FileUtils.getExtension, so it is taken without the dot and in lower case.
 */
package com.veldabex.helper;

import com.veldabex.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameFilterExt implements FilenameFilter {

	private final String[] extensions;

	public FilenameFilterExt(String[] extensions) {
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File dir, String name) {
		String ext = FileUtils.getExtension(name);
		for (String e : extensions) {
			if (ext.equalsIgnoreCase(e)) return true;
		}
		return false;
	}
}
