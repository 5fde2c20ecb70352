package com.dravalix.scs.scscommunicationsdk;

/**
 * Defines a request for the capabilities (peripherals, parameters and commands) of an SCS Cooler.
 */
public interface SCSCoolerCapabilitiesRequest extends SCSRequest {
}
