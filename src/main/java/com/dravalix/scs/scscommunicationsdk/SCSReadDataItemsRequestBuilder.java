package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

/**
 * This builder builds the requests that are sent to the SCS via a
 * {@link SCSController} in order to get on-demand information about an SCS Cooler.
 */
public final class SCSReadDataItemsRequestBuilder extends TimestampedDevice {
    private List<String> dataItems;
    private boolean coolerStatusRequested;

    public SCSReadDataItemsRequestBuilder(@NonNull String scsRequestId,
                                          @NonNull Long requestStartTimestamp,
                                          boolean forCancellation,
                                          @IntRange(from = -1, to = 120) int requestResolution) {
        super(scsRequestId, requestStartTimestamp, forCancellation, requestResolution);
    }

    /**
     * If this is not called then the request data items won't be populated.
     * Null and empty ids are removed from the given list.
     *
     * @param dataItems the list of ids per protocol version declaring the data items to be read by this request
     */
    public final SCSReadDataItemsRequestBuilder requestReadDataItems(@NonNull List<String> dataItems) {
        // The caller's list is filtered in place and then kept by reference, not copied. A
        // fixed-size or immutable list that holds a null or empty id throws
        // UnsupportedOperationException on remove. Later changes the caller makes to the list
        // reach this builder.
        Iterator<String> iterator = dataItems.iterator();
        while (iterator.hasNext()) {
            String dataItem = iterator.next();
            if (dataItem == null || dataItem.equals("")) {
                iterator.remove();
            }
        }
        this.dataItems = dataItems;
        return this;
    }

    /**
     * If this is not called then the cooler status is not requested.
     *
     * @param coolerStatusRequested should we include the cooler status in the request
     */
    public final SCSReadDataItemsRequestBuilder requestCoolerStatus(boolean coolerStatusRequested) {
        this.coolerStatusRequested = coolerStatusRequested;
        return this;
    }

    /**
     * This method validates the content captured by the builder and, if valid,
     * returns a new SCSReadDataItemsRequest object.
     *
     * @return a new SCSReadDataItemsRequest
     * @throws IllegalStateException if no data items were requested
     */
    public final SCSReadDataItemsRequest build() {
        // A list that the filtering above left empty, such as [null, ""], also fails here.
        // Requesting the cooler status on its own is not enough to build.
        if (dataItems == null || dataItems.isEmpty()) {
            throw new IllegalStateException();
        }
        return new ReadDataItemsRequest(this);
    }

    @NonNull
    final List<String> getDataItems() {
        return dataItems;
    }

    final boolean isCoolerStatusRequested() {
        return coolerStatusRequested;
    }
}
