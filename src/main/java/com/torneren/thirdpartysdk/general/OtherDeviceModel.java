package com.torneren.thirdpartysdk.general;

import android.os.Parcel;
import android.os.Parcelable;

import com.torneren.thirdpartysdk.wellington.check.WellingtonDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDevice;

/**
 * Detection result attached to a SmartDeviceModel. A new instance is invalid, typed SMART_DEVICE,
 * and has no Wellington model.
 */
public class OtherDeviceModel implements Parcelable {
    //LOCAL VARIABLES
    private SmartDevice.BLETYPE bletype = SmartDevice.BLETYPE.SMART_DEVICE;
    private boolean isValid = false;
    private WellingtonDeviceModel wellingtonDeviceModel = null;

    //CONSTRUCTOR

    public OtherDeviceModel() {
    }

    //GETTER AND SETTER METHODS

    public SmartDevice.BLETYPE getBletype() {
        return bletype;
    }

    public void setBletype(SmartDevice.BLETYPE bletype) {
        this.bletype = bletype;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public WellingtonDeviceModel getWellingtonDeviceModel() {
        return wellingtonDeviceModel;
    }

    public void setWellingtonDeviceModel(WellingtonDeviceModel wellingtonDeviceModel) {
        this.wellingtonDeviceModel = wellingtonDeviceModel;
    }

    //PARCELABLE METHODS
    protected OtherDeviceModel(Parcel in) {
        // Reads must follow the same order as writeToParcel: the validity byte first, then the
        // Wellington model, then the BLE type.
        isValid = in.readByte() != 0;
        wellingtonDeviceModel = in.readParcelable(WellingtonDeviceModel.class.getClassLoader());
        bletype = (SmartDevice.BLETYPE) in.readSerializable();
    }

    public static final Creator<OtherDeviceModel> CREATOR = new Creator<OtherDeviceModel>() {
        @Override
        public OtherDeviceModel createFromParcel(Parcel in) {
            return new OtherDeviceModel(in);
        }

        @Override
        public OtherDeviceModel[] newArray(int size) {
            return new OtherDeviceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Validity, the Wellington model and the BLE type are written, in that order.
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeParcelable(wellingtonDeviceModel, flags);
        dest.writeSerializable(bletype);
    }
}
