package com.zendeto.androidlelibrary.ble;

import android.os.ParcelUuid;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The AD structures of a raw advertisement ([length][type][data], repeated; a zero length ends
 * it): the local name, 16-bit UUID service data and manufacturer data, both keyed by their 16-bit
 * little-endian UUID or company id. "First" below means first in the advertisement.
 */
public final class ScanRecordParsing {

    private static final int TYPE_LOCAL_NAME_SHORT = 0x08;
    private static final int TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final int TYPE_SERVICE_DATA_16_BIT = 0x16;
    private static final int TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;
    private static final long BASE_UUID_MSB = 0x0000000000001000L;
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;

    private final byte[] bytes;
    private String deviceName;
    private int manufacturerId = -1;
    private int serviceDataUuid = -1;
    private final Map<Integer, byte[]> manufacturerData = new HashMap<>();
    private final Map<Integer, byte[]> serviceData = new HashMap<>();

    private ScanRecordParsing(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Throws when a structure runs past the end of the bytes.
     */
    public static ScanRecordParsing parseFromBytes(byte[] scanRecord) {
        ScanRecordParsing parsing = new ScanRecordParsing(scanRecord);
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0) {
                break;
            }
            if (index + length >= scanRecord.length) {
                throw new IllegalArgumentException("AD structure at " + index + " exceeds the record");
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + length + 1);
            if (type == TYPE_LOCAL_NAME_SHORT || type == TYPE_LOCAL_NAME_COMPLETE) {
                parsing.deviceName = new String(data, StandardCharsets.UTF_8);
            } else if ((type == TYPE_SERVICE_DATA_16_BIT || type == TYPE_MANUFACTURER_SPECIFIC_DATA) && data.length >= 2) {
                int id = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
                byte[] payload = Arrays.copyOfRange(data, 2, data.length);
                if (type == TYPE_SERVICE_DATA_16_BIT) {
                    parsing.serviceData.put(id, payload);
                    if (parsing.serviceDataUuid == -1) {
                        parsing.serviceDataUuid = id;
                    }
                } else {
                    parsing.manufacturerData.put(id, payload);
                    if (parsing.manufacturerId == -1) {
                        parsing.manufacturerId = id;
                    }
                }
            }
            index += length + 1;
        }
        return parsing;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Service data of a 16-bit UUID given in its full Bluetooth-base form, e.g. 0000FEAA-0000-1000-8000-00805F9B34FB.
     */
    public byte[] getServiceData(ParcelUuid parcelUuid) {
        UUID uuid = parcelUuid.getUuid();
        if ((uuid.getMostSignificantBits() & 0xFFFF0000FFFFFFFFL) != BASE_UUID_MSB || uuid.getLeastSignificantBits() != BASE_UUID_LSB) {
            return null;
        }
        return serviceData.get((int) (uuid.getMostSignificantBits() >>> 32) & 0xFFFF);
    }

    /**
     * Company id of the first manufacturer data, -1 when there is none.
     */
    public int getManufacturerId() {
        return manufacturerId;
    }

    /**
     * The manufacturer data after the company id, null when absent.
     */
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerData.get(manufacturerId);
    }

    /**
     * 16-bit UUID of the first service data, -1 when there is none.
     */
    public int getServiceDataUuid() {
        return serviceDataUuid;
    }

    /**
     * The service data after its UUID, null when absent.
     */
    public byte[] getServiceDataUUID(int uuid16) {
        return serviceData.get(uuid16);
    }

    /**
     * Length of the first service data after its UUID, 0 when there is none.
     */
    public int getLengthOfServiceData() {
        byte[] data = serviceData.get(serviceDataUuid);
        return data == null ? 0 : data.length;
    }
}
