package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.Nullable;

/**
 * One event recorded by an SCS Cooler, part of {@link SCSCoolerEventsAndStatistics}.
 */
public interface SCSCoolerEvent {
    /**
     * The cooler's raw clock value (seconds) when the event was recorded.
     */
    long getRawTimestamp();

    /**
     * The raw timestamp converted to UTC.
     */
    long getUtcTimestamp();

    /**
     * The event code; 1000 is a defrost, whose value is "start,duration".
     */
    int getEventCode();

    /**
     * The event value, or null when the event has none.
     */
    @Nullable
    String getValue();
}
