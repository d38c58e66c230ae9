/*
 * Runs a subclass's performLoading on an input, either on the caller's thread or on a new one
 * through LoaderRunnable, then hands the result to the load listener. Subclasses report progress
 * and messages through setProgress and setProgressMessage while loading.
 */
package com.veldabex.loader;

/**
 * Loads things asynchronously, if they're supposed to.
 *
 * @param <T> is input type
 * @param <E> is return type
 */
public abstract class AbstractLoader<T, E> {
    private boolean runOnThread = false;
    private double progress = 0; // 0.0 - 1.0
    protected ProgressListener progressListener = null;
    private LoadCompleteListener<E> loadListener = null;
    public AbstractLoader() {
    }

    /**
     * Stores the value clamped to 0..1 but reports it unclamped: setProgress(1.5) stores 1.0 and
     * sends 1.5.
     */
    public void setProgress(double value) {
        progress = value;
        if (progress < 0) progress = 0.0;
        else if (progress > 1.0) progress = 1.0;
        if (progressListener != null) progressListener.onProgressUpdate(value, this);
    }

    public void setProgressMessage(String message) {
        if (progressListener != null) progressListener.onProgressMessage(message, this);
    }

    public double getProgress() { return progress; }
    public void setRunOnThread(boolean runOnThread) {
        this.runOnThread = runOnThread;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setLoadListener(LoadCompleteListener<E> listener) { loadListener = listener; }

    /**
     * With runOnThread set, start returns at once, and both the loading and the listener callback
     * happen on the new thread.
     */
    public void start(T input) {
        if (runOnThread) {
            LoaderRunnable<T, E> loader = new LoaderRunnable<>(this, input);
            new Thread(loader).start();
        }
        else {
            startLoading(input);
        }
    }

    protected void startLoading(T input) {
        E ret = performLoading(input);
        if (loadListener != null) {
            loadListener.loadCompleted(ret, this);
        }
    }

    protected abstract E performLoading(T input);
}
