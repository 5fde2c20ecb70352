/*
 * Listener the app implements to receive SDK events: connection changes, log and status text,
 * event-data downloads, RSSI readings, firmware updates, remote command results and image
 * transfers. Progress callbacks report a current value against a total, and many completions carry
 * a success flag.
 */
package com.zendeto.androidlelibrary.ifsa;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

public interface SmartCallback {
    void onLogUpdate(String message);

    void onDeviceConnected(SmartDevice smartDevice);

    void onDeviceDisconnected(SmartDevice smartDevice);

    void onUpdate(String message);

    void onUpdateFirmwareNumber(String firmwareNumber);

    void onEraseAllEvents(boolean isSuccess);

    /**
     * The MAC address arrives here as raw bytes, while onUpdateRssi passes it as a String.
     */
    void onDataDownloaded(boolean isSuccess, ArrayList<BLETagModel> bleTagList, byte[] macAddress);

    /**
     * Data arrives in pieces, and isLastData marks the final piece.
     */
    void onPartialDataDownloaded(boolean isSuccess, ArrayList<BLETagModel> bleTagList, byte[] macAddress, boolean isLastData);

    void onDataProgress(int currentProgress, int total);

    void onUpdateRssi(int major, int minor, double rssi, String mac);

    void onImageDeleted(boolean isSuccess);

    void onDirectDFUSuccess();

    void onDirectDFUFailed(String title);

    void onDirectDFUProgress(int part, int progress, int total);

    /**
     * Carries both response bytes and an Exception, so check isSuccess before reading either.
     */
    void onPerformRemoteCommandExecutionFinished(boolean isSuccess, byte[] response, Exception error);

    void onDevicePutInDFU(boolean success, BluetoothLeDevice bluetoothLeDevice);

    void onSTMDFUCompleted(boolean isSuccess, String message);

    void onSTMDFUProgress(int currentProgress, int total);

    void onImageDownloadCompleted(SmartDevice smartDevice, boolean isSuccess, ByteArrayOutputStream byteArrayOutputStream);

    /**
     * Gives the byte count read so far and the mtu alongside the percentage.
     */
    void onImageDownloadProgress(SmartDevice smartDevice, int bytesReadTillNow, int mtu, int percentage);

    void onImageSequenceTableDownloaded(boolean isSuccess, JSONArray jsonArray);
}
