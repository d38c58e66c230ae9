/*
 * Stand-in for the outside library com.onemileup.common, which no package registry serves:
 * only the members this project calls, written from how its callers use them.
 *
 * Thrown when XML can't be read back into an XDO tree.
 */
package com.onemileup.common.xdo;

public class InvalidXDO extends Exception {
  private static final long serialVersionUID = 1L;

  public InvalidXDO(String message, Throwable cause) {
    super(message, cause);
  }
}
