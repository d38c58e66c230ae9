/*
 * Callback that is passed the SSTextField that was updated.
 */
package com.veldabex.swing.listeners;

import com.veldabex.swing.components.SSTextField;

public interface SSTextfieldUpdateListener
{
   public void onSSTextdieldUpdated(SSTextField ssTextfield);
}
