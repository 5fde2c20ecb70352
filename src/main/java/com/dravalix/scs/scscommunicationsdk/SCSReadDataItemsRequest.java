package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Defines a request for SCS Cooler-related data for on-demand data retrieval.
 */
public interface SCSReadDataItemsRequest extends SCSRequest {
    /**
     * The SCS Cooler data items (both {@link SCSCoolerPeripheral}s and {@link SCSCoolerParameter}s) that should be retrieved.
     */
    @NonNull
    List<String> getDataItems();

    /**
     * Sets the ids of the data items to be read by this request.
     *
     * @param dataItems the list of ids per protocol version declaring the data items to be read by this request
     */
    void setDataItems(@NonNull List<String> dataItems);
}
