/*
 * Holds one association record between a cooler and a smart device, read from JSON by Gson through
 * the serialized names and passed between Android components as a Parcelable. Every field is a
 * String with a plain getter and setter. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: coolerSn, deviceSn, macAddress, associationTime, smartDeviceType. That
 * order differs from the declaration order, and CREATOR rebuilds an item through that constructor.
 */
package com.melretia.swiresuite.associationsuccesslog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AssociatedDeviceItem implements Parcelable
{
    /**
     * Gson maps JSON keys through these names, so each must match the server's key exactly; the
     * Java field names play no part in the mapping.
     */
    @SerializedName("CoolerSerialNumber")
    private String coolerSn;

    @SerializedName("SmartDeviceSerialNumber")
    private String deviceSn;

    @SerializedName("SmartDeviceType")
    private String smartDeviceType;

    @SerializedName("MacAddress")
    private String macAddress;

    @SerializedName("AssociationTime")
    private String associationTime;

    public String getCoolerSn()
    {
        return coolerSn;
    }

    public void setCoolerSn(String coolerSn)
    {
        this.coolerSn = coolerSn;
    }

    public String getDeviceSn()
    {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn)
    {
        this.deviceSn = deviceSn;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getAssociationTime()
    {
        return associationTime;
    }

    public void setAssociationTime(String associationTime)
    {
        this.associationTime = associationTime;
    }

    public String getSmartDeviceType()
    {
        return smartDeviceType;
    }

    public void setSmartDeviceType(String smartDeviceType)
    {
        this.smartDeviceType = smartDeviceType;
    }

    /**
     * Gson can use this no-argument constructor when it creates items from JSON.
     */
    public AssociatedDeviceItem()
    {
    }

    @Override
    public int describeContents()
    {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.coolerSn);
        dest.writeString(this.deviceSn);
        dest.writeString(this.macAddress);
        dest.writeString(this.associationTime);
        dest.writeString(this.smartDeviceType);
    }

    /**
     * Reads must follow the write order exactly; swapping two reads would put, for example, the
     * MAC address into deviceSn with no error raised.
     */
    protected AssociatedDeviceItem(Parcel in)
    {
        this.coolerSn = in.readString();
        this.deviceSn = in.readString();
        this.macAddress = in.readString();
        this.associationTime = in.readString();
        this.smartDeviceType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild items, and arrays of items, from a
     * Parcel.
     */
    public static final Creator<AssociatedDeviceItem> CREATOR = new Creator<AssociatedDeviceItem>()
    {
        @Override
        public AssociatedDeviceItem createFromParcel(Parcel source)
        {
            return new AssociatedDeviceItem(source);
        }

        @Override
        public AssociatedDeviceItem[] newArray(int size)
        {
            return new AssociatedDeviceItem[size];
        }
    };
}
