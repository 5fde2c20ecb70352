/*
 * Declares the listener methods through which device operations report back. Each method takes the
 * SmartDevice concerned as its first argument, so one implementation can serve several devices and
 * still tell them apart. Results arrive as success flags, progress counters, parsed tag models,
 * JSON, or raw image bytes in a ByteArrayOutputStream.
 */
package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * the SmartCallback interface.
 * 
 */
public interface SmartCallback {
	void onDeviceConnected(final SmartDevice device);
	void onDeviceDisconnected(final SmartDevice device);

	void onEraseAllEvents(final SmartDevice device, final boolean isSuccess);

	void onImageDownloadProgress(final SmartDevice device,final int imageNumber, final int imageSize, final int coordinate);

	void onImageDownloadCompleted(final SmartDevice device,final boolean isSuccess, final ByteArrayOutputStream baos);

	void onImageDeleted(final SmartDevice device, final boolean isSuccess);

	void onDataProgress(final SmartDevice device, final int percentage, final int totalSize);

	void onDataDownloaded(final SmartDevice device, final boolean isSuccess, final ArrayList<BLETagModel> bleTagModelList);
	
	void onImageSequenceTableDownloaded(final SmartDevice device,final boolean isSuccess, final JSONArray imageSequenceTable);

	void onUpdateFirmwareNumber(final SmartDevice device, final String FirmWareVersion);

	/**
	 * Carries the latest rssi and the averageRssi side by side, together with a distance in meters
	 * and a range string, so a listener gets both raw and smoothed signal values in one call.
	 */
	void onUpdateRssi(final SmartDevice device, final int rssi, final int averageRssi, final double distanceInMeter, final String range);

	void onLogUpdate(final SmartDevice device, final String log);

	void onUpdate(final SmartDevice device, final String log);

	void onRemoteCommandsExecutionFinished(final SmartDevice device, final int responseCode, final String responseString);

	void onRemoteCommandsExecutionProcess(final SmartDevice device, final JSONObject jsonObject,final int remainingQty, final int totalQty);
}
