package com.dravalix.scs.scscommunicationsdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

/**
 * Holds the SDK's executors, the shared bottler collection and helpers for
 * decoding raw cooler data.
 */
@Singleton
class SCSExecutorHolder {
    private final ExecutorService singleThreadExecutor;
    private final ExecutorService workerExecutor;
    private final Executor callbackExecutor;

    /**
     * The {@code mainThreadExecutor} runs its tasks on the main thread of the
     * application. The {@code singleThreadedExecutor} is a single-threaded
     * executor and the {@code workerExecutor} is used for operations that can
     * happen concurrently.
     */
    private SCSExecutorHolder(ExecutorService singleThreadedExecutor,
                              ExecutorService workerExecutor,
                              Executor mainThreadExecutor) {
        this.singleThreadExecutor = singleThreadedExecutor;
        this.workerExecutor = workerExecutor;
        this.callbackExecutor = mainThreadExecutor;
    }

    /**
     * Lazily created bottler collection, see {@link #getInstance(List)}.
     */
    private static volatile BottlerCollectionImpl instance;

    /**
     * The order is: the single-thread executor, a fixed pool of 3 workers, and callbacks posted to
     * the main thread.
     */
    SCSExecutorHolder() {
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    final Executor getExecutor() {
        return this.callbackExecutor;
    }

    /**
     * @param buffer are the raw bytes, assumed to be little-endian, to convert.
     * @param offset is the position where the value will be read.
     * @return the unsigned 32-bit value.
     */
    static long readLittleEndianLong(byte[] buffer, int offset) {
        // The top byte is masked with 0xffL so the shift lands in a long. An int shift by 24 would
        // turn a byte of 0x80 or more negative. For example, the bytes 01 02 03 80 give 0x80030201
        // = 2147680769.
        return (0xff & buffer[offset]) + ((0xff & buffer[offset + 1]) << 8) + ((0xff & buffer[offset + 2]) << 16) + ((0xffL & buffer[offset + 3]) << 24);
    }

    /**
     * @param buffer are the raw bytes, assumed to be little-endian, to convert.
     * @param offset is the position where the value will be read.
     * @return the unsigned 16-bit value.
     */
    static int readLittleEndianShort(byte[] buffer, int offset) {
        // For example, the bytes 34 12 give 0x1234 = 4660. The result always lies in 0 to 65535.
        return (0xff & buffer[offset]) + ((0xff & buffer[offset + 1]) << 8);
    }

    // Combines the high nibble of the first byte with the second byte shifted left by four bits
    static int readPackedNibbles(byte[] buffer, int offset) {
        // For example, the bytes AB CD give 0xA + 0xCD0 = 0xCDA = 3290. The low nibble of the
        // first byte is dropped, so the result lies in 0 to 4095.
        return ((0xff & buffer[offset]) >> 4) + ((0xff & buffer[offset + 1]) << 4);
    }

    /**
     * The bytes up to the first zero byte are decoded with the platform default charset. Every
     * character outside printable ASCII (0x20 to 0x7E) is then removed.
     */
    static String readNullTerminatedString(byte[] buffer) {
        int col = 0;

        // Advance to null character. If none is found, an empty string is returned
        while ((col < buffer.length) && (buffer[col] != '\0')) {
            col++;
        }

        if (col == buffer.length)
            return "";
        else
            return (new String(buffer, 0, col)).replaceAll("[^\\x20-\\x7E]", "");
    }

    static String readFixedString(byte[] buffer, int offset, int length) {
        return (new String(buffer, offset, length)).replaceAll("[^\\x20-\\x7E]", "");
    }

    static String bytesToHex(byte[] buffer, int offset, int length) {
        StringBuilder sb = new StringBuilder();

        for (int i = offset; i < offset + length; i++)
            sb.append(String.format("%02x", buffer[i]));

        return sb.toString();
    }

    static String bytesToHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < buffer.length; i++)
            sb.append(String.format("%02x", buffer[i]));

        return sb.toString();
    }

    /**
     * Returns the floating point value of a string, which may also be a hex
     * value prefixed with "0x".
     * <p>
     * See {@link java.lang.Float#parseFloat(String)}
     */
    static float parseFloatOrHex(String value) {
        // Only the lowercase "0x" prefix takes the integer path. For example, "0xAF" gives 175.0.
        // Integer.decode throws NumberFormatException for anything above 0x7FFFFFFF, and a null
        // value throws NullPointerException.
        if (value.startsWith("0x")) {
            Integer intVal = Integer.decode(value);
            return intVal.floatValue();
        } else {
            return Float.parseFloat(value);
        }
    }

    /**
     * The collection is built from the list passed on the first call only; later calls return that
     * same instance. The field is volatile, so a thread that sees it non-null also sees a fully
     * constructed collection.
     */
    public static BottlerCollection getInstance(List<SCSBottler> listOfBottlers) {
        // Use double-check locking pattern
        // avoid lock overhead unless absolutely necessary
        if (instance == null) {
            // lock if the instance doesn't exist yet
            synchronized (BottlerCollectionImpl.class) {
                // recheck for null instance
                // in case it was instantiated between first check and lock
                // instantiate if needed
                if (instance == null)
                    instance = new BottlerCollectionImpl(listOfBottlers);
            }
        }

        return instance;
    }

    /**
     * Adjusts a package timestamp by the time elapsed since the connection was
     * established:
     * <pre>
     * {@code
     * adjustedTimestamp = packageTimestamp - (currentElapsedTime - connectionEstablishedElapsedTime) * 1000
     * }
     * </pre>
     *
     * @param packageTimestamp            the timestamp of the event
     * @param currentElapsedTime          current elapsed time
     * @param connectionEstablishedAtTIme elapsed time when the connection was established
     * @return the adjusted timestamp
     */
    static long adjustTimestamp(long packageTimestamp, long currentElapsedTime, long connectionEstablishedAtTIme) {
        // For example, a packageTimestamp of 1000000 with elapsed times of 50 and 20 gives 1000000
        // - 30 * 1000 = 970000.
        return packageTimestamp - (currentElapsedTime - connectionEstablishedAtTIme) * 1000L;
    }

    /**
     * The handler is bound to the main looper when the executor is created, so execute can be
     * called from any thread. Each task is queued there, and execute returns before it runs.
     */
    static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable r) {
            handler.post(r);
        }
    }
}
