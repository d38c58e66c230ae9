/*
 * File-system helpers built on java.io and java.nio: listing a folder's files or subfolders,
 * choosing a free file name, writing and reading text or bytes, handling extensions, probing write
 * access, and building Swing file-chooser labels and filters from ImageFormat values.
 * findNextAvailableFileName depends on getFileList, and readFile(String) checks existence first
 * through validateFileExists. Most methods report failure by printing the stack trace and
 * returning null, false or an empty value instead of throwing.
 */
package com.veldabex.utils;

import com.veldabex.helper.FilenameFilterExt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Files helpers for operations like read, write or find
 */
public class FileUtils {
		
	/**
	 * Extension constants have no leading dot. Each one is paired with the description shown for
	 * it.
	 */
	public static final String EXT_PDF = "pdf";
	public static final String EXT_PDF_DESC = "PDF (.pdf)";
	
	public static final String EXT_SVG = "svg";
	public static final String EXT_SVG_DESC = "SVG (.svg)";
	
	public static final String EXT_PNG = "png";
	public static final String EXT_PNG_DESC = "PNG (.png)";
	
	public static final String EXT_JPEG = "jpg";
	public static final String EXT_JPEG_DESC = "JPEG (.jpg)";
	
	/**
	 * Get a list with files names in a folder
	 * @param path
	 * @return
	 */
	public static ArrayList<String> getFileList(String path) {
		// Null means the path does not exist; an existing empty folder gives an empty list. Only
		// bare names of non-directory entries are collected.
		ArrayList<String> rtn = null;
		File tempFile = new File(path);
		if (!tempFile.exists()) {
			return rtn;
		}
		rtn = new ArrayList<String>();
		File[] files = tempFile.listFiles();
		if (files == null) {
			return rtn;
		}
		for (File file : files) {
			if (!file.isDirectory()) {
				rtn.add(file.getName());
			}
		}
		return rtn;
	}
	
        
        /**
         * Mirrors getFileList but keeps only subfolder names.
         */
        public static List<String> getFolderList(String path) {
		List<String> rtn = null;
		File tempFile = new File(path);
		if (!tempFile.exists()) {
			return rtn;
		}
		rtn = new ArrayList<String>();
		File[] files = tempFile.listFiles();
		if (files == null) {
			return rtn;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				rtn.add(file.getName());
			}
		}
		return rtn;
	}   
       
	/**
	 * 
	 * @param path
	 * @param name			Name without extension
	 * @param extension		Extension
	 * @return
	 */
	public static String findNextAvailableFileName(String path, String name, String extension) {
		// Candidates are compared against this snapshot of names. A missing folder means the plain
		// name is free.
		ArrayList<String> fileList = getFileList(path);
		String targetName = name + "." + extension;
		if (fileList == null) {
			return targetName;
		}
		boolean nameTaken = false;
		int version = 1;
		// Each pass scans for targetName; on a hit it switches to "name (version).ext" and the
		// next pass tests that. Example: with "a.png" and "a (1).png" present, the passes try
		// those two and return "a (2).png". Matching is exact and case-sensitive, and after 10000
		// passes the last candidate is returned untested.
		for (int index = 0; index < 10000; index++) {
			nameTaken = false;
			for (String itemName : fileList) {
				if (itemName.equals(targetName)) {
					nameTaken = true;
					targetName = name + " (" + version + ")." + extension; 
					version++;
					break;
				}
			}
			if (!nameTaken) {
				return targetName;
			}
		}
		return targetName;
	}

	/**
	 * Get a list with files in a folder
	 * @param path
	 * @return
	 */
	public static List<File> getFiles(String path) {
		// Same filter as getFileList, but returns File objects instead of names.
		File tempFile = new File(path);
		if (!tempFile.exists()) {
			return null;
		}
		List<File> rtn = new ArrayList<File>();
		File[] files = tempFile.listFiles();
		if (files == null) {
			return rtn;
		}
		for (File file : files) {
			if (!file.isDirectory()) {
				rtn.add(file);
			}
		}
		return rtn;
	}

	/**
	 * FileWriter replaces any existing content and uses the platform default charset. Returns true
	 * only once write and close both finish.
	 */
	public static boolean WriteFile(String data, String path) {
		boolean rtn = false;
        try (BufferedWriter out = new BufferedWriter(new FileWriter(path))) {
            out.write(data);
            out.close();
            rtn = true;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return rtn;
	}
	
	/**
	 * Creates or overwrites the file. rtn is set before the finally block, so an error while
	 * closing still returns true.
	 */
	public static boolean WriteFile(byte[] data, String path) {
		boolean rtn = false;
		FileOutputStream fos = null;
        try {
        	fos = new FileOutputStream(new File(path));
        	fos.write(data);
        	rtn = true;
        } catch (IOException e) {
        	System.out.println(e.getMessage());
            e.printStackTrace();
        } finally {
        	if (fos != null) {
        		try {
    				fos.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
        	}
        }
        return rtn;
	}
	
	public static boolean WriteFile(byte[] data, String path, boolean createPath) {
		boolean rtn = false;
		FileOutputStream fos = null;
		File file = new File(path);
		// With createPath false, a file that does not exist yet returns false without writing.
		// Otherwise the missing parent folders are created, and the result of mkdirs is not
		// checked; a failure surfaces as an IOException from the stream.
		if (!file.exists()) {
			if (!createPath) {
				return false;
			}
			File directory = file.getParentFile();
			if (directory != null) {
				directory.mkdirs();
			}
		}
        try {
        	fos = new FileOutputStream(file);
        	fos.write(data);
        	rtn = true;
        } catch (IOException e) {
        	System.out.println(e.getMessage());
            e.printStackTrace();
        } finally {
        	if (fos != null) {
        		try {
    				fos.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
        	}
        }
        return rtn;
	}

	public static List<File> getFilesWithExt(String path, String[] exts){
		List<File> rtn = new ArrayList<File>();
		File directory = new File(path);
        // A missing path or non-directory gives an empty list. Matching is left to
        // FilenameFilterExt.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles(new FilenameFilterExt(exts));
            if (files == null) {
                return rtn;
            }
            for (File file : files) {
            	rtn.add(file);
            }
        }
        return rtn;
	}

	/**
	 * Passes only the file's name, so a dot in a parent folder's name is never taken as an
	 * extension.
	 */
	public static String getExtension(File file){
	    if(file == null) return "";
	    return getExtension(file.getName());
    }
	
	/**
	 * Gets the extension of a file
	 * @param path
	 * @return
	 */
    public static String getExtension(String path){
		String ext = "";
		int i = path.lastIndexOf('.');
		/* If the dot is not the first char or the last char, get the extension */
		if (i > 0 &&  i < path.length() - 1) {
			// Example: "Report.PDF" gives "pdf", while ".bashrc" and "a." give "".
			ext = path.substring(i + 1).toLowerCase();
		}
		return ext;
    }

    /**
     * Return the extension in lower case, or returns the defaultExt if no extension
     * @param path
     * @param defaultExt
     * @return
     */
    public static String getExtension(String path, String defaultExt) {
        String ext = getExtension(path);
        // isBlank also treats a whitespace-only extension as missing.
        if (ext.isBlank()) return defaultExt;
        else return ext;
    }
    
	/**
	 * Uses the same dot rule. Returns null, not the input, when there is no extension: "notes"
	 * gives null and "a.txt" gives "a".
	 */
	public static String removeExtension(String path){
		String rtn = null;
		int i = path.lastIndexOf('.');
		/* If the dot is not the first char or the last char, get the path without extension */
		if (i > 0 &&  i < path.length() - 1) {
			rtn = path.substring(0, i);
		}
		return rtn;
    }
	
	
	/**
	 * Reads line by line with the platform default charset and appends "\n" after every line, so
	 * CRLF endings become LF and the text always ends with a newline. Returns null when the file
	 * is missing or reading fails.
	 */
	public static String readFile(String path){
		String rtn = null;
		if(validateFileExists(path)){
			 BufferedReader reader = null;
			 try{
			        reader = new BufferedReader(new FileReader(path));
			        StringBuilder stringBuffer = new StringBuilder();
			        String line = null;
			        while((line = reader.readLine()) != null){
			            stringBuffer.append(line).append("\n");            
			        }
			        rtn = stringBuffer.toString();
			 }catch(Exception ex){
             ex.printStackTrace();        
			 }finally{
             try{
                 if(reader != null){
                      reader.close();
                 }
             }catch(IOException ex){
				ex.printStackTrace();
			 }
			}
		}
		return rtn;
	}
	
	/**
	 * The array always has length size and is filled by one read call. Bytes it does not fill stay
	 * zero, including when opening fails. A size below 1, a null file or a non-file gives an empty
	 * array.
	 */
	public static byte[] readFile(File file, int size){
		byte[] rtn = null;
		if(size < 1 || file == null){
			return new byte[0];
		}
		if(file.isFile() == false){
			return new byte[0];
		}
		rtn = new byte[size];
		InputStream iS = null;
		try {
			iS = new FileInputStream(file);
			iS.read(rtn);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (iS != null) {
					iS.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rtn;
        }

    /**
     * Reads the whole file with readAllBytes. Returns null for a null file, a non-file or any read
     * failure.
     */
    public static byte[] readFile(File file){
        byte[] rtn = null;
        if(file == null){
                return null;
        }
        if(file.isFile() == false){
                return null;
        }
        InputStream iS = null;
        try {
                iS = new FileInputStream(file);
                rtn = iS.readAllBytes();
        } catch (FileNotFoundException e) {
                e.printStackTrace();
        } catch (IOException e) {
                e.printStackTrace();
        } finally {
                try {
                        if (iS != null) {
                                iS.close();
                        }
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
        return rtn;
    }
	
	/**
	 * Trusts Files.isWritable when it says yes. Otherwise, as a second check, it creates and
	 * deletes a probe file whose name carries a nanoTime suffix. If the create works but the
	 * delete fails, it returns false and the probe file remains.
	 */
	public static boolean folderHasWriteAccess(String path) {
		if (path == null) {
			return false;
		}
		Path dir = Paths.get(path);
		if (! Files.isDirectory(dir)) {
			return false;
		}
		if (Files.isWritable(dir)) {
			return true;
		}
		Path probe = dir.resolve(".write_test_" + System.nanoTime());
		boolean accessed = false;
		try {
			Files.createFile(probe);
			Files.delete(probe);
			accessed = true;
		} catch (IOException e) {
			// unable to create, return false
		}
		return accessed;
	}
	
	private static boolean validateFileExists( String path){
		boolean rtn = false;
		File file = new File(path);
		if(file.exists()){
			rtn = true;
		}
		return rtn;
	}

	/**
	 * Matches the lower-cased message against two English phrases, so any other wording returns
	 * false.
	 */
	public static boolean isErrorAccessDenied(FileNotFoundException e) {
		if (e == null) {
			return false;
		}
		String message = e.getMessage();
		if (message == null) {
			return false;
		}
		message = message.toLowerCase();
		if (message.contains("access is denied")) {
			return true;
		}
		if (message.contains("permission denied")) {
			return true;
		}
		return false;
	}
	
	/**
	 * "PDF (*.pdf, *.2pdf, *.pdf2)"
	 * @param format
	 * @return
	 */
	public static String getFileDialogLabel(ImageFormat format){
        if(format == null) return "";
        
		StringBuilder b = new StringBuilder(format.getDescription()).append(" (");
		for (int i = 0; i < format.getExtensions().length; i++) {
			if(i > 0){
				b.append(", ");
			}
			b.append("*.").append(format.getExtensions()[i]);
		}
		b.append(")");
		return b.toString();
	}
	
	/**
	 * "All Images (*.pdf, *.2pdf, *.pdf2, *.svg, *.png)"
	 * @param formats
	 * @return
	 */
	public static String getCombinedFileLabel(ImageFormat[] formats){
        if(formats == null) return "";
        
		StringBuilder b = new StringBuilder("All Images").append(" (");
		
		// The count runs across all formats, so a separator goes between every pair of entries
		// instead of restarting with each format.
		int count = 0;
		for (ImageFormat format : formats) {
			for (int i = 0; i < format.getExtensions().length; i++) {
				if(count > 0){
					b.append(", ");
				}
				b.append("*.").append(format.getExtensions()[i]);
				count++;
			}
		}
		b.append(")");
		return b.toString();
	}
	
	/**
	 * Labels the filter with getFileDialogLabel and gives it the format's extensions;
	 * FileNameExtensionFilter compares extensions case-insensitively.
	 */
	public static FileFilter createFileFilter(ImageFormat format) {
		if(format == null) return null;
		return new FileNameExtensionFilter(FileUtils.getFileDialogLabel(format), format.getExtensions());
	}
	
	/**
	 * Merges every format's extensions into one filter labelled by getCombinedFileLabel; duplicate
	 * extensions are kept.
	 */
	public static FileFilter createFileFilter(ImageFormat[] formats) {
        if(formats == null) return null;
        List<String> exts = new ArrayList<String>();
        for(ImageFormat format : formats) {
        	for(String ext : format.getExtensions()) {
        		exts.add(ext);
        	}
        }
        return new FileNameExtensionFilter(FileUtils.getCombinedFileLabel(formats), exts.toArray(new String[0]));
    }
}
