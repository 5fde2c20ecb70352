package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * This callback is invoked once one or more commands in a
 * {@link SCSExecuteCommandsRequest} has been executed.
 */
public interface SCSCoolerCommandCallback extends SCSCoolerCallback {

    /**
     * This can be called more than once per
     * {@link SCSExecuteCommandsRequest} since each command can be
     * processed in separate messages. Once this is called with {@code
     * areAllCommandsComplete} equal to {@code true}, this callback will
     * no longer be invoked with this request identity.
     *
     * @param scsCoolerName          the name of the SCS Cooler
     * @param wasSuccessful          did each command complete successfully. This only applies to the current command data within the current batch only.
     * @param areAllCommandsComplete {@code true} once every command in the batch has been executed; while {@code false}, more calls will follow.
     */
    void onCommandExecuted(@NonNull String scsCoolerName,
                           boolean wasSuccessful,
                           boolean areAllCommandsComplete);
}
