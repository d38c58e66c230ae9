/*
 * The application's main frame. It runs a shared MainLoop thread for time-tick listeners, holds
 * the copy/cut clipboard state, lazily creates a global key register, and saves and restores its
 * window bounds and maximised state through ClientConfigurationXDO. The loop is created on the
 * first addToMainLoop and terminated once a removal leaves it flagged for delete; a later add then
 * starts a fresh loop on a new thread.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.net.ProxyHelper;
import com.veldabex.runnables.MainLoop;
import com.veldabex.runnables.TimeTickListener;
import com.veldabex.swing.components.flex.helpers.CopyPasteManager;
import com.veldabex.swing.components.flex.helpers.GlobalKeyRegister;
import com.veldabex.utils.Bundle;
import com.veldabex.xdo.ClientConfigurationXDO;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;

public class FlexDirector extends JFrame implements XdoIO {

	/**
	 * This is null while no loop exists, and the add, remove, start and stop methods all use that
	 * as the running check.
	 */
	private MainLoop mainLoop = null;
	private Thread thread = null;
	
	private CopyPasteManager cpManager = new CopyPasteManager();
	private GlobalKeyRegister globalKeyRegister = null;

	private int screenWidth=1000;
	private int screenHeight=1000;
	
	/**************************************************************/
	public FlexDirector(String title) {
		super(title);
		
		// Maximum window bounds leave out areas the desktop reserves, such as taskbars, so the
		// stored size is the usable space.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle rect = ge.getMaximumWindowBounds();
		
		screenWidth=rect.width;
		screenHeight=rect.height;
	}	
	
	/**************************************************************/
	public void addToMainLoop(TimeTickListener timeTickListener){		
		if(mainLoop == null){
			// Because the loop starts lazily, no thread runs until the first listener is added.
			startMainLoop();
		}
		mainLoop.addTimeTickListener(timeTickListener);
	}	
	
	/**************************************************************/		
	public void removeFromMainLoop(TimeTickListener timeTickListener){
		if(mainLoop != null){
			mainLoop.removeTimeTickListener(timeTickListener);
			// The loop stops only once MainLoop reports itself flagged for delete after this
			// removal; stopMainLoop then nulls the field so the next add builds a new loop.
			if (mainLoop.isFlaggedForDelete()) {
				stopMainLoop();
			}
		}
	}	
	
	/**************************************************************/
	private void startMainLoop(){
		if(mainLoop == null){	
			mainLoop = new MainLoop(30.0);
			thread = new Thread(mainLoop);				
			thread.start();			
		}
	}
	/**************************************************************/
	private void stopMainLoop(){
		if(mainLoop!=null){
			mainLoop.terminate();
			mainLoop=null;
		}
	}
	
	/**************************************************************/	
	public void setCopyPayload(Bundle b) {
		cpManager.setPayload(b);
		// The state separates copy from cut: after setCutPayload, isCopyPayload is false, though
		// getPastePayload still returns the payload.
		cpManager.setState(CopyPasteManager.STATE_COPY);
	}
	
	/**************************************************************/	
	public void setCutPayload(Bundle b) {
		cpManager.setPayload(b);
		cpManager.setState(CopyPasteManager.STATE_CUT);
	}
	
	/**************************************************************/		
	public boolean isCopyPayload(){	
		return cpManager.getState()==CopyPasteManager.STATE_COPY;
	}
	
	/**************************************************************/
	public Bundle getPastePayload(){		
		return cpManager.getPayload();
	}	
	
	/**************************************************************/
	public CopyPasteManager getCopyPasteManager(){
		return cpManager;
	}

	/**************************************************************/
	public int getScreenWidth() {
		return screenWidth;
	}
	/**************************************************************/
	public int getScreenHeight() {
		return screenHeight;
	}
	
	/**************************************************************/
	public void initialiseNetwork(String configFilePath) {
		// A null path returns without creating a ProxyHelper.
		if(configFilePath==null)
			return;
		ProxyHelper proxyHelper = new ProxyHelper();
		proxyHelper.initialiseWithConfigFilePath(configFilePath);
	}
	
	public GlobalKeyRegister getGlobalKeyRegister(){
		// The register is created on the first request and the same instance is reused afterwards.
		if(globalKeyRegister==null){
			globalKeyRegister = new GlobalKeyRegister();
		}
		return globalKeyRegister;
	}	
	
	/**************************************************************/
	public void bringToFront(){
	        setState (Frame.NORMAL);
	        toFront();
	        requestFocus();
	        // Turning always-on-top on and then off raises the frame above other windows without
	        // leaving it pinned there.
	        setAlwaysOnTop (true);
	        setAlwaysOnTop (false);
		
	}
	
	/**************************************************************/
	private boolean isOnScreen(int x,int y,int width,int height){
		Rectangle bounds = new Rectangle(x, y, width, height);

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

		// Any overlap with any screen counts, so a window that is only partly visible is still
		// treated as on screen.
		for (GraphicsDevice gd : ge.getScreenDevices()) {
			GraphicsConfiguration gc = gd.getDefaultConfiguration();
			if (gc.getBounds().intersects(bounds))
				return true;
		}

		return false;			
	}
	
	/**************************************************************/	
	@Override
	public void fromXDO(BaseXDO obj) {
		if (obj instanceof ClientConfigurationXDO) {
			ClientConfigurationXDO clientConfigurationXDO = (ClientConfigurationXDO) obj;
			int x = clientConfigurationXDO.getX();
			int y = clientConfigurationXDO.getY();
			int w = clientConfigurationXDO.getWidth();
			int h = clientConfigurationXDO.getHeight();
			
			// Saved bounds are used only if they still touch a screen; otherwise the saved size is
			// kept and the frame is centred.
			if(isOnScreen(x,y,w,h)){
				setBounds(x, y, w, h);				
			} else {				
				setSize(w,h);
				setLocationRelativeTo(null);
			}
			// Windowed false means the frame was saved maximised, so it is maximised both ways on
			// top of the restored bounds.
			if (!clientConfigurationXDO.getWindowed()) {
				setExtendedState(Frame.MAXIMIZED_BOTH);				
			}
		}
	}

	/**************************************************************/
	@Override
	public ClientConfigurationXDO toXDO() {
		ClientConfigurationXDO clientConfigurationXDO = new ClientConfigurationXDO();

		// The current location and size are saved, so while the frame is maximised the maximised
		// bounds are stored.
		Point p = getLocation();
		Dimension d = getSize();

		clientConfigurationXDO.setWidth(d.width);
		clientConfigurationXDO.setHeight(d.height);
		clientConfigurationXDO.setX(p.x);
		clientConfigurationXDO.setY(p.y);
		// The frame counts as windowed only when neither maximise bit is set: MAXIMIZED_HORIZ
		// alone still saves windowed as false, and fromXDO then maximises both ways.
		clientConfigurationXDO.setWindowed((getExtendedState() & Frame.MAXIMIZED_BOTH) == 0);

		return clientConfigurationXDO;
	}

	/**************************************************************/
}
