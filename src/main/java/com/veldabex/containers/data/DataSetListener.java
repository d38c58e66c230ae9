package com.veldabex.containers.data;

/**
 * The listener interface for receiving dataSet events.
 */
public interface DataSetListener {

    /**
     * On new data set.
     *
     * @param dataKey the data key
     * @param dataIdentifier the data identifier
     * @param newData the new data
     */
    void OnNewDataSet(String dataKey, Object dataIdentifier, Object newData);
}
