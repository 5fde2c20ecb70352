package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * SCS interface implementation for a cooler peripheral data item response.
 */
final class PeripheralResponseImpl extends DataItemResponseBase implements SCSPeripheralResponse {

    /* Returns true if the peripheral is present  */
    private final boolean peripheralPresent;
    /* Returns true if we are testing to see if a peripheral is connected */
    private final boolean peripheralPresentTestApplies;

    /**
     * testApplies says whether presence was checked at all. peripheralPresent is stored as given,
     * even when testApplies is false, so read it only when the test applies.
     */
    PeripheralResponseImpl(
            /* data item raw value */
            @NonNull final String rawValue,
            /* units associated with the cooler data item - may be null */
            @Nullable final String units,
            /* data item display value */
            @NonNull final String displayValue,
            boolean testApplies, boolean peripheralPresent) {
        this.peripheralPresentTestApplies = testApplies;
        this.rawValue = rawValue;
        this.units = units != null ? units : "";
        this.displayValue = displayValue;
        this.peripheralPresent = peripheralPresent;
    }

    /**
     * Returns true if the peripheral is present.
     */
    @Override
    public final boolean isPeripheralPresent() {
        return peripheralPresent;
    }

    /**
     * Returns true if the cooler supports testing to see whether the peripheral is connected.
     */
    @Override
    public final boolean isPeripheralPresentTestApplies() {
        return peripheralPresentTestApplies;
    }
}
