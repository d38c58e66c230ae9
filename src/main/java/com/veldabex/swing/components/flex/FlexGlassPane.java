/*
 * A transparent, non-focusable glass pane that paints an optional image at a set position and then
 * an optional panel over it. It claims mouse hits only while its global DND flag is on.
 */
package com.veldabex.swing.components.flex;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class FlexGlassPane extends JPanel  {	

	private BufferedImage image = null;
	private int imageX=0;
	private int imageY=0;

	private JPanel glassComp = null;
	private boolean globalDND = false;
	
	/**************************************************************/
	public FlexGlassPane(){
		super();
        setOpaque(false);
        setFocusable(false);
	}
	
	
	
	public void setImage(BufferedImage image){
		this.image = image;
	}
	
	public void setImagePosition(int x,int y){
		imageX=x;
		imageY=y;
	}
	
	public void setGlassPanel(JPanel comp) {
		this.glassComp = comp;
	}
	  
	public void setGlassRectEnable( boolean enable ) {
	    // setGlassRectEnable and enableGlobalDND write the same flag.
	    this.globalDND = enable;
	}

	public void enableGlobalDND(boolean globalDND){
		this.globalDND = globalDND;
	}
	
    @Override
    public boolean contains(int x, int y) {
        // While the flag is off, this returns false for every point, so the pane can stay visible
        // without taking mouse events from the components beneath it.
        if (globalDND) {
            return true;
        }
        return false;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g); 
        if(image!=null){        	
        	g.drawImage(image, imageX,imageY, null);
        }
        if(glassComp!=null){
        	// The panel is painted with this pane's Graphics, so it draws from this pane's origin,
        	// on top of the image.
        	glassComp.paint(g);
        }
    }
	
}
