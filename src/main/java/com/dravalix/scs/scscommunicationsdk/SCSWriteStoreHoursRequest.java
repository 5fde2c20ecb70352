package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Defines a request for an SCS Cooler to write SCS Cooler
 * store hours via the BLE connection. Each entry of the list of store hours
 * represents a different day of the week.
 */
public interface SCSWriteStoreHoursRequest extends SCSRequest {

    /**
     * The list of day names and the associated open and close times for a week.
     * The method {@link com.dravalix.scs.scscommunicationsdk.SCSStoreHours#isActive()} indicates if
     * the day is active.
     */
    @NonNull
    public List<SCSStoreHours> getStoreHours();

    public boolean getTimeBasedStandbyMode();

    /**
     * Tells whether getTimeBasedStandbyMode was explicitly set rather than left at its default.
     */
    public boolean getTimeBasedStandbyModeUpdated();
}
