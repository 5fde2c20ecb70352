/*
 * Carries a scan check's verdict and, for a valid device, the SDK's scanned cooler. It can be
 * passed between components as a Parcelable, so writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.torneren.thirdpartysdk.wellington.check;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;

/**
 * Result of WellingtonCheck. A new instance is invalid and carries no scanned cooler.
 */
public class WellingtonDeviceModel implements Parcelable {
    //LOCAL VARIABLES
    private boolean isValidDevice = false;
    /**
     * Null for an invalid device, and also after unparcelling an instance that was written with
     * null here.
     */
    private SCSScannedBluetoothDevice scsScannedBluetoothDevice = null;

    //CONSTRUCTOR

    public WellingtonDeviceModel() {
    }

    //GETTER AND SETTER METHODS

    public boolean isValidDevice() {
        return isValidDevice;
    }

    public void setValidDevice(boolean validDevice) {
        isValidDevice = validDevice;
    }

    public SCSScannedBluetoothDevice getSCSScannedBluetoothDevice() {
        return scsScannedBluetoothDevice;
    }

    public void setSCSScannedBluetoothDevice(SCSScannedBluetoothDevice scsScannedBluetoothDevice) {
        this.scsScannedBluetoothDevice = scsScannedBluetoothDevice;
    }

    //PARCELABLE METHODS
    protected WellingtonDeviceModel(Parcel in) {
        isValidDevice = in.readByte() != 0;
        // The SDK class's loader lets the Parcel find that type's CREATOR. This read must follow
        // the flag byte, matching writeToParcel.
        scsScannedBluetoothDevice = in.readParcelable(SCSScannedBluetoothDevice.class.getClassLoader());
    }

    public static final Creator<WellingtonDeviceModel> CREATOR = new Creator<WellingtonDeviceModel>() {
        @Override
        public WellingtonDeviceModel createFromParcel(Parcel in) {
            return new WellingtonDeviceModel(in);
        }

        @Override
        public WellingtonDeviceModel[] newArray(int size) {
            return new WellingtonDeviceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (isValidDevice ? 1 : 0));
        dest.writeParcelable(scsScannedBluetoothDevice, flags);
    }
}
