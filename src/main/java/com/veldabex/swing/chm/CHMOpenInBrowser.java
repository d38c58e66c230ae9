/*
 * Serves a CHM file through an embedded JCHMLib web server and shows it in the system browser.
 * setCHMPath starts a background thread that creates a ChmWeb server and stores it once it is
 * serving. Another thread then opens the index page, so neither step blocks the caller. The stored
 * server is shared state: openInBrowser() can reopen the page later, but only while
 * isServerRunning reports the server alive.
 */
package com.veldabex.swing.chm;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import org.jchmlib.app.ChmWeb;

public class CHMOpenInBrowser {

	private String path = null;
	private ChmWeb server = null;
	
	/**
	 * Set the CHM Path to open in an embedded webserver. This is luanched in an http server, 
	 * started in using the JCHMLib and opened in your default browser.
	 * @param path global path to the chm file.
	 */
	public void setCHMPath(String path) {
		// A null path is ignored and no thread is started.
		if (path == null) {
    		return ;
    	}
		openFile(new File(path));
    }
	
	/**
	 * Launch the handle to open the chm
	 * @param file chm file handle
	 */
    synchronized void openFile(File file) {
    	// run the chm file loading in an thread so we don't block the app
    	Thread thread = new Thread() {
            @Override
			public void run() {
            	openFileBlocked(file);
            }
        };
        thread.start();
    }

    /**
     * Open this chm; called from the loading thread
     * @param file chm file
     */
    private synchronized void openFileBlocked( File file ) {

        ChmWeb newServer = new ChmWeb();
        // Only a server that reports success is kept, so a failed load leaves any earlier server
        // in place.
        if ( newServer.serveChmFile( 0, file.getAbsolutePath() ) )
        {
            addServer( newServer );
        }
    }

    /**
     * Stores the new server and opens it in the browser
     */
    private void addServer( ChmWeb newServer )
    {
        server = newServer;

        // This will block - so we spawn it off to its own thread
        openInBrowser( server );
    }
    
    public boolean isServerRunning() {
    	if (server == null) {
    		return false;
    	}
    	
    	return server.isAlive();
    }
    
    /**
     * Open the default CHM Helpfile.
     */
    public void openInBrowser() {
    	if (isServerRunning()) {
    		openInBrowser(server);
    	}
    }

    /**
     * Opens the supplied server in the browser
     */
    private void openInBrowser( ChmWeb chm )
    {
        // This will block - so we spawn it off to its own thread
        Thread thread = new Thread() {
            @Override
			public void run() {
                openInBrowserBlocked(chm);
            }
        };
        thread.start();
    }

    /**
     * Opens the supplied server in the browser
     */
    private void openInBrowserBlocked( ChmWeb chm ) {
    	int serverPort = chm.getServerPort();
        // The page address is built from whatever port the server reports and always points at its
        // @index.html entry.
        String url = String.format("http://localhost:%d/@index.html", serverPort);

        // When java.awt.Desktop is unavailable, the URL is handed to the xdg-open command instead;
        // a failure on either path is only printed.
        if (Desktop.isDesktopSupported()) {
	        try {
	        	Desktop.getDesktop().browse(new URI(url));
	        } catch (final Exception e) {
	            e.printStackTrace();
	        }
        } else {
        	// no desktop support, fall back to xdg-open
        	Runtime runtime = Runtime.getRuntime();
        	try {
				runtime.exec("xdg-open " + url);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    	
    }

    
    /**
     * Argument 1 is the path to the chm file.
     * @param args
     */
    public static void main(String[] args) {
    	// use the first as path for the chm file
    	if (args != null && args.length > 0) {
    		// Only the first argument is used; any further arguments are ignored.
    		CHMOpenInBrowser browser = new CHMOpenInBrowser();
    		browser.setCHMPath(args[0]);
    	}
    }
}
