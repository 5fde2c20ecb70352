package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Callback interface.
 */
public interface SCSCoolerCallback {
    //region Interface methods

    /**
     * The raw timestamp of the cooler was retrieved.
     */
    void onCoolerRawTimestampRetrieved(@NonNull String assetName, long timestamp);

    /**
     * The parameter is the capabilities response.
     */
    void onSCSGetCapabilitiesRequestComplete(@NonNull SCSCoolerCapabilities capabilities);

    /**
     * A SCSRequest has completed.
     */
    void onSCSRequestComplete(int requestCode);

    /**
     * The cooler is connected.
     * @param event the event
     */
    void onSCSCoolerConnected(@NonNull SCSCoolerCommunicationEvent event);

    /**
     * The cooler is disconnected.
     * @param event the event
     */
    void onSCSCoolerDisconnected(@NonNull SCSCoolerCommunicationEvent event);

    /**
     * Informs when various {@link SCSCoolerCommunicationEvent} occur.
     *
     * @param event the event
     */
    void onCoolerEvent(@NonNull SCSCoolerCommunicationEvent event);

    /**
     * An error occurred
     * @param event the event
     * @param exception the exception
     */
    void onCoolerError(@NonNull SCSCoolerCommunicationEvent event, @NonNull SCSException exception);
    //endregion
}
