package uk.co.alt236.bluetoothlelib.device.beacon;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;
import uk.co.alt236.bluetoothlelib.device.beacon.ibeacon.IBeaconUtils;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: tells an iBeacon advertisement from any other.
 */
public final class BeaconUtils {

    private BeaconUtils() {
    }

    public static BeaconType getBeaconType(final BluetoothLeDevice device) {
        return IBeaconUtils.findIBeaconData(device.getScanRecord()) != null ? BeaconType.IBEACON : BeaconType.NOT_A_BEACON;
    }
}
