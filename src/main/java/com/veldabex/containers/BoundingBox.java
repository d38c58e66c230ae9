/*
 * A mutable width and height pair in float units.
 */
package com.veldabex.containers;

/**
 * Both fields are public and start at zero, so callers may change them directly as well as through
 * the setters.
 */
public class BoundingBox {
  public float width = 0;
  public float height = 0;

  public BoundingBox() {
  }

  public BoundingBox(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setHeight(float height) {
    this.height = height;
  }

  public void set(float width, float height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Copies box's values, keeping no reference to it; a null box throws NullPointerException.
   */
  public void set(BoundingBox box) {
    this.width = box.width;
    this.height = box.height;
  }
}
