package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * An error reported by the communication SDK: a numeric error code and a readable message.
 */
public class SCSException extends Exception {
    private final int errorCode;

    public SCSException(int errorCode, @NonNull String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * The SDK error code, e.g. 15 for a missing settings file or 28 for a cooler out of range.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
