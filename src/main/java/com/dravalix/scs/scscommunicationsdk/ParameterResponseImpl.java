package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * SCS interface implementation for a cooler parameter data item response.
 */
final class ParameterResponseImpl extends DataItemResponseBase implements SCSParameterResponse {
    private final float minValue;
    private final float maxValue;
    private boolean available;

    /**
     * dataItemId and the other response fields are inherited from DataItemResponseBase and
     * assigned directly. min and max are stored with no check that min is not above max.
     */
    ParameterResponseImpl(
            @NonNull final String dataItemId, @NonNull final String dataItemDisplayName, @NonNull final String rawValue,
            @Nullable final String units, @NonNull final String displayValue, boolean available,
            final float minValue, final float maxValue) {
        this.dataItemId = dataItemId;
        this.dataItemDisplayName = dataItemDisplayName;
        this.rawValue = rawValue;
        this.units = units != null ? units : "";
        this.displayValue = displayValue;
        this.available = true;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.available = available;
    }

    /**
     * Returns the minimum allowable value for the data item.
     */
    @Override
    public final float getMinValue() {
        return minValue;
    }

    /**
     * Returns the maximum allowable value for the data item.
     */
    @Override
    public final float getMaxValue() {
        return maxValue;
    }

    public final boolean isAvailable(){
        return this.available;
    }
}
