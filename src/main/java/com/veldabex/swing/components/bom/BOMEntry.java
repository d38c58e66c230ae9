/*
 * One table row: the wrapped Bundleable data plus a quantity, an optional icon and an enable flag
 * that searching toggles.
 */
package com.veldabex.swing.components.bom;

import com.veldabex.containers.data.Bundleable;

import javax.swing.Icon;

public class BOMEntry
{
    public Bundleable data  = null;
    public int        num   = 1;
    public boolean    enable= true;
    public Icon       image=null;

    public BOMEntry(Bundleable data) {
        this.data = data;
    }
}
