/*
 * Declares the events a connection reports back for a SmartDevice, each taking the device first.
 * Reply events hand over the parsed records as an ArrayList and the undecoded bytes as a
 * ByteArrayOutputStream side by side, so a receiver can read a reply either way.
 */
package com.zendeto.androidlelibrary.ble;

import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Events of one SmartDeviceManager connection: link state, command replies, transfers and rssi.
 */
public interface SmartDeviceCallback {

    void onConnect(SmartDevice device);

    void onConnectStateChange(SmartDevice device, String state, Boolean disconnect);

    void onDisconnect(SmartDevice device);

    void onData(SmartDevice device, Commands command, ArrayList<BLETagModel> data, ByteArrayOutputStream rawData);

    void onDataProgress(SmartDevice device, int index, int count);

    void onCommandData(SmartDevice device, ArrayList<CommandDataModel> data, ByteArrayOutputStream rawData);

    void onImageDownloadProgress(SmartDevice device, int index, int count);

    void onImageDownloadCompleted(SmartDevice device, boolean isSuccess, ByteArrayOutputStream rawData);

    void onUpdate(SmartDevice device, String message);

    void onUpdateRssi(SmartDevice device, int rssi, int status, double distance, String range);
}
