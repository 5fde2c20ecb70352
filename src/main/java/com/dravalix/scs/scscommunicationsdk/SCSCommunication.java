package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.util.List;

/**
 * Entry point of the communication SDK.
 */
public interface SCSCommunication extends Closeable {

    //region Bottler methods

    /**
     * Returns the SCSBottler list.
     *
     * @return the SCSBottler list
     */
    @NonNull
    List<SCSBottler> getBottlerList();

    /**
     * Updates one or more bottlers enable status in one call.
     */
    void updateBottlersEnabledStatus(@NonNull List<SCSBottler> bottlerList) throws SCSException;

    //endregion

    //region Method stubs

    /**
     * Returns this library's version information.
     *
     * @return the SDK version information.
     */
    @NonNull String getSCSVersionInfo();

    /**
     * Create a SCSCooler object from an SCSScannedBluetoothDevice previously created.
     *
     * @param scannedDevice the SCSScannedBluetoothDevice
     * @return the SCSCooler {@link SCSCooler}
     */
    SCSCooler getSCSCooler(@NonNull SCSScannedBluetoothDevice scannedDevice);

    /**
     * Create a SCSScannedBluetoothDevice.
     *
     * @param bluetoothDevice the Android BluetoothDevice object
     * @param bluetoothDeviceName the BLE device name within the scan records
     * @param rssi the RSSI value of the scanned device
     * @param scanTimestampMsec the scan timestamp
     * @return the SCSScannedBluetoothDevice.
     */
    @Nullable SCSScannedBluetoothDevice getSCSScannedBluetoothDevice(@NonNull BluetoothDevice bluetoothDevice, @Nullable String bluetoothDeviceName, int rssi, long scanTimestampMsec);

    //endregion
}
