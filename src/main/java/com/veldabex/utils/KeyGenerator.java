/*
 * Interns Integer and Long values. The single, lazily created instance keeps every boxed value it
 * has handed out, so equal numbers always come back as the same object and can be compared with
 * ==. Lookups scan each list linearly, and the lists only ever grow.
 */
package com.veldabex.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class KeyGenerator
{
    private static class KeyGeneratorSingleton
    {
        /**
         * The holder class delays creating the instance until getInstance first touches it, and
         * JVM class initialisation makes that creation happen once.
         */
        private static final KeyGenerator INSTANCE = new KeyGenerator();
    }

    ArrayList<Integer> intList = new ArrayList(50);
    ArrayList<Long> longList = new ArrayList(50);

    private KeyGenerator()
    {
    }

    public static KeyGenerator getInstance()
    {
        return KeyGeneratorSingleton.INSTANCE;
    }

    public synchronized Integer getInt(int value)
    {
        Iterator<Integer> iterator = intList.iterator();
        Integer key = null;
        while(iterator.hasNext())
        {
            key = iterator.next();
            if(key.intValue() == value)
            {
                return key;
            }
        }

        // Explicit construction gives a new object that, once stored, is returned for this value
        // on every later call.
        key = new Integer(value);
        intList.add(key);
        return key;
    }

    public synchronized Long getLong(Long value)
    {
        Iterator<Long> iterator = longList.iterator();
        Long key = null;
        while(iterator.hasNext())
        {
            key = iterator.next();
            // value must not be null, since its longValue is read on every comparison.
            if(key.longValue() == value.longValue())
            {
                return key;
            }
        }

        key = new Long(value.longValue());
        longList.add(key);
        return key;
    }
}
