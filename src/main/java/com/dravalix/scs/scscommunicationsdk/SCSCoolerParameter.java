package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * A readable and, when isWriteable is true, writable data item. Min and max apply only to range
 * parameters and the discrete values only to discrete ones.
 */
public interface SCSCoolerParameter extends SCSCoolerDataItem {

    /**
     * The minimum allowed value for the parameter. This applies only to
     * range parameters.
     */
    float getMinValue();

    /**
     * The maximum allowed value for the parameter. This applies only to
     * range parameters.
     */
    float getMaxValue();

    /**
     * The list of discrete values for the parameter. This applies only to
     * discrete parameters.
     */
    List<String> getDiscreteValues();

    /**
     * Specifies if the parameter supports write operations.
     */
    boolean isWriteable();

    /**
     * Ids look like "42.00" or "0xAF"; parseFloatOrHex reads both forms as a float.
     */
    @Override
    @NonNull
    public String getId();

    @Override
    @NonNull
    public String getUnits();

    @Override
    @NonNull
    public String getDisplayName();

    @Override
    public double getPrecision();
}
