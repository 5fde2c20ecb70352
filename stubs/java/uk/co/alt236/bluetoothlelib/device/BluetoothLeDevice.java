package uk.co.alt236.bluetoothlelib.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: a scanned device with its raw advertisement, a settable name and its rssi
 * readings (latest, and a running average over the last RSSI_WINDOW_MS).
 */
public class BluetoothLeDevice implements Parcelable {

    /**
     * Readings older than this, measured from the newest one, leave the running average.
     */
    private static final long RSSI_WINDOW_MS = 10 * 1000L;

    private final BluetoothDevice mDevice;
    private final byte[] mScanRecord;
    private final long mFirstTimestamp;
    private int mCurrentRssi;
    private String mName;
    /**
     * Readings in arrival order: timestamp (ms) to rssi.
     */
    private final Map<Long, Integer> mRssiLog = new LinkedHashMap<>();

    public BluetoothLeDevice(final BluetoothDevice device, final int rssi, final byte[] scanRecord, final long timestamp) {
        mDevice = device;
        mScanRecord = scanRecord;
        mFirstTimestamp = timestamp;
        updateRssiReading(timestamp, rssi);
    }

    protected BluetoothLeDevice(final Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mScanRecord = in.createByteArray();
        mFirstTimestamp = in.readLong();
        mCurrentRssi = in.readInt();
        mName = in.readString();
        final int count = in.readInt();
        for (int i = 0; i < count; i++) {
            mRssiLog.put(in.readLong(), in.readInt());
        }
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    /**
     * The name set by setName, else the one the system holds for the device.
     */
    public String getName() {
        return mName != null ? mName : mDevice.getName();
    }

    public void setName(final String name) {
        mName = name;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public int getRssi() {
        return mCurrentRssi;
    }

    public long getFirstTimestamp() {
        return mFirstTimestamp;
    }

    public synchronized void updateRssiReading(final long timestamp, final int rssi) {
        mCurrentRssi = rssi;
        mRssiLog.put(timestamp, rssi);
        final Iterator<Long> iterator = mRssiLog.keySet().iterator();
        while (iterator.hasNext()) {
            if (timestamp - iterator.next() > RSSI_WINDOW_MS) {
                iterator.remove();
            }
        }
    }

    /**
     * Mean of the readings kept (e.g. -60, -70 and -80 give -70.0); the latest rssi when none is.
     */
    public synchronized double getRunningAverageRssiAccurate() {
        if (mRssiLog.isEmpty()) {
            return mCurrentRssi;
        }
        double sum = 0;
        for (final int rssi : mRssiLog.values()) {
            sum += rssi;
        }
        return sum / mRssiLog.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mDevice, flags);
        dest.writeByteArray(mScanRecord);
        dest.writeLong(mFirstTimestamp);
        dest.writeInt(mCurrentRssi);
        dest.writeString(mName);
        dest.writeInt(mRssiLog.size());
        for (final Map.Entry<Long, Integer> entry : mRssiLog.entrySet()) {
            dest.writeLong(entry.getKey());
            dest.writeInt(entry.getValue());
        }
    }
}
