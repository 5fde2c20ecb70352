/*
 * Carries the scan filter's verdict on one advertisement: setters fill the family flags, Eddystone
 * strings, status bytes and service data, and readers query them. Validity and device type fold in
 * the third-party result, so a device the third-party check accepts counts as valid even when the
 * local flag is false. The class is Parcelable. The write path and the read path must list the
 * fields in the same order, and the parsed record crosses as raw bytes plus name and is rebuilt on
 * arrival.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import com.torneren.thirdpartysdk.general.OtherDeviceModel;

/**
 * What the scan filter learned from one advertisement: validity, the device family flags, the
 * status bytes SmartDevice decodes, and the third-party result. A device that OtherDeviceCheck
 * recognised is valid and typed by its OtherDeviceModel.
 */
public final class SmartDeviceModel implements Parcelable {

    private ScanResult scanResult;
    private ScanRecordParsing scanRecordParsing;
    /**
     * This is the local verdict only; callers should read isValidDevice, which also consults
     * otherDeviceModel.
     */
    private boolean validDevice = false;
    private boolean DFUMode = false;
    private String eddyStoneNameSpace;
    private String eddyStoneInstance;
    private boolean emberaDevice = false;
    private boolean sollatek = false;
    private boolean sollatekFFA = false;
    private boolean sollatekFFM2BB = false;
    private boolean sollatekFFX = false;
    private boolean sollatekGBR1 = false;
    private boolean sollatekGBR3 = false;
    private boolean sollatekJEA = false;
    private boolean smartTrekAON = false;
    /**
     * The three status bytes default to 0 and cross the parcel as single bytes after the Eddystone
     * strings.
     */
    private byte alarmStatus = 0;
    private byte bitField2 = 0;
    private byte advertisementInfo = 0;
    private byte[] serviceData;
    /**
     * Null unless a third-party result was set; whether it is present changes both isValidDevice
     * and getBletype.
     */
    private OtherDeviceModel otherDeviceModel;

    public SmartDeviceModel() {
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public ScanRecordParsing getScanRecordParsing() {
        return scanRecordParsing;
    }

    public void setScanRecordParsing(ScanRecordParsing scanRecordParsing) {
        this.scanRecordParsing = scanRecordParsing;
    }

    /**
     * Example: validDevice false with an otherDeviceModel whose isValid is true gives true; with
     * otherDeviceModel null the result is just validDevice.
     */
    public boolean isValidDevice() {
        return validDevice || (otherDeviceModel != null && otherDeviceModel.isValid());
    }

    public void setValidDevice(boolean validDevice) {
        this.validDevice = validDevice;
    }

    /**
     * A null otherDeviceModel yields SMART_DEVICE; otherwise the third-party model's type is
     * returned as is.
     */
    public SmartDevice.BLETYPE getBletype() {
        return otherDeviceModel == null ? SmartDevice.BLETYPE.SMART_DEVICE : otherDeviceModel.getBletype();
    }

    public OtherDeviceModel getOtherDeviceModel() {
        return otherDeviceModel;
    }

    public void setOtherDeviceModel(OtherDeviceModel otherDeviceModel) {
        this.otherDeviceModel = otherDeviceModel;
    }

    public boolean isDFUMode() {
        return DFUMode;
    }

    public void setDFUMode(boolean DFUMode) {
        this.DFUMode = DFUMode;
    }

    public String getEddyStoneNameSpace() {
        return eddyStoneNameSpace;
    }

    public void setEddyStoneNameSpace(String eddyStoneNameSpace) {
        this.eddyStoneNameSpace = eddyStoneNameSpace;
    }

    public String getEddyStoneInstance() {
        return eddyStoneInstance;
    }

    public void setEddyStoneInstance(String eddyStoneInstance) {
        this.eddyStoneInstance = eddyStoneInstance;
    }

    public boolean isEmberaDevice() {
        return emberaDevice;
    }

    public void setEmberaDevice(boolean emberaDevice) {
        this.emberaDevice = emberaDevice;
    }

    public boolean isSollatek() {
        return sollatek;
    }

    public void setSollatek(boolean sollatek) {
        this.sollatek = sollatek;
    }

    public boolean isSollatekFFA() {
        return sollatekFFA;
    }

    public void setSollatekFFA(boolean sollatekFFA) {
        this.sollatekFFA = sollatekFFA;
    }

    public boolean isSollatekFFM2BB() {
        return sollatekFFM2BB;
    }

    public void setSollatekFFM2BB(boolean sollatekFFM2BB) {
        this.sollatekFFM2BB = sollatekFFM2BB;
    }

    public boolean isSollatekFFX() {
        return sollatekFFX;
    }

    public void setSollatekFFX(boolean sollatekFFX) {
        this.sollatekFFX = sollatekFFX;
    }

    public boolean isSollatekGBR1() {
        return sollatekGBR1;
    }

    public void setSollatekGBR1(boolean sollatekGBR1) {
        this.sollatekGBR1 = sollatekGBR1;
    }

    public boolean isSollatekGBR3() {
        return sollatekGBR3;
    }

    public void setSollatekGBR3(boolean sollatekGBR3) {
        this.sollatekGBR3 = sollatekGBR3;
    }

    public boolean isSollatekJEA() {
        return sollatekJEA;
    }

    public void setSollatekJEA(boolean sollatekJEA) {
        this.sollatekJEA = sollatekJEA;
    }

    public boolean isSmartTrekAON() {
        return smartTrekAON;
    }

    public void setSmartTrekAON(boolean smartTrekAON) {
        this.smartTrekAON = smartTrekAON;
    }

    public byte getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(byte alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public byte getBitField2() {
        return bitField2;
    }

    public void setBitField2(byte bitField2) {
        this.bitField2 = bitField2;
    }

    public byte getAdvertisementInfo() {
        return advertisementInfo;
    }

    public void setAdvertisementInfo(byte advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    public byte[] getServiceData() {
        return serviceData;
    }

    public void setServiceData(byte[] serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * The parsed record travels as its raw bytes and name and is parsed again on reading.
     */
    protected SmartDeviceModel(Parcel in) {
        // Reads must follow writeToParcel exactly in order and kind, since a Parcel is a flat
        // stream with no field names; one extra or missing read shifts every later field.
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        byte[] recordBytes = in.createByteArray();
        String recordName = in.readString();
        // A null array means no parsed record was written, so scanRecordParsing stays null and the
        // name just read is dropped. Otherwise the same bytes are parsed again to rebuild the
        // service and manufacturer maps. The written name then replaces the parsed one, because
        // setDeviceName may have changed it after parsing.
        if (recordBytes != null) {
            scanRecordParsing = ScanRecordParsing.parseFromBytes(recordBytes);
            scanRecordParsing.setDeviceName(recordName);
        }
        // Size 11 must match the array built in writeToParcel; index 0 is validDevice through
        // index 10 smartTrekAON, in the same order as that array.
        boolean[] flags = new boolean[11];
        in.readBooleanArray(flags);
        validDevice = flags[0];
        DFUMode = flags[1];
        emberaDevice = flags[2];
        sollatek = flags[3];
        sollatekFFA = flags[4];
        sollatekFFM2BB = flags[5];
        sollatekFFX = flags[6];
        sollatekGBR1 = flags[7];
        sollatekGBR3 = flags[8];
        sollatekJEA = flags[9];
        smartTrekAON = flags[10];
        eddyStoneNameSpace = in.readString();
        eddyStoneInstance = in.readString();
        alarmStatus = in.readByte();
        bitField2 = in.readByte();
        advertisementInfo = in.readByte();
        // createByteArray gives null when a null array was written, so an unset serviceData
        // round-trips as null.
        serviceData = in.createByteArray();
        // Read with OtherDeviceModel's class loader; a model written as null comes back as null.
        otherDeviceModel = in.readParcelable(OtherDeviceModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scanResult, flags);
        // ScanRecordParsing is not Parcelable, so only its bytes and device name are written; the
        // maps are derived from the bytes again on reading.
        dest.writeByteArray(scanRecordParsing == null ? null : scanRecordParsing.getBytes());
        dest.writeString(scanRecordParsing == null ? null : scanRecordParsing.getDeviceName());
        // Adding a flag means extending this array, the reader's array size and its index mapping
        // together, or every flag after the change reads wrong.
        dest.writeBooleanArray(new boolean[]{validDevice, DFUMode, emberaDevice, sollatek, sollatekFFA, sollatekFFM2BB,
                sollatekFFX, sollatekGBR1, sollatekGBR3, sollatekJEA, smartTrekAON});
        dest.writeString(eddyStoneNameSpace);
        dest.writeString(eddyStoneInstance);
        dest.writeByte(alarmStatus);
        dest.writeByte(bitField2);
        dest.writeByte(advertisementInfo);
        dest.writeByteArray(serviceData);
        dest.writeParcelable(otherDeviceModel, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Rebuilds instances on reading; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<SmartDeviceModel> CREATOR = new Creator<SmartDeviceModel>() {
        @Override
        public SmartDeviceModel createFromParcel(Parcel in) {
            return new SmartDeviceModel(in);
        }

        @Override
        public SmartDeviceModel[] newArray(int size) {
            return new SmartDeviceModel[size];
        }
    };
}
