package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Allows getting a name for the request type.
 */
interface NamedRequest extends SCSRequest {
    /**
     * Gets the request type name.
     *
     * @return The request type name.
     */
    @NonNull
    String getRequestName();
}
