package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Defines a callback used by a consumer of the SDK to be notified of changes
 * in an SCS Cooler's connectivity to the SDK as well as access to the data
 * collected during the process of the cooler and SDK exchanging data:
 * <ul>
 * <li>{@link #onCoolerInfoRetrieved(SCSCoolerInfo)} - information about the
 * SCS Cooler has been retrieved</li>
 * <li>{@link #onStatAndEventsRetrieved(SCSCoolerEventsAndStatistics)} - the
 * statistics and
 * events have been retrieved from the SCS Cooler</li>
 * </ul>
 */
public interface SCSTrackCoolerCallback extends SCSCoolerCallback {

    /**
     * Called when data is available from an SCS Cooler via an
     * {@link SCSTrackRequest}.
     *
     * @param scsCoolerInfo access to information about the cooler
     */
    void onCoolerInfoRetrieved(@NonNull SCSCoolerInfo scsCoolerInfo);

    /**
     * Called when the given properties on an SCSCoolerInfo have changed during a tracking operation.
     *
     * @param scsCoolerInfo The new SCSCoolerInfo with the updated information.
     */
    void onCoolerDetailsUpdated(@NonNull SCSCoolerInfo scsCoolerInfo);


    /**
     * Called after a tracked cooler has received new statistics and event
     * information.
     *
     * @param scsCoolerEventsAndStatistics the statistics and events
     */
    void onStatAndEventsRetrieved(@NonNull SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics);

    /**
     * Called when an SCS Cooler's tracking operation queries for events and statistics, but no new ones are found.
     *
     * @param scsCoolerEventsAndStatistics the statistics and events, containing information about the last found events and statistics.
     */
    void onNoNewStatAndEventsRetrieved(@NonNull SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics);

    /**
     * Called when the beacon configuration has been retrieved during a tracking operation.
     *
     * @param beaconConfiguration The configuration on the pertinent beacon.
     */
    void onBeaconConfigurationRetrieved(@NonNull SCSBeaconConfiguration beaconConfiguration);

    /**
     * Reports the number of blocks for an SCS Cooler.
     *
     * @param scsCoolerName        the name of the SCS Cooler
     * @param numBlocksTransmitted The number of blocks transmitted
     */
    void onSCSBlockCount(@NonNull String scsCoolerName, int numBlocksTransmitted);

    /**
     * Called when store hours have been read from an SCS.
     *
     * @param scsCoolerName the name of the SCS Cooler
     * @param result        the store hours read from the SCS Cooler
     */
    void onSCSGetStoreHoursRequestComplete(@NonNull String scsCoolerName,
                                           @NonNull List<SCSStoreHours> result);
}
