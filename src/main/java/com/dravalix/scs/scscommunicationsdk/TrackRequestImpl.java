package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * The implementation of the TrackRequest command.
 */
@SuppressWarnings("WeakerAccess")
final class TrackRequestImpl extends RequestBase implements SCSTrackRequest, CommandIdentity {
    private boolean readInfoRequested = false;
    private boolean readRawTimestampRequested = false;
    private boolean readEventsAndStatsRequested = false;
    private boolean readBeaconConfigRequested = false;
    /**
     * All options come from the builder once. Only step changes after construction.
     */
    private final boolean readStoreHoursRequested;
    private final int lastEventsAndStatsNumberOfDays;
    private final long lastEventsAndStatsTimestamp;
    /**
     * Volatile so a step written by setStep on one thread is seen by readers on another
     * without locking.
     */
    private volatile int step = 0;

    /**
     * Initializes the request object from the builder; the step starts at 2.
     *
     * @param builder The builder.
     */
    TrackRequestImpl(@NonNull SCSTrackRequestBuilder builder) {
        super(builder.requestId,
                builder.requestResolution,
                builder.isForCancellation(),
                builder.requestStartTimestamp,
                builder.getAgeMillis(),
                "TrackRequest");

        readStoreHoursRequested = builder.isStoreHours();

        readInfoRequested = builder.isReadInfoRequested();

        readRawTimestampRequested = builder.isReadRawTimestampRequested();

        readEventsAndStatsRequested = builder.isReadEventsAndStatsRequested();

        lastEventsAndStatsTimestamp = builder.getLastEventsAndStatsTimestamp();

        lastEventsAndStatsNumberOfDays = builder.getLastEventsAndStatsNumberOfDays();

        readBeaconConfigRequested = builder.isReadBeaconConfigRequested();

        // Every new request starts with step 2, overriding the field default of 0.
        step = 2;
    }

    /**
     * Returns True for a Read Info Request.
     *
     * @return True for a Read Info Request.
     */
    @Override
    public final boolean isReadInfoRequested() {
        return readInfoRequested;
    }

    /**
     * Returns True for a Read Raw Time Stamp Request.
     *
     * @return True for a Read Raw Time Stamp Request.
     */
    @Override
    public final boolean isReadRawTimestampRequested() {
        return readRawTimestampRequested;
    }

    /**
     * Returns True for a Read Events And Stats Request.
     *
     * @return True for a Read Events And Stats Request.
     */
    @Override
    public final boolean isReadEventsAndStatsRequested() {
        return readEventsAndStatsRequested;
    }

    /**
     * Returns the last events and stats timestamp.
     *
     * @return The last events and stats timestamp.
     */
    @Override
    public final long getLastEventsAndStatsTimestamp() {
        return lastEventsAndStatsTimestamp;
    }

    /**
     * Returns the last events and stats number of days.
     *
     * @return The last events and stats number of days.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public final int getLastEventsAndStatsNumberOfDays() {
        return lastEventsAndStatsNumberOfDays;
    }

    /**
     * Returns True for a Read Beacon Config Request.
     *
     * @return True for a Read Beacon Config Request.
     */
    @Override
    public final boolean isReadBeaconConfigRequested() {
        return readBeaconConfigRequested;
    }

    /**
     * Returns True for a Read Store Hours Request.
     *
     * @return True for a Read Store Hours Request.
     */
    @Override
    public final boolean isReadStoreHoursRequested() {
        return readStoreHoursRequested;
    }

    @Override
    public final long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    /**
     * @return 1 if events and stats are requested, otherwise 5.
     */
    @Override
    public final int getEventTimeScale() {
        // Without the event download the progress reported ends near 20%, so it is scaled by 5.
        return isReadEventsAndStatsRequested() ? 1 : 5;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TrackRequestImpl that = (TrackRequestImpl) o;

        // lastEventsAndStatsNumberOfDays and step are not compared, so requests differing only
        // in them are equal.
        if (getLastEventsAndStatsTimestamp() != that.getLastEventsAndStatsTimestamp()) return false;
        if (isReadBeaconConfigRequested() != that.isReadBeaconConfigRequested()) return false;
        if (isReadEventsAndStatsRequested() != that.isReadEventsAndStatsRequested()) return false;
        if (isReadInfoRequested() != that.isReadInfoRequested()) return false;
        if (isReadStoreHoursRequested() != that.isReadStoreHoursRequested()) return false;
        return isReadRawTimestampRequested() == that.isReadRawTimestampRequested();
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // The hash covers the same fields as equals, each folded in with multiplier 89 on top of
        // the base hash.
        result = 89 * result + Long.valueOf(getLastEventsAndStatsTimestamp()).hashCode();
        result = 89 * result + Boolean.valueOf(isReadBeaconConfigRequested()).hashCode();
        result = 89 * result + Boolean.valueOf(isReadEventsAndStatsRequested()).hashCode();
        result = 89 * result + Boolean.valueOf(isReadInfoRequested()).hashCode();
        result = 89 * result + Boolean.valueOf(isReadStoreHoursRequested()).hashCode();
        result = 89 * result + Boolean.valueOf(isReadRawTimestampRequested()).hashCode();
        return result;
    }

    final int getStep() {
        return step;
    }

    final void setStep(int step) {
        // The value is not validated. Any int is accepted and immediately visible to other
        // threads.
        this.step = step;
    }

    /**
     * @return Always returns true.
     */
    public final boolean isCommand() { return true; }

    /**
     * @return Always returns 0, the track request type.
     */
    @Override
    public final int getRequestType() {
        return 0;
    }
}
