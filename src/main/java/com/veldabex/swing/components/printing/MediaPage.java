/*
 * Pairs a javax.print MediaSize with a display name for listing paper sizes. It caches the size in
 * inches at construction and shows it in toString in inches or millimetres, depending on the mm
 * flag.
 */
package com.veldabex.swing.components.printing;

import java.text.DecimalFormat;

import javax.print.attribute.standard.MediaSize;

public class MediaPage {
	private DecimalFormat df = new DecimalFormat();
	private MediaSize ms = null;
	private String name = "";
	private String sort = "";
	private float width = 0;
	private float height = 0;
	private boolean mm = false;
	/**
	 * Creates a new instance of MediaPage
	 */
	public MediaPage(String name,MediaSize ms) {
		this.ms = ms;
		this.name = name;
		if(name == null)
			this.name = "Custom";
		// Copies the raw argument, so a null name gives the label Custom but a null sort name.
		this.sort = name;
		updateSize();
	}
	public MediaPage(String name,MediaSize ms,boolean mm) {
		this.ms = ms;
		this.name = name;
		this.mm = mm;
		if(name == null)
			this.name = "Custom";
		this.sort = name;
		updateSize();
	}
	
	public void setSortName(String sort){
		this.sort = sort;
	}
	public String getSortName(){
		return sort;
	}
	private void updateSize(){
		df.setMaximumFractionDigits(2);
		if(ms != null){
			float[] dimensions = ms.getSize(MediaSize.INCH);
			width = dimensions[0];
			height = dimensions[1];
		}
	}
	public boolean isInMM(){
		return mm;
	}
	public String getName(){
		return name;
	}
	public MediaSize getMediaSize(){
		return ms;
	}
	public String toString(){
		if(ms == null)
			return name;
		if(mm)
			return name+" ( "+df.format(width*25.4f)+"mm x "+df.format(height*25.4f)+"mm )";
		else
			return name+" ( "+df.format(width)+"\u2033 x "+df.format(height)+"\u2033 )";
	}
}
