/*
 * Keeps an image's bytes and passes them to a subclass's performLoading, either directly or on a
 * new thread through ImageLoaderRunnable, which rereads them with getData. A subclass must call
 * setData first, because while the bytes are null loadImage does nothing.
 */
package com.veldabex.imageloader;

import com.veldabex.swing.listeners.ImageLoadListener;

/**
 * Assumes loading a file into a byte array loaded to memory
 */
public abstract class AbstractImageLoader {
    private boolean runOnThread = false;
    private byte[] data = null;
    protected ImageLoadListener listener = null;

    public AbstractImageLoader() {
    }

    public void setRunOnThread(boolean runOnThread) {
        this.runOnThread = runOnThread;
    }

    public void loadImage() {
        byte[] bytes = getData();
        if (bytes == null) return; // nothing to do without the bytes

        if (runOnThread) {
            // The bytes are read again on the new thread, so a setData call made in between
            // changes what gets loaded.
            ImageLoaderRunnable runner = new ImageLoaderRunnable(this);
            new Thread(runner).start();
        }
        else {
            performLoading(bytes);
        }
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    protected void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    protected abstract void performLoading(byte[] bytes);
}
