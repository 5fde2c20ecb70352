package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Represents a Bluetooth device discovered when scanning. This class is Parcelable.
 */
final class ScannedBluetoothDeviceImpl implements Parcelable, SCSScannedBluetoothDevice {
    /**
     * Identity is the BluetoothDevice alone. Name, rssi, time and validity do not affect equals or
     * hashCode.
     */
    private final BluetoothDevice bluetoothDevice;
    private final String bluetoothDeviceName;
    private final int rssi;
    private boolean valid = false;
    private final long scannedTime;
    private final int bottlerId;
    private final String timePattern = "HH:mm:ss.SSS";
    /**
     * Used only by toString. It is not parceled; each instance, including one rebuilt from a
     * parcel, creates its own.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.getDefault());

    /**
     * Instantiate and initialize the scanned Bluetooth device instance.
     *
     * @param bluetoothDevice     The discovered Bluetooth device.
     * @param bluetoothDeviceName The name to use if the device reports no name.
     * @param rssi                The received signal strength indicator.
     * @param scannedTime         The time the Bluetooth device was discovered.
     * @param valid               Whether the discovered Bluetooth device is a valid SCS cooler.
     * @param bottlerId           The Bottler ID.
     */
    ScannedBluetoothDeviceImpl(@NonNull BluetoothDevice bluetoothDevice,
                                        @Nullable String bluetoothDeviceName,
                                        int rssi,
                                        long scannedTime,
                                        boolean valid,
                                        int bottlerId) {
        super();
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        this.scannedTime = scannedTime;
        this.valid = valid;
        this.bottlerId = bottlerId;
        // The name reported by the device wins. The passed name is used only when getName()
        // returns null, so the result may still be null.
        this.bluetoothDeviceName = (bluetoothDevice.getName() != null) ?
                bluetoothDevice.getName() :
                bluetoothDeviceName;
    }

    /**
     * Reconstruct from parcel.
     *
     * @param parcel The {@code Parcel} object representing the {@code
     *               SCSScannedBluetoothDeviceImpl}.
     */
    private ScannedBluetoothDeviceImpl(@NonNull Parcel parcel) {
        super();
        // Fields must be read in exactly the order writeToParcel writes them. Reordering either
        // side corrupts every later field.
        bluetoothDevice = parcel.readParcelable(BluetoothDevice.class.getClassLoader());
        bluetoothDeviceName = parcel.readString();
        rssi = parcel.readInt();
        scannedTime = parcel.readLong();
        // Written as 1 or 0. Any nonzero byte reads as true.
        valid = parcel.readByte() != 0;
        bottlerId = parcel.readInt();
    }

    @NonNull
    @Override
    public final BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    @NonNull
    @Override
    public final String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    @Override
    public final int getRssi() {
        return rssi;
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public final long getScannedTime() {
        return scannedTime;
    }

    @Override
    public final int getBottlerId() {
        return bottlerId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        ScannedBluetoothDeviceImpl that = (ScannedBluetoothDeviceImpl) o;

        // Devices are equal when their Bluetooth devices are equal.
        return this.bluetoothDevice.equals(that.bluetoothDevice);
    }

    @Override
    public final int hashCode() {
        return this.bluetoothDevice.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "SCSScannedBluetoothDeviceImpl{" +
                "bluetoothDevice=" + bluetoothDevice +
                ", rssi=" + rssi +
                ", scannedTime=" + timeFormat.format(scannedTime) +
                ", isValidSCSCooler=" + valid +
                ", bluetoothDeviceName='" + bluetoothDeviceName + '\'' +
                '}';
    }

    // Implement Parcelable.

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order here is device, name, rssi, time, valid, bottler ID. It must match the parcel
        // constructor.
        dest.writeParcelable(bluetoothDevice, 0);
        dest.writeString(bluetoothDeviceName);
        dest.writeInt(rssi);
        dest.writeLong(scannedTime);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeInt(bottlerId);
    }

    /**
     * A constant of type {@code Parcelable.Creator<SCSScannedBluetoothDevice>} used to create
     * {@code SCSScannedBluetoothDevice} objects and arrays from a {@code Parcel}.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SCSScannedBluetoothDevice> CREATOR =
            new Parcelable.Creator<SCSScannedBluetoothDevice>() {
                // The returned type is the concrete class. The array uses the interface type,
                // matching the creator's declared type.
                @NonNull
                @Override
                public ScannedBluetoothDeviceImpl createFromParcel(@NonNull Parcel in) {
                    return new ScannedBluetoothDeviceImpl(in);
                }

                @NonNull
                @Override
                public SCSScannedBluetoothDevice[] newArray(int size) {
                    return new SCSScannedBluetoothDevice[size];
                }
            };
}
