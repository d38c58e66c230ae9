/*
 * Reference with identifier "0" and the empty default path; it reads nothing from an XDO and
 * returns null instead of writing one.
 */
package com.veldabex.utils.filereference;

import com.onemileup.common.xdo.BaseXDO;

public class EmptyReference extends AbstractFileReference {
    public static String identifier="0";
    public EmptyReference() {}
    @Override
    public void fromXDO(BaseXDO xdo) {
        return;
    }

    @Override
    public BaseXDO toXDO() {
        return null;
    }
    @Override
    public String getIdentifier(){
        return identifier;
    }
}
