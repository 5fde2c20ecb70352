package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Bottler collection package private interface.
 */
interface BottlerCollection {
    /**
     * Returns the bottlers.
     *
     * @return The bottlers.
     */
    @NonNull
    List<SCSBottler> getBottlers();

    /**
     * Returns the bottler count.
     *
     * @return The bottler count.
     */
    int getBottlerCount();
}
