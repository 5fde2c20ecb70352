package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Defines a class which describes an event that occurs on an
 * {@link SCSCooler} in regards to the
 * way it communicates with the SCS Communication SDK.
 */
public interface SCSCoolerCommunicationEvent {
    /**
     * The current percentage of data which has been communicated from the
     * specified SCS Cooler.
     */
    int getProgressPercentage();

    /**
     * Is the status of the event an error.
     */
    boolean isError();

    /**
     * The name of the Bottler Asset associated with the source
     * {@link SCSCooler}.
     */
    String getBottlerAssetName();

    /**
     * The name of the SCS Cooler.
     */
    @NonNull
    String getSCSCoolerName();

    /**
     * The MAC address of the Bluetooth adapter on the SCS Cooler.
     *
     * @return the address or {@code null} if not known yet
     */
    @Nullable
    String getMacAddress();

    /**
     * The date and time, as a timestamp, when this event occured.
     * <p>
     * The timestamp will be in coordinated universal time (UTC).
     */
    long getTimeStampUtc();

    /**
     * Is the source {@link SCSCooler} currently connected to the SCS
     * Communication SDK.
     */
    boolean isConnected();

    /**
     * A description of the current processing state for this event.
     */
    @NonNull
    String getProcessingEventDescription();

    /**
     * The type of the cooler event.
     */
    int getCoolerEventType();
}
