package com.dravalix.scs.scscommunicationsdk;

/**
 * The value read for a cooler peripheral.
 */
public interface SCSPeripheralResponse extends SCSDataItemResponse {
    /**
     * True if the peripheral is present. Meaningful only when {@link #isPeripheralPresentTestApplies()}.
     */
    boolean isPeripheralPresent();

    /**
     * True if the cooler supports testing whether the peripheral is connected.
     */
    boolean isPeripheralPresentTestApplies();
}
