/*
 * Shared fields of data item responses, which package subclasses assign directly; the getters only
 * return them.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * The base for data item responses.
 */
abstract class DataItemResponseBase implements SCSDataItemResponse {
    String dataItemId;
    String dataItemDisplayName;
    String rawValue;
    String displayValue;
    /**
     * Starts empty so getUnits is non-null when never set; the other fields start null.
     */
    String units = "";

    @NonNull
    @Override
    public String getDataItemId() {
        return dataItemId;
    }

    @NonNull
    @Override
    public String getDataItemDisplayName() {
        return dataItemDisplayName;
    }

    @NonNull
    @Override
    public String getRawValue() {
        return rawValue;
    }

    @NonNull
    @Override
    public String getDisplayValue() {
        return displayValue;
    }

    @NonNull
    @Override
    public String getUnits() {
        return units;
    }
}
