/*
 * Stand-in for the outside library com.onemileup.common, which no package registry serves:
 * only the members this project calls, written from how its callers use them.
 *
 * An object that can be written to and restored from a BaseXDO tree.
 */
package com.onemileup.common;

import com.onemileup.common.xdo.BaseXDO;

public interface XdoIO {
  BaseXDO toXDO();

  void fromXDO(BaseXDO xdo);
}
