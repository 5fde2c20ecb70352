package com.dravalix.scs.scscommunicationsdk;

/**
 * Marks requests that write a beacon configuration.
 */
interface BeaconRequest {
}
