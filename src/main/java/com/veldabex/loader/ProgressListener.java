/*
 * Receives progress values and status messages, each tagged with its loader.
 */
package com.veldabex.loader;

public interface ProgressListener {
    void onProgressUpdate(double value, Object loader);
    void onProgressMessage(String message, Object loader);
}
