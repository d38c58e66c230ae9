/*
 * Zip save files: a ZipSaveEntry saved and loaded keeps its entries and metadata, a zip
 * without metadata or with rejected metadata is not a valid save, and ZipUtils tells zips from
 * other files by their first bytes.
 */
package com.veldabex.utils.save;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes zip saves into a JUnit temporary folder and reads them back with ZipSaveEntry, which
 * keeps entries and metadata in memory between add, save and load calls. The second test shows
 * load returning false instead of throwing in three cases: a zip without metadata, metadata
 * refused by an overriding validateMetadata, and a missing file. It also shows save returning
 * false when the target folder doesn't exist.
 */
class ZipSaveJobTest {

	@Test
	void savedEntryLoadsBackWithEntriesAndMetadata(@TempDir Path dir) throws Exception {
		File file = dir.resolve("work.sav").toFile();
		File png = Files.write(dir.resolve("a.png"), new byte[] { 1, 2, 3 }).toFile();
		ZipSaveEntry save = new ZipSaveEntry(file);
		save.addMetadata("version", "7");
		// The path is stored with a backslash but read back below with a forward slash, so
		// separators are turned into '/' when an entry is added.
		save.addEntryWithPath("doc\\main.xml", "<a/>".getBytes());
		// The folder prefix "img/" is joined to the file's own name, which gives the entry
		// img/a.png.
		assertTrue(save.addFileToZip(png, "img/"));
		assertTrue(save.save());

		ZipSaveEntry loaded = new ZipSaveEntry(file);
		assertTrue(loaded.load());
		assertArrayEquals("<a/>".getBytes(), loaded.getEntryByPath("doc/main.xml"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, loaded.getEntryByPath("img/a.png"));
		assertEquals("7", loaded.getMetadataWithKey("version"));
		// owner is never set here, so save writes that key on its own; the second test relies on
		// it.
		assertEquals("acmeworks", loaded.getMetadataWithKey("owner"));
		// Returns the entry path that matches ".png", not the entry's bytes.
		assertEquals("img/a.png", loaded.findFileInZip(".png"));
		assertTrue(ZipUtils.isFileAZipFile(file));
		assertFalse(ZipUtils.isFileAZipFile(png));
		// The check goes by the leading bytes, not the name: a .z01 file starting with P, K, 7, 8
		// counts. This overload takes the path as a String.
		assertTrue(ZipUtils.isFileAZipFile(Files.write(dir.resolve("split.z01"), new byte[] { 'P', 'K', 7, 8 }).toString()));

		// A loaded save written again under another name keeps the new metadata too.
		loaded.addMetadata("version", "8");
		// Deleting an entry of a loaded save returns true, and the copy saved next no longer has
		// that entry.
		assertTrue(loaded.deleteEntryWithPath("doc/main.xml"));
		File copy = dir.resolve("copy.sav").toFile();
		assertTrue(loaded.saveAs(copy));
		loaded.close();
		ZipSaveEntry again = new ZipSaveEntry(copy);
		assertTrue(again.load());
		assertEquals("8", again.getMetadataWithKey("version"));
		assertNull(again.getEntryByPath("doc/main.xml"));
		again.close();
	}

	@Test
	void savesWithoutAcceptedMetadataAreNotLoaded(@TempDir Path dir) {
		File file = dir.resolve("plain.zip").toFile();
		ZipSaveEntry noMeta = new ZipSaveEntry(file);
		// After clearCache the save carries no metadata, so the load below returns false.
		noMeta.clearCache();
		noMeta.addEntryWithPath("x.txt", new byte[] { 9 });
		assertTrue(noMeta.save());
		assertFalse(new ZipSaveEntry(file).load());

		File owned = dir.resolve("owned.sav").toFile();
		// A save with nothing added still gets its metadata, including owner.
		assertTrue(new ZipSaveEntry(owned).save());
		ZipSaveEntry strict = new ZipSaveEntry(owned) {
			@Override
			protected boolean validateMetadata(Properties metadata) {
				// Only a different owner is accepted, so the owner that save wrote is refused and
				// load returns false.
				return "someoneelse".equals(metadata.getProperty("owner"));
			}
		};
		assertFalse(strict.load());
		assertFalse(new ZipSaveEntry(dir.resolve("missing.sav").toFile()).load());
		// A parent folder that doesn't exist makes save return false instead of throwing.
		assertFalse(new ZipSaveEntry(dir.resolve("no/such/dir/x.sav").toFile()).save());
	}
}
