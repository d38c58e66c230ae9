package com.veldabex.containers.data;

import com.veldabex.utils.Bundle;

/**
 * The Interface Bundleable.
 */
public interface Bundleable {

    /**
     * Bundle data.
     *
     * @param b the b
     * @param keys the keys
     * @return true, if successful
     */
    boolean bundleData(Bundle b, String keys[]);

    /**
     * Update from bundle.
     *
     * @param b the b
     * @return true, if successful
     */
    boolean updateFromBundle(Bundle b);

    /**
     * Gets the data with key.
     *
     * @param key the key
     * @return the data with key
     */
    Object getDataWithKey(String key);

    /**
     * Sets the data with key.
     *
     * @param data the data
     * @param key the key
     * @return true, if successful
     */
    boolean setDataWithKey(Object data, String key);

    /**
     * Gets the bundle keys.
     *
     * @return the bundle keys
     */
    String[] getBundleKeys();
}
