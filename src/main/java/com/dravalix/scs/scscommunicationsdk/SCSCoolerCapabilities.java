package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Interface representing a capability supported by the currently connected (cooler, bottlers) pair.
 */
public interface SCSCoolerCapabilities {

    //region Methods
    /**
     *
     * @return the SCS cooler name.
     */
    @NonNull String getScsCoolerName();

    /**
     *
     * @return the bottler asset name associated to that cooler.
     */
    @NonNull String getBottlerAssetName();

    /**
     *
     * @param includeReadOnly Should it contain readonly parameters?
     * @return the parameter list
     */
    @NonNull List<SCSCoolerParameter> getParameters(boolean includeReadOnly);

    /**
     *
     * @return the peripheral list
     */
    @NonNull List<SCSCoolerPeripheral> getPeripherals();

    /**
     *
     * @return the command list
     */
    @NonNull List<SCSCoolerCommand> getCommands();
    //endregion
}
