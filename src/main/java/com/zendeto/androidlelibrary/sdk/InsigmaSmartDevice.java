/*
 * Wraps one BLE device for an app. Each public operation becomes a command that is posted to a
 * main-looper Handler and sent through a SmartDeviceManager. The manager's SmartDeviceCallback
 * events come back here and are turned into SmartCallback calls. Every sent command arms the
 * shared cancelCommand runnable as its timeout, which later replies and progress events remove or
 * re-arm. Remote commands are pending rows loaded from a local SQLite table by MAC address:
 * executeRemoteCommands sends the first row, and updateCommandStatus stores its result, reports
 * progress and loads the next row until none remain. Downloaded event data and images are also
 * saved locally before the app is told.
 */
package com.zendeto.androidlelibrary.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceCallback;
import com.zendeto.androidlelibrary.ble.SmartDeviceManager;
import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.sdk.callback.SmartCallback;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceCommand;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceData;
import com.zendeto.androidlelibrary.sqlite.SqLiteLocalImageModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SmartDeviceManager built in the constructor reports back through this SmartDeviceCallback
 * implementation. The device operations are synchronized on the instance, while getSmartDevice,
 * onDestroy and every callback except onUpdate are not.
 */
public final class InsigmaSmartDevice implements SmartDeviceCallback {
    private static final String TAG = InsigmaSmartDevice.class.getCanonicalName();
    private Context context = null;
    private SmartDevice smartDevice = null;
    private SmartCallback smartCallback = null;
    private SmartDeviceManager smartDeviceManager = null;

    /**
     * Bound to the main looper, so every command send, timeout and delayed app callback runs on
     * the main thread. onDestroy sets it to null, which is why posted work checks it again.
     */
    private Handler mHandler;

    /**
     * Delay before a queued command runs. Even at 0 the send is posted, so it happens after the
     * current main-thread message finishes rather than inline.
     */
    private int commandDelay = 0;
    /**
     * Timeouts in milliseconds for cancelCommand. The image value is re-armed on every image
     * chunk, the erase value covers ERASE_EVENT_DATA, and the fetch value covers event downloads,
     * image table reads, image reads and deletes, and is re-armed on each data progress step.
     */
    private int imageDownloadTimeout = 5000;
    private int eraseDataTimeout = 5000;
    private int defaultCommandTimeout = 3000;
    private int fetchDataTimeout = 20000;

    /**
     * Timeout for each remote command sent from executeRemoteCommands.
     */
    private int remoteCommandTimeout = 20000;

    /**
     * Set only by eraseAllEvents, so the erase reply reaches onEraseAllEvents only for a
     * user-requested erase. The erase chained after a download leaves it false.
     */
    private boolean isEraseAllEventsClick = false;
    /**
     * Set when the last pending remote command is taken from the list; the next
     * updateCommandStatus then reports the end of execution instead of loading another row.
     */
    private boolean isDeviceConfigurationChangeEnable = false;

    /**
     * Reloaded from the database on every remote-command step; only its first element is ever
     * executed.
     */
    private List<SqLiteDeviceCommand> remoteCommands = new ArrayList<>();
    /**
     * Index of the running remote command; 0 means no remote command is active. Replies are
     * matched against it in onData and onCommandData.
     */
    private int commandId = 0;
    /**
     * Ids copied from the loaded row so that updateCommandStatus writes the result against that
     * row.
     */
    private int smartDeviceCommandId = 0;
    private int deviceCommandId = 0;
    /**
     * Progress counters passed to onRemoteCommandsExecutionProcess, e.g. with three pending rows
     * the app sees 1/3, 2/3 and 3/3.
     */
    private int RCIndex = 0, RCCount = 0;

    /**
     * Last command actually sent, used by cancelCommand to name what timed out.
     */
    private Commands mCurrentCommand = null;


    /**
     * The Handler is created before the manager, and the manager receives this object as its
     * callback, so events can arrive on it from then on.
     */
    public InsigmaSmartDevice(Context mContext, SmartDevice mDevice, SmartCallback mSmartCallback) {
        mHandler = new Handler(mContext.getMainLooper());
        this.context = mContext;
        this.smartDevice = mDevice;
        this.smartCallback = mSmartCallback;
        this.smartDeviceManager = new SmartDeviceManager(mContext, this, false);
    }

    /**
     * connectDevice() is used to connect BLE Device.
     */
    public synchronized void connectDevice() {
        MyBugfender.Log.d(TAG, "connectDevice");
        if (smartDevice != null && context != null) {
            // The password is looked up for the device's address each time, before the connect
            // call.
            smartDevice.setPassword(Utils.getBLEPassword(context, smartDevice.getAddress(), null));
            MyBugfender.Log.d(TAG, "Connecting to:" + smartDevice.getSerialNumber());
            if (smartDeviceManager != null)
                smartDeviceManager.connect(smartDevice);
        }
    }

    /**
     * isDisconnected() is used to check BLE Device is Disconnected ?
     */
    public synchronized boolean isDisconnected() {
        // Returns false when there is no manager, such as after onDestroy.
        if (smartDeviceManager != null) {
            return smartDeviceManager.isDisconnected();
        }
        return false;
    }

    /**
     * isEventDataAvailable() is used to check Event Data is available for Sync in Selected BLE Device ?
     */
    public synchronized boolean isEventDataAvailable() {
        MyBugfender.Log.d(TAG, "isEventDataAvailable");
        if (smartDevice != null) {
            return smartDevice.isEventDataAvailable();
        }
        return false;
    }

    /**
     * downloadData() is used to download Event Data from BLE Device.
     */
    public synchronized void downloadData() {
        MyBugfender.Log.d(TAG, "downloadData");
        // An event count reply arrives in onCommandData and the records arrive in onData, which
        // saves them, erases the device and reports onDataDownloaded.
        executeCommand(Commands.READ_AVAILABLE_UNREAD_EVENT, null, fetchDataTimeout);
    }

    /**
     * cancelDownloadData() is used to cancel Event Data Download from BLE Device.
     */
    public synchronized void cancelDownloadData() {
        MyBugfender.Log.d(TAG, "cancelDownloadData");
        // Cancelling is only a disconnect; the pending timeout is removed inside disconnect.
        disconnect();
    }

    /**
     * eraseAllEvents() is used to erase All Event Data from BLE Device.
     */
    public synchronized void eraseAllEvents() {
        MyBugfender.Log.d(TAG, "eraseAllEvents");
        // The flag must be set before the command so the delayed runnable in the ERASE_EVENT_DATA
        // branch of onCommandData reports onEraseAllEvents.
        isEraseAllEventsClick = true;
        executeCommand(Commands.ERASE_EVENT_DATA, null, eraseDataTimeout);
    }

    /**
     * isImageDataAvailable() is used to check Image Data is available for Sync in Selected BLE Device ?
     */
    public synchronized boolean isImageDataAvailable() {
        MyBugfender.Log.d(TAG, "isImageDataAvailable");
        if (smartDevice != null) {
            return smartDevice.isImageDataAvailable();
        }
        return false;
    }

    /**
     * getImageSequenceTable() is used to get Image Sequence Table from BLE Device.
     */
    public synchronized void getImageSequenceTable() {
        MyBugfender.Log.d(TAG, "getImageSequenceTable");
        // The table arrives in onCommandData and is rebuilt by getImageSequenceTableJsonArray
        // before onImageSequenceTableDownloaded.
        executeCommand(Commands.READ_IMAGE_FILE_TABLE, null, fetchDataTimeout);
    }

    /**
     * downloadImageDataForSequence() is used to Image Data Download for Sequence from BLE Device.
     *
     * @param mSequence image sequence number to download.
     */
    public synchronized void downloadImageDataForSequence(int mSequence) {
        // The sequence is sent as Utils.getIntBytes output. Chunks then arrive in
        // onImageDownloadProgress, which replaces this fetch timeout with the shorter image
        // timeout, and the end arrives in onImageDownloadCompleted.
        executeCommand(Commands.READ_IMAGE_SPECIFIC_SEQUENCE, Utils.getIntBytes(mSequence), fetchDataTimeout);
    }

    /**
     * deleteImageDataForSequence() is used to Delete Image Data for Sequence from BLE Device.
     *
     * @param mSequence image sequence number to delete.
     */
    public synchronized void deleteImageDataForSequence(int mSequence) {
        // The device's reply is reported through onImageDeleted with its StatusId.
        executeCommand(Commands.DELETE_IMAGE, Utils.getIntBytes(mSequence), fetchDataTimeout);
    }

    /**
     * cancelImageDownloadData() is used to cancel Image Data Download from BLE Device.
     */
    public synchronized void cancelImageDownloadData() {
        MyBugfender.Log.d(TAG, "cancelImageDownloadData");
        disconnect();
    }

    /**
     * disconnectDevice() is used to Disconnect BLE Device.
     */
    public synchronized void disconnectDevice() {
        MyBugfender.Log.d(TAG, "disconnectDevice");
        disconnect();
    }

    /**
     * isRemoteCommandsAvailable() is used to check Remote Commands are available for the Selected BLE Device.
     */
    public synchronized boolean isRemoteCommandsAvailable() {
        if (smartDevice != null && context != null) {
            return smartDevice.isRemoteCommandsAvailable(context);
        }
        return false;
    }

    /**
     * getSmartDevice() is used to getting Current Connected BLE Device.
     */
    public SmartDevice getSmartDevice() {
        return smartDevice;
    }

    /**
     * getRemoteCommandsCount() is used to getting count of Remote Commands loaded from local db.
     */
    private synchronized int getRemoteCommandsCount() {
        // Reflects the in-memory list, which shrinks as rows are removed before they are sent.
        return remoteCommands == null ? 0 : remoteCommands.size();
    }

    /**
     * executeRemoteCommands() is used to execute Remote Commands on BLE Device.
     */
    public synchronized void executeRemoteCommands() {
        // The public entry passes true, which resets RCIndex and RCCount for a new run.
        executeRemoteCommands(true);
    }

    /**
     * executeRemoteCommands() is used to execute Remote Commands on BLE Device.
     *
     * @param fetchFromDb true resets the execution progress counters, false continues with the next remote command.
     */
    private synchronized void executeRemoteCommands(boolean fetchFromDb) {
        // If any of these is missing, nothing is sent and no callback fires.
        if (context != null && smartDevice != null && smartDeviceManager != null && smartCallback != null) {
            try {
                // Clearing the ids first means a failure before a row is read leaves commandId 0,
                // and updateCommandStatus then returns without saving anything.
                smartDeviceCommandId = 0;
                deviceCommandId = 0;
                commandId = 0;
                // A disconnected device ends the run at once with status 1; status 2 means no rows
                // and 3 means all rows were processed.
                if (smartDeviceManager != null && smartDeviceManager.isDisconnected()) {
                    if (smartCallback != null) {
                        smartCallback.onRemoteCommandsExecutionFinished(getSmartDevice(), 1, "Device Disconnected");
                    }
                    return;
                }
                // Only rows with ExecutedAt 0 for this device are loaded, with the colons removed
                // from the address, e.g. AA:BB:CC:DD:EE:FF is queried as AABBCCDDEEFF.
                remoteCommands = new SqLiteDeviceCommand().load(context, "ExecutedAt = 0 and macAddress = ?", new String[]{smartDevice.getAddress().replace(":", "")});
                if (getRemoteCommandsCount() > 0) {
                    // RCCount is taken only on the first call; later calls keep counting up while
                    // the reloaded list shrinks.
                    if (fetchFromDb) {
                        RCIndex = 0;
                        RCCount = getRemoteCommandsCount();
                    }

                    Commands mCommand = null;
                    byte[] mCommandData = null;

                    // Only the first row is handled per step; the rest follow through
                    // updateCommandStatus calling back with false.
                    SqLiteDeviceCommand remoteCommand = remoteCommands.get(0);

                    byte[] commandData = remoteCommand.getCommandBytes();
                    // The first byte is the command index. Java bytes are signed, so 0x05 gives 5
                    // and 0x80 gives 128 after masking, while 0xFF stays -1. An empty byte array
                    // throws here, before commandId is set.
                    int mCommandId = commandData[0];
                    commandId = mCommandId == -1 ? -1 : mCommandId & 0xFF;
                    MyBugfender.Log.d(TAG, "Remote CommandId : " + commandId);

                    // The payload is the bytes after the index; a row with a single byte keeps
                    // that byte as its payload.
                    if (commandData.length > 1) {
                        commandData = Arrays.copyOfRange(commandData, 1, commandData.length);
                    }
                    mCommandData = commandData;
                    MyBugfender.Log.d(TAG, "RemoteCommand Data Hex : " + Utils.bytesToHex(commandData));

                    // Linear search of the enum by index; the first match wins and no match leaves
                    // mCommand null.
                    for (Commands cmmd : Commands.values()) {
                        if (cmmd.getCommandsIndex() == commandId) {
                            mCommand = cmmd;
                            MyBugfender.Log.d(TAG, "Remote CommandsSequence : " + cmmd.getCommandsSequence());
                            break;
                        }
                    }
                    // Stored before dispatch so that every outcome below, success, failure or
                    // timeout, is recorded against this row.
                    deviceCommandId = (int) remoteCommand.getId();
                    smartDeviceCommandId = remoteCommand.getSmartDeviceCommandId();

                    if (mCommand != null) {
                        // Removing the row here makes an empty list mean the current command is
                        // the last, which sets the finishing flag.
                        remoteCommands.remove(0);
                        if (remoteCommands.size() == 0) {
                            MyBugfender.Log.d(TAG, "RemoteCommands Size 0 , So isDeviceConfigurationChangeEnable Enable");
                            isDeviceConfigurationChangeEnable = true;
                        }

                        if (mCommand == Commands.MODIFY_LAST_READ_EVENT_INDEX) {
                            smartCallback.onUpdate(getSmartDevice(), "Modifying last read event index");

                            // The first two payload bytes are read as a signed big-endian short,
                            // e.g. 0x01,0x2C gives 300 and 0xFF,0x9C gives -100. A payload shorter
                            // than two bytes throws, and the outer catch records the command as
                            // failed.
                            int idx = (short) (((mCommandData[0] & 0xff) << 8) | ((mCommandData[1] & 0xff)));
                            // A negative value is an offset from the device's current event index.
                            // With current 500, idx -100 and last read 450, the target 400 is not
                            // above 450, so success is recorded without sending. With last read
                            // 350, 400 is sent as {0x90, 0x01}.
                            if (idx < 0) {
                                int dynamicLastReadEventIndex = smartDeviceManager.getCurrentEventIndex() + idx;
                                int deviceLastEventIndex = smartDeviceManager.getLastReadEventIndex();
                                if (dynamicLastReadEventIndex <= smartDeviceManager.getLastReadEventIndex()) {
                                    if (smartCallback != null)
                                        smartCallback.onLogUpdate(getSmartDevice(), "Invalid Event Index");
                                    updateCommandStatus(mCommand, mCommand.getCommandsIndex(), null, 1, true, "Success : Dynamic Last Read Event Index " + dynamicLastReadEventIndex + " is less than current Last Read Event Index " + deviceLastEventIndex);
                                    // No command was sent; updateCommandStatus has already moved
                                    // on to the next row.
                                    return;
                                } else {
                                    // The resolved index is sent low byte first, e.g. 300
                                    // becomes {0x2C, 0x01}.
                                    mCommandData = new byte[]{(byte) (dynamicLastReadEventIndex & 0xFF), (byte) (dynamicLastReadEventIndex >> 8 & 0xFF)};
                                }
                            }
                        }
                        MyBugfender.Log.d(TAG, "Preparing data");
                        // DFU and STM_DFU are recorded as failures with status 0, and
                        // updateCommandStatus continues with the next row.
                        if (mCommand == Commands.DFU) {
                            updateCommandStatus(mCommand, mCommand.getCommandsIndex(), null, 0, true, "Fail: SDK not supported DFU Remote Command.");
                            return;
                        }
                        if (mCommand == Commands.STM_DFU) {
                            updateCommandStatus(mCommand, mCommand.getCommandsIndex(), null, 0, true, "Fail: SDK not supported STM DFU Remote Command.");
                            return;
                        }
                        // Display name only, e.g. ERASE_EVENT_DATA shows as ERASE EVENT DATA.
                        String remoteCommandStr = mCommand.toString().replace("_", " ");
                        if (smartCallback != null) {
                            smartCallback.onUpdate(getSmartDevice(), "Executing command:" + remoteCommandStr);
                        }

                        // The outcome arrives in onCommandData when the reply index matches
                        // commandId, or in cancelCommand when remoteCommandTimeout expires.
                        executeCommand(mCommand, mCommandData, remoteCommandTimeout);
                    } else {
                        MyBugfender.Log.d(TAG, "executeRemoteCommands RemoteCommand not supported in SDK");

                        // An unknown index is still removed and recorded as a failure. mCommand is
                        // null, so the plain message becomes the stored result.
                        remoteCommands.remove(0);
                        if (remoteCommands.size() == 0) {
                            MyBugfender.Log.d(TAG, "RemoteCommands Size 0 , So isDeviceConfigurationChangeEnable Enable");
                            isDeviceConfigurationChangeEnable = true;
                        }

                        if (smartCallback != null) {
                            smartCallback.onLogUpdate(getSmartDevice(), "Invalid Remote Command, Not supported by SDK");
                        }
                        updateCommandStatus(null, 0, null, 0, true, "Fail: Invalid Remote command, Not supported by SDK");
                    }
                } else {
                    // No pending rows ends the run with status 2.
                    MyBugfender.Log.d(TAG, "executeRemoteCommands RemoteCommand not available");
                    if (smartCallback != null) {
                        smartCallback.onRemoteCommandsExecutionFinished(getSmartDevice(), 2, "Remote Command not available");
                    }
                }

            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
                // If the exception came before commandId was set, this call returns without saving
                // or continuing.
                updateCommandStatus(null, 0, null, 0, true, "Fail: Remote command could not be prepared");
            }
        }
    }

    /**
     * isCancelRemoteCommand() is used to checking Remote Command is Cancel Process status return.
     *
     * @param mCommand is used for Command to update Canceling Reason.
     */
    private synchronized boolean isCancelRemoteCommand(Commands mCommand) {

        // A timeout counts as a remote-command failure only while a row with positive ids is in
        // flight. commandId -1 does not qualify, so that case falls back to a disconnect in
        // cancelCommand.
        if (smartDeviceCommandId > 0 && commandId > 0) {


            // The failure is recorded, and updateCommandStatus continues with the next row instead
            // of disconnecting.
            updateCommandStatus(mCommand, mCommand == null ? 0 : mCommand.getCommandsIndex(), null, 0, true, "Fail: " + (mCommand == null ? "cancelCommand" : mCommand.toString() + ": Timed out"));
            return true;
        }
        return false;
    }

    /**
     * updateCommandStatus() is used to 2 state for (1.Update calling SmartCallBack for onRemoteCommandsExecutionProcess() 2.Storing Log in Database with Remote Command Executing Time).
     *
     * @param mCommand         is used for Command to update Command Status.
     * @param mCommandId       is used for Command Id to update Command Status. (mCommand.getCommandsIndex).
     * @param mCommandDataList is used for Command Data to update Command Status.
     * @param mStatusId        is used for Command StatusId to update Command Status.
     * @param isContinue       true -> Remote command Continue , false -> Stop.
     * @param message          is used for log message to update.
     */
    private synchronized boolean updateCommandStatus(Commands mCommand, final int mCommandId, ArrayList<CommandDataModel> mCommandDataList, final int mStatusId, boolean isContinue, String message) {
        MyBugfender.Log.d(TAG, "updateCommandStatus > Message : " + message);
        try {
            if (context != null && mHandler != null && smartDevice != null && smartCallback != null) {
                // Removing the pending timeout first keeps it from firing against the next
                // command.
                mHandler.removeCallbacks(cancelCommand);
                // No active remote command means nothing to record. Returning false lets
                // onCommandData carry on with its own handling of the reply.
                if (commandId == 0) {
                    MyBugfender.Log.d(TAG, "Invalid CommandId");
                    return false;
                }

                // Without a command the plain message is stored as result
                String mCommandDataListJsonStr = message;

                // With a command, a non-empty reply list is stored as Gson JSON. A null or empty
                // list is replaced by a one-entry list whose Title is Status and whose Data is the
                // message.
                if (mCommand != null) {
                    if (mCommandDataList != null) {
                        if (mCommandDataList.size() > 0) {
                            mCommandDataListJsonStr = new Gson().toJson(mCommandDataList);
                            if (commandId == 0) {
                                commandId = mCommandId;
                            }
                        } else {
                            if (message != null) {
                                ArrayList<CommandDataModel> commodDataModelList = new ArrayList<>();
                                CommandDataModel cmodel = new CommandDataModel();
                                cmodel.Command = mCommand;
                                cmodel.CommandId = mCommandId;
                                cmodel.StatusId = mStatusId;
                                cmodel.Data = message;
                                cmodel.Title = "Status";
                                commodDataModelList.add(cmodel);
                                mCommandDataListJsonStr = new Gson().toJson(commodDataModelList);
                                if (commandId == 0) {
                                    commandId = mCommandId;
                                }
                            }
                        }
                    } else {
                        if (message != null) {
                            ArrayList<CommandDataModel> commodDataModelList = new ArrayList<>();
                            CommandDataModel cmodel = new CommandDataModel();
                            cmodel.Command = mCommand;
                            cmodel.CommandId = mCommandId;
                            cmodel.StatusId = mStatusId;
                            cmodel.Data = message;
                            cmodel.Title = "Status";
                            commodDataModelList.add(cmodel);
                            mCommandDataListJsonStr = new Gson().toJson(commodDataModelList);
                            if (commandId == 0) {
                                commandId = mCommandId;
                            }
                        }
                    }
                }


                // The record reuses the loaded row's ids and stamps ExecutedAt with the current
                // Unix time. Only StatusId 1 counts as success, so status 0 and any other value
                // are stored as failures.
                SqLiteDeviceCommand sqLiteDeviceCommand = new SqLiteDeviceCommand();
                sqLiteDeviceCommand.setId(deviceCommandId);
                sqLiteDeviceCommand.setSmartDeviceCommandId(smartDeviceCommandId);
                sqLiteDeviceCommand.setIsSuccess(mStatusId == 1);
                sqLiteDeviceCommand.setResult("" + mCommandDataListJsonStr);
                sqLiteDeviceCommand.setExecutedAt(Utils.getUnixTime());
                sqLiteDeviceCommand.setMacAddress(smartDevice.getAddress());
                // When there is no SmartDeviceCommandId, the command index is stored as
                // SmartDeviceTypeCommandId instead.
                if (smartDeviceCommandId == 0) {
                    sqLiteDeviceCommand.setSmartDeviceTypeCommandId(commandId);
                }
                sqLiteDeviceCommand.setModifiedByUserId(0);
                sqLiteDeviceCommand.save(context);

                // The same outcome is sent to the app as JSON, with the same rule for
                // SmartDeviceTypeCommandId.
                JSONObject mobj = new JSONObject();
                mobj.put("Id", deviceCommandId);
                mobj.put("SmartDeviceCommandId", smartDeviceCommandId);
                mobj.put("isSuccess", mStatusId == 1);
                mobj.put("Result", mCommandDataListJsonStr);
                mobj.put("MacAddress", smartDevice.getAddress());
                if (smartDeviceCommandId == 0) {
                    mobj.put("SmartDeviceTypeCommandId", commandId);
                }
                // Incremented once per recorded result, whether success or failure.
                RCIndex = RCIndex + 1;
                smartCallback.onRemoteCommandsExecutionProcess(getSmartDevice(), mobj, RCIndex, RCCount);

                if (smartDeviceCommandId == 0) {
                    smartCallback.onUpdate(getSmartDevice(), "Command Log Success : " + (mStatusId == 1 ? "true" : "false") + " ....Updating CommandId - " + commandId);
                } else {
                    smartCallback.onUpdate(getSmartDevice(), "Command Log Success : " + (mStatusId == 1 ? "true" : "false") + " ....Updating SmartDeviceCommandId - " + smartDeviceCommandId);
                }

                // Clearing the ids stops late replies or timeouts from matching this command and
                // makes isCancelRemoteCommand return false.
                smartDeviceCommandId = 0;
                deviceCommandId = 0;
                commandId = 0;

                if (isContinue) {
                    // After the last row, the run ends with status 3 and true is returned;
                    // otherwise the next row is loaded, and false is returned further down.
                    if (isDeviceConfigurationChangeEnable) {
                        isDeviceConfigurationChangeEnable = false;
                        smartCallback.onRemoteCommandsExecutionFinished(getSmartDevice(), 3, "Remote Command Execution Finish");
                        return true;
                    } else
                        executeRemoteCommands(false);
                }

            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return false;
    }

    @Override
    public void onConnect(SmartDevice device) {
        MyBugfender.Log.d(TAG, "onConnect");

        if (smartCallback != null && smartDeviceManager != null) {
            smartCallback.onUpdateFirmwareNumber(getSmartDevice(), smartDeviceManager.getFirmwareNumber());
        }

        if (smartCallback != null) {
            smartCallback.onDeviceConnected(device);
        }
    }

    @Override
    public void onConnectStateChange(SmartDevice device, String state, Boolean connected) {
        MyBugfender.Log.d(TAG, "onConnectStateChange");
    }

    @Override
    public void onDisconnect(SmartDevice device) {
        MyBugfender.Log.d(TAG, "onDisconnect");
        if (mHandler != null) {
            mHandler.removeCallbacks(cancelCommand);
            if (smartCallback != null) {
                smartCallback.onDeviceDisconnected(device);
            }
        }
    }

    @Override
    public void onData(SmartDevice device, Commands command, ArrayList<BLETagModel> data, ByteArrayOutputStream rawData) {

        MyBugfender.Log.d(TAG, "onData");
        if (mHandler != null && smartCallback != null) {
            mHandler.removeCallbacks(cancelCommand);
            MyBugfender.Log.d(TAG, "onData Command Value : " + command.getCommandsIndex() + " CommandId : " + commandId);

            if (command.getCommandsIndex() == commandId) {
                // A remote FETCH_DATA is recorded as success whether or not records arrived;
                // records are saved first when present.
                if (command == Commands.FETCH_DATA) {
                    if (data.size() > 0) {
                        saveDataInLocalDb(data, rawData);
                        updateCommandStatus(command, command.getCommandsIndex(), null, 1, true, "Success: FETCH_DATA successfully Downloaded");
                    } else {
                        smartCallback.onUpdate(getSmartDevice(), "No data found.");
                        updateCommandStatus(command, command.getCommandsIndex(), null, 1, true, "Success: FETCH_DATA successfully But Data Not Found");
                    }
                    return;
                }
            } else {
                // For a local download with records, the raw bytes are saved, an erase is queued
                // and onDataDownloaded(true) follows 2 s later. The erase is posted with
                // commandDelay, so it is sent before that report. Without records, the clock is
                // set and false is reported.
                if (command == Commands.READ_AVAILABLE_UNREAD_EVENT) {
                    if (data.size() > 0) {
                        saveDataInLocalDb(data, rawData);
                        MyBugfender.Log.d(TAG, "Executing erase data command");
                        executeCommand(Commands.ERASE_EVENT_DATA, null, eraseDataTimeout);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (smartCallback != null) {
                                    smartCallback.onDataDownloaded(getSmartDevice(), true, data);
                                }
                            }
                        }, 2000);
                    } else {
                        MyBugfender.Log.d(TAG, "No data found.");
                        setDeviceTime();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (smartCallback != null) {
                                    smartCallback.onDataDownloaded(getSmartDevice(), false, data);
                                }
                            }
                        }, 2000);

                    }
                }
            }
        }
    }

    @Override
    public void onDataProgress(SmartDevice device, int index, int count) {
        if (mHandler != null && smartCallback != null) {
            mHandler.removeCallbacks(cancelCommand);
            if (index < count) {
                mHandler.postDelayed(cancelCommand, fetchDataTimeout);
            }

            if (index == count) {
                mHandler.removeCallbacks(cancelCommand);
            }

            smartCallback.onDataProgress(getSmartDevice(), index, count);
        }
    }

    @Override
    public void onCommandData(SmartDevice device, ArrayList<CommandDataModel> data, ByteArrayOutputStream rawData) {
        MyBugfender.Log.d(TAG, "onCommandData");
        mHandler.removeCallbacks(cancelCommand);
        if (data != null & context != null) {
            if (data.size() > 0) {

                final CommandDataModel cmodel = data.get(0);

                MyBugfender.Log.d(TAG, "onCommandData Command Value : " + cmodel.Command.getCommandsIndex() + " CommandId : " + commandId);

                // The reply belongs to the active remote command.
                if (cmodel.Command.getCommandsIndex() == commandId) {
                    // A successful remote FETCH_DATA is recorded later in onData, once the records
                    // arrive.
                    if (cmodel.Command == Commands.FETCH_DATA) {
                        if (cmodel.StatusId == 1) {
                            MyBugfender.Log.d(TAG, "FETCH_DATA StatusId 1");
                            return;
                        }
                    }

                    // Returns only when the last remote command has been recorded. Otherwise
                    // handling falls through, so a remote READ_IMAGE_FILE_TABLE reply also reaches
                    // onImageSequenceTableDownloaded.
                    if (updateCommandStatus(cmodel.Command, cmodel.Command.getCommandsIndex(), data, cmodel.StatusId, true, null)) {
                        return;
                    }
                }

                if (cmodel.Command == Commands.READ_IMAGE_FILE_TABLE) {
                    if (smartCallback != null)
                        smartCallback.onImageSequenceTableDownloaded(getSmartDevice(), cmodel.StatusId == 1, getImageSequenceTableJsonArray(data));
                } else if (cmodel.Command == Commands.DELETE_IMAGE) {
                    if (smartCallback != null) smartCallback.onImageDeleted(getSmartDevice(), cmodel.StatusId == 1);
                } else if (cmodel.Command == Commands.READ_AVAILABLE_UNREAD_EVENT) {
                    // The second entry's Data is the record count as a decimal string. "0" sets
                    // the clock and reports false after 2 s; "12" only logs, and the records come
                    // later through onData.
                    if (cmodel.StatusId == 1 && data.size() > 1) {

                        int recordCount = Integer.parseInt(data.get(1).Data);
                        MyBugfender.Log.d(TAG, "RecordCount::" + recordCount);
                        if (recordCount == 0) {

                            MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : No record found.");

                            setDeviceTime();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (smartCallback != null) {
                                        smartCallback.onDataDownloaded(getSmartDevice(), false, null);
                                    }
                                }
                            }, 2000);
                        } else {
                            MyBugfender.Log.d(TAG, String.format(smartDevice.getSerialNumber() + " : Fetching %d records...", recordCount));
                        }
                    } else {
                        // A failed status or a missing count entry also sets the clock and reports
                        // false after 2 s.
                        MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : Fetch command failed.");

                        setDeviceTime();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (smartCallback != null) {
                                    smartCallback.onDataDownloaded(getSmartDevice(), false, null);
                                }
                            }
                        }, 2000);
                    }
                } else if (cmodel.Command == Commands.ERASE_EVENT_DATA) {
                    // The clock is set after every erase, successful or not. The flag is read
                    // inside the delayed runnable, 2 s later.
                    mHandler.removeCallbacks(cancelCommand);
                    if (cmodel.StatusId == 1) {
                        MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : Data Erased.");
                    } else {
                        MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : Data  Not Erased.");
                    }

                    setDeviceTime();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isEraseAllEventsClick) {
                                isEraseAllEventsClick = false;
                                if (smartCallback != null)
                                    smartCallback.onEraseAllEvents(getSmartDevice(), cmodel.StatusId == 1);
                            }
                        }
                    }, 2000);
                } else if (cmodel.Command == Commands.SET_REAL_TIME_CLOCK) {
                    // Clock replies are only logged. setDeviceTime sends with timeout -1, so no
                    // timeout was armed for them.
                    if (cmodel.StatusId == 1) {
                        MyBugfender.Log.d(TAG, "Clock Set");
                    } else {
                        MyBugfender.Log.d(TAG, "Clock Not Set");
                    }
                }
            }
        }
    }

    @Override
    public void onImageDownloadProgress(SmartDevice device, int index, int count) {
        if (mHandler != null) {
            mHandler.removeCallbacks(cancelCommand);
            mHandler.postDelayed(cancelCommand, imageDownloadTimeout);
        }

        // Index 0 is counted as the first chunk for the percentage only
        float temp = ((float) (index == 0 ? index + 1 : index) / (float) count) * 100;
        // With count 4, index 0 gives 25, index 2 gives 50 and index 4 gives 100. A count of 0
        // divides as float into Infinity, which casts to Integer.MAX_VALUE.
        int percentage = (int) temp;
        Log.d(TAG, "Index : " + index + ", Count : " + count + ", Percentage : " + percentage);
        if (smartCallback != null)
            smartCallback.onImageDownloadProgress(device, index, count, percentage);
    }

    @Override
    public void onImageDownloadCompleted(SmartDevice device, boolean isSuccess, ByteArrayOutputStream rawData) {
        try {
            if (mHandler != null && getSmartDevice() != null && context != null) {
                mHandler.removeCallbacks(cancelCommand);
                // On success, the bytes are saved with the device address and the clock is set
                // before the 2 s delayed report. On failure, nothing is saved and the clock is not
                // set.
                if (isSuccess) {
                    SqLiteLocalImageModel localImage = new SqLiteLocalImageModel();
                    localImage.setMacAddress(getSmartDevice().getAddress());
                    localImage.setImage(rawData.toByteArray());
                    localImage.save(context);
                    MyBugfender.Log.d(TAG, "Image Saved");

                    setDeviceTime();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (smartCallback != null)
                                    smartCallback.onImageDownloadCompleted(device, isSuccess, rawData);
                            } catch (Exception ex) {
                                MyBugfender.Log.e(TAG, ex);
                            }
                        }
                    }, 2000);

                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (smartCallback != null)
                                    smartCallback.onImageDownloadCompleted(device, isSuccess, rawData);
                            } catch (Exception ex) {
                                MyBugfender.Log.e(TAG, ex);
                            }
                        }
                    }, 2000);
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    @Override
    public synchronized void onUpdate(SmartDevice device, String message) {
        MyBugfender.Log.d(TAG, "onUpdate : " + message);

        try {
            if (!TextUtils.isEmpty(message) && smartCallback != null) {
                if (message.startsWith("onLogUpdate")) {
                    int oindex = message.indexOf("onLogUpdate");
                    message = message.substring(oindex).trim();
                    smartCallback.onLogUpdate(getSmartDevice(), message);
                } else
                    smartCallback.onUpdate(getSmartDevice(), message);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

    }

    @Override
    public void onUpdateRssi(SmartDevice device, int rssi, int bl, double distance, String bleStatus) {
        if (smartCallback != null)
            smartCallback.onUpdateRssi(getSmartDevice(), rssi, bl, distance, bleStatus);
    }

    /**
     * All sends go through this method. The posted runnable records mCurrentCommand, replaces any
     * pending timeout and then sends. A timeout of 0 or less, such as setDeviceTime's -1, clears
     * the old timeout without arming a new one.
     */
    private synchronized void executeCommand(final Commands command, final byte[] data, final int timeouttime) {
        MyBugfender.Log.d(TAG, "executeCommand");
        if (mHandler != null)
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurrentCommand = command;
                    int timeout = timeouttime;
                    // Checked again inside the runnable because onDestroy may null the handler
                    // between posting and running.
                    if (mHandler != null) {
                        mHandler.removeCallbacks(cancelCommand);
                        if (timeout > 0)
                            mHandler.postDelayed(cancelCommand, timeout);

                        smartDeviceManager.sendCommand(command, data);
                    }
                }
            }, commandDelay);
    }

    /**
     * The timeout is removed first so it cannot fire after the disconnect request.
     */
    private synchronized void disconnect() {
        MyBugfender.Log.d(TAG, "disconnect");
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(cancelCommand);
            }

            if (smartDeviceManager != null) {
                smartDeviceManager.disconnect(false);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }


    /**
     * A single shared instance, so each removeCallbacks(cancelCommand) cancels whichever timeout
     * is pending. When it fires, an in-flight remote command is recorded as failed and execution
     * moves on; otherwise the device is disconnected.
     */
    private Runnable cancelCommand = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG,  "cancelCommand");
            MyBugfender.Log.d(TAG, mCurrentCommand == null ? "cancelCommand" : mCurrentCommand.toString() + ": Timed out");

            if (!isCancelRemoteCommand(mCurrentCommand)) {
                disconnect();
            }
        }
    };

    /**
     * Sends the current UTC time as produced by SmartDeviceUtils for the manager's device. Timeout
     * -1 means no cancelCommand is armed for it.
     */
    private synchronized void setDeviceTime() {
        MyBugfender.Log.d(TAG, "setDeviceTime");
        if (smartDeviceManager != null)
            executeCommand(Commands.SET_REAL_TIME_CLOCK, SmartDeviceUtils.getCurrentTimeUtc(smartDeviceManager.getDevice()), -1);
    }

    /**
     * Only the raw bytes are stored; the parsed list is used just for its size in the log.
     */
    private void saveDataInLocalDb(final ArrayList<BLETagModel> data, ByteArrayOutputStream rawData) {
        MyBugfender.Log.d(TAG, "saveDataInLocalDb");
        MyBugfender.Log.d(TAG, data.size() + " records. Saving in local DB");
        if (smartDevice != null && context != null) {
            SqLiteDeviceData localData = new SqLiteDeviceData();
            localData.setMacAddress(smartDevice.getAddress());
            localData.setData(rawData.toByteArray());
            localData.save(context);
            MyBugfender.Log.d(TAG, "Device data saved");
        }
    }

    /**
     * Entries are read in order: image_number starts a new object, status and size are added to
     * it, and image_sequence_number adds the last field and appends the object. For example "3",
     * "ok", "2048", "7" gives ImageNumber 3, ImageStatus ok, ImageFileSize 2048,
     * ImageSequenceNumber 7. An object with no sequence entry is never appended. A parse error
     * ends the loop and returns what was collected.
     */
    private JSONArray getImageSequenceTableJsonArray(ArrayList<CommandDataModel> CommandDataModelList) {
        JSONArray mSequenceTableJsonArray = new JSONArray();
        JSONObject mSequenceTableJsonObject = new JSONObject();
        if (CommandDataModelList != null) {
            try {
                for (CommandDataModel cmodel : CommandDataModelList) {
                    if (cmodel.Title.equals("image_number")) {
                        mSequenceTableJsonObject = new JSONObject();
                        mSequenceTableJsonObject.put("ImageNumber", Integer.parseInt(cmodel.Data));
                    } else if (cmodel.Title.equals("image_status")) {
                        mSequenceTableJsonObject.put("ImageStatus", cmodel.Data);
                    } else if (cmodel.Title.equals("image_file_size")) {
                        mSequenceTableJsonObject.put("ImageFileSize", Integer.parseInt(cmodel.Data));
                    } else if (cmodel.Title.equals("image_sequence_number")) {
                        mSequenceTableJsonObject.put("ImageSequenceNumber", Integer.parseInt(cmodel.Data));
                        mSequenceTableJsonArray.put(mSequenceTableJsonObject);
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
        return mSequenceTableJsonArray;
    }


    //region Activity Life Cycle Methods
    public void onDestroy() {

        try {
            if (smartDeviceManager != null) {
                smartDeviceManager.onDestroy();
                smartDeviceManager = null;
            }
            smartCallback = null;
            mHandler = null;
            mCurrentCommand = null;
            smartDevice = null;
            context = null;
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }
    //endregion
}
