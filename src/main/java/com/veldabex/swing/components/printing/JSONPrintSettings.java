/*
 * Holds print settings as named entries in a JSONObjectComponent registered under the
 * PrintSettings component name, with typed getters and setters over fixed keys. The constructor
 * seeds every key, so a new instance already holds defaults: A4 paper, 0.25 for each margin, color
 * and fit-on-page on, quality 0, scale 100 and an empty printer name. Each setter takes the same
 * boxed type that its getter casts back to, so a value keeps its Long, Double, Boolean or String
 * type when stored and read back.
 */
package com.veldabex.swing.components.printing;

import com.veldabex.helper.JSONObjectComponent;

public class JSONPrintSettings extends JSONObjectComponent {
	public static final String TAG = "PrintSettings";
	private static final String PAPER_NAME 	= "PaperName";
	private static final String ORIENTATION = "Orientation";
	private static final String MARGIN_TOP 	= "MarginTop";
	private static final String MARGIN_BOTTOM = "MarginBottom";
	private static final String MARGIN_LEFT = "MarginLeft";
	private static final String MARGIN_RIGHT = "MarginRight";
	private static final String COLOR = "Color";
	private static final String QUALITY = "Quality";
	private static final String FIT_ON_PAGE = "FitOnPage";
	private static final String SCALE = "Scale";
	private static final String PRINTER_NAME = "PrinterName";
	
	public JSONPrintSettings(){
		setComponentName(TAG);
		put(PAPER_NAME,new String("A4"));
		put(ORIENTATION,true);
		// Margins are Double literals so that the margin getters can cast them back; for example,
		// setMarginTop(0.5) is later read as 0.5.
		put(MARGIN_TOP,0.25d);
		put(MARGIN_BOTTOM,0.25d);
		put(MARGIN_LEFT,0.25d);
		put(MARGIN_RIGHT,0.25d);
		put(COLOR,true);
		// Quality and scale are stored as Long literals (0L, 100L), not int, because getQuality
		// and getScale cast to Long and an Integer would make those casts throw.
		put(QUALITY,0L);
		put(FIT_ON_PAGE,true);
		put(SCALE,100L);
		put(PRINTER_NAME,new String(""));
	}
	public void setPaperName(String name){
		put(PAPER_NAME,name);
	}
	public void setOrientation(Boolean orientation){
		put(ORIENTATION,orientation);
	}
	public void setMarginTop(Double marginTop){
		put(MARGIN_TOP,marginTop);
	}
	public void setMarginBottom(Double marginBottom){
		put(MARGIN_BOTTOM,marginBottom);
	}
	public void setMarginLeft(Double marginLeft){
		put(MARGIN_LEFT,marginLeft);
	}
	public void setMarginRight(Double marginRight){
		put(MARGIN_RIGHT,marginRight);
	}
	public void setColor(Boolean color){
		put(COLOR,color);
	}
	public void setQuality(Long quality){
		put(QUALITY,quality);
	}
	public void setFitOnPage(Boolean fitOnPage){
		put(FIT_ON_PAGE,fitOnPage);
	}
	public void setScale(Long scale){
		put(SCALE,scale);
	}
	public void setPrinterName(String name){
		put(PRINTER_NAME,name);
	}
	public String getPaperName(){
		return (String)get(PAPER_NAME);
	}
	public Boolean getOrientation(){
		return (Boolean)get(ORIENTATION);
	}
	public Double getMarginTop(){
		return (Double)get(MARGIN_TOP);
	}
	public Double getMarginBottom(){
		return (Double)get(MARGIN_BOTTOM);
	}
	public Double getMarginLeft(){
		return (Double)get(MARGIN_LEFT);
	}
	public Double getMarginRight(){
		return (Double)get(MARGIN_RIGHT);
	}
	public Boolean getColor(){
		return (Boolean)get(COLOR);
	}
	public Long getQuality(){
		return (Long)get(QUALITY);
	}
	public Boolean getFitOnPage(){
		return (Boolean)get(FIT_ON_PAGE);
	}
	public Long getScale(){
		return (Long)get(SCALE);
	}
	public String getPrinterName(){
		return (String)get(PRINTER_NAME);
	}	
	
	
}
