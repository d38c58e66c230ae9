/*
 * Receives each finished result together with the loader that produced it.
 */
package com.veldabex.loader;

public interface LoadCompleteListener<E> {
    void loadCompleted(E data, Object loader);
}
