/*
 * Manages one BLE GATT connection to a smart device and the command protocol spoken over it.
 * connect(SmartDevice) opens the link through BleConnectionCompat and arms a connection timeout on
 * a main-looper Handler. The setup then runs as a chain of callbacks: service discovery, enabling
 * notifications on the notify characteristic, sending the password, and finally onConnect once the
 * device accepts it. Commands go out through sendCommand, which frames them and records a
 * CommandData. Each notification is read by onData against that last command, which gathers
 * multi-packet replies and reports progress and results to the SmartDeviceCallback. Lost links,
 * failed writes and timeouts go through Reconnect, which retries up to MAX_ATTEMPTS when retry is
 * enabled and otherwise closes; a null context or handler, checked by canStopExecution, halts all
 * guarded work.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;
import com.zendeto.androidlelibrary.reader.CommandResponds;
import com.zendeto.androidlelibrary.reader.DataParserV2;
import com.zendeto.androidlelibrary.reader.IDataParser;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceFirmwareDetailsModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import uk.co.alt236.bluetoothlelib.device.beacon.ibeacon.IBeaconUtils;

/**
 * One instance drives one device at a time: mDevice, mBluetoothGatt and lastCommandData describe
 * the current connection, and connect(SmartDevice) replaces them for the next device after ending
 * the previous connection.
 */
public final class SmartDeviceManager {
    private static final String TAG = SmartDeviceManager.class.getCanonicalName();

    /**
     * mConnectionState holds one of these three values. STATE_CONNECTED is set only in
     * onServicesDiscovered, not when the link comes up, so during service discovery the state is
     * still STATE_CONNECTING; Reconnect acts only when the state is anything but STATE_CONNECTED.
     */
    public static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /**
     * Milliseconds (13 * 1000 = 13000) that bleDiscoverServicesTimeout waits after
     * discoverServices is requested before the attempt is treated as lost.
     */
    private final long bleDiscoverServicesTimeOutValue = 13 * 1000L;
    /**
     * Delay in milliseconds between connect(String) checking the address and the posted
     * connectGatt call; it applies to the first attempt and to every retry alike.
     */
    private long NextRetryDelay = 100;
    private Context context;
    /**
     * Built on the context's main looper in the constructor, so all posted runnables and timeouts
     * here run on the main thread; canStopExecution treats a null handler, like a null context, as
     * a signal to stop.
     */
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * Opens the GATT connection in connectRemoveBound; onDestroy sets it to null, after which the
     * posted connect task skips the connect.
     */
    private BleConnectionCompat bleConnectionCompat = null;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set only inside the delayed task of connect(String), just before connectGatt; Reconnect
     * reuses it for retries and closes instead when it is still null.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Resolved from the command service in onDescriptorWrite; sendCommand returns false while it
     * is null, so no command can be written before notifications have been enabled.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private SmartDeviceCallback mSmartDeviceCallback = null;
    /**
     * True from onServicesDiscovered until any disconnect or close; sendCommand requires it, which
     * lets the password command go out before the device is ready.
     */
    private boolean mConnected = false;
    /**
     * Becomes true only after the device accepts the password, and every group password when
     * multi-password is enabled; Reconnect and the connect failure path report Connection Failed
     * only while it is false.
     */
    private boolean mReady = false;
    /**
     * Version strings stay "0.0" until a SET_VALIDATE_PASSWORD or FIRMWARE_DETAIL reply is parsed;
     * the float getters parse them directly.
     */
    private String mFirmwareNumber = "0.0";
    private String mSTMFirmwareNumber = "0.0";
    /**
     * These three values are read from the SET_VALIDATE_PASSWORD reply and kept until the next
     * one; connect(SmartDevice) does not reset them.
     */
    private int currentEventIndex = 0;
    private int lastReadEventIndex = 0;
    private long currentCommandSequence = 0;
    /**
     * Counts READ_ENERGY_METER_ALL_PARAMETER reply packets; the collected bytes are delivered on
     * the fifth packet and the count goes back to zero.
     */
    private int responseCount = 0;
    /**
     * imageFileCount counts READ_IMAGE_FILE_TABLE packets received, and totalImageFileCount holds
     * the file count read from the first of them; both return to zero once the table is delivered.
     */
    private int imageFileCount = 0;
    private int totalImageFileCount = 0;
    private SmartDevice mDevice;
    private SqLiteSmartDeviceTypeModel mHardwareRevisionInfo;
    /**
     * Fixed at construction; when false, Reconnect never retries and closes after a single
     * failure.
     */
    private boolean isConnectionRetryEnable = false;
    /**
     * Retries made for the current connect(SmartDevice) call. close, disconnectCallback,
     * onServicesDiscovered, disconnect(true) and a timeout while connected set it to MAX_ATTEMPTS,
     * which ends retrying; only connect(SmartDevice) sets it back to 0.
     */
    private int ReconnectAttempts = 0;
    /**
     * Upper bound on retries, changeable through setMaxAttempts; the default of 5 allows retries
     * numbered 1 to 5.
     */
    private int MAX_ATTEMPTS = 5;

    /**
     * Returns true when either the context or the handler is null, logging the caller's tag.
     * Callers use it as an early-return guard, so once onDestroy has cleared the context, timers,
     * GATT callbacks and public calls that check it do nothing.
     */
    private boolean canStopExecution(String tag) {
        boolean isStop = false;
        if (context == null || mHandler == null) {
            isStop = true;
            MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + tag + " Stop Execution Because May Be Context OR Handler NULL");
        }

        return isStop;
    }

    /**
     * Single callback instance handed to every connectGatt call. Its methods are called by the
     * platform, which may be off the main thread, so timeout cancellations are posted to mHandler
     * rather than done inline.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Branches first on status, then on newState. A successful connect cancels the connection
        // timeout and schedules service discovery; a successful or unknown-status disconnect goes
        // to Reconnect; status 19 is final and goes to disconnectCallback with no retry. Any other
        // status paired with a state other than disconnected is ignored. An exception anywhere in
        // the switch is logged and the connection is closed.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "onConnectionStateChange => Status : " + status
                    + " newState : " + newState);

            if (canStopExecution("mGattCallback")) {
                return;
            }

            try {
                switch (status) {
                    case BluetoothGatt.GATT_SUCCESS:
                        switch (newState) {
                            case BluetoothProfile.STATE_CONNECTED:
                                if (getDevice() != null) {
                                    bind(getDevice().getDevice());
                                }

                                // The link is up, so the pending connection timeout from
                                // connect(String) must not fire; removing it on the handler thread
                                // keeps the cancellation in order with the post that armed it.
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null)
                                                mHandler.removeCallbacks(disconnectTimeout);
                                        }
                                    });
                                }

                                // Passing false only reports the text to onConnectStateChange;
                                // true would also disconnect.
                                updateConnectionState(gatt, getDeviceSerialText() + " Attempting to start service discovery", false);
                                // Service discovery starts 600 ms after the link comes up. Before
                                // requesting it the discovery timeout is removed and re-armed, so
                                // at most one is pending; if onServicesDiscovered does not arrive
                                // within 13000 ms the timeout marks the link lost and calls
                                // Reconnect.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (canStopExecution("STATE_CONNECTED")) {
                                            return;
                                        }
                                        if (mBluetoothGatt != null) {
                                            if (mHandler != null) {
                                                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                                mHandler.postDelayed(bleDiscoverServicesTimeout, bleDiscoverServicesTimeOutValue);
                                            }
                                            // This local status is only whether the discovery
                                            // request was accepted; the discovery result arrives
                                            // later in onServicesDiscovered.
                                            boolean status = mBluetoothGatt.discoverServices();
                                            MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "DiscoverServices Status : " + status);
                                        }
                                    }
                                }, 600);

                                break;
                            case BluetoothProfile.STATE_DISCONNECTED:
                                // The state is set to disconnected before Reconnect because
                                // Reconnect does nothing while the state is STATE_CONNECTED; both
                                // pending timeouts are cancelled so neither starts a second retry.
                                mConnectionState = STATE_DISCONNECTED;
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                                mHandler.removeCallbacks(disconnectTimeout);
                                            }
                                        }
                                    });
                                }
                                Reconnect(gatt, false);
                                break;
                        }
                        break;
                    // Status 19: the remote device terminated the connection
                    case 19:
                        // A remote-terminated link is not retried: after the Forced To Disconnect
                        // update, disconnectCallback sets ReconnectAttempts to MAX_ATTEMPTS,
                        // cancels the timers and reports onDisconnect.
                        mConnectionState = STATE_DISCONNECTED;
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mHandler != null) {
                                        mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                        mHandler.removeCallbacks(disconnectTimeout);
                                    }
                                }
                            });
                        }

                        if (mSmartDeviceCallback != null) {
                            mSmartDeviceCallback.onUpdate(getDevice(), "Forced To Disconnect");
                        }
                        disconnectCallback();
                        break;
                    default:
                        // For any other status only a disconnected newState acts, and it takes the
                        // same retry path as a normal disconnect.
                        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            mConnectionState = STATE_DISCONNECTED;
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mHandler != null) {
                                            mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                            mHandler.removeCallbacks(disconnectTimeout);
                                        }
                                    }
                                });
                            }
                            Reconnect(gatt, false);
                        }

                        break;
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "Switch Case Not Executed.");
                // Any failure while handling the state change ends the connection through close,
                // which also stops further retries.
                close();
            }
        }

        // Cancels the discovery timeout and marks the link connected but not ready.
        // ReconnectAttempts is set to MAX_ATTEMPTS here, so once discovery has completed a later
        // drop is reported rather than retried. Only a GATT_SUCCESS status continues to
        // notification setup; with any other status the link stays marked connected and nothing
        // further is sent.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (canStopExecution("onServicesDiscovered")) {
                return;
            }
            try {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHandler != null) {
                                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                            }
                        }
                    });
                }

                MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "onServicesDiscovered received: " + status);
                ReconnectAttempts = MAX_ATTEMPTS;
                mConnectionState = STATE_CONNECTED;
                mConnected = true;
                mReady = false;
                // Connected is reported to onConnectStateChange whatever the discovery status was.
                updateConnectionState(gatt, "Connected", false);
                MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "Connected to GATT server.");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    updateConnectionState(gatt, "Services discovered", false);
                    if (mHandler != null) {
                        // Notification setup waits notificationEnableDelay ms here, and
                        // enableNotification waits the same delay again before the descriptor
                        // write when it is positive; with the default of 100 the write happens
                        // about 200 ms after discovery.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A false return means the command service, the notify
                                // characteristic or its descriptor is missing; passing true to
                                // updateConnectionState disconnects.
                                if (!enableNotification()) {
                                    updateConnectionState(gatt, "Notification could not be enabled", true);
                                }
                            }
                        }, notificationEnableDelay);
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        // A successful read is handled exactly like a notification; any failed read reports
        // Connection Failed and disconnects.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {

            if (canStopExecution("onCharacteristicRead")) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onData(gatt, characteristic.getUuid().toString(), characteristic.getValue());
            } else {
                if (mSmartDeviceCallback != null) {
                    mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                }
                disconnect(false);
            }

        }

        // Every notification goes to onData, which does its own canStopExecution check and ignores
        // data not from the notify characteristic.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            onData(gatt, characteristic.getUuid().toString(), characteristic.getValue());
        }


        // Completes the setup chain started by enableNotification: once the descriptor write
        // succeeds the command characteristic is resolved and the password command is sent, and
        // its reply reaches onData as a SET_VALIDATE_PASSWORD response. A missing command service
        // or characteristic, or a failed descriptor write, reports through updateConnectionState
        // with disconnect set, which closes the link.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "onDescriptorWrite: " + descriptor.getUuid() + " Status: " + status);

            if (canStopExecution("onDescriptorWrite")) {
                return;
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateConnectionState(gatt, "Notification enabled", false);
                BluetoothGattService service = getGattService(SmartDeviceUtils.CommandService);

                if (service == null) {
                    updateConnectionState(gatt, "Command service not found", true);
                    return;
                }

                // Stored for every later sendCommand; until this assignment runs sendCommand
                // returns false.
                mWriteCharacteristic = service.getCharacteristic(SmartDeviceUtils.CommandCharacteristic);
                if (mWriteCharacteristic == null) {
                    updateConnectionState(gatt, "Command service not found", true);
                    return;
                }

                updateConnectionState(gatt, "Validating password", false);
                // An empty password is replaced on the device object itself, so the command always
                // carries password bytes and later reads of getPassword return the replacement.
                if (TextUtils.isEmpty(getDevice().getPassword()))
                    getDevice().setPassword("WrongPasswordValue");

                Log.e(TAG, "onDescriptorWrite: Sending password");
                // sendCommand pads this payload to 16 bytes and records SET_VALIDATE_PASSWORD as
                // the last command, so onData parses the reply as the password response.
                sendCommand(Commands.SET_VALIDATE_PASSWORD, getDevice().getPassword().getBytes());

            } else {
                updateConnectionState(gatt, "Descriptor write failure", true);
            }
        }

        // Receives the results of readRemoteRssi calls made by refreshRemoteRssi. Only successful
        // reads are used: the reading is stored on the device with the current time, and a
        // distance estimate is computed by IBeaconUtils from the calibrated TX power in
        // preferences and the RSSI, then reported with its descriptor text. Nothing is reported
        // without a context, callback or device.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);

            if (context != null && mSmartDeviceCallback != null && getDevice() != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    getDevice().updateRssiReading(System.currentTimeMillis(), rssi);

                    double accuracy = IBeaconUtils.calculateAccuracy(
                            SPreferences.getCalibratedTXPower(context),
                            rssi);
                    mSmartDeviceCallback.onUpdateRssi(getDevice(),
                            rssi,
                            status,
                            accuracy,
                            IBeaconUtils.getDistanceDescriptor(accuracy).toString());
                }
            }
        }
    };

    /**
     * Decides between a retry and giving up after a lost or failed connection. It does nothing
     * while the state is STATE_CONNECTED; otherwise it reports Disconnected, clears mConnected and
     * posts the decision to the handler. The disconnectEnable flag is only logged. Because close
     * sets ReconnectAttempts to MAX_ATTEMPTS, any later call after a close also ends in close
     * until connect(SmartDevice) resets the count.
     */
    private synchronized void Reconnect(BluetoothGatt gatt, boolean disconnectEnable) {
        MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "Reconnect  disconnectEnable : " + disconnectEnable);
        if (canStopExecution("Reconnect")) {
            return;
        }
        if (mHandler != null && mConnectionState != STATE_CONNECTED) {
            updateConnectionState(gatt, "Disconnected", false);
            MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "Disconnected from GATT server.");
            mConnected = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mHandler != null) {
                        if (isConnectionRetryEnable) {
                            // With MAX_ATTEMPTS at 5 and the count reset to 0, five retries are
                            // made, numbered 1 to 5 in the update text; the sixth call falls to
                            // the else branch and closes.
                            if (ReconnectAttempts < MAX_ATTEMPTS) {
                                ReconnectAttempts++;

                                // A retry needs both a callback and a known address; without
                                // either the connection is closed, so after onRemoveCallback no
                                // retries happen.
                                if (mSmartDeviceCallback != null && mBluetoothDeviceAddress != null) {
                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onUpdate(getDevice(), "Connection Retry " + ReconnectAttempts + " Time");
                                    }
                                    // Setting STATE_CONNECTING before connect keeps isDisconnected
                                    // false while the new attempt is pending.
                                    mConnectionState = STATE_CONNECTING;

                                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "Connect ReconnectAttempts => " + ReconnectAttempts);

                                    connect(mBluetoothDeviceAddress);
                                } else {
                                    close();
                                }

                            } else {
                                // Failure is reported only when the password was never accepted; a
                                // device that had become ready is just closed, and close then
                                // reports onDisconnect.
                                if (ReconnectAttempts >= MAX_ATTEMPTS && !mReady && mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                                }

                                close();
                            }
                        } else {
                            // With retries disabled the first failure ends the connection.
                            if (!mReady && mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                            }

                            close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards a status text to onConnectStateChange; when disconnect is true it then calls
     * disconnect(false), which closes the GATT if one exists. It stops silently once the context
     * or handler is gone.
     */
    private void updateConnectionState(BluetoothGatt gatt, String status, Boolean disconnect) {
        if (canStopExecution("updateConnectionState")) {
            return;
        }

        if (mSmartDeviceCallback != null) {
            mSmartDeviceCallback.onConnectStateChange(getDevice(), status, disconnect);
        }

        if (disconnect) {
            disconnect(false);
        }
    }

    /**
     * Address of the latest connection attempt. It is set when the posted connect task runs, so it
     * can still be null right after connect(SmartDevice) returns.
     */
    public String getDeviceAddress() {
        return mBluetoothDeviceAddress;
    }

    /**
     * Turns on notifications for the notify characteristic, first locally via
     * setCharacteristicNotification, then by writing ENABLE_NOTIFICATION_VALUE to the
     * characteristic's first descriptor. Returns false when the service, the characteristic or any
     * descriptor is missing. True means only that the write was made or scheduled; its result
     * arrives in onDescriptorWrite.
     */
    private boolean enableNotification() {
        if (canStopExecution("enableNotification")) {
            return false;
        }

        BluetoothGattCharacteristic characteristic;
        BluetoothGattService service = getGattService(SmartDeviceUtils.CommandService);
        if (service == null)
            return false;
        characteristic = service.getCharacteristic(SmartDeviceUtils.NotifyCharacteristic);
        if (characteristic == null)
            return false;

        // A false result from the platform arms the 3000 ms write-failure disconnect; a true
        // result cancels any pending one.
        setCharacteristicNotification(characteristic, true);

        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        if (descriptors.size() > 0) {
            BluetoothGattDescriptor d = descriptors.get(0);
            // A positive delay defers the write to a Timer thread, not the main looper; zero or a
            // negative value writes at once.
            if (notificationEnableDelay > 0) {
                if (mSmartDeviceCallback != null)
                    mSmartDeviceCallback.onUpdate(getDevice(), "Delaying " + notificationEnableDelay + "ms");
                // A fresh Timer is made per call; cancelling it in finally ends its thread after
                // the single run even if the enabler throws.
                final Timer timer = new Timer();
                final TimerTask enabler = DelayedNotificationEnabler(d);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            enabler.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, notificationEnableDelay);
            } else {
                if (mSmartDeviceCallback != null)
                    mSmartDeviceCallback.onUpdate(getDevice(), "Enabling notification - No delay specified");
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                writeDescriptor(d);
            }

            return true;
        }
        return false;
    }

    /**
     * Milliseconds used twice in the setup chain: by onServicesDiscovered before calling
     * enableNotification, and by enableNotification before the descriptor write.
     */
    private int notificationEnableDelay = 100;

    public int getNotificationEnableDelay() {
        return notificationEnableDelay;
    }

    /**
     * Takes effect for the next discovery. No bounds are applied, and values of zero or less make
     * enableNotification write without a Timer.
     */
    public void setNotificationEnableDelay(int notificationEnableDelay) {
        this.notificationEnableDelay = notificationEnableDelay;
    }


    /**
     * Builds the task that writes the enable value; it re-checks canStopExecution because it can
     * run after onDestroy has cleared the context.
     */
    private TimerTask DelayedNotificationEnabler(final BluetoothGattDescriptor descriptor) {
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                if (canStopExecution("DelayedNotificationEnabler")) {
                    return;
                }

                if (mSmartDeviceCallback != null)
                    mSmartDeviceCallback.onUpdate(getDevice(), "Enabling notification - after delay");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                writeDescriptor(descriptor);
            }
        };
        return tt;
    }

    /**
     * True only after service discovery and password acceptance; any disconnect clears mConnected
     * and so this as well.
     */
    public Boolean isReady() {
        return mConnected && mReady;
    }

    /**
     * True from service discovery on, which is earlier than isReady.
     */
    public Boolean isConnected() {
        return mConnected;
    }

    /**
     * The one command whose reply is expected. sendCommand replaces it on every send, so a new
     * command sent while a multi-packet reply is still arriving makes the remaining packets be
     * read as replies to the new command. onData ignores all notifications while it is null, and
     * connect(SmartDevice) clears it.
     */
    private CommandData lastCommandData = null;

    private void setLastCommandData(CommandData lastCommandData) {
        this.lastCommandData = lastCommandData;
    }

    public CommandData getLastCommandData() {
        return lastCommandData;
    }

    /**
     * Parser handed to SmartDevice list processing for list-type replies.
     */
    private IDataParser mDataParser = new DataParserV2();
    /**
     * Holds the parsed SET_VALIDATE_PASSWORD reply while group passwords are sent, so the callback
     * receives it only after the last group password is accepted.
     */
    private ValidPasswordCommandData validPasswordCommandData = new ValidPasswordCommandData();

    /**
     * Interprets one notification against lastCommandData. Each reply starts with a header packet
     * whose first byte is a status, 1 meaning success, followed by command-specific fields.
     * Commands with multi-packet payloads raise responseIndex when the header succeeds, so later
     * packets take the data branch, where count rises until it equals totalCount and the result is
     * delivered. Commands that never raise it, and failed headers, keep every packet in the header
     * branch. Any exception while parsing is logged and that packet is dropped.
     */
    private void onData(BluetoothGatt gatt, String characteristic, byte[] response) {
        try {
            if (canStopExecution("onData")) {
                return;
            }
            if (getLastCommandData() != null) {
                // Only packets from the notify characteristic are parsed; a successful read of any
                // other characteristic is dropped here.
                if (characteristic.equals(SmartDeviceUtils.NotifyCharacteristic.toString())) {
                    if (response == null || response.length == 0) {
                        // Nothing to process without a response.
                        return;
                    }

                    CommandData data = getLastCommandData();
                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "CommandData : " + data.getCommand().name()
                            + " ResponseIndex : " + data.getResponseIndex()
                            + " CommandStatus : " + Utils.bytesToHex(response));

                    // Data branch: reached only after a successful header has raised responseIndex
                    // above 0.
                    if (data.getResponseIndex() > 0 && data.getSuccess()) {
                        // count is raised for every data packet before the command-specific
                        // handling, so the first data packet makes it 1; image commands track
                        // their own progress in packetId instead.
                        data.setCount(data.getCount() + 1);
                        // READ_FFA_PARAMETER keeps each packet whole. With totalCount set to the
                        // page count by its header, the result is parsed from all accumulated
                        // bytes, header included, once count reaches totalCount; lastCommandData
                        // is cleared first so further packets are ignored.
                        if (data.getCommand() == Commands.READ_FFA_PARAMETER) {
                            try {
                                data.getRawData().write(response);
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onDataProgress(getDevice(), data.getCount(), data.getTotalCount());
                                }
                                if (data.getCount() == data.getTotalCount()) {
                                    setLastCommandData(null);
                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data.getRawData().toByteArray(), data.getCommand(), data, 0), data.getRawData());
                                    }
                                }
                            } catch (Exception ex) {
                                MyBugfender.Log.e(TAG, ex);
                            }

                        } else if (data.getCommand() == Commands.READ_EVENT_X_TO_Y) {
                            Log.d(TAG, "onData: Commands.READ_EVENT_X_TO_Y");
                            data.getRawData().write(response);
                            if (mSmartDeviceCallback != null) {
                                SmartDevice.processListData(getDevice(), response, data.getDataList(), mDataParser);
                            } else {
                                data.getDataList().add(new BLETagModel());
                            }

                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onDataProgress(getDevice(), data.getCount(), data.getTotalCount());
                            }
                            if (data.getTotalCount() == data.getCount()) {
                                setLastCommandData(null);
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onData(getDevice(), data.getCommand(), data.getDataList(), data.getRawData());
                                }
                            }

                        } else if (data.getCommand() == Commands.READ_IMAGE_DATA || data.getCommand() == Commands.READ_IMAGE_SPECIFIC_SEQUENCE) {
                            data.setPacketId(data.getPacketId() + 1);
                            data.getRawData().write(response, 0, response.length);
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onImageDownloadProgress(getDevice(), data.getPacketId(), data.getPacketCount());
                            }
                            if (data.getPacketId() == data.getPacketCount()) {
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onImageDownloadCompleted(getDevice(), true, data.getRawData());
                                }
                            }
                        } else {
                            // Generic data packet: only the first 16 bytes are kept in rawData. A
                            // shorter packet is kept whole.
                            data.getRawData().write(response, 0, Math.min(16, response.length));
                            // GET_SH_APN data packets: the first byte is skipped and the second
                            // selects the layout, 8 or 9 for list entries and 1 or 2 for text
                            // chunks; other values add nothing.
                            if (data.getCommand() == Commands.GET_SH_APN) {
                                BinaryReader reader = new BinaryReader(response);
                                reader.read();
                                int smartHubListData = reader.read();
                                // List packets are parsed with processSmartHubListData, where a
                                // value of 8 selects the ping list; the static flags in Utils
                                // record that a list reply arrived and which kind.
                                if (smartHubListData == 8 || smartHubListData == 9) {
                                    SmartDevice.processSmartHubListData(response, data.getDataList(), mDataParser, smartHubListData == 8);
                                    Utils.smartHubListResponse = true;
                                    Utils.smartHubPingListDataResponse = smartHubListData == 8;
                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onDataProgress(getDevice(), data.getCount(), data.getTotalCount());
                                    }
                                    if (data.getTotalCount() == data.getCount()) {
                                        setLastCommandData(null);
                                        if (mSmartDeviceCallback != null) {
                                            mSmartDeviceCallback.onData(getDevice(), data.getCommand(), data.getDataList(), data.getRawData());
                                        }
                                    }
                                } else if (smartHubListData == 1 || smartHubListData == 2) {
                                    // Text chunk: a third byte is skipped, then at most 17
                                    // characters are read, and totalBytes keeps the number still
                                    // to come. For a length of 40 the chunks read 17, 17 and 6
                                    // characters, leaving 23 and then 6 after the first two. Each
                                    // chunk is appended to the static Utils.shApnResponseString,
                                    // and the reply is delivered once count equals totalCount.
                                    reader.read();
                                    String shApnResponse = "";
                                    try {
                                        if (data.getTotalBytes() <= 17) {
                                            try {
                                                shApnResponse = reader.readString(data.getTotalBytes());

                                            } catch (Exception ex) {
                                                MyBugfender.Log.e(TAG, ex);
                                            }
                                        } else {
                                            if (data.getTotalBytes() >= 17)
                                                shApnResponse = reader.readString(17);
                                            else
                                                shApnResponse = reader.readString(data.getTotalBytes());

                                            data.setTotalBytes(data.getTotalBytes() - 17);
                                        }
                                        Utils.shApnResponseString += shApnResponse;
                                        if (data.getCount() == data.getTotalCount()) {
                                            if (mSmartDeviceCallback != null) {
                                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                            }
                                        }
                                    } catch (IOException e) {
                                        MyBugfender.Log.e(TAG, e);
                                    }
                                }
                                try {
                                    reader.close();
                                } catch (Exception e) {
                                    MyBugfender.Log.e(TAG, e);
                                }
                            } else {
                                // Generic list replies: each packet is parsed into the data list,
                                // except that a callback whose simple class name is
                                // "VHProcessUtils" receives placeholder models instead; the check
                                // compares class names as strings.
                                if (mSmartDeviceCallback != null) {
                                    if (mSmartDeviceCallback.getClass().getSimpleName().equals("VHProcessUtils")) {
                                        data.getDataList().add(new BLETagModel());
                                    } else {
                                        SmartDevice.processListData(getDevice(), response, data.getDataList(), mDataParser);
                                    }
                                } else {
                                    data.getDataList().add(new BLETagModel());
                                }
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onDataProgress(getDevice(), data.getCount(), data.getTotalCount());
                                }
                                // lastCommandData is cleared before delivery so packets after the
                                // last one are ignored.
                                if (data.getTotalCount() == data.getCount()) {
                                    setLastCommandData(null);
                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onData(getDevice(), data.getCommand(), data.getDataList(), data.getRawData());
                                    }
                                }
                            }
                        }
                    } else {
                        // Header branch. READ_IMAGE_FILE_TABLE is handled here for every packet
                        // because it never raises responseIndex: imageFileCount counts all
                        // packets, the first one supplies the file count read with readWordReverse
                        // after its status byte, and the table is delivered after that count plus
                        // one packets. With 3 files, delivery happens on the fourth packet and
                        // both counters return to zero.
                        if (data.getCommand() == Commands.READ_IMAGE_FILE_TABLE) {
                            imageFileCount++;
                            if (imageFileCount == 1) {
                                BinaryReader reader = new BinaryReader(response);
                                reader.read();
                                totalImageFileCount = reader.readWordReverse();

                                try {
                                    reader.close();
                                } catch (Exception e) {
                                    MyBugfender.Log.e(TAG, e);
                                }

                            }
                            data.getRawData().write(response, 0, response.length);

                            if (imageFileCount == (totalImageFileCount + 1)) {
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data.getRawData().toByteArray(), data.getCommand(), data, 0), data.getRawData());
                                }

                                imageFileCount = 0;
                                totalImageFileCount = 0;
                            }
                        } else {
                            // Image header: a status of 1 raises responseIndex and reads the
                            // packet count, moving later packets to the data branch; any other
                            // status appends the header and reports a failed download at once.
                            if (data.getCommand() == Commands.READ_IMAGE_DATA || data.getCommand() == Commands.READ_IMAGE_SPECIFIC_SEQUENCE) {
                                BinaryReader reader = new BinaryReader(response);
                                data.setSuccess(reader.read() == 1);
                                if (data.getSuccess()) {
                                    data.setResponseIndex(data.getResponseIndex() + 1);
                                    data.setPacketCount(data.getSuccess() ? reader.readWordReverse() : 0);
                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onImageDownloadProgress(getDevice(), data.getPacketId(), data.getPacketCount());
                                    }
                                } else {
                                    if (mSmartDeviceCallback != null) {
                                        data.getRawData().write(response, 0, response.length);
                                        mSmartDeviceCallback.onImageDownloadCompleted(getDevice(), data.getSuccess(), data.getRawData());
                                    }
                                }

                            } else {
                                // FFA header: a word after the status gives the payload length. Up
                                // to 17 bytes fit in this packet and are delivered at once, with
                                // totalCount set to that byte count; longer payloads set a page
                                // count and wait for data packets; a length of 0 delivers the
                                // header alone.
                                if (data.getCommand() == Commands.READ_FFA_PARAMETER) {
                                    BinaryReader reader = new BinaryReader(response);
                                    data.setResponseIndex(data.getResponseIndex() + 1);
                                    data.setSuccess(reader.read() == 1);

                                    if (data.getSuccess()) {
                                        int totalByte = reader.readWord();
                                        if (totalByte > 0) {

                                            if (totalByte <= 17) {
                                                data.setTotalCount(totalByte);
                                                try {
                                                    data.getRawData().write(response);
                                                } catch (Exception ex) {
                                                    MyBugfender.Log.e(TAG, ex);
                                                }
                                                if (mSmartDeviceCallback != null) {
                                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                }

                                            } else {
                                                // The first packet carries 17 data bytes, the following ones 20 each.
                                                totalByte = totalByte - 17;
                                                // For a 60-byte payload: 60 - 17 = 43, and 43 / 20 =
                                                // 2 with remainder 3, so the page count rounds up to
                                                // 3 data packets.
                                                boolean check = totalByte % 20 > 0;
                                                int pageCount = totalByte / 20;

                                                pageCount = check ? pageCount + 1 : pageCount;

                                                data.setTotalCount(pageCount);
                                                // Count starts at 0 because this header packet is not
                                                // a data packet. Each later data packet increments it
                                                // in the data branch, and the transfer finishes when
                                                // count equals totalCount.
                                                data.setCount(0);
                                                try {
                                                    data.getRawData().write(response);
                                                } catch (Exception ex) {
                                                    MyBugfender.Log.e(TAG, ex);
                                                }
                                            }

                                        } else {
                                            data.getRawData().write(response);
                                            if (mSmartDeviceCallback != null) {
                                                mSmartDeviceCallback.onCommandData(getDevice(),
                                                        CommandResponds.getCommandResponds(response, data.getCommand(), data, 0),
                                                        data.getRawData());
                                            }
                                        }

                                    } else {
                                        // A failed status is delivered immediately with the header
                                        // bytes; responseIndex was already raised, but the data
                                        // branch also needs success, so later packets stay in this
                                        // branch.
                                        data.getRawData().write(response);
                                        if (mSmartDeviceCallback != null) {
                                            mSmartDeviceCallback.onCommandData(getDevice(),
                                                    CommandResponds.getCommandResponds(response, data.getCommand(), data, 0),
                                                    data.getRawData());
                                        }
                                    }

                                } else {
                                    // Reply to one group password. Acceptance moves to the next
                                    // index; when sendCommand(int) returns false because the index
                                    // is past the supported range, the stored password reply is
                                    // delivered, mReady is set, firmware is saved and onConnect is
                                    // called. A rejection disconnects and reports the reason from
                                    // the next byte, decoded by Utils.ShowPasswordFailedAction,
                                    // followed by Password Wrong.
                                    if (data.getCommand() == Commands.PROVIDE_MULTIPLE_PASSWORD) {
                                        MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "onData PROVIDE_MULTIPLE_PASSWORD : response[0] " + response[0] + " response[1] " + response[1] + "\n"
                                                + getLastCommandData().getCommand().name());
                                        BinaryReader reader = new BinaryReader(response);
                                        data.setSuccess(reader.read() == 1);
                                        if (data.getSuccess()) {
                                            GroupPasswordIndex++;
                                            if (!sendCommand(GroupPasswordIndex)) {
                                                if (mSmartDeviceCallback != null && validPasswordCommandData != null) {
                                                    mSmartDeviceCallback.onCommandData(getDevice(), validPasswordCommandData.getListData(), validPasswordCommandData.getRawData());
                                                }

                                                // mReady is set before onConnect so the callback
                                                // already sees isReady as true.
                                                mReady = true;
                                                if (mSmartDeviceCallback != null) {
                                                    saveFirmware();
                                                    mSmartDeviceCallback.onConnect(getDevice());
                                                }
                                            }

                                        } else {
                                            // When a GATT exists, disconnect runs close, so the
                                            // callback receives onDisconnect before the two
                                            // failure updates below.
                                            disconnect(false);
                                            if (mSmartDeviceCallback != null) {
                                                mSmartDeviceCallback.onUpdate(getDevice(), "onLogUpdate " + Utils.ShowPasswordFailedAction(TAG, reader.read()));
                                            }

                                            if (mSmartDeviceCallback != null) {
                                                mSmartDeviceCallback.onUpdate(getDevice(), "Password Wrong");
                                            }

                                        }
                                        try {
                                            reader.close();
                                        } catch (Exception e) {
                                            MyBugfender.Log.e(TAG, e);
                                        }
                                    } else if (data.getCommand() == Commands.ENABLE_MULTI_PASSWORD) {
                                        Log.d(TAG, "onData: ENABLE_MULTI_PASSWORD");

                                    } else if (data.getCommand() == Commands.DISABLE_MULTI_PASSWORD) {
                                        // No response handling.
                                    } else if (data.getCommand() == Commands.CHANGE_FFMB_PARAMETER_VALUE) {
                                        // No response handling.
                                    } else {
                                        // Password reply layout as read here: status, firmware
                                        // major and minor, STM firmware major and minor, current
                                        // event index word, last read event index word, then a
                                        // command sequence word plus one more byte for the bits
                                        // above 16. The fields are read whatever the status is.
                                        if (data.getCommand() == Commands.SET_VALIDATE_PASSWORD) {
                                            MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "SET_VALIDATE_PASSWORD Response Hex : " + Utils.bytesToHex(response));
                                            BinaryReader reader = new BinaryReader(response);
                                            data.setSuccess(reader.read() == 1);

                                            // A rejected password is reported here; in the
                                            // single-password path the reply is still delivered
                                            // below, and mReady stays false.
                                            if (!data.getSuccess()) {
                                                if (mSmartDeviceCallback != null) {
                                                    mSmartDeviceCallback.onUpdate(getDevice(), "onLogUpdate Password Invalid");
                                                }

                                                if (mSmartDeviceCallback != null) {
                                                    mSmartDeviceCallback.onUpdate(getDevice(), "Password Wrong");
                                                }
                                            }

                                            int deviceFirmwareMajor = reader.read();
                                            int deviceFirmwareMinor = reader.read();
                                            MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "Firmware Major : "
                                                    + deviceFirmwareMajor + " Firmware Minor : " + deviceFirmwareMinor);

                                            int stmFirmwareMajor = reader.read();
                                            int stmFirmwareMinor = reader.read();

                                            MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "STMFirmware Major : "
                                                    + stmFirmwareMajor + " STMFirmware Minor : " + stmFirmwareMinor);

                                            if (getDevice() != null) {
                                                mFirmwareNumber = Utils.getDeviceFirmware(deviceFirmwareMajor, deviceFirmwareMinor);
                                                // STM firmware is kept only for devices whose name
                                                // SmartDeviceType.isSmartVision accepts; for others
                                                // mSTMFirmwareNumber keeps its previous value.
                                                if (SmartDeviceType.isSmartVision(getDevice().getName())) {
                                                    mSTMFirmwareNumber = Utils.getDeviceFirmware(stmFirmwareMajor, stmFirmwareMinor);
                                                }
                                            }

                                            MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "Firmware : "
                                                    + mFirmwareNumber + " STMFirmware : " + mSTMFirmwareNumber);

                                            currentEventIndex = reader.readWord();
                                            lastReadEventIndex = reader.readWord();
                                            // The extra byte is scaled by 65536: a word of 500 and
                                            // a byte of 2 give 2 * 65536 + 500 = 131572.
                                            currentCommandSequence = reader.readWord();
                                            int temp = reader.read();
                                            currentCommandSequence += (256 * 256 * temp);

                                            try {
                                                reader.close();
                                            } catch (Exception e) {
                                                MyBugfender.Log.e(TAG, e);
                                            }

                                            // With multi-password enabled the parsed reply is held
                                            // in validPasswordCommandData and the group-password
                                            // exchange starts at index 0; otherwise the reply is
                                            // delivered now and, on success, the device becomes
                                            // ready.
                                            if (getDevice() != null) {
                                                GroupPasswordIndex = 0;

                                                MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "isMultiPasswordEnable : " + getDevice().isMultiPasswordEnable());
                                                if (getDevice().isMultiPasswordEnable()) {
                                                    validPasswordCommandData = new ValidPasswordCommandData();
                                                    validPasswordCommandData.setListData(CommandResponds.getCommandResponds(response, data.getCommand(), data, 0));
                                                    validPasswordCommandData.setRawData(data.getRawData());
                                                    sendCommand(GroupPasswordIndex);
                                                } else {
                                                    if (mSmartDeviceCallback != null) {
                                                        mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                    }

                                                    if (data.getSuccess()) {
                                                        mReady = true;
                                                        if (mSmartDeviceCallback != null) {
                                                            saveFirmware();
                                                            // onConnect is posted 500 ms after mReady is set and
                                                            // firmware is saved, and re-checks the callback
                                                            // since it may have been removed in the meantime;
                                                            // the multi-password path calls onConnect
                                                            // immediately.
                                                            mHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mSmartDeviceCallback != null)
                                                                        mSmartDeviceCallback.onConnect(getDevice());
                                                                }
                                                            }, 500);
                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            // FIRMWARE_DETAIL uses the same first five bytes as
                                            // the password reply and refreshes both version
                                            // strings, but does not save them to the database.
                                            if (data.getCommand() == Commands.FIRMWARE_DETAIL) {
                                                BinaryReader reader = new BinaryReader(response);
                                                data.setSuccess(reader.read() == 1);
                                                int deviceFirmwareMajor = reader.read();
                                                int deviceFirmwareMinor = reader.read();
                                                MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "Firmware Major : "
                                                        + deviceFirmwareMajor + " Firmware Minor : " + deviceFirmwareMinor);

                                                int stmFirmwareMajor = reader.read();
                                                int stmFirmwareMinor = reader.read();

                                                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                                                        + "STMFirmware Major : "
                                                        + stmFirmwareMajor + " STMFirmware Minor : " + stmFirmwareMinor);

                                                if (getDevice() != null) {
                                                    mFirmwareNumber = Utils.getDeviceFirmware(deviceFirmwareMajor, deviceFirmwareMinor);
                                                    if (SmartDeviceType.isSmartVision(getDevice().getName())) {
                                                        mSTMFirmwareNumber = Utils.getDeviceFirmware(stmFirmwareMajor, stmFirmwareMinor);
                                                    }
                                                }
                                                try {
                                                    reader.close();
                                                } catch (Exception e) {
                                                    MyBugfender.Log.e(TAG, e);
                                                }

                                                MyBugfender.Log.w(TAG, getDeviceSerialText() + " " + "Firmware : " + mFirmwareNumber + " STMFirmware : " + mSTMFirmwareNumber);
                                                if (mSmartDeviceCallback != null) {
                                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                }
                                            } else {
                                                // Only the status is read; the reply is always
                                                // delivered, parsed by CommandResponds.
                                                if (data.getCommand() == Commands.READ_CONFIGURATION_PARAMETER) {
                                                    BinaryReader reader = new BinaryReader(response);
                                                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                            + "READ_CONFIGURATION_PARAMETER => " + Utils.bytesToHex(response));
                                                    data.setSuccess(reader.read() == 1);

                                                    try {
                                                        reader.close();
                                                    } catch (Exception e) {
                                                        MyBugfender.Log.e(TAG, e);
                                                    }

                                                    if (mSmartDeviceCallback != null) {
                                                        mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                    }
                                                } else {
                                                    // READ_ENERGY_METER_ALL_PARAMETER never raises
                                                    // responseIndex, so all its packets come here.
                                                    // Exactly 20 bytes are appended from each packet,
                                                    // and on the fifth packet the collected bytes are
                                                    // parsed with responseCount 5 and delivered.
                                                    if (data.getCommand() == Commands.READ_ENERGY_METER_ALL_PARAMETER) {
                                                        responseCount++;
                                                        BinaryReader reader = new BinaryReader(response);
                                                        data.setSuccess(reader.read() == 1);

                                                        try {
                                                            reader.close();
                                                        } catch (Exception e) {
                                                            MyBugfender.Log.e(TAG, e);
                                                        }
                                                        data.getRawData().write(response, 0, 20);
                                                        if (responseCount == 5) {
                                                            if (mSmartDeviceCallback != null) {
                                                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data.getRawData().toByteArray(), data.getCommand(), data, responseCount), data.getRawData());
                                                            }
                                                            responseCount = 0;
                                                        }
                                                    } else {
                                                        // A field count of 0 delivers the reply as is; a
                                                        // nonzero count also raises responseIndex before
                                                        // delivery, so when the status was 1 later packets
                                                        // take the data branch.
                                                        if (data.getCommand() == Commands.SET_ENERGY_METER_CALIBRATION) {
                                                            BinaryReader reader = new BinaryReader(response);
                                                            data.setSuccess(reader.read() == 1);
                                                            int fields = reader.read();
                                                            try {
                                                                reader.close();
                                                            } catch (Exception e) {
                                                                MyBugfender.Log.e(TAG, e);
                                                            }

                                                            if (fields == 0) {
                                                                if (mSmartDeviceCallback != null) {
                                                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                }
                                                            } else {
                                                                data.setResponseIndex(data.getResponseIndex() + 1);
                                                                if (mSmartDeviceCallback != null) {
                                                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                }
                                                            }
                                                        } else {
                                                            // GET_SH_APN header: the second byte selects the
                                                            // layout as in the data branch. For lists the third
                                                            // byte is the packet total and the header is
                                                            // delivered; for text the third and fourth bytes are
                                                            // the chunk total and the text length, and nothing
                                                            // is delivered until the chunks arrive; for other
                                                            // values a second status byte and a word total
                                                            // follow and the header is delivered.
                                                            if (data.getCommand() == Commands.GET_SH_APN) {
                                                                BinaryReader reader = new BinaryReader(response);
                                                                data.setSuccess(reader.read() == 1);

                                                                int smartHubListData = reader.read();
                                                                if (smartHubListData == 8 || smartHubListData == 9) {
                                                                    data.setResponseIndex(data.getResponseIndex() + 1);
                                                                    data.setTotalCount(reader.read());

                                                                    if (mSmartDeviceCallback != null) {
                                                                        mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                    }
                                                                } else if (smartHubListData == 1 || smartHubListData == 2) {
                                                                    data.setResponseIndex(data.getResponseIndex() + 1);
                                                                    data.setTotalCount(reader.read());
                                                                    data.setTotalBytes(reader.read());
                                                                } else {
                                                                    data.setResponseIndex(data.getResponseIndex() + 1);
                                                                    data.setSuccess(reader.read() == 1);
                                                                    data.setTotalCount(reader.readWord());

                                                                    if (mSmartDeviceCallback != null) {
                                                                        mSmartDeviceCallback.onCommandData(getDevice(),
                                                                                CommandResponds.getCommandResponds(response, data.getCommand(), data, 0),
                                                                                data.getRawData());
                                                                    }

                                                                }
                                                                try {
                                                                    reader.close();
                                                                } catch (Exception e) {
                                                                    MyBugfender.Log.e(TAG, e);
                                                                }
                                                            } else {
                                                                // Delivered only when the field count byte after the
                                                                // status equals 3; other replies are parsed and
                                                                // dropped.
                                                                if (data.getCommand() == Commands.READ_ASSOCIATION_PARAMETER) {
                                                                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                                            + "READ_ASSOCIATION_PARAMETER response => " + Utils.bytesToHex(response));
                                                                    BinaryReader reader = new BinaryReader(response);
                                                                    data.setSuccess(reader.read() == 1);
                                                                    int fields = reader.read();
                                                                    if (fields == 3) {
                                                                        if (mSmartDeviceCallback != null) {
                                                                            mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                        }
                                                                    }

                                                                    try {
                                                                        reader.close();
                                                                    } catch (Exception e) {
                                                                        MyBugfender.Log.e(TAG, e);
                                                                    }
                                                                } else {
                                                                    // The status is read and the reply is always
                                                                    // delivered, whatever the status.
                                                                    if (data.getCommand() == Commands.SET_STANDBY_MODE) {
                                                                        MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                                                + "SET_STANDBY_MODE response => " + Utils.bytesToHex(response));
                                                                        BinaryReader reader = new BinaryReader(response);
                                                                        data.setSuccess(reader.read() == 1);

                                                                        if (mSmartDeviceCallback != null) {
                                                                            mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                        }

                                                                        try {
                                                                            reader.close();
                                                                        } catch (Exception e) {
                                                                            MyBugfender.Log.e(TAG, e);
                                                                        }

                                                                    } else {
                                                                        // Same handling as SET_STANDBY_MODE: the status is
                                                                        // read and the reply always delivered.
                                                                        if (data.getCommand() == Commands.READ_DIAGNOSTIC_EVENT_INTERVAL) {
                                                                            MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                                                    + "DIAGNOSTIC_EVENT_INTERVAL response => " + Utils.bytesToHex(response));
                                                                            BinaryReader reader = new BinaryReader(response);
                                                                            data.setSuccess(reader.read() == 1);

                                                                            if (mSmartDeviceCallback != null) {
                                                                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                            }

                                                                            try {
                                                                                reader.close();
                                                                            } catch (Exception e) {
                                                                                MyBugfender.Log.e(TAG, e);
                                                                            }

                                                                        } else {
                                                                            // Delivered only on a status of 1; a failed reply
                                                                            // produces no callback.
                                                                            if (data.getCommand() == Commands.READ_FCR_PARAMETERS) {
                                                                                MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                                                        + "READ_FCR_PARAMETERS response => " + Utils.bytesToHex(response));
                                                                                BinaryReader reader = new BinaryReader(response);
                                                                                data.setSuccess(reader.read() == 1);

                                                                                if (data.getSuccess()) {
                                                                                    if (mSmartDeviceCallback != null) {
                                                                                        mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                                    }
                                                                                }
                                                                                try {
                                                                                    reader.close();
                                                                                } catch (Exception e) {
                                                                                    MyBugfender.Log.e(TAG, e);
                                                                                }

                                                                            } else {
                                                                                // As with READ_FCR_PARAMETERS, only a successful
                                                                                // reply is delivered.
                                                                                if (data.getCommand() == Commands.GUIDE_BOX_LENGTH_AND_WIDTH) {
                                                                                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                                                            + "GUIDE_BOX_LENGTH_AND_WIDTH response => " + Utils.bytesToHex(response));
                                                                                    BinaryReader reader = new BinaryReader(response);
                                                                                    data.setSuccess(reader.read() == 1);

                                                                                    if (data.getSuccess()) {
                                                                                        if (mSmartDeviceCallback != null) {
                                                                                            mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                                        }
                                                                                    }

                                                                                    try {
                                                                                        reader.close();
                                                                                    } catch (Exception e) {
                                                                                        MyBugfender.Log.e(TAG, e);
                                                                                    }
                                                                                } else {
                                                                                    // Only a successful calibration reply is delivered.
                                                                                    if (data.getCommand() == Commands.SET_CALIBRATE_DEVICE) {
                                                                                        MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                                                                                + "SET_CALIBRATE_DEVICE response => " + Utils.bytesToHex(response));
                                                                                        BinaryReader reader = new BinaryReader(response);
                                                                                        data.setSuccess(reader.read() == 1);

                                                                                        if (data.getSuccess()) {
                                                                                            if (mSmartDeviceCallback != null) {
                                                                                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(response, data.getCommand(), data, 0), data.getRawData());
                                                                                            }
                                                                                        }

                                                                                        try {
                                                                                            reader.close();
                                                                                        } catch (Exception e) {
                                                                                            MyBugfender.Log.e(TAG, e);
                                                                                        }

                                                                                    } else {
                                                                                        // Event header: a word after the status gives the
                                                                                        // total number of data packets; success raises
                                                                                        // responseIndex so the events take the data branch,
                                                                                        // and the header is delivered either way.
                                                                                        if (data.getCommand() == Commands.READ_EVENT_X_TO_Y) {
                                                                                            BinaryReader reader = new BinaryReader(response);
                                                                                            data.setSuccess(reader.read() == 1);
                                                                                            data.setTotalCount(reader.readWord());
                                                                                            if (data.getSuccess()) {
                                                                                                data.setResponseIndex(data.getResponseIndex() + 1);
                                                                                            }

                                                                                            try {
                                                                                                reader.close();
                                                                                            } catch (Exception e) {
                                                                                                MyBugfender.Log.e(TAG, e);
                                                                                            }

                                                                                            if (mSmartDeviceCallback != null) {
                                                                                                mSmartDeviceCallback.onCommandData(getDevice(),
                                                                                                        CommandResponds.getCommandResponds(response, data.getCommand(), data, 0),
                                                                                                        data.getRawData());
                                                                                            }

                                                                                        } else {
                                                                                            // Any other command is read with the same header
                                                                                            // layout as READ_EVENT_X_TO_Y. A successful header
                                                                                            // raises responseIndex, so later packets for that
                                                                                            // command go through the generic list handling of
                                                                                            // the data branch until count equals the word total.
                                                                                            BinaryReader reader = new BinaryReader(response);
                                                                                            data.setSuccess(reader.read() == 1);
                                                                                            data.setTotalCount(reader.readWord());
                                                                                            if (data.getSuccess()) {
                                                                                                data.setResponseIndex(data.getResponseIndex() + 1);
                                                                                            }

                                                                                            try {
                                                                                                reader.close();
                                                                                            } catch (Exception e) {
                                                                                                MyBugfender.Log.e(TAG, e);
                                                                                            }

                                                                                            if (mSmartDeviceCallback != null) {
                                                                                                // For DEVICE_FW_UPGRADE_USING_HUB the header bytes
                                                                                                // are kept in the raw data too; this happens only
                                                                                                // when a callback is set.
                                                                                                if (data.getCommand() == Commands.DEVICE_FW_UPGRADE_USING_HUB)
                                                                                                    data.getRawData().write(response);

                                                                                                mSmartDeviceCallback.onCommandData(getDevice(),
                                                                                                        CommandResponds.getCommandResponds(response, data.getCommand(), data, 0),
                                                                                                        data.getRawData());
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);

        }
    }

    /**
     * Upserts the firmware versions keyed by the device MAC address: the first matching row is
     * updated, otherwise a new row is created. Callers invoke it only on the way to onConnect and
     * only when a callback is set.
     */
    private void saveFirmware() {
        if (context != null && getDevice() != null) {
            SqLiteSmartDeviceFirmwareDetailsModel model = new SqLiteSmartDeviceFirmwareDetailsModel();
            List<SqLiteSmartDeviceFirmwareDetailsModel> list = model.load(context, "DeviceMacAddress = ?", new String[]{getDevice().getAddress()});
            if (list.size() > 0) {
                model = list.get(0);

                model.setFirmwareVersion(getFirmwareNumber());
                model.setStmFirmwareVersion(getSTMFirmwareNumber());
                model.save(context);

            } else {
                model = new SqLiteSmartDeviceFirmwareDetailsModel();
                model.setDeviceMacAddress(getDevice().getAddress());
                model.setFirmwareVersion(getFirmwareNumber());
                model.setStmFirmwareVersion(getSTMFirmwareNumber());
                model.save(context);
            }
        }
    }

    /**
     * Index of the group password being sent; reset to 0 when the password reply arrives and
     * raised by each accepted group password in onData.
     */
    private int GroupPasswordIndex = 0;

    /**
     * Sends the stored group password at an index: types for which isPasswordCount4Supported holds
     * accept 0 to 3, others 0 to 4. Returns false outside that range, when stopped, or on an
     * exception, and onData takes false as the end of the exchange. It returns true once the send
     * was attempted, whatever sendCommand returned.
     */
    private synchronized boolean sendCommand(int groupPasswordIndex) {

        try {
            if (canStopExecution("sendCommand")) {
                return false;
            }

            if (context != null && getDevice() != null) {
                if (SmartDeviceType.isPasswordCount4Supported(getDevice().getSmartDeviceType())) {
                    // The payload is the index as one byte followed by the password bytes: index 2
                    // with password abcd gives 5 bytes, and sendCommand adds the command byte for
                    // 6. An empty stored password is replaced by the placeholder text.
                    if (groupPasswordIndex >= 0 && 4 > groupPasswordIndex) {
                        String password = Utils.getMultiBLEPassword(context, getDevice().getAddress(), groupPasswordIndex);
                        if (TextUtils.isEmpty(password))
                            password = "WrongPasswordValue";

                        byte[] pass = password.getBytes();

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        stream.write(groupPasswordIndex);
                        stream.write(pass);
                        sendCommand(Commands.PROVIDE_MULTIPLE_PASSWORD, stream.toByteArray());
                        return true;
                    }
                } else {
                    if (groupPasswordIndex >= 0 && 5 > groupPasswordIndex) {
                        String password = Utils.getMultiBLEPassword(context, getDevice().getAddress(), groupPasswordIndex);
                        if (TextUtils.isEmpty(password))
                            password = "WrongPasswordValue";

                        byte[] pass = password.getBytes();

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        stream.write(groupPasswordIndex);
                        stream.write(pass);
                        sendCommand(Commands.PROVIDE_MULTIPLE_PASSWORD, stream.toByteArray());
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        return false;
    }

    /**
     * Frames a command as one command byte followed by the payload, records it as lastCommandData
     * and posts the write. Returns false when stopped, not connected, given a null command, or
     * before the command characteristic is known; true means only that the write was posted, and a
     * failed write is handled by writeFailDisconnect.
     */
    public boolean sendCommand(Commands command, byte[] data) {
        try {
            MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                    + "sendCommand Command : " + (command == null ? "" : command.name()));
            if (canStopExecution("sendCommand")) {
                return false;
            }

            if (!mConnected || command == null || mWriteCharacteristic == null) {
                return false;
            }

            // A null payload is sent as the command byte alone.
            if (data == null)
                data = new byte[0];

            // Password payloads shorter than 16 bytes are copied into a zero-filled 16-byte array,
            // so a 4-byte password becomes 4 bytes plus 12 zeros and a 17-byte frame; longer
            // payloads are sent unchanged.
            if (command == Commands.SET_VALIDATE_PASSWORD) {
                if (data.length < 16) {
                    byte[] byteVal = new byte[16];
                    int srcpos = 0;
                    int destpos = 0;
                    int len = data.length;
                    System.arraycopy(data, srcpos, byteVal, destpos, len);
                    data = byteVal;
                }
            }

            byte[] send = new byte[data.length + 1];
            send[0] = command.getByte();
            if (data.length > 0) {
                System.arraycopy(data, 0, send, 1, data.length);
            }

            // Recorded before the write is posted so the reply, whenever it arrives, is matched to
            // this command; the stored bytes are always the framed form.
            setLastCommandData(new CommandData(command, send));
            // For STM_DFU a payload longer than one byte is written raw, without the command byte;
            // an empty or one-byte payload is written framed.
            if (command == Commands.STM_DFU) {
                if (data.length > 1)
                    writeCharacteristic(mWriteCharacteristic, data);
                else
                    writeCharacteristic(mWriteCharacteristic, send);
            } else {
                writeCharacteristic(mWriteCharacteristic, send);
            }

            return true;

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        return false;
    }

    /**
     * Obtains the adapter through BluetoothUtils; returns false when stopped, when no adapter is
     * available, or when that call throws. connect(String) does not use the return value and
     * checks mBluetoothAdapter instead.
     */
    private synchronized boolean initialize() {
        if (canStopExecution("initialize")) {
            return false;
        }
        if (context != null) {
            try {
                mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(context, true);
                if (mBluetoothAdapter == null) {
                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                            + "Unable to obtain a BluetoothAdapter.");
                    return false;
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * The context must be non-null here because its main looper backs the handler. Nothing
     * connects until connect(SmartDevice) is called.
     */
    public SmartDeviceManager(Context context, SmartDeviceCallback smartDeviceCallback, boolean isConnectionRetryEnable) {
        this.mSmartDeviceCallback = smartDeviceCallback;
        this.context = context;
        this.mHandler = new Handler(context.getMainLooper());
        this.bleConnectionCompat = new BleConnectionCompat();
        this.isConnectionRetryEnable = isConnectionRetryEnable;
    }

    /**
     * Stops all callback reports; with no callback Reconnect closes instead of retrying.
     */
    public void onRemoveCallback() {
        mSmartDeviceCallback = null;
    }

    /**
     * Teardown order matters: the callback is cleared first so disconnect and close report
     * nothing, then close runs while the context is still set, since close does nothing once
     * canStopExecution sees a null context. After the context is cleared, connect and every
     * guarded method return early, so the instance cannot be reused.
     */
    public void onDestroy() {
        MyBugfender.Log.d(TAG, getDeviceSerialText() + " " + "onDestroy");
        mSmartDeviceCallback = null;
        disconnect(false);
        close();
        context = null;
        mBluetoothAdapter = null;
        mWriteCharacteristic = null;
        mHardwareRevisionInfo = null;
        mBluetoothGatt = null;
        bleConnectionCompat = null;
    }

    /**
     * Log prefix: the device serial number, or an empty string when there is no device or reading
     * it throws.
     */
    private String getDeviceSerialText() {
        try {
            if (getDevice() != null)
                return getDevice().getSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public SmartDevice getDevice() {
        return mDevice;
    }

    public boolean isDisconnected() {
        return mConnectionState == STATE_DISCONNECTED;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * Public entry for a new connection. Any existing connection is ended first, then
     * per-connection state is reset: ready flags, lastCommandData, the cached hardware revision
     * info and ReconnectAttempts, which must return to 0 because close left it at MAX_ATTEMPTS.
     * The device must be non-null since its address is read.
     */
    public void connect(SmartDevice device) {
        if (canStopExecution("connect device")) {
            return;
        }

        if (!isDisconnected()) {
            disconnect(false);
        }

        mDevice = device;
        mConnected = false;
        mReady = false;
        lastCommandData = null;
        mHardwareRevisionInfo = null;
        ReconnectAttempts = 0;
        if (mSmartDeviceCallback != null) {
            mSmartDeviceCallback.onUpdate(getDevice(), "Connecting...");
        }
        connect(device.getAddress());
    }

    /**
     * Shared by the first attempt and every retry. It closes any previous BluetoothGatt, resolves
     * the remote device and, after NextRetryDelay, records the address, sets STATE_CONNECTING,
     * re-arms disconnectTimeout for the current attempt and opens the GATT. Returns true once the
     * attempt is scheduled; any failure before that reports Connection Failed and closes.
     */
    private boolean connect(final String address) {
        if (canStopExecution("connect address")) {
            return false;
        }
        try {
            initialize();
            if (mBluetoothAdapter == null || address == null) {
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                        + "BluetoothAdapter not initialized or unspecified address.");
                if (mSmartDeviceCallback != null) {
                    mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                }
                close();
                return false;
            }

            // The previous GATT is closed and dropped so only one client connection is held at a
            // time.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }

            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            // getRemoteDevice throws IllegalArgumentException for an invalid address, which the
            // catch below turns into Connection Failed.
            if (device == null) {
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                        + "Device not found.  Unable to connect.");
                if (mSmartDeviceCallback != null) {
                    mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                }

                close();
                return false;
            }

            // We want to directly connect to the device, so we are setting the autoConnect
            // parameter to false.
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // These checks run again when the delayed task fires because onDestroy may
                        // have cleared the compat helper in the meantime.
                        if (mHandler != null) {
                            if (bleConnectionCompat != null) {
                                MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                                        + "Trying to create a new connection.");
                                mBluetoothDeviceAddress = address;
                                mConnectionState = STATE_CONNECTING;
                                mHandler.removeCallbacks(disconnectTimeout);
                                // The timeout grows with ReconnectAttempts as computed by
                                // getDeviceConnectionTimeout; if no connected state arrives in
                                // time, disconnectTimeout calls Reconnect.
                                mHandler.postDelayed(disconnectTimeout, getDeviceConnectionTimeout(ReconnectAttempts));
                                connectRemoveBound(device, 1000);
                            }
                        }

                    }
                }, NextRetryDelay);
            }

        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            mConnectionState = STATE_DISCONNECTED;
            if (mSmartDeviceCallback != null && !mReady) {
                mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
            }
            close();
            return false;
        }

        return true;
    }

    /**
     * Opens the GATT through BleConnectionCompat with autoConnect false and mGattCallback, storing
     * the client in mBluetoothGatt for all later operations. Always returns true.
     */
    public boolean connectRemoveBound(BluetoothDevice device, int delay) {
        mBluetoothGatt = bleConnectionCompat.connectGatt(context, device, false, mGattCallback);
        return true;
    }

    public void bind(BluetoothDevice device) {
    }

    public void unbind(BluetoothDevice device) {
    }

    /**
     * Returns the preference value in seconds times 1000, or times 1500 on even attempt numbers.
     * With a stored value of 10, attempt 1 (ReconnectAttempts 0) waits 10000 ms, attempt 2 waits
     * 15000 ms and attempt 3 waits 10000 ms again. Returns 15 when stopped.
     */
    private long getDeviceConnectionTimeout(int reconnectAttempts) {

        if (canStopExecution("getDeviceConnectionTimeout")) {
            return 15L;
        }

        int attempt = reconnectAttempts + 1;
        long timeout;
        // Every second retry waits one and a half times as long.
        if (attempt > 1) {
            if (attempt % 2 == 0) {
                timeout = SPreferences.getDeviceConnectionTimeout(this.context) * 1500L;
            } else {
                timeout = SPreferences.getDeviceConnectionTimeout(this.context) * 1000L;
            }
        } else {
            timeout = SPreferences.getDeviceConnectionTimeout(this.context) * 1000L;
        }

        MyBugfender.Log.w(TAG, getDeviceSerialText() + " BLE Timeout Time : " + timeout);

        return timeout;
    }

    /**
     * Armed in connect(String) for each attempt and cancelled when the link comes up or goes down.
     * If it fires before the state is STATE_CONNECTED it runs the retry decision in Reconnect; if
     * the state is already connected it only stops further retries.
     */
    private final Runnable disconnectTimeout = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.w(TAG, getDeviceSerialText() + " BLE Disconnect Timeout.");
            if (canStopExecution("disconnectTimeout")) {
                return;
            }

            if (mConnectionState != STATE_CONNECTED) {
                Reconnect(mBluetoothGatt, true);
            } else {
                // The timeout fired while still connected; stop further reconnect attempts.
                ReconnectAttempts = MAX_ATTEMPTS;
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " BLE Disconnect Timeout but State Connected.");
            }
        }
    };

    /**
     * Fires when service discovery has not completed 13000 ms after it was requested. The state is
     * set to disconnected first because during discovery it is still STATE_CONNECTING and
     * isDisconnected must report the loss; the connection timeout is cancelled and Reconnect
     * decides on a retry, in which connect(String) closes the stale GATT.
     */
    private final Runnable bleDiscoverServicesTimeout = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.w(TAG, getDeviceSerialText() + " BLE DiscoverServices Timeout.");
            if (canStopExecution("bleDiscoverServicesTimeout")) {
                return;
            }
            mConnectionState = STATE_DISCONNECTED;
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(disconnectTimeout);
                        }
                    }
                });
            }
            Reconnect(mBluetoothGatt, false);
        }
    };

    /**
     * Handles a remote-terminated link: ends retries, cancels the connection, discovery and RSSI
     * timers and reports onDisconnect. Unlike close it leaves mBluetoothGatt as it is.
     */
    private synchronized void disconnectCallback() {
        mConnected = false;
        ReconnectAttempts = MAX_ATTEMPTS;

        mConnectionState = STATE_DISCONNECTED;
        try {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(disconnectTimeout);
                            mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                            mHandler.removeCallbacks(refreshRemoteRssi);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);

        }

        try {
            if (mSmartDeviceCallback != null)
                mSmartDeviceCallback.onDisconnect(getDevice());
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Ends the current link locally. When a GATT exists, close does the work, including cancelling
     * timers, setting ReconnectAttempts to MAX_ATTEMPTS and reporting onDisconnect. forceNotify
     * also stops retries, cancels the timers and reports onDisconnect itself. The platform link is
     * ended only through close; no separate disconnect request is made.
     */
    public synchronized void disconnect(boolean forceNotify) {
        mConnected = false;
        if (getDevice() != null) {
            unbind(getDevice().getDevice());
        }
        if (forceNotify) {
            ReconnectAttempts = MAX_ATTEMPTS;
        }

        mConnectionState = STATE_DISCONNECTED;
        try {
            if (mBluetoothGatt != null) {
                close();
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        if (forceNotify) {
            try {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHandler != null) {
                                mHandler.removeCallbacks(disconnectTimeout);
                                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                mHandler.removeCallbacks(refreshRemoteRssi);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }

            try {
                if (mSmartDeviceCallback != null) {
                    mSmartDeviceCallback.onDisconnect(getDevice());
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
    }

    /**
     * Calls the GATT object's refresh method by reflection and logs the boolean it returns; it
     * acts only when enable is true and a GATT is given, and any failure, such as the method not
     * existing, is logged.
     */
    private void refreshBLEDeviceCache(BluetoothGatt gatt, boolean enable) {
        if (canStopExecution("refreshBLEDeviceCache")) {
            return;
        }
        if (enable && gatt != null) {
            try {
                Method localMethod = gatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    boolean result = (boolean) localMethod.invoke(gatt);
                    MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                            + "BLEDeviceCache Refreshing result: " + result);
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, getDeviceSerialText() + " "
                        + "Refreshing failed", ex);
            }
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public synchronized void close() {
        // Marks the link closed, sets ReconnectAttempts to MAX_ATTEMPTS so a pending Reconnect
        // decision closes instead of retrying, cancels all three timers and closes the GATT, then
        // reports onDisconnect. mBluetoothGatt keeps the closed object until connect(String)
        // replaces it. Calls after onDestroy return at once.
        if (canStopExecution("close()")) {
            return;
        }
        mConnected = false;
        ReconnectAttempts = MAX_ATTEMPTS;
        mConnectionState = STATE_DISCONNECTED;
        try {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(disconnectTimeout);
                            mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                            mHandler.removeCallbacks(refreshRemoteRssi);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        try {
            if (mSmartDeviceCallback != null)
                mSmartDeviceCallback.onDisconnect(getDevice());
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);

        }
    }

    /**
     * Writes a descriptor on the current GATT. The boolean result drives writeFailDisconnect:
     * false arms a disconnect in 3000 ms, true cancels any pending one.
     */
    public void writeDescriptor(BluetoothGattDescriptor descriptor) {
        try {
            if (canStopExecution("writeDescriptor")) {
                return;
            }

            if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                        + "BluetoothAdapter not initialized (writeDescriptor)");
                return;
            }
            if (mBluetoothGatt != null) {
                boolean result = mBluetoothGatt.writeDescriptor(descriptor);
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                        + "writeDescriptor result : " + result);
                writeFailDisconnect(result);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);

        }
    }

    /**
     * Runs 3000 ms after a rejected GATT request unless a later accepted request removed it. If
     * the link is not already disconnected it reports Connection Failed and disconnects.
     */
    private final Runnable writeFailDisconnect = new Runnable() {
        @Override
        public void run() {
            if (canStopExecution("writeFailDisconnect Runnable")) {
                return;
            }
            if (mHandler != null) {
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " write Fail Disconnect.");
                if (!isDisconnected()) {
                    if (mSmartDeviceCallback != null) {
                        mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                    }
                    disconnect(false);
                }
            }
        }
    };

    /**
     * Every call first removes the pending failure task, so at most one timer is pending and the
     * latest request decides. For example, a write rejected at 0 ms followed by an accepted write
     * at 1000 ms leaves no disconnect; a rejected write with no later accepted one disconnects at
     * 3000 ms.
     */
    private void writeFailDisconnect(boolean value) {
        if (canStopExecution("writeFailDisconnect")) {
            return;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(writeFailDisconnect);
            if (!value) {
                mHandler.postDelayed(writeFailDisconnect, 3000);
            }
        }
    }

    /**
     * Checks the adapter and GATT now, then posts the actual write to the handler with no delay,
     * so the value is set and written on the main thread. The value is stored in the
     * characteristic only inside the posted task, so each send sets its bytes right before its own
     * write; the GATT is checked again there because onDestroy may have cleared it meanwhile.
     */
    private void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] dt) {
        try {
            if (canStopExecution("writeCharacteristic")) {
                return;
            }
            MyBugfender.Log.d(TAG, getDeviceSerialText() + " "
                    + "writeCharacteristic Hex : " + Utils.bytesToHex(dt));

            if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                return;
            }
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (characteristic != null)
                            characteristic.setValue(dt);

                        if (mBluetoothGatt != null) {
                            boolean result = mBluetoothGatt.writeCharacteristic(characteristic);
                            MyBugfender.Log.w(TAG, getDeviceSerialText()
                                    + " | writeCharacteristic result : " + result
                                    + " | isConnected : " + isReady());
                            writeFailDisconnect(result);
                        }
                    }
                }, 0);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Enables or disables local notification delivery for the characteristic; the descriptor write
     * that tells the device is done separately by enableNotification.
     */
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                               boolean enabled) {
        try {
            if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                        + "BluetoothAdapter not initialized (setCharacteristicNotification)");
                return;
            }
            if (mBluetoothGatt != null) {
                boolean result = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                MyBugfender.Log.w(TAG, getDeviceSerialText() + " "
                        + "setCharacteristicNotification result : " + result);
                writeFailDisconnect(result);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Requests an RSSI reading and reposts itself every 1000 ms while the link is not
     * disconnected; readings arrive in onReadRemoteRssi. Once the state becomes disconnected the
     * chain stops by itself, and close, disconnect(true) and disconnectCallback also remove it.
     */
    private final Runnable refreshRemoteRssi = new Runnable() {
        @Override
        public void run() {
            if (canStopExecution("refreshRemoteRssi")) {
                return;
            }
            try {
                if (!isDisconnected()) {
                    if (mHandler != null) {
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.readRemoteRssi();
                        }
                        mHandler.postDelayed(refreshRemoteRssi, 1000);
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
    };

    /**
     * Retrieves a list of supported GATT services on the connected device. This should be
     * invoked only after {@code BluetoothGatt#discoverServices()}
     * completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Null when no GATT exists; otherwise the platform's list from the last discovery.
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }

    public BluetoothGattService getGattService(UUID service) {
        // Null when no GATT exists or the device has no service with that UUID; onDescriptorWrite
        // and enableNotification treat null as a setup failure.
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getService(service);
    }

    /**
     * Sends a one-byte payload, 1 for standby and 0 otherwise; the reply is handled by the
     * SET_STANDBY_MODE branch of onData.
     */
    public void setStandByMode(boolean standby) {
        sendCommand(Commands.SET_STANDBY_MODE, standby ? new byte[]{1} : new byte[]{0});
    }

    /**
     * Does nothing without a device; the payload comes from SmartDeviceUtils.getCurrentTimeUtc,
     * and the reply goes through the generic header branch of onData.
     */
    public void setRealTimeClock() {
        if (getDevice() != null) {
            byte[] time = SmartDeviceUtils.getCurrentTimeUtc(getDevice());
            sendCommand(Commands.SET_REAL_TIME_CLOCK, time);
        }
    }

    /**
     * Concatenates, in this order and in the platform default charset, the name padded on the
     * right to 8, the year and week as plain decimal digits, and the suffix padded on the left to
     * 8. Year and week are not padded, so their length varies: year 21 with week 7 adds 3
     * characters, while week 12 would add 4.
     */
    public static byte[] toSerialNumber(String deviceNameXor, int yearOfManufacturingInt, int weekOfManufacturingInt, String serialNumberSuffixStr) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(Utils.padRight(deviceNameXor, 8).getBytes());
        stream.write(Integer.toString(yearOfManufacturingInt).getBytes());
        stream.write(Integer.toString(weekOfManufacturingInt).getBytes());
        stream.write(Utils.padLeft(serialNumberSuffixStr, 8).getBytes());

        return stream.toByteArray();
    }

    /**
     * Packs major, minor and an RSSI byte into a 5-byte array. The LITTLE_ENDIAN order set on the
     * buffer does not affect put of byte arrays or single bytes, so the byte order of major and
     * minor comes from BinaryReader.toUshortLe.
     */
    public byte[] setMajorMinor(short major, short minor, byte rssi) {

        ByteBuffer uuidBuffer = ByteBuffer.allocate(5);
        uuidBuffer.order(ByteOrder.LITTLE_ENDIAN);
        uuidBuffer.put(BinaryReader.toUshortLe(major));
        uuidBuffer.put(BinaryReader.toUshortLe(minor));
        uuidBuffer.put(rssi);
        return uuidBuffer.array();
    }

    /**
     * Value from the last SET_VALIDATE_PASSWORD reply; 0 until one is parsed.
     */
    public int getCurrentEventIndex() {
        return currentEventIndex;
    }

    /**
     * Value from the last SET_VALIDATE_PASSWORD reply; 0 until one is parsed.
     */
    public int getLastReadEventIndex() {
        return lastReadEventIndex;
    }

    /**
     * Combined sequence from the password reply, the extra byte scaled by 65536 and added to the
     * word; 0 until one is parsed.
     */
    public long getCurrentCommandSequence() {
        return currentCommandSequence;
    }

    /**
     * Parses mFirmwareNumber; returns 0.0 before any firmware reply has been parsed.
     */
    public float getFirmwareNumberFloat() {
        return Float.parseFloat(mFirmwareNumber);
    }

    public float getSTMFirmwareNumberFloat() {
        return Float.parseFloat(mSTMFirmwareNumber);
    }

    public String getFirmwareNumber() {
        return mFirmwareNumber;
    }

    public String getSTMFirmwareNumber() {
        return mSTMFirmwareNumber;
    }

    /**
     * Any difference counts, not only a newer version: with an STM firmware of 2.1 on the device,
     * passing 2.0 also returns true.
     */
    public boolean isSTMFirmwareUpgradeAvailable(float stmVersion) {
        float latest = getSTMFirmwareNumberFloat();
        boolean result = false;

        if (latest != stmVersion) {
            result = true;
        }

        return result;
    }

    /**
     * Compares with the latest firmware from getHardwareRevisionInfo, loading it on first use;
     * only a strictly newer latest version returns true.
     */
    public boolean isFirmwareUpgradeAvailable() {
        boolean result = false;
        SqLiteSmartDeviceTypeModel info = getHardwareRevisionInfo();
        if (getFirmwareNumberFloat() < info.getLatestFirmware()) {
            result = true;
        }

        return result;
    }

    /**
     * True only when the given version is strictly greater than the device firmware; equal
     * versions return false.
     */
    public boolean isFirmwareUpgradeAvailable(float firmwareNumberFloat) {
        boolean result = false;
        if (getFirmwareNumberFloat() < firmwareNumberFloat) {
            result = true;
        }

        return result;
    }

    /**
     * Loaded once through AppConfig for the current device and cached; connect(SmartDevice) clears
     * the cache so a new device loads its own.
     */
    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo() {
        if (mHardwareRevisionInfo == null) {
            AppConfig appConfig = new AppConfig();
            mHardwareRevisionInfo = appConfig.getHardwareRevisionInfo(context, getDevice());
        }

        return mHardwareRevisionInfo;
    }

    /**
     * Applies to the next comparison in Reconnect and to every place that sets ReconnectAttempts
     * to MAX_ATTEMPTS; a value of 0 stops all retries even when retry is enabled.
     */
    public void setMaxAttempts(int maxAttempts) {
        MAX_ATTEMPTS = maxAttempts;
        Log.d(TAG, getDeviceSerialText() + " setMaxAttempts: => " + MAX_ATTEMPTS);
    }
}
