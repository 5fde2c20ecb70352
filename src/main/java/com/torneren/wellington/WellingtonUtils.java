/*
 * Runs one data download from a single cooler device over the SCS SDK and reports the outcome
 * through a WellingtonCallback. onCreate must run first to set the context, a main-looper Handler,
 * the callback and the SDK entry point; Connect then resets the per-session state, registers this
 * object as the cooler's listener, arms a 10-second connection timeout and submits one track
 * request. SDK callbacks fill a shared JSONObject with cooler info, beacon configuration and
 * events/statistics, and onSCSRequestComplete decides from the status and the connection flag
 * whether to save that JSON to a file and a database row. Every ending path (timeout, request
 * complete, out-of-range error, failed Connect) calls Disconnect before onConnectionStateChanged.
 */
package com.torneren.wellington;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.config.Utils;
import com.dravalix.scs.scscommunicationsdk.SCSBeaconConfiguration;
import com.dravalix.scs.scscommunicationsdk.SCSCommunication;
import com.dravalix.scs.scscommunicationsdk.SCSCooler;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCapabilities;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCommunicationEvent;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerEventsAndStatistics;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerInfo;
import com.dravalix.scs.scscommunicationsdk.SCSException;
import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;
import com.dravalix.scs.scscommunicationsdk.SCSStoreHours;
import com.dravalix.scs.scscommunicationsdk.SCSTrackCoolerCallback;
import com.dravalix.scs.scscommunicationsdk.SCSTrackRequest;
import com.dravalix.scs.scscommunicationsdk.SCSTrackRequestBuilder;
import com.torneren.thirdpartysdk.wellington.callback.WellingtonCallback;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * One instance serves one session at a time: Connect overwrites the device, the flags and the JSON
 * buffer, so starting a second Connect before the first reports drops the first session's state.
 */
public final class WellingtonUtils implements SCSTrackCoolerCallback {

    private static final String TAG = WellingtonUtils.class.getName();
    private static final String AUTHORISATION_KEY = "00112233445566778899AABBCCDDEEFF";
    private static final boolean readCoolerInfo = true;
    private static final boolean readBeaconConfiguration = true;
    private static final boolean readEventsAndStatistics = true;
    private static final boolean readRawClock = true;
    /**
     * Delay in milliseconds before timeoutDisconnect fires if onSCSCoolerConnected has not
     * cancelled it.
     */
    private final static int CONNECTION_TIMEOUT_DURATION = 10000; // 10 seconds
    /**
     * Receives both progress messages and the final connection-state report; when null, failure
     * paths skip Disconnect as well as the report.
     */
    private WellingtonCallback wellingtonCallback = null;
    private Context context = null;
    private SmartDevice smartDevice = null;
    /**
     * Becomes true only inside saveDownload after both the file write and the database save
     * succeed; Connect and the timeout reset it to false.
     */
    private boolean isDataDownloaded = false;
    /**
     * Accumulates the session's downloaded data; Connect replaces it with an empty object so data
     * never carries over between devices.
     */
    private JSONObject coolerJsonObject = new JSONObject();
    private SCSCooler selectedSCSCooler;
    private Handler mHandler;
    /**
     * Starts as the caller's timestamp and is replaced by what WellingtonJsonUtils returns from
     * each events/stats callback; saveDownload stores the final value per device name for the next
     * Connect.
     */
    private long LastEventsAndStatsTimestamp = 0L;
    /**
     * Guards the JSON so only the first non-null cooler info of a session is written, whichever of
     * the two info callbacks delivers it.
     */
    private boolean NoSCSCoolerInfo = true;
    /**
     * Starts true each session and is cleared only by onSCSCoolerConnected; request statuses 0, 1
     * and 2 set it back. Data is saved only while it is false.
     */
    private boolean IsConnectionFailed = true;
    private boolean IsConnectedFalseCalled = false;
    private SCSCommunication scsCommunication;
    /**
     * Fires on the main looper when no connected event arrived in time; it marks the session
     * failed and reports (device, false, false, true) after disconnecting.
     */
    private Runnable timeoutDisconnect = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG, "timeoutDisconnect");
            IsConnectionFailed = true;
            isDataDownloaded = false;
            if (wellingtonCallback != null) {
                Disconnect();
                wellingtonCallback.onConnectionStateChanged(smartDevice, isDataDownloaded, false, IsConnectionFailed);
            }
        }
    };

    /**
     * Must be called before Connect; if it throws, mHandler and scsCommunication stay null, and
     * Connect then reports failure at once.
     */
    public void onCreate(Context context, WellingtonCallback wellingtonCallback) {
        try {
            MyBugfender.Log.d(TAG, "onCreate");
            this.context = context;
            // The Handler is bound to the main looper, so timeoutDisconnect runs on the main
            // thread regardless of which thread calls Connect.
            this.mHandler = new Handler(context.getApplicationContext().getMainLooper());
            this.wellingtonCallback = wellingtonCallback;
            this.scsCommunication = SCSUtils.getInstance(context);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns right after submitting the request on success; results arrive later through the SDK
     * callbacks. Any missing piece (no SDK, null device, invalid scanned device, no cooler,
     * SCSException) falls through to an immediate failure report.
     */
    public void Connect(SmartDevice smartDevice, long LastEventsAndStatsTimestamp) {
        MyBugfender.Log.d(TAG, "Connect");
        try {
            this.smartDevice = smartDevice;
            this.LastEventsAndStatsTimestamp = LastEventsAndStatsTimestamp;
            // Resetting these flags here is what lets a reused instance start clean;
            // IsConnectionFailed starts true so any early exit reports a failure.
            isDataDownloaded = false;
            NoSCSCoolerInfo = true;
            IsConnectionFailed = true;
            IsConnectedFalseCalled = false;
            coolerJsonObject = new JSONObject();

            if (scsCommunication != null && smartDevice != null) {
                SCSScannedBluetoothDevice device = smartDevice.getSCSScannedBluetoothDevice();
                if (device != null && device.isValid()) {
                    selectedSCSCooler = scsCommunication.getSCSCooler(device);
                    if (selectedSCSCooler != null) {
                        try {
                            // Registering before submitRequest makes sure no callback of this
                            // request is missed.
                            selectedSCSCooler.registerCallback(this);
                            if (mHandler != null) {
                                // Drops any queued timeoutDisconnect and posts a fresh one, so only
                                // this session's timeout can end it.
                                mHandler.removeCallbacks(timeoutDisconnect);
                                mHandler.postDelayed(timeoutDisconnect, CONNECTION_TIMEOUT_DURATION);
                            }

                            MyBugfender.Log.d(TAG, "Wellington Connect RSSI = > " + selectedSCSCooler.getRssi());
                            MyBugfender.Log.d(TAG, "Wellington Connect LastEventsAndStatsTimestamp = > " + LastEventsAndStatsTimestamp);

                            // Calendar in UTC gives the same epoch milliseconds as the current
                            // time in any zone; the zone does not change getTimeInMillis.
                            SCSTrackRequestBuilder scsTrackRequestBuilder = new SCSTrackRequestBuilder(AUTHORISATION_KEY,
                                    Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()
                                    , false, 0);
                            // Read raw clock, cooler info, beacon config and events/stats since the last timestamp
                            SCSTrackRequest  scsRequest = scsTrackRequestBuilder
                                    .requestSCSCoolerRawTimestamp()
                                    .requestSCSCoolerInfo()
                                    .requestSCSCoolerBeaconConfig()
                                    .requestSCSCoolerEventsAndStats(LastEventsAndStatsTimestamp)
                                    .build();

                            selectedSCSCooler.submitRequest(scsRequest);
                            // Skips the failure report below, which is reached only when no
                            // request could be submitted.
                            return;
                        } catch (SCSException error) {
                            error.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only on failure, with isDataDownloaded false and IsConnectionFailed true from
        // the resets above.
        if (wellingtonCallback != null) {
            Disconnect();
            wellingtonCallback.onConnectionStateChanged(this.smartDevice, isDataDownloaded, false, IsConnectionFailed);
        }
    }

    /**
     * Cancels the pending timeout so it cannot report a second time after a normal end, then
     * detaches this listener and asks the cooler to disconnect when idle. Exceptions are caught,
     * so callers always go on to their report.
     */
    private void Disconnect() {
        MyBugfender.Log.d(TAG, "Disconnect");
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(timeoutDisconnect);
                MyBugfender.Log.d(TAG, "Disconnect removeCallbacks timeoutDisconnect");
            }
            if (selectedSCSCooler != null) {
                selectedSCSCooler.unRegisterCallback();
                selectedSCSCooler.disconnectIfIdle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends any session without notifying the callback.
     */
    public void onDestroy() {
        Disconnect();
    }

    @Override
    public void onSCSCoolerConnected(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent) {
        MyBugfender.Log.d(TAG, "onSCSCoolerConnected");
        if (mHandler != null) {
            mHandler.removeCallbacks(timeoutDisconnect);
            MyBugfender.Log.d(TAG, "onSCSCoolerConnected removeCallbacks timeoutDisconnect");
        }
        // Cancelling the timeout here means that once connected, a session ends only through a
        // request-complete status, an out-of-range error or onDestroy.
        IsConnectionFailed = false;
    }

    @Override
    public void onSCSCoolerDisconnected(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent) {
        MyBugfender.Log.d(TAG, "onSCSCoolerDisconnected");
        // Only records the event; no report or cleanup follows from it.
        IsConnectedFalseCalled = true;
    }

    @Override
    public void onCoolerInfoRetrieved(SCSCoolerInfo scsCoolerInfo) {
        MyBugfender.Log.d(TAG, "onCoolerInfoRetrieved");
        // Info is written once per session; for example, if onCoolerDetailsUpdated already filled
        // it, this call leaves the JSON unchanged.
        if (NoSCSCoolerInfo && scsCoolerInfo != null) {
            NoSCSCoolerInfo = false;
            WellingtonJsonUtils.setCoolerInfoJson(coolerJsonObject, scsCoolerInfo);
        }
    }

    @Override
    public void onBeaconConfigurationRetrieved(SCSBeaconConfiguration scsBeaconConfiguration) {
        MyBugfender.Log.d(TAG, "onBeaconConfigurationRetrieved");
        WellingtonJsonUtils.setBeaconConfigurationJson(coolerJsonObject, scsBeaconConfiguration);
    }

    @Override
    public void onStatAndEventsRetrieved(SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics) {
        MyBugfender.Log.d(TAG, "onStatAndEventsRetrieved");
        // The helper both merges events/statistics into the JSON and returns the newest timestamp
        // to keep.
        LastEventsAndStatsTimestamp = WellingtonJsonUtils.setEventsAndStatisticsJson(coolerJsonObject, scsCoolerEventsAndStatistics, LastEventsAndStatsTimestamp);
    }

    @Override
    public void onNoNewStatAndEventsRetrieved(SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics) {
        MyBugfender.Log.d(TAG, "onNoNewStatAndEventsRetrieved");
        // Handled the same way as new data, so the timestamp is still refreshed when nothing new
        // came back.
        LastEventsAndStatsTimestamp = WellingtonJsonUtils.setEventsAndStatisticsJson(coolerJsonObject, scsCoolerEventsAndStatistics, LastEventsAndStatsTimestamp);
    }

    @Override
    public void onSCSRequestComplete(int requestStatus) {
        MyBugfender.Log.d(TAG, "onSCSRequestComplete");
        String strRequest = "";
        // Only statuses 0, 1 and 2 mark failure; every other value, including ones not listed,
        // leaves IsConnectionFailed as onSCSCoolerConnected set it. For example, status 5 after a
        // successful connection still saves the JSON.
        switch (requestStatus) {
            case 0:
                strRequest = "Request failed.  Connection interrupted.";
                IsConnectionFailed = true;
                break;
            case 1:
                strRequest = "Request failed.  Connection failure.";
                IsConnectionFailed = true;
                break;
            case 2:
                strRequest = "Request failed.  Not all requested data was retrieved.";
                IsConnectionFailed = true;
                break;
            case 3:
                strRequest = "Request completed. All requested data was retrieved.";
                break;
            case 4:
                strRequest = "Request completed.  No new data was available.";
                break;
            case 5:
                strRequest = "Request failed. No asset number found.";
                break;
            case 6:
                strRequest = "Request completed. Update successful.";
                break;
            case 7:
                strRequest = "Request completed. Update failed.";
                break;
            case 8:
                strRequest = "FINISHED_COMMAND_EXECUTION";
                break;
            case 9:
                strRequest = "Cooler capabilities request completed.";
                break;
        }
        MyBugfender.Log.d(TAG, "onSCSRequestComplete Status : " + strRequest);

        // Must run before callConnectionState so the report carries the isDataDownloaded value set
        // by saveDownload. Example: status 3 after connection gives a report of (device, true,
        // false, false); status 1 gives (device, false, false, true).
        AllDataDownload();
        callConnectionState();
    }

    @Override
    public void onSCSGetCapabilitiesRequestComplete(SCSCoolerCapabilities scsCoolerCapabilities) {
        MyBugfender.Log.d(TAG, "onSCSGetCapabilitiesRequestComplete");
    }

    @Override
    public void onCoolerRawTimestampRetrieved(String s, long l) {
        // The raw clock value is requested in Connect but is only logged, not added to the JSON.
        MyBugfender.Log.d(TAG, "onCoolerRawTimestampRetrieved SCSCoolerName : " + s + " Raw Timestamp : " + String.valueOf(l));
    }

    /**
     * Shared final step after a request completes; exceptions are swallowed so a failing listener
     * cannot escape into the SDK callback.
     */
    private void callConnectionState() {
        try {
            if (wellingtonCallback != null) {
                Disconnect();
                wellingtonCallback.onConnectionStateChanged(smartDevice, isDataDownloaded, false, IsConnectionFailed);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Persists the JSON as a file and a database row, then stores the latest events/stats
     * timestamp under the device name. Any exception leaves isDataDownloaded false.
     */
    private void saveDownload() {
        try {
            // A device without a name is never saved, since the name keys both the database row
            // and the stored timestamp.
            if (smartDevice != null && smartDevice.getName() != null) {
                // The file name uses the current millisecond time, for example
                // SCS_1700000000000.json in the app's external files directory.
                String JSONFilePath = context.getExternalFilesDir(null) + File.separator + "SCS_" + System.currentTimeMillis() + ".json";
                // The write is attempted only when the memory-card check passes, because &&
                // short-circuits.
                if (Utils.MemoryCardCheck() && Utils.WriteString(JSONFilePath, coolerJsonObject.toString())) {
                    SqLiteWellingtonModel sqLiteWellingtonModel = new SqLiteWellingtonModel();
                    sqLiteWellingtonModel.setDeviceMacAddress(smartDevice.getName());
                    sqLiteWellingtonModel.setJSONFilePath(JSONFilePath);
                    // LastSeen is stored in seconds while TimeStamp holds milliseconds.
                    sqLiteWellingtonModel.setLastSeen(System.currentTimeMillis() / 1000);
                    sqLiteWellingtonModel.setTimeStamp(System.currentTimeMillis());
                    sqLiteWellingtonModel.save(context);
                    isDataDownloaded = true;

                    new WellingtonPreference();
                    // Stored as a string; a later session passes this value back into Connect so
                    // only newer events are requested.
                    Utils.setWhitelistLastRecordEventTime(context, smartDevice.getName(), String.valueOf(LastEventsAndStatsTimestamp));
                    MyBugfender.Log.d(TAG, "Wellington Save File and LastEventsAndStatsTimestamp : " + LastEventsAndStatsTimestamp);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saving depends only on IsConnectionFailed, not on which success status arrived.
     */
    private void AllDataDownload() {
        try {
            if (!IsConnectionFailed) {
                saveDownload();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCoolerDetailsUpdated(SCSCoolerInfo scsCoolerInfo) {
        MyBugfender.Log.d(TAG, "onCoolerDetailsUpdated");
        if (NoSCSCoolerInfo && scsCoolerInfo != null) {
            NoSCSCoolerInfo = false;
            WellingtonJsonUtils.setCoolerInfoJson(coolerJsonObject, scsCoolerInfo);
        }
    }

    @Override
    public void onSCSGetStoreHoursRequestComplete(@NonNull String scsCoolerName, @NonNull List<SCSStoreHours> scsStoreHours) {
        // Store hours are only logged; nothing is saved.
        MyBugfender.Log.d(TAG, "onSCSGetStoreHoursRequestComplete CoolerName : " + scsCoolerName + " scsStoreHours : " + scsStoreHours.toString());
    }

    @Override
    public void onSCSBlockCount(@NonNull String scsCoolerName, int numBlocksTransmitted) {
        // Block progress is only logged.
        MyBugfender.Log.d(TAG, "onSCSBlockCount CoolerName : " + scsCoolerName + " Blocks : " + numBlocksTransmitted);
    }

    @Override
    public void onCoolerError(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent, SCSException exception) {
        MyBugfender.Log.d(TAG, "onCoolerError");
        if (wellingtonCallback != null) {
            wellingtonCallback.onWellingtonCoolerMessage(smartDevice, scsCoolerCommunicationEvent, exception == null ? "" : exception.toString());
            if (scsCoolerCommunicationEvent.getProcessingEventDescription().contains("Cooler out of range.")) {
                if (wellingtonCallback != null) {
                    Disconnect();
                    wellingtonCallback.onConnectionStateChanged(smartDevice, isDataDownloaded, false, IsConnectionFailed);
                }
            }
        }
    }

    @Override
    public void onCoolerEvent(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent) {
        MyBugfender.Log.d(TAG, "onCoolerEvent");
        switch (scsCoolerCommunicationEvent.getCoolerEventType()) {
            case 0:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : BLUETOOTH_DISCONNECTED");
                break;
            case 1:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : NO_NEW_EVENTS_OR_STATS");
                break;
            case 2:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : DOWNLOAD_COMPLETE");
                break;
            case 3:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : READING_BLOCK");
                break;
            case 4:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : AUTH_REQUEST_SUCCESS");
                break;
            case 5:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : LOGIN_SUCCESS");
                break;
            case 6:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : AUTHORISATION_SUCCESS");
                break;
            case 7:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : TIMESTAMP_VALUE");
                break;
            case 8:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_SCS_STATUS_SUCCESS");
                break;
            case 9:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_LIFETIME_COUNTS_1_SUCCESS");
                break;
            case 10:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_LIFETIME_COUNTS_2_SUCCESS");
                break;
            case 11:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_BEACON_INFO_SUCCESS");
                break;
            case 12:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : READING_EVENTS_AND_STATS");
                break;
            case 13:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : LAST_CACHE_TIMESTAMP");
                break;
            case 14:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : TIMESTAMP_IN_FUTURE");
                break;
            case 15:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : CONNECTING_TO_SCS_COOLER");
                break;
            case 16:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : CONNECTED_TO_SCS_COOLER");
                break;
            case 17:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : CONNECTED_TO_GATT_SERVER");
                break;
            case 18:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : DISCONNECTED_FROM_GATT_SERVER");
                break;
            case 19:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : DISCONNECTED_FROM_SCS_COOLER");
                break;
            case 20:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : COOLER_ERROR");
                break;
            case 21:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_CAPABILITIES");
                break;
            case 22:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_PARAMETER_DATA");
                break;
            case 23:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_PERIPHERAL_DATA");
                break;
            case 24:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : EXECUTE_COMMAND_COMPLETE");
                break;
            case 25:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_STORE_HOURS");
                break;
            case 26:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : UPDATED_STORE_HOURS");
                break;
            case 27:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : UPDATED_PARAMETER");
                break;
            case 28:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : UPDATED_BEACON_CONFIG");
                break;

        }
        // Without a braced block, only this one call is controlled by the null check.
        if (wellingtonCallback != null)
            wellingtonCallback.onWellingtonCoolerMessage(smartDevice, scsCoolerCommunicationEvent, "");
    }

}
