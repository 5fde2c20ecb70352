package com.dravalix.scs.scscommunicationsdk;

/**
 * Defines a request for the store hours schedule of an SCS Cooler.
 */
public interface SCSReadStoreHoursRequest extends SCSRequest {
}
