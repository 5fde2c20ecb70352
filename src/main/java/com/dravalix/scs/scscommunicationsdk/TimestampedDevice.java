/*
 * Base for requests that record a tag, a start timestamp, a resolution and a cancellation flag,
 * with the age worked out once when the request is built.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

abstract class TimestampedDevice {

    final ProtocolTag requestId;
    private final long ageMillis;
    final long requestStartTimestamp;
    private final boolean forCancellation;
    final int requestResolution;

    /**
     * The request resolution is annotated to the range -1 to 120. A null timestamp throws when it
     * is unboxed.
     */
    TimestampedDevice(@NonNull String scsRequestId, @NonNull Long requestStartTimestamp, boolean forCancellation, @IntRange(from = -1, to = 120) int requestResolution) {
        this.forCancellation = forCancellation;
        this.requestResolution = requestResolution;
        this.requestId = new ProtocolTag(scsRequestId);
        this.requestStartTimestamp = requestStartTimestamp;
        // The age is fixed at creation: a request started 1500 ms earlier stores 1500, and the
        // value never grows afterward.
        this.ageMillis = System.currentTimeMillis() - requestStartTimestamp;
    }

    final long getAgeMillis() {
        return this.ageMillis;
    }

    final boolean isForCancellation() { return this.forCancellation; }
}
