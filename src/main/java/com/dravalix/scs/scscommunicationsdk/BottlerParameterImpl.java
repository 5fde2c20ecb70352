/*
 * Immutable SCSBottlerParameter giving an id, an optional minimum and maximum as boxed Doubles,
 * and a writeable flag.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class BottlerParameterImpl implements SCSBottlerParameter {

    @NonNull
    private final String parameterId;
    private final Double maxValue;
    private final Double minValue;
    private final boolean writeable;

    /**
     * Takes minValue before maxValue, the reverse of the field order; either may be null and is
     * returned unchanged by its getter.
     */
    BottlerParameterImpl(@NonNull String parameterId, Double minValue, Double maxValue, boolean writeable) {
        this.parameterId = parameterId;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.writeable = writeable;
    }

    @NonNull
    @Override
    public String getParameterId() {
        return parameterId;
    }

    @Override
    public Double getMaxValue() {
        return maxValue;
    }

    @Override
    public Double getMinValue() {
        return minValue;
    }

    @Override
    public boolean isWriteable() {
        return writeable;
    }
}
