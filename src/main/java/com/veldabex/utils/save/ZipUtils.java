/*
 * Recognises zip archives from their first four bytes rather than from the file name. The String
 * overload just wraps a File, and a null or non-regular file gives false.
 */
package com.veldabex.utils.save;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ZipUtils {

    public static boolean isFileAZipFile(String file) {

        if (file == null) {
            return false;
        }

        return isFileAZipFile(new File(file));
    }

    public static boolean isFileAZipFile(File file) {

        if (file == null) {
            return false;
        }

        if (!file.isFile()) {
            return false;
        }

        byte[] buffer = new byte[4];

        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A single read may return fewer than four bytes. Unread slots stay zero, and a failed
            // open or read leaves the whole buffer zero, which matches none of the accepted
            // signatures.
            in.read(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Big-endian signature from the first four bytes
        int magicNumber = buffer[0] << 24 | (buffer[1] & 255) << 16 | (buffer[2] & 255) << 8 | (buffer[3] & 255);

        return !(magicNumber != 1347093252 && magicNumber != 1347093766 && magicNumber != 1347094280);
    }
}
