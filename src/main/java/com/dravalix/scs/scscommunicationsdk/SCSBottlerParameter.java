package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * A bottler parameter.
 */
public interface SCSBottlerParameter {

    //region Methods
    /**
     * Returns the unique id of this parameter.
     */
    @NonNull
    String getParameterId();

    /**
     * Returns whether this parameter is writeable or not.
     */
    boolean isWriteable();

    /**
     * Returns the minimum value this parameter supports.
     */
    Double getMinValue();

    /**
     * Returns the maximum value this parameter supports.
     */
    Double getMaxValue();
    //endregion
}
