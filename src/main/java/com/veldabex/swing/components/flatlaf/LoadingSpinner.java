/*
 * An AnimatedIcon for FlatLaf whose target value is 1 when the component is a selected
 * AbstractButton and 0 otherwise; each frame draws a red outline plus a filled bar whose width
 * follows the animation fraction. The size starts at 100 by 100, and setSize changes what
 * getIconWidth and getIconHeight report.
 */
package com.veldabex.swing.components.flatlaf;

import com.formdev.flatlaf.util.AnimatedIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;

public class LoadingSpinner implements AnimatedIcon{
    private double angle;
    private double extent;
    private double angleDelta;
    private double extentDelta;
    private boolean flip;
    private int width = 100;
    private int height = 100;

    public LoadingSpinner() {
        angle = 0;
        extent = 0;
        angleDelta = -1;
        extentDelta = -5;
        flip = false;
    }

    public void setSize(int width, int height){
        this.width = width;
        this.height = height;
    }


    @Override
    public int getAnimationDuration() {
        // One full change from one value to the other takes 1500 milliseconds.
        return 1500;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void paintIconAnimated(Component c, Graphics g, int x, int y, float fraction) {
        int w = getIconWidth();
        int h = getIconHeight();

        g.setColor(Color.RED);
        g.drawRect(x, y, w - 1, h - 1);
        // The bar width is the width times the fraction, rounded, so at width 100 and fraction
        // 0.25 the bar fills 25 pixels.
        g.fillRect(x, y, Math.round(w * fraction), h);
        System.out.println(fraction);
    }

    @Override
    public float getValue(Component component) {
        // The component must be an AbstractButton; any other component makes the cast throw
        // ClassCastException.
        return ((AbstractButton) component).isSelected() ? 1 : 0;
    }
}
