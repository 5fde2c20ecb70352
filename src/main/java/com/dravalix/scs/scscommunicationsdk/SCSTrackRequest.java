package com.dravalix.scs.scscommunicationsdk;

/**
 * Defines a request to track an SCS Cooler: read its information, raw clock, events and statistics,
 * beacon configuration and store hours, as selected on the {@link SCSTrackRequestBuilder}.
 */
public interface SCSTrackRequest extends SCSRequest {
    boolean isReadInfoRequested();

    boolean isReadRawTimestampRequested();

    boolean isReadEventsAndStatsRequested();

    /**
     * Events and statistics older than this timestamp are not reported.
     */
    long getLastEventsAndStatsTimestamp();

    /**
     * The number of days of events and statistics requested, or -1 when no day limit was given.
     */
    int getLastEventsAndStatsNumberOfDays();

    boolean isReadBeaconConfigRequested();

    boolean isReadStoreHoursRequested();
}
