/*
 * Holds a zip save file in memory as a map from entry to bytes, with a METADATA entry stored as
 * Properties XML. Loading goes through AbstractSaveEntry.load: isValid opens the ZipFile and reads
 * METADATA into the properties, then performLoad replaces the map with every entry's bytes.
 * Callers change the map through the add and delete methods, which match entries by
 * slash-normalised path. performSave writes every entry, putting the current properties in place
 * of METADATA's bytes. The open ZipFile is kept and read directly by findFileInZip and
 * extractFolderFromZip until close.
 */
package com.veldabex.utils.save;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class ZipSaveEntry extends AbstractSaveEntry {

    public final static String separator = "/";
    // this maps the zip entry to its byte contents, including metadata.
    private Map<ZipEntry, byte[]> zipMap = null;
    /**
     * Starts with an owner default; isValid merges the file's keys over it, and performSave writes
     * whatever it holds at that moment as the METADATA entry.
     */
    private Properties metadata = new Properties();
    private ZipEntry metadataEntry = new ZipEntry("METADATA");
    /**
     * Opened lazily by isValid or performLoad and reused afterwards; findFileInZip and
     * extractFolderFromZip read from it, not from zipMap.
     */
    private ZipFile zipFile = null;
    /**
     * Assigned only when opening the output in performSave fails, so it reflects the last failed
     * save attempt.
     */
    private boolean accessDeniedFlag = false;

    /**
     * Adding the placeholder here also creates zipMap, so every method that iterates zipMap
     * without a null check works from construction on.
     */
    public ZipSaveEntry(File f) {
        super(f);
        metadata.put("owner", "acmeworks");

        // Placeholder for the metadata entry; its content is written from the properties on save.
        addEntry(metadataEntry, new byte[1]);
    }

    /**
     * Called by isValid only after METADATA has been parsed; the default accepts every file.
     */
    protected boolean validateMetadata(Properties metadata) {
        // Subclasses may override this to accept or reject a save file
        return true;
    }

    // add metadata information
    public void addMetadata(String key, String value) {
        // Properties is a Hashtable and rejects null keys and values, so nulls are dropped
        // silently instead of throwing.
        if (key != null && value != null) {
            metadata.put(key, value);
        }
    }

    public void addEntry(ZipEntry zipEntry, byte[] byteArray) {

        if (zipEntry != null) {

            // The map must exist before findEntry runs, since findEntry iterates it.
            if (zipMap == null) {
                zipMap = new HashMap<ZipEntry, byte[]>();
            }
            // ZipEntry does not override equals, so a new object with an existing name would
            // become a second key; reusing the found key makes the new bytes replace the old under
            // one name.
            ZipEntry e = findEntry(zipEntry.getName());
            if (e != null) {
                zipMap.put(e, byteArray);
            } else {
                zipMap.put(zipEntry, byteArray);
            }
        }
    }

    public void addEntryWithPath(String filePath, byte[] byteArray) {

        if (filePath != null) {
            if (zipMap == null) {
                zipMap = new HashMap<ZipEntry, byte[]>();
            }

            // Ensure windows is converted to unix
            filePath = filePath.replace("\\", "/");

            // check if path already exists
            ZipEntry zipEntry = findEntry(filePath);
            // Lookup uses the normalised name, so "a\\b.txt" and "a/b.txt" end up as the same
            // entry.
            if (zipEntry != null) {
                zipMap.put(zipEntry, byteArray);
            } else {
                zipMap.put(new ZipEntry(filePath), byteArray);
            }
        }
    }

    /**
     * The entry name is the normalised prefix joined directly to the file's name, so the prefix
     * must end in a slash to act as a folder: "data/" with a.png gives "data/a.png", while "data"
     * gives "dataa.png". A null prefix leaves just the name. Returns false if the file is not a
     * regular file or cannot be read.
     */
    public boolean addFileToZip(File file, String filePath) {

        boolean ret = false;
        String f = "";

        if (filePath != null) {
            f = filePath.replace("\\", "/");
        }

        // Ensure file is a normal type
        if (file != null && file.isFile()) {
            try {
                byte[] byteArr = FileUtils.readFileToByteArray(file);
                if (byteArr != null) {
                    // check if path already exists
                    ZipEntry zipEntry = findEntry(f + file.getName());
                    if (zipEntry == null) {
                        zipEntry = new ZipEntry(f + file.getName());
                    }
                    zipMap.put(zipEntry, byteArr);
                    ret = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Linear scan comparing normalised names on both sides. Returns the stored array itself, and
     * returns null both when no entry matches and when the matching entry's bytes are null.
     */
    public byte[] getEntryByPath(String filepath) {

        byte[] ret = null;

        if (zipMap != null && filepath != null) {
            // Ensure windows is converted to unix
            filepath = filepath.replace("\\", "/");

            for (Map.Entry<ZipEntry, byte[]> m : zipMap.entrySet()) {
                if (m.getKey().getName().replace("\\", "/").equals(filepath)) {
                    ret = m.getValue();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Plain string prefix match, so "img" also selects "img2/x.png", and an empty path selects
     * every entry, METADATA included. A null path gives null rather than an empty list.
     */
    public List<ZipEntry> getZipEntryInPath(String path) {

        if (path == null) {
            return null;
        }

        // Ensure windows is converted to unix
        path = path.replace("\\", "/");

        // collect all entries below the path
        List<ZipEntry> list = new ArrayList<ZipEntry>();
        for (Map.Entry<ZipEntry, byte[]> m : zipMap.entrySet()) {

            if (m.getKey().getName().replace("\\", "/").startsWith(path)) {
                list.add(m.getKey());
            }
        }
        return list;
    }

    public ZipFile getZipFile() {
        return zipFile;
    }

    /**
     * Compares the raw name with no backslash conversion, unlike the path-based lookups; it also
     * returns true for METADATA.
     */
    public boolean fileExists(String filepath) {

        Iterator<ZipEntry> it = zipMap.keySet().iterator();
        while (it.hasNext()) {
            ZipEntry e = it.next();
            if (e.getName().equals(filepath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * filepath must be non-null. Deleting METADATA means performSave writes no metadata entry, so
     * a later isValid on that file returns false.
     */
    public boolean deleteEntryWithPath(String filepath) {

        boolean ret = false;

        Iterator<ZipEntry> it = zipMap.keySet().iterator();
        // Ensure windows is converted to unix
        filepath = filepath.replace("\\", "/");
        ZipEntry pathToRemove = null;
        while (it.hasNext()) {
            ZipEntry e = it.next();

            if (e.getName().replace("\\", "/").equals(filepath)) {
                pathToRemove = e;
                break;
            }
        }
        if (pathToRemove != null) {
            zipMap.remove(pathToRemove);
            ret = true;
        }
        return ret;
    }

    /**
     * Also drops the METADATA placeholder, so a save right after this writes no metadata unless it
     * is added back with addEntry.
     */
    public void clearCache() {
        if (zipMap != null) {
            zipMap.clear();
        }
    }

    /**
     * Closes the archive opened by isValid or performLoad; the field keeps its reference.
     */
    public void close() {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getAccessDeniedFlag() {
        return accessDeniedFlag;
    }

    protected String getMetadataWithKey(String key) {

        if (key == null) {
            return null;
        } else {
            return metadata.getProperty(key);
        }
    }

    /**
     * Searches the archive on disk, not zipMap, so unsaved additions are not seen. Returns the
     * first name in archive order that ends with ext, or null if no archive has been opened.
     */
    public String findFileInZip(String ext) {

        if (zipFile == null) {
            return null;
        }

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            if (entryName.endsWith(ext)) {
                return entryName;
            }
        }
        return null;
    }

    /**
     * Copies every archive entry whose name starts with folderPath into extractPath, dropping that
     * prefix: with folderPath "assets/", the entry "assets/img/a.png" lands at
     * extractPath/img/a.png. The target directory is created even when no archive is open.
     */
    public void extractFolderFromZip(String folderPath, String extractPath) {

        File extractDir = new File(extractPath);

        if (!extractDir.exists()) {
            extractDir.mkdirs();
        }

        if (zipFile == null) {
            return;
        }

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();

            // Only extract entries that are inside the specified folder
            if (entryName.startsWith(folderPath)) {
                File outFile = new File(extractPath, entryName.substring(folderPath.length()));

                // Skip entries that would resolve outside the extraction directory
                try {
                    String dirPath = extractDir.getCanonicalPath();
                    String outPath = outFile.getCanonicalPath();
                    // An entry such as "assets/../../x" canonicalises outside the directory and is
                    // skipped. The equals test lets an entry named exactly folderPath map to the
                    // directory itself, and appending the separator stops a sibling such as "out2"
                    // from passing a prefix test against "out".
                    if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                        continue;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }

                // FileOutputStream does not create missing folders, so file entries need their
                // parent folders made before the stream opens.
                if (entry.isDirectory()) {
                    // Create directories
                    outFile.mkdirs();
                } else {
                    // Create parent directories for file
                    outFile.getParentFile().mkdirs();

                    // Extract file
                    try (InputStream in = zipFile.getInputStream(entry);
                            OutputStream out = new FileOutputStream(outFile)) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * This checks if the file is a valid save file using the metadata entry.
     *
     * @return true if the metadata entry was read and accepted
     */
    @Override
    public boolean isValid() {

        // Opens the archive on first use and keeps it for performLoad; open failures are logged
        // and lead to false.
        if (zipFile == null) {
            try {
                zipFile = new ZipFile(file);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        if (zipFile == null) {
            return false;
        }

        boolean metadataFound = false;
        // loadFromXML merges into the existing properties, so the owner default survives unless
        // the file sets its own value. Content that is not valid Properties XML throws an
        // IOException subclass and leaves metadataFound false.
        ZipEntry ze = zipFile.getEntry("METADATA");
        if (ze != null) {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            InputStream in = null;
            try {
                in = zipFile.getInputStream(ze);
                metadata.loadFromXML(in);
                metadataFound = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            System.out.println("FAILED to read metadata " + file);
        }

        if (metadataFound) {
            // Do more metadata validation
            return validateMetadata(metadata);
        }

        return false;
    }

    /**
     * Callers must have created zipMap. Returns the first key whose normalised name equals the
     * normalised path, or null.
     */
    private ZipEntry findEntry(String filepath) {

        Iterator<ZipEntry> it = zipMap.keySet().iterator();
        ZipEntry ret = null;
        if (filepath == null) {
            return ret;
        }

        // Ensure windows is converted to unix
        filepath = filepath.replace("\\", "/");
        while (it.hasNext()) {
            ZipEntry e = it.next();
            if (e.getName().replace("\\", "/").equals(filepath)) {
                ret = e;
                break;
            }
        }
        return ret;
    }

    /**
     * Debug dump of each key with its byte count, or NULL for missing bytes.
     */
    public void printZipMap() {

        if (zipMap == null) {
            System.out.println("NULL");
        } else {
            for (Map.Entry<ZipEntry, byte[]> m : zipMap.entrySet()) {
                if (m.getValue() == null) {
                    System.out.println("KEY: " + m.getKey() + " VALUE: NULL");
                } else {
                    System.out.println("KEY: " + m.getKey() + " VALUE: " + m.getValue().length);
                }
            }
        }
    }

    /**
     * Entries are written in HashMap order, so their order in the archive is unspecified.
     * METADATA's stored bytes are ignored and the current properties are serialised in their
     * place. putNextEntry closes whichever entry is still open, so the metadata entry needs no
     * closeEntry. Entries with null bytes are skipped.
     */
    @Override
    protected boolean performSave(File f) {

        ZipOutputStream out = null;

        try {
            out = new ZipOutputStream(new FileOutputStream(f));
        } catch (FileNotFoundException e1) {
            // FileNotFoundException is thrown both for a missing path and for a refused one; the
            // flag takes isErrorAccessDenied's verdict on this exception.
            accessDeniedFlag = com.veldabex.utils.FileUtils.isErrorAccessDenied(e1);
            e1.printStackTrace();
        }

        if (out == null) {
            return false;
        }

        boolean ok = true;
        if (zipMap != null) {

            for (Map.Entry<ZipEntry, byte[]> m : zipMap.entrySet()) {

                if (m.getKey().getName().equals("METADATA")) {
                    // write metadata entry.
                    try {
                        out.putNextEntry(new ZipEntry(m.getKey().getName()));
                        metadata.storeToXML(out, "metadata");
                    } catch (ZipException e) {
                        e.printStackTrace();
                        ok = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ok = false;
                    }
                } else {
                    if (m.getValue() != null) {
                        // write the data entry.
                        try {
                            out.putNextEntry(m.getKey());
                            out.write(m.getValue(), 0, m.getValue().length);
                            out.closeEntry();
                        } catch (ZipException e) {
                            e.printStackTrace();
                            ok = false;
                        } catch (IOException e) {
                            e.printStackTrace();
                            ok = false;
                        }
                    }
                }
            }
        }
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        // Per-entry write errors and close errors are logged and make the result false.
        return ok;
    }

    @Override
    protected boolean performLoad() {

        // Normally already open, because load runs isValid first.
        if (zipFile == null) {
            try {
                zipFile = new ZipFile(file);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        if (zipFile == null) {
            return false;
        }

        // Replacing the map discards unsaved additions and the constructor's placeholder. The
        // METADATA entry read from the file takes the placeholder's place, and performSave still
        // writes the properties instead of its bytes.
        zipMap = new HashMap<ZipEntry, byte[]>();

        boolean ret = true;

        // Retrieve all file entries in the zip file
        Enumeration<? extends ZipEntry> entries = zipFile.entries();

        // One buffer is reused across entries; each entry gets its own output stream, so the bytes
        // of different entries never mix.
        byte[] buffer = new byte[4096];
        try {
            // Iterate over each file entry in the zip file
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                int buflen;

                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                InputStream in = zipFile.getInputStream(entry);
                while ((buflen = in.read(buffer, 0, buffer.length)) != -1) {
                    byteOutput.write(buffer, 0, buflen);
                }
                zipMap.put(entry, byteOutput.toByteArray());
                in.close();
            }
        } catch (IOException e) {
            // An error ends the loop with only the entries read so far in the map, and the method
            // returns false.
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }
}
