/*
 * A mutable point with double coordinates.
 */
package com.veldabex.containers;

/**
 * Both fields are public and start at zero, so the no-argument constructor gives the origin; set
 * changes both coordinates in one call.
 */
public class DPoint {
  public double x = 0;
  public double y = 0;

  public DPoint() {
  }

  public DPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void set(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }
}
