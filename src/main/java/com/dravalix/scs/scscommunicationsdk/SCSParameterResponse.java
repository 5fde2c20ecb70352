package com.dravalix.scs.scscommunicationsdk;

/**
 * The value read for a cooler parameter, with the range it may be written in.
 */
public interface SCSParameterResponse extends SCSDataItemResponse {
    /**
     * The minimum allowable value for the data item.
     */
    float getMinValue();

    /**
     * The maximum allowable value for the data item.
     */
    float getMaxValue();
}
