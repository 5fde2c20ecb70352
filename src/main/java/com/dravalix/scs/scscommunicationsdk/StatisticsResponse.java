/*
 * A CoolerSnapshot subtype for downloaded statistics that adds no state or behaviour of its own.
 * Its constructor forwards all eleven arguments to the CoolerSnapshot constructor unchanged and in
 * the same order. The name, asset name, statistics sets, events, event blocks, connection time,
 * MAC address, firmware, completion flag and percentage all come from the caller.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

final class StatisticsResponse extends CoolerSnapshot {

    StatisticsResponse(@NonNull String coolerName,
                       @Nullable String bottlerAssetName,
                       int protocolVersion,
                       @NonNull List<SCSCoolerStatisticsSet> statisticsSets,
                       @NonNull List<SCSCoolerEvent> events,
                       @NonNull List<EventBlock> eventBlocks,
                       long lastConnectionTime,
                       @NonNull String macAddress,
                       @NonNull String firmwareVersion,
                       boolean downloadComplete,
                       int percentComplete) {
        super(coolerName,
                bottlerAssetName,
                protocolVersion,
                statisticsSets,
                events,
                eventBlocks,
                lastConnectionTime,
                macAddress,
                firmwareVersion,
                downloadComplete,
                percentComplete);
    }

}
