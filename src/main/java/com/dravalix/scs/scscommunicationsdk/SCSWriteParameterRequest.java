package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Defines a request for an SCS Cooler to write a single SCS Cooler
 * parameter via the BLE connection.
 */
public interface SCSWriteParameterRequest extends SCSRequest {
    /**
     * The unique id of an {@link SCSCoolerParameter} to write.
     */
    @NonNull
    public String getParameterId();

    /**
     * The numeric value to write for the parameter.
     * <p>
     * The {@link #getNamedParameterValue()} will be {@code null} if this field
     * is not {@code null}.
     *
     * @see #getNamedParameterValue()
     */
    @Nullable
    public Float getParameterValue();

    /**
     * The value, as a name, to write for the parameter. The {@link
     * #getParameterValue()} will be {@code null} if this field is not {@code null}.
     *
     * @see #getParameterValue()
     */
    @Nullable
    public String getNamedParameterValue();
}
