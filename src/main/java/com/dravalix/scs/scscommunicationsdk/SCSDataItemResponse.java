package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * One value read for a data item. It is delivered in the map passed to
 * onSCSCoolerDataItemsRequestComplete, keyed by id.
 */
public interface SCSDataItemResponse {
    /**
     * The value as it will be displayed in the UI.
     */
    @NonNull
    String getDisplayValue();

    /**
     * The unique identifier of the data item which this instance represents.
     */
    @NonNull
    String getDataItemId();

    /**
     * The readable name of the data item which this instance represents.
     */
    @NonNull
    String getDataItemDisplayName();

    /**
     * The raw value read for the data item.
     */
    @NonNull
    String getRawValue();

    /**
     * The units of measure, as a string, for the data item. If there are no
     * units of measure, then this will be an empty string. This will never
     * return a value of {@code null}.
     */
    @NonNull
    String getUnits();
}
