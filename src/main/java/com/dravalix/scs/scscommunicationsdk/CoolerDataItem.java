package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Base class for an item of cooler data shared by both parameters and peripherals.
 */
abstract class CoolerDataItem implements SCSCoolerDataItem {

    /**
     * Identifier associated with the data item.
     */
    String id;

    /**
     * Display name associated with the data item.
     */
    String displayName;

    /**
     * Units associated with the data item.
     */
    String units;

    /**
     * The base never assigns these fields, so each subclass constructor must fill them or the
     * getters return null or 0.
     */
    double precision;

    public @NonNull String getId() {
        return id;
    }

    public @NonNull String getDisplayName() {
        return displayName;
    }

    public @NonNull String getUnits() {
        return units;
    }

    @Override
    public double getPrecision() {
        return precision;
    }

}
