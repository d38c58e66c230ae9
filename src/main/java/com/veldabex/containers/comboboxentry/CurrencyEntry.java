/*
 * Wraps a java.util.Currency so that anything showing the entry through toString displays the
 * currency symbol.
 */
package com.veldabex.containers.comboboxentry;

import java.util.Currency;

/**
 * The Class CurrencyEntry.
 */
public class CurrencyEntry {

    /** The currency. */
    public Currency currency = null;
    
    /**
     * Instantiates a new currency entry.
     *
     * @param c the c
     */
    public CurrencyEntry(Currency c){
        currency = c;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        // The currency must be non-null. getSymbol uses the default display locale, so the same
        // entry can show different text on different machines.
        return currency.getSymbol();
    }
}
