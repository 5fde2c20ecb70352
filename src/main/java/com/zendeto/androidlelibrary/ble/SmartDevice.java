/*
 * Turns one BLE scan result into a device record. The constructor passes the scan and a pre-parsed
 * SmartDeviceModel to parseSmartDeviceAdvertisement. That method picks one branch per device
 * family and decodes status bits and service or manufacturer data into fields. Outside the two
 * early-return types, it also derives a serial-number prefix, which then fixes the device type and
 * a name read from the SqLite model tables. Getters expose the decoded values, and iBeacon values
 * come from an optional IBeaconDevice. Two static helpers turn raw bulk records into BLETagModel
 * entries, and the Parcel constructor and writeToParcel must keep one field order.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;
import com.torneren.thirdpartysdk.general.OtherDeviceModel;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;
import com.zendeto.androidlelibrary.reader.IDataParser;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceCommand;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;
import uk.co.alt236.bluetoothlelib.device.beacon.BeaconType;
import uk.co.alt236.bluetoothlelib.device.beacon.BeaconUtils;
import uk.co.alt236.bluetoothlelib.device.beacon.ibeacon.IBeaconDevice;
import uk.co.alt236.bluetoothlelib.device.beacon.ibeacon.IBeaconDistanceDescriptor;
import uk.co.alt236.bluetoothlelib.device.beacon.ibeacon.IBeaconUtils;
import uk.co.alt236.bluetoothlelib.util.ByteUtils;

/**
 * Extends the library's BluetoothLeDevice, so name, address, RSSI and running-average RSSI come
 * from the superclass; this class adds the decoded vendor fields on top of them.
 */
public final class SmartDevice extends BluetoothLeDevice {

    public static final int RecordSize = 16;
    public static final int FFAParameterRecordSize = 20;
    /**
     * Static, so it is shared by every instance and thread: processListData increments it once per
     * non-empty call and only logs it, so it counts calls since class load, not records per
     * device.
     */
    static int position = 0;
    private static final String TAG = SmartDevice.class.getCanonicalName();
    /**
     * Static id of the last power-monitor record seen by processListData; 0 means none yet, so a
     * record whose id is 0 never triggers duplicate removal.
     */
    private static int previousRecordId = 0;
    private boolean healthEventAvailable = false;
    private boolean pictureAvailable = false;
    private boolean motionEventAvailable = false;
    private boolean takePictureEnable = false;
    private boolean door1OpenStatus = false;
    private boolean standByControlStatus = false;
    private boolean doorTimeout = false;
    /**
     * These three come from one two-bit field and are mutually exclusive; when both bits are set,
     * all three stay false.
     */
    private boolean isFreshDevice = false;
    private boolean isAssociated = false;
    private boolean isDissociated = false;
    private boolean isMultiPasswordEnable = false;
    private boolean door2OpenStatus = false;
    private boolean door2Timeout = false;
    private boolean door3OpenStatus = false;
    private boolean door3Timeout = false;
    private boolean door4OpenStatus = false;
    private boolean door4Timeout = false;
    private boolean isMultiDoorEnable = false;
    /**
     * Filled by generateSerialNumberPrefix, after which it is either at least seven characters
     * long or "0000000"; it stays empty for the two early-return device types.
     */
    private String SerialNumberPrefix = "";
    /**
     * Name from the device-type table found by getSmartDeviceServerName; null when no table row
     * matches or the lookup throws.
     */
    private String SmartDeviceServerName = "";
    /**
     * Set only by the vendor branches of parseSmartDeviceAdvertisement (1, 2, 5, 6, 7, 8, 9, 11 or
     * 45) and passed to the MAC-naming helper; stays 0 for generic and early-return devices.
     */
    private int deviceTypeId = 0;
    private int noOfBottle = 0;
    private int SmartShelfDistanceInMM = 0;
    /**
     * Null until findSmartDeviceType or an early-return branch assigns it. It is parceled as its
     * ordinal with -1 for null, so the order of the SmartDeviceType constants is part of the
     * parcel format.
     */
    private SmartDeviceType smartDeviceType = null;
    /**
     * Created only by isThisAnIBeacon; the iBeacon getters fall back to 0, an empty string or null
     * while it is null.
     */
    private IBeaconDevice iBeacon = null;
    //Battery Status Information
    private boolean isBatteryStatusEnable = false;
    /**
     * Raw unsigned byte 0-255 from the SmartTag-family service data; getBatteryInformation buckets
     * it into a text rating.
     */
    private int batteryLevel = 0;
    int battery_Count = 0;
    float battery_Voltage = 0;
    // GPRS Status Information
    private int gprsStatus = 0;
    private boolean enableGprsField = false;
    /**
     * A 16-bit minute count assembled low byte first in every layout that sets it.
     */
    private int lastGprsActivityTimeInMinute = 0;

    //RF GPRS status
    private int gprsRssi;
    private int gprsBitError;

    //Smart Device AD structure
    private int flagsAdvType = 0x01;
    private int UUIDAdvType = 0x07;
    private int manufacturerAdvType = 0xff;
    private int deviceNameAdvType = 0x09;

    private boolean isSmartTAG = false;
    private boolean isSmartVISION = false;
    private boolean isSmartBEACON = false;
    private boolean isSmartHUB = false;
    private boolean isSmartTrekAONTempShow = false;
    /**
     * 1 to 4, decoded only on the TrekAON path from advertisement-info bits 5 and 6; 0 for every
     * other device.
     */
    private int smartTrekAONDoorCount;

    //Host Device Information
    private double Latitude = 0, Longitude = 0;
    private double LocationAccuracy = 0;
    private String CoolerId = null;

    /*-------Stock Sensor Data -----*/
    private float stockSensorBatteryVoltage = 0;
    /**
     * -1 means the advertisement was too short to carry that value; only the stock-sensor path
     * overwrites these.
     */
    private int stockSensorCurrentStockValue1 = -1;
    private int stockSensorDistance1 = -1;
    private int stockSensorCurrentStockValue2 = -1;
    private int stockSensorDistance2 = -1;
    private int stockSensorCurrentStockValue3 = -1;
    private int stockSensorDistance3 = -1;
    private boolean isStockEventAvailable = false;


    //Controller Device Information
    private boolean powerStatus = false;

    //communication status
    private boolean isComOkay = false;

    /*-------SmartTrekAON Sensor Value -----*/
    private short temperature1;
    private short temperature2;

    /**
     * Set only through setPassword and carried through parcels with the rest of the state.
     */
    private String password;
    /**
     * Version pair from the prefix lookup, or fixed at 1 and 2 by the branches that override it
     * after that lookup.
     */
    private int hwMajor = 0;
    private int hwMinor = 0;
    private String serialNumber;
    private SmartDeviceModel mSmartDeviceModel;
    /**
     * Raised or cleared on each FFM2BB parse; X, Y and Z keep their previous values when it is
     * cleared.
     */
    private boolean mAccelerometerDataAvailable;
    private int mAccelerometerDataX;
    private int mAccelerometerDataY;
    private int mAccelerometerDataZ;

    /**
     * Parsing runs right after the superclass has stored the raw scan, so the object is fully
     * decoded once constructed. Failures are caught inside parseSmartDeviceAdvertisement, which
     * leaves any field not yet reached at its default instead of failing construction.
     */
    public SmartDevice(final Context context, boolean isWellingtonDataParsingAllowed, final BluetoothDevice device, final int rssi,
                       final byte[] scanRecord, final long timestamp, SmartDeviceModel smartDeviceModel) {
        super(device, rssi, scanRecord, timestamp);
        parseSmartDeviceAdvertisement(context, isWellingtonDataParsingAllowed, device, rssi, scanRecord, smartDeviceModel);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must match the type
     * and position of the matching write there, because a Parcel has no field names and one
     * missing or reordered read shifts every later value.
     */
    protected SmartDevice(Parcel in) {
        super(in);
        this.healthEventAvailable = in.readByte() != 0;
        this.pictureAvailable = in.readByte() != 0;
        this.motionEventAvailable = in.readByte() != 0;
        this.takePictureEnable = in.readByte() != 0;
        this.door1OpenStatus = in.readByte() != 0;
        this.standByControlStatus = in.readByte() != 0;
        this.doorTimeout = in.readByte() != 0;
        this.isFreshDevice = in.readByte() != 0;
        this.isAssociated = in.readByte() != 0;
        this.isDissociated = in.readByte() != 0;
        this.isMultiPasswordEnable = in.readByte() != 0;
        this.door2OpenStatus = in.readByte() != 0;
        this.door2Timeout = in.readByte() != 0;
        this.door3OpenStatus = in.readByte() != 0;
        this.door3Timeout = in.readByte() != 0;
        this.door4OpenStatus = in.readByte() != 0;
        this.door4Timeout = in.readByte() != 0;
        this.isMultiDoorEnable = in.readByte() != 0;
        this.powerStatus = in.readByte() != 0;
        this.isComOkay = in.readByte() != 0;

        this.password = in.readString();
        this.SerialNumberPrefix = in.readString();
        this.SmartDeviceServerName = in.readString();
        // Temperatures travel as int and are narrowed back to short; the values were written from
        // shorts, so the cast loses nothing.
        this.temperature1 = (short) in.readInt();
        this.temperature2 = (short) in.readInt();
        this.hwMajor = in.readInt();
        this.hwMinor = in.readInt();
        this.deviceTypeId = in.readInt();
        int tmpSmartDeviceType = in.readInt();
        // writeToParcel stores the enum ordinal, with -1 standing for null, and this maps it back
        // through values().
        this.smartDeviceType = tmpSmartDeviceType == -1 ? null : SmartDeviceType.values()[tmpSmartDeviceType];
        this.serialNumber = in.readString();

        this.noOfBottle = in.readInt();
        this.SmartShelfDistanceInMM = in.readInt();
        this.iBeacon = in.readParcelable(IBeaconDevice.class.getClassLoader());
        this.isBatteryStatusEnable = in.readByte() != 0;
        this.batteryLevel = in.readInt();
        this.battery_Count = in.readInt();
        this.battery_Voltage = in.readFloat();
        this.gprsStatus = in.readInt();
        this.enableGprsField = in.readByte() != 0;
        this.lastGprsActivityTimeInMinute = in.readInt();
        this.gprsRssi = in.readInt();
        this.gprsBitError = in.readInt();
        this.flagsAdvType = in.readInt();
        this.UUIDAdvType = in.readInt();
        this.manufacturerAdvType = in.readInt();
        this.deviceNameAdvType = in.readInt();

        this.mSmartDeviceModel = in.readParcelable(SmartDeviceModel.class.getClassLoader());


        this.isSmartTAG = in.readByte() != 0;
        this.isSmartVISION = in.readByte() != 0;
        this.isSmartBEACON = in.readByte() != 0;
        this.isSmartHUB = in.readByte() != 0;
        this.isSmartTrekAONTempShow = in.readByte() != 0;
        this.smartTrekAONDoorCount = in.readInt();

        this.Latitude = in.readDouble();
        this.Longitude = in.readDouble();
        this.LocationAccuracy = in.readDouble();
        this.CoolerId = in.readString();


        // Stock sensor data unmarshing
        this.stockSensorBatteryVoltage = in.readFloat();
        this.stockSensorCurrentStockValue1 = in.readInt();
        this.stockSensorDistance1 = in.readInt();
        this.stockSensorCurrentStockValue2 = in.readInt();
        this.stockSensorDistance2 = in.readInt();
        this.stockSensorCurrentStockValue3 = in.readInt();
        this.stockSensorDistance3 = in.readInt();
        this.isStockEventAvailable = in.readByte() != 0;

        this.mAccelerometerDataAvailable = in.readByte() != 0;
        this.mAccelerometerDataX = in.readInt();
        this.mAccelerometerDataY = in.readInt();
        this.mAccelerometerDataZ = in.readInt();


    }

    public int getGprsRssi() {
        return gprsRssi;
    }

    public int getGprsBitError() {
        return gprsBitError;
    }

    public int getSmartTrekAONDoorCount() {
        return smartTrekAONDoorCount;
    }

    public short getTemperature1() {
        return temperature1;
    }

    public short getTemperature2() {
        return temperature2;
    }

    public int getStockSensorCurrentStockValue1() {
        return stockSensorCurrentStockValue1;
    }

    public int getStockSensorDistance1() {
        return stockSensorDistance1;
    }

    public int getStockSensorCurrentStockValue2() {
        return stockSensorCurrentStockValue2;
    }

    public int getStockSensorDistance2() {
        return stockSensorDistance2;
    }

    public int getStockSensorCurrentStockValue3() {
        return stockSensorCurrentStockValue3;
    }

    public int getStockSensorDistance3() {
        return stockSensorDistance3;
    }


    public boolean isStockEventAvailable() {
        return isStockEventAvailable;
    }

    public void setStockEventAvailable(boolean stockEventAvailable) {
        isStockEventAvailable = stockEventAvailable;
    }


    public boolean isAccelerometerDataAvailable() {
        return mAccelerometerDataAvailable;
    }

    public int getAccelerometerDataX() {
        return mAccelerometerDataX;
    }

    public int getAccelerometerDataY() {
        return mAccelerometerDataY;
    }

    public int getAccelerometerDataZ() {
        return mAccelerometerDataZ;
    }


    public float getStockSensorBatteryVoltage() {
        return stockSensorBatteryVoltage;
    }


    /**
     * Tests one bit, with bit 0 as least significant. The byte is promoted to int, but only bits
     * 0-7 are masked, so sign extension has no effect. Example: b = 0x05 gives true for bits 0 and
     * 2 and false for bit 1.
     */
    private static boolean isBitSet(byte b, int bit) {
        return (b & (1 << bit)) != 0;
    }

    /**
     * Decodes the second status byte used by the SmartTag-family and hub layouts. Bits 0 and 1
     * form one state: both clear means fresh, only bit 1 set means associated, only bit 0 set
     * means dissociated, and both set leaves all three false. Example: 0x0A sets bits 1 and 3,
     * giving associated plus door 2 open.
     */
    private void setBitField2Value(Byte mBitField2) {

        this.isFreshDevice = !isBitSet(mBitField2, 0) && !isBitSet(mBitField2, 1);
        this.isAssociated = !isBitSet(mBitField2, 0) && isBitSet(mBitField2, 1);
        this.isDissociated = isBitSet(mBitField2, 0) && !isBitSet(mBitField2, 1);
        this.isMultiPasswordEnable = isBitSet(mBitField2, 2);
        this.door2OpenStatus = isBitSet(mBitField2, 3);
        this.door2Timeout = isBitSet(mBitField2, 4);
        this.door3OpenStatus = isBitSet(mBitField2, 5);
        this.door3Timeout = isBitSet(mBitField2, 6);
        this.isMultiDoorEnable = isBitSet(mBitField2, 7);
    }

    /**
     * Falls back to SMART_DEVICE when no model is attached, as for devices whose name starts with
     * DFU, because parsing skips setSmartDeviceModel for them.
     */
    public BLETYPE getBLEType() {
        if (mSmartDeviceModel == null) {
            return BLETYPE.SMART_DEVICE;
        } else {
            return mSmartDeviceModel.getBletype();
        }
    }

    /**
     * Returns null when no model is attached; getSCSScannedBluetoothDevice null-checks this result
     * before reading further.
     */
    public OtherDeviceModel getOtherDeviceModel() {
        if (mSmartDeviceModel != null) {
            return mSmartDeviceModel.getOtherDeviceModel();
        } else {
            return null;
        }
    }

    /**
     * The SCS device a Wellington scan result carries; null for any other device.
     */
    public SCSScannedBluetoothDevice getSCSScannedBluetoothDevice() {
        OtherDeviceModel otherDeviceModel = getOtherDeviceModel();
        if (otherDeviceModel == null || otherDeviceModel.getWellingtonDeviceModel() == null) {
            return null;
        }
        return otherDeviceModel.getWellingtonDeviceModel().getSCSScannedBluetoothDevice();
    }

    /**
     * True only when isThisAnIBeacon created an IBeaconDevice and that object carries parsed
     * iBeacon data. The getters below instead return 0, an empty string or null whenever iBeacon
     * is null.
     */
    public boolean isIBeacon() {
        return iBeacon != null && iBeacon.getIBeaconData() != null;
    }

    public double getAccuracy() {
        return iBeacon == null ? 0d : iBeacon.getAccuracy();
    }

    public int getCalibratedTxPower() {
        return iBeacon == null ? 0 : iBeacon.getCalibratedTxPower();
    }

    public int getMajor() {
        return iBeacon == null ? 0 : iBeacon.getMajor();
    }

    public int getMinor() {
        return iBeacon == null ? 0 : iBeacon.getMinor();
    }

    public String getIbeaconUUID() {
        return iBeacon == null ? "" : iBeacon.getUUID();
    }

    public IBeaconDistanceDescriptor getDistanceDescriptor() {
        return iBeacon == null ? null : iBeacon.getDistanceDescriptor();
    }

    /**
     * Sets iBeacon only when the library classifies the given device as IBEACON; any other type
     * leaves the field unchanged, and exceptions from the library are logged, not thrown. The
     * constructor does not call it, so callers must invoke it before the iBeacon getters return
     * real values.
     */
    public void isThisAnIBeacon(BluetoothLeDevice device) {
        try {
            if (BeaconUtils.getBeaconType(device) == BeaconType.IBEACON) {
                iBeacon = new IBeaconDevice(device);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Derives SerialNumberPrefix, hwMajor and hwMinor from the first ten characters of the name,
     * then runs findSmartDeviceType and the server-name lookup, so callers get the type and server
     * name as side effects. A stored SqLiteSmartDeviceTypeModel with a case-insensitively matching
     * prefix wins; otherwise the version digits are read from the name. The returned model is
     * never null.
     */
    private SqLiteSmartDeviceTypeModel generateSerialNumberPrefix(Context context, String deviceName, SmartDeviceModel mSmartDeviceModel) {
        SqLiteSmartDeviceTypeModel smartDeviceTypeModel = new SqLiteSmartDeviceTypeModel();
        // Starting value, so the model carries a prefix even if a later step throws.
        smartDeviceTypeModel.setSerialNumberPrefix("SBB-ST0000");
        try {
            // Null names and names shorter than ten characters take the fixed default branch
            // below, with version 0.0.
            if (deviceName != null && deviceName.length() >= 10) {
                String serialNumberPrefix = deviceName.substring(0, 10);
                smartDeviceTypeModel.setSerialNumberPrefix(serialNumberPrefix);
                // Candidates come from AppConfig filtered by this prefix. The loop still compares
                // case-insensitively and keeps the first match, and the fresh model stays in place
                // when none matches.
                List<SqLiteSmartDeviceTypeModel> list = AppConfig.getSqLiteSmartDeviceTypeModel(context, serialNumberPrefix);
                for (SqLiteSmartDeviceTypeModel obj : list
                ) {
                    if (obj.getSerialNumberPrefix().equalsIgnoreCase(serialNumberPrefix)) {
                        smartDeviceTypeModel = obj;
                        break;
                    }
                }
                // An empty reference marks a model that was not found in storage, or one stored
                // without a reference, so its version and reference are rebuilt from the prefix.
                // Example: prefix "XXX-YY0012" gives hwMajor 1 from character 8, hwMinor 2 from
                // character 9, and reference "YY" from characters 4-5.
                if (TextUtils.isEmpty(smartDeviceTypeModel.getReference())) {
                    smartDeviceTypeModel.setSerialNumberPrefix(serialNumberPrefix);
                    try {
                        // A non-digit at position 8 falls back to major 2, and one at position 9
                        // falls back to minor 1; each failure is logged.
                        smartDeviceTypeModel.setHwMajor(Integer.parseInt(serialNumberPrefix.substring(8, 9)));
                    } catch (NumberFormatException ex) {
                        smartDeviceTypeModel.setHwMajor(2);
                        MyBugfender.Log.e(TAG, ex);
                    }
                    try {
                        smartDeviceTypeModel.setHwMinor(Integer.parseInt(serialNumberPrefix.substring(9, 10)));
                    } catch (NumberFormatException ex) {
                        smartDeviceTypeModel.setHwMinor(1);
                        MyBugfender.Log.e(TAG, ex);
                    }
                    smartDeviceTypeModel.setReference(serialNumberPrefix.substring(4, 6));
                }
            } else {
                smartDeviceTypeModel.setSerialNumberPrefix("SBB-ST0000");
                smartDeviceTypeModel.setHwMajor(0);
                smartDeviceTypeModel.setHwMinor(0);
                smartDeviceTypeModel.setReference("ST");
            }
            // Copied to the instance only if nothing above threw; otherwise hwMajor and hwMinor
            // keep their earlier values.
            hwMajor = smartDeviceTypeModel.getHwMajor();
            hwMinor = smartDeviceTypeModel.getHwMinor();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        try {
            if (smartDeviceTypeModel != null) {
                SerialNumberPrefix = smartDeviceTypeModel.getSerialNumberPrefix();
            }
            // A prefix of six characters or fewer becomes seven zeros, so findSmartDeviceType can
            // always take substring(0, 6) without an index error.
            if (TextUtils.isEmpty(SerialNumberPrefix)) {
                SerialNumberPrefix = "0000000";
            } else if (SerialNumberPrefix.length() <= 6) {
                SerialNumberPrefix = "0000000";
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        // Must run after SerialNumberPrefix is final, because both the type match and the
        // server-name query use it. Here the server name is looked up by prefix, while the two
        // early-return types look it up by serial or MAC.
        findSmartDeviceType(SerialNumberPrefix, mSmartDeviceModel);
        SmartDeviceServerName = getSmartDeviceServerName(context, SerialNumberPrefix);
        return smartDeviceTypeModel;
    }

    /**
     * Replaces the model that getBLEType, getOtherDeviceModel and getAdvertisementInfo read. It
     * does not re-run parsing, so the decoded fields keep their old values.
     */
    public void setSmartDeviceModel(SmartDeviceModel smartDeviceModel) {
        this.mSmartDeviceModel = smartDeviceModel;
    }

    /**
     * Chooses one decoding path per advertisement. DFU-named devices are left unparsed, and the
     * two special BLE types return early when allowed. All others take the first matching family
     * branch in a fixed order, ending in a generic branch keyed by the type resolved from the name
     * prefix. Every family branch reads the incoming model's advertisement-info byte. Any
     * exception is caught at the end, so a failure part-way leaves later fields at their defaults.
     */
    public void parseSmartDeviceAdvertisement(Context context, boolean isWellingtonDataParsingAllowed, final BluetoothDevice device, final int rssi,
                                              final byte[] scanRecord, SmartDeviceModel incomingSmartDeviceModel) {
        try {
            // The name comes from the pre-parsed scan record, not from the BluetoothDevice. It is
            // stored through the superclass first so that the DFU test and getName see it.
            setName(incomingSmartDeviceModel.getScanRecordParsing().getDeviceName());
            String name = getName();
            // Devices in DFU mode are not parsed
            if (TextUtils.isEmpty(name) || !name.toUpperCase().startsWith("DFU")) {
                // Attached only for non-DFU devices. The branch tests below read this field rather
                // than the parameter, so it must be set before them.
                setSmartDeviceModel(incomingSmartDeviceModel);
                // Wellington and Sellavia devices return early and skip the prefix lookup.
                // SerialNumberPrefix then stays empty and the hardware version stays 0.0.
                if (isWellingtonDataParsingAllowed) {
                    // When the flag is false, these two types fall through to the generic path
                    // like any other device.
                    if (incomingSmartDeviceModel.getBletype() == BLETYPE.WELLINGTON_DEVICE) {
                        this.smartDeviceType = SmartDeviceType.Wellington;
                        // A missing name makes the MAC address the serial, and the server name is
                        // then looked up by that value.
                        this.serialNumber = name == null ? device.getAddress() : name;
                        this.SmartDeviceServerName = getSmartDeviceServerName(context, serialNumber);
                        return;
                    } else if (incomingSmartDeviceModel.getBletype() == BLETYPE.SELLAVIA_DEVICE) {
                        this.smartDeviceType = SmartDeviceType.Sellavia;
                        this.serialNumber = Utils.getMacToSerial(device.getAddress());
                        // The Sellavia server name is looked up by the raw MAC address, while the
                        // stored serial number is derived from it.
                        this.SmartDeviceServerName = getSmartDeviceServerName(context, device.getAddress());
                        return;
                    }
                }
                // Every remaining path starts with a serial built from the MAC by
                // Utils.getMacToSerial, and no later branch changes it.
                serialNumber = Utils.getMacToSerial(device.getAddress());
                // The branch tests run in this order and only the first true one applies. If a
                // model could answer true to more than one test, moving a branch changes which
                // decoding is used.
                if (mSmartDeviceModel.isEmberaDevice()) {
                    // In this family the flags come from advertisement-info bits 0, 1, 2, 4 and 5,
                    // where communication OK means bit 2 is clear. Door 1 comes from bit 7 of the
                    // alarm byte, and picture, motion and timeout are forced false.
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.pictureAvailable = false;
                    this.motionEventAvailable = false;
                    this.takePictureEnable = false;
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 7);
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1);
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.doorTimeout = false;
                    // The MAC with colons removed is combined with a per-family deviceTypeId to
                    // build a new name. That name replaces the scanned one and feeds the prefix
                    // lookup; an absent address gives an empty MAC string.
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 1;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                } else if (mSmartDeviceModel.isSollatekGBR1()) {
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.pictureAvailable = false;
                    this.motionEventAvailable = false;
                    this.takePictureEnable = false;
                    // Same layout as the branch above except that door 1 is alarm bit 2 and
                    // deviceTypeId is 7.
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 2);
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1);
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.doorTimeout = false;
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 7;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                } else if (mSmartDeviceModel.isSollatekGBR3()) {
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.motionEventAvailable = false;
                    this.pictureAvailable = false;
                    this.takePictureEnable = false;
                    // Door 1 is alarm bit 4 here; this branch does not assign doorTimeout, so it
                    // keeps its default of false.
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 4);
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1);
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 6;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                    // Set after generateSerialNumberPrefix, so these fixed values override
                    // whatever the prefix lookup produced; getHardwareVersion then reports 1.2.
                    this.hwMajor = 1;
                    this.hwMinor = 2;
                } else if (mSmartDeviceModel.isSollatek()) {
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.pictureAvailable = false;
                    this.motionEventAvailable = false;
                    this.takePictureEnable = false;
                    // Door 1 is alarm bit 2, as in the deviceTypeId 7 branch; this branch uses
                    // deviceTypeId 2 and decodes nothing beyond the shared flags.
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 2);
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1);
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.doorTimeout = false;
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 2;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                } else if (mSmartDeviceModel.isSollatekFFA()) {
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.pictureAvailable = false;
                    this.motionEventAvailable = false;
                    this.takePictureEnable = false;
                    // Door 1 is alarm bit 4 with deviceTypeId 5, and nothing beyond the shared
                    // flags is decoded.
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 4);//Door1 open status
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);// 5 StandBay Status
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1); // 1 Power Status
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.doorTimeout = false;
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 5;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                } else if (mSmartDeviceModel.isSollatekFFM2BB()) {
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.pictureAvailable = false;
                    this.motionEventAvailable = false;
                    this.takePictureEnable = false;
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 4);//Door1 open status
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);// 5 StandBay Status
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1); // 1 Power Status
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.doorTimeout = false;
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 8;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);

                    //Process FFM2 specific fields
                    int manufacturerId = incomingSmartDeviceModel.getScanRecordParsing().getManufacturerId();
                    byte[] manufactureData = incomingSmartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(manufacturerId);

                    if (manufactureData.length > 19) {
                        this.gprsStatus = manufactureData[17];
                        // Bytes 18 and 19 form a low-byte-first unsigned 16-bit minute count: 0x2C
                        // at byte 18 and 0x01 at byte 19 give 1 * 256 + 44 = 300 minutes.
                        this.lastGprsActivityTimeInMinute = ((manufactureData[19] & 0xff) * 256) + (manufactureData[18] & 0xff);
                        this.enableGprsField = true;

                    }

                    // Get Accelerometer data
                    byte[] serviceData = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(manufacturerId);
                    // Three 16-bit readings come from the service data stored under the same id,
                    // in X, Y, Z order. When no such service data exists, the flag is cleared and
                    // the previous X, Y and Z stay.
                    if (serviceData != null) {
                        Log.e(TAG, "scanRecordParsing FFM2BB => " + Utils.bytesToHex(serviceData));
                        BinaryReader br = new BinaryReader(serviceData);
                        this.mAccelerometerDataX = br.readShort();
                        this.mAccelerometerDataY = br.readShort();
                        this.mAccelerometerDataZ = br.readShort();
                        this.mAccelerometerDataAvailable = true;
                    } else {
                        this.mAccelerometerDataAvailable = false;
                    }


                } else if (mSmartDeviceModel.isSollatekFFX()) {
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.pictureAvailable = false;
                    this.motionEventAvailable = false;
                    this.takePictureEnable = false;
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 4);//Door1 open status
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);// 5 StandBay Status
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1); // 1 Power Status
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.doorTimeout = false;
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 9;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);

                    //Process FFX specific fields
                    int manufacturerId = incomingSmartDeviceModel.getScanRecordParsing().getManufacturerId();
                    byte[] manufactureData = incomingSmartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(manufacturerId);
                    if (manufactureData.length > 19) {
                        this.gprsStatus = manufactureData[17];
                        this.lastGprsActivityTimeInMinute = ((manufactureData[19] & 0xff) * 256) + (manufactureData[18] & 0xff);
                        this.enableGprsField = true;
                    }
                } else if (mSmartDeviceModel.isSollatekJEA()) {
                    //processing fields for JEA
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1); // 1 Power Status
                    this.isComOkay = !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.motionEventAvailable = false;
                    this.pictureAvailable = false;
                    this.takePictureEnable = false;
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAlarmStatus(), 4);//Door1 open status
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);// 5 StandBay Status
                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 11;
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    setName(name);
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                    this.hwMajor = 1;
                    this.hwMinor = 2;
                } else if (mSmartDeviceModel.isSmartTrekAON()) {
                    // This family gives advertisement info its own meanings: bit 2 is motion, bit
                    // 3 the temperature-display flag, bits 5-6 the door count and bit 7
                    // multi-password. Communication status is not decoded here and stays false.
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.powerStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1); // bit 1: Power status
                    this.motionEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2); // bit 2: Motion event
                    this.isSmartTrekAONTempShow = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 3); // bit 3 Tempertature Show

                    // bits 5 and 6 encode the door count
                    if (!isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5) && !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 6)) {
                        this.smartTrekAONDoorCount = 1;
                    } else if (isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5) && !isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 6)) {
                        this.smartTrekAONDoorCount = 2;
                    } else if (!isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5) && isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 6)) {
                        this.smartTrekAONDoorCount = 3;
                    } else if (isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5) && isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 6)) {
                        this.smartTrekAONDoorCount = 4;
                    }
                    this.isMultiPasswordEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 7);

                    // The second bit field is read directly here instead of through
                    // setBitField2Value, because the door bits sit elsewhere: door 1 at bits 2-3
                    // and doors 2-3 at bits 4-7. Door 4 and the multi-door flag are not set on
                    // this path.
                    this.isFreshDevice = !isBitSet(mSmartDeviceModel.getBitField2(), 0) && !isBitSet(mSmartDeviceModel.getBitField2(), 1);
                    this.isAssociated = !isBitSet(mSmartDeviceModel.getBitField2(), 0) && isBitSet(mSmartDeviceModel.getBitField2(), 1);
                    this.isDissociated = isBitSet(mSmartDeviceModel.getBitField2(), 0) && !isBitSet(mSmartDeviceModel.getBitField2(), 1);
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getBitField2(), 2); // bit 2: door open status
                    this.doorTimeout = isBitSet(mSmartDeviceModel.getBitField2(), 3); // bit 3: door open timeout

                    this.door2OpenStatus = isBitSet(mSmartDeviceModel.getBitField2(), 4);
                    this.door2Timeout = isBitSet(mSmartDeviceModel.getBitField2(), 5);
                    this.door3OpenStatus = isBitSet(mSmartDeviceModel.getBitField2(), 6);
                    this.door3Timeout = isBitSet(mSmartDeviceModel.getBitField2(), 7);

                    this.pictureAvailable = false;
                    this.takePictureEnable = false;

                    String macAddress = getAddress() == null ? "" : getAddress().replace(":", "");
                    deviceTypeId = 45; // for TrekAON this is set to 45
                    name = Utils.getImberaSollatekNameFromMac(macAddress, deviceTypeId);
                    // Unlike the other vendor branches, setName runs after the prefix lookup; the
                    // order does not change the lookup, which takes the name as a parameter.
                    SqLiteSmartDeviceTypeModel smartDeviceTypeModel = generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                    Log.e(TAG, "parseSmartDeviceAdvertisement: Name => " + smartDeviceTypeModel.getSerialNumberPrefix());
                    setName(name);
                    this.hwMajor = 1;
                    this.hwMinor = 2;
                    // The payload is walked with a BinaryReader. It skips 6 bytes and then 2
                    // single bytes, reads two 16-bit temperatures at offsets 8-11 and skips seven
                    // more bytes. Byte 19 is then the GPRS status, and bytes 20-21 are the
                    // minutes, low byte first.
                    int manufacturerId = incomingSmartDeviceModel.getScanRecordParsing().getManufacturerId();
                    byte[] manufactureData = incomingSmartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(manufacturerId);
                    if (manufactureData != null) {
                        try {
                            MyBugfender.Log.d(TAG, "manufactureData => " + Utils.bytesToHex(manufactureData));
                            // Set before decoding, so it remains true even when the reads below
                            // stop early on a short payload and the catch logs the exception.
                            this.enableGprsField = true;

                            BinaryReader manufacturerDataBinaryReader = new BinaryReader(manufactureData);
                            manufacturerDataBinaryReader.readByteArray(6);
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            this.temperature1 = manufacturerDataBinaryReader.readShort();
                            this.temperature2 = manufacturerDataBinaryReader.readShort();
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            manufacturerDataBinaryReader.read();
                            this.gprsStatus = manufacturerDataBinaryReader.read();
                            int data = manufacturerDataBinaryReader.read();
                            // Example: 0x10 at byte 20 and 0x02 at byte 21 give (2 << 8) + 16 =
                            // 528 minutes.
                            this.lastGprsActivityTimeInMinute = (manufacturerDataBinaryReader.read() << 8) + data;
                        } catch (Exception ex) {
                            MyBugfender.Log.e(TAG, ex);
                        }

                    }


                } else {

                    // Generic path for devices matched only by name prefix. SmartDeviceType tests
                    // the four category flags on the current name, independently of the type
                    // resolved below.
                    this.isSmartTAG = SmartDeviceType.isSmartTag(name);
                    this.isSmartVISION = SmartDeviceType.isSmartVision(name);
                    this.isSmartBEACON = SmartDeviceType.isSmartBeacon(name);
                    this.isSmartHUB = SmartDeviceType.isSmartHub(name);

                    // Here every advertisement-info bit except bit 6 maps to a flag, with bit 4 as
                    // door 1 and bit 7 as door timeout; power and communication status are not
                    // decoded on this path.
                    this.healthEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 0);
                    this.pictureAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 1);
                    this.motionEventAvailable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 2);
                    this.takePictureEnable = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 3);
                    this.door1OpenStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 4);
                    this.standByControlStatus = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 5);
                    this.doorTimeout = isBitSet(mSmartDeviceModel.getAdvertisementInfo(), 7);

                    // Must run before the type checks below, since getSmartDeviceType() returns
                    // whatever this call resolved from the prefix.
                    generateSerialNumberPrefix(context, name, mSmartDeviceModel);
                    int serviceUUID = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUuid();
                    // Stock data is read only for the two stock-sensor types and only when the
                    // parser reports service data under UUID 40579.
                    if ((this.getSmartDeviceType() == SmartDeviceType.StockSensor || this.getSmartDeviceType() == SmartDeviceType.NewStockSensor) && serviceUUID == 40579) {

                        byte[] StockServiceData = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceUUID);

                        if (StockServiceData != null) {
                            BinaryReader HealthInformationData = new BinaryReader(StockServiceData);
                            // Byte 0 holds flags: bit 0 is the stock event, bit 4 the door and bit
                            // 5 standby. These override the values just taken from advertisement
                            // info, and bytes 1 and 2 are then skipped.
                            byte c = (byte) HealthInformationData.read();

                            this.isStockEventAvailable = isBitSet(c, 0); //Bit-0: Stock Event
                            this.door1OpenStatus = isBitSet(c, 4); //Bit-4: Door Open Status Information
                            this.standByControlStatus = isBitSet(c, 5); //Bit-5: Socket Status Information

                            HealthInformationData.read(); //Battery Level Information
                            HealthInformationData.read(); // battery Count
                            int data = HealthInformationData.read();
                            // Byte 3 gives the voltage in tenths, offset by 10, using its upper
                            // six bits: 0x58 = 88, 88 >> 2 = 22, and (10 + 22) / 10 = 3.2.
                            this.stockSensorBatteryVoltage = (float) (10 + (data >> 2)) / 10;

                            // Each later field is read only when the payload is long enough to
                            // hold it. A 7-byte payload fills value 1 (byte 4) and distance 1
                            // (bytes 5-6) and leaves the second and third pairs at -1.
                            if (StockServiceData.length >= 5) {
                                this.stockSensorCurrentStockValue1 = HealthInformationData.read();
                            }
                            if (StockServiceData.length >= 7) {
                                this.stockSensorDistance1 = HealthInformationData.readWord();
                            }
                            if (StockServiceData.length >= 8) {
                                this.stockSensorCurrentStockValue2 = HealthInformationData.read();
                            }
                            if (StockServiceData.length >= 10) {
                                this.stockSensorDistance2 = HealthInformationData.readWord();
                            }
                            if (StockServiceData.length >= 11) {
                                this.stockSensorCurrentStockValue3 = HealthInformationData.read();
                            }
                            if (StockServiceData.length >= 13) {
                                this.stockSensorDistance3 = HealthInformationData.readWord();
                            }
                            Log.e(TAG, "parseSmartDeviceAdvertisement: isValid: ServiceDataUUID => " + Utils.bytesToHex(incomingSmartDeviceModel.getServiceData()));
                        }
                    }

                    if (this.getSmartDeviceType() == SmartDeviceType.SmartShelf) {
                        // Shelf data needs service data of at least 7 bytes, as the parser reports
                        // it. Byte 1 is the bottle count and bytes 2-3 a low-byte-first distance:
                        // 0xF4 then 0x01 give (1 << 8) + 244 = 500 mm.
                        if (incomingSmartDeviceModel.getScanRecordParsing().getLengthOfServiceData() >= 7 && serviceUUID == 40579) {
                            byte[] smartShelvesInformationData = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceUUID);
                            this.noOfBottle = smartShelvesInformationData[1] & 0xff;
                            int lb = (smartShelvesInformationData[2] & 0xff);
                            int hb = (smartShelvesInformationData[3] & 0xff);
                            this.SmartShelfDistanceInMM = (hb << 8) + lb;
                        }

                    }

                    // These types share one health layout: byte 1 is the battery level and byte 2,
                    // read only when the payload has three or more bytes, is the second bit field.
                    if (this.getSmartDeviceType() == SmartDeviceType.SmartTag2G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTag3G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTag4G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTag4GV2
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTagM4G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTagL4G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTagL24G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartTagSwire
                            || this.getSmartDeviceType() == SmartDeviceType.SmartBeaconV1R1
                            || this.getSmartDeviceType() == SmartDeviceType.SmartVisionV6R2
                            || this.getSmartDeviceType() == SmartDeviceType.SmartVisionV7R1) {
                        if (serviceUUID == 40579) {
                            byte[] HealthInformationData = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceUUID);
                            this.isBatteryStatusEnable = true;
                            this.batteryLevel = HealthInformationData[1] & 0xff;
                            if (HealthInformationData.length >= 3) {
                                setBitField2Value(HealthInformationData[2]);
                            }
                        }
                    }

                    // Hub and gateway types need service data of at least 7 bytes: byte 1 is the
                    // GPRS status, bytes 2-3 the minutes low byte first, and byte 5 the second bit
                    // field; byte 4 is not read.
                    if (this.getSmartDeviceType() == SmartDeviceType.SmartHub2G
                            || this.getSmartDeviceType() == SmartDeviceType.SmartHub3G
                            || this.getSmartDeviceType() == SmartDeviceType.StockGateway) {
                        if (incomingSmartDeviceModel.getScanRecordParsing().getLengthOfServiceData() >= 7) {
                            if (serviceUUID == 40579) {
                                byte[] HealthInformationData = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceUUID);
                                this.gprsStatus = HealthInformationData[1] & 0xff;
                                int lb = (HealthInformationData[2] & 0xff);
                                int hb = (HealthInformationData[3] & 0xff);
                                this.lastGprsActivityTimeInMinute = (hb << 8) + lb;
                                setBitField2Value(HealthInformationData[5]);
                            }

                            // Enabled by service-data length alone, so a 7-byte payload under
                            // another UUID raises the flag while the GPRS values stay 0.
                            this.enableGprsField = true;
                        } else {
                            this.enableGprsField = false;
                        }


                        // The gateway adds signal readings when the service data reaches 11 bytes:
                        // byte 6 is the RSSI and byte 7 the bit error, both unsigned 0-255.
                        if (this.getSmartDeviceType() == SmartDeviceType.StockGateway) {
                            if (incomingSmartDeviceModel.getScanRecordParsing().getLengthOfServiceData() >= 11) {
                                if (serviceUUID == 40579) {
                                    byte[] HealthInformationData = incomingSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceUUID);
                                    this.gprsRssi = HealthInformationData[6] & 0xff;
                                    this.gprsBitError = HealthInformationData[7] & 0xff;
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Compares the prefix with each SmartDeviceType's prefix, exactly and case-sensitively, and
     * takes the first hit in this chain. An empty prefix, or no hit in either pass, leaves
     * smartDeviceType unchanged.
     */
    private void findSmartDeviceType(String serialNumberPrefix, SmartDeviceModel smartDeviceModel) {
        try {
            if (!TextUtils.isEmpty(serialNumberPrefix)) {
                if (serialNumberPrefix.equals(SmartDeviceType.ImberaCMD.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.ImberaCMD;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekGBR4.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekGBR4;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekFFMB.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekFFMB;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekFFM2BB.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekFFM2BB;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekFFX.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekFFX;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekGBR1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekGBR1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekGBR3.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekGBR3;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SollatekJEA.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SollatekJEA;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartBeaconV1R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartBeaconV1R1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagV2R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagV2R1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagV3R3.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagV3R3;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTag2G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTag2G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagV3R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagV3R1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTag3G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTag3G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTag4G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTag4G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTag4GV2.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTag4GV2;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagM4G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagM4G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagL4G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagL4G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagL24G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagL24G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTagSwire.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTagSwire;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartVisionV2R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartVisionV2R1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartVisionV5R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartVisionV5R1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartVisionV6R2.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartVisionV6R2;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartVisionV7R1.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartVisionV7R1;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartHub.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartHub;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartHub2G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartHub2G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartHub3G.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartHub3G;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartTrackAON.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartTrackAON;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartBeaconMINEW.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartBeaconMINEW;
                } else if (serialNumberPrefix.equals(SmartDeviceType.StockSensor.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.StockSensor;
                } else if (serialNumberPrefix.equals(SmartDeviceType.NewStockSensor.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.NewStockSensor;
                } else if (serialNumberPrefix.equals(SmartDeviceType.StockGateway.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.StockGateway;
                }
                // Second pass on the first six characters only. A hit here overrides any
                // full-prefix match above, so these four types win whenever their six-character
                // prefix fits. generateSerialNumberPrefix guarantees at least seven characters.
                serialNumberPrefix = serialNumberPrefix.substring(0, 6);
                if (serialNumberPrefix.equals(SmartDeviceType.SmartEnergyMeter.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartEnergyMeter;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartController.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartController;
                } else if (serialNumberPrefix.equals(SmartDeviceType.Eddystone.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.Eddystone;
                } else if (serialNumberPrefix.equals(SmartDeviceType.SmartShelf.getSerialNumberPrefix())) {
                    this.smartDeviceType = SmartDeviceType.SmartShelf;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    public boolean isHealthEventAvailable() {
        return healthEventAvailable;
    }

    public boolean isImageDataAvailable() {
        return this.pictureAvailable;
    }

    public boolean isMotionEventAvailable() {
        return this.motionEventAvailable;
    }

    public Boolean isTakePictureEnable() {
        return takePictureEnable;
    }

    public boolean isDoorOpen() {
        return door1OpenStatus;
    }

    public Boolean isStandByControlStatus() {
        return standByControlStatus;
    }

    public Boolean isPowerStatus() {
        return powerStatus;
    }

    public boolean isCommunicationOkay() {
        return isComOkay;
    }

    public boolean isDoorTimeout() {
        return doorTimeout;
    }

    public boolean isFreshDevice() {
        return isFreshDevice;
    }

    public boolean isAssociated() {
        return isAssociated;
    }

    public boolean isDissociated() {
        return isDissociated;
    }

    public boolean isMultiPasswordEnable() {
        return isMultiPasswordEnable;
    }

    public boolean isDoor2Open() {
        return door2OpenStatus;
    }

    public boolean isDoor2Timeout() {
        return door2Timeout;
    }

    public boolean isDoor3Open() {
        return door3OpenStatus;
    }

    public boolean isDoor3Timeout() {
        return door3Timeout;
    }

    public boolean isMultiDoorEnable() {
        return isMultiDoorEnable;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * Buckets the raw level: above 75 is excellent, 51-75 good, 26-50 fair and 0-25 poor, while a
     * negative level gives the empty string. Example: level 60 gives GoodHealth; levels above 100
     * still count as excellent.
     */
    public String getBatteryInformation() {
        String BatteryStatusInformation = "";
        if (this.batteryLevel > 75) {
            BatteryStatusInformation = "ExcellentHealth";
        } else if (this.batteryLevel <= 75 && this.batteryLevel > 50) {
            BatteryStatusInformation = "GoodHealth";
        } else if (this.batteryLevel <= 50 && this.batteryLevel > 25) {
            BatteryStatusInformation = "FairHealth";
        } else if (this.batteryLevel <= 25 && this.batteryLevel >= 0) {
            BatteryStatusInformation = "PoorHealth";
        }
        return BatteryStatusInformation;
    }

    /**
     * Parses one bulk record with the given parser and appends it to the list. Power-monitor
     * records get duplicate handling through the static previousRecordId: when a record repeats
     * the previous non-zero id, every entry with that id is removed first, so the list keeps only
     * the latest copy. Null or empty input and a null parse result add nothing.
     */
    public static void processListData(SmartDevice smartDeviceType, byte[] bulkData, ArrayList<BLETagModel> listTagModel, IDataParser dataParser) {
        BLETagModel tagData;
        try {
            if ((bulkData != null) && (bulkData.length != 0)) {
                BinaryReader binaryReader = new BinaryReader(bulkData);
                position += 1;
                Log.e(TAG, "processListData: Position => " + position + " data => " + Utils.bytesToHex(bulkData));
                // The parser receives this device's resolved type, which is null if no prefix
                // matched.
                tagData = dataParser.parse(smartDeviceType.getSmartDeviceType(), binaryReader);
                if (tagData != null) {
                    // The record type indexes RecordType.values(); an out-of-range value throws,
                    // the catch logs it, and the record is not added.
                    if (RecordType.values()[tagData.getRecordType()] == RecordType.POWER_MONITOR) {//Check Duplicate Data exist or not
                        if (previousRecordId != 0 && previousRecordId == tagData.getId()) {
                            Iterator<BLETagModel> iterator = listTagModel.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getId() == tagData.getId()) {
                                    iterator.remove();
                                }
                            }
                            listTagModel.add(tagData);
                            previousRecordId = tagData.getId();
                        } else {
                            previousRecordId = tagData.getId();
                            listTagModel.add(tagData);
                        }
                    } else {
                        listTagModel.add(tagData);
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Decodes one hub list entry into a new BLETagModel and appends it. Three header bytes are
     * skipped, then six bytes become a colon-separated MAC. The flag picks the layout of the rest:
     * RSSI plus seen times, or a device-type id plus six version bytes. On any read failure the
     * exception is logged and nothing is appended.
     */
    public static void processSmartHubListData(byte[] bulkData, ArrayList<BLETagModel> listTagModel, IDataParser dataParser, boolean isSeenTime) {
        BLETagModel tagModel;
        try {
            if ((bulkData != null) && (bulkData.length != 0)) {
                BinaryReader binaryReader = new BinaryReader(bulkData);
                tagModel = new BLETagModel();
                binaryReader.read();//Protocol ID
                binaryReader.read();//Protocol Version
                binaryReader.read();//Connection Handle
                String macAddress = "";
                String uuid = binaryReader.readHex(6);
                StringBuilder stringBuilder = new StringBuilder(uuid);
                // Splits the 12-character hex string into pairs, so "A1B2C3D4E5F6" becomes
                // "A1:B2:C3:D4:E5:F6".
                for (int i = 0; i < stringBuilder.toString().length(); i += 2) {
                    if (macAddress.isEmpty()) {
                        macAddress = stringBuilder.toString().substring(i, i + 2);
                    } else {
                        macAddress += ":" + stringBuilder.toString().substring(i, i + 2);
                    }
                }
                // The RSSI is read as an unsigned byte, and the connectable flag after it is
                // skipped.
                if (isSeenTime) {
                    int rssi = binaryReader.readUnsignedByte();
                    binaryReader.read();//Connectable Flag
                    // Two unsigned 32-bit values go to DateUtils as milliseconds in the default
                    // time zone; in the record, the last-seen time comes before the first-seen
                    // time.
                    long lastSeenTime = binaryReader.readUInt();
                    long firstSeenTime = binaryReader.readUInt();
                    tagModel.setMacAddress(macAddress);
                    tagModel.setRssiValue(rssi);
                    tagModel.setLastSeen(DateUtils.getDateFromMilliseconds(lastSeenTime, TimeZone.getDefault()));
                    tagModel.setFirstSeen(DateUtils.getDateFromMilliseconds(firstSeenTime, TimeZone.getDefault()));
                } else {
                    // Seven single bytes follow the MAC in this layout: the type id, hardware
                    // version and revision, then two major/minor firmware pairs.
                    int smartDeviceTypeId = binaryReader.read();
                    int hwVersion = binaryReader.read();
                    int hwRevision = binaryReader.read();
                    int nordicMajor = binaryReader.read();
                    int nordicMinor = binaryReader.read();
                    int stmMajor = binaryReader.read();
                    int stmMinor = binaryReader.read();
                    // Ids 0-3 map to names; any other id keeps the SmartBeacon default.
                    String deviceTypeName = "SmartBeacon";
                    if (smartDeviceTypeId == 0) {
                        deviceTypeName = "SmartHub";
                    } else if (smartDeviceTypeId == 1) {
                        deviceTypeName = "SmartTag";
                    } else if (smartDeviceTypeId == 2) {
                        deviceTypeName = "SmartVision";
                    } else if (smartDeviceTypeId == 3) {
                        deviceTypeName = "SmartEnergyMeter";
                    }
                    tagModel.setMacAddress(macAddress);
                    tagModel.setSmartDeviceTypeText(deviceTypeName);
                    tagModel.setHwVersion(hwVersion);
                    tagModel.setHwRevision(hwRevision);
                    tagModel.setNordicMajor(nordicMajor);
                    tagModel.setNordicMinor(nordicMinor);
                    tagModel.setStmMajor(stmMajor);
                    tagModel.setStmMinor(stmMinor);
                }
                listTagModel.add(tagModel);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public double getLocationAccuracy() {
        return this.LocationAccuracy;
    }

    public void setLocationAccuracy(double locationAccuracy) {
        this.LocationAccuracy = locationAccuracy;
    }

    public String getCoolerId() {
        return this.CoolerId;
    }

    public void setCoolerId(String CoolerId) {
        this.CoolerId = CoolerId;
    }

    public int getBattery_Count() {
        return this.battery_Count;
    }

    public float getBattery_Voltage() {
        return this.battery_Voltage;
    }

    public int getGprsStatus() {
        return this.gprsStatus;
    }

    public void setGprsStatus(int gprsStatus) {
        this.gprsStatus = gprsStatus;
    }

    public boolean getEnableGprsField() {
        return this.enableGprsField;
    }

    public void setEnableGprsField(boolean enableGprsField) {
        this.enableGprsField = enableGprsField;
    }

    public int getLastGprsActivityTimeInMinute() {
        return this.lastGprsActivityTimeInMinute;
    }

    public void setLastGprsActivityTimeInMinute(int lastGprsActivityTimeInMinute) {
        this.lastGprsActivityTimeInMinute = lastGprsActivityTimeInMinute;
    }

    /**
     * Returns 0 when no model is attached, as for DFU-named devices.
     */
    public byte getAdvertisementInfo() {
        return mSmartDeviceModel == null ? 0 : mSmartDeviceModel.getAdvertisementInfo();
    }

    public int getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public SmartDeviceType getSmartDeviceType() {
        return this.smartDeviceType;
    }

    /**
     * Returns 0 while the type is unresolved.
     */
    public int getSmartDeviceTypeId() {
        SmartDeviceType smartDeviceType = getSmartDeviceType();
        return smartDeviceType != null ? smartDeviceType.getSmartDeviceTypeId() : 0;
    }


    /**
     * Compares the prefix case-insensitively with each SmartDeviceType constant in declaration
     * order and returns the first match's device-type name, or null. Unlike findSmartDeviceType,
     * it has no six-character pass.
     */
    public String getDeviceTypeName() {
        int count = SmartDeviceType.values().length;
        for (int index = 0; index < count; index++) {
            if (this.getSerialNumberPrefix().equalsIgnoreCase(SmartDeviceType.values()[index].getSerialNumberPrefix())) {
                return SmartDeviceType.values()[index].getDeviceType();
            }
        }
        return null;
    }

    /**
     * Classifies the given RSSI with the library's distance descriptor and returns its text form.
     */
    public String getRSSIRange(double RunningAverageRssiAccurate) {
        IBeaconDistanceDescriptor descriptor = IBeaconUtils.getDistanceDescriptor(RunningAverageRssiAccurate);
        return descriptor.toString();
    }

    /**
     * Combines the calibrated TX power saved in SPreferences with the superclass running-average
     * RSSI through the library's accuracy formula.
     */
    public double getDistanceInMeter(Context context) {
        int calibratedTXPower = SPreferences.getCalibratedTXPower(context);
        return getDistanceInMeter(calibratedTXPower);
    }

    private double getDistanceInMeter(int calibratedTXPower) {
        return IBeaconUtils.calculateAccuracy(calibratedTXPower, getRunningAverageRssiAccurate());
    }

    public String getSerialNumberPrefix() {
        return this.SerialNumberPrefix;
    }

    public Integer getHardwareMajor() {
        return this.hwMajor;
    }

    public Integer getHardwareMinor() {
        return this.hwMinor;
    }

    /**
     * Treats minor as one decimal digit: major 1 and minor 2 give 1.2, while a minor of 10 or more
     * adds to the integer part, so 1 and 12 give 2.2.
     */
    public float getHardwareVersion() {
        double major = hwMajor;
        double minor = (hwMinor / 10.0);
        return (float) (major + minor);
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public boolean isBatteryStatusEnable() {
        return isBatteryStatusEnable;
    }

    public boolean isSmartTAG() {
        return isSmartTAG;
    }

    public boolean isSmartVISION() {
        return isSmartVISION;
    }

    public boolean isSmartBEACON() {
        return isSmartBEACON;
    }

    public boolean isSmartHUB() {
        return isSmartHUB;
    }

    public boolean isSmartTrekAONTempShow() {
        return this.isSmartTrekAONTempShow;
    }

    public Integer getNoOfBottle() {
        return this.noOfBottle;
    }

    public Integer getSmartShelfDistanceInMM() {
        return this.SmartShelfDistanceInMM;
    }

    public SmartDeviceModel getSmartDeviceModel() {
        return mSmartDeviceModel;
    }

    /**
     * True when parsing set either the health-event or the motion-event flag.
     */
    public boolean isEventDataAvailable() {
        return isHealthEventAvailable() || isMotionEventAvailable();
    }

    /**
     * Convert a byte array to a UUID string
     *
     * @param uuidBuff byte array of the Uuid.
     * @return Returns a UUID string.
     */
    public static String calculateUuidString(byte[] uuidBuff) {
        final StringBuilder builder = new StringBuilder();
        for (int index = 0; index < uuidBuff.length; index++) {

            // Dashes go before bytes 4, 6, 8 and 10, so 16 bytes give the 8-4-4-4-12 hex layout;
            // shorter arrays just get fewer groups.
            if (index == 4) {
                builder.append('-');
            }
            if (index == 6) {
                builder.append('-');
            }
            if (index == 8) {
                builder.append('-');
            }
            if (index == 10) {
                builder.append('-');
            }

            // Each unsigned byte becomes two lowercase hex digits, with a leading 0 for values up
            // to 0xF, so 0x0A becomes "0a".
            final int aByte = ByteUtils.getIntFromByte(uuidBuff[index]);
            if (aByte <= 0xF) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(aByte));
        }
        return builder.toString();
    }

    public String getSmartDeviceServerName() {
        return SmartDeviceServerName;
    }

    /**
     * Resolves a display name in three queries: the whitelist table by serial or MAC, then the
     * unassigned-device table if that gave no type id, then the device-type table by that id. It
     * returns the first row's name. A miss everywhere queries for id 0, and no row or any
     * exception gives null.
     */
    private synchronized String getSmartDeviceServerName(Context context, String serialNumber) {
        try {
            // quotes are doubled so the value stays a literal inside the where clause
            String escapedSerialNumber = serialNumber == null ? null : serialNumber.replace("'", "''");
            SqLiteWhiteListDeviceModel whiteListDeviceModel = new SqLiteWhiteListDeviceModel();
            String whereClause = String.format("SerialNumber = \'%s\' OR MacAddress = \'%s\'", escapedSerialNumber, escapedSerialNumber);
            List<SqLiteWhiteListDeviceModel> whiteListDevices = whiteListDeviceModel.load(context.getApplicationContext(), whereClause);
            // 0 means no type found yet; it is the value that triggers the unassigned-table
            // fallback and the final query when both tables miss.
            int smartDeviceTypeId = 0;
            if (whiteListDevices != null && whiteListDevices.size() > 0) {
                SqLiteWhiteListDeviceModel whiteListDevice = whiteListDevices.get(0);
                if (whiteListDevice != null) {
                    smartDeviceTypeId = whiteListDevice.getSmartDeviceTypeId();
                }
            }
            if (smartDeviceTypeId == 0) {
                SqLiteUnassignedDeviceModel unassignedDevice = new SqLiteUnassignedDeviceModel();
                whereClause = String.format("SerialNumber = \'%s\' OR MacAddress = \'%s\'", escapedSerialNumber, escapedSerialNumber);
                List<SqLiteUnassignedDeviceModel> unassignedDevices = unassignedDevice.load(context.getApplicationContext(), whereClause);
                if (unassignedDevices != null && unassignedDevices.size() > 0) {
                    SqLiteUnassignedDeviceModel unassignedDevice4 = unassignedDevices.get(0);
                    if (unassignedDevice4 != null) {
                        smartDeviceTypeId = unassignedDevice4.getSmartDeviceTypeId();
                    }
                }
            }
            SqLiteSmartDeviceTypeModel smartDeviceTypeModel = new SqLiteSmartDeviceTypeModel();
            whereClause = String.format("SmartDeviceTypeId = %s", smartDeviceTypeId);
            List<SqLiteSmartDeviceTypeModel> smartDeviceTypeModels = smartDeviceTypeModel.load(context.getApplicationContext(), whereClause);
            if (smartDeviceTypeModels != null && smartDeviceTypeModels.size() > 0) {
                SqLiteSmartDeviceTypeModel smartDeviceType = smartDeviceTypeModels.get(0);
                if (smartDeviceType != null) {
                    return smartDeviceType.getName();
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return null;
    }

    /**
     * Counts pending commands for this device, meaning rows with ExecutedAt 0 keyed by the MAC
     * without colons; returns false for a null context or any error.
     */
    public synchronized boolean isRemoteCommandsAvailable(Context context) {
        if (context != null) {
            try {
                SqLiteDeviceCommand deviceCommand = new SqLiteDeviceCommand();
                long count = deviceCommand.count(context, "ExecutedAt = 0 and MacAddress = ?", new String[]{getAddress().replace(":", "")});
                return count > 0;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return false;
    }

    /**
     * Looks the device up by MAC with colons or by its current name as serial; a null name is sent
     * as the text "null". Returns false for a null context or any error.
     */
    public synchronized boolean isDeviceInWhiteList(Context context) {
        if (context != null) {
            try {
                List<SqLiteWhiteListDeviceModel> whiteListDevices = new SqLiteWhiteListDeviceModel().load(context, " MacAddress = ? OR SerialNumber = ?", new String[]{getAddress(), "" + getName()});
                return whiteListDevices != null && whiteListDevices.size() > 0;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return false;
    }

    /**
     * Required by the Parcelable contract; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<SmartDevice> CREATOR = new Parcelable.Creator<SmartDevice>() {
        @Override
        public SmartDevice createFromParcel(Parcel in) {
            return new SmartDevice(in);
        }

        @Override
        public SmartDevice[] newArray(int size) {
            return new SmartDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass state first, then every field in the order the Parcel constructor
     * reads it; a new field must go in at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.healthEventAvailable ? 1 : 0));
        dest.writeByte((byte) (this.pictureAvailable ? 1 : 0));
        dest.writeByte((byte) (this.motionEventAvailable ? 1 : 0));
        dest.writeByte((byte) (this.takePictureEnable ? 1 : 0));
        dest.writeByte((byte) (this.door1OpenStatus ? 1 : 0));
        dest.writeByte((byte) (this.standByControlStatus ? 1 : 0));
        dest.writeByte((byte) (this.doorTimeout ? 1 : 0));
        dest.writeByte((byte) (this.isFreshDevice ? 1 : 0));
        dest.writeByte((byte) (this.isAssociated ? 1 : 0));
        dest.writeByte((byte) (this.isDissociated ? 1 : 0));
        dest.writeByte((byte) (this.isMultiPasswordEnable ? 1 : 0));
        dest.writeByte((byte) (this.door2OpenStatus ? 1 : 0));
        dest.writeByte((byte) (this.door2Timeout ? 1 : 0));
        dest.writeByte((byte) (this.door3OpenStatus ? 1 : 0));
        dest.writeByte((byte) (this.door3Timeout ? 1 : 0));
        dest.writeByte((byte) (this.door4OpenStatus ? 1 : 0));
        dest.writeByte((byte) (this.door4Timeout ? 1 : 0));
        dest.writeByte((byte) (this.isMultiDoorEnable ? 1 : 0));
        dest.writeByte((byte) (this.powerStatus ? 1 : 0));
        dest.writeByte((byte) (this.isComOkay ? 1 : 0));
        dest.writeString(this.password);
        dest.writeString(this.SerialNumberPrefix);
        dest.writeString(this.SmartDeviceServerName);
        dest.writeInt(this.temperature1);
        dest.writeInt(this.temperature2);
        dest.writeInt(this.hwMajor);
        dest.writeInt(this.hwMinor);
        dest.writeInt(this.deviceTypeId);
        dest.writeInt(this.smartDeviceType == null ? -1 : this.smartDeviceType.ordinal());
        dest.writeString(this.serialNumber);
        dest.writeInt(this.noOfBottle);
        dest.writeInt(this.SmartShelfDistanceInMM);
        dest.writeParcelable(this.iBeacon, flags);
        dest.writeByte((byte) (this.isBatteryStatusEnable ? 1 : 0));
        dest.writeInt(this.batteryLevel);
        dest.writeInt(this.battery_Count);
        dest.writeFloat(this.battery_Voltage);
        dest.writeInt(this.gprsStatus);
        dest.writeByte((byte) (this.enableGprsField ? 1 : 0));
        dest.writeInt(this.lastGprsActivityTimeInMinute);
        dest.writeInt(this.gprsRssi);
        dest.writeInt(this.gprsBitError);
        dest.writeInt(this.flagsAdvType);
        dest.writeInt(this.UUIDAdvType);
        dest.writeInt(this.manufacturerAdvType);
        dest.writeInt(this.deviceNameAdvType);
        dest.writeParcelable(this.mSmartDeviceModel, flags);
        dest.writeByte((byte) (this.isSmartTAG ? 1 : 0));
        dest.writeByte((byte) (this.isSmartVISION ? 1 : 0));
        dest.writeByte((byte) (this.isSmartBEACON ? 1 : 0));
        dest.writeByte((byte) (this.isSmartHUB ? 1 : 0));
        dest.writeByte((byte) (this.isSmartTrekAONTempShow ? 1 : 0));
        dest.writeInt(this.smartTrekAONDoorCount);
        dest.writeDouble(this.Latitude);
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.LocationAccuracy);
        dest.writeString(this.CoolerId);

        //stock sensor data marshing
        dest.writeFloat(this.stockSensorBatteryVoltage);
        dest.writeInt(this.stockSensorCurrentStockValue1);
        dest.writeInt(this.stockSensorDistance1);
        dest.writeInt(this.stockSensorCurrentStockValue2);
        dest.writeInt(this.stockSensorDistance2);
        dest.writeInt(this.stockSensorCurrentStockValue3);
        dest.writeInt(this.stockSensorDistance3);
        dest.writeByte((byte) (this.isStockEventAvailable ? 1 : 0));

        dest.writeByte((byte) (this.mAccelerometerDataAvailable ? 1 : 0));
        dest.writeInt(this.mAccelerometerDataX);
        dest.writeInt(this.mAccelerometerDataY);
        dest.writeInt(this.mAccelerometerDataZ);
    }

    /**
     * Family of a scan result as SmartDeviceModel reports it; the two non-default values make
     * parsing return early when that is allowed.
     */
    public enum BLETYPE {SMART_DEVICE, WELLINGTON_DEVICE, SELLAVIA_DEVICE}
}
