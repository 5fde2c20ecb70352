package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Defines a callback used by a consumer of the SDK to be notified when a
 * {@link SCSReadStoreHoursRequest} or a {@link SCSWriteStoreHoursRequest}
 * completes.
 */
public interface SCSCoolerStoreHoursCallback extends SCSCoolerCallback {
    /**
     * Called once the store hours have been read from the SCS Cooler.
     *
     * @param scsCoolerName the name of the SCS Cooler
     * @param result        the store hours read from the SCS Cooler
     */
    void onSCSGetStoreHoursRequestComplete(@NonNull String scsCoolerName,
                                           @NonNull List<SCSStoreHours> result);

    /**
     * Called once the store hours have been written to the target SCS Cooler.
     *
     * @param scsCoolerName the name of the SCS Cooler
     */
    void onSCSCoolerWriteStoreHoursComplete(@NonNull String scsCoolerName);
}
