package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * A fixed snapshot of one download. The lists are stored as given, not copied, so later changes to
 * the caller's lists show through the read-only views returned by the getters.
 */
abstract class CoolerSnapshot implements SCSCoolerEventsAndStatistics {

    private final List<SCSCoolerStatisticsSet> statistics;
    private final List<SCSCoolerEvent> events;
    private List<EventBlock> pendingCommands;
    private final String coolerName;
    private final long lastEventsAndStatsTimestamp;
    private final String connectionTime;
    private final String downloadTime;
    private final int protocolVersion;
    private final String bottlerAssetName;
    private final boolean downloadFromSCSComplete;
    private final int progressPercent;

    /**
     * Constructor for SCSCoolerEventsAndStatistics.
     */
    CoolerSnapshot(@NonNull String coolerName, String bottlerAssetName, int protocolVersion, @NonNull List<SCSCoolerStatisticsSet> statistics,
                   @NonNull List<SCSCoolerEvent> events, @NonNull List<EventBlock> pendingCommands, long lastEventsAndStatsTimestamp,
                   @NonNull String connectionTime, @NonNull String downloadTime, boolean downloadFromSCSComplete, int progressPercent){
        this.coolerName = coolerName;
        this.events = events;
        this.statistics = statistics;
        this.pendingCommands = pendingCommands;
        this.lastEventsAndStatsTimestamp = lastEventsAndStatsTimestamp;
        this.protocolVersion = protocolVersion;
        this.bottlerAssetName = bottlerAssetName;
        this.downloadFromSCSComplete = downloadFromSCSComplete;
        this.connectionTime = connectionTime;
        this.downloadTime = downloadTime;
        this.progressPercent = progressPercent;
    }

    /**
     * Get the cooler name associated with the data.
     *
     * @return The cooler name.
     */
    @Override
    @NonNull
    public String  getSCSCoolerName() {
        return this.coolerName;
    }

    /**
     * Get the cooler statistics.
     *
     * @return The list of success rate statistics for the cooler.
     */
    @Override
    @NonNull
    public List<SCSCoolerStatisticsSet> getStatistics() {
        // A read-only view: callers cannot modify it, but changes to the list passed in still
        // appear.
        return Collections.unmodifiableList(this.statistics);
    }

    /**
     * Get the cooler events.
     *
     * @return The list of cooler events.
     */
    @Override
    @NonNull
    public List<SCSCoolerEvent> getEvents() {
        // A read-only view over the list passed to the constructor, like the statistics.
        return Collections.unmodifiableList(this.events);
    }

    /**
     * Get the last events and stats timestamp.
     * @return The timestamp.
     */
    @Override
    public long getLastEventsAndStatsTimestamp(){
        return this.lastEventsAndStatsTimestamp;
    }

    @NonNull
    @Override
    public String getConnectionTime() {
        return connectionTime;
    }

    @NonNull
    @Override public String getDownloadTime() {
        return downloadTime;
    }

    /**
     * Get a string representation of the events and statistics stored by this data type.
     * @return The string representation.
     */
    @Override
    @NonNull
    public String toString(){
        // Reports only the counts, e.g. "Collected 3 events and 2 sets of statistics."
        return String.format("Collected %s events and %s sets of statistics.", this.events.size(), this.statistics.size());
    }

    /**
     * The protocol version information gathered from the cooler.
     * @return The protocol version number.
     */
    @Override
    public int getProtocolVersion(){ return this.protocolVersion; }

    /**
     * Get the asset name of the bottler.
     * @return The asset name.
     */
    @Override
    @NonNull
    public String getBottlerAssetName(){
        // Returns whatever the constructor received; the constructor parameter carries no
        // @NonNull.
        return this.bottlerAssetName;
    }

    @Override
    public boolean isDownloadFromSCSComplete() {
        return this.downloadFromSCSComplete;
    }

    @Override public int getProgressPercent() {
        return this.progressPercent;
    }
}
