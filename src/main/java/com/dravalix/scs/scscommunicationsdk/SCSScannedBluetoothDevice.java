package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Describes a Bluetooth device which was returned
 * during a Bluetooth LE scan.
 * Callbacks with this type will deliver information for each device, not a list of devices
 */
public interface SCSScannedBluetoothDevice extends Parcelable {

    /**
     * The name of the Bluetooth device.
     * <p>
     * This cannot be {@code null}.
     */
    @NonNull
    public String getBluetoothDeviceName();

    /**
     * The bluetooth device being represented for the current scan result
     *
     * @return the BluetoothDevice instance
     */
    @NonNull
    public BluetoothDevice getBluetoothDevice();

    /**
     * The Received Signal Strength Indicator (RSSI) reported by the
     * Bluetooth adapter during the scan.
     *
     * @return RSSI value
     */
    public int getRssi();

    /**
     * The time, in milliseconds, the device was scanned
     *
     * @return A timestamp in milliseconds
     */
    public long getScannedTime();

    /**
     * The Bottler ID derived from the name of the device.
     *
     * @return the Bottler ID
     */
    public int getBottlerId();

    /**
     * Whether a Bottler ID could be extracted from the device name.
     * This does not guarantee that the bottler ID is related to a real bottler.
     *
     * @return {@code true} if the device name was valid; otherwise {@code false}
     */
    public boolean isValid();
}
