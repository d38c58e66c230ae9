/*
 * File helpers: FileUtils.getFilesWithExt lists only the files with one of the asked
 * extensions, read as FileUtils.getExtension reads them.
 */
package com.veldabex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsExtJobTest {

	@Test
	void listsOnlyFilesWithAskedExtensions(@TempDir Path dir) throws Exception {
		for (String name : new String[] {"a.svg", "b.PNG", "c.txt", "d.svg.bak", ".png", "e"}) {
			Files.createFile(dir.resolve(name));
		}

		List<File> files = FileUtils.getFilesWithExt(dir.toString(), new String[] {"svg", "png"});

		Set<String> names = new TreeSet<>();
		for (File f : files) names.add(f.getName());
		assertEquals(Set.of("a.svg", "b.PNG"), names);
	}
}
