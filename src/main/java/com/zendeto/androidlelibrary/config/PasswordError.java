/*
 * Each constant carries a fixed English message that getErrorMessage returns unchanged. Ordinals
 * run 0 to 4 in declaration order, so moving a constant changes its ordinal.
 */
package com.zendeto.androidlelibrary.config;

/**
 * Device password failure codes 1 to 5, in that order (see Utils.ShowPasswordFailedAction).
 */
public enum PasswordError {
    INVALID_PASSWORD("Invalid password"),
    INVALID_LEVEL("Invalid level"),
    AUTHORIZATION_FAIL("Authorization fail"),
    INVALID_COMMAND("Invalid command"),
    INVALID_COMMAND_SQN_NUM("Invalid command sequence number");

    private final String errorMessage;

    PasswordError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
