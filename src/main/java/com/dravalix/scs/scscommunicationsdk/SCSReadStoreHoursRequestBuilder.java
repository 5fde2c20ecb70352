package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * This builder builds the requests that are sent to the SCS via a
 * {@link SCSController} in order to get information about an SCS Cooler's store hours
 * schedule for the week.
 */
public final class SCSReadStoreHoursRequestBuilder extends TimestampedDevice {
    /**
     * This constructor passes the request settings to the parent builder.
     * Because each builder subclass can have its own definition of "valid",
     * none is performed until the build method is invoked.
     *
     * @param scsRequestId          a user/application defined identity for the request
     * @param requestStartTimestamp the timestamp at which the request starts
     * @param forCancellation       indicates if the request initiates an
     *                              operation or cancels a previous operation
     * @param requestResolution     the expected resolution of this request
     */
    public SCSReadStoreHoursRequestBuilder(@NonNull String scsRequestId,
                                           @NonNull Long requestStartTimestamp,
                                           boolean forCancellation,
                                           @IntRange(from = -1, to = 120) int requestResolution) {
        // The -1 to 120 range on requestResolution is only an IntRange lint annotation; nothing
        // here checks it at run time.
        super(scsRequestId, requestStartTimestamp, forCancellation, requestResolution);
    }

    /**
     * Returns a new SCSReadStoreHoursRequest object built from the state of
     * this builder.
     *
     * @return a new SCSReadStoreHoursRequest
     */
    public final SCSReadStoreHoursRequest build() {
        // This builder has nothing to validate, so build always succeeds and returns a new request
        // on each call.
        return new ReadStoreHoursRequestImpl(this);
    }
}
