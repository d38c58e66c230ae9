/*
 * Base for grids that snap coordinates: subclasses supply transformX and transformY,
 * transofrmPoint applies both to an FPoint in place, and displacements reuse them unless
 * overridden.
 */
package com.veldabex.utils.calcobjects;

import com.veldabex.containers.FPoint;

public abstract class GridModule {

  public void transofrmPoint(FPoint p) {
    p.setX(transformX(p.getX()));
    p.setY(transformY(p.getY()));
  }

  public float transformDisplacementX(float ax) {
    return transformX(ax);
  }

  public float transformDisplacementY(float ay) {
    return transformY(ay);
  }

  public abstract float transformX(float x);

  public abstract float transformY(float y);

  public float getStepX() {
    return 0;
  }

  public float getStepY() {
    return 0;
  }
}
