package com.torneren.thirdpartysdk.wellington.check;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dravalix.scs.scscommunicationsdk.SCSCommunication;
import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;
import com.torneren.wellington.SCSUtils;

/**
 * Asks the cooler SDK whether a scanned device is an SCS cooler of an enabled bottler. Without the
 * SDK (no signed settings) no device is a Wellington device.
 */
public class WellingtonCheck {
    public static WellingtonDeviceModel isValid(Context context, String Name, BluetoothDevice device, int rssi, byte[] scanRecord) {
        WellingtonDeviceModel wellingtonDeviceModel = new WellingtonDeviceModel();
        SCSCommunication scsCommunication = SCSUtils.getInstance(context);
        if (scsCommunication != null && device != null) {
            SCSScannedBluetoothDevice scannedDevice = scsCommunication.getSCSScannedBluetoothDevice(device, Name, rssi, System.currentTimeMillis());
            if (scannedDevice != null && scannedDevice.isValid()) {
                wellingtonDeviceModel.setValidDevice(true);
                wellingtonDeviceModel.setSCSScannedBluetoothDevice(scannedDevice);
            }
        }
        return wellingtonDeviceModel;
    }
}
