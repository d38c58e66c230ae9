/*
 * Holds a viewport's width and height, four base offsets and four extra offsets. The extra offsets
 * are local adjustments set one at a time. setViewport copies another viewport with each extra
 * offset folded into its matching base offset and this viewport's own extras reset to zero.
 * Copying along a chain therefore accumulates offsets one level at a time, while extras never pass
 * to a copy directly. Sizes and offsets are plain ints with no range checks.
 */
package com.veldabex.containers.draw;

/**
 * The Class Viewport.
 */
public class Viewport {
    
    /** The width. */
    private int width = 0;
    
    /** The height. */
    private int height = 0;
    
    /** The offset x. */
    private int offsetX = 0;

    /** The offset y. */
    private int offsetY = 0;

    /** The offset xx. */
    private int offsetXX = 0;

    /** The offset yy. */
    private int offsetYY = 0;
    
    /** The extra offset x. */
    private int extraOffsetX = 0;

    /** The extra offset y. */
    private int extraOffsetY = 0;

    /** The extra offset xx. */
    private int extraOffsetXX = 0;

    /** The extra offset yy. */
    private int extraOffsetYY = 0;
    
    /**
     * Sets the viewport.
     *
     * @param p the new viewport
     */
    public void setViewport(Viewport p){
        // Extras are cleared first, so no adjustment from earlier use survives the copy. If p is
        // this viewport, its extras are zeroed before they are read below, so they are dropped
        // rather than folded in.
        extraOffsetX = 0;
        extraOffsetY = 0;
        extraOffsetXX = 0;
        extraOffsetYY = 0;
        // p must be non-null. Width and height are copied unchanged, with no extra adjustment.
        width = p.getWidth();
        height = p.getHeigh();
        // If p has offsetX 10 and extraOffsetX 5, this viewport gets offsetX 15 and extraOffsetX
        // 0. A viewport copied from this one then also starts at 15 plus whatever extra this one
        // has by then.
        offsetX = p.getOffsetX() + p.getExtraOffsetX();
        offsetY = p.getOffsetY() + p.getExtraOffsetY();
        offsetXX = p.getOffsetXX() + p.getExtraOffsetXX();
        offsetYY = p.getOffsetYY() + p.getExtraOffsetYY();
    }
    
    /**
     * Gets the width.
     *
     * @return the width
     */
    public int getWidth(){
        return width;
    }
    
    /**
     * Gets the heigh.
     *
     * @return the heigh
     */
    public int getHeigh(){
        return height;
    }
    
    /**
     * Gets the offset x.
     *
     * @return the offset x
     */
    public int getOffsetX(){
        return offsetX;
    }
    
    /**
     * Gets the offset y.
     *
     * @return the offset y
     */
    public int getOffsetY(){
        return offsetY;
    }
    
    /**
     * Gets the offset xx.
     *
     * @return the offset xx
     */
    public int getOffsetXX(){
        return offsetXX;
    }
    
    /**
     * Gets the offset yy.
     *
     * @return the offset yy
     */
    public int getOffsetYY(){
        return offsetYY;
    }
    
    /**
     * Gets the extra offset x.
     *
     * @return the extra offset x
     */
    public int getExtraOffsetX(){
        return extraOffsetX;
    }
    
    /**
     * Gets the extra offset y.
     *
     * @return the extra offset y
     */
    public int getExtraOffsetY(){
        return extraOffsetY;
    }
    
    /**
     * Gets the extra offset xx.
     *
     * @return the extra offset xx
     */
    public int getExtraOffsetXX(){
        return extraOffsetXX;
    }
    
    /**
     * Gets the extra offset yy.
     *
     * @return the extra offset yy
     */
    public int getExtraOffsetYY(){
        return extraOffsetYY;
    }
    
    
    /**
     * Sets the extra offset x.
     *
     * @param eox the new extra offset x
     */
    public void setExtraOffsetX(int eox){
        // An extra offset affects other viewports only once one of them is built from this one
        // with setViewport.
        extraOffsetX = eox;
    }
    
    /**
     * Sets the extra offset y.
     *
     * @param eoy the new extra offset y
     */
    public void setExtraOffsetY(int eoy){
        extraOffsetY = eoy;
    }
    
    /**
     * Sets the extra offset xx.
     *
     * @param eoxx the new extra offset xx
     */
    public void setExtraOffsetXX(int eoxx){
        extraOffsetXX = eoxx;
    }
    
    /**
     * Sets the extra offset yy.
     *
     * @param eoyy the new extra offset yy
     */
    public void setExtraOffsetYY(int eoyy){
        extraOffsetYY = eoyy;
    }

    /**
     * Sets the width.
     *
     * @param width the new width
     */
    public void setWidth(int width) {
        // Any value is stored as given, including zero or a negative value.
        this.width = width;
    }

    /**
     * Sets the height.
     *
     * @param height the new height
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
