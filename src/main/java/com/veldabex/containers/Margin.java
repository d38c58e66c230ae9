/*
 * Four mutable margins in float units, set in the order top, right, bottom, left.
 */
package com.veldabex.containers;

public class Margin {
  public float left = 0;
  public float top = 0;
  public float right = 0;
  public float bottom = 0;

  public Margin() {
  }

  public Margin(float top, float right, float bottom, float left) {
    setMargins(top, right, bottom, left);
  }

  public void setMargins(float top, float right, float bottom, float left) {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  /** Copies the values of the given margin. */
  public void update(Margin margin) {
    setMargins(margin.top, margin.right, margin.bottom, margin.left);
  }
}
