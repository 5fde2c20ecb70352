/*
 * A read-only view of a cooler's beacon settings: its name, beacon UUID, major and minor, flags,
 * transmit power, advertising and rotation intervals, and Eddystone namespace, instance and URL.
 */
package com.dravalix.scs.scscommunicationsdk;

/**
 * The beacon configuration read from an SCS Cooler.
 */
public interface SCSBeaconConfiguration {
    String getSCSCoolerName();

    String getBeaconUuid();

    int getBeaconFlags();

    byte getBeaconTxPower();

    int getBeaconAdvInterval();

    int getBeaconRotationInterval();

    int getBeaconMajor();

    int getBeaconMinor();

    String getBottlerAssetName();

    String getBeaconEddystoneNamespace();

    String getBeaconEddystoneInstance();

    String getBeaconEddystoneUrl();
}
