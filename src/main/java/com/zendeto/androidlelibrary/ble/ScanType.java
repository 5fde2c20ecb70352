package com.zendeto.androidlelibrary.ble;

/**
 * Which devices a scan reports; LeScanParser applies the matching validity rule to each result.
 */
public enum ScanType {
    All,
    DfuDevices,
    WhitelistDevices,
    SmartTagInstallation,
    SmartBeaconInstallation,
    SmartVisionInstallation,
    SmartHubInstallation,
    ImberaInstallation,
    FFMBInstallation,
    FFXInstallation,
    FFM2BBInstallation,
    GBR1Installation,
    GBR3Installation,
    GBR4Installation,
    SmartTrackAONInstallation,
    SmartVision,
    SmartTAG3G,
    SmartDevices,
    NewDevices,
    StockSensorDevices
}
