package uk.co.alt236.bluetoothlelib.device.beacon.ibeacon;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: the distance bands IBeaconUtils.getDistanceDescriptor returns.
 */
public enum IBeaconDistanceDescriptor {
    IMMEDIATE,
    NEAR,
    FAR,
    UNKNOWN
}
