package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * A connection to a cooler.
 */
public interface SCSCooler {
    //region Methods

    /**
     * Submits a request to the cooler asynchronously.
     *
     * @param request the request to be executed. Can be {@link SCSCoolerCapabilitiesRequest} for example.
     */
    void submitRequest(@NonNull SCSRequest request) throws SCSException;

    /**
     * Registers a callback, to be invoked asynchronously, upon certain {@link SCSCoolerCommunicationEvent} occur.
     *
     * @param callback the callback listener. Used to broadcast the {@link SCSCoolerCommunicationEvent}.
     */
    void registerCallback(@NonNull SCSCoolerCallback callback);

    /**
     * UnRegisters the callback, previously registered using the registerCallback method.
     */
    void unRegisterCallback();

    /**
     * Disconnects the remote device or cancels a pending connection only if idle.
     * This is an asynchronous operation.
     */
    void disconnectIfIdle();

    /**
     * Executes a command.
     *
     * @param argument  any argument to be passed.
     * @param commandId the command identifier.
     */
    void executeCommand(@NonNull String commandId, @NonNull String argument);

    /**
     * Gets the RSSI value.
     *
     * @return the RSSI value of this cooler
     */
    int getRssi();

    /**
     * Gets the mac address.
     *
     * @return the mac address.
     */
    @NonNull
    String getMacAddress();

    /**
     * Gets the scs cooler name.
     *
     * @return the scs cooler name.
     */
    @NonNull
    String getSCSCoolerName();

    /**
     * Returns whether or not this cooler is currently connected.
     *
     * @return whether or not this cooler is currently connected.
     */
    boolean isConnected();

    /**
     * Returns the current timeout count.
     *
     * @return the current timeout count.
     */
    int getTimeoutRetryCount();

    /**
     * Returns the connection retry count.
     *
     * @return the connection retry count.
     */
    int getConnectionRetryCount();

    /**
     * Returns the last connection start timestamp.
     * @return the last connection start timestamp.
     */
    long getConnectionStartTimestamp();

    /**
     * Returns the last bottler asset name detected.
     * @return the last bottler asset name detected.
     */
    String getBottlerAssetName();

    /**
     * Returns the last OEM serial number detected.
     * @return the last OEM serial number detected.
     */
    String getOemSerialNumber();

    //endregion
}
