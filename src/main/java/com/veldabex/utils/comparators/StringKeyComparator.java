/*
 * Compares strings using two lists, one fixed at construction and an active one set later through
 * setActiveKeyList.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;
import java.util.List;

public class StringKeyComparator implements Comparator<String> {

    private List<String> orderedList=null;
    private List<String>list=null;

    public StringKeyComparator(List<String>list){
        orderedList=list;
    }

    public void setActiveKeyList(List<String>list){
        this.list=list;
    }

    @Override
    public int compare(String o1, String o2) {

        // Until both lists are present, and whenever either key is absent from the ordered list,
        // every pair compares as equal.
        if (orderedList==null||list==null)
            return 0;

        int i1 = orderedList.indexOf(o1);
        int i2 = orderedList.indexOf(o2);

        if(i1==-1||i2==-1)
            return 0;

        return Integer.compare(i1, i2);
    }
}
