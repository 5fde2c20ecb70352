/*
 * Request for a cooler's capabilities, built from a builder's request id and resolution. The base
 * class gets fixed values for the rest, including the label "CoolerCapabilitiesRequest". It
 * reports request type 2 and timeout 10, and is never flagged.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class SCSCoolerCapabilitiesRequestImpl extends RequestBase implements SCSCoolerCapabilitiesRequest, CommandIdentity {

    SCSCoolerCapabilitiesRequestImpl(@NonNull SCSCoolerCapabilitiesRequestBuilder builder) {
        super(builder.requestId, builder.requestResolution, false, 0l, 0l, "CoolerCapabilitiesRequest");
    }

    @Override
    public final long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so another RequestBase subclass with equal base fields
        // never compares equal; the rest is left to the base class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final int getRequestType() {
        return 2;
    }

    public final int getRequestTimeout() {
        return 10;
    }

    public final boolean isRequestFlagged() {
        return false;
    }
}
