/*
 * Wraps Android's BLE GATT calls so that a subclass-provided callback can run one GATT operation
 * at a time over a link that reconnects by itself. connect() creates or reuses a BluetoothGatt.
 * The callback's onConnectionStateChange starts service discovery, retries failed connections, and
 * tears the link down. After discovery, the requests returned by initGatt run first, then the
 * requests added through enqueue. Each request sets queueBlocked, and only a successful read,
 * write or descriptor-write callback clears it and issues the next one. Requests can only be
 * enqueued between connect() and releaseGatt(), while gattCallback is set.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.LinkedList;
import java.util.UUID;

import timber.log.Timber;

/**
 * The aim of this class is to abstract away the implementation details of using low-level Android BLE APIs.
 * In particular, the Android APIs often require the following:
 *     - An asynchronous sequential queue of requests.
 *     - Several steps to certain BLE operations which need to be handled at different phases of the request.
 */
abstract class BleManager {
    /**
     * Standard Bluetooth client characteristic configuration descriptor; NOTIFY_CHARACTERISTIC
     * requests write the enable-notification value into it.
     */
    private static final UUID NOTIFICATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Checked with a pre-increment on each disconnect, so a failing link gets two more connect()
     * calls: retryCount goes 0→1 (retry), 1→2 (retry), 2→3, which exceeds the limit and releases
     * the gatt.
     */
    private final int maxConnectRetries = 2;
    /**
     * Shared by all queued requests. Nonzero means the head request is being retried, which
     * selects its backoffDelayMs instead of delayMs. It returns to 0 once a request is issued or
     * has used up its retries.
     */
    private int requestRetryCount = 0;
    /**
     * 0 lets connect() reuse an existing BluetoothGatt through gatt.connect(). A positive value
     * makes connect() close it and create a new one. Reset to 0 on every successful connection
     * and once the connect retries run out.
     */
    private int retryCount;          // retry count for connect

    /**
     * True only after connect() created a new BluetoothGatt; the reuse path, disconnect() and
     * releaseGatt() clear it, which turns off automatic retry on the next disconnect.
     */
    private boolean shouldReconnect;
    private boolean disconnectRequested;

    /**
     * Guards closing and replacing the BluetoothGatt in connect() and releaseGatt().
     */
    private final Object lock = new Object();
    /**
     * Created with the no-argument Handler constructor, so it posts to the constructing thread's
     * Looper; that thread must have one.
     */
    private final Handler handler;
    /**
     * Replaced on each fresh connection and nulled by releaseGatt(); enqueue() refuses requests
     * while it is null.
     */
    private volatile BleManagerGattCallback gattCallback;

    /**
     * Read from Binder callback threads and from callers, hence volatile.
     */
    private volatile BluetoothGatt gatt;
    private volatile BluetoothDevice device;
    private volatile int connectionState = BluetoothGatt.STATE_DISCONNECTED;
    /**
     * Fast-path flag checked by connect() and disconnect(); set only by the STATE_CONNECTED
     * callback and cleared on disconnect or release.
     */
    private volatile boolean connected;

    /**
     * Held weakly; get() may return null once the context is collected, and that value is passed
     * straight to connectGatt.
     */
    final WeakReference<Context> contextRef;

    BleManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        handler = new Handler();
    }

    /**
     * Does nothing when already connected. With an existing gatt and no retry pending, it calls
     * gatt.connect() on the same object and turns off automatic retry. Otherwise it closes any old
     * gatt, sleeps 500 ms on the calling thread while holding the lock, and opens a new gatt with
     * a fresh callback. That callback's queue stays blocked until services are discovered.
     */
    final void connect(@NonNull BluetoothDevice device) {
        if(connected) {
            return;
        }

        synchronized (lock) {
            if(gatt != null) {
                // retryCount is positive only when onConnectionStateChange calls back in after a
                // failure, so retries always start from a new BluetoothGatt.
                if(retryCount <= 0) {
                    shouldReconnect = false;
                    connectionState = BluetoothGatt.STATE_CONNECTING;
                    gatt.connect();
                    return;
                }

                gatt.close();
                gatt = null;

                try {
                    // Wait after closing the previous BluetoothGatt
                    Thread.sleep(500);
                }
                catch(InterruptedException e) { }
            }
        }

        // Set outside the lock, after any old gatt is closed, so the new connection attempt is
        // eligible for retries.
        shouldReconnect = true;
        this.device = device;
        connectionState = BluetoothGatt.STATE_CONNECTING;

        gattCallback = createGattCallback();
        // autoConnect is false, so this is a direct connection attempt; the outcome arrives in
        // gattCallback.onConnectionStateChange.
        gatt = device.connectGatt(contextRef.get(), false, gattCallback);
    }

    protected abstract BleManagerGattCallback createGattCallback();

    /**
     * Flags are cleared even when false is returned, so an attempt still in progress is not
     * retried when it fails. Returns true only if a connected gatt was asked to disconnect; the
     * final state arrives through onConnectionStateChange.
     */
    final boolean disconnect() {
        disconnectRequested = true;
        shouldReconnect = false;

        if(gatt == null || !connected)
            return false;

        connectionState = BluetoothGatt.STATE_DISCONNECTING;
        gatt.disconnect();
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Per-connection callback that owns the request queues. It is an inner class so it can reach
     * the manager's gatt, device and retry state.
     */
    protected abstract class BleManagerGattCallback extends BluetoothGattCallback {
        private BleManager manager;

        /**
         * Filled by enqueue(); drained only after serviceRequests is empty.
         */
        private final Deque<Request> requestQueue = new LinkedList<>();

        // Requests from initGatt, processed first after service discovery
        private Deque<Request> serviceRequests;

        /*
         * True when there is an outstanding gatt request, or to freeze the queue until discovery completion.
         */
        private volatile boolean queueBlocked = true;

        // True while the requests from initGatt are being processed.
        private boolean servicesDiscovered;

        protected BleManagerGattCallback() {
            manager = BleManager.this;
        }

        /**
         * On a successful connect it resets the retry count, marks the link connected and posts
         * service discovery. On disconnect it freezes and empties the queues, releases the gatt if
         * the link had been up, and may reconnect. Connection problems are reported with onError
         * code 0.
         */
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            StringBuilder messageBuilder = new StringBuilder();

            messageBuilder.append("BluetoothGattCallback.onConnectionStateChange. ")
                    .append(manager.device.getName())
                    .append(" Connection status change.  Status: ")
                    .append(Integer.toString(status))
                    .append(" New state: ")
                    .append(Integer.toString(newState))
                    .append(" Thread: ")
                    .append(Thread.currentThread().getName());

            Timber.d(messageBuilder.toString());

            if(status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                Timber.d("BluetoothGattCallback.onConnectionStateChange. Connected to %s.", gatt.getDevice().getAddress());

                // A successful connection restores the full retry budget for the next failure.
                manager.retryCount = 0;
                manager.connected = true;
                manager.connectionState = BluetoothGatt.STATE_CONNECTED;

                // Start service discovery after a short delay
                manager.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                    }
                }, 250);
            }
            else if(newState == BluetoothGatt.STATE_DISCONNECTED) {
                if(status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.d("BluetoothGattCallback.onConnectionStateChange. Warning status not success: %s", Integer.toHexString(status));
                }

                // Stop queue processing and clear requests
                this.queueBlocked = true;
                this.serviceRequests = null;
                this.requestQueue.clear();

                // Captured before the flag is cleared, so the error check at the end knows whether
                // this was a drop of an established link.
                boolean wasConnected = manager.connected;

                if(manager.connected) {
                    BluetoothDevice device = gatt.getDevice();

                    manager.connected = false;
                    manager.connectionState = BluetoothGatt.STATE_DISCONNECTED;

                    Timber.d("BluetoothGattCallback.onConnectionStateChange. Disconnected from %s", device.getName());

                    // releaseGatt also clears shouldReconnect, so the retry check below never
                    // fires after an established link drops.
                    manager.releaseGatt();
                    onDeviceDisconnected(false);
                }

                // Example: a new connection keeps failing with shouldReconnect true. retryCount
                // 0→1 and 1→2 each call connect(), which closes and recreates the gatt. At 2→3 the
                // check fails.
                if(manager.shouldReconnect && ++manager.retryCount <= manager.maxConnectRetries) {
                    manager.connect(gatt.getDevice());
                    return;
                }

                // With the retries used up, the gatt is released and the count cleared so the
                // next connect() opens a fresh attempt with the full retries.
                if(manager.retryCount > manager.maxConnectRetries) {
                    manager.retryCount = 0;
                    manager.releaseGatt();
                }

                // A clean disconnect, or the loss of a link that had been connected, is not
                // reported as an error; only failed connection attempts reach onError.
                if(wasConnected || status == BluetoothGatt.GATT_SUCCESS) {
                    return;
                }
            }
            else if(status != BluetoothGatt.GATT_SUCCESS) {
                Timber.d("BluetoothGattCallback.onConnectionStateChange. Warning status not success: %s", Integer.toHexString(status));
            }

            // Also reached when a state other than DISCONNECTED arrives with a non-success status,
            // including a failed STATE_CONNECTED.
            onError(gatt.getDevice(), 0, status);
        }

        /**
         * A discovery failure is reported with onError code 1, and a device lacking the required
         * service is disconnected. Otherwise the initGatt requests are loaded, the queue is
         * unblocked and processing starts.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Timber.d("BluetoothGattCallback.onServicesDiscovered. Thread: %s", Thread.currentThread().getName());

            if(status != BluetoothGatt.GATT_SUCCESS) {
                onError(gatt.getDevice(), 1, status);
                return;
            }

            if(!isRequiredServiceSupported(gatt)) {
                // Disconnects without unblocking the queue, so nothing enqueued runs on this
                // device.
                manager.disconnect();
                return;
            }

            // Makes processNextRequest run serviceRequests first and call resetState once when
            // they run out.
            servicesDiscovered = true;

            // Requests to run first after service discovery
            serviceRequests = initGatt(gatt);
            // A null from initGatt is treated as no setup requests.
            if(serviceRequests == null)
                serviceRequests = new LinkedList<>();

            // Unfreeze queue
            queueBlocked = false;

            try {
                // This sleep blocks the Binder callback thread, so other GATT callbacks wait
                // behind it.
                Thread.sleep(500); // Delay after service discovery
            } catch(InterruptedException e) { Timber.e(e); }

            processNextRequest();
        }

        /**
         * Any actions that should happen after writes should be overridden here.
         */
        void onWriteComplete() {
        }

        /**
         * Any post-processing that should occur after DescriptorWrite complete gatt callback should go here.
         * Happens before service lock freed.
         */
        void onDescriptorWriteComplete() { }

        protected void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) { }

        /**
         * Hook called on a successful read, before the next queued request is issued.
         */
        void onReadComplete(BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // Only GATT_SUCCESS unblocks the queue. Any other status, insufficient authentication
            // among them, is reported with code 1.
            switch(status) {
                case BluetoothGatt.GATT_SUCCESS:
                    // The subclass hook runs before the next request, so it sees results in queue
                    // order.
                    onWriteComplete();

                    // Unfreeze queue and start processing
                    queueBlocked = false;
                    processNextRequest();

                    break;
                case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                default:
                    onCharacteristicError(gatt.getDevice(), 1, characteristic);

                    break;
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // Same unblocking rule as writes; reads report any other status with code 0.
            switch(status) {
                case BluetoothGatt.GATT_SUCCESS:
                    // The characteristic holds the value just read when this hook runs.
                    onReadComplete(characteristic);

                    // Unfreeze queue and start processing
                    queueBlocked = false;
                    processNextRequest();

                    break;

                case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                default:
                    onCharacteristicError(gatt.getDevice(), 0, characteristic);

                    break;
            }
        }

        /**
         * Only logs; no value handling happens here.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Timber.d("BleManagerGattCallback.onCharacteristicChanged.  UUID: %s", Thread.currentThread().getName());
        }

        /**
         * NOTIFY_CHARACTERISTIC requests also finish here, since enabling notifications ends with
         * a descriptor write.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Timber.d("BleManagerGattCallback.onDescriptorWrite. Thread: %s", Thread.currentThread().getName());

            // Same unblocking rule; any other status goes to onDescriptorError with code 1.
            switch(status) {
                case BluetoothGatt.GATT_SUCCESS:
                    onDescriptorWriteComplete();

                    // Unfreeze queue and start processing
                    queueBlocked = false;
                    processNextRequest();

                    break;

                case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                default:
                    onDescriptorError(gatt.getDevice(), 1, descriptor);

                    break;
            }
        }

        /*
         * Returns the requests to run first after service discovery.
         */
        protected abstract Deque<Request> initGatt(BluetoothGatt gatt);

        /**
         * Returning false makes onServicesDiscovered disconnect before any request runs.
         */
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * Called with false from onConnectionStateChange when an established link drops.
         */
        protected abstract void onDeviceDisconnected(boolean disconnectRequested);

        /**
         * Synchronized on this callback, the same monitor enqueue() holds, so at most one request
         * is issued at a time. It takes the head of serviceRequests, or else of requestQueue. It
         * sleeps the request's delay on the calling thread and issues the GATT operation. It then
         * maps the local result code to an error hook or a retry.
         */
        private synchronized void processNextRequest() {
            if(queueBlocked) {
                return;
            }

            // Prioritize any service requests if they exist
            Request request = serviceRequests != null ? serviceRequests.poll() : null;
            if(request == null) {
                // Service requests are done
                if(servicesDiscovered) {
                    // Runs once per discovery, on the first poll after the setup requests are used
                    // up.
                    serviceRequests = null;
                    servicesDiscovered = false;

                    // Allow classes that extend BleManagerGattCallback to reset their internal states
                    resetState();
                }

                request = requestQueue.poll();
                if(request == null) {
                    // The queue stays unblocked, so the next enqueue() issues its request at once.
                    return;
                }
            }

            // Set before the GATT call, because the result callback may arrive before this method
            // returns.
            queueBlocked = true;

            // Back-off delay when retrying, the normal delay otherwise
            if(requestRetryCount > 0) {
                if(request.backoffDelayMs > 0) {
                    try {
                        Timber.d("BleManagerGattCallback.processNextRequest. Delaying back-off before executing request: %s", request.toString());
                        Thread.sleep(request.backoffDelayMs);
                    } catch(InterruptedException e) {
                        Timber.e(e);
                    }
                }
            }
            else {
                if(request.delayMs > 0) {
                    try {
                        Thread.sleep(request.delayMs);
                    } catch(InterruptedException e) {
                        Timber.e(e);
                    }
                }
            }

            // 0: success, 1: no GATT, 2: no characteristic, 3: no descriptor, 4: missing property, 5: operation failed
            int error = 5;

            // Each case checks in order: gatt present, target present, required property present.
            // Only then is the operation issued, and the first failing check sets the code.
            switch(request.type) {
                case Request.RequestType.READ_CHARACTERISTIC: {
                    BluetoothGatt gatt = manager.gatt;
                    BluetoothGattCharacteristic characteristic = request.characteristic;
                    if(gatt == null) {
                        error = 1;
                    }
                    else if(characteristic == null) {
                        error = 2;
                    }
                    else if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                        error = 4;
                    }
                    else if(!gatt.readCharacteristic(characteristic))
                        error = 5;
                    else
                        error = BluetoothGatt.GATT_SUCCESS;

                    break;
                }

                case Request.RequestType.WRITE_CHARACTERISTIC: {
                    BluetoothGattCharacteristic characteristic = request.characteristic;
                    // The request's copied bytes and write type are applied to the shared
                    // characteristic object just before issuing.
                    characteristic.setValue(request.value);
                    characteristic.setWriteType(request.writeType);

                    BluetoothGatt gatt = manager.gatt;
                    if(gatt == null) {
                        error = 1;
                    }
                    else if(characteristic == null) {
                        error = 2;
                    }
                    else if((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                        error = 4;
                    }
                    else if(!gatt.writeCharacteristic(characteristic))
                        error = 5;
                    else
                        error = BluetoothGatt.GATT_SUCCESS;
                    break;
                }

                // Descriptor reads have no property check; only presence is tested.
                case Request.RequestType.READ_DESCRIPTOR: {
                    BluetoothGatt gatt = manager.gatt;
                    BluetoothGattDescriptor descriptor = request.descriptor;
                    if(gatt == null) {
                        error = 1;
                    }
                    else if(descriptor == null) {
                        error = 3;
                    }
                    else if(!gatt.readDescriptor(descriptor))
                        error = 5;
                    else
                        error = BluetoothGatt.GATT_SUCCESS;
                    break;
                }

                case Request.RequestType.WRITE_DESCRIPTOR: {
                    BluetoothGattDescriptor descriptor = request.descriptor;
                    descriptor.setValue(request.value);

                    BluetoothGatt gatt = manager.gatt;
                    if(gatt == null) {
                        error = 1;
                    }
                    else if(descriptor == null) {
                        error = 3;
                    }
                    else
                        error = manager.writeDescriptorNoResponse(descriptor);

                    break;
                }

                // Enables notification locally, then writes the enable value to the client
                // configuration descriptor. A characteristic without that descriptor yields error
                // 3.
                case Request.RequestType.NOTIFY_CHARACTERISTIC: {
                    BluetoothGatt gatt = manager.gatt;
                    BluetoothGattCharacteristic characteristic = request.characteristic;
                    if(gatt == null) {
                        error = 1;
                    }
                    else if(characteristic == null) {
                        error = 2;
                    }
                    else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                        error = 4;
                    }
                    else {
                        Timber.d("BleManagerGattCallback.processNextRequest. NOTIFY_CHARACTERISTIC. characteristic: %s", characteristic.getUuid());
                        gatt.setCharacteristicNotification(characteristic, true);

                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFICATION_DESCRIPTOR_UUID);
                        if(descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            Timber.d("BleManagerGattCallback.processNextRequest. Notify descriptor found. characteristic: %s, descriptor: %s", characteristic.getUuid(), NOTIFICATION_DESCRIPTOR_UUID);

                            error = manager.writeDescriptorNoResponse(descriptor);
                        }
                        else
                            error = 3;
                    }
                    break;
                }
            }

            // Handle the result of the request
            switch(error) {
                // Success leaves the queue blocked; the matching GATT callback unblocks it and
                // continues.
                case BluetoothGatt.GATT_SUCCESS:
                    requestRetryCount = 0;
                    return;
                case 1:
                    // Codes 1 to 4 drop every pending request and leave the queue blocked.
                    requestQueue.clear();
                    if(serviceRequests != null)
                        serviceRequests.clear();

                    // Reported as onError code 2; 257 is the value of BluetoothGatt.GATT_FAILURE.
                    onError(manager.device, 2, 257);
                    return;
                case 2:
                    requestQueue.clear();
                    if(serviceRequests != null)
                        serviceRequests.clear();

                    // onCharacteristicError code 2 means the request had no characteristic.
                    onCharacteristicError(manager.device, 2, request.characteristic);
                    return;
                case 3:
                    requestQueue.clear();
                    if(serviceRequests != null)
                        serviceRequests.clear();

                    // onDescriptorError code 2 means the request or the notify characteristic had
                    // no descriptor.
                    onDescriptorError(manager.device, 2, request.descriptor);
                    return;
                case 4:
                    requestQueue.clear();
                    if(serviceRequests != null)
                        serviceRequests.clear();

                    // onCharacteristicError code 3 means the characteristic lacks the property the
                    // operation needs.
                    onCharacteristicError(manager.device, 3, request.characteristic);
                    break;
                case 5:
                    // Allow the queue to continue while retrying
                    // By default, the retry count is 0 so won't execute
                    if (requestRetryCount < request.maxRetries) {

                        // Nonzero makes the recursive call below use backoffDelayMs for this
                        // request.
                        requestRetryCount++;

                        // Re-added at the head of the queue it came from, so it is retried before
                        // anything else.
                        if(servicesDiscovered)
                            serviceRequests.addFirst(request);
                        else
                            requestQueue.addFirst(request);

                        // Allow the queue to continue (this is for the back-off)
                        queueBlocked = false;
                        processNextRequest();

                        return;
                    }

                    // Reset retry count after going through the retry
                    requestRetryCount = 0;
                    // Unblocked so processing can continue. Enqueued requests can also proceed
                    // after a give-up that returns without continuing.
                    queueBlocked = false;

                    // Continue processing queue
                    if (request.continueOnFailure) {
                        processNextRequest();
                        return;
                    }

                    // Quit if fail
                    requestQueue.clear();

                    if (serviceRequests != null) {
                        serviceRequests.clear();
                    }

                    // Pass back the failure to the caller
                    if (request.characteristic != null) {
                        if (request.type == Request.RequestType.READ_CHARACTERISTIC) {
                            // Read and write failures after retries are reported with codes 0 and
                            // 1.
                            onCharacteristicError(manager.device, 0, request.characteristic);
                        }
                        else if (request.type == Request.RequestType.WRITE_CHARACTERISTIC) {
                            onCharacteristicError(manager.device, 1, request.characteristic);
                        }

                        return;
                    }

                    if (request.descriptor != null) {
                        if (request.type == Request.RequestType.READ_DESCRIPTOR) {
                            onDescriptorError(manager.device, 0, request.descriptor);
                        }
                        else if (request.type == Request.RequestType.WRITE_DESCRIPTOR) {
                            onDescriptorError(manager.device, 1, request.descriptor);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Hook called once per discovery after the initGatt requests finish, before the first
         * request from requestQueue.
         */
        void resetState() { }

        /**
         * Codes used here: 0 read failed, 1 write failed, 2 no characteristic, 3 missing property.
         */
        protected abstract void onCharacteristicError(BluetoothDevice device, int errorCode, BluetoothGattCharacteristic characteristic);

        /**
         * Codes used here: 0 read failed, 1 write failed, 2 no descriptor.
         */
        protected abstract void onDescriptorError(BluetoothDevice device, int errorCode, BluetoothGattDescriptor descriptor);

        /**
         * Codes used here: 0 connection failure, 1 service discovery failure, 2 no gatt while
         * issuing a request.
         */
        protected abstract void onError(BluetoothDevice device, int errorCode, int status);
    }

    /**
     * Closes the gatt and resets all connection state. Because gattCallback becomes null,
     * enqueue() fails until connect() runs again.
     */
    final void releaseGatt() {
        synchronized (lock) {
            if(gatt != null) {
                gatt.close();
                gatt = null;
            }

            this.connected = false;
            this.shouldReconnect = false;
            this.connectionState = BluetoothGatt.STATE_DISCONNECTED;
            this.gattCallback = null;
            this.device = null;
        }
    }

    /**
     * Returns null when there is no gatt or the service was not discovered.
     */
    final BluetoothGattService getService(@NonNull UUID serviceUUID) {
        BluetoothGattService service = null;
        if(this.gatt != null)
            service = this.gatt.getService(serviceUUID);

        return service;
    }

    /**
     * Returns true once the request is queued, not when the read succeeds; returns false when no
     * connection callback exists.
     */
    final boolean enqueueCharacteristicRead(final BluetoothGattCharacteristic characteristic, final boolean continueOnFailure,
                                            @IntRange(from = 0, to = 3) final int maxRetries, @IntRange(from = 0, to = 2000) final int delayMs,
                                            @IntRange(from = 0, to = 2000) final int backoffDelayMs) {
        return enqueue(Request.createReadRequest(characteristic, continueOnFailure, maxRetries, delayMs, backoffDelayMs));
    }

    /**
     * The characteristic's current value is captured and copied now, so later changes to it do not
     * alter the queued write.
     */
    final boolean enqueueCharacteristicWrite(final BluetoothGattCharacteristic characteristic, final boolean continueOnFailure,
                                             @IntRange(from = 0, to = 3) final int maxRetries, @IntRange(from = 0, to = 2000) final int delayMs,
                                             @IntRange(from = 0, to = 2000) final int backoffDelayMs) {
        if(characteristic != null) {
            return enqueue(Request.createWriteRequest(characteristic, characteristic.getValue(), continueOnFailure, maxRetries, delayMs, backoffDelayMs));
        }
        else
            return false;
    }

    /**
     * Temporarily forces the parent characteristic to the default write type around
     * writeDescriptor, then restores its previous type. Returns the local codes 0, 1, 3 or 5 that
     * processNextRequest expects.
     */
    private int writeDescriptorNoResponse(BluetoothGattDescriptor descriptor) {
        BluetoothGatt gatt = this.gatt;
        if (gatt != null) {
            if (descriptor != null) {
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                int writeType = characteristic.getWriteType();

                // Write the descriptor with the default write type, then restore the characteristic's write type
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                boolean result = gatt.writeDescriptor(descriptor);
                characteristic.setWriteType(writeType);

                // Return success (indicated by GATT_SUCCESS) or failure based on result
                return result ? BluetoothGatt.GATT_SUCCESS : 5;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }

    /**
     * Locks the same monitor as processNextRequest. The new request is issued at once only if
     * nothing is outstanding and discovery has finished; otherwise it waits in the queue.
     */
    private boolean enqueue(Request request) {
        BleManagerGattCallback callback = gattCallback;
        if(callback != null) {
            synchronized (callback) {
                callback.requestQueue.add(request);

                callback.processNextRequest();
            }
            return true;
        }
        else
            return false;
    }

    /**
     * Immutable description of one queued GATT operation with its retry and delay policy.
     */
    public static final class Request {
        /**
         * processNextRequest acts only on types 1 to 5.
         */
        static final class RequestType {
            public final static int WRITE_CHARACTERISTIC  = 1;
            public final static int READ_CHARACTERISTIC   = 2;
            public final static int WRITE_DESCRIPTOR      = 3;
            public final static int READ_DESCRIPTOR       = 4;
            public final static int NOTIFY_CHARACTERISTIC = 5;
            private static int INDICATE_CHARACTERISTIC = 6;
            private static int DISABLE_NOTIFY_CHARACTERISTIC = 7;

            private final static int[] VALUES  = { WRITE_CHARACTERISTIC, READ_CHARACTERISTIC, WRITE_DESCRIPTOR, READ_DESCRIPTOR, NOTIFY_CHARACTERISTIC, 6, 7 };
        }

        private final int type;
        private final boolean continueOnFailure;
        private final int maxRetries;
        private final int delayMs;
        private final int backoffDelayMs;

        private final BluetoothGattCharacteristic characteristic;
        private final BluetoothGattDescriptor descriptor;
        private final byte[] value;         // Value to write
        private final int writeType;        // Write type, used for characteristic writes

        /**
         * Used for notify requests: no retries, no delays, and errors stop the queue.
         */
        private Request(int type, BluetoothGattCharacteristic characteristic) {
            this.type = type;
            this.characteristic = characteristic;
            this.descriptor = null;
            this.value = null;
            this.writeType = 0;
            this.continueOnFailure = false;
            this.maxRetries = 0;
            this.delayMs = 0;
            this.backoffDelayMs = 0;
        }

        private Request(int type, BluetoothGattCharacteristic characteristic, final boolean continueOnFailure,
                        @IntRange(from = 0, to = 3) final int maxRetries, @IntRange(from = 0, to = 2000) final int delayMs,
                        @IntRange(from = 0, to = 2000) final int backoffDelayMs) {
            this.type = type;
            this.characteristic = characteristic;
            this.descriptor = null;
            this.value = null;
            this.writeType = 0;
            this.continueOnFailure = continueOnFailure;
            this.maxRetries = maxRetries;
            this.delayMs = delayMs;
            this.backoffDelayMs = backoffDelayMs;
        }

        /**
         * The bytes are copied, so the caller's array may be reused after creation.
         */
        private Request(int type, BluetoothGattCharacteristic characteristic, int writeType, byte[] data, int offset, int length,
                        final boolean continueOnFailure, @IntRange(from = 0, to = 3) final int maxRetries,
                        @IntRange(from = 0, to = 2000) final int delayMs, @IntRange(from = 0, to = 2000) final int backoffDelayMs) {
            this.type = type;
            this.characteristic = characteristic;
            this.descriptor = null;
            this.value = copyBytes(data, offset, length);
            this.writeType = writeType;
            this.continueOnFailure = continueOnFailure;
            this.maxRetries = maxRetries;
            this.delayMs = delayMs;
            this.backoffDelayMs = backoffDelayMs;
        }

        /**
         * Descriptor writes built here never retry or delay.
         */
        private Request(int type, BluetoothGattDescriptor descriptor, byte[] data, int offset, int length) {
            this.type = type;
            this.characteristic = null;
            this.descriptor = descriptor;
            this.value = copyBytes(data, offset, length);
            this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            this.continueOnFailure = false;
            this.maxRetries = 0;
            this.delayMs = 0;
            this.backoffDelayMs = 0;
        }

        /**
         * Example: data of length 10, offset 4 and length 20 give min(6, 20) = 6, so bytes 4 to 9
         * are copied. Null data or an offset past the end give null, and offset equal to the
         * length gives an empty array. A negative count throws NegativeArraySizeException.
         */
        private static byte[] copyBytes(byte[] data, int offset, int length) {
            byte[] value;
            if (data != null && offset <= data.length) {
                int count = Math.min(data.length - offset, length);
                value = new byte[count];
                System.arraycopy(data, offset, value, 0, value.length);
            } else {
                value = null;
            }

            return value;
        }

        static Request createReadRequest(final BluetoothGattCharacteristic characteristic, final boolean continueOnFailure,
                                         @IntRange(from = 0, to = 3) final int maxRetries, @IntRange(from = 0, to = 2000) final int delayMs,
                                         @IntRange(from = 0, to = 2000) final int backoffDelayMs) {
            return new Request(Request.RequestType.READ_CHARACTERISTIC, characteristic, continueOnFailure, maxRetries, delayMs, backoffDelayMs);
        }

        static Request createWriteRequest(final BluetoothGattCharacteristic characteristic, final byte[] value, final boolean continueOnFailure,
                                          @IntRange(from = 0, to = 3) final int maxRetries, @IntRange(from = 0, to = 2000) final int delayMs,
                                          @IntRange(from = 0, to = 2000) final int backoffDelayMs) {
            // The write type is taken from the characteristic now; a null value produces a request
            // with a null value.
            return new Request(Request.RequestType.WRITE_CHARACTERISTIC, characteristic, characteristic.getWriteType(), value, 0, value != null ? value.length : 0,
                    continueOnFailure, maxRetries, delayMs, backoffDelayMs);
        }

        public static Request newWriteRequest(BluetoothGattDescriptor descriptor, byte[] value, int offset, int length) {
            return new Request(Request.RequestType.WRITE_DESCRIPTOR, descriptor, value, offset, length);
        }

        static Request createNotifyRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Request.RequestType.NOTIFY_CHARACTERISTIC, characteristic);
        }
    }
}
