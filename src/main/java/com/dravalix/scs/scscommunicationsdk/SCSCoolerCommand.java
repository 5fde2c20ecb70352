package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * A command supported by the cooler.
 */
public interface SCSCoolerCommand {
    //region Methods
    /**
     * Returns the unique id of this command.
     */
    @NonNull
    String getCommandId();

    /**
     * Returns the name of this command.
     */
    @NonNull
    String getCommandName();
    //endregion
}
