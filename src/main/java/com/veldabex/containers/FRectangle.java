/*
 * An immutable rectangle in float units: position and size.
 */
package com.veldabex.containers;

/**
 * All four fields are final and set only by the constructor; no values are checked, so a negative
 * width or height is kept as given.
 */
public class FRectangle {
  private final float x;
  private final float y;
  private final float width;
  private final float height;

  public FRectangle(float x, float y, float width, float height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }
}
