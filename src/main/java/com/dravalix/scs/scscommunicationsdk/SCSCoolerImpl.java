/*
 * Drives one cooler controller over Bluetooth LE, from connection through authentication to each
 * queued request. Public calls queue requests in pendingRequests and ask connectionSlotQueue for a
 * slot, then beginRequest and startRequest connect or reuse the link. The GATT callbacks route
 * each write, read and notification by connectionState and then requestState to one step routine.
 * Each routine keeps its position in a step counter, sends one packet and waits for the next
 * callback, and posts its results to the registered callback on the main looper. registerCallback
 * must come before submitRequest, which throws without a callback, and the controller definition
 * loaded after authentication must exist before any request step reads controllerSettings.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

final class SCSCoolerImpl extends BleManager implements SCSCooler {
    /**
     * The service and characteristic handles are looked up in isRequiredServiceSupported and all
     * set back to null in onDeviceDisconnected. They are volatile because GATT callbacks,
     * main-looper posts and the poll executor read them from different threads.
     */
    private volatile BluetoothGattService assetTrackService;
    private volatile BluetoothGattCharacteristic commandWriteCharacteristic;
    private volatile BluetoothGattCharacteristic addressWriteCharacteristic;
    private volatile BluetoothGattCharacteristic dataReadCharacteristic;
    private volatile BluetoothGattCharacteristic oemSerialCharacteristic;
    private volatile BluetoothGattCharacteristic assetNameCharacteristic;
    private volatile BluetoothGattCharacteristic sensorModelCharacteristic;
    private volatile BluetoothGattService diagnosticService;
    private volatile BluetoothGattCharacteristic diagWriteCharacteristic;
    private volatile BluetoothGattCharacteristic diagReadCharacteristic;
    /**
     * Receives every notification. It is null until registerCallback and again after
     * unRegisterCallback. submitRequest refuses work while it is null, and each notify method
     * copies it into a local before testing it, so an unregister between the test and the call
     * does not dereference null.
     */
    private SCSCoolerCallback callback;
    private String bottlerAssetName;
    private volatile boolean connected;
    /**
     * Counts reconnect attempts made by onConnectionLost for the current request. startRequest
     * resets it only for new requests, and a third loss gives up.
     */
    private int connectionRetryCount;
    /**
     * Address of the next 16-byte chunk to request while a 1024-byte event block is downloaded.
     * Step 13 of runDeviceStep compares it with the address the cooler echoes back and advances it
     * under writeLock.
     */
    private volatile int nextReadAddress;
    /**
     * onWriteComplete only moves a state machine on when this is true. Only the first auth write
     * sets it, and every packet helper clears it, so request steps in state 4 advance on
     * notifications rather than on write completion.
     */
    private boolean awaitingWrite;
    private boolean responseChecked;
    /**
     * Resend counter for the address currently being requested in readBlockAddress. It resets on
     * each new address and on each data notification for a track request, and a third resend of
     * one address ends the request.
     */
    private int readRetries;
    /**
     * Lifetime counters decoded from the command 3 reply in step 8 of runDeviceStep and later
     * exported through buildCoolerInfo.
     */
    private long totalTimeSpentOutsideVoltageRange;
    private int totalVoltageSurgeEvents;
    private long totalCompressorStarts;
    private long totalCompressorRunHours;
    /**
     * Beacon settings decoded by runBeaconStep or runBeaconWriteStep. They are reported through
     * notifyBeaconConfig and read again by tryStartAdvancedRead.
     */
    private int beaconFlags;
    private byte beaconTxPower;
    private int beaconAdvInterval;
    private int beaconRotationInterval;
    private String beaconEddystoneUrl;
    private int beaconMajor;
    private int beaconMinor;
    /**
     * Raw reply to command 64, kept whole so that tryStartAdvancedRead can resend its bytes 1 to 4
     * and step 25 can re-read the flags from it.
     */
    private byte[] beaconAdvertData;
    private String beaconUuid;
    private String beaconEddystoneNamespace;
    private String beaconEddystoneInstance;
    /**
     * Milliseconds from connectStartMillis to the moment resetState ran. buildCoolerInfo reports
     * it as the download start, and formatConnectDuration uses it.
     */
    private long connectDuration;
    /**
     * Parsed controller definition: data items keyed by id, register types, features, event codes,
     * categories and store-hour groups. A non-empty data item map, together with capabilities,
     * lets later authentications skip reloading the file.
     */
    private volatile BottlerCache controllerSettings;
    /**
     * Percentage last computed by finishBlockRead, always from 20 upward. It is passed to
     * address-mismatch errors and to the final statistics result.
     */
    private int progressPercent;
    /**
     * Block whose header or data is being read now. It is set only through the synchronized
     * setCurrentBlock.
     */
    private volatile RawEventBlock currentBlock;
    /**
     * Event blocks still to read, sorted by header timestamp after the header scan. Blocks whose
     * state is neither 65280 nor 0 are moved out into deferredBlocks.
     */
    private List<RawEventBlock> blocks;
    private List<RawEventBlock> deferredBlocks;
    /**
     * Raw blocks exported with the result. finishEventsParsing fills it only in admin mode when
     * some block had errors or the timestamps ran ahead.
     */
    private List<EventBlock> recordedBlocks;
    /**
     * Index in blocks of the first block to download. Progress and the block count are measured
     * from it.
     */
    private int currentBlockIndex;
    /**
     * Set once the special header combination has made step 12 send command 7, so a second scan of
     * the headers does not repeat that reset.
     */
    private boolean sentinelSeen;
    /**
     * The track request being served. It is kept while currentRequest is temporarily swapped for a
     * beacon or store-hours sub-request, so runDeviceStep can resume its own steps.
     */
    private TrackRequestImpl trackRequest;
    /**
     * Both lists are recreated at step 2 of each track request and filled by finishEventsParsing.
     */
    private List<SCSCoolerEvent> coolerEvents;
    private List<SCSCoolerStatisticsSet> coolerStatistics;
    /**
     * Cooler identity, firmware and sensor details gathered during authentication and the track
     * steps. All of them are copied into buildCoolerInfo.
     */
    private String oemSerialNumber;
    private int controllerCodeRevision;
    private int otaCodeRevision;
    private String modelName;
    private int doorSensorPort;
    private int motionSensorPort;
    private int productId;
    private int productRev;
    private byte coolerStatus;
    private int averageAmbientTemperature;
    private int averageCompressorOutletTemperature;
    private long totalDoorOpenings;
    private long totalOperatingHours;
    @Inject
    AssetReader assetReader;
    /**
     * Repeating 5-second keep-alive started by scheduleConnectionPolling, and the one-shot timer
     * that ends it. Starting any request, resetToIdle and disconnectIfIdle cancel both.
     */
    private volatile ScheduledFuture<?> pollFuture;
    private volatile ScheduledFuture<?> timeoutFuture;
    /**
     * True while a connection slot has been requested but not granted. dispatchPending then starts
     * nothing more, so only one slot request is outstanding.
     */
    private boolean requestPending;
    /**
     * Slot granted by connectionSlotQueue. It is released when the link comes up and again when
     * onConnectionLost gives up.
     */
    private int connectionSlot;
    /**
     * Return-air reading from step 15, converted with x*1.8+32 in step 16 when the display unit
     * matches. It is 0.0 when the register's bitmask test fails.
     */
    private double coolerTemperature;
    private String temperatureUnits;
    private String marketingMode;
    /**
     * Offset in minutes from computeTimeOffset, written to the mftimeoffset item in step 3 and
     * reported in step 4.
     */
    private int timeOffsetMinutes;
    /**
     * Built once the definition loads. It lists the peripherals, parameters and commands the
     * matched bottler exposes.
     */
    private SCSCoolerCapabilities capabilities;
    @Inject
    CryptoUtils cryptoUtils;
    @Inject
    ConnectionSlotQueue connectionSlotQueue;
    /**
     * Certificate key loaded once from assets by loadPublicKey and reused for later signature
     * checks.
     */
    private PublicKey publicKey;
    /**
     * Position in the five-step login, from 0 to 4. restartAuth and the end of step 4 set it back
     * to 0.
     */
    private volatile int authStep;
    /**
     * Top-level phase read by every GATT callback: -1 reports completion, 0 handles a lost or
     * failed connection, 1 is connecting, 2 is authenticating and 4 runs the request chosen by
     * requestState.
     */
    private volatile int connectionState;
    /**
     * Position in runCommandStep. Step 0 sends the command and step 1 reports and finishes.
     * advanceState sets it back to 0.
     */
    private volatile int commandStep;
    /**
     * Request now being executed, or null when idle. finishRequest and scheduleConnectionPolling
     * clear it, and onWriteComplete and onCharacteristicChanged ignore events while it is null.
     */
    private volatile CommandIdentity currentRequest;
    /**
     * Start time taken from the request. Event timestamps, connectDuration and coolerReadMillis
     * are measured relative to it.
     */
    private long connectStartMillis;
    /**
     * Cooler clock value from the command 1 reply. computeTimeOffset multiplies it by 1000 and so
     * treats it as seconds; event filtering compares block and record timestamps against it.
     */
    private long coolerRawTime;
    private long coolerReadMillis;
    private volatile BluetoothGattService adminService;
    private volatile BluetoothGattCharacteristic authWriteCharacteristic;
    private volatile BluetoothGattCharacteristic authReadCharacteristic;
    /**
     * Shared CRC32 engine used to answer auth challenge option 1. It is reset before each use.
     */
    private final CRC32 crc = new CRC32();
    /**
     * Single-thread scheduler that runs only the keep-alive poll and its end timer. pollRunnable
     * moves the real work onto the main looper.
     */
    private final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
    /**
     * Request type copied from the request in startRequest, and the second-level key for dispatch
     * in state 4. It is -1 before any request.
     */
    private int requestState = -1;
    /**
     * Outcome code passed to onSCSRequestComplete. The steps overwrite it as they finish, and
     * onConnectionLost retries only while it is 0 or 1.
     */
    private volatile int requestStatus = 3;
    private Handler mainHandler = null;
    private int rssi = 0;
    /**
     * True after a successful read or write completion. onError sets it from errorStatus being 0,
     * and the auth steps check it before using a reply.
     */
    private boolean isGattReady = false;
    @Nullable
    private SCSBottler bottler = null;
    /**
     * Counts connection timeouts. The first timeout triggers one reconnect and the second gives
     * up. resetToIdle and new requests set it back to 0.
     */
    private int timeoutRetries = 0;
    private final String emptyString;
    /**
     * True while events are being downloaded, so a clean disconnect in the middle of a track
     * request still reports the blocks read so far.
     */
    private boolean blockReadInProgress;
    /**
     * Resends across the whole session. More than 50 ends the request, whichever address is being
     * read.
     */
    private int totalWriteRetries;
    private int highSideCodeRevision;
    /**
     * Protocol version from the login reply, accepted only from 2 to 23. Versions 11, 12, 13, 16,
     * 17, 18 and 20 each enable further fields or steps.
     */
    private int protocolVersion;
    private final int defaultBeaconAdvInterval;
    private final int defaultBeaconRotationInterval;
    /**
     * Carries the newest value of statistic code 189 across records, so every statistics set gets
     * the most recent temperature seen before it.
     */
    private double lastTemperatureReading;
    /**
     * Event cursor. Records at or before it are skipped; a successful parse moves it to the last
     * record timestamp, and buildStartTimeBytes sends it to the cooler.
     */
    private long lastCoolerEventTimestamp;
    private long connectionStartTimestamp;
    /**
     * Multiplier from the request, applied to every completion percentage in buildEvent.
     */
    private int eventTimeScale;
    /**
     * Set when a block had a future timestamp or failed to decode. In admin mode it causes the raw
     * blocks to be exported.
     */
    private boolean hasBlockErrors;
    /**
     * Work waiting for this cooler. requestHashes mirrors its members' hash codes, so a request
     * with an equal hash code is not queued twice.
     */
    private final Queue<CommandIdentity> pendingRequests;
    private final Set<Integer> requestHashes;
    /**
     * Commands the bottler exposes. loadControllerSettings appends to it, and non-admin
     * executeCommand accepts only ids found here.
     */
    private final List<SCSCoolerCommand> commands;
    /**
     * Device language code, used as the key when picking localized titles from the definition
     * JSON.
     */
    private final String language;
    /**
     * Item id and value pairs still to be written by runWriteStoreHoursStep, drained one write per
     * notification.
     */
    private final Queue<Pair<String, Integer>> storeHoursQueue;
    /**
     * Guards the increment of nextReadAddress in step 13.
     */
    private final Object writeLock;
    private Runnable connectRunnable;
    private Runnable connectTimeoutRunnable;
    private final Runnable pollRunnable;
    private final BleManager.BleManagerGattCallback gattCallback;
    private final Runnable capabilitiesRunnable;
    /**
     * Admin mode makes every data item visible and writable, accepts any command id, skips the
     * bottler limit check on parameter writes, requires an asset name and keeps raw blocks for
     * diagnosis.
     */
    private final boolean adminMode;
    private final BluetoothDevice device;
    /**
     * When both overrides are non-empty, serialOverride replaces the start of the device name and
     * also becomes bottlerAssetName in step 6.
     */
    private final String serialOverride;
    private final String assetOverride;
    /**
     * Enables the clock offset write in step 3, provided the definition lists the setClockOffset
     * feature.
     */
    private final boolean syncClockOffset;
    /**
     * Carries only the connection timeout and the block-read resend timers. cancelConnectTimeout
     * clears all of its callbacks, so it also drops any pending resend.
     */
    private final Handler delayHandler;
    /**
     * Only ever cleared, in unRegisterCallback.
     */
    private final Handler backgroundHandler;
    /**
     * Display name, and the source of the model code at characters 13 to 15 and the family code at
     * characters 10 to 12. Those reads need a name of at least 16 characters.
     */
    private final String scsCoolerName;

    /**
     * Builds the runnables and the GATT callback, lets connectionCallback inject the fields, and
     * creates three handlers on the main looper. It then derives the display name and picks the
     * matching bottler. parseModelCode runs here, so a device name shorter than 16 characters or
     * without digits at 13 to 15 throws during construction.
     */
    SCSCoolerImpl(@NonNull ConnectionCallback connectionCallback, @NonNull Context context,
                  @NonNull BluetoothDevice device, int rssi,
                  @NonNull String serialOverride, @NonNull String assetOverride,
                  boolean adminMode,
                  @NonNull BottlerCollection bottlerCollection,
                  boolean syncClockOffset) {
        super(context);

        this.emptyString = "";
        this.blockReadInProgress = false;
        this.totalWriteRetries = 0;
        this.highSideCodeRevision = 0;
        this.protocolVersion = 1;
        this.defaultBeaconAdvInterval = 385;
        this.defaultBeaconRotationInterval = 385;
        this.lastTemperatureReading = 0.0;
        this.lastCoolerEventTimestamp = 0L;
        this.connectionStartTimestamp = 0L;
        this.eventTimeScale = 1;
        this.hasBlockErrors = false;
        this.pendingRequests = new ConcurrentLinkedQueue<>();
        this.requestHashes = Collections.synchronizedSet(new HashSet<>());
        this.commands = new ArrayList<>();
        this.language = Locale.getDefault().getLanguage();
        this.storeHoursQueue = new ConcurrentLinkedQueue<>();
        this.writeLock = new Object();

        // Posted to mainHandler by startRequest and onConnectionLost. It opens the GATT link
        // through BleManager's connect.
        this.connectRunnable = new Runnable() {
            @Override
            public void run() {
                Object[] messageArgs = {scsCoolerName, Thread.currentThread().getName()};
                connect(SCSCoolerImpl.this.device);
            }
        };

        // Posted 15 s after a connection attempt starts. With timeoutRetries at 0 it becomes 1 and
        // the cooler reconnects; on the next timeout it becomes 2, the timeout error is reported
        // and the link is reset to idle.
        this.connectTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timeoutRetries++;
                // Status 1 lets onConnectionLost count and retry the attempt if the link later
                // drops.
                requestStatus = 1;
                if (timeoutRetries > 1) {
                    reportError(new SCSException(1, contextRef.get().getString(R.string.scsc_connection_timeout)));
                    resetToIdle();
                    return;
                }
                connect(SCSCoolerImpl.this.device);
            }
        };

        // Runs on scheduledExecutor every 5 s and moves the check onto the main looper, so writes
        // are issued on the same thread as the other steps.
        this.pollRunnable = new Runnable() {
            @Override
            public void run() {
                mainHandler.post(this::poll);
            }

            private void poll() {
                if (currentRequest == null && connected) {
                    Object[] messageArgs = {scsCoolerName, currentRequest == null, connected, pollFuture.toString()};
                    // Keeps the link alive while idle.
                    writeCommandPacket(1, null);
                    return;
                }
                Object[] messageArgs = {currentRequest == null, connected, pollFuture.toString()};
                // Once a request is active again or the link is gone, the poll cancels its own
                // future and the end timer instead of writing.
                pollFuture.cancel(true);
                if (timeoutFuture != null) {
                    timeoutFuture.cancel(true);
                }
            }
        };

        this.gattCallback = new BleManagerGattCallback() {
            // BleManager reports the disconnect here. All cached handles are dropped so a later
            // connection must look them up again.
            @Override
            protected final void onDeviceDisconnected(boolean deviceDisconnectedFromError) {
                // Release all characteristics and services.
                authWriteCharacteristic = null;
                authReadCharacteristic = null;
                commandWriteCharacteristic = null;
                addressWriteCharacteristic = null;
                dataReadCharacteristic = null;
                oemSerialCharacteristic = null;
                assetNameCharacteristic = null;
                sensorModelCharacteristic = null;
                diagWriteCharacteristic = null;
                diagReadCharacteristic = null;
                assetTrackService = null;
                adminService = null;
                diagnosticService = null;
                // When the disconnect was not an error, a track request that was downloading
                // blocks is parsed with complete=false, which reports requestStatus 2 with what
                // was read. Disconnected is then signalled on the main looper.
                if (!deviceDisconnectedFromError) {
                    if (requestState == 0) {
                        Object[] blockArgs = {getSCSCoolerName(), blockReadInProgress};
                        if (blockReadInProgress) {
                            // Report what was read before the link dropped.
                            blockReadInProgress = false;
                            finishEventsParsing(false);
                        }
                    }
                    mainHandler.post(SCSCoolerImpl.this::notifyDisconnected);
                }
            }

            @Override
            public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // Status 0 is GATT_SUCCESS and newState 2 is STATE_CONNECTED. Any other
                // combination marks the link down.
                if (status == 0 && newState == 2) {
                    // The slot is handed back once the link is up, so other coolers can start
                    // connecting while this one runs.
                    connectionSlotQueue.onSlotReleased(connectionSlot);
                    connected = true;
                    // Removes the pending timeout from delayHandler so it does not fire after a
                    // successful connect.
                    cancelConnectTimeout();
                    mainHandler.post(this::notifyCoolerConnected);
                    return;
                }
                connected = false;
            }

            private void notifyCoolerConnected() {
                if (callback != null) {
                    callback.onSCSCoolerConnected(buildEvent(15, contextRef.get().getString(R.string.scsc_connected_to) + " " + scsCoolerName, 0));
                }
            }

            @Override
            public final void onWriteComplete() {
                // A completed write marks the stack ready, which the auth steps check before they
                // continue.
                isGattReady = true;

                if (currentRequest == null) {
                    return;
                }

                // Only the auth writes leave awaitingWrite set, so in practice this moves auth
                // steps 1 and 3. The request cases apply only if a request step ever sets it.
                if (awaitingWrite) {
                    switch (connectionState) {
                        case -1:
                        case 0:
                        case 1:
                            break;
                        case 2:
                            runAuthStep();
                            break;
                        case 4:
                            switch (requestState) {
                                case 0:
                                    runDeviceStep();
                                    break;
                                case 1:
                                    runDataItemsStep();
                                    break;
                                case 2:
                                    break;
                                case 3:
                                    runWriteParameterStep(true);
                                    break;
                                case 4:
                                    // Commands continue when the data characteristic changes.
                                    break;
                                case 5:
                                    runWriteStoreHoursStep();
                                    break;
                                case 6:
                                    runBeaconStep();
                                    break;
                                case 7:
                                    runBeaconWriteStep();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public final void onReadComplete(BluetoothGattCharacteristic characteristic) {
                Object[] messageArgs = {characteristic.getUuid().toString(), Thread.currentThread().getName()};
                // Reads come from queueRead in the auth steps and from the OEM serial, asset name
                // and sensor model reads. The routine that issued the read moves to its next step.
                isGattReady = true;

                switch (connectionState) {
                    case -1:
                    case 0:
                    case 1:
                        break;
                    case 2:
                        runAuthStep();
                        break;
                    case 4:
                        switch (requestState) {
                            case 0:
                                runDeviceStep();
                                break;
                            case 1:
                                runDataItemsStep();
                                break;
                            case 2:
                                break;
                            case 3:
                                // A read completion alone does not confirm a parameter write, so
                                // step 1 receives false and reports the permission error.
                                runWriteParameterStep(false);
                                break;
                            case 4:
                                runCommandStep();
                                break;
                            case 5:
                                runWriteStoreHoursStep();
                                break;
                            case 6:
                                runBeaconStep();
                                break;
                            case 7:
                                runBeaconWriteStep();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Notifications arriving with no current request, such as keep-alive replies after
                // a request finished, are ignored.
                if (currentRequest == null) {
                    return;
                }

                switch (connectionState) {
                    case -1:
                    case 0:
                    case 1:
                        break;
                    case 2:
                        runAuthStep();
                        break;
                    case 4:
                        switch (requestState) {
                            case 0:
                                // Step 0 or below means the track request has not started its
                                // sequence, so a stray notification must not run a step.
                                if (trackRequest.getStep() <= 0) {
                                    return;
                                }
                                readRetries = 0;
                                // A data notification cancels the connection timeout and also any
                                // pending block-read resend, since both live on delayHandler. That
                                // is how an arriving chunk stops readBlockAddress from resending.
                                cancelConnectTimeout();
                                runDeviceStep();
                                break;
                            case 1:
                                cancelConnectTimeout();
                                runDataItemsStep();
                                break;
                            case 2:
                                break;
                            case 3:
                                cancelConnectTimeout();
                                runWriteParameterStep(true);
                                break;
                            case 4:
                                cancelConnectTimeout();
                                runCommandStep();
                                break;
                            case 5:
                                cancelConnectTimeout();
                                runWriteStoreHoursStep();
                                break;
                            case 6:
                                runBeaconStep();
                                break;
                            case 7:
                                runBeaconWriteStep();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public final void onDescriptorWriteComplete() {
                // A descriptor write re-runs the current step, which lets auth or a request
                // continue after initGatt enables notifications.
                switch (connectionState) {
                    case 1:
                        break;
                    case 2:
                        runAuthStep();
                        break;
                    case 4:
                        switch (requestState) {
                            case 0:
                                runDeviceStep();
                                break;
                            case 1:
                                runDataItemsStep();
                                break;
                            case 2:
                                break;
                            case 3:
                                runWriteParameterStep(false);
                                break;
                            case 4:
                                runCommandStep();
                                break;
                            case 5:
                                runWriteStoreHoursStep();
                                break;
                            case 6:
                                runBeaconStep();
                                break;
                            case 7:
                                runBeaconWriteStep();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected final boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
                // First obtain the admin service.
                adminService = SCSCoolerImpl.this.getService(UUID.fromString(""));
                if (adminService == null) {
                    reportError(new SCSException(4, contextRef.get().getString(R.string.scsc_admin_service_not_found_error)));
                    return false;
                }

                diagnosticService = SCSCoolerImpl.this.getService(UUID.fromString(""));
                if (diagnosticService == null) {
                    reportError(new SCSException(4, contextRef.get().getString(R.string.scsc_diagostic_service_not_found_error)));
                    return false;
                }

                // Use the admin service to get admin characteristics.
                authWriteCharacteristic = adminService.getCharacteristic(UUID.fromString(""));
                authReadCharacteristic = adminService.getCharacteristic(UUID.fromString(""));

                // Next obtain the asset tracking service.
                assetTrackService = SCSCoolerImpl.this.getService(UUID.fromString(""));
                if (assetTrackService == null) {
                    reportError(new SCSException(4, contextRef.get().getString(R.string.scsc_asset_track_service_not_found_error)));
                    return false;
                }

                commandWriteCharacteristic = assetTrackService.getCharacteristic(UUID.fromString(""));
                addressWriteCharacteristic = assetTrackService.getCharacteristic(UUID.fromString(""));
                dataReadCharacteristic = assetTrackService.getCharacteristic(UUID.fromString(""));
                oemSerialCharacteristic = assetTrackService.getCharacteristic(UUID.fromString(""));
                assetNameCharacteristic = assetTrackService.getCharacteristic(UUID.fromString(""));
                sensorModelCharacteristic = assetTrackService.getCharacteristic(UUID.fromString(""));
                diagWriteCharacteristic = diagnosticService.getCharacteristic(UUID.fromString(""));
                diagReadCharacteristic = diagnosticService.getCharacteristic(UUID.fromString(""));
                return true;
            }

            @Override
            protected final Deque<BleManager.Request> initGatt(BluetoothGatt gatt) {
                LinkedList<BleManager.Request> requests = new LinkedList<>();
                if (dataReadCharacteristic != null) {
                    requests.add(BleManager.Request.createNotifyRequest(dataReadCharacteristic));
                }
                if (diagReadCharacteristic != null) {
                    requests.add(BleManager.Request.createNotifyRequest(diagReadCharacteristic));
                }
                return requests;
            }

            @Override
            protected final void resetState() {
                super.resetState();

                connectDuration = System.currentTimeMillis() - connectStartMillis;
                connectionState = 2;
                advanceState();
            }

            @Override
            protected final void onError(BluetoothDevice device, int error, int errorStatus) {
                switch (error) {
                    case 0:
                        reportError(new SCSException(28, contextRef.get().getString(R.string.scsc_bluetooth_out_of_range_error)));
                        break;
                    case 1:
                        reportError(new SCSException(3, contextRef.get().getString(R.string.scsc_bluetooth_service_discovery_failed_error)));
                        break;
                    case 2:
                        reportError(new SCSException(2, contextRef.get().getString(R.string.scsc_connectGatt_null_error)));
                        break;
                    default:
                        break;
                }
                isGattReady = errorStatus == 0;
                switch (connectionState) {
                    case -1:
                    case 0:
                    case 1:
                        break;
                    case 2:
                        runAuthStep();
                        break;
                    case 4:
                        switch (requestState) {
                            case 0:
                                runDeviceStep();
                                break;
                            case 1:
                                runDataItemsStep();
                                break;
                            case 2:
                                break;
                            case 3:
                                runWriteParameterStep(false);
                                break;
                            case 4:
                                runCommandStep();
                                break;
                            case 5:
                                runWriteStoreHoursStep();
                                break;
                            case 6:
                                runBeaconStep();
                                break;
                            case 7:
                                runBeaconWriteStep();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected final void onCharacteristicError(BluetoothDevice device, int operation,
                                                       BluetoothGattCharacteristic characteristic) {
                Object[] messageArgs = {characteristic.getUuid().toString(), currentRequest == null, operation, Thread.currentThread().getName()};

                switch (operation) {
                    case 0:
                        return;
                    case 1:
                        reportError(new SCSException(8, contextRef.get().getString(R.string.scsc_characteristic_write_error) + Integer.toString(coolerStatus)));
                        return;
                    case 2:
                        return;
                    case 3: {
                        // Matches the admin response and auth characteristic UUIDs.
                        String uuid = characteristic.getUuid().toString();
                        int match = -1;
                        int hashCode = uuid.hashCode();
                        if (hashCode != 463578804) {
                            if (hashCode == 1387795332 && uuid.equals("")) {
                                match = 1;
                            }
                        } else if (uuid.equals("")) {
                            match = 0;
                        }
                        // A failure on the admin response or the auth characteristic ends the
                        // request with a disconnect, because authentication cannot complete. Other
                        // characteristics fall into the default branch and are ignored.
                        switch (match) {
                            case 0:
                                reportError(new SCSException(25, contextRef.get().getString(R.string.scsc_admin_response_characteristic_missing_read_property_error)));
                                finishRequest(true);
                                return;
                            case 1:
                                reportError(new SCSException(25, contextRef.get().getString(R.string.scsc_auth_characteristic_missing_write_property_error)));
                                finishRequest(true);
                                return;
                            default:
                                return;
                        }
                    }
                    default:
                        break;
                }
            }

            @Override
            protected final void onDescriptorError(BluetoothDevice device, int status, BluetoothGattDescriptor descriptor) {
                // Descriptor read and write errors report an error code with the cooler status
                // appended. Statuses 0 to 2 then end the request with a disconnect, and any other
                // status is ignored.
                switch (status) {
                    case 0:
                        reportError(new SCSException(23, contextRef.get().getString(R.string.scsc_descriptor_read_error) + Integer.toString(coolerStatus)));
                        break;
                    case 1:
                        reportError(new SCSException(24, contextRef.get().getString(R.string.scsc_descriptor_write_error) + Integer.toString(coolerStatus)));
                        break;
                    case 2:
                        break;
                    default:
                        return;
                }
                finishRequest(true);
            }
        };

        this.capabilitiesRunnable = new Runnable() {
            // Posted to the main looper whenever capabilities are ready, including the cached path
            // in loadControllerSettings.
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSCSGetCapabilitiesRequestComplete(capabilities);
                }
            }
        };

        // Injection has to run before any GATT activity, because assetReader, cryptoUtils and
        // connectionSlotQueue are used by the later steps.
        connectionCallback.inject(this);
        this.adminMode = adminMode;
        this.device = device;
        this.rssi = rssi;
        this.serialOverride = serialOverride;
        this.assetOverride = assetOverride;
        this.syncClockOffset = syncClockOffset;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.delayHandler = new Handler(Looper.getMainLooper());
        this.backgroundHandler = new Handler(Looper.getMainLooper());

        // With both overrides present, the first up to 10 characters of serialOverride replace the
        // same number of leading characters of the device name. With a 12-character serial, the
        // name becomes those first 10 characters followed by the device name from index 10 on.
        // With a 6-character serial, only 6 characters are replaced.
        if (!assetOverride.equals("") && !serialOverride.equals("")) {
            String blekey = serialOverride.substring(0, Math.min(serialOverride.length(), 10));
            this.scsCoolerName = blekey + device.getName().substring(blekey.length());
        } else {
            this.scsCoolerName = device.getName();
        }

        // Picks the first bottler whose id equals the three-digit model code. The loop stops at
        // that match.
        for (SCSBottler candidateBottler : bottlerCollection.getBottlers()) {
            if (candidateBottler.getBottlerId() == parseModelCode()) {
                bottler = candidateBottler;
                break;
            }
        }
    }

    @Override
    public void registerCallback(@NonNull SCSCoolerCallback cb) {
        // Only one receiver is kept, and a later call replaces it.
        callback = cb;
    }

    @Override
    public void unRegisterCallback() {
        // Stops every pending timer and main-looper post for this cooler and drops both connect
        // runnables, then cancels keep-alive polling. The GATT link itself is not closed here.
        cancelConnectTimeout();
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        backgroundHandler.removeCallbacksAndMessages(null);
        connectRunnable = null;
        connectTimeoutRunnable = null;
        if (pollFuture != null) {
            pollFuture.cancel(true);

            if (timeoutFuture != null) {
                timeoutFuture.cancel(true);
                timeoutFuture = null;
            }

            pollFuture = null;
        }

        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Starting a request ends keep-alive polling first, so a poll write cannot interleave with the
     * request's first packet.
     */
    private void startRequest(@NonNull CommandIdentity request) {
        if (pollFuture != null) {
            if (!pollFuture.isCancelled()) {
                Object[] messageArgs = {scsCoolerName, pollFuture.toString()};
                pollFuture.cancel(true);
            }

            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(true);
            }
        }

        requestState = request.getRequestType();
        currentRequest = request;
        // Track requests keep a typed reference and seed the event cursor from the timestamp of
        // their last cached events and statistics.
        if (request instanceof SCSTrackRequest) {
            trackRequest = (TrackRequestImpl) request;
            lastCoolerEventTimestamp = trackRequest.getLastEventsAndStatsTimestamp();
        }
        // Retry counters reset only for new requests, so a re-queued request keeps counting
        // towards the limits.
        if (request.isNewRequest()) {
            timeoutRetries = 0;
            connectionRetryCount = 0;
        }
        eventTimeScale = request.getEventTimeScale();
        // On a live link with completed authentication, the request starts immediately through
        // state 4. Otherwise the request waits for connect and login to run first.
        if (connected) {
            connectionState = 4;
            advanceState();
            return;
        }
        notifyEventAsync(15, contextRef.get().getString(R.string.scsc_connecting_to) + " " + getSCSCoolerName(), 0);
        connectionStartTimestamp = request.getRequestTimestamp();
        connectStartMillis = request.getStartTime();
        // Arms the 15 s connection timeout before posting the connect, so a connect that never
        // reports back is still caught.
        delayHandler.postDelayed(connectTimeoutRunnable, 15000L);
        mainHandler.post(connectRunnable);
    }

    @Override
    public void executeCommand(@NonNull String sender, @NonNull String commandId) {
        // Outside admin mode, commandId must match one of the bottler's commands, otherwise error
        // 32 is reported. Admin mode accepts any id. The thrown exception is caught just below, so
        // callers never see it.
        try {
            if (!adminMode) {
                for (SCSCoolerCommand command : commands) {
                    if (command.getCommandId().equals(commandId)) {
                        beginRequest(new CommandRequest(commandId));
                        return;
                    }
                }

                throw new SCSException(32, contextRef.get().getString(R.string.scsc_command_not_executed));
            }
            beginRequest(new CommandRequest(commandId));
        } catch (SCSException e) {
            reportError(new SCSException(32, contextRef.get().getString(R.string.scsc_command_not_executed)));
        }
    }

    @Override
    public void disconnectIfIdle() {
        // Disconnects only when nothing is running. Polling timers are cancelled in every case, so
        // an idle keep-alive ends.
        if (connected && currentRequest == null) {
            connectionState = 0;
            resetToIdle();
        }

        if (pollFuture != null && !pollFuture.isCancelled()) {
            pollFuture.cancel(true);
        }

        if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
            timeoutFuture.cancel(true);
        }
    }

    @Override
    public void submitRequest(@NonNull SCSRequest request) throws SCSException {
        // Rejects requests until a callback exists, because every result is delivered through it.
        if (callback == null) {
            throw new SCSException(11, contextRef.get().getString(R.string.scsc_missing_callback_error));
        }

        // Deduplicates by hashCode. For example, submitting a request twice before it runs queues
        // it once, while a request already dequeued may be queued again.
        if (!requestHashes.contains(request.hashCode())) {
            requestHashes.add(request.hashCode());
            pendingRequests.add((CommandIdentity) request);
        }

        dispatchPending();
    }

    /**
     * Sends the next queued request when no request is being executed.
     * When not connected, a connection slot is requested first.
     */
    private void dispatchPending() throws SCSException {
        Object[] messageArgs = {currentRequest == null, pendingRequests.size()};

        // Without a link, any current request is considered dead, so it cannot block dispatch of
        // the queue.
        if (!connected) {
            currentRequest = null;
        }

        // Runs only when idle and no slot request is outstanding. Otherwise the queued request
        // waits for finishRequest to dispatch it.
        if (currentRequest == null && !requestPending) {
            CommandIdentity next = pendingRequests.poll();
            if (next != null) {
                // Dequeued requests leave the hash set, so an equal request may be submitted
                // again.
                requestHashes.remove(next.hashCode());
            }

            if (connected) {
                beginRequest(next);
                return;
            }
            requestPending = true;
            // Asks the slot queue for permission to connect, and the grant callback starts the
            // request with the granted slot.
            connectionSlotQueue.enqueue(grantedSlot -> onSlotGranted(next, grantedSlot));
        }
    }

    private void onSlotGranted(CommandIdentity request, int grantedSlot) throws SCSException {
        // Clears the outstanding flag and records the slot before starting, so the slot can be
        // released after the connect.
        requestPending = false;
        connectionSlot = grantedSlot;
        beginRequest(request);
    }

    private void beginRequest(CommandIdentity request) {
        // Marks the connecting phase. startRequest moves straight to state 4 if the link is
        // already up.
        connectionState = 1;
        startRequest(request);
    }

    private void notifyDisconnected() {
        SCSCoolerCallback cb = callback;
        if (cb != null) {
            cb.onSCSCoolerDisconnected(buildEvent(19, contextRef.get().getString(R.string.scsc_scs_isconnected), 0));
        }
    }

    private void runCommandStep() {
        // Step 0 checks the command against the bottler's list, sends its packet and sets step 1.
        // Step 1 runs when the data notification arrives, or immediately for reboot and for
        // rejected commands.
        boolean handled = true;
        switch (commandStep) {
            case 0: {
                commandStep = 1;
                NamedRequest command = (NamedRequest) currentRequest;
                boolean isExecutableCommand = false;
                for (SCSCoolerCommand currentCommand : commands) {
                    if (currentCommand.getCommandId().equals(command.getRequestName())) {
                        isExecutableCommand = true;
                        break;
                    }
                }

                if (isExecutableCommand) {
                    switch (command.getRequestName()) {
                        case "rebootCommand":
                            awaitingWrite = false;
                            // Reboot bypasses writeCommandPacket: the two bytes are set on the
                            // command characteristic and queued from the main looper, and step 1
                            // runs at once instead of waiting for a reply.
                            if (!commandWriteCharacteristic.setValue(new byte[]{12, 106})) {
                                reportError(new SCSException(8, contextRef.get().getString(R.string.scsc_write_reqdata_characteristic_error)));
                            }
                            mainHandler.post(this::notifyCommandWritten);
                            runCommandStep();
                            break;
                        case "resetLifetimeCountsCommand":
                            // Both reset commands send command 7 with no payload. The reply
                            // notification then drives step 1.
                            writeCommandPacket(7, new byte[]{});
                            break;
                        case "resetStatisticsCommand":
                            writeCommandPacket(7, new byte[]{});
                            break;
                        case "resetUserParamsCommand":
                            writeCommandPacket(11, new byte[]{});
                            break;
                        default:
                            handled = false;
                            break;
                    }
                } else {
                    handled = false;
                }
                // A command that is not found or not handled is reported as failed to command
                // callbacks. Step 1 then runs as well.
                if (callback != null && !handled) {
                    mainHandler.post(this::notifyCommandFailed);
                    runCommandStep();
                    return;
                }
                break;
            }
            case 1: {
                // Every command except reboot finishes the request and releases the link for the
                // next queued request. Reboot leaves the request current. Both report execution
                // through an event at 100 percent and through the command callback.
                requestStatus = 8;
                String commandName = ((NamedRequest) currentRequest).getRequestName();
                if (!commandName.equals("rebootCommand")) {
                    finishRequest(false);
                }
                notifyEventAsync(24, String.format(contextRef.get().getString(R.string.scsc_command_executed), commandName), 100);
                if (callback != null) {
                    mainHandler.post(() -> notifyCommandExecuted(commandName));
                }
                break;
            }
            default:
                break;
        }
    }

    private void notifyCommandFailed() {
        // Only callbacks implementing SCSCoolerCommandCallback hear command results; other
        // callback types are skipped.
        SCSCoolerCallback cb = callback;
        if (cb instanceof SCSCoolerCommandCallback) {
            ((SCSCoolerCommandCallback) cb).onCommandExecuted(((NamedRequest) currentRequest).getRequestName(), false, false);
        }
    }

    private void notifyCommandExecuted(String commandName) {
        SCSCoolerCallback cb = callback;
        if (cb instanceof SCSCoolerCommandCallback) {
            ((SCSCoolerCommandCallback) cb).onCommandExecuted(commandName, true, true);
        }
    }

    @NonNull
    @Override
    public String getMacAddress() {
        return device.getAddress();
    }

    @NonNull
    @Override
    public String getSCSCoolerName() {
        return scsCoolerName;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public String getBottlerAssetName() {
        return bottlerAssetName;
    }

    @Override
    public String getOemSerialNumber() {
        return oemSerialNumber;
    }

    @Override
    public int getTimeoutRetryCount() {
        return timeoutRetries;
    }

    @Override
    public int getConnectionRetryCount() {
        return connectionRetryCount;
    }

    @Override
    public long getConnectionStartTimestamp() {
        return connectionStartTimestamp;
    }

    @Override
    public String toString() {
        return "SCSCoolerImpl{" +
                "scsCoolerName='" + scsCoolerName + '\'' +
                ", bottlerAssetName='" + bottlerAssetName + '\'' +
                '}';
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    private void runAuthStep() {
        // Login sequence: step 0 writes the auth request, step 1 reads the challenge reply, step 2
        // writes a 9-byte answer, step 3 reads the login reply, and step 4 checks it and records
        // protocol and firmware details. Write completions and read completions alternate to drive
        // it.
        boolean authorised = true;
        switch (authStep) {
            case 0: {
                authStep = 1;
                int modelCode = parseModelCode();
                byte[] authData = {};
                // Setting awaitingWrite makes onWriteComplete move on to step 1 when this write
                // finishes.
                awaitingWrite = true;
                authWriteCharacteristic.setValue(authData);
                queueWrite(authWriteCharacteristic, false, 0, 0, 0);
                return;
            }
            case 1:
                // The read is queued with a 500 ms delay, which gives the cooler time to prepare
                // its challenge.
                if (isGattReady) {
                    b(4, contextRef.get().getString(R.string.scsc_write_auth_request_success), 5);
                    authStep = 2;
                    queueRead(authReadCharacteristic, false, 0, 500, 0);
                    break;
                }
                reportError(new SCSException(6, contextRef.get().getString(R.string.scsc_auth_request_write_error)));
                return;
            case 2:
                if (isGattReady) {
                    byte[] authReply = authReadCharacteristic.getValue();

                    // Check the reply is correctly formed.
                    if (authReply.length <= 0) {
                        reportError(new SCSException(6, contextRef.get().getString(R.string.scsc_authorisation_request_error)));
                        finishRequest(true);
                        break;
                    }
                    responseChecked = false;

                    // Byte 1 of the challenge selects the answer method. Option 0 echoes bytes 2
                    // to 5, option 1 answers with a checksum, and any other option reports error
                    // 34 and ends the request.
                    byte option = authReply[1];
                    byte[] info = new byte[9];
                    info[0] = 2;

                    switch (option) {
                        case 0:
                            info[1] = authReply[2];
                            info[2] = authReply[3];
                            info[3] = authReply[4];
                            info[4] = authReply[5];
                            break;
                        case 1: {
                            // Answer the challenge with the inverted CRC32 of its bytes.
                            crc.reset();
                            crc.update(authReply, 2, 4);
                            // Inverted CRC32 of challenge bytes 2 to 5, sent little-endian. For
                            // example, a CRC of 0x12345678 inverts to 0xEDCBA987 and is sent as
                            // 0x87, 0xA9, 0xCB, 0xED.
                            long checkSum = ~crc.getValue() & 0xffffffffL;
                            info[1] = (byte) (int) (checkSum & 0xffL);
                            info[2] = (byte) (int) (checkSum >> 8 & 0xffL);
                            info[3] = (byte) (int) (checkSum >> 16 & 0xffL);
                            info[4] = (byte) (int) (checkSum >> 24 & 0xffL);
                            break;
                        }
                        default:
                            reportError(new SCSException(34, contextRef.get().getString(R.string.scsc_authorisation_request_error)));
                            finishRequest(true);
                            break;
                    }

                    // The last four answer bytes depend on the Android API level: API 21 and below
                    // sends 6, 0, 7, 0, and later versions send 9, 0, 10, 0.
                    if (Build.VERSION.SDK_INT <= 21) {
                        info[5] = 6;
                        info[6] = 0;
                        info[7] = 7;
                        info[8] = 0;
                    } else {
                        info[5] = 9;
                        info[6] = 0;
                        info[7] = 10;
                        info[8] = 0;
                    }

                    authStep = 3;
                    authWriteCharacteristic.setValue(info);
                    // The login write is queued with a 3000 ms delay before step 3 reads the
                    // reply.
                    queueWrite(authWriteCharacteristic, false, 0, 3000, 0);
                } else {
                    reportError(new SCSException(7, contextRef.get().getString(R.string.scsc_read_auth_response_characteristic_error)));
                }
                return;
            case 3:
                if (isGattReady) {
                    b(5, contextRef.get().getString(R.string.scsc_write_login_success), 6);
                    authStep = 4;
                    queueRead(authReadCharacteristic, false, 0, 500, 0);
                    break;
                }
                reportError(new SCSException(6, contextRef.get().getString(R.string.scsc_auth_write_error)));
                return;
            case 4:
                authStep = 0;
                if (isGattReady) {
                    byte[] authReply = authReadCharacteristic.getValue();
                    // A valid login reply has at least 11 bytes, starts with 2 and has a zero
                    // short at offset 3. The protocol version is the little-endian short at offset
                    // 5.
                    if (authReply.length >= 11 && authReply[0] == 2 && SCSExecutorHolder.readLittleEndianShort(authReply, 3) == 0) {
                        b(6, contextRef.get().getString(R.string.scsc_authorisation_success), 7);
                        protocolVersion = SCSExecutorHolder.readLittleEndianShort(authReply, 5);

                        // Only protocol versions 2 to 23 are accepted. Others report error 9 and
                        // disconnect. Firmware revisions sit at offsets 7 and 9, the high-side
                        // revision at 11 from version 11, and the product code at 13 from version
                        // 12.
                        if (protocolVersion >= 2 && protocolVersion <= 23) {
                            controllerCodeRevision = SCSExecutorHolder.readLittleEndianShort(authReply, 7);
                            otaCodeRevision = SCSExecutorHolder.readLittleEndianShort(authReply, 9);
                            if (protocolVersion >= 11) {
                                highSideCodeRevision = SCSExecutorHolder.readLittleEndianShort(authReply, 11);
                            }

                            if (protocolVersion >= 12) {
                                int productCode = SCSExecutorHolder.readLittleEndianShort(authReply, 13);
                                // The product code's high byte is the product id and its low byte
                                // the revision. For example, 0x0302 gives id 3, revision 2.
                                productId = productCode >> 8;
                                productRev = productCode & 0xff;
                            } else {
                                productId = 0;
                                productRev = 0;
                            }
                        } else {
                            reportError(new SCSException(9, contextRef.get().getString(R.string.scsc_protocol_version) + protocolVersion + " " + contextRef.get().getString(R.string.scsc_is_not_recognised_please_update)));
                            finishRequest(true);
                            authorised = false;
                        }
                    } else {
                        reportError(new SCSException(6, contextRef.get().getString(R.string.scsc_authorisation_attempt_error)));
                        finishRequest(true);
                        authorised = false;
                    }
                } else {
                    reportError(new SCSException(7, contextRef.get().getString(R.string.scsc_read_auth_response_characteristic_error)));
                    authorised = false;
                }

                if (authorised) {
                    // With a definition and capabilities already cached, the request starts at
                    // once. Otherwise the definition file is loaded first, which then starts the
                    // request itself.
                    if (controllerSettings != null && capabilities != null && !controllerSettings.dataItems.isEmpty()) {
                        connectionState = 4;
                        advanceState();
                        break;
                    }

                    try {
                        loadControllerSettings();
                        return;
                    } catch (SCSException e) {
                        // A load failure is reported and routed through state 0, so
                        // onConnectionLost decides whether to reconnect or give up.
                        reportError(e);
                        connectionState = 0;
                        advanceState();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    private PublicKey loadPublicKey(@NonNull String fileName) throws SCSException {
        // The key is parsed once. A missing asset throws code 17, a bad certificate code 18, and
        // any other failure code -1.
        PublicKey key = publicKey;
        if (key == null) {
            AssetManager assetManager = contextRef.get().getAssets();
            try {
                publicKey = CryptoUtils.loadPublicKey(assetManager.open(fileName));
                return publicKey;
            } catch (IOException e) {
                Timber.e(e);

                throw new SCSException(17, contextRef.get().getString(R.string.scsc_missing_certificate_error));
            } catch (CertificateException e) {
                Timber.e(e);

                throw new SCSException(18, contextRef.get().getString(R.string.scsc_invalid_certificate_error));
            } catch (Exception e) {
                Timber.e(e);

                throw new SCSException(-1, contextRef.get().getString(R.string.scsc_security_error));
            }
        }

        return key;
    }

    @SuppressLint("UseSparseArrays")
    private void loadControllerSettings() throws SCSException {

        if (controllerSettings != null && capabilities != null && !controllerSettings.dataItems.isEmpty()) {
            mainHandler.post(capabilitiesRunnable);
            finishRequest(false);

            return;
        }

        Map<Integer, ValueHolder> modeTimes = new HashMap<>(7);

        try {
            String fileContent = readControllerAsset(productId, -1);

            // A second read is attempted when the first returns nothing, and a second empty result
            // raises error 27.
            if (fileContent.equals("")) {
                fileContent = readControllerAsset(productId, -1);
            }
            if (fileContent.equals("")) {
                throw new SCSException(27, contextRef.get().getString(R.string.scsc_controller_definition_file_load_error));
            }

            // Signed text runs from the first brace after the controllerDefinition key up to, but
            // not including, the last character of the file. For a file ending with the inner
            // object followed by one closing brace, this is exactly the inner object.
            String fileText = fileContent.substring(fileContent.indexOf("{", fileContent.indexOf("controllerDefinition")), fileContent.length() - 1);

            JSONObject controllerFile = new JSONObject(fileContent);
            String checksum = controllerFile.getString("checksum");
            // The checksum field and the sha256Hex digest of the signed text go to
            // CryptoUtils.verifySignature with the bundled certificate key. A false result rejects
            // the file with error 16.
            if (!CryptoUtils.verifySignature(loadPublicKey("wdtl-settings-cert.der"), checksum, CryptoUtils.sha256Hex(fileText))) {
                throw new SCSException(16, contextRef.get().getString(R.string.scsc_invalid_controller_settings_file_error));
            }

            JSONObject controllerDef = controllerFile.getJSONObject("controllerDefinition");

            // The settings object is replaced before parsing, so a failure part-way leaves a
            // partly filled definition. Its empty data item map still makes the next login reload
            // the file.
            controllerSettings = new BottlerCache();
            controllerSettings.controllerName = controllerDef.getString("");
            controllerSettings.version = controllerDef.getString("version");
            controllerSettings.description = controllerDef.optString("");
            controllerSettings.notes = controllerDef.optString("notes");
            controllerSettings.releaseStatus = controllerDef.optString("releaseStatus");

            controllerSettings.categories = parseCategories(controllerDef.getJSONArray("categories"));
            controllerSettings.subCategories = parseCategories(controllerDef.getJSONArray("subCategories"));
            parseFeatures(controllerDef.getJSONArray("features"));
            parseEventCodes(controllerDef.getJSONArray("eventCodes"));
            parseRegisterTypes(controllerDef.getJSONArray("registerTypes"));
            JSONArray registers = controllerDef.getJSONArray("registers");

            for (int index = 0; index < registers.length(); index++) {
                JSONObject thisRegister = registers.getJSONObject(index);
                int minVersion = thisRegister.optInt("");
                // Registers whose minimum revision is above the controller firmware revision are
                // left out entirely.
                if (minVersion <= controllerCodeRevision) {
                    String addressText = thisRegister.optString("address");
                    int address;
                    if (!addressText.equals("")) {
                        // Integer.decode accepts decimal, 0x hex and leading-zero octal. For
                        // example, "0x1A" gives 26 and "010" gives 8. A missing address becomes 0.
                        address = Integer.decode(addressText);
                    } else {
                        address = 0;
                    }
                    String registerType = thisRegister.optString("registerType");
                    String friendlyName = localizedTitle(thisRegister.optJSONObject("title"));

                    List<String> subCategories = new ArrayList<>();
                    JSONArray jsonCategories = thisRegister.optJSONArray("subCategories");
                    if (jsonCategories != null) {
                        for (int sc = 0; sc < jsonCategories.length(); sc++) {
                            subCategories.add(jsonCategories.getString(sc));
                        }
                    }
                    List<SlotConfig> slotConfigs = new ArrayList<>();
                    JSONArray bitFields = thisRegister.optJSONArray("map");
                    if (bitFields != null) {
                        for (int bit = 0; bit < bitFields.length(); bit++) {
                            JSONObject bitDef = bitFields.getJSONObject(bit);
                            Map<Integer, String> permissions = new HashMap<>();
                            // Obtain the scale for number style values.
                            String scaleAsString = bitDef.optString("displayScale");
                            Float defaultScale = 1.0F;
                            // Without a displayScale, the scale defaults to 1.0, so raw register
                            // values are used unchanged.
                            Float scale = !scaleAsString.equals("") ? Float.valueOf(scaleAsString) : defaultScale;

                            // Minimum and maximum values.
                            String minLimit = bitDef.optString("minValue");
                            float minimumValue = !minLimit.equals("") ? SCSExecutorHolder.parseFloatOrHex(minLimit) : 0.0F;
                            String maxLimit = bitDef.optString("maxValue");
                            float maximumValue = !maxLimit.equals("") ? SCSExecutorHolder.parseFloatOrHex(maxLimit) : 0.0F;

                            Map<Integer, String> namedValues = new HashMap<>();
                            JSONArray items = bitDef.optJSONArray("namedValues");
                            if (items != null) {
                                for (int item = 0; item < items.length(); item++) {
                                    JSONObject namedValue = items.getJSONObject(item);
                                    namedValues.put(namedValue.getInt("value"), namedValue.getString("name"));
                                }
                            }

                            JSONArray perms = bitDef.optJSONArray("permissions");
                            if (perms != null) {
                                for (int per = 0; per < perms.length(); per++) {
                                    permissions.put(per, perms.optString(per));
                                }
                            }

                            // One SlotConfig per map entry. Precision defaults to 1.0, and
                            // namedValues maps raw register numbers to display names.
                            slotConfigs.add(new SlotConfig(permissions, bitDef.optString("defaultValue"), scale,
                                    bitDef.optInt("offset"), bitDef.optString("units"),
                                    minimumValue, maximumValue, bitDef.optDouble("precision", 1.0), namedValues));
                        }
                    }

                    // Ensure all categories referenced in data item are in the list.
                    String regCat = thisRegister.optString("category");
                    // A category used by a register but absent from the category list is added
                    // with its own id as the title.
                    if (controllerSettings.categories.get(regCat) == null) {
                        controllerSettings.categories.put(regCat, regCat);
                    }

                    String dataItemId = thisRegister.getString("");
                    BottlerInfo info;
                    // Registers of the SENSOR type become StoreDetailsImpl, all others
                    // BottlerInfoImpl. runDataItemsStep later chooses the value wrapper by the
                    // same type name.
                    if (registerType.equals("SENSOR")) {
                        info = new StoreDetailsImpl(thisRegister.optInt("length"),
                                controllerSettings.registerTypes.get(registerType), friendlyName,
                                thisRegister.optString("category"), subCategories, dataItemId, address,
                                slotConfigs, minVersion, thisRegister.optString("fwaction"));
                    } else {
                        info = new BottlerInfoImpl(thisRegister.optInt("length"),
                                controllerSettings.registerTypes.get(registerType), friendlyName,
                                thisRegister.optString("category"), subCategories, dataItemId, address,
                                slotConfigs, minVersion, thisRegister.optString("fwaction"));
                    }

                    boolean keep;
                    // The fwaction value "delete" drops any entry already stored under the id and
                    // stores nothing. Every other action stores the new entry, replacing one with
                    // the same id.
                    switch (info.getFwAction()) {
                        case "delete":
                            if (controllerSettings.dataItems.containsKey(dataItemId)) {
                                controllerSettings.dataItems.remove(dataItemId);
                            }
                            keep = false;
                            break;
                        case "overlay":
                            keep = true;
                            break;
                        default:
                            if (controllerSettings.dataItems.containsKey(dataItemId)) {
                                controllerSettings.dataItems.remove(dataItemId);
                            }
                            keep = true;
                            break;
                    }
                    if (keep) {
                        // Store-hour registers are grouped per weekday. The day name is cut from
                        // the id between its first two characters and the action and unit suffix;
                        // for example, an id of 16 characters ending in openhour yields characters
                        // 2 to 7. DayOfWeek.valueOf throws for text that is not a day name.
                        if (subCategories.size() > 0 && subCategories.get(0).equals("Store operation time")
                                && !dataItemId.equals("mftimeoffset") && !dataItemId.equals("timebasedstatemachine")) {
                            String action = dataItemId.contains("open") ? "open" : "close";
                            String unit = dataItemId.contains("minute") ? "minute" : "hour";
                            DayOfWeek dow = DayOfWeek.valueOf(dataItemId.substring(2,
                                    dataItemId.length() - action.length() - unit.length()).toUpperCase());
                            ValueHolder vh;
                            // All four items of a day share one ValueHolder keyed by day index,
                            // filled in whatever order the registers appear.
                            if (modeTimes.containsKey(dow.toDayOfWeekIndex())) {
                                vh = modeTimes.get(dow.toDayOfWeekIndex());
                            } else {
                                vh = new ValueHolder(dow.toDayOfWeekIndex(), dataItemId);
                            }

                            if (action.equals("open") && unit.equals("hour")) {
                                vh.setOpenHourItem(info);
                            } else if (action.equals("open") && unit.equals("minute")) {
                                vh.setOpenMinuteItem(info);
                            } else if (action.equals("close") && unit.equals("hour")) {
                                vh.setCloseHourItem(info);
                            } else if (action.equals("close") && unit.equals("minute")) {
                                vh.setCloseMinuteItem(info);
                            }

                            modeTimes.put(dow.toDayOfWeekIndex(), vh);
                        }

                        // Admin mode exposes every item for reading and writing, whatever the
                        // bottler allows.
                        if (adminMode) {
                            info.setWritable(true);
                            info.setVisible(true);
                        }
                        controllerSettings.dataItems.put(dataItemId, info);
                    }
                }
            }

            controllerSettings.storeHoursByDay = modeTimes;
            // Complete the display units bit field.
            BottlerInfo dataItemInfo = controllerSettings.dataItems.get("temperaturedisplayunits");
            // The display-unit mapping is built only when the definition has a
            // temperaturedisplayunits item.
            if (dataItemInfo != null) {
                controllerSettings.displayUnits = new BottlerSlot(controllerDef.optInt("celsiusValue"), controllerDef.optInt("fahrenheitValue"), dataItemInfo);
            }

            Map<String, SCSCoolerPeripheral> peripherals = new HashMap<>();
            Map<String, SCSCoolerParameter> parameters = new HashMap<>();

            // Only items the bottler names are made visible. Inputs become peripherals described
            // by their first slot, parameters become writable or read-only settings, and outputs
            // become commands.
            if (bottler != null) {
                for (String peripheralName : ((BottlerImpl) bottler).getInputNames()) {
                    BottlerInfo peripheralInfo = controllerSettings.dataItems.get(peripheralName);
                    if (peripheralInfo != null) {
                        peripheralInfo.setVisible(true);
                        peripherals.put(peripheralName, new CoolerPeripheralItem(peripheralName, peripheralInfo.getFriendlyName(),
                                peripheralInfo.getSlots().get(0).getUnits(), peripheralInfo.getSlots().get(0).getPrecision()));
                    }
                }

                for (SCSBottlerParameter parameter : ((BottlerImpl) bottler).getParameters()) {
                    BottlerInfo parameterInfo = controllerSettings.dataItems.get(parameter.getParameterId());
                    if (parameterInfo != null) {
                        boolean parameterUpdatable = parameter.isWriteable();
                        parameterInfo.setVisible(true);
                        parameterInfo.setWritable(parameterUpdatable);
                        // Controller-mode parameters list the mode names from the first product of
                        // the CONTROLLERMODE register type instead of numeric limits.
                        if (parameterInfo.getBottlerGroup().getName().equals("CONTROLLERMODE")) {
                            List<String> namedValues = new ArrayList<>();
                            for (SCSNamedCode namedCode : controllerSettings.registerTypes.get("CONTROLLERMODE").getProducts().get(0).getNamedCodes()) {
                                namedValues.add(namedCode.getName());
                            }
                            parameters.put(parameter.getParameterId(),
                                    new CoolerParameterItem(parameter.getParameterId(), parameterInfo.getFriendlyName(), parameterUpdatable, namedValues));
                            continue;
                        }
                        SlotConfig slot = parameterInfo.getSlots().get(0);
                        if (slot.getNamedValues() != null && slot.getNamedValues().size() > 0) {
                            // Parameter using defined values.
                            ArrayList<String> namedValues = new ArrayList<>(slot.getNamedValues().values());
                            parameters.put(parameter.getParameterId(),
                                    new CoolerParameterItem(parameter.getParameterId(), parameterInfo.getFriendlyName(), parameterUpdatable, namedValues));
                            continue;
                        }
                        // Numeric limits are the tighter of the bottler's and the slot's. For
                        // example, a bottler minimum of -5 against a slot minimum of 0 gives 0.
                        float minimumValue = parameter.getMinValue().doubleValue() < slot.getMinValue()
                                ? slot.getMinValue() : parameter.getMinValue().floatValue();
                        float maximumValue = parameter.getMaxValue().doubleValue() > slot.getMaxValue()
                                ? slot.getMaxValue() : parameter.getMaxValue().floatValue();
                        parameters.put(parameter.getParameterId(),
                                new CoolerParameterItem(parameter.getParameterId(), parameterInfo.getFriendlyName(), minimumValue,
                                        maximumValue, parameterUpdatable, slot.getUnits(), slot.getPrecision()));
                    }
                }

                // Commands are labelled from string resources named after the command id. Products
                // with id 3 get none. The list is appended to on each load.
                for (String command : ((BottlerImpl) bottler).getOutputNames()) {
                    if (productId != 3) {
                        commands.add(new CommandImpl(command, getStringByName(command)));
                    }
                }
            }

            capabilities = new SCSCoolerCapabilitiesImpl(scsCoolerName, protocolVersion, productId, productRev,
                    bottlerAssetName, peripherals, parameters, commands);

            b(21, contextRef.get().getString(R.string.scsc_get_capabilities_request_success), 8);
            // Notify the controller settings load and trigger status change.
            mainHandler.post(capabilitiesRunnable);

            // A capabilities request ends here with status 9 and keeps the link for queued work.
            // Any other request continues into its own steps in state 4.
            if (currentRequest instanceof SCSCoolerCapabilitiesRequest) {
                requestStatus = 9;
                connectionState = -1;
                advanceState();
                finishRequest(false);
                return;
            }
            connectionState = 4;
            advanceState();
        } catch (IOException | JSONException | NoSuchAlgorithmException e) {
            Timber.e(e);
            throw new SCSException(27, contextRef.get().getString(R.string.scsc_controller_definition_file_load_error));
        } catch (InvalidKeyException e) {
            throw new SCSException(20, contextRef.get().getString(R.string.scsc_invalid_certificate_error));
        } catch (SignatureException e) {
            throw new SCSException(20, contextRef.get().getString(R.string.scsc_invalid_controller_settings_file_error));
        }
    }

    private void parseRegisterTypes(JSONArray typeNames) throws JSONException {
        // Each register type lists its fields with offsets, lengths, bitmask labels and named
        // codes, plus optional presence, variable-speed and alarm tests. The type is stored under
        // its name so registers can refer to it.
        for (int index = 0; index < typeNames.length(); index++) {
            JSONObject registerType = typeNames.getJSONObject(index);
            BitmaskInfo peripheralPresentTest = parseTestInfo(registerType.optJSONObject("peripheralPresentTest"));
            BitmaskInfo variableSpeedTest = parseTestInfo(registerType.optJSONObject("variableSpeedTest"));
            BitmaskInfo alarmPresentTest = parseTestInfo(registerType.optJSONObject("alarmPresentTest"));
            List<BottlerDescriptor> items = new ArrayList<>();
            JSONArray lines = registerType.getJSONArray("map");
            for (int line = 0; line < lines.length(); line++) {
                JSONObject item = lines.getJSONObject(line);
                List<KeyValuePair> bitMaskValues = new ArrayList<>();
                JSONArray bitMaskArray = item.optJSONArray("bitmask");
                if (bitMaskArray != null) {
                    for (int mask = 0; mask < bitMaskArray.length(); mask++) {
                        JSONObject bitMapInfo = bitMaskArray.getJSONObject(mask);
                        bitMaskValues.add(new KeyValuePair(bitMapInfo.getString("mask"), localizedTitle(bitMapInfo.getJSONObject("title"))));
                    }
                }

                List<SCSNamedCode> namedCodes = new ArrayList<>();
                JSONArray namedCodeArray = item.optJSONArray("list");
                if (namedCodeArray != null) {
                    for (int code = 0; code < namedCodeArray.length(); code++) {
                        JSONObject namedCodeInfo = namedCodeArray.getJSONObject(code);
                        namedCodes.add(new SCSNamedCode(namedCodeInfo.getInt("value"), localizedTitle(namedCodeInfo.getJSONObject("title"))));
                    }
                }

                items.add(new BottlerDescriptor(
                        localizedTitle(item.getJSONObject("title")),
                        item.getString("write"), item.getInt("length"), item.getInt("offset"),
                        item.getString("read"), item.getString("dataType"), bitMaskValues, item.optString("isErrorStatus"), namedCodes));
            }

            controllerSettings.registerTypes.put(registerType.getString(""),
                    new BottlerGroupConfig(registerType.getString(""), items, peripheralPresentTest, alarmPresentTest,
                            variableSpeedTest));
        }
    }

    private void parseEventCodes(JSONArray eventCodes) throws JSONException {
        // Event codes are keyed by their numeric code, with a type and a localized title.
        for (int index = 0; index < eventCodes.length(); index++) {
            JSONObject codeInfo = eventCodes.getJSONObject(index);
            controllerSettings.eventCodes.put(codeInfo.getInt("code"),
                    new ValueRecord(codeInfo.getInt("code"), codeInfo.getString("type"),
                            localizedTitle(codeInfo.getJSONObject("title"))));
        }
    }

    private void parseFeatures(JSONArray features) throws JSONException {
        // Features newer than the controller firmware revision are dropped, so checks such as
        // setClockOffset in step 3 depend on the cooler.
        for (int index = 0; index < features.length(); index++) {
            JSONObject feature = features.getJSONObject(index);
            int minimumVersion = feature.getInt("");
            if (minimumVersion <= controllerCodeRevision) {
                controllerSettings.features.put(feature.getString(""), new AttributeRecord(feature.getString(""),
                        localizedTitle(feature.getJSONObject("title")), minimumVersion));
            }
        }
    }

    private Map<String, String> parseCategories(JSONArray thisCategory) throws JSONException {
        Map<String, String> candidate = new HashMap<>();
        for (int categoryIndex = 0; categoryIndex < thisCategory.length(); categoryIndex++) {
            JSONObject category = thisCategory.getJSONObject(categoryIndex);
            // Uses the title in the device language when present and falls back to the category's
            // default field.
            String title = category.optString(this.language);
            if (title == null || title.equals("")) {
                title = category.getString("");
            }
            candidate.put(category.getString(""), title);
        }
        return candidate;
    }

    private static BitmaskInfo parseTestInfo(JSONObject testInfo) throws JSONException {
        // A missing test object yields null. Its test and result values go through Integer.decode,
        // so hex strings are allowed.
        if (testInfo != null) {
            return new BitmaskInfo(testInfo.getString("dataType"), testInfo.getInt("offset"),
                    Integer.decode(testInfo.getString("testValue")),
                    Integer.decode(testInfo.getString("successResultValue")));
        }
        return null;
    }

    @NonNull
    private String localizedTitle(@Nullable JSONObject titleMap) {
        final String missingTitle = "";
        if (titleMap == null) {
            return missingTitle;
        }
        // Prefers the device language and otherwise the map's default entry. A null map gives the
        // empty title.
        return titleMap.optString(language, titleMap.optString(""));
    }

    private String getStringByName(String resourceLabel) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException, so every name passed here needs a matching string resource.
        String packageName = contextRef.get().getPackageName();
        int resId = contextRef.get().getResources().getIdentifier(resourceLabel, "string", packageName);
        return contextRef.get().getString(resId);
    }

    @NonNull
    private String readControllerAsset(int controllerCode, int minimumRevision) throws IOException {
        // Scans asset names containing bottlecooler, keeping those whose parsed category matches
        // and whose major version equals the product id. The last match in listing order wins.
        // With no match the result is empty.
        String[] assets = contextRef.get().getAssets().list("");
        ModuleIdentifier candidate = null;
        for (String asset : assets) {
            if (asset.contains("bottlecooler")) {
                ModuleIdentifier assetFile = new ModuleIdentifier(asset);
                if (assetFile.getCategory().equals("") && assetFile.getMajorVersion() == controllerCode) {
                    candidate = assetFile;
                }
            }
        }

        if (candidate != null) {
            return AssetReader.readText(contextRef.get(), candidate.getSource()).replaceAll("", "");
        }

        return "";
    }

    private void advanceState() {
        // Dispatches on the connection phase. State 4 starts the step routine for requestState, -1
        // posts completion, 0 handles a lost connection, 2 restarts authentication, and 1 waits
        // for the connect callback.
        int state = connectionState;

        if (state == 4) {
            // Status 0 marks a request in progress, which onConnectionLost treats as retryable.
            requestStatus = 0;
            switch (requestState) {
                case 0:
                    runDeviceStep();
                    return;
                case 1:
                    // For store-hour reads, the item list is prepared here before
                    // runDataItemsStep, which prepares it again in its state 0. The list is the
                    // perishable mode item followed by the four time items of each day.
                    if (currentRequest instanceof SCSReadStoreHoursRequest) {
                        List<String> dataItems = new ArrayList<>();
                        if (controllerSettings.storeHoursByDay.size() > 0) {
                            dataItems.add(controllerSettings.dataItems.get("perishablemode").getDataItemId());

                            for (ValueHolder vh : controllerSettings.storeHoursByDay.values()) {
                                dataItems.add(vh.getOpenHourItem().getDataItemId());
                                dataItems.add(vh.getOpenMinuteItem().getDataItemId());
                                dataItems.add(vh.getCloseHourItem().getDataItemId());
                                dataItems.add(vh.getCloseMinuteItem().getDataItemId());
                            }

                            ((ReadStoreHoursRequestImpl) currentRequest).setDataItems(dataItems);
                        }
                    }

                    runDataItemsStep();
                    return;
                case 2:
                    return;
                case 3:
                    ((ParameterWriteRequest) currentRequest).setStep(0);
                    runWriteParameterStep(false);
                    return;
                case 4:
                    commandStep = 0;
                    runCommandStep();
                    return;
                case 5:
                    ((StoreHoursWriteRequest) currentRequest).setStep(0);
                    runWriteStoreHoursStep();
                    return;
                case 6:
                    runBeaconStep();
                    return;
                case 7:
                    runBeaconWriteStep();
                    break;
                default:
                    break;
            }
            return;
        }

        switch (state) {
            case -1:
                // Completion is delivered on the main looper with whatever requestStatus the
                // finishing step left.
                mainHandler.post(this::notifyRequestComplete);
                return;
            case 0:
                onConnectionLost();
                break;
            case 1:
                return;
            case 2:
                restartAuth();
                return;
            default:
                break;
        }
    }

    private void notifyRequestComplete() {
        SCSCoolerCallback cb = callback;
        if (cb != null) {
            cb.onSCSRequestComplete(requestStatus);
        }
    }

    private void runBeaconStep() {
        // Beacon configuration is read with command packets 67, 68, 69, 64, 65 and 66, one per
        // notification. Protocol 16 or later is required; the first three packets are sent only
        // from protocol 20 on and not for product id 3. Below 16, nothing is sent and the request
        // stays open.
        switch (((ReadBeaconConfigRequest) currentRequest).getStep()) {
            case 1:
                if (protocolVersion >= 16) {
                    if (productId != 3 && protocolVersion >= 20) {
                        ((ReadBeaconConfigRequest) currentRequest).setStep(2);
                        writeCommandPacket(67, null);
                        return;
                    }
                    ((ReadBeaconConfigRequest) currentRequest).setStep(5);
                    writeCommandPacket(64, null);
                    return;
                }
                break;
            case 2:
                // Each reply's first byte is skipped, so fields start at offset 1.
                beaconUuid = SCSExecutorHolder.bytesToHex(dataReadCharacteristic.getValue(), 1, 10);
                ((ReadBeaconConfigRequest) currentRequest).setStep(3);
                writeCommandPacket(68, null);
                return;
            case 3:
                beaconEddystoneNamespace = SCSExecutorHolder.bytesToHex(dataReadCharacteristic.getValue(), 1, 6);
                ((ReadBeaconConfigRequest) currentRequest).setStep(4);
                writeCommandPacket(69, null);
                return;
            case 4:
                beaconEddystoneInstance = SCSExecutorHolder.readFixedString(dataReadCharacteristic.getValue(), 1, 16);
                ((ReadBeaconConfigRequest) currentRequest).setStep(5);
                writeCommandPacket(64, null);
                return;
            case 5: {
                this.beaconAdvertData = dataReadCharacteristic.getValue();
                // The advert reply holds the flags short at offset 1, the transmit power at 3, the
                // advertising interval at 5 and the rotation interval at 7, all little-endian.
                beaconFlags = SCSExecutorHolder.readLittleEndianShort(this.beaconAdvertData, 1);
                byte[] advertData = this.beaconAdvertData;
                beaconTxPower = advertData[3];
                beaconAdvInterval = SCSExecutorHolder.readLittleEndianShort(advertData, 5);
                beaconRotationInterval = SCSExecutorHolder.readLittleEndianShort(this.beaconAdvertData, 7);
                ((ReadBeaconConfigRequest) currentRequest).setStep(6);
                writeCommandPacket(65, null);
                return;
            }
            case 6:
                beaconEddystoneUrl = SCSExecutorHolder.bytesToHex(dataReadCharacteristic.getValue(), 1, 16);
                ((ReadBeaconConfigRequest) currentRequest).setStep(7);
                writeCommandPacket(66, null);
                return;
            case 7: {
                byte[] majorMinor = dataReadCharacteristic.getValue();
                // Major and minor are big-endian, unlike the other fields. For example, bytes
                // 0x01, 0x02 give 258.
                beaconMajor = ((majorMinor[1] & 0xff) << 8) + (majorMinor[2] & 0xff);
                beaconMinor = ((majorMinor[3] & 0xff) << 8) + (majorMinor[4] & 0xff);
                // Log to ui.
                b(11, contextRef.get().getString(R.string.scsc_got_beacon_info_success), 19);
                mainHandler.post(this::notifyBeaconConfig);
                ((ReadBeaconConfigRequest) currentRequest).setStep(8);

                // When the beacon read was started from a track request at step 24, control
                // returns to runDeviceStep. Otherwise the beacon request completes on its own with
                // status 3.
                TrackRequestImpl track = this.trackRequest;
                if (track != null && track.getStep() == 24) {
                    runDeviceStep();
                    return;
                }
                requestStatus = 3;
                connectionState = -1;
                advanceState();
                finishRequest(false);
                break;
            }
            default:
                break;
        }
    }

    private void notifyBeaconConfig() {
        SCSCoolerCallback cb = callback;
        // The beacon fields are carried on RequestBuilder setters: the URL as the constructor
        // argument, major via withOffset, minor via withLimit, flags via withRetryCount, TX power
        // via withFlags, rotation via withPayloadLength, interval via withPriority, UUID via
        // withTag, namespace via withPayload and instance via withToken. The receiver must read
        // them back through the same mapping.
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            SCSTrackCoolerCallback beaconCallback = (SCSTrackCoolerCallback) cb;
            RequestBuilder builder = new RequestBuilder(beaconEddystoneUrl)
                    .withDisplayName(scsCoolerName)
                    .withDescription(bottlerAssetName)
                    .withOffset(beaconMajor)
                    .withLimit(beaconMinor)
                    .withRetryCount(beaconFlags)
                    .withFlags(beaconTxPower)
                    .withPayloadLength(beaconRotationInterval)
                    .withPriority(beaconAdvInterval)
                    .withTag(beaconUuid)
                    .withPayload(beaconEddystoneNamespace)
                    .withToken(beaconEddystoneInstance);
            beaconCallback.onBeaconConfigurationRetrieved(new BeaconConfigurationData(builder));
        }
    }

    private void runBeaconWriteStep() {
        // Runs the same reads as runBeaconStep on a BeaconCooler request, but always ends the
        // request itself with status 3 and does not hand control back to a track request.
        switch (((BeaconCooler) currentRequest).getStep()) {
            case 1:
                if (protocolVersion >= 16) {
                    if (productId != 3 && protocolVersion >= 20) {
                        ((BeaconCooler) currentRequest).setStep(2);
                        writeCommandPacket(67, null);
                        return;
                    }
                    ((BeaconCooler) currentRequest).setStep(5);
                    writeCommandPacket(64, null);
                    return;
                }
                break;
            case 2:
                beaconUuid = SCSExecutorHolder.bytesToHex(dataReadCharacteristic.getValue(), 1, 10);
                ((BeaconCooler) currentRequest).setStep(3);
                writeCommandPacket(68, null);
                return;
            case 3:
                beaconEddystoneNamespace = SCSExecutorHolder.bytesToHex(dataReadCharacteristic.getValue(), 1, 6);
                ((BeaconCooler) currentRequest).setStep(4);
                writeCommandPacket(69, null);
                return;
            case 4:
                beaconEddystoneInstance = SCSExecutorHolder.readFixedString(dataReadCharacteristic.getValue(), 1, 16);
                ((BeaconCooler) currentRequest).setStep(5);
                writeCommandPacket(64, null);
                return;
            case 5: {
                byte[] advertData = dataReadCharacteristic.getValue();
                beaconFlags = SCSExecutorHolder.readLittleEndianShort(advertData, 1);
                beaconTxPower = advertData[3];
                beaconAdvInterval = SCSExecutorHolder.readLittleEndianShort(advertData, 5);
                beaconRotationInterval = SCSExecutorHolder.readLittleEndianShort(advertData, 7);
                ((BeaconCooler) currentRequest).setStep(6);
                writeCommandPacket(65, null);
                return;
            }
            case 6:
                beaconEddystoneUrl = SCSExecutorHolder.bytesToHex(dataReadCharacteristic.getValue(), 1, 16);
                ((BeaconCooler) currentRequest).setStep(7);
                writeCommandPacket(66, null);
                return;
            case 7: {
                byte[] majorMinor = dataReadCharacteristic.getValue();
                beaconMajor = ((majorMinor[1] & 0xff) << 8) + (majorMinor[2] & 0xff);
                beaconMinor = ((majorMinor[3] & 0xff) << 8) + (majorMinor[4] & 0xff);
                // Log to ui.
                b(28, contextRef.get().getString(R.string.scsc_got_beacon_info_success), 100);
                // An empty task is posted here where runBeaconStep posts notifyBeaconConfig, so no
                // beacon callback fires on this path.
                mainHandler.post(this::noOp);
                ((BeaconCooler) currentRequest).setStep(8);
                requestStatus = 3;
                connectionState = -1;
                advanceState();
                finishRequest(false);
                break;
            }
            default:
                break;
        }
    }

    private void runDataItemsStep() {
        // States: 0 builds the list of values to read, 1 picks the next item, 2 stores a
        // diagnostic reply, 3 asks for cooler status, 4 stores it, and 5 reports and finishes.
        // States 0 and 1 fall to the code after the switch, which requests the item at position.
        switch (((ReadDataItemsRequest) currentRequest).state) {
            case 0:
                ((ReadDataItemsRequest) currentRequest).state = 1;
                if (currentRequest instanceof SCSReadStoreHoursRequest) {
                    List<String> dataItems = new ArrayList<>();
                    if (controllerSettings.storeHoursByDay.size() > 0) {
                        dataItems.add(controllerSettings.dataItems.get("perishablemode").getDataItemId());

                        for (ValueHolder vh : controllerSettings.storeHoursByDay.values()) {
                            dataItems.add(vh.getOpenHourItem().getDataItemId());
                            dataItems.add(vh.getOpenMinuteItem().getDataItemId());
                            dataItems.add(vh.getCloseHourItem().getDataItemId());
                            dataItems.add(vh.getCloseMinuteItem().getDataItemId());
                        }

                        ((ReadStoreHoursRequestImpl) currentRequest).setDataItems(dataItems);
                    }
                }
                for (String dataItem : ((SCSReadDataItemsRequest) currentRequest).getDataItems()) {
                    BottlerInfo dataItemInfo = controllerSettings.dataItems.get(dataItem);
                    // An item is read only if it exists and is visible, unless admin mode or the
                    // request asks for hidden items. Unknown ids are silently skipped.
                    if (dataItemInfo != null && (dataItemInfo.isVisible() || adminMode || currentRequest.includesHiddenItems())) {
                        // SENSOR items are wrapped as bitmask values, so state 5 can report their
                        // presence tests.
                        if (dataItemInfo.getBottlerGroup().getName().toUpperCase().equals("SENSOR")) {
                            ((ReadDataItemsRequest) currentRequest).getDataItemValues().add(new BitmaskDataItemValue(dataItemInfo));
                            continue;
                        }
                        ((ReadDataItemsRequest) currentRequest).getDataItemValues().add(new DataItemValueImpl(dataItemInfo));
                    }
                }
                break;
            case 1:
                break;
            case 2: {
                byte[] dataBytes = diagReadCharacteristic.getValue();
                ReadDataItemsRequest request = (ReadDataItemsRequest) currentRequest;
                // The value is the signed little-endian short at offset 4. For example, 0x2C, 0x01
                // gives 300, and 0xF6, 0xFF gives -10.
                short readValue = (short) (dataBytes[4] & 0xff | dataBytes[5] << 8);
                Object[] messageArgs = {request.getCurrentDataItem().getDataItemId(), (int) readValue};
                request.getCurrentDataItem().setValue(String.valueOf(readValue));
                request.getCurrentDataItem().setRawBytes(dataBytes);
                // position has already moved past the item just read, so reaching the list size
                // means every item is done and the status read comes next.
                if (request.position >= request.getDataItemValues().size()) {
                    request.state = 3;
                } else {
                    request.state = 1;
                }
                runDataItemsStep();
                return;
            }
            case 3:
                ((ReadDataItemsRequest) currentRequest).state = 4;
                // Command 2 fetches the cooler status. Its reply re-enters in state 4.
                writeCommandPacket(2, null);
                return;
            case 4: {
                ((ReadDataItemsRequest) currentRequest).state = 5;
                byte[] statusReply = dataReadCharacteristic.getValue();
                // A reply starting with 2 updates coolerStatus. Any other reply keeps the previous
                // value, and reporting continues in state 5.
                if (statusReply != null && statusReply[0] == 2) {
                    coolerStatus = statusReply[1];
                }
            }
            // Fall through to report the items.
            case 5: {
                ((ReadDataItemsRequest) currentRequest).position = 0;
                // The status is captured before posting, so the posted callback sees the value
                // from this request even if another request changes it later.
                requestStatus = 3;
                byte currentStatus = coolerStatus;
                if (callback != null) {
                    if (currentRequest instanceof SCSReadStoreHoursRequest) {
                        List<SCSStoreHours> hours = new ArrayList<>(7);
                        for (DataItemValue item : ((ReadDataItemsRequest) currentRequest).getDataItemValues()) {
                            DataItemValueImpl dataItemValue = (DataItemValueImpl) item;
                            String name = dataItemValue.getDataItemId();
                            int dayIndex;
                            // Each store-hour value is matched to its day by the day name inside
                            // the item id and then to the open or close, hour or minute slot by
                            // exact id. Ids without a day name are ignored.
                            if (name.contains("monday")) {
                                dayIndex = DayOfWeek.MONDAY.toDayOfWeekIndex();
                            } else if (name.contains("tuesday")) {
                                dayIndex = DayOfWeek.TUESDAY.toDayOfWeekIndex();
                            } else if (name.contains("wednesday")) {
                                dayIndex = DayOfWeek.WEDNESDAY.toDayOfWeekIndex();
                            } else if (name.contains("thursday")) {
                                dayIndex = DayOfWeek.THURSDAY.toDayOfWeekIndex();
                            } else if (name.contains("friday")) {
                                dayIndex = DayOfWeek.FRIDAY.toDayOfWeekIndex();
                            } else if (name.contains("saturday")) {
                                dayIndex = DayOfWeek.SATURDAY.toDayOfWeekIndex();
                            } else if (name.contains("sunday")) {
                                dayIndex = DayOfWeek.SUNDAY.toDayOfWeekIndex();
                            } else {
                                dayIndex = -1;
                            }

                            if (dayIndex != -1) {
                                ValueHolder vh = controllerSettings.storeHoursByDay.get(dayIndex);
                                if (vh.getOpenHourItem().getDataItemId().equals(name)) {
                                    vh.setOpenHour(Float.parseFloat(dataItemValue.getDisplayValue()));
                                } else if (vh.getOpenMinuteItem().getDataItemId().equals(name)) {
                                    vh.setOpenMinute(Float.parseFloat(dataItemValue.getDisplayValue()));
                                } else if (vh.getCloseHourItem().getDataItemId().equals(name)) {
                                    vh.setCloseHour(Float.parseFloat(dataItemValue.getDisplayValue()));
                                } else if (vh.getCloseMinuteItem().getDataItemId().equals(name)) {
                                    vh.setCloseMinute(Float.parseFloat(dataItemValue.getDisplayValue()));
                                }
                            }
                        }

                        // One result per configured day, carrying the read times and the slot
                        // limits, each rounded to whole numbers.
                        for (ValueHolder vh : controllerSettings.storeHoursByDay.values()) {
                            hours.add(new StoreHoursImpl(
                                    vh.getDayIndex(), DayOfWeek.fromDayOfWeekIndex(vh.getDayIndex()).name(),
                                    vh.getOpenHour(),
                                    vh.getOpenMinute(),
                                    vh.getCloseHour(),
                                    vh.getCloseMinute(),
                                    true,
                                    Math.round(vh.getOpenHourItem().getSlots().get(0).getMinValue()),
                                    Math.round(vh.getOpenHourItem().getSlots().get(0).getMaxValue()),
                                    Math.round(vh.getOpenMinuteItem().getSlots().get(0).getMinValue()),
                                    Math.round(vh.getOpenMinuteItem().getSlots().get(0).getMaxValue()),
                                    Math.round(vh.getCloseHourItem().getSlots().get(0).getMinValue()),
                                    Math.round(vh.getCloseHourItem().getSlots().get(0).getMaxValue()),
                                    Math.round(vh.getCloseMinuteItem().getSlots().get(0).getMinValue()),
                                    Math.round(vh.getCloseMinuteItem().getSlots().get(0).getMaxValue())));
                        }

                        // Results are ordered by day index, because storeHoursByDay is a hash map
                        // with no fixed order.
                        Collections.sort(hours, (hours1, hours2) -> compareStoreHours(hours1, hours2));
                        mainHandler.post(() -> notifyStoreHours(hours));
                    } else {
                        Map dataItems = new ConcurrentHashMap<>();
                        for (DataItemValue item : ((ReadDataItemsRequest) currentRequest).getDataItemValues()) {
                            if (item instanceof DataItemValueImpl) {
                                DataItemValueImpl dataItemValue = (DataItemValueImpl) item;
                                String name = dataItemValue.getDataItemId();
                                dataItems.put(name, new ParameterResponseImpl(dataItemValue.dataItem.getDataItemId(),
                                        dataItemValue.dataItem.getFriendlyName(),
                                        dataItemValue.getValue(),
                                        dataItemValue.getUnits(),
                                        dataItemValue.getDisplayValue(), true,
                                        dataItemValue.dataItem.getSlots().isEmpty() ? 0.0F : dataItemValue.dataItem.getSlots().get(0).getMinValue(),
                                        dataItemValue.dataItem.getSlots().isEmpty() ? 0.0F : dataItemValue.dataItem.getSlots().get(0).getMaxValue()));
                                continue;
                            }
                            BitmaskDataItemValue sensorValue = (BitmaskDataItemValue) item;
                            // Sensors whose type has a presence test report it through
                            // matchesBitmask. Others report presence as false.
                            if (sensorValue.dataItem.getBottlerGroup().getPeripheralPresentTest() != null) {
                                dataItems.put(sensorValue.getDataItemId(), new PeripheralResponseImpl(sensorValue.getValue(),
                                        sensorValue.getUnits(), sensorValue.getDisplayValue(), true, sensorValue.matchesBitmask()));
                                continue;
                            }
                            dataItems.put(sensorValue.getDataItemId(), new PeripheralResponseImpl(sensorValue.getValue(),
                                    sensorValue.getUnits(), sensorValue.getDisplayValue(), false, false));
                        }

                        mainHandler.post(() -> notifyDataItems((int) currentStatus, dataItems));
                    }
                }
                ((ReadDataItemsRequest) currentRequest).state = 5;
                // At track step 30 this read was started as part of a track request, so control
                // goes back to runDeviceStep instead of ending the request.
                TrackRequestImpl track = this.trackRequest;
                if (track != null && track.getStep() == 30) {
                    runDeviceStep();
                    return;
                }
                requestStatus = 3;
                connectionState = -1;
                advanceState();
                finishRequest(false);
                return;
            }
            default:
                return;
        }

        // With nothing readable, the routine skips straight to the status read, so the callback
        // still fires with an empty map.
        if (((ReadDataItemsRequest) currentRequest).getDataItemValues().isEmpty()) {
            ((ReadDataItemsRequest) currentRequest).state = 3;
            runDataItemsStep();
            return;
        }
        ((ReadDataItemsRequest) currentRequest).setCurrentDataItem(((ReadDataItemsRequest) currentRequest).getDataItemValues().get(((ReadDataItemsRequest) currentRequest).position));
        ((ReadDataItemsRequest) currentRequest).position++;
        ((ReadDataItemsRequest) currentRequest).state = 2;
        DataItemValue currentItem = ((ReadDataItemsRequest) currentRequest).getCurrentDataItem();
        BottlerInfo currentInfo = ((DataItemValueBase) currentItem).dataItem;
        // Requesting the item's address on the diagnostic characteristic makes the cooler reply by
        // notification, which re-enters in state 2.
        writeDiagnosticAddress(currentInfo.getAddress(), currentInfo.getLength());
        Object[] messageArgs = {currentItem.getDataItemId()};
    }

    private static int compareStoreHours(SCSStoreHours left, SCSStoreHours right) {
        // Orders store hours by ascending day index.
        return left.getDayIndex() - right.getDayIndex();
    }

    private void notifyStoreHours(List<SCSStoreHours> hours) {
        SCSCoolerCallback cb = callback;
        // Track callbacks take precedence. A callback that is both kinds hears the result only
        // once.
        if (cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onSCSGetStoreHoursRequestComplete(getSCSCoolerName(), hours);
            return;
        }
        if (cb instanceof SCSCoolerStoreHoursCallback) {
            ((SCSCoolerStoreHoursCallback) cb).onSCSGetStoreHoursRequestComplete(getSCSCoolerName(), hours);
        }
    }

    private void notifyDataItems(int status, Map dataItems) {
        SCSCoolerCallback cb = callback;
        if (cb instanceof SCSCoolerDataItemsCallback) {
            ((SCSCoolerDataItemsCallback) cb).onSCSCoolerDataItemsRequestComplete(scsCoolerName, status, alarmName(status), dataItems);
        }
    }

    private void runWriteStoreHoursStep() {
        // Step 0 builds the write queue and sends the first value. Each notification arrives at
        // step 2, drops back to 1 and sends the next value, and an empty queue moves on to step 3,
        // which reports and finishes.
        switch (((StoreHoursWriteRequest) currentRequest).getStep()) {
            case 0: {
                ((StoreHoursWriteRequest) currentRequest).setStep(1);
                storeHoursQueue.clear();
                SCSWriteStoreHoursRequest request = (SCSWriteStoreHoursRequest) currentRequest;
                List<SCSStoreHours> hours = request.getStoreHours();
                // The time-based standby flag is written first, and only when store hours are
                // given, the flag was updated and the definition has that item.
                if (!hours.isEmpty() && request.getTimeBasedStandbyModeUpdated()
                        && controllerSettings.dataItems.get("timebasedstatemachine") != null) {
                    storeHoursQueue.add(new Pair<>(controllerSettings.dataItems.get("timebasedstatemachine").getDataItemId(), request.getTimeBasedStandbyMode() ? 1 : 0));
                }

                for (SCSStoreHours hourData : hours) {
                    ValueHolder vh = controllerSettings.storeHoursByDay.get(hourData.getDayIndex());

                    int openHour = hourData.getOpenTimeHour();
                    int openMinute = hourData.getOpenTimeMinute();
                    SlotConfig openHourSlot = vh.getOpenHourItem().getSlots().get(0);
                    SlotConfig openMinSlot = vh.getOpenMinuteItem().getSlots().get(0);
                    // An hour and its minute are written together or not at all. For example, an
                    // open time of 25:00 against an hour maximum of 23 skips both open values,
                    // while the close values can still be written.
                    if (!(openHour < openHourSlot.getMinValue()) && !(openHour > openHourSlot.getMaxValue())
                            && !(openMinute < openMinSlot.getMinValue()) && !(openMinute > openMinSlot.getMaxValue())) {
                        storeHoursQueue.add(new Pair<>(vh.getOpenHourItem().getDataItemId(), openHour));
                        storeHoursQueue.add(new Pair<>(vh.getOpenMinuteItem().getDataItemId(), openMinute));
                    }

                    int closeHour = hourData.getCloseTimeHour();
                    int closeMinute = hourData.getCloseTimeMinute();
                    SlotConfig closeHourSlot = vh.getCloseHourItem().getSlots().get(0);
                    SlotConfig closeMinSlot = vh.getCloseMinuteItem().getSlots().get(0);
                    if (!(closeHour < closeHourSlot.getMinValue()) && !(closeHour > closeHourSlot.getMaxValue())
                            && !(closeMinute < closeMinSlot.getMinValue()) && !(closeMinute > closeMinSlot.getMaxValue())) {
                        storeHoursQueue.add(new Pair<>(vh.getCloseHourItem().getDataItemId(), closeHour));
                        storeHoursQueue.add(new Pair<>(vh.getCloseMinuteItem().getDataItemId(), closeMinute));
                    }
                }
                break;
            }
            case 1:
                break;
            case 2:
                ((StoreHoursWriteRequest) currentRequest).setStep(1);
                runWriteStoreHoursStep();
                return;
            case 3:
                requestStatus = 6;
                connectionState = -1;
                advanceState();
                finishRequest(false);
                if (callback != null) {
                    mainHandler.post(this::notifyStoreHoursWritten);
                }
                return;
            default:
                return;
        }

        ((StoreHoursWriteRequest) currentRequest).setStep(2);
        Pair<String, Integer> item = storeHoursQueue.poll();
        if (item == null) {
            ((StoreHoursWriteRequest) currentRequest).setStep(3);
            runWriteStoreHoursStep();
            return;
        }

        BottlerInfo info = controllerSettings.dataItems.get(item.getKey());
        // Values are sent as two little-endian bytes. For example, 22 becomes 22, 0, and 300
        // becomes 0x2C, 0x01.
        byte[] data = {(byte) item.getValue().intValue(), (byte) (item.getValue().intValue() >>> 8)};
        writeDiagnosticValue(info.getAddress(), data);
    }

    private void notifyStoreHoursWritten() {
        SCSCoolerCallback cb = callback;
        if (cb instanceof SCSCoolerStoreHoursCallback) {
            ((SCSCoolerStoreHoursCallback) cb).onSCSCoolerWriteStoreHoursComplete(getSCSCoolerName());
        }
    }

    private void runWriteParameterStep(boolean writeComplete) {
        // Only parameter write requests are handled. Other requests reaching requestState 3 are
        // ignored.
        if (currentRequest == null || !(currentRequest instanceof SCSWriteParameterRequest)) {
            return;
        }

        switch (((ParameterWriteRequest) currentRequest).getStep()) {
            case 0: {
                ((ParameterWriteRequest) currentRequest).setStep(1);
                SCSWriteParameterRequest request = (SCSWriteParameterRequest) currentRequest;
                BottlerInfo info = controllerSettings.dataItems.get(request.getParameterId());
                // Every rejection sets step 1 and recurses with writeComplete false, so the
                // request ends with the permission error instead of writing.
                if (info == null) {
                    Object[] messageArgs = {request.getParameterId()};
                    runWriteParameterStep(false);

                    return;
                }
                SlotConfig cfg = info.getSlots().get(0);

                int value = 0;
                boolean ok = false;
                if (cfg == null) {
                    runWriteParameterStep(false);
                } else if (adminMode || info.isWritable()) {
                    // Named parameters send the register number whose name equals the requested
                    // text. A name that matches none leaves ok false.
                    if (cfg.getNamedValues().size() > 0) {
                        for (Map.Entry<Integer, String> entry : cfg.getNamedValues().entrySet()) {
                            if (Objects.equals(request.getNamedParameterValue(), entry.getValue())) {
                                value = entry.getKey();
                                ok = true;
                                break;
                            }
                        }
                    } else {
                        // Numeric values are divided by the slot scale and rounded, then must be a
                        // whole multiple of the precision. For example, 4.5 with scale 0.1 gives
                        // 45, which passes precision 1.0.
                        value = Math.round(request.getParameterValue().floatValue() / cfg.getScale());
                        double scaledValue = value;
                        if (scaledValue % cfg.getPrecision() == 0.0) {
                            if (adminMode) {
                                ok = true;
                            } else {
                                for (SCSBottlerParameter bottlerParameter : ((BottlerImpl) bottler).getParameters()) {
                                    if (bottlerParameter.getParameterId().equals(request.getParameterId())) {
                                        // Outside admin mode the bottler's limits are divided by
                                        // the scale before comparing. For example, a maximum of 10
                                        // at scale 0.1 allows raw values up to 100. A parameter
                                        // the bottler does not list is rejected.
                                        ok = !(scaledValue < bottlerParameter.getMinValue() / cfg.getScale())
                                                && !(scaledValue > bottlerParameter.getMaxValue() / cfg.getScale());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                if (!ok) {
                    runWriteParameterStep(false);

                    return;
                }

                // Two little-endian bytes. For example, 45 becomes 45, 0, and -20 becomes 0xEC,
                // 0xFF.
                byte[] bytes = {(byte) value, (byte) (value >>> 8)};
                Object[] messageArgs = {info.getFriendlyName(), value};
                writeDiagnosticValue(info.getAddress(), bytes);
                break;
            }
            case 1:
                // true arrives only from the data notification after the write. Any other path
                // into step 1 reports a permission error. Both outcomes end the request and tell
                // data-item callbacks.
                if (writeComplete) {
                    requestStatus = 6;
                } else {
                    reportError(new SCSException(30, contextRef.get().getString(R.string.scsc_write_parameter_permission_error)));
                }
                connectionState = -1;
                advanceState();
                finishRequest(false);
                if (callback != null) {
                    mainHandler.post(() -> notifyParameterWritten(writeComplete));
                }
                break;
            default:
                break;
        }
    }

    private void notifyParameterWritten(boolean writeComplete) {
        SCSCoolerCallback cb = callback;
        if (cb instanceof SCSCoolerDataItemsCallback) {
            ((SCSCoolerDataItemsCallback) cb).onSCSCoolerWriteParameterRequestComplete(scsCoolerName, writeComplete);
        }
    }

    private void finishRequest(boolean shouldDisconnect) {
        // true drops the link. false keeps it, and then either starts the next queued request,
        // keeps it alive for the request's stayAliveSeconds, or disconnects when neither applies.
        if (shouldDisconnect) {
            currentRequest = null;
            connected = false;
            resetToIdle();

            return;
        }

        // Keep the connection and process the next queued request.
        if (pendingRequests.size() > 0) {
            Object[] messageArgs2 = {pendingRequests.size()};
            try {
                // The request is cleared first because dispatchPending starts work only when no
                // request is current.
                currentRequest = null;

                dispatchPending();
            } catch (SCSException e) {
                Timber.e(e);
            }

            return;
        }

        // Keep the connection alive for the requested number of seconds.
        if (connected && currentRequest != null && currentRequest.getStayAliveSeconds() != 0) {
            // A negative stay-alive value starts polling with no end timer, so the poll runs until
            // a request starts or the link drops.
            scheduleConnectionPolling(currentRequest.getStayAliveSeconds());

            return;
        }

        currentRequest = null;
        resetToIdle();
    }

    private void runDeviceStep() {
        // Track sequence: 2 sends command 1 for the cooler time; 3 stores it and optionally writes
        // the clock offset (4); 5 and 6 read the OEM serial and asset name; 15 and 16 read
        // temperature and units; 29, 30 and 18 optionally read store hours and marketing mode; 19
        // to 23 read model and sensor ports; 7 to 9 read status and lifetime counts; then the
        // beacon read (24, 25) and events (10 to 14).
        switch (trackRequest.getStep()) {
            case 2:
                coolerEvents = new ArrayList<>();
                coolerStatistics = new ArrayList<>();
                trackRequest.setStep(3);
                writeCommandPacket(1, null);
                return;
            case 3: {
                byte[] readValue = dataReadCharacteristic.getValue();
                // A reply to command 1 starts with 1, and the cooler time follows at offset 1.
                if (readValue[0] == 1) {
                    coolerRawTime = SCSExecutorHolder.readLittleEndianLong(readValue, 1);
                    coolerReadMillis = System.currentTimeMillis() - connectStartMillis;
                    if (trackRequest.getLastEventsAndStatsNumberOfDays() > 0) {
                        // Read a day more than requested.
                        long secondsSpan = (trackRequest.getLastEventsAndStatsNumberOfDays() + 1) * 24 * 60 * 60;
                        lastCoolerEventTimestamp = Math.max(Math.min(coolerRawTime - secondsSpan, trackRequest.getLastEventsAndStatsTimestamp()), 0L);
                    }
                    // Log to the UI.
                    b(7, contextRef.get().getString(R.string.scsc_scs_cooler_timestamp) + coolerRawTime, 8);
                    if (trackRequest.isReadRawTimestampRequested()) {
                        mainHandler.post(this::notifyRawTimestamp);
                    }

                    // The clock offset is written only when enabled and the definition has the
                    // setClockOffset feature. Otherwise the serial read starts at once.
                    if (syncClockOffset) {
                        if (controllerSettings.features.containsKey("setClockOffset")) {
                            this.timeOffsetMinutes = computeTimeOffset();
                            trackRequest.setStep(4);
                            BottlerInfo info = controllerSettings.dataItems.get("mftimeoffset");
                            byte[] data = new byte[2];
                            int offset = this.timeOffsetMinutes;
                            data[0] = (byte) offset;
                            data[1] = (byte) (offset >>> 8);
                            writeDiagnosticValue(info.getAddress(), data);
                            return;
                        }
                        startOemSerialRead();
                        return;
                    }
                    startOemSerialRead();
                    return;
                }
                reportError(new SCSException(7, contextRef.get().getString(R.string.scsc_read_scs_timestamp_error)));
                finishRequest(false);
                return;
            }
            case 4:
                // Log to the UI.
                b(29, contextRef.get().getString(R.string.scsc_cooler_time_offset_updated) + this.timeOffsetMinutes, 8);
                startOemSerialRead();
                return;
            case 5:
                // Cooler text fields end at their first zero byte.
                oemSerialNumber = SCSExecutorHolder.readNullTerminatedString(oemSerialCharacteristic.getValue());
                trackRequest.setStep(6);
                queueRead(assetNameCharacteristic, false, 1, 0, 10);
                return;
            case 6: {
                if (!assetOverride.equals("") && !serialOverride.equals("")) {
                    bottlerAssetName = serialOverride;
                } else {
                    bottlerAssetName = SCSExecutorHolder.readNullTerminatedString(assetNameCharacteristic.getValue());
                }

                // Admin mode needs an asset name. Without one the request aborts with error 22 and
                // the link closes.
                if (adminMode) {
                    String assetName = bottlerAssetName;
                    if (assetName == null || assetName.equals("")) {
                        requestStatus = 5;
                        reportError(new SCSException(22, contextRef.get().getString(R.string.scsc_aborting_no_asset_number)));
                        finishRequest(true);
                        return;
                    }
                }

                trackRequest.setStep(15);
                // The return-air temperature register is requested next. Its reply is handled in
                // step 15.
                BottlerInfo tempRegister = controllerSettings.dataItems.get("returnairtemperature");
                writeDiagnosticAddress(tempRegister.getAddress(), tempRegister.getLength());
                return;
            }
            case 7: {
                byte[] readValue = dataReadCharacteristic.getValue();
                // A status reply starts with 2 and carries the status in byte 1. Any other reply
                // ends the request with a disconnect.
                if (readValue != null && readValue[0] == 2) {
                    b(8, contextRef.get().getString(R.string.scsc_got_scs_status_success), 9);
                    coolerStatus = readValue[1];
                    mainHandler.post(this::notifyDetailsUpdated);
                    trackRequest.setStep(8);
                    writeCommandPacket(3, null);
                    return;
                }
                reportError(new SCSException(10, contextRef.get().getString(R.string.scsc_incorrect_status_data_error)));
                finishRequest(true);
                return;
            }
            case 8: {
                byte[] readValue = dataReadCharacteristic.getValue();
                // The lifetime reply to command 3 starts with 3. It holds operating hours at
                // offset 1, time outside the voltage range at 5, surge events as a short at 9,
                // compressor starts at 11 and run hours at 15.
                if (readValue[0] != 3) {
                    reportError(new SCSException(10, contextRef.get().getString(R.string.scsc_incorrect_lifetime_counts_1_error)));
                    finishRequest(true);
                    return;
                }
                totalOperatingHours = SCSExecutorHolder.readLittleEndianLong(readValue, 1);
                totalTimeSpentOutsideVoltageRange = SCSExecutorHolder.readLittleEndianLong(readValue, 5);
                totalVoltageSurgeEvents = SCSExecutorHolder.readLittleEndianShort(readValue, 9);
                totalCompressorStarts = SCSExecutorHolder.readLittleEndianLong(readValue, 11);
                totalCompressorRunHours = SCSExecutorHolder.readLittleEndianLong(readValue, 15);
                b(9, contextRef.get().getString(R.string.scsc_got_lifetime_counts_1_success), 10);
                trackRequest.setStep(9);
                writeCommandPacket(4, null);
                return;
            }
            case 9: {
                byte[] readValue = dataReadCharacteristic.getValue();
                // The reply to command 4 starts with 4. It holds the ambient and compressor outlet
                // averages as shorts at 1 and 3 and door openings at 5.
                if (readValue[0] != 4) {
                    reportErrorAt(new SCSException(10, contextRef.get().getString(R.string.scsc_incorrect_lifetime_counts_2_error)), 12);
                    finishRequest(true);
                    return;
                }
                averageAmbientTemperature = SCSExecutorHolder.readLittleEndianShort(readValue, 1);
                averageCompressorOutletTemperature = SCSExecutorHolder.readLittleEndianShort(readValue, 3);
                totalDoorOpenings = SCSExecutorHolder.readLittleEndianLong(readValue, 5);
                b(10, contextRef.get().getString(R.string.scsc_got_lifetime_counts_2_success), 15);
                mainHandler.post(this::notifyInfoRetrieved);
                // Only model code 181 with family code 072 and a matching model name reads the
                // extra register in step 27. Both codes come from fixed positions in the name.
                String familyCode = scsCoolerName.substring(10, 13);
                if (parseModelCode() == 181 && familyCode.equals("072")) {
                    String model = this.modelName;
                    if (model != null && model.equals("")) {
                        trackRequest.setStep(27);
                        writeDiagnosticAddress(controllerSettings.dataItems.get("").getAddress(), 2);
                        return;
                    }
                }
                if (trackRequest.isReadBeaconConfigRequested()) {
                    startBeaconRead();
                    return;
                }
                startEventsRead();
                return;
            }
            case 10: {
                b(12, contextRef.get().getString(R.string.scsc_reading_events_and_stats), 20);
                b(13, contextRef.get().getString(R.string.scsc_last_cache_timestamp_message) + lastCoolerEventTimestamp, 20);
                byte[] readValue = dataReadCharacteristic.getValue();
                if (readValue[0] != 5) {
                    reportError(new SCSException(10, contextRef.get().getString(R.string.scsc_incorrect_events_start_address_error)));
                    finishRequest(true);
                    return;
                }
                // The reply to command 5 starts with 5 and gives the first block address at offset
                // 1 and the block count at offset 3.
                int firstEventBlock = SCSExecutorHolder.readLittleEndianShort(readValue, 1);
                sentinelSeen = false;
                if (protocolVersion >= 2 && protocolVersion <= 23) {
                    int blockCount = SCSExecutorHolder.readLittleEndianShort(readValue, 3);
                    blocks = new ArrayList<>();
                    deferredBlocks = new ArrayList<>();
                    for (int index = 0; index < blockCount; index++) {
                        RawEventBlock block = new RawEventBlock();
                        // Blocks are 1024 bytes apart. For example, a first address of 16 with a
                        // count of 3 gives 16, 1040 and 2064.
                        block.address = (index << 10) + firstEventBlock;
                        blocks.add(block);
                    }
                    // No blocks means no new data, reported with status 4.
                    if (blocks.isEmpty()) {
                        finishWithoutNewData(formatConnectDuration(), formatElapsedTime());
                        return;
                    }
                    setCurrentBlock(blocks.get(0));
                    trackRequest.setStep(12);
                    // Headers are read one block at a time with 16-byte reads. Each header reply
                    // re-enters step 12.
                    readBlockAddress(currentBlock.address, 16, false);
                    return;
                }
                mainHandler.post(this::notifyStatAndEventsRetrieved);
                finishRequest(true);
                return;
            }
            case 12: {
                byte[] readValue = dataReadCharacteristic.getValue();
                // Header fields sit at these offsets: timestamp at 4 and state at 8, plus firmware
                // version at 10 and checksum at 12 from protocol 17.
                currentBlock.timestamp = SCSExecutorHolder.readLittleEndianLong(readValue, 4);
                currentBlock.state = SCSExecutorHolder.readLittleEndianShort(readValue, 8);
                if (protocolVersion >= 17) {
                    currentBlock.firmwareVersion = SCSExecutorHolder.readLittleEndianShort(readValue, 10);
                    currentBlock.checksum = SCSExecutorHolder.readLittleEndianShort(readValue, 12);
                }

                int myIndex = blocks.indexOf(currentBlock);
                // Once the last header is in, the list is scanned from the end, so removing
                // deferred blocks does not shift the indices still to visit.
                if (myIndex == blocks.size() - 1) {
                    for (int index = blocks.size() - 1; index >= 0; index--) {
                        // A block at address 15360 with state 59390 is reported and answered once
                        // with command 7. Step 22 then re-enters this step.
                        if (!sentinelSeen && blocks.get(index).address == 15360 && blocks.get(index).state == 59390) {
                            sentinelSeen = true;
                            reportError(new SCSException(14, ""));
                            trackRequest.setStep(22);
                            writeCommandPacket(7, new byte[]{});
                            return;
                        }
                        // Readable blocks stamped more than 180 s past the cooler time are flagged
                        // and later skipped by the parser.
                        if (blocks.get(index).timestamp > coolerRawTime + 180L
                                && (blocks.get(index).state == 65280 || blocks.get(index).state == 0)) {
                            reportError(new SCSException(14, Long.toString(blocks.get(index).timestamp) + " in the future"));
                            blocks.get(index).inFuture = true;
                            hasBlockErrors = true;
                        }
                        // Blocks whose state is neither 65280 nor 0 are set aside. They are
                        // exported raw in admin mode but never parsed.
                        if (blocks.get(index).state != 65280 && blocks.get(index).state != 0) {
                            deferredBlocks.add(blocks.get(index));
                            blocks.remove(index);
                        }
                    }
                    if (blocks.size() == 0) {
                        finishWithoutNewData(formatConnectDuration(), formatElapsedTime());
                        return;
                    }

                    // After sorting by timestamp, the download starts at the newest block not
                    // newer than the cursor. For example, timestamps 100, 200 and 300 with a
                    // cursor of 250 start at index 1 and read 2 blocks. A cursor below every block
                    // starts at index 0.
                    Collections.sort(blocks, (left, right) -> compareBlocks(left, right));
                    if (lastCoolerEventTimestamp >= blocks.get(0).timestamp) {
                        for (int index = blocks.size() - 1; index >= 0; index--) {
                            if (blocks.get(index).timestamp <= lastCoolerEventTimestamp) {
                                setCurrentBlock(blocks.get(index));
                                currentBlockIndex = index;
                                break;
                            }
                        }
                    } else {
                        setCurrentBlock(blocks.get(0));
                        currentBlockIndex = 0;
                    }

                    mainHandler.post(this::notifyBlockCount);
                    trackRequest.setStep(13);
                    // The first block downloaded is marked for a header re-read after its data, to
                    // detect it being rewritten during the download.
                    currentBlock.verifyTimestamp = true;
                    b(3, contextRef.get().getString(R.string.scsc_reading_block) + ""
                            + Integer.toString(blocks.size() - currentBlockIndex), 20);
                    startBlockRead();
                    return;
                }
                setCurrentBlock(blocks.get(myIndex + 1));
                readBlockAddress(currentBlock.address, 16, false);
                return;
            }
            case 13: {
                byte[] readValue = dataReadCharacteristic.getValue();
                // From protocol 20 each chunk echoes its address at offset 1. On the versions this
                // branch covers, bits 0 and 1 of byte 3 add address bits 16 and 17.
                if (protocolVersion >= 20) {
                    int readAddress = SCSExecutorHolder.readLittleEndianShort(readValue, 1);
                    if (protocolVersion >= 18) {
                        readAddress += (readValue[3] & 0xff & 3) << 16;
                    }
                    // A mismatched echo is reported. A lower address only returns without
                    // requesting a chunk, while a higher one also ends the request with a
                    // disconnect.
                    if (readAddress != nextReadAddress) {
                        String errorMessage = "Unexpected address " + readAddress + ", " + nextReadAddress;
                        reportErrorAt(new SCSException(10, "Unexpected address " + readAddress + ", " + nextReadAddress), progressPercent);
                        if (readAddress > nextReadAddress) {
                            reportError(new SCSException(14, errorMessage));
                            finishRequest(true);
                        }
                        return;
                    }
                }
                // Chunk payload starts at offset 4 and lands in the data buffer, which excludes
                // the 16-byte header. For the first chunk at address+16 the offset is -4, so
                // payload byte 4 goes to data[0].
                int blockOffset = nextReadAddress - currentBlock.address - 16 - 4;
                for (int index = 4; index < readValue.length; index++) {
                    int target = blockOffset + index;
                    if (target < 0 || target >= currentBlock.data.length) {
                        break;
                    }
                    currentBlock.data[target] = readValue[index];
                }
                // The download continues until nextReadAddress reaches address+1024. Starting from
                // address+16, that takes 63 chunks of 16 bytes, filling the 1008-byte buffer.
                synchronized (writeLock) {
                    nextReadAddress += 16;
                }
                // Check if we have more to get.
                if (nextReadAddress < currentBlock.address + 1024) {
                    readBlockAddress(nextReadAddress, 16, false);
                    return;
                }
                Object[] messageArgs = {currentBlock.address, nextReadAddress};
                currentBlock.complete = true;
                Object[] messageArgs2 = {currentBlock.toString(), currentBlock.data.length};
                // Blocks with state 0 are checksum-checked when both the protocol and the block's
                // firmware are 17 or later. A mismatch is flagged so the parser skips the block.
                if (protocolVersion >= 17 && currentBlock.firmwareVersion >= 17 && currentBlock.state == 0) {
                    int computedChecksum = BlockChecksum.compute(currentBlock.data);
                    RawEventBlock block = currentBlock;
                    block.checksumFailed = computedChecksum != block.checksum;
                    if (currentBlock.checksumFailed) {
                        reportError(new SCSException(14, Integer.toString(currentBlock.address) + ""));
                    }
                }
                // The first block goes through step 14 to compare its header timestamp before
                // moving on. All other blocks move on at once.
                if (currentBlock.verifyTimestamp) {
                    trackRequest.setStep(14);
                    readBlockAddress(currentBlock.address, 16, false);
                    return;
                }
                blockReadInProgress = true;
                finishBlockRead();
                return;
            }
            case 14:
                // A changed header timestamp means the block was rewritten during the download, so
                // the parser skips it.
                if (SCSExecutorHolder.readLittleEndianLong(dataReadCharacteristic.getValue(), 4) != currentBlock.timestamp) {
                    currentBlock.timestampChanged = true;
                }
                trackRequest.setStep(13);
                finishBlockRead();
                break;
            case 15: {
                trackRequest.setStep(16);
                BottlerInfo tempRegister = controllerSettings.dataItems.get("returnairtemperature");
                byte[] readValue = diagReadCharacteristic.getValue();
                // The reading is the short at offset 4 times the scale of the slot picked by the
                // register type's first product offset, and only when the register's bitmask test
                // passes.
                int thermistorValue = SCSExecutorHolder.readLittleEndianShort(readValue, 4);
                BitmaskDataItemValue infoRegister = new BitmaskDataItemValue(tempRegister);
                infoRegister.setRawBytes(readValue);
                if (infoRegister.matchesBitmask()) {
                    this.coolerTemperature = (double) thermistorValue
                            * tempRegister.getSlots().get(tempRegister.getBottlerGroup().getProducts().get(0).getOffset()).getScale();
                } else {
                    this.coolerTemperature = 0.0;
                }
                BottlerInfo unitsRegister = controllerSettings.dataItems.get("temperaturedisplayunits");
                writeDiagnosticAddress(unitsRegister.getAddress(), unitsRegister.getLength());
                return;
            }
            case 16: {
                // With store hours requested the next stop is step 29. Otherwise steps 29, 30 and
                // 18 are skipped.
                if (trackRequest.isReadStoreHoursRequested()) {
                    trackRequest.setStep(29);
                } else {
                    trackRequest.setStep(19);
                }
                int unitsValue = SCSExecutorHolder.readLittleEndianShort(diagReadCharacteristic.getValue(), 4);
                // The unit name is looked up from the raw value in the first slot's named values.
                // An unlisted value gives null.
                temperatureUnits = controllerSettings.dataItems.get("temperaturedisplayunits").getSlots().get(0).getNamedValues().get(unitsValue);
                // When the unit matches the compared name, a non-zero reading is converted with
                // x*1.8+32; for example, 5.0 becomes 41.0. A zero reading stays 0.0.
                if (temperatureUnits.toUpperCase().equals("")) {
                    double temperature = this.coolerTemperature;
                    if (temperature != 0.0) {
                        this.coolerTemperature = temperature * 1.8 + 32.0;
                    }
                }
                runDeviceStep();
                return;
            }
            case 18: {
                trackRequest.setStep(19);
                int modeValue = SCSExecutorHolder.readLittleEndianShort(diagReadCharacteristic.getValue(), 4);
                // The marketing mode name is looked up from the raw register value in the first
                // slot's named values.
                marketingMode = controllerSettings.dataItems.get("marketingmode").getSlots().get(0).getNamedValues().get(modeValue);
                runDeviceStep();
                return;
            }
            case 19:
                // With info requested, the sensor model and port configuration are read and then
                // status and lifetime counts (step 7). Otherwise the track goes straight to the
                // beacon read or the events.
                if (trackRequest.isReadInfoRequested()) {
                    if (sensorModelCharacteristic != null) {
                        trackRequest.setStep(20);
                        queueRead(sensorModelCharacteristic, false, 1, 0, 10);
                        return;
                    }
                    trackRequest.setStep(7);
                    writeCommandPacket(2, null);
                    return;
                }
                if (trackRequest.isReadBeaconConfigRequested()) {
                    startBeaconRead();
                    return;
                }
                startEventsRead();
                return;
            case 20:
                this.modelName = SCSExecutorHolder.readNullTerminatedString(sensorModelCharacteristic.getValue());
                // Door and motion sensor ports are read only when the definition has those items.
                // Each present one adds a diagnostic read before step 7.
                if (controllerSettings.dataItems.get("doorsensorportconfiguration") == null) {
                    if (controllerSettings.dataItems.get("motionsensorportconfiguration1") == null) {
                        trackRequest.setStep(7);
                        writeCommandPacket(2, null);
                        return;
                    }
                    trackRequest.setStep(23);
                    writeDiagnosticAddress(controllerSettings.dataItems.get("motionsensorportconfiguration1").getAddress(), 2);
                    return;
                }
                trackRequest.setStep(21);
                writeDiagnosticAddress(controllerSettings.dataItems.get("doorsensorportconfiguration").getAddress(), 2);
                return;
            case 21:
                doorSensorPort = SCSExecutorHolder.readLittleEndianShort(diagReadCharacteristic.getValue(), 4);
                if (controllerSettings.dataItems.get("motionsensorportconfiguration1") == null) {
                    trackRequest.setStep(7);
                    writeCommandPacket(2, null);
                    return;
                }
                trackRequest.setStep(23);
                writeDiagnosticAddress(controllerSettings.dataItems.get("motionsensorportconfiguration1").getAddress(), 2);
                return;
            case 22:
                // This is the reply to the command 7 sent from step 12. Step 12 then runs again on
                // the same reply, and sentinelSeen prevents a second command 7.
                dataReadCharacteristic.getValue();
                trackRequest.setStep(12);
                runDeviceStep();
                return;
            case 23:
                motionSensorPort = SCSExecutorHolder.readLittleEndianShort(diagReadCharacteristic.getValue(), 4);
                trackRequest.setStep(7);
                writeCommandPacket(2, null);
                return;
            case 24:
                // Step 24 delegates to the beacon sub-request until it reaches step 8, then
                // restores trackRequest as current and either writes command 72 or moves to the
                // events.
                if (((ReadBeaconConfigRequest) currentRequest).getStep() == 8) {
                    currentRequest = trackRequest;
                    if (!tryStartAdvancedRead()) {
                        startEventsRead();
                        return;
                    }
                    break;
                }
                runBeaconStep();
                return;
            case 25: {
                byte[] config = dataReadCharacteristic.getValue();
                // A reply to command 72 starting with 72 and a non-zero byte 1 refreshes the flags
                // from the stored advert data and sets both intervals to 385.
                if (config[0] == 72 && config[1] != 0) {
                    beaconFlags = SCSExecutorHolder.readLittleEndianShort(beaconAdvertData, 1);
                    beaconRotationInterval = 385;
                    beaconAdvInterval = 385;
                }
                startEventsRead();
                return;
            }
            case 27:
                // When the extra register reads 3960, a value is written to it first (step 28).
                // Otherwise the beacon read or events follow directly.
                if (SCSExecutorHolder.readLittleEndianShort(diagReadCharacteristic.getValue(), 4) == 3960) {
                    trackRequest.setStep(28);
                    writeDiagnosticValue(controllerSettings.dataItems.get("").getAddress(), new byte[]{});
                    return;
                }
                if (trackRequest.isReadBeaconConfigRequested()) {
                    startBeaconRead();
                    return;
                }
                startEventsRead();
                return;
            case 28:
                if (trackRequest.isReadBeaconConfigRequested()) {
                    startBeaconRead();
                    return;
                }
                startEventsRead();
                return;
            case 29:
                if (trackRequest.isReadStoreHoursRequested()) {
                    // Store hours are read through a temporary sub-request, and step 30 passes
                    // every notification to runDataItemsStep until it reaches state 5.
                    currentRequest = (CommandIdentity) new SCSReadStoreHoursRequestBuilder(trackRequest.getHeader().getSource(), trackRequest.getRequestTimestamp(), true, 0).build();
                    ((ReadStoreHoursRequestImpl) currentRequest).state = 0;
                    trackRequest.setStep(30);
                    runDeviceStep();
                    return;
                }
                trackRequest.setStep(18);
                runDeviceStep();
                return;
            case 30:
                // When the sub-request has finished, the track request becomes current again and
                // reads marketing mode if the definition has it.
                if (((ReadStoreHoursRequestImpl) currentRequest).state == 5) {
                    currentRequest = trackRequest;
                    BottlerInfo modeInfo = controllerSettings.dataItems.get("marketingmode");
                    if (modeInfo == null) {
                        trackRequest.setStep(19);
                        runDeviceStep();
                        return;
                    }
                    trackRequest.setStep(18);
                    writeDiagnosticAddress(modeInfo.getAddress(), modeInfo.getLength());
                    return;
                }
                runDataItemsStep();
                return;
            default:
                break;
        }
    }

    private void notifyRawTimestamp() {
        SCSCoolerCallback cb = callback;
        if (cb != null) {
            cb.onCoolerRawTimestampRetrieved(getSCSCoolerName(), coolerRawTime);
        }
    }

    private void notifyDetailsUpdated() {
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onCoolerDetailsUpdated(buildCoolerInfo());
        }
    }

    private void notifyInfoRetrieved() {
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onCoolerInfoRetrieved(buildCoolerInfo());
        }
    }

    private void notifyStatAndEventsRetrieved() {
        // This result carries empty connect and elapsed times and is flagged incomplete. It is
        // used when the protocol version does not allow block reads.
        StatisticsResponse result = new StatisticsResponse(getSCSCoolerName(), getBottlerAssetName(), protocolVersion,
                coolerStatistics, coolerEvents, recordedBlocks,
                lastCoolerEventTimestamp, "", "", false, 0);
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onStatAndEventsRetrieved(result);
        }
    }

    private static int compareBlocks(RawEventBlock lhs, RawEventBlock rhs) {
        // Orders blocks by ascending timestamp, with equal timestamps treated as equal.
        if (lhs.timestamp > rhs.timestamp) {
            return 1;
        }
        if (lhs.timestamp == rhs.timestamp) {
            return 0;
        }
        return -1;
    }

    private void notifyBlockCount() {
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onSCSBlockCount(scsCoolerName, blocks.size() - currentBlockIndex);
        }
    }

    private void startBeaconRead() {
        // The beacon read runs as a sub-request built from the track request's source and
        // timestamp. Step 24 routes notifications to it.
        currentRequest = (CommandIdentity) new SCSReadBeaconConfigurationRequestBuilder(trackRequest.getHeader().getSource(), trackRequest.getRequestTimestamp(), true, 0).build();
        ((ReadBeaconConfigRequest) currentRequest).setStep(1);
        trackRequest.setStep(24);
        runDeviceStep();
    }

    private void startOemSerialRead() {
        trackRequest.setStep(5);
        // The serial characteristic is read directly. onReadComplete then runs step 5.
        queueRead(oemSerialCharacteristic, false, 1, 0, 10);
    }

    /**
     * Puts the cooler's UTC hour and minute on the local date of coolerReadMillis, shifts it to
     * the cooler's weekday, and measures how far the cooler lags in minutes within one week. For
     * example, a local time of Tuesday 10:00 at offset 0 against cooler Tuesday 08:00 gives 120
     * minutes, while a cooler at Tuesday 11:00 gives (7 - 1/24) * 1440 = 10020.
     */
    private int computeTimeOffset() {
        long coolerTimeOrigin = coolerRawTime;

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(coolerReadMillis);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        Long currentTime = calendar.getTimeInMillis();

        Calendar coolerCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        coolerCalendar.setTimeInMillis(coolerTimeOrigin * 1000L);
        int coolerDayOfWeek = coolerCalendar.get(Calendar.DAY_OF_WEEK);

        coolerCalendar.set(currentYear, currentMonth, currentDay, coolerCalendar.get(Calendar.HOUR_OF_DAY), coolerCalendar.get(Calendar.MINUTE));
        // Moves the date back by the weekday difference. For example, a local Wednesday (4)
        // against a cooler Monday (2) subtracts two days.
        coolerCalendar.set(Calendar.DAY_OF_MONTH, coolerCalendar.get(Calendar.DAY_OF_MONTH) - (currentDayOfWeek - coolerDayOfWeek));

        // The local time zone offset is added before comparing, and the absolute difference is
        // divided by 86400000 ms to get days.
        float timeOffsetInDay = Math.abs((currentTime.floatValue() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())
                - Long.valueOf(coolerCalendar.getTimeInMillis()).floatValue()) / 8.64E07F);
        float minutes = (coolerCalendar.getTimeInMillis() > currentTime.longValue() ? 7.0F - timeOffsetInDay : timeOffsetInDay) * 24.0F * 60.0F;

        // Results outside 0 to 10800 minutes, which is 7.5 days, are logged but still returned.
        if (minutes < 0.0F || minutes > 10800.0F) {
            Timber.e("Time offset out of bounds:  %s", Integer.valueOf(Math.round(minutes)));
        }

        return Math.round(minutes);
    }

    private void onConnectionLost() {
        // Only a request that is connecting or running is retried. The first and second losses
        // reconnect after 500 ms under a fresh 15 s timeout, and the third releases the slot, ends
        // the request and reports completion with status 1.
        if (requestStatus == 1 || requestStatus == 0) {
            connectionRetryCount++;
            if (connectionRetryCount > 2) {
                connectionSlotQueue.onSlotReleased(connectionSlot);
                requestStatus = 1;
                finishRequest(true);
                connectionState = -1;
                advanceState();
                return;
            }
            connected = false;
            delayHandler.postDelayed(connectTimeoutRunnable, 15000L);
            mainHandler.postDelayed(connectRunnable, 500L);
        }
    }

    private void scheduleConnectionPolling(int secondsRemaining) {
        // The request is cleared, so the poll sees an idle link and keeps sending command 1.
        currentRequest = null;

        // The first keep-alive fires after 5 s and then every 5 s. A positive secondsRemaining
        // adds a timer that stops polling and disconnects.
        pollFuture = scheduledExecutor.scheduleAtFixedRate(pollRunnable, 5L, 5L, TimeUnit.SECONDS);
        Object[] messageArgs = {pollFuture.toString()};
        if (secondsRemaining > 0) {
            timeoutFuture = scheduledExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    Object[] messageArgs = {pollFuture.toString()};
                    pollFuture.cancel(true);
                    resetToIdle();
                }
            }, secondsRemaining, TimeUnit.SECONDS);
        }
    }

    private synchronized void setCurrentBlock(RawEventBlock block) {
        // Synchronized so the block pointer is set under the same lock as startBlockRead.
        currentBlock = block;
        Object[] messageArgs = {currentBlock.address, currentBlock.timestamp};
    }

    private int parseModelCode() {
        // Parses characters 13 to 15 of the name as decimal. For example, a name ending in 181
        // gives 181. Non-digits throw NumberFormatException.
        return Integer.parseInt(scsCoolerName.substring(13, 16));
    }

    private void restartAuth() {
        authStep = 0;
        runAuthStep();
    }

    private void startEventsRead() {
        // Without an events request the track finishes here with status 3. Otherwise command 5 is
        // sent with the cursor, and step 10 handles the reply.
        if (trackRequest.isReadEventsAndStatsRequested()) {
            trackRequest.setStep(10);
            writeCommandPacket(5, buildStartTimeBytes());
            return;
        }
        requestStatus = 3;
        connectionState = -1;
        advanceState();
        finishRequest(false);
    }

    private void writeCommandPacket(int commandCode, byte[] data) {
        // Prepends the command code to the payload. For example, code 5 with four cursor bytes
        // sends 5 followed by those bytes. A null payload sends the code alone.
        byte[] actualData;
        if (data != null) {
            actualData = new byte[data.length + 1];
            actualData[0] = (byte) commandCode;
            for (int index = 0; index < data.length; index++) {
                actualData[index + 1] = data[index];
            }
        } else {
            actualData = new byte[]{(byte) commandCode};
        }
        // Clearing awaitingWrite leaves the reply notification as the only event that moves the
        // step on.
        awaitingWrite = false;
        if (!writeCharacteristic(commandWriteCharacteristic, actualData)) {
            reportError(new SCSException(8, contextRef.get().getString(R.string.scsc_set_reqdata_characteristic_error)));
        }
        queueWrite(commandWriteCharacteristic, false, 1, 0, 10);
    }

    private void readBlockAddress(int address, int length, boolean isRetry) {
        // The first request for an address resets its resend count. A resend counts towards both
        // the per-address and the session limits, and a third resend of one address or the 51st
        // overall ends the request with a disconnect.
        if (!isRetry) {
            readRetries = 0;
        } else {
            readRetries++;
            totalWriteRetries++;
            Object[] messageArgs = {contextRef.get().getString(R.string.scsc_write_charateristic_retries_message), address, readRetries, totalWriteRetries};
            String error = null;
            if (readRetries > 2) {
                error = contextRef.get().getString(R.string.scsc_too_many_retires_reading_address_error) + address;
            } else if (totalWriteRetries > 50) {
                error = contextRef.get().getString(R.string.scsc_too_many_write_rx_characteristic_retries_error);
            }
            if (error != null) {
                reportError(new SCSException(8, error));
                finishRequest(true);

                return;
            }
        }

        byte[] toWrite = new byte[4];
        toWrite[0] = 3;
        toWrite[1] = (byte) address;
        toWrite[2] = (byte) (address >> 8);
        byte lengthByte = toWrite[3] = (byte) length;
        if (protocolVersion < 18) {
            toWrite[3] = lengthByte;
        } else {
            // Newer protocols carry the top two address bits with the length.
            toWrite[3] = (byte) ((address >> 16 & 3) + (length << 2));
        }
        awaitingWrite = false;
        if (!writeCharacteristic(addressWriteCharacteristic, toWrite)) {
            reportError(new SCSException(8, contextRef.get().getString(R.string.scsc_set_rx_characteristic_error)));
        }

        // Each request posts a resend after 500 ms. A data notification removes it through
        // cancelConnectTimeout before it fires.
        queueWrite(addressWriteCharacteristic, false, 0, 2, 0);
        // Retry the read unless the data arrives first.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readBlockAddress(address, length, true);
            }
        }, 500L);
    }

    private void writeDiagnosticAddress(int address, int length) {
        // Diagnostic reads send 3, the little-endian address and the length. The reply arrives as
        // a notification on the diagnostic read characteristic.
        byte[] toWrite = {3, (byte) address, (byte) (address >> 8), (byte) length};
        awaitingWrite = false;
        if (!writeCharacteristic(diagWriteCharacteristic, toWrite)) {
            reportError(new SCSException(8, contextRef.get().getString(R.string.scsc_set_diagnostic_rx_characteristic_value_error)));
        }
        // The write itself is queued from the main looper, after the value has been set here.
        mainHandler.post(this::notifyDiagnosticAddressWritten);
    }

    private void notifyDiagnosticAddressWritten() {
        queueWrite(diagWriteCharacteristic, false, 1, 0, 10);
    }

    private void writeDiagnosticValue(int address, byte[] data) {
        // Diagnostic writes send 6, the little-endian address, the length 2 and the first two
        // bytes of data. Only those two bytes are ever sent, and data must hold at least two.
        byte[] toWrite = new byte[6];
        toWrite[0] = 6;
        toWrite[1] = (byte) address;
        toWrite[2] = (byte) (address >> 8);
        toWrite[3] = 2;
        for (int index = 0; index < 2; index++) {
            toWrite[index + 4] = data[index];
        }
        awaitingWrite = false;
        if (!writeCharacteristic(diagWriteCharacteristic, toWrite)) {
            reportError(new SCSException(8, contextRef.get().getString(R.string.scsc_set_diagnostic_rx_characteristic_write_value_error)));
        }
        mainHandler.post(this::notifyDiagnosticValueWritten);
    }

    private void notifyDiagnosticValueWritten() {
        queueWrite(diagWriteCharacteristic, false, 1, 0, 10);
    }

    private void notifyCommandWritten() {
        queueWrite(commandWriteCharacteristic, false, 0, 0, 0);
    }

    private synchronized void startBlockRead() {
        // Data begins after the 16-byte header, and the buffer holds the remaining 1008 bytes of
        // the 1024-byte block.
        nextReadAddress = currentBlock.address + 16;
        currentBlock.data = new byte[1008];
        readBlockAddress(nextReadAddress, 16, false);
    }

    private void finishBlockRead() {
        // Moves to the next block and reports progress, or finishes the download and parses
        // everything once the last block is done.
        int index = blocks.indexOf(currentBlock);
        if (index < blocks.size() - 1) {
            setCurrentBlock(blocks.get(index + 1));
            int blockProgress = index - currentBlockIndex + 2;
            int totalEntries = blocks.size() - currentBlockIndex;
            // Progress is spread over 20 to 100 percent. For example, starting at index 0 with 4
            // blocks, leaving index 0 gives 2*80/5+20 = 52.
            progressPercent = (int) (float) (blockProgress * 80 / (totalEntries + 1) + 20);
            b(3, contextRef.get().getString(R.string.scsc_reading_block) + " " + Integer.toString(blockProgress) + ""
                    + Integer.toString(totalEntries), progressPercent);
            startBlockRead();
            return;
        }
        blockReadInProgress = false;
        finishEventsParsing(true);
    }

    private boolean tryStartAdvancedRead() {
        // Runs only when bit 0 of the beacon flags is clear, the controller revision is at least
        // 1570 and major or minor is non-zero. It then sends command 72, and step 25 handles the
        // reply.
        if ((beaconFlags & 1) == 0 && controllerCodeRevision >= 1570 && (beaconMinor != 0 || beaconMajor != 0)) {
            trackRequest.setStep(25);
            byte[] commandData = new byte[8];
            byte[] advertData = this.beaconAdvertData;
            // Sets bit 0 in the stored advert byte and copies it into the packet, so step 25 later
            // reads the flags with that bit set.
            commandData[0] = advertData[1] |= 1;
            commandData[1] = advertData[2];
            commandData[2] = advertData[3];
            commandData[3] = advertData[4];
            commandData[4] = -127;
            commandData[5] = 1;
            commandData[6] = -127;
            commandData[7] = 1;
            writeCommandPacket(72, commandData);
            return true;
        }
        return false;
    }

    private String formatConnectDuration() {
        // Converts milliseconds to seconds as a float for the result strings.
        return String.format(Locale.getDefault(), "", Float.valueOf((connectDuration - connectionStartTimestamp) / 1000.0F));
    }

    private String formatElapsedTime() {
        long now = System.currentTimeMillis() + connectStartMillis;
        return String.format(Locale.getDefault(), "", Float.valueOf((now - connectDuration) / 1000.0F));
    }

    private void finishEventsParsing(boolean complete) {
        // Decodes the downloaded blocks into events and statistics newer than the cursor. It then
        // checks the record times against the cooler clock and posts either the result or a
        // no-new-data result, before finishing the request.
        long now = System.currentTimeMillis() + connectStartMillis;
        recordedBlocks = new ArrayList<>(blocks.size());
        String connectTime = formatConnectDuration();
        String elapsedTime = formatElapsedTime();
        long nextRecordTimestamp = 0L;
        for (RawEventBlock block : blocks) {
            // Blocks that were rewritten, not downloaded, incomplete, failed their checksum or lie
            // in the future are skipped entirely.
            if (block.timestampChanged || block.data == null || !block.complete || block.checksumFailed || block.inFuture) {
                continue;
            }
            nextRecordTimestamp = block.timestamp;
            int index = 0;
            boolean stop = false;
            try {
                while (index < block.data.length && !stop) {
                    // An empty record ends the block.
                    if ((block.data[index] & 0xff) == 255 && (block.data[index + 1] & 0xff) == 255) {
                        if (index == 0) {
                            reportError(new SCSException(14, Integer.toString(block.address) + " empty"));
                        }
                        break;
                    }
                    // The low nibble of a record's first byte gives its type. Type 1 is an event,
                    // 2 advances time, 3 to 6 are statistics, 7 is a defrost, and anything else
                    // ends the block.
                    byte recordType = (byte) (block.data[index] & 0xf);
                    switch (recordType) {
                        case 1:
                            // Records at or before the cursor are stepped over but not kept. A
                            // zero cursor keeps every record.
                            if (nextRecordTimestamp > lastCoolerEventTimestamp || lastCoolerEventTimestamp == 0L) {
                                CoolerEventImpl event = new CoolerEventImpl();
                                event.setName(getSCSCoolerName());
                                event.setRawTimestamp(nextRecordTimestamp);
                                event.setUtcTimestamp(SCSExecutorHolder.adjustTimestamp(coolerReadMillis, coolerRawTime, nextRecordTimestamp));
                                event.setEventCode(0xff & block.data[index + 1]);
                                coolerEvents.add(event);
                            }
                            index += 2;
                            break;
                        case 2:
                            // Only increase the timestamp.
                            nextRecordTimestamp += (long) SCSExecutorHolder.readPackedNibbles(block.data, index);
                            index += 2;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            // Bits in the mask tell which counters follow in the record.
                            int mask = SCSExecutorHolder.readPackedNibbles(block.data, index);
                            int bitCount = Integer.bitCount(mask);
                            index += 2;
                            if (nextRecordTimestamp <= lastCoolerEventTimestamp && lastCoolerEventTimestamp != 0L) {
                                index += bitCount + ((bitCount & 1) != 0 ? 1 : 0);
                                break;
                            }
                            CoolerStatisticsSetImpl statsSet = new CoolerStatisticsSetImpl();
                            statsSet.statistics = new ArrayList<>();
                            statsSet.setName(getSCSCoolerName());
                            statsSet.setRawTimestamp(nextRecordTimestamp);
                            statsSet.setUtcTimestamp(SCSExecutorHolder.adjustTimestamp(coolerReadMillis, coolerRawTime, nextRecordTimestamp));
                            coolerStatistics.add(statsSet);
                            int bit = 1;
                            for (int bitIndex = 0; bitIndex < 12; bitIndex++) {
                                if ((mask & bit) > 0) {
                                    // Type 5 packs several values into one byte. Bit 1 yields
                                    // three 1-bit values and bit 2 four 2-bit values, bit 8's byte
                                    // is skipped, and the other bits are single bytes with fixed
                                    // codes.
                                    if (recordType == 5) {
                                        switch (bit) {
                                            case 1: {
                                                CoolerValueDecoder first = new CoolerValueDecoder();
                                                first.setCode(171);
                                                first.decodeValue((byte) (block.data[index] >> 2 & 1), protocolVersion);
                                                statsSet.statistics.add(toStatistic(first));
                                                CoolerValueDecoder second = new CoolerValueDecoder();
                                                second.setCode(172);
                                                second.decodeValue((byte) (block.data[index] >> 1 & 1), protocolVersion);
                                                statsSet.statistics.add(toStatistic(second));
                                                CoolerValueDecoder third = new CoolerValueDecoder();
                                                third.setCode(173);
                                                third.decodeValue((byte) (block.data[index] & 1), protocolVersion);
                                                statsSet.statistics.add(toStatistic(third));
                                                index++;
                                                break;
                                            }
                                            case 2: {
                                                CoolerValueDecoder first = new CoolerValueDecoder();
                                                first.setCode(174);
                                                first.decodeValue((byte) (block.data[index] >> 6 & 3), protocolVersion);
                                                statsSet.statistics.add(toStatistic(first));
                                                CoolerValueDecoder second = new CoolerValueDecoder();
                                                second.setCode(175);
                                                second.decodeValue((byte) (block.data[index] >> 4 & 3), protocolVersion);
                                                statsSet.statistics.add(toStatistic(second));
                                                CoolerValueDecoder third = new CoolerValueDecoder();
                                                third.setCode(176);
                                                third.decodeValue((byte) (block.data[index] >> 2 & 3), protocolVersion);
                                                statsSet.statistics.add(toStatistic(third));
                                                CoolerValueDecoder fourth = new CoolerValueDecoder();
                                                fourth.setCode(177);
                                                fourth.decodeValue((byte) (block.data[index] & 3), protocolVersion);
                                                statsSet.statistics.add(toStatistic(fourth));
                                                index++;
                                                break;
                                            }
                                            case 4: {
                                                CoolerValueDecoder statistic = new CoolerValueDecoder();
                                                statistic.setCode(178);
                                                statistic.decodeValue(block.data[index], protocolVersion);
                                                statsSet.statistics.add(toStatistic(statistic));
                                                index++;
                                                break;
                                            }
                                            case 8:
                                                index++;
                                                break;
                                            case 16: {
                                                CoolerValueDecoder statistic = new CoolerValueDecoder();
                                                statistic.setCode(180);
                                                statistic.decodeValue(block.data[index], protocolVersion);
                                                statsSet.statistics.add(toStatistic(statistic));
                                                index++;
                                                break;
                                            }
                                            case 32: {
                                                CoolerValueDecoder statistic = new CoolerValueDecoder();
                                                statistic.setCode(181);
                                                statistic.decodeValue(block.data[index], protocolVersion);
                                                statsSet.statistics.add(toStatistic(statistic));
                                                index++;
                                                break;
                                            }
                                            case 64: {
                                                CoolerValueDecoder statistic = new CoolerValueDecoder();
                                                statistic.setCode(182);
                                                statistic.decodeValue(block.data[index], protocolVersion);
                                                statsSet.statistics.add(toStatistic(statistic));
                                                index++;
                                                break;
                                            }
                                            case 128: {
                                                CoolerValueDecoder statistic = new CoolerValueDecoder();
                                                statistic.setCode(183);
                                                statistic.decodeValue(block.data[index], protocolVersion);
                                                statsSet.statistics.add(toStatistic(statistic));
                                                index++;
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                    } else {
                                        CoolerValueDecoder statistic = new CoolerValueDecoder();
                                        // For the other types the code comes from the table for
                                        // the record type, selected by the bit. Each value takes
                                        // one byte.
                                        if (recordType == 6) {
                                            statistic.lookupCode(CoolerValueDecoder.extendedAlarmCodes, bit, protocolVersion);
                                        } else if (recordType == 3) {
                                            statistic.lookupCode(CoolerValueDecoder.diagnosticCodes, bit, protocolVersion);
                                        } else if (recordType == 4) {
                                            statistic.lookupCode(CoolerValueDecoder.alarmCodes, bit, protocolVersion);
                                        }
                                        statistic.decodeValue(block.data[index++], protocolVersion);
                                        // Statistic code 189 updates the carried temperature, and
                                        // every set records the latest value seen so far.
                                        if (statistic.getCode() == 189) {
                                            lastTemperatureReading = statistic.getValue();
                                        }
                                        statsSet.setTemperature(lastTemperatureReading);
                                        statsSet.statistics.add(toStatistic(statistic));
                                    }
                                }
                                bit <<= 1;
                            }
                            // Records are padded to an even length.
                            if ((Integer.bitCount(mask) & 1) != 0) {
                                index++;
                            }
                            break;
                        }
                        case 7: {
                            // A defrost record is 6 bytes: a 2-byte header, then start and
                            // duration shorts. It is reported as event code 1000 with the value
                            // text start,duration.
                            index += 2;
                            if (nextRecordTimestamp <= lastCoolerEventTimestamp && lastCoolerEventTimestamp != 0L) {
                                index += 4;
                                break;
                            }
                            int defrostStart = SCSExecutorHolder.readLittleEndianShort(block.data, index);
                            index += 2;
                            int defrostDuration = SCSExecutorHolder.readLittleEndianShort(block.data, index);
                            index += 2;
                            CoolerEventImpl event = new CoolerEventImpl();
                            event.setName(getSCSCoolerName());
                            event.setRawTimestamp(nextRecordTimestamp);
                            event.setUtcTimestamp(SCSExecutorHolder.adjustTimestamp(coolerReadMillis, coolerRawTime, nextRecordTimestamp));
                            event.setEventCode(1000);
                            event.setValue(Integer.toString(defrostStart) + "," + Integer.toString(defrostDuration));
                            coolerEvents.add(event);
                            break;
                        }
                        default:
                            // Unknown record type ends the block.
                            stop = true;
                            break;
                    }
                }
            } catch (Exception e) {
                reportError(new SCSException(14, "exception"));
                hasBlockErrors = true;
            }
        }

        // Give some leeway beyond the minute here.
        boolean futureTimestamps = coolerRawTime + (now - connectionStartTimestamp) + 30L < nextRecordTimestamp;
        // Keep the raw blocks for diagnosis in admin mode.
        if (adminMode && (hasBlockErrors || futureTimestamps)) {
            // Admin mode exports both the parsed and the set-aside blocks, so faulty downloads can
            // be examined.
            for (RawEventBlock block : blocks) {
                recordedBlocks.add(toEventBlockData(block));
            }
            for (RawEventBlock block : deferredBlocks) {
                recordedBlocks.add(toEventBlockData(block));
            }
        }

        // Timestamps past the cooler clock report error 12 and deliver no result. The cursor keeps
        // its old value.
        if (futureTimestamps) {
            reportError(new SCSException(12, Long.toString(coolerRawTime) + "," + Long.toString(nextRecordTimestamp)));
        } else {
            // When nothing is newer than the cursor, the no-new-data path reports status 4.
            if (coolerEvents.size() == 0 && coolerStatistics.size() == 0) {
                finishWithoutNewData(connectTime, elapsedTime);

                return;
            }

            // Status 3 marks a full download. Status 2 marks a partial result after a disconnect.
            if (complete) {
                requestStatus = 3;
            } else {
                requestStatus = 2;
            }

            // The cursor moves to the last decoded record time, and buildStartTimeBytes sends it
            // the next time.
            lastCoolerEventTimestamp = nextRecordTimestamp;
            for (SCSCoolerStatisticsSet statsSet : coolerStatistics) {
                ((CoolerStatisticsSetImpl) statsSet).finish();
            }
            SCSCoolerEventsAndStatistics result = new StatisticsResponse(getSCSCoolerName(), getBottlerAssetName(), protocolVersion,
                    coolerStatistics, coolerEvents, recordedBlocks,
                    lastCoolerEventTimestamp, connectTime, elapsedTime, complete, progressPercent);

            mainHandler.post(() -> notifyStatisticsRetrieved(result));
        }
        connectionState = -1;
        advanceState();
        finishRequest(false);
    }

    private void notifyStatisticsRetrieved(SCSCoolerEventsAndStatistics result) {
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onStatAndEventsRetrieved(result);
        }
    }

    private static EventBlock toEventBlockData(@NonNull RawEventBlock block) {
        // Copies the raw block and its download flags for export.
        EventBlockData blockData = new EventBlockData();
        blockData.setStartAddress(block.address);
        blockData.setRawTimestamp(block.timestamp);
        blockData.setStatus(block.state);
        blockData.setProtocolVersion(block.firmwareVersion);
        blockData.setDataCrc(block.checksum);
        blockData.setCrcError(block.checksumFailed);
        blockData.setData(block.data);
        blockData.setFirstBlockToRead(block.verifyTimestamp);
        blockData.setDataChangedDuringRead(block.timestampChanged);
        blockData.setDownloadComplete(block.complete);

        return blockData;
    }

    @NonNull
    private static SCSCoolerStatistic toStatistic(@NonNull CoolerValueDecoder statistic) {
        return new CoolerStatisticItem(statistic.name, statistic.getValue(), statistic.getCode());
    }

    private void finishWithoutNewData(String connectTime, String elapsedTime) {
        // Posts both the no-new-data callback and the normal statistics callback with the same
        // result, sets status 4 and finishes the request with the link kept.
        SCSCoolerEventsAndStatistics result = new StatisticsResponse(getSCSCoolerName(), getBottlerAssetName(), protocolVersion,
                coolerStatistics, coolerEvents, recordedBlocks,
                lastCoolerEventTimestamp, connectTime, elapsedTime, true, 100);
        mainHandler.post(() -> notifyNoNewStatistics(result));

        Object[] messageArgs = {getSCSCoolerName()};
        requestStatus = 4;
        mainHandler.post(() -> notifyStatistics(result));

        connectionState = -1;
        advanceState();
        finishRequest(false);
    }

    private void notifyNoNewStatistics(SCSCoolerEventsAndStatistics result) {
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onNoNewStatAndEventsRetrieved(result);
        }
    }

    private void notifyStatistics(SCSCoolerEventsAndStatistics result) {
        SCSCoolerCallback cb = callback;
        if (cb != null && cb instanceof SCSTrackCoolerCallback) {
            ((SCSTrackCoolerCallback) cb).onStatAndEventsRetrieved(result);
        }
    }

    private synchronized void resetToIdle() {
        // Every path that gives up ends here: state 0, no polling, and a BleManager disconnect.
        // Synchronized so concurrent callers do not interleave.
        Object[] messageArgs = {getSCSCoolerName()};
        connectionState = 0;
        timeoutRetries = 0;

        if (pollFuture != null) {
            pollFuture.cancel(true);
        }

        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }

        disconnect();
    }

    @Override
    protected final BleManager.BleManagerGattCallback createGattCallback() {
        return gattCallback;
    }

    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] dataToSend) {
        // Returns false when the characteristic is null or setValue refuses the value. Callers
        // report error 8 but still queue the write.
        return characteristic != null && characteristic.setValue(dataToSend);
    }

    private void cancelConnectTimeout() {
        // Clears every delayHandler callback, not only the timeout, and does nothing after
        // unRegisterCallback has dropped the runnable.
        if (connectTimeoutRunnable != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    private SCSCoolerInfo buildCoolerInfo() {
        CoolerInfoData coolerInfo = new CoolerInfoData();
        // From protocol 13 the status byte is reported as an alarm code, and before that as a
        // plain status. Both carry its alarm description.
        if (protocolVersion >= 13) {
            coolerInfo.setAlarmCode(coolerStatus);
        } else {
            coolerInfo.setStatus(coolerStatus);
        }
        coolerInfo.setAlarmDescription(alarmName(coolerStatus));
        coolerInfo.setAddress(getMacAddress());
        coolerInfo.setAverageAmbientTemperature(averageAmbientTemperature);
        coolerInfo.setAverageCompressorOutletTemperature(averageCompressorOutletTemperature);
        coolerInfo.setBottlerAssetName(bottlerAssetName);
        coolerInfo.setConnectionStartTimestamp(connectionStartTimestamp);
        coolerInfo.setControllerCodeRevision(controllerCodeRevision);
        coolerInfo.setDoorSensorPort(doorSensorPort);
        coolerInfo.setDownloadStartTimestamp(connectDuration);
        coolerInfo.setHighSideCodeRevision(highSideCodeRevision);
        coolerInfo.setLastCoolerEventRawTimestamp(lastCoolerEventTimestamp);
        coolerInfo.setModelName(modelName);
        coolerInfo.setMotionSensorPort(motionSensorPort);
        coolerInfo.setName(getSCSCoolerName());
        coolerInfo.setOemSerialNumber(oemSerialNumber);
        coolerInfo.setOtaCodeRevision(otaCodeRevision);
        coolerInfo.setProtocolVersion(protocolVersion);
        coolerInfo.setRssi(rssi);
        coolerInfo.setTotalCompressorRunHours(totalCompressorRunHours);
        coolerInfo.setTotalCompressorStarts(totalCompressorStarts);
        coolerInfo.setTotalDoorOpenings(totalDoorOpenings);
        coolerInfo.setTotalOperatingHours(totalOperatingHours);
        coolerInfo.setTotalTimeSpentOutsideVoltageRange(totalTimeSpentOutsideVoltageRange);
        coolerInfo.setTotalVoltageSurgeEvents(totalVoltageSurgeEvents);
        coolerInfo.setProductId(productId);
        coolerInfo.setProductRev(productRev);
        coolerInfo.setLastCoolerTemperature(coolerTemperature);
        coolerInfo.setTemperatureUnits(temperatureUnits);
        String mode = this.marketingMode;
        if (mode != null) {
            coolerInfo.setMarketingMode(mode);
        }

        return coolerInfo;
    }

    private byte[] buildStartTimeBytes() {
        // Sends the cursor as its low four bytes, little-endian. For example, 0x01020304 becomes
        // 4, 3, 2, 1. Higher bits are dropped.
        byte[] startTimeBytes = new byte[4];
        long timestamp = this.lastCoolerEventTimestamp;
        startTimeBytes[0] = (byte) (int) (timestamp & 0xffL);
        startTimeBytes[1] = (byte) (int) (timestamp >> 8 & 0xffL);
        startTimeBytes[2] = (byte) (int) (timestamp >> 16 & 0xffL);
        startTimeBytes[3] = (byte) (int) (timestamp >> 24 & 0xffL);

        return startTimeBytes;
    }

    private boolean queueRead(@NonNull BluetoothGattCharacteristic characteristic,
                              boolean enable, int firstAttempts, int delay, int repeats) {
        return enqueueCharacteristicRead(characteristic, false, firstAttempts, delay, repeats);
    }

    private boolean queueWrite(@NonNull BluetoothGattCharacteristic characteristic,
                               boolean enable, int firstAttempts, int delay, int repeats) {
        return enqueueCharacteristicWrite(characteristic, false, firstAttempts, delay, repeats);
    }

    private SCSCoolerCommunicationEvent buildEvent(int eventCode, @NonNull String description, int completionPercent) {
        // Event times are relative to connectStartMillis. The percentage is multiplied by
        // eventTimeScale, so 20 at scale 2 reports 40.
        long timestamp = System.currentTimeMillis() - connectStartMillis;
        return new CoolerCommunicationEvent(getSCSCoolerName(), getMacAddress(), getBottlerAssetName(),
                eventCode, description, false, completionPercent * eventTimeScale, connected, timestamp);
    }

    private synchronized void b(int eventCode, @NonNull String description, int completionPercent) {
        // Synchronized entry point for progress events. It only posts to the main looper.
        notifyEventAsync(eventCode, description, completionPercent);
    }

    private void notifyEventAsync(int eventCode, @NonNull String description, int completionPercent) {
        mainHandler.post(() -> notifyEvent(eventCode, description, completionPercent));
    }

    private void notifyEvent(int eventCode, @NonNull String description, int completionPercent) {
        SCSCoolerCallback cb = callback;
        if (cb != null) {
            cb.onCoolerEvent(buildEvent(eventCode, description, completionPercent));
        }
    }

    private synchronized void reportErrorAt(@NonNull SCSException exception, int completionPercent) {
        // The time is taken before posting, so the error carries the moment it happened rather
        // than when the main looper runs it.
        long now = System.currentTimeMillis() - connectStartMillis;
        Timber.e("", getSCSCoolerName(), exception.getMessage());
        mainHandler.post(() -> notifyError(exception, completionPercent, now));
    }

    private void notifyError(@NonNull SCSException exception, int completionPercent, long now) {
        SCSCoolerCallback cb = callback;
        if (cb != null) {
            cb.onCoolerError(new CoolerCommunicationEvent(getSCSCoolerName(), getMacAddress(), getBottlerAssetName(), 20,
                    exception.getMessage(), true, completionPercent, connected, now), exception);
        }
    }

    private synchronized void reportError(@NonNull SCSException exception) {
        reportErrorAt(exception, 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object != null && getClass() == object.getClass()) {
            SCSCoolerImpl that = (SCSCoolerImpl) object;
            return scsCoolerName.equals(that.scsCoolerName) && Objects.equals(bottlerAssetName, that.bottlerAssetName);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return scsCoolerName.hashCode() * 31 + Objects.hashCode(bottlerAssetName);
    }

    private String alarmName(int alarmCode) {
        // Maps a status code to a string resource whose name ends in _status, lowercased. For
        // example, code 1 ends in door_status. Codes 4 to 13 and unknown codes use the NO_ALARM
        // name.
        String prefix = "";
        String alarmName;
        switch (alarmCode) {
            case 0:
                alarmName = prefix + "NO_ALARM";
                break;
            case 1:
                alarmName = prefix + "DOOR";
                break;
            case 2:
                alarmName = prefix + "OVERVOLTAGE";
                break;
            case 3:
                alarmName = prefix + "UNDERVOLTAGE";
                break;
            case 14:
                alarmName = prefix + "CONDENSOR_OVERTEMP";
                break;
            case 15:
                alarmName = prefix + "CONDENSOR_TOO_MANY_OVERTEMP";
                break;
            case 16:
                alarmName = prefix + "OPEN_CIRCUIT";
                break;
            case 17:
                alarmName = prefix + "NTCFAIL";
                break;
            case 18:
                alarmName = prefix + "OVERCURRENT";
                break;
            case 19:
                alarmName = prefix + "REFRIGERATION_FAILURE";
                break;
            case 20:
                alarmName = prefix + "RETURNAIR_UNDERTEMP";
                break;
            case 21:
                alarmName = prefix + "COMPRESSOR_EXCESSIVE_STARTS";
                break;
            case 22: // 0x16
                alarmName = prefix + "S1_OVERCURRENT";
                break;
            case 23: // 0x17
                alarmName = prefix + "S2_OVERCURRENT";
                break;
            case 24: // 0x18
                alarmName = prefix + "HS_NO_COMM";
                break;
            case 25: // 0x19
                alarmName = prefix + "HS_UPDATE_FAIL";
                break;
            case 26: // 0x1a
                alarmName = prefix + "";
                break;
            case 27: // 0x1b
                alarmName = prefix + "ALARM_OTHER_SENSOR_FAIL";
                break;
            case 28: // 0x1c
                alarmName = prefix + "ALARM_REFRIGERATION_FAILURE_NDT";
                break;
            case 29: // 0x1d
                alarmName = prefix + "ALARM_EXCESSIVE_OVER_PRESSURE";
                break;
            case 30: // 0x1e
                alarmName = prefix + "ALARM_TOO_MANY_SHORT_DEFROST";
                break;
            case 31: // 0x1f
                alarmName = prefix + "ALARM_COMPRESSOR_STALL";
                break;
            default:
                alarmName = prefix + "NO_ALARM";
                break;
        }

        return getStringByName((alarmName + "_STATUS").toLowerCase());
    }

    /**
     * Posted in place of a beacon callback at the end of runBeaconWriteStep.
     */
    private void noOp() {
    }
}
