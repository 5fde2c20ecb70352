package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * This builder builds the requests that are sent to the SCS via a
 * {@link SCSController} in order to initiate and then terminate a tracking
 * operation.
 */
public final class SCSTrackRequestBuilder extends TimestampedDevice {
    private boolean readInfoRequested = false;
    private boolean readRawTimestampRequested = false;
    private boolean readEventsAndStatsRequested = false;
    private boolean readBeaconConfigRequested = false;
    private boolean readStoreHoursRequested = false;
    /**
     * Set only by one of the requestSCSCoolerEventsAndStats overloads. The day count is -1 when
     * the overload without a day count was used.
     */
    private long lastEventsAndStatsTimestamp;
    private int lastEventsAndStatsNumberOfDays;

    /**
     * This constructor passes the request settings to the parent builder.
     * Because each builder subclass can have its own definition of "valid",
     * none is performed until the build method is invoked.
     *
     * @param scsRequestId          a user/application defined identity for the request
     * @param requestStartTimestamp the timestamp at which the request starts
     * @param forCancellation       indicates if the request initiates a tracking
     *                              operation or cancels a previous tracking
     *                              operation
     * @param requestResolution     the expected resolution of this request
     */
    public SCSTrackRequestBuilder(@NonNull String scsRequestId,
                                  @NonNull Long requestStartTimestamp,
                                  boolean forCancellation,
                                  @IntRange(from = -1, to = 120) int requestResolution) {
        super(scsRequestId, requestStartTimestamp, forCancellation, requestResolution);
    }

    /**
     * Each request method only switches its flag on. Calling one twice has no further effect, and
     * no method switches a flag off again.
     */
    public final SCSTrackRequestBuilder requestSCSCoolerInfo() {
        this.readInfoRequested = true;
        return this;
    }

    public final SCSTrackRequestBuilder requestSCSCoolerRawTimestamp() {
        this.readRawTimestampRequested = true;
        return this;
    }

    /**
     * Both overloads share one flag, so only one call to either is allowed per builder. A second
     * call throws IllegalStateException instead of silently replacing the timestamp.
     */
    public final SCSTrackRequestBuilder requestSCSCoolerEventsAndStats(long lastTimestamp) {
        if (readEventsAndStatsRequested) {
            throw new IllegalStateException("Only 1 requestSCSCoolerEventsAndStats " +
                    "parameter can be specified");
        }
        this.readEventsAndStatsRequested = true;
        this.lastEventsAndStatsTimestamp = lastTimestamp;
        // -1 marks that no day limit was given. The other overload accepts 1 to 180 days.
        this.lastEventsAndStatsNumberOfDays = -1;
        return this;
    }

    /**
     * This overload is bound by the same single-call rule as the one above.
     */
    public final SCSTrackRequestBuilder requestSCSCoolerEventsAndStats(long lastTimestamp,
                                                                       @IntRange(from = 1, to = 180)
                                                                               int lastEventsAndStatsNumberOfDays) {
        if (readEventsAndStatsRequested) {
            throw new IllegalStateException("Only 1 requestSCSCoolerEventsAndStats " +
                    "parameter can be specified");
        }
        this.readEventsAndStatsRequested = true;
        this.lastEventsAndStatsTimestamp = lastTimestamp;
        this.lastEventsAndStatsNumberOfDays = lastEventsAndStatsNumberOfDays;
        return this;
    }

    public final SCSTrackRequestBuilder requestSCSCoolerBeaconConfig() {
        this.readBeaconConfigRequested = true;
        return this;
    }

    public final SCSTrackRequestBuilder requestSCSCoolerStoreHours() {
        this.readStoreHoursRequested = true;
        return this;
    }

    /**
     * This method validates the content captured by the builder and, if valid,
     * returns a new SCSTrackRequest object.
     *
     * @return a new SCSTrackRequest
     * @throws IllegalStateException if nothing was requested
     */
    public final SCSTrackRequest build() {
        // The request is created first and then asked for its flags. If none of the request
        // methods was called, build throws IllegalStateException. Passing forCancellation does not
        // exempt a request from this rule.
        TrackRequestImpl internal = new TrackRequestImpl(this);
        if (internal.isReadBeaconConfigRequested() || internal.isReadInfoRequested() || internal.isReadRawTimestampRequested() ||
                internal.isReadEventsAndStatsRequested() || internal.isReadStoreHoursRequested()) {
            return internal;
        }

        throw new IllegalStateException();
    }

    final boolean isReadBeaconConfigRequested() {
        return this.readBeaconConfigRequested;
    }

    final boolean isReadInfoRequested() {
        return readInfoRequested;
    }

    final boolean isReadRawTimestampRequested() {
        return readRawTimestampRequested;
    }

    final boolean isReadEventsAndStatsRequested() {
        return readEventsAndStatsRequested;
    }

    final long getLastEventsAndStatsTimestamp() {
        return lastEventsAndStatsTimestamp;
    }

    final int getLastEventsAndStatsNumberOfDays() {
        return lastEventsAndStatsNumberOfDays;
    }

    /**
     * This is the flag set by requestSCSCoolerStoreHours. Unlike the other flag getters, it is
     * public.
     */
    public final boolean isStoreHours() {
        return readStoreHoursRequested;
    }
}
