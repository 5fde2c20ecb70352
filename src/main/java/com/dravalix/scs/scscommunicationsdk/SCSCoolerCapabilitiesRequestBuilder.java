package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * A {@link SCSCoolerCapabilitiesRequest} builder.
 * Creates the corresponding {@link SCSCoolerCapabilitiesRequest} with all properly set value.
 */
public final class SCSCoolerCapabilitiesRequestBuilder extends TimestampedDevice {

    /**
     * Public constructor.
     */
    public SCSCoolerCapabilitiesRequestBuilder(@NonNull String scsRequestId, @NonNull Long requestStartTimestamp, boolean forCancellation, @IntRange(from = -1, to = 120) int requestResolution) {
        // Arguments pass unchanged to TimestampedDevice; the annotation limits
        // requestResolution to -1..120.
        super(scsRequestId, requestStartTimestamp, forCancellation, requestResolution);
    }

    /**
     * Each call returns a new request built from this builder.
     */
    public final SCSCoolerCapabilitiesRequest build() {
        return new SCSCoolerCapabilitiesRequestImpl(this);
    }
}
