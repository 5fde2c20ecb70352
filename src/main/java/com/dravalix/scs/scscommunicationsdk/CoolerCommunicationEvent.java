/*
 * Immutable record of one communication event with a cooler, exposed through
 * SCSCoolerCommunicationEvent. The constructor takes every value at once and the getters only read
 * them back, so an event never changes after it is built. The cooler name and description are
 * marked non-null, while the MAC address and bottler asset name may be null.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class CoolerCommunicationEvent implements SCSCoolerCommunicationEvent {

    private final String coolerName;
    private final String macAddress;
    private final String bottlerAssetName;
    private final int coolerEventType;
    private final String processingEventDescription;
    private final boolean connected;
    /**
     * These fields are not final, but only the constructor writes error and progressPercentage, so
     * the initial false and 0 are always replaced by the constructor arguments.
     */
    private boolean error = false;
    private int progressPercentage = 0;
    private final long timeStampUtc;

    CoolerCommunicationEvent(@NonNull final String coolerName,
                             @Nullable final String macAddress,
                             @Nullable final String bottlerAssetName,
                             final int coolerEventType,
                             @NonNull final String processingEventDescription,
                             final boolean error,
                             final int progressPercentage,
                             boolean connected,
                             long timeStampUtc) {
        this.coolerEventType = coolerEventType;
        this.coolerName = coolerName;
        this.bottlerAssetName = bottlerAssetName;
        this.processingEventDescription = processingEventDescription;
        this.error = error;
        this.progressPercentage = progressPercentage;
        this.connected = connected;
        this.timeStampUtc = timeStampUtc;
        this.macAddress = macAddress;
    }


    @Override
    public final int getCoolerEventType() {
        return coolerEventType;
    }

    @NonNull
    public final String getSCSCoolerName() {
        return coolerName;
    }

    public final String getBottlerAssetName() {
        return bottlerAssetName;
    }

    @NonNull
    public final String getProcessingEventDescription() {
        return processingEventDescription;
    }

    public final boolean isError() {
        return error;
    }

    public final long getTimeStampUtc() {
        return timeStampUtc;
    }

    public final int getProgressPercentage() {
        return progressPercentage;
    }

    public final boolean isConnected() {
        return connected;
    }

    @Nullable
    @Override
    public final String getMacAddress() {
        return macAddress;
    }

    /**
     * For debugging purposes.
     *
     * @return A human-readable string representation of the object
     */
    @Override
    public final String toString() {
        // Joins the cooler name, raw timestamp and description with single spaces. The char ' ' is
        // appended as text because the left operand is already a String, so name "C1", time 1000
        // and "Connected" give "C1 1000 Connected".
        return getSCSCoolerName() + ' ' + timeStampUtc + ' ' + processingEventDescription;
    }
}
