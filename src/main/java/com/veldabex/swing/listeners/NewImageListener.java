/*
 * Callback that is given the index of a newly loaded image.
 */
package com.veldabex.swing.listeners;

public interface NewImageListener
{
   public void onNewImageLoaded(int index);
}
