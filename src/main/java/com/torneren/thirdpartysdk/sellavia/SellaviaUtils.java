/*
 * Downloads history from a connected device and passes its progress, log, error and result events
 * on to a SellaviaCallback. onCreate stores the context and callback and registers with
 * HistoryManager. Connect remembers the device and starts a download from its scan result, and
 * onDestroy unregisters. Each completed download is also written to a JSON file and recorded in
 * SQLite, and its last event timestamp is saved for the device address. onCreate has to run before
 * Connect, because the context handed to the download is null until then.
 */
package com.torneren.thirdpartysdk.sellavia;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;
import com.torneren.thirdpartysdk.sellavia.callback.SellaviaCallback;
import com.torneren.thirdpartysdk.sellavia.sqlite.SqLiteSellaviaModel;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.config.Utils;
import com.sellavia.beaconhistory.HistoryItem;
import com.sellavia.beaconhistory.HistoryManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Bridges HistoryManager events to a SellaviaCallback. Every event is reported against the device
 * given to the last Connect, whatever SellaviaTagId it carries.
 */
public class SellaviaUtils implements HistoryManager.Callback {
    //LOCAL VARIABLES
    private static final String TAG = "SellaviaUtils";
    private Context context = null;
    private Context getContext() {return context;}
    private SellaviaCallback sellaviaCallback = null;
    private SmartDevice smartDevice = null;
    /**
     * The fields are set before registering, so if registration throws they stay set and the
     * exception is only printed.
     */
    public void onCreate(Context context,SellaviaCallback sellaviaCallback) {
        try {
            MyBugfender.Log.d(TAG, "onCreate");
            this.context = context;
            this.sellaviaCallback = sellaviaCallback;
            HistoryManager.addCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing the callback turns every event handler below into a no-op, so later results are
     * neither saved nor forwarded.
     */
    public  void onDestroy() {
        MyBugfender.Log.d(TAG, "onDestroy");
        HistoryManager.removeCallback(this);
        sellaviaCallback=null;
    }

    /**
     * device must not be null. If it has no SmartDeviceModel, only the device is remembered and no
     * download starts.
     */
    public void Connect(SmartDevice device, long lastrecordtimestamp) {
        MyBugfender.Log.d(TAG, "Connect");
        smartDevice = device;
        if(device.getSmartDeviceModel()!=null)
            HistoryManager.downloadHistory(getContext(), device.getSmartDeviceModel().getScanResult(), lastrecordtimestamp);
    }

    @Override
    public void onHistoryLoadComplete(String SellaviaTagId, ArrayList<HistoryItem> historyItems, String rawData) {
        if (sellaviaCallback != null) {
            saveDownload(rawData);
            sellaviaCallback.onHistoryLoadComplete(smartDevice, historyItems, rawData);
        }
    }

    /**
     * Any failure, including a null context, is printed and swallowed, so the callback is still
     * called afterwards.
     */
    private synchronized void saveDownload (String rawData) {
        try {
            if (smartDevice != null && smartDevice.getAddress() != null) {
                    // The name carries the current time in milliseconds, giving for example
                    // TC_1234.json under the app's external files folder.
                    String strFilePath = getContext().getExternalFilesDir(null) + File.separator + "TC_" + System.currentTimeMillis() + ".json";
                    // The SQLite row is written only when the memory card check and the file write
                    // both succeed.
                    if (Utils.MemoryCardCheck() && Utils.WriteString(strFilePath, rawData)) {
                        SqLiteSellaviaModel sqLiteModel = new SqLiteSellaviaModel();
                        sqLiteModel.setDeviceMacAddress(smartDevice.getAddress());
                        sqLiteModel.setJSONFilePath(strFilePath);
                        // Last seen is stored in seconds and the timestamp in milliseconds, so
                        // 1234567 ms gives a last seen of 1234.
                        sqLiteModel.setLastSeen(System.currentTimeMillis() / 1000L);
                        sqLiteModel.setTimeStamp(System.currentTimeMillis());
                        sqLiteModel.save(context);

                        // Parsed in its own try, so bad JSON or a missing
                        // LastEventsAndStatsTimestamp key leaves the file and row in place. The
                        // long is stored as a string.
                        try {
                            JSONObject response = new JSONObject(rawData);
                            long lastRecordEventTime = response.getLong("LastEventsAndStatsTimestamp");
                            Utils.setWhitelistLastRecordEventTime(context, smartDevice.getAddress(), String.valueOf(lastRecordEventTime));
                            MyBugfender.Log.d(TAG, "Sellavia Save File and LastEventsAndStatsTimestamp : " + lastRecordEventTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHistoryLoadError(String SellaviaTagId, Exception e) {
        if (sellaviaCallback != null)
            sellaviaCallback.onHistoryLoadError(smartDevice, e);
    }

    @Override
    public void onHistoryLoadProgress(String SellaviaTagId, int loadedPages, int estimatedTotalPages) {
        if (sellaviaCallback != null)
            sellaviaCallback.onHistoryLoadProgress(smartDevice, loadedPages, estimatedTotalPages);
    }

    @Override
    public void onHistoryLogEvent(String SellaviaTagId, String s) {
        if (sellaviaCallback != null)
            sellaviaCallback.onHistoryLogEvent(smartDevice, s);
    }
}
