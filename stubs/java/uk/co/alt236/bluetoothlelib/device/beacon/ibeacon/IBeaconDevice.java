/*
 * Reads the iBeacon fields out of a device's advertisement once, at construction: the 21-byte
 * frame is parsed big-endian into uuid, unsigned major and minor, and signed tx power. Accuracy is
 * fixed then from the running average rssi, so later readings don't change getAccuracy.
 */
package uk.co.alt236.bluetoothlelib.device.beacon.ibeacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.UUID;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

/**
 * Stand-in for the uk.co.alt236.bluetoothlelib library (Bluetooth-LE-Library---Android), which no
 * registry here serves: the iBeacon fields of a device's advertisement (uuid, major, minor and
 * calibrated tx power, see IBeaconUtils.findIBeaconData) and the distance they give with its rssi.
 */
public class IBeaconDevice implements Parcelable {

    private final byte[] mIBeaconData;
    private final String mUuid;
    private final int mMajor;
    private final int mMinor;
    private final int mCalibratedTxPower;
    private final double mAccuracy;

    /**
     * Throws IllegalArgumentException when the advertisement holds no iBeacon frame.
     */
    public IBeaconDevice(final BluetoothLeDevice device) {
        mIBeaconData = IBeaconUtils.findIBeaconData(device.getScanRecord());
        if (mIBeaconData == null) {
            throw new IllegalArgumentException("Not an iBeacon: " + device.getAddress());
        }
        final ByteBuffer buffer = ByteBuffer.wrap(mIBeaconData); // big-endian, as the frame is
        mUuid = new UUID(buffer.getLong(), buffer.getLong()).toString();
        mMajor = buffer.getShort() & 0xFFFF;
        mMinor = buffer.getShort() & 0xFFFF;
        mCalibratedTxPower = buffer.get();
        mAccuracy = IBeaconUtils.calculateAccuracy(mCalibratedTxPower, device.getRunningAverageRssiAccurate());
    }

    protected IBeaconDevice(final Parcel in) {
        mIBeaconData = in.createByteArray();
        mUuid = in.readString();
        mMajor = in.readInt();
        mMinor = in.readInt();
        mCalibratedTxPower = in.readInt();
        mAccuracy = in.readDouble();
    }

    public byte[] getIBeaconData() {
        return mIBeaconData;
    }

    public String getUUID() {
        return mUuid;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getCalibratedTxPower() {
        return mCalibratedTxPower;
    }

    public double getAccuracy() {
        return mAccuracy;
    }

    public IBeaconDistanceDescriptor getDistanceDescriptor() {
        return IBeaconUtils.getDistanceDescriptor(mAccuracy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByteArray(mIBeaconData);
        dest.writeString(mUuid);
        dest.writeInt(mMajor);
        dest.writeInt(mMinor);
        dest.writeInt(mCalibratedTxPower);
        dest.writeDouble(mAccuracy);
    }

    public static final Creator<IBeaconDevice> CREATOR = new Creator<IBeaconDevice>() {
        @Override
        public IBeaconDevice createFromParcel(final Parcel in) {
            return new IBeaconDevice(in);
        }

        @Override
        public IBeaconDevice[] newArray(final int size) {
            return new IBeaconDevice[size];
        }
    };
}
