/*
 * Holds a point's position, id, name and selection flag, plus its links to other points as a map
 * from neighbour to connection name. Links stay symmetric because every change writes both points'
 * maps, so each side holds the other under the same name.
 */
package com.veldabex.containers;

import java.util.HashMap;
import java.util.Map;

public class PathPoint {
  /**
   * Keys compare by identity, since PathPoint does not override equals. The getter returns this
   * live map, and neighbours edit it directly.
   */
  private HashMap<PathPoint, String> connectedPoints = new HashMap<PathPoint, String>();

  private float posX = 0;
  private float posY = 0;

  private int id = 0;
  private String name = "";

  private boolean selected = false;

  public PathPoint(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public HashMap<PathPoint, String> getConnectedPoints() {
    return connectedPoints;
  }

  public float getX() {
    return posX;
  }

  public float getY() {
    return posY;
  }

  public void setPosition(float x, float y) {
    this.posX = x;
    this.posY = y;
  }

  public boolean isPointConnected(PathPoint point) {
    // A linked point always has a non-null value here, because connect stores an empty name, not
    // null.
    if (connectedPoints.get(point) != null)
      return true;
    else
      return false;
  }

  public void detachFromAll() {
    for (Map.Entry<PathPoint, String> entry : connectedPoints.entrySet()) {
      PathPoint point = entry.getKey();
      point.getConnectedPoints().remove(this);
    }

    // Each neighbour drops this point first. The map is then replaced rather than emptied inside
    // the loop that iterates it.
    connectedPoints = new HashMap<PathPoint, String>();
  }

  public void connect(PathPoint point) {
    if (point == this)
      return;

    // Connecting a pair that is already linked resets its name to empty on both sides.
    connectedPoints.put(point, "");
    point.getConnectedPoints().put(this, "");
  }

  public void disconnect(PathPoint point) {
    connectedPoints.remove(point);
    point.getConnectedPoints().remove(this);
  }

  public String getConnectionName(PathPoint other) {
    return connectedPoints.getOrDefault(other, "");
  }

  public void setConnectionName(PathPoint other, String name) {
    if (other == null || name == null) {
      return;
    }

    // This also links the pair if they were not linked before.
    connectedPoints.put(other, name);
    other.getConnectedPoints().put(this, name);
  }

  @Override
  public String toString() {
    return "X: " + posX + " Y: " + posY;
  }

}
