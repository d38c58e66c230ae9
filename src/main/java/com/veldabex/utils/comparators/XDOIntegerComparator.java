/*
 * Orders BaseXDO objects by one named attribute, ascending, when both hold an Integer there; a
 * null field name is kept as the empty string.
 */
package com.veldabex.utils.comparators;

import com.onemileup.common.xdo.BaseXDO;

import java.util.Comparator;

public class XDOIntegerComparator implements Comparator<BaseXDO> {
    private String field = "";
    public XDOIntegerComparator(String field) {
        if (field!=null)
            this.field=field;
    }
    @Override
    public int compare(BaseXDO o1, BaseXDO o2) {
        Object obj1 = o1.getAttribute(this.field);
        Object obj2 = o2.getAttribute(this.field);
        if (obj1 instanceof Integer && obj2 instanceof Integer ){
            Integer int1 = ((Integer) obj1);
            Integer int2 = ((Integer) obj2);
            return Integer.compare(int1, int2);
        }
        // Missing or non-Integer attributes make the pair compare equal.
        return 0;
    }
    
}
