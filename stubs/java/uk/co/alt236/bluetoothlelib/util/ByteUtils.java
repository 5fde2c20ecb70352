package uk.co.alt236.bluetoothlelib.util;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: only the byte helper its callers use.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The byte read as unsigned, e.g. (byte) 0xC5 gives 197.
     */
    public static int getIntFromByte(final byte bite) {
        return bite & 0xFF;
    }
}
