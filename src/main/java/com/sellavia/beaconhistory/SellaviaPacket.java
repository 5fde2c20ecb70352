/*
 * Parses one BLE advertisement into a read-only set of sensor readings. The constructor takes the
 * manufacturer-specific data stored under ID 89 from a ScanResult and widens its bytes to ints
 * from 0 to 255 with toUnsignedIntArray. It then decodes fixed byte positions into fields, using
 * fromPvTemp for half-degree temperatures, toUInt16LE for two-byte counters and arrayToHexString
 * for the short ID. An advertisement without that data, with a version byte below 13 or shorter
 * than 23 bytes makes the constructor throw. No setters exist, so callers read the decoded values
 * through the getters only.
 */
package com.sellavia.beaconhistory;

import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

/**
 * Built only through the throwing constructor, so an instance never holds a partly decoded packet.
 */
@SuppressWarnings("unused")
public class SellaviaPacket {

    /**
     * Decoded from bits 3 to 7 of byte 21, with POWER as the fallback when none of those bits is
     * set.
     */
    public enum RebootReason {
        PIN,    // Hardware RST
        WDT,    // Watchdog
        SOFT,   // Software RST
        LOCKUP,
        DFU,
        POWER
    }

    /**
     * Lookup table for arrayToHexString, indexed by one nibble, so only indices 0 to 15 are valid.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    // private fields //

    // last RSSI
    private int rssi;

    // Packet version
    private int fwVersion;

    // Current temperature
    private double temperature;

    // Average temperature
    private double avgTemperature;

    // Minimal temperature
    private double minTemperature;

    // Maximal temperature
    private double maxTemperature;

    // Customer ID
    private int customerId;

    // Battery voltage in millivolts
    private int batteryLevel;

    // Short ID
    private String shortID;

    // Number of sensor movement detections
    private int movementCount;

    // Temperature range 1
    private int tempRange1;

    // Temperature range 2
    private int tempRange2;

    // Temperature range 3
    private int tempRange3;

    // Temperature range 4
    private int tempRange4;

    // Temperature range 5
    private int tempRange5;

    // Temperature range 6
    private int tempRange6;

    // Device uptime in seconds
    private int uptime;

    // Current transmitter power
    private int transmitPower;

    // Mounting status flag
    private boolean isCorrectMounted;

    // Calibration status:
    private boolean zeroFindSilence;
    private boolean zeroFindXZ;
    private boolean zeroFindY;

    // Reboot reason
    private RebootReason rebootReason;

    // History read flag
    private boolean isHistoryRead;


    // public getters //   ===   ===   === //

    public int getRssi() {
        return rssi;
    }

    public int getFwVersion() {
        return fwVersion;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getAvgTemperature() {
        return avgTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getShortID() {
        return shortID;
    }

    public int getMovementCount() {
        return movementCount;
    }

    public int getTempRange1() {
        return tempRange1;
    }

    public int getTempRange2() {
        return tempRange2;
    }

    public int getTempRange3() {
        return tempRange3;
    }

    public int getTempRange4() {
        return tempRange4;
    }

    public int getTempRange5() {
        return tempRange5;
    }

    public int getTempRange6() {
        return tempRange6;
    }

    public int getUptime() {
        return uptime;
    }

    public int getTransmitPower() {
        return transmitPower;
    }

    public boolean isCorrectMounted() {
        return isCorrectMounted;
    }

    public boolean isZeroFindSilence() {
        return zeroFindSilence;
    }

    public boolean isZeroFindXZ() {
        return zeroFindXZ;
    }

    public boolean isZeroFindY() {
        return zeroFindY;
    }

    public RebootReason getRebootReason() {
        return rebootReason;
    }

    public boolean isHistoryRead() {
        return isHistoryRead;
    }

    // ==============  constructor =================== //

    public SellaviaPacket(@NonNull ScanResult scanResult) throws Exception {
        if (scanResult.getScanRecord() == null) {
            throw new Exception("data is null");
        }
        // Uses the same message as the check above, so callers cannot tell a missing scan record
        // from a missing ID 89 entry.
        if (scanResult.getScanRecord().getManufacturerSpecificData(89) == null) {
            throw new Exception("data is null");
        }
        rssi = scanResult.getRssi();
        // Widened first so the masks, shifts and sums below never see negative Java bytes.
        int[] data = toUnsignedIntArray(scanResult.getScanRecord().getManufacturerSpecificData(89));
        fwVersion = data[4];
        // Indices up to 22 are read below, so 23 bytes is the minimum length.
        if (fwVersion < 13 || data.length < 23) {
            throw new Exception("Unsupported packet");
        }

        temperature = fromPvTemp(data[6]);
        avgTemperature = fromPvTemp(data[7]);
        minTemperature = fromPvTemp(data[8]);
        maxTemperature = fromPvTemp(data[9]);
        customerId = data[10];
        // Byte 5 counts 10 mV steps above 1600 mV, e.g. 140 gives 1600 + 1400 = 3000 mV.
        batteryLevel = 1600 + (data[5] * 10);
        // Byte 3 comes first, so it forms the leading half of the text: data[2] = 0xCD and data[3]
        // = 0xAB give "ABCD".
        shortID = arrayToHexString(new int[]{data[3], data[2]}, 0, 2);
        movementCount = toUInt16LE(data, 11);

        // temperature ranges
        tempRange1 = 3 * 60 * data[13] / 10; // 3x per 10 rec
        tempRange2 = 3 * 60 * data[14] / 10; // 3x per 10 rec
        tempRange3 = 3 * 60 * data[15] / 10; // 3x per 10 rec
        tempRange4 = 3 * 60 * data[16] / 10; // 3x per 10 rec
        tempRange5 = 3 * 60 * data[17] / 10; // 3x per 10 rec
        tempRange6 = 3 * 60 * data[18] / 10; // 3x per 10 rec

        // Bytes 19 and 20 count whole minutes, e.g. 0x10, 0x00 gives 16 * 60 = 960 seconds.
        uptime = 60 * toUInt16LE(data, 19);
        // Byte 1 packs the power level into bits 0 to 2 and the mounting flag into bit 3.
        transmitPower = 0x07 & data[1];
        isCorrectMounted = (data[1] >> 3 & 0x01) != 0;
        // These three flags are inverted: a cleared bit reads as true.
        zeroFindSilence = (data[21] & 0x01) == 0;
        zeroFindXZ = (data[21] & 0x02) == 0;
        zeroFindY = (data[21] & 0x04) == 0;
        rebootReason = RebootReason.POWER;
        // Bits are checked from bit 3 upward, so when several are set the lowest wins: 0x18 gives
        // PIN, not WDT.
        if ((data[21] & 0x08) != 0) {
            rebootReason = RebootReason.PIN;
        } else if ((data[21] & 0x10) != 0) {
            rebootReason = RebootReason.WDT;
        } else if ((data[21] & 0x20) != 0) {
            rebootReason = RebootReason.SOFT;
        } else if ((data[21] & 0x40) != 0) {
            rebootReason = RebootReason.LOCKUP;
        } else if ((data[21] & 0x80) != 0) {
            rebootReason = RebootReason.DFU;
        }
        // Only bit 0 of byte 22 counts.
        isHistoryRead = (data[22] & 0x01) == 1;
    }

    // private functions //   ===   ===   === //

    private static int[] toUnsignedIntArray(byte[] array) {
        // Null in gives null out. The constructor has already rejected null data before calling.
        if (array == null) {
            return null;
        }
        int size = array.length;
        int[] output = new int[size];
        for (int i = 0; i < array.length; i++) {
            output[i] = 0xff & array[i];
        }
        return output;
    }

    // Arrays utils //

    private static String arrayToHexString(int[] bytes, int toIndex, int len) {
        if (bytes == null) {
            return null;
        }
        // Two characters per value, high nibble first. Every value must lie in 0..255, or
        // HEX_ARRAY is indexed out of range. toIndex is the first index read.
        char[] hexChars = new char[len * 2];
        for (int j = 0; j < len; j++) {
            int v = bytes[toIndex + j];
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    private static int toUInt16LE(@NonNull int[] data, int index) {
        // data[index] is the low byte and data[index + 1] the high byte: 0x34, 0x12 gives 0x1234 =
        // 4660.
        return ((data[index + 1] << 8) + data[index]);
    }

    //noinspection NumericOverflow,PointlessBitwiseExpression
    private static double fromPvTemp(int val) {
        // Bits 1 to 7 hold whole degrees as a 7-bit signed number, and bit 0 adds half a degree.
        int val_int = val >> 1;
        // Values above 63 become negative by subtracting 128: 0x35 gives 26 + 0.5 = 26.5, and 0xFB
        // gives 125 - 128 + 0.5 = -2.5.
        return (val_int > 0x003F ? val_int - 0x0080 : val_int) + ((val & 0x01) == 0 ? 0.0 : 0.5);
    }

}
