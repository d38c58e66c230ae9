/*
 * Carries a loader and its input onto a new thread, where startLoading runs the load and the
 * completion callback.
 */
package com.veldabex.loader;

public class LoaderRunnable<T, E> implements Runnable {
    private AbstractLoader<T, E> loader = null;
    private T input = null;

    public LoaderRunnable(AbstractLoader<T, E> loader, T input) {
        this.loader = loader;
        this.input = input;
    }

    @Override
    public void run() {
        loader.startLoading(input);
    }
}
