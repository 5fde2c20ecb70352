package uk.co.alt236.bluetoothlelib.device.beacon;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: the beacon kinds BeaconUtils tells apart.
 */
public enum BeaconType {
    NOT_A_BEACON,
    IBEACON
}
