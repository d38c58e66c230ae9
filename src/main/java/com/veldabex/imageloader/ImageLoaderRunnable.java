/*
 * Body of the thread that AbstractImageLoader.loadImage starts: it rereads the loader's bytes and
 * hands them to performLoading, and stops quietly on nulls.
 */
package com.veldabex.imageloader;

public class ImageLoaderRunnable implements Runnable {
    private AbstractImageLoader loader = null;

    public ImageLoaderRunnable(AbstractImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader == null) return;

        byte[] data = loader.getData();
        if (data == null) return;

        loader.performLoading(data);
    }
}
