package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * A bottler abstraction.
 */
public interface SCSBottler {

    //region Methods
    /**
     * Sets whether this bottler is enabled.
     *
     * @param isEnabled whether the bottler is enabled or not.
     * @see #isBottlerEnabled()
     */
    void setBottlerEnabled(boolean isEnabled);

    /**
     * Returns whether this bottler is enabled or not.
     */
    boolean isBottlerEnabled();

    /**
     * Returns the unique bottler id of this bottler.
     */
    int getBottlerId();

    /**
     * Returns the name of this bottler.
     */
    @NonNull
    String getBottlerName();
    //endregion
}
