/*
 * Keeps one process-wide list of strings, created lazily by whichever static method runs first,
 * with each distinct value stored once. addKey moves a string to the end of the list. getKey
 * returns the stored instance that equals its argument and adds the argument when nothing matches,
 * so equal strings resolve to one shared object. Nothing is synchronized.
 */
package com.veldabex.utils;

import java.util.ArrayList;
import java.util.List;

public class StringToKey {
    private static StringToKey instance = null;
    private List<String> list = new ArrayList<>();

    private StringToKey() {

    }

    public static void addKey(String str) {
        if (str == null) {
            return;
        }

        String key = null;
        if (instance == null) {
            instance = new StringToKey();
        }
        for (String val: instance.list) {
            if (val.equals(str)) {
                key = val;
                break;
            }
        }

        // Removing the equal entry first keeps every value unique and moves the re-added one to
        // the end.
        if (key != null) {
            instance.list.remove(key);
        }


        instance.list.add(str);
    }

    public static String getKey(String str) {
        String result = null;
        if (instance == null) {
            instance = new StringToKey();
        }

        for (String val: instance.list) {
            if (val.equals(str)) {
                result = val;
                break;
            }
        }

        if (result == null) {
            instance.list.add(str);
            result = str;
        }

        return result;
    }
}
