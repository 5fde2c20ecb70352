package com.dravalix.scs.scscommunicationsdk;

/**
 * Defines a request for the beacon configuration of an SCS Cooler.
 */
public interface SCSReadBeaconConfigurationRequest extends SCSRequest {
}
