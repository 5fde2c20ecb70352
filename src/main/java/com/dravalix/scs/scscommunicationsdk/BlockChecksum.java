package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * The 16-bit check value of an event block's data, compared with the little-endian checksum in
 * the block header (protocol version 17 and later).
 */
final class BlockChecksum {
    private BlockChecksum() {
    }

    /**
     * CRC-16 in the Modbus form: start value 0xFFFF, reflected polynomial 0xA001, no final XOR.
     *
     * @param data the block data bytes
     * @return the checksum, 0..0xFFFF
     */
    static int compute(@NonNull byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }
}
