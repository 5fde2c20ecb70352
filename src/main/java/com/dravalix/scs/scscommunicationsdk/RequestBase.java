package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * The base for requests.
 */
abstract class RequestBase implements SCSRequest {
    /**
     * stayAliveSeconds and header are set only in the constructor. Their initial values never reach
     * callers.
     */
    private int stayAliveSeconds = 0;
    private final boolean forCancellation; // Set from the builder in the constructor.
    private final long startAgeMillis;
    private final long requestTimestamp;
    private ProtocolTag header = null;
    private final String typeName;

    /**
     * To be called by descendants in order to initialize the object.
     *
     * @param builderHeader           The header.
     * @param builderStayAliveSeconds The seconds to stay connected after the request.
     * @param builderForCancellation  The builder's forCancellation.
     * @param builderRequestTimestamp The request timestamp.
     * @param builderStartAgeMillis   The clock offset; see getStartTime.
     * @param typeName                The name of the request type.
     */
    RequestBase(@NonNull ProtocolTag builderHeader,
                int builderStayAliveSeconds,
                boolean builderForCancellation,
                long builderRequestTimestamp,
                long builderStartAgeMillis,
                @NonNull String typeName) {
        // Every argument is stored as given. Nothing here validates the header, stay-alive seconds or
        // timestamps.
        super();
        header = builderHeader;
        stayAliveSeconds = builderStayAliveSeconds;
        forCancellation = builderForCancellation;
        requestTimestamp = builderRequestTimestamp;
        startAgeMillis = builderStartAgeMillis;
        this.typeName = typeName;
    }

    /**
     * The builder's requestResolution: seconds to stay connected after the request, -1 for
     * no limit.
     */
    public final int getStayAliveSeconds() {
        return stayAliveSeconds;
    }

    public final boolean isForCancellation() {
        return forCancellation;
    }

    /**
     * A request continuing an earlier operation (forCancellation set on the builder) is not new.
     */
    public final boolean isNewRequest() {
        return !forCancellation;
    }

    public int getEventTimeScale() {
        return 1;
    }

    /**
     * The start age is 0 except for a track request, where it is the age of the request's
     * start timestamp when it was built, so it serves as the clock offset.
     */
    public final long getStartTime() {
        return getStartAgeMillis();
    }

    public boolean includesHiddenItems() {
        return false;
    }

    @NonNull
    ProtocolTag getHeader() {
        return header;
    }

    long getStartAgeMillis() {
        return startAgeMillis;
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
        if (stayAliveSeconds != that.stayAliveSeconds) return false;
        if (forCancellation != that.forCancellation) return false;
        if (getStartAgeMillis() != that.getStartAgeMillis()) return false;
        if (!getHeader().equals(that.getHeader())) return false;
        return typeName.equals(that.typeName);
    }

    @Override
    public int hashCode() {
        // startAgeMillis is left out of the hash. That is allowed because equal objects still hash
        // equal, but requests differing only in it collide.
        int result = getHeader().hashCode();
        result = 31 * result + stayAliveSeconds;
        result = 31 * result + (forCancellation ? 1 : 0);
        result = 31 * result + typeName.hashCode();
        return result;
    }
}
