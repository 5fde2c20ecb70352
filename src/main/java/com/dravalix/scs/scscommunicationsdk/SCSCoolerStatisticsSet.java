package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * One statistics record of an SCS Cooler: the statistics it holds, when it was recorded and the
 * cooler temperature at that time. Part of {@link SCSCoolerEventsAndStatistics}.
 */
public interface SCSCoolerStatisticsSet {
    /**
     * The cooler's raw clock value (seconds) when the record was written.
     */
    long getRawTimestamp();

    /**
     * The raw timestamp converted to UTC.
     */
    long getUtcTimestamp();

    /**
     * The last cooler temperature read up to this record.
     */
    double getTemperature();

    @NonNull
    List<SCSCoolerStatistic> getStatistics();
}
