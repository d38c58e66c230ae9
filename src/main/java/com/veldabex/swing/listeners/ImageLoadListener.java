/*
 * Callback that gets either the loaded BufferedImage or a failure signal.
 */
package com.veldabex.swing.listeners;

import java.awt.image.BufferedImage;

public interface ImageLoadListener
{
   public void onImageLoadCompleted(BufferedImage image);
   
   public void onImageLoadFailed();
}
