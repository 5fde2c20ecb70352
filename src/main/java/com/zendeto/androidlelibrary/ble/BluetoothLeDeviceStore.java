package com.zendeto.androidlelibrary.ble;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

/**
 * The devices a scanner has reported, one entry per MAC address.
 */
public final class BluetoothLeDeviceStore {

    private final Map<String, SmartDevice> mDeviceMap = new HashMap<>();
    private final Set<String> mLoggedMacAddresses = new HashSet<>();

    /**
     * Stores the device under its address. A device stored before is decoded again from this
     * model's advertisement, so its status (doors, battery...) follows the latest one.
     */
    public synchronized void addDevice(Context context, boolean thirdpartyScanEnable, SmartDevice smartDevice, SmartDeviceModel smartDeviceModel) {
        final SmartDevice storedDevice = mDeviceMap.get(smartDevice.getAddress());
        if (storedDevice == null) {
            mDeviceMap.put(smartDevice.getAddress(), smartDevice);
        } else {
            storedDevice.parseSmartDeviceAdvertisement(context, thirdpartyScanEnable, smartDevice.getDevice(), smartDevice.getRssi(),
                    smartDeviceModel.getScanRecordParsing().getBytes(), smartDeviceModel);
        }
    }

    /**
     * Null when no device with this address is stored.
     */
    public synchronized SmartDevice getSmartDevice(String macAddress) {
        return mDeviceMap.get(macAddress);
    }

    /**
     * True the first time an address is asked about, so each device is logged remotely once per
     * store and only to logcat afterwards.
     */
    public synchronized boolean getMacAddressListForLog(BluetoothLeDevice device) {
        return mLoggedMacAddresses.add(device.getAddress());
    }
}
