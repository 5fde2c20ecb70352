package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * The base for requests.
 */
abstract class RequestBase implements SCSRequest {
    /**
     * version and header are set only in the constructor. Their initial values never reach
     * callers.
     */
    private int version = 0;
    private final boolean trackingEnabled; // Set from the builder in the constructor.
    private final long eventTimestamp;
    private final long requestTimestamp;
    private ProtocolTag header = null;
    private final String typeName;

    /**
     * To be called by descendants in order to initialize the object.
     *
     * @param builderHeader           The header.
     * @param builderVersion          The version.
     * @param builderTrackingEnabled  Whether tracking is enabled.
     * @param builderRequestTimestamp The request timestamp.
     * @param builderEventsTimestamp  The clock offset; see getStartTime.
     * @param typeName                The name of the request type.
     */
    RequestBase(@NonNull ProtocolTag builderHeader,
                int builderVersion,
                boolean builderTrackingEnabled,
                long builderRequestTimestamp,
                long builderEventsTimestamp,
                @NonNull String typeName) {
        // Every argument is stored as given. Nothing here validates the header, version or
        // timestamps.
        super();
        header = builderHeader;
        version = builderVersion;
        trackingEnabled = builderTrackingEnabled;
        requestTimestamp = builderRequestTimestamp;
        eventTimestamp = builderEventsTimestamp;
        this.typeName = typeName;
    }

    /**
     * The builder's requestResolution: seconds to stay connected after the request, -1 for
     * no limit.
     */
    public final int getStayAliveSeconds() {
        return version;
    }

    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * A request continuing an earlier operation (forCancellation set on the builder) is not new.
     */
    public final boolean isNewRequest() {
        return !trackingEnabled;
    }

    public int getEventTimeScale() {
        return 1;
    }

    /**
     * The event timestamp is 0 except for a track request, where it is the age of the request's
     * start timestamp when it was built, so it serves as the clock offset.
     */
    public final long getStartTime() {
        return getEventTimestamp();
    }

    public boolean includesHiddenItems() {
        return false;
    }

    @NonNull
    ProtocolTag getHeader() {
        return header;
    }

    long getEventTimestamp() {
        return eventTimestamp;
    }

    public final long getRequestTimestamp() {
        return requestTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass, not instanceof, so two different request subclasses never compare equal even
        // with identical base fields.
        if (o == null || getClass() != o.getClass()) return false;

        RequestBase that = (RequestBase) o;

        // requestTimestamp is not compared, so requests that differ only in it are equal.
        if (version != that.version) return false;
        if (trackingEnabled != that.trackingEnabled) return false;
        if (getEventTimestamp() != that.getEventTimestamp()) return false;
        if (!getHeader().equals(that.getHeader())) return false;
        return typeName.equals(that.typeName);
    }

    @Override
    public int hashCode() {
        // eventTimestamp is left out of the hash. That is allowed because equal objects still hash
        // equal, but requests differing only in it collide.
        int result = getHeader().hashCode();
        result = 31 * result + version;
        result = 31 * result + (trackingEnabled ? 1 : 0);
        result = 31 * result + typeName.hashCode();
        return result;
    }
}
