package com.zendeto.androidlelibrary.ble;

import android.content.Context;

/**
 * Receives the results of a BluetoothLeScanner. onDeviceFound runs on the scanner's parsing thread,
 * not the main thread.
 */
public interface ScannerCallback {

    /**
     * A device passed (or was already stored and re-seen); the boolean is the third-party scan flag.
     */
    void onDeviceFound(BluetoothLeScanner bluetoothLeScanner, BluetoothLeDeviceStore deviceStore, SmartDevice smartDevice,
                       Context context, boolean thirdpartyScanEnable, SmartDeviceModel smartDeviceModel);

    /**
     * The scan stopped, through stopScanDevice or its duration running out.
     */
    void onScanFinished(BluetoothLeScanner bluetoothLeScanner, BluetoothLeDeviceStore deviceStore, Context context, boolean success);

    /**
     * The platform refused the scan; errorCode is one of the ScanCallback.SCAN_FAILED_* values.
     */
    void onScanFailed(int errorCode);
}
