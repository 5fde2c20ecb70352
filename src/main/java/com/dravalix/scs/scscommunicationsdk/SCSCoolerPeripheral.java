package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Defines a peripheral device connected to the SCS Cooler.
 */
public interface SCSCoolerPeripheral extends SCSCoolerDataItem {
    /**
     * A peripheral id is a plain integer string, such as "3".
     */
    @Override
    @NonNull
    public String getId();

    @Override
    @NonNull
    public String getUnits();

    @Override
    @NonNull
    public String getDisplayName();
}
