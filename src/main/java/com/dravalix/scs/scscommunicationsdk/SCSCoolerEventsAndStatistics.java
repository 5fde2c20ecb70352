package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Defines the statistics and list of events that were retrieved from an
 * {@link SCSCooler}.
 */
public interface SCSCoolerEventsAndStatistics {

    /**
     * The progress as a percentage of downloading events and statistics from
     * the peripheral.
     */
    int getProgressPercent();

    /**
     * Once downloading of statistics and events has begun, this indicates if
     * the download is complete or not.
     *
     * @return true = download is complete; otherwise false
     */
    boolean isDownloadFromSCSComplete();

    /**
     * The timestamp of the most recent event/statistics associated with this
     * object (if any).
     */
    long getLastEventsAndStatsTimestamp();

    /**
     * String representation of how long it took to download the events/stats.
     */
    @NonNull
    String getDownloadTime();

    /**
     * String representation of how long it took for the connection to be
     * completed.
     */
    @NonNull
    String getConnectionTime();

    /**
     * The list of events. The list will not be {@code null} but it may be empty.
     */
    @NonNull
    List<SCSCoolerEvent> getEvents();

    /**
     * The list of statistics. The list will not be {@code null} but it may be
     * empty.
     */
    @NonNull
    List<SCSCoolerStatisticsSet> getStatistics();

    /**
     * An indicator as to how the cooler communicated this data item information.
     */
    int getProtocolVersion();

    /**
     * The name of the Bottler Asset associated with the SCS Cooler.
     */
    @NonNull
    String getBottlerAssetName();

    /**
     * The name of the SCS Cooler.
     */
    @NonNull
    String getSCSCoolerName();

    /**
     * A readable version of this object.
     */
    @Override
    @NonNull
    String toString();
}
