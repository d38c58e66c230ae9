/*
 * Lazily creates one shared holder of the icons used by the CHM viewer, loading each image once,
 * when the instance is first requested.
 */
package com.veldabex.swing.chm;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jchmlib.ChmFile;

/**
 * This singleton class loads all resource file that are needed by the ChmReader.
 */
public class CHMResource {

	private static CHMResource instance = null;
	
	public Icon ICON_DOC = null;
	public Icon ICON_FOLDER_CLOSED = null;
	public Icon ICON_FOLDER_OPEN = null;
	public Icon ICON_SEARCH_ICON = null;
	public Icon GIFF_LOADING = null;
	
	
	private CHMResource() {
		ICON_DOC = getIconFromJar("doc.png");
		ICON_FOLDER_CLOSED = getIconFromJar("folderclosed.png");
		ICON_FOLDER_OPEN = getIconFromJar("folderopen.png");
		ICON_SEARCH_ICON = getIconFromJar("searchicon.png");
		GIFF_LOADING = getIconFromJar("loading.gif");
	}
	
	/**
	 * The instance is created on the first call and the same object is returned by every later
	 * call.
	 */
	public static CHMResource getInstance() {
		if (instance == null) {
			instance = new CHMResource();
		}
		
		return instance;
	}
	
	public Icon getIconFromJar(String path) {

		Icon icon = null;
		BufferedImage img = null;
		try {
			ClassLoader loader = ChmFile.class.getClassLoader();
			// The lookup goes through the system class path; a missing resource returns null, and
			// so does an image that ImageIO cannot read.
			URL res = ClassLoader.getSystemResource(path);
			if (res != null)
				img = ImageIO.read(res);
			else 
				return icon;

		} catch(IOException e) {
			e.printStackTrace();
		}

		if (img != null) {
			icon = new ImageIcon(img);
		}

		return icon;
	}
}
