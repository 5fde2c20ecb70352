package com.dravalix.scs.scscommunicationsdk;

/**
 * A request that can be submitted to an {@link SCSCooler}. Requests are built with the SCS*RequestBuilder
 * classes.
 */
public interface SCSRequest {
}
