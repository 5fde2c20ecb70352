/*
 * Immutable SCSCoolerCommand pairing a command id with a display name; both are fixed at
 * construction and returned as given by the two getters.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class CommandImpl implements SCSCoolerCommand {

    @NonNull
    private final String commandId;
    @NonNull
    private final String commandName;

    CommandImpl(@NonNull String commandId, @NonNull String commandName) {
        this.commandId = commandId;
        this.commandName = commandName;
    }

    @NonNull
    @Override
    public final String getCommandId() {
        return commandId;
    }

    @NonNull
    @Override
    public final String getCommandName() {
        return commandName;
    }
}
