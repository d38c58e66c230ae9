/*
 * General helpers: FileUtils writes, reads, names and filters files the
 * way the exporters and loaders use it; SystemUtils reads this machine's type and runs commands;
 * GeneralUtils tells overlapping polygons from separate ones.
 */
package com.veldabex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.containers.FPoint;
import com.veldabex.containers.FRectangle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Uses a JUnit temporary folder for all file work. The machine test assumes a Unix-like host that
 * provides echo.
 */
class GeneralHelpersJobTest {

	@Test
	void writesReadsAndNamesFiles(@TempDir Path dir) {
		String folder = dir.toString();
		assertTrue(FileUtils.WriteFile("one\r\ntwo", folder + "/a.txt"));
		// readFile gives back CRLF as LF and ends every line, the last included, with a newline.
		assertEquals("one\ntwo\n", FileUtils.readFile(folder + "/a.txt"));
		assertTrue(FileUtils.WriteFile(new byte[] { 1, 2 }, folder + "/a (1).txt"));
		// Both "a.txt" and "a (1).txt" exist, so the first free name is "a (2).txt".
		assertEquals("a (2).txt", FileUtils.findNextAvailableFileName(folder, "a", "txt"));

		// When the last argument is false, writing into the missing folder "sub" fails. When it is
		// true, the file is written, and the following lines read it back.
		assertFalse(FileUtils.WriteFile(new byte[] { 3 }, folder + "/sub/b.PNG", false));
		assertTrue(FileUtils.WriteFile(new byte[] { 3 }, folder + "/sub/b.PNG", true));
		assertEquals(1, FileUtils.readFile(new File(folder, "sub/b.PNG")).length);
		// The lower-case "png" matches "b.PNG".
		assertEquals(1, FileUtils.getFilesWithExt(folder + "/sub", new String[] { "png" }).size());
		// The extension comes back lower case, and the dot in the folder name "x.y" is not taken
		// as one.
		assertEquals("png", FileUtils.getExtension(new File("x.y/b.PNG")));
		// A name whose only dot is its first character gives an empty extension, and a name with
		// no dot gives null from removeExtension.
		assertEquals("", FileUtils.getExtension(".bashrc"));
		assertNull(FileUtils.removeExtension("notes"));
		assertNull(FileUtils.readFile(folder + "/missing.txt"));
		assertEquals(List.of(), FileUtils.getFileList(folder + "/a.txt")); // a file, not a folder
	}

	/**
	 * A 10 by 10 square with its corner at (x, y), listed corner by corner around the edge.
	 */
	private static FPoint[] square(float x, float y) {
		return new FPoint[] { new FPoint(x, y), new FPoint(x + 10, y), new FPoint(x + 10, y + 10), new FPoint(x, y + 10) };
	}

	@Test
	void polygonsIntersectOnlyWhenTheyOverlap() {
		FPoint[] triangle = { new FPoint(2, 2), new FPoint(8, 2), new FPoint(5, 8) };
		// square(0, 0) and square(5, 5) share a 5 by 5 area. square(17, -17) spans x 17 to 27 and
		// y -17 to -7, so it is apart. The triangle lies wholly inside square(0, 0) with no
		// crossing edges and must still count.
		assertEquals(List.of(true, false, true), List.of(
				GeneralUtils.checkForIntersectionPoly2Poly(square(0, 0), square(5, 5)),
				GeneralUtils.checkForIntersectionPoly2Poly(square(0, 0), square(17, -17)),
				GeneralUtils.checkForIntersectionPoly2Poly(triangle, square(0, 0))));
	}

	@Test
	void pixelsCollideOnlyWhereBothAreSolid() {
		BufferedImage clear = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		FRectangle overlap = new FRectangle(5, 5, 5, 5);
		// With both images null a collision is reported. A fully transparent first image gives
		// none over the same 5 by 5 overlap.
		assertTrue(GeneralUtils.checkForPixelCollition(null, null, overlap, 0, 0, 0, 10, 10, 5, 5, 0, 10, 10));
		assertFalse(GeneralUtils.checkForPixelCollition(clear, null, overlap, 0, 0, 0, 10, 10, 5, 5, 0, 10, 10));
	}

	@Test
	void readsMachineTypeAndRunsCommands() {
		// The test expects SystemUtils.getSystemUUID to return null on this host.
		assertEquals(SystemUtils.NIX, SystemUtils.getOSType());
		assertNull(SystemUtils.getSystemUUID());
		// Command output keeps its trailing newline, and a program that does not exist gives an
		// empty string instead of an exception.
		assertEquals("hello\n", SystemUtils.sendCommand("echo hello"));
		assertEquals("", SystemUtils.sendCommand("no-such-program-here"));
		assertFalse(SystemUtils.getComputerName().isEmpty());
	}
}
