/*
 * A mutable point with float coordinates. Equality stays identity: wires find their points with
 * indexOf, contains and remove, and may hold value-equal copies.
 */
package com.veldabex.containers;

public class FPoint {
  public float x = 0;
  public float y = 0;

  public FPoint() {
  }

  public FPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public void setX(float x) {
    this.x = x;
  }

  public void setY(float y) {
    this.y = y;
  }

  public void set(float x, float y) {
    this.x = x;
    this.y = y;
  }

  /** Copies the values of the given point; no reference to it is kept. */
  public void set(FPoint point) {
    this.x = point.x;
    this.y = point.y;
  }

  public FPoint getCopy() {
    return new FPoint(x, y);
  }

  @Override
  public String toString() {
    return "FPoint[" + x + ", " + y + "]";
  }
}
