/*
 * Turns Android's callback-driven BluetoothGatt API into blocking calls for one device, chosen by
 * MAC address, plus AsyncTask wrappers that report to a Callback. Each blocking call first checks
 * the connection state. runSync then records an Operation as currentOperation, starts the GATT
 * request and waits on that Operation. The wait ends when a matching GATT callback, received
 * because this class is the BluetoothGattCallback it registers, calls unlockOperation, or when a
 * timer thread marks it timed out. Only one currentOperation is tracked, so requests must not
 * overlap, and the async wrappers queue on a single-thread executor. Most GATT callbacks are also
 * forwarded to the optional callback given to the constructor.
 */
package com.sellavia.beaconhistory;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class SyncGatt extends BluetoothGattCallback {

    /**
     * Default wait for each request. The connect() wait is twice this, 30000 ms.
     */
    private static final int OPERATION_TIMEOUT = 15000; //milliseconds
    private static final int CONNECTION_TIMEOUT = OPERATION_TIMEOUT * 2; //milliseconds

    private final String mMacAddress;
    private final Context mCtx;
    private BluetoothGatt mGatt;
    private BluetoothAdapter mAdapter;
    private BluetoothDevice mDevice;

    /**
     * Optional. It receives GATT events after this class has released any waiting request.
     */
    private final BluetoothGattCallback mCallback;

    /**
     * Single thread, so the async requests of one instance run one after another in submission
     * order.
     */
    private final Executor asyncExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set by close(). It makes the next connect() open a fresh BluetoothGatt through connectGatt
     * instead of reusing the closed one.
     */
    private boolean isClosed = false;
    /**
     * Written by onConnectionStateChange and close(). Read and written under the SyncGatt.class lock,
     * which is shared by every instance.
     */
    private boolean isConnected = false;

    /**
     * The one request a GATT callback can complete. Each runSync replaces it, so a request whose
     * entry was replaced can only end by timeout.
     */
    private Operation currentOperation;

    /**
     * Starts a GATT request. Returning false means the stack refused it, and runSync then fails at
     * once with "start error".
     */
    private interface Action {
        boolean run();
    }

    private interface ThrowableAction {
        void run() throws Exception;
    }

    /**
     * Inside SyncGatt the simple name Exception means this class, so code here writes
     * java.lang.Exception for the general type.
     */
    static public class Exception extends java.lang.Exception {

        public Exception(String message) {
            super(message);
        }

        /**
         * Prefixes the operation name, e.g. type read with message "Timeout reached" gives "read -
         * Timeout reached".
         */
        public Exception(String message, Operation.Type type) {
            super(String.format("%s - %s", type.name(), message));
        }
    }

    /**
     * Result handler for the Async methods, called from AsyncTask.onPostExecute on the main
     * thread.
     */
    public static abstract class Callback {
        private int repeatCounter = 0;
        private int repeatDelay = 0;

        protected Callback() {
        }

        /**
         * A repeat counter of N allows at most N attempts, repeatDelay ms apart. With the
         * no-argument constructor the counter is 0, so a failure is never retried.
         */
        protected Callback(int _repeatCounter, int _repeatDelay) {
            repeatCounter = _repeatCounter;
            repeatDelay = _repeatDelay;
        }
        protected int getRepeatCounter() {return repeatCounter;}

        public abstract void success(SyncGatt gatt);

        /**
         * Returns whether to retry. The result matters only when willBeRepeated is true.
         */
        public abstract boolean error(SyncGatt gatt, Exception exception, boolean willBeRepeated);

        /**
         * Runs after success or error on each attempt, before any retry is scheduled.
         */
        public void always(SyncGatt gatt) {
        }
    }

    // operation === //

    private static class Operation {

        enum Type {
            connect,
            changePriority,
            discoverServices,
            read,
            write,
            readDescriptor,
            writeDescriptor,
            disconnect
        }

        /**
         * mTarget is the characteristic or descriptor that a callback must match by reference, or
         * null for connection-level requests.
         */
        private Type mType;
        private Object mTarget;
        private Exception opException;
        private boolean isActive = true;
        private boolean isTimedOut;

        Operation(@NonNull Type type, @Nullable Object target) {
            mType = type;
            mTarget = target;
        }

        /**
         * Whichever of done() and timedOut() runs first wins. isActive turns false, so the other
         * becomes a no-op, and a callback that arrives just after the timer cannot undo the
         * timeout.
         */
        synchronized void done(Exception ex) {
            if (!isActive) {
                return;
            }
            isActive = false;
            opException = ex;
            notifyAll();
        }

        synchronized void timedOut() {
            if (!isActive) {
                return;
            }
            isActive = false;
            isTimedOut = true;
            notifyAll();
        }
    }

    // <<<== operation

    public SyncGatt(@NonNull Context context, @NonNull String macAddress) {
        this(context, macAddress, null);
    }

    public SyncGatt(@NonNull Context context, @NonNull String macAddress, @Nullable BluetoothGattCallback callback) {
        mCallback = callback;
        mCtx = context;
        mMacAddress = macAddress;
    }

    /**
     * Null until the first connect(), and possibly a closed object after close().
     */
    public BluetoothGatt getGatt() {
        return mGatt;
    }

    // operations as atomic //

    private void runSync(@NonNull final Operation.Type type, final int timeout, @NonNull Action action) throws Exception {
        runSync(type, timeout, null, action);
    }

    private void runSync(@NonNull final Operation.Type type, final int timeout, @Nullable Object target, @NonNull Action action) throws Exception {
        final Operation op = new Operation(type, target);
        // Runs the timer. When the request ends first, runSync interrupts it, which cuts the sleep
        // short, and its timedOut() call then finds the operation finished and does nothing.
        Thread timeoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At least 100 ms, and a negative timeout counts by its size: -500 waits 500
                    // ms, while 0 or 20 waits 100 ms.
                    Thread.sleep(Math.max(Math.abs(timeout), 100));
                } catch (InterruptedException ignored) {
                }
                synchronized (op) {
                    op.timedOut();
                }
            }
        });

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (op) {
            // The caller holds op's monitor from before the request starts until wait() releases
            // it. done() and the timer both need that monitor, so a callback or timeout that fires
            // early is held back and its notifyAll cannot be missed.
            try {
                synchronized (SyncGatt.class) {
                    // Set before the request starts, so the callback for this request finds it.
                    currentOperation = op;
                }

                timeoutThread.start();

                if (action.run()) {
                    op.wait();
                } else {
                    throw new Exception("start error", op.mType);
                }
            } catch (java.lang.Exception ex) {
                // A refused start, an InterruptedException from wait() or any other failure marks
                // the operation finished, so a late callback or the timer does nothing. Exceptions
                // of other types are wrapped with the operation name.
                op.isActive = false;
                if (ex instanceof Exception) {
                    op.opException = (Exception) ex;
                } else {
                    op.opException = new Exception(String.valueOf(ex), op.mType);
                }
            }
            timeoutThread.interrupt();
        }
        if (op.isTimedOut) {
            throw new Exception("Timeout reached", op.mType);
        }
        if (op.opException != null) {
            throw op.opException;
        }
    }

    private void unlockOperation(@NonNull Operation.Type type, int errorCode) {
        unlockOperation(type, errorCode, null);
    }

    /**
     * Completes currentOperation only when both its type and its target match, the target by
     * reference. Callbacks for other characteristics or descriptors, or ones arriving after a
     * newer request replaced it, are ignored. BluetoothGatt.GATT_SUCCESS releases the waiter
     * cleanly, and any other status makes runSync throw "execute error".
     */
    private void unlockOperation(@NonNull Operation.Type type, int errorCode, @Nullable Object target) {
        Operation operation = currentOperation;
        if (operation == null || operation.mType != type || currentOperation.mTarget != target) {
            return;
        }

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (type) {
            // Checked again because the timer may already have ended the operation.
            if (!currentOperation.isActive) {
                return;
            }
            currentOperation.done(errorCode == BluetoothGatt.GATT_SUCCESS ? null : new Exception("execute error", type));
        }
    }

    //=== async ===//

    @SuppressLint("StaticFieldLeak")
    private void runAsync(final ThrowableAction action, @Nullable final Callback cb) {
        // doInBackground runs on asyncExecutor and returns the thrown SyncGatt.Exception, or null
        // on success. onPostExecute then reports the outcome on the main thread.
        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    action.run();
                } catch (Exception ex) {
                    return ex;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object obj) {
                if (cb == null) {
                    return;
                }
                // Counted down once per attempt before error() learns whether a retry remains.
                // With Callback(3, 500), the first two failures leave 2 and 1 and pass
                // willBeRepeated true. The third leaves 0 and passes false, so no attempt follows.
                cb.repeatCounter--;
                boolean repeat = false;
                if (obj instanceof SyncGatt.Exception) {
                    repeat = cb.error(SyncGatt.this, (SyncGatt.Exception) obj, cb.repeatCounter > 0);
                } else {
                    cb.success(SyncGatt.this);
                }
                cb.always(SyncGatt.this);
                // A retry needs both error() asking for it and an attempt remaining. It re-enters
                // runAsync with the same action and callback after repeatDelay ms.
                if(repeat && cb.repeatCounter > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runAsync(action, cb);
                        }
                    }, cb.repeatDelay);
                }
            }
        };

        // Uses this instance's own executor rather than AsyncTask's default, so its requests stay
        // queued behind each other.
        task.executeOnExecutor(asyncExecutor);
    }

    //=== ops ===//

    public void connect() throws Exception {
        connect(CONNECTION_TIMEOUT);
    }

    /**
     * Returns at once when already connected. The adapter is fetched only while mAdapter is null,
     * so the Bluetooth-enabled check also runs only then. Afterwards the call waits until
     * onConnectionStateChange reports STATE_CONNECTED.
     */
    public void connect(final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (isConnected) {
                return;
            }
        }

        if (mAdapter == null) {
            BluetoothManager manager = (BluetoothManager) mCtx.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                throw new Exception("Unable to obtain BluetoothManager", Operation.Type.connect);
            }
            mAdapter = manager.getAdapter();
            if (mAdapter == null) {
                throw new Exception("Unable to obtain BluetoothAdapter", Operation.Type.connect);
            }
            if (!mAdapter.isEnabled()) {
                throw new SyncGatt.Exception("Bluetooth is switched off", Operation.Type.connect);
            }
        }

        if (mDevice == null) {
            mDevice = mAdapter.getRemoteDevice(mMacAddress);
        }

        // A new BluetoothGatt is opened only when none exists or the last one was closed.
        // connectGatt with autoConnect false asks for a direct connection.
        if (mGatt == null || isClosed) {
            mGatt = mDevice.connectGatt(mCtx, false, SyncGatt.this);
            isClosed = false;
        }

        runSync(Operation.Type.connect, timeout, new Action() {
            @Override
            public boolean run() {
                return mGatt.connect();
            }
        });
    }

    /**
     * The default here is OPERATION_TIMEOUT, 15000 ms, while connect() defaults to
     * CONNECTION_TIMEOUT.
     */
    public void connectAsync(@Nullable final Callback cb) {
        connectAsync(cb, OPERATION_TIMEOUT);
    }

    public void connectAsync(@Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                connect(timeout);
            }
        }, cb);
    }

    /**
     * Also clears isConnected, since no state-change callback arrives after close.
     */
    public void close() {
        // Does nothing when no BluetoothGatt was ever opened.
        if (mGatt != null) {
            isClosed = true;
            mGatt.close();
            synchronized (SyncGatt.class) {
                isConnected = false;
            }
        }
    }

    public void disconnect() throws Exception {
        runSync(Operation.Type.disconnect, OPERATION_TIMEOUT, new Action() {
            @Override
            public boolean run() {
                // BluetoothGatt.disconnect() returns nothing, so the start always counts as
                // accepted. The wait ends when onConnectionStateChange reports STATE_DISCONNECTED.
                mGatt.disconnect();
                return true;
            }
        });
    }

    public void disconnectAsync(@Nullable final Callback cb) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                disconnect();
            }
        }, cb);
    }

    public void requestConnectionPriority(int priority) throws Exception {
        requestConnectionPriority(priority, OPERATION_TIMEOUT);
    }

    /**
     * Needs an open connection. From API 26 the wait ends in onConnectionUpdated. On older
     * versions only acceptance of the request is checked, followed by a fixed 300 ms pause, and a
     * refused request throws without an operation prefix.
     */
    public void requestConnectionPriority(final int priority, final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (!isConnected) {
                throw new Exception("Not connected", Operation.Type.changePriority);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runSync(Operation.Type.changePriority, timeout, new Action() {
                @Override
                public boolean run() {
                    return mGatt.requestConnectionPriority(priority);
                }
            });
        } else {
            if (mGatt.requestConnectionPriority(priority)) {
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                throw new Exception("Operation error");
            }
        }
    }

    public void requestConnectionPriorityAsync(@Nullable final Callback cb) {
        requestConnectionPriorityAsync(cb, OPERATION_TIMEOUT);
    }

    public void requestConnectionPriorityAsync(@Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                // The async form always requests CONNECTION_PRIORITY_HIGH, whatever priority the
                // blocking form would take.
                requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH, timeout);
            }
        }, cb);
    }

    public void discoverServices() throws Exception {
        discoverServices(OPERATION_TIMEOUT);
    }

    /**
     * Waits for onServicesDiscovered. The services are then read through getGatt(), not returned
     * here.
     */
    public void discoverServices(final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (!isConnected) {
                throw new Exception("Not connected", Operation.Type.discoverServices);
            }
        }

        runSync(Operation.Type.discoverServices, timeout, new Action() {
            @Override
            public boolean run() {
                return mGatt.discoverServices();
            }
        });
    }

    public void discoverServicesAsync(@Nullable final Callback cb) {
        discoverServicesAsync(cb, OPERATION_TIMEOUT);
    }

    public void discoverServicesAsync(@Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                discoverServices(timeout);
            }
        }, cb);
    }

    public void readCharacteristic(@NonNull final BluetoothGattCharacteristic characteristic) throws Exception {
        readCharacteristic(characteristic, OPERATION_TIMEOUT);
    }

    /**
     * The characteristic is the target, so only onCharacteristicRead for this same object ends the
     * wait.
     */
    public void readCharacteristic(@NonNull final BluetoothGattCharacteristic characteristic, final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (!isConnected) {
                throw new Exception("Not connected", Operation.Type.read);
            }
        }

        runSync(Operation.Type.read, timeout, characteristic, new Action() {
            @Override
            public boolean run() {
                return mGatt.readCharacteristic(characteristic);
            }
        });
    }

    public void readCharacteristicAsync(@NonNull final BluetoothGattCharacteristic characteristic, @Nullable final Callback cb) {
        readCharacteristicAsync(characteristic, cb, OPERATION_TIMEOUT);
    }

    public void readCharacteristicAsync(@NonNull final BluetoothGattCharacteristic characteristic, @Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                readCharacteristic(characteristic, timeout);
            }
        }, cb);
    }

    public void writeCharacteristic(@NonNull final BluetoothGattCharacteristic characteristic) throws Exception {
        writeCharacteristic(characteristic, OPERATION_TIMEOUT);
    }

    /**
     * Sends the value already stored on the characteristic. The wait ends in onCharacteristicWrite
     * for this same object.
     */
    public void writeCharacteristic(@NonNull final BluetoothGattCharacteristic characteristic, final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (!isConnected) {
                throw new Exception("Not connected", Operation.Type.write);
            }
        }

        runSync(Operation.Type.write, timeout, characteristic, new Action() {
            @Override
            public boolean run() {
                return mGatt.writeCharacteristic(characteristic);
            }
        });
    }

    public void writeCharacteristicAsync(@NonNull final BluetoothGattCharacteristic characteristic, @Nullable final Callback cb) {
        writeCharacteristicAsync(characteristic, cb, OPERATION_TIMEOUT);
    }

    public void writeCharacteristicAsync(@NonNull final BluetoothGattCharacteristic characteristic, @Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                writeCharacteristic(characteristic, timeout);
            }
        }, cb);
    }

    public synchronized void readDescriptor(@NonNull final BluetoothGattDescriptor descriptor) throws Exception {
        readDescriptor(descriptor, OPERATION_TIMEOUT);
    }

    public void readDescriptor(@NonNull final BluetoothGattDescriptor descriptor, final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (!isConnected) {
                throw new Exception("Not connected", Operation.Type.readDescriptor);
            }
        }

        // The descriptor is the target, so only onDescriptorRead for this same object ends the
        // wait.
        runSync(Operation.Type.readDescriptor, timeout, descriptor, new Action() {
            @Override
            public boolean run() {
                return mGatt.readDescriptor(descriptor);
            }
        });
    }

    public void readDescriptorAsync(@NonNull final BluetoothGattDescriptor descriptor, @Nullable final Callback cb) {
        readDescriptorAsync(descriptor, cb, OPERATION_TIMEOUT);
    }

    public void readDescriptorAsync(@NonNull final BluetoothGattDescriptor descriptor, @Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                readDescriptor(descriptor, timeout);
            }
        }, cb);
    }

    public void writeDescriptor(@NonNull final BluetoothGattDescriptor descriptor) throws Exception {
        writeDescriptor(descriptor, OPERATION_TIMEOUT);
    }

    public void writeDescriptor(@NonNull final BluetoothGattDescriptor descriptor, final int timeout) throws Exception {

        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (SyncGatt.class) {
            if (!isConnected) {
                throw new Exception("Not connected", Operation.Type.writeDescriptor);
            }
        }

        // Matched in onDescriptorWrite by the descriptor reference.
        runSync(Operation.Type.writeDescriptor, timeout, descriptor, new Action() {
            @Override
            public boolean run() {
                return mGatt.writeDescriptor(descriptor);
            }
        });
    }

    public void writeDescriptorAsync(@NonNull final BluetoothGattDescriptor descriptor, @Nullable final Callback cb) {
        writeDescriptorAsync(descriptor, cb, OPERATION_TIMEOUT);
    }

    public void writeDescriptorAsync(@NonNull final BluetoothGattDescriptor descriptor, @Nullable final Callback cb, final int timeout) {
        runAsync(new ThrowableAction() {
            @Override
            public void run() throws SyncGatt.Exception {
                writeDescriptor(descriptor, timeout);
            }
        }, cb);
    }

    // callback implementation //


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        synchronized (SyncGatt.class) {
            // Updated before unlocking, so a thread woken in connect() or disconnect() already
            // sees the new state. Every state other than STATE_CONNECTED counts as not connected.
            isConnected = (newState == BluetoothProfile.STATE_CONNECTED);
        }

        // Only an operation waiting for this direction is released. STATE_DISCONNECTED cannot end
        // a pending connect, which then runs to its timeout.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            unlockOperation(Operation.Type.connect, status);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            unlockOperation(Operation.Type.disconnect, status);
        }

        if (mCallback != null) {
            mCallback.onConnectionStateChange(gatt, status, newState);
        }
    }

    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        // Ends a waiting priority change and is not forwarded to the user callback.
        unlockOperation(Operation.Type.changePriority, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        unlockOperation(Operation.Type.discoverServices, status);

        if (mCallback != null) {
            mCallback.onServicesDiscovered(gatt, status);
        }
    }

    // characteristic changes //

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        unlockOperation(Operation.Type.read, status, characteristic);
        if (mCallback != null) {
            mCallback.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        unlockOperation(Operation.Type.write, status, characteristic);
        if (mCallback != null) {
            mCallback.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications are not requests, so nothing is unlocked and they are only forwarded.
        if (mCallback != null) {
            mCallback.onCharacteristicChanged(gatt, characteristic);
        }
    }

    // descriptor //

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        unlockOperation(Operation.Type.writeDescriptor, status, descriptor);
        if (mCallback != null) {
            mCallback.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        unlockOperation(Operation.Type.readDescriptor, status, descriptor);
        if (mCallback != null) {
            mCallback.onDescriptorRead(gatt, descriptor, status);
        }
    }

}
