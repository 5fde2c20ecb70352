package uk.co.alt236.bluetoothlelib.device.beacon.ibeacon;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: distance from tx power and rssi, its band, and locating the iBeacon frame
 * in a raw advertisement.
 */
public final class IBeaconUtils {

    /**
     * Distances below these (metres) are IMMEDIATE and NEAR; anything further is FAR.
     */
    private static final double IMMEDIATE_LIMIT = 0.5;
    private static final double NEAR_LIMIT = 3.0;
    /**
     * Path-loss exponent of free space.
     */
    private static final double PATH_LOSS_EXPONENT = 2.0;

    private IBeaconUtils() {
    }

    /**
     * Log-distance path loss: txPower is the rssi expected at 1 m, so each 10 * n dB below it is a
     * tenfold distance (tx -59, rssi -79 gives 10 m). An rssi of 0 means no reading and gives -1.
     */
    public static double calculateAccuracy(final int txPower, final double rssi) {
        if (rssi == 0) {
            return -1;
        }
        return Math.pow(10d, (txPower - rssi) / (10 * PATH_LOSS_EXPONENT));
    }

    public static IBeaconDistanceDescriptor getDistanceDescriptor(final double accuracy) {
        if (accuracy < 0) {
            return IBeaconDistanceDescriptor.UNKNOWN;
        } else if (accuracy < IMMEDIATE_LIMIT) {
            return IBeaconDistanceDescriptor.IMMEDIATE;
        } else if (accuracy < NEAR_LIMIT) {
            return IBeaconDistanceDescriptor.NEAR;
        }
        return IBeaconDistanceDescriptor.FAR;
    }

    /**
     * Walks the advertisement's AD structures ([length][type][data]) for manufacturer data (type
     * 0xFF) laid out as [company id, 2 bytes][0x02][0x15][uuid 16][major 2][minor 2][tx power 1],
     * and returns the 21 bytes from the uuid on; null when there is none.
     */
    public static byte[] findIBeaconData(final byte[] scanRecord) {
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            final int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[index + 1] & 0xFF) == 0xFF && length >= 26
                    && scanRecord[index + 4] == 0x02 && scanRecord[index + 5] == 0x15) {
                final byte[] data = new byte[21];
                System.arraycopy(scanRecord, index + 6, data, 0, data.length);
                return data;
            }
            index += length + 1;
        }
        return null;
    }
}
