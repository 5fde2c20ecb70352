/*
 * Decides whether a BLE scan result comes from one of the library's own devices and fills a
 * SmartDeviceModel with what it reads from the advertisement; it also builds the time payload
 * written to devices. isValid first extracts any Eddystone UID frame. It then either parses
 * manufacturer-specific data, when the string argument is empty or lacks a known three-letter
 * prefix, or checks an 18-character string against service data, a database prefix lookup and MAC
 * address ranges. Any path that cannot confirm the device, and any exception, hands the same
 * arguments to OtherDeviceCheck.isValid and returns its result. A static flag shared by all
 * instances can switch off the MAC prefix check.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.torneren.thirdpartysdk.general.OtherDeviceCheck;
import com.zendeto.androidlelibrary.config.SmartDeviceConfig;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

public final class SmartDeviceUtils {

    /**
     * Public copy of the Service Data AD type value that is also held privately in
     * SMART_DEVICE_ADTYPE.
     */
    public final static int SERVICE_DATA_ADVTYPE = 0x16;

    public final static int INVALID_POSITION = -1;


    private static final String TAG = SmartDeviceUtils.class.getName();
    /**
     * Short form of the command service: these four hex digits end the first group of
     * CommandService's UUID.
     */
    public static final String CoolerIotSmartDeviceServiceUUID = "9E83";
    public static final UUID CommandService = UUID.fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");

    /**
     * The notify and command characteristics share CommandService's remaining groups and differ
     * only in the first group.
     */
    public static final UUID NotifyCharacteristic = UUID.fromString("8146c201-ef6f-42af-b1c6-f339dbdce2ea");
    public static final UUID CommandCharacteristic = UUID.fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");
    /**
     * These are the standard advertising data types: 0x16 is Service Data with a 16-bit UUID, and
     * 0xFF is Manufacturer Specific Data.
     */
    private static final byte SMART_DEVICE_ADTYPE = 0x16;
    private static final byte OLD_SMARTDEVICE_ADTYPE = (byte) 0xFF;
    public final static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * Lists the device types that receive the two extra time-zone bytes from getCurrentTimeUtc.
     * The device must be non-null, because getSmartDeviceType is called on it directly; a null
     * type simply gives false.
     */
    public final static boolean isTimeZoneOffsetSupported(SmartDevice aSmartDevice) {

        if (aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag2G
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTrackAON
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag3G
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4G
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4GV2
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagM4G
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagL4G
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagL24G
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagSwire
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartBeaconV1R1
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartVisionV6R2
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SmartVisionV7R1
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.ImberaCMD
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR4
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFMB
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFM2BB
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFX
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR3
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekJEA
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR1
                || aSmartDevice.getSmartDeviceType() == SmartDeviceType.StockSensor
                ) {
            return true;
        } else return false;

    }

    /**
     * Builds the clock payload: four bytes of Unix time in seconds, little endian, followed by two
     * bytes of offset for types accepted by isTimeZoneOffsetSupported. The result is 4 or 6 bytes
     * long. If a write fails, the error is logged and whatever was written so far is returned.
     */
    public final static byte[] getCurrentTimeUtc(SmartDevice aSmartDevice) {

        ByteArrayOutputStream aByteArrayOutputStream = new ByteArrayOutputStream();
        try {

            // Seconds since the epoch, cast to int; for example 1,700,000,000 s is 0x6553F100,
            // which is written as 00 F1 53 65.
            int utcTime = (int) (System.currentTimeMillis() / 1000);
            ByteBuffer byteBuffer;
            byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(utcTime);
            aByteArrayOutputStream.write(byteBuffer.array());

            if (isTimeZoneOffsetSupported(aSmartDevice)) {

                // Time zone offset in minutes, little endian
                Calendar mCalendar = Calendar.getInstance();
                // Adds the raw zone offset to any daylight-saving offset in effect now, in
                // milliseconds, so the device gets the current local offset.
                int mGMTOffset = mCalendar.get(Calendar.ZONE_OFFSET) + mCalendar.get(Calendar.DST_OFFSET);
                // For example, UTC+5:30 gives 19,800,000 ms, hence 330 minutes = 0x014A, sent as
                // 4A 01. UTC-5 gives -300, whose 16-bit two's complement 0xFED4 is sent as D4 FE.
                int mOffsetMinutes = mGMTOffset / 60000;
                byte mLsb = (byte) (mOffsetMinutes & 0xff);
                byte mMsb = (byte) ((mOffsetMinutes >> 8) & 0xff);
                aByteArrayOutputStream.write(new byte[]{mLsb, mMsb});
            }
        } catch (Exception aException) {
            MyBugfender.Log.e(TAG, aException);
        }
        return aByteArrayOutputStream.toByteArray();
    }


    /**
     * These are the Eddystone frame type bytes for UID, URL and TLM frames; readEddyStoneUID
     * compares the first service-data byte with the literal 0x00, which equals TYPE_UID.
     */
    private static final byte TYPE_UID = 0x00;
    private static final byte TYPE_URL = 0x10;
    private static final byte TYPE_TLM = 0x20;
    /**
     * The flag is static, so setMacAddressPrefixCheck affects every instance; when it is false,
     * the final MAC prefix test in isValid passes any address.
     */
    private static Boolean enableMacAddressPrefixCheck = true;

    /**
     * Reads an Eddystone UID frame from the scan record's service data under UID_SERVICE and
     * stores its namespace and instance on the model as lowercase two-digit hex strings. Bytes 2
     * to 11 give the 20-character namespace, and bytes 12 to 17 give the 12-character instance.
     * Nothing is stored if the model or parsing is null, the data is missing or empty, or the
     * first byte is not a UID frame. Errors are logged, not thrown.
     */
    private void readEddyStoneUID(String address, SmartDeviceModel aSmartDeviceModel, ScanRecordParsing aScanRecordParsing) {

        byte[] serviceData = null;
        try {
            if (aSmartDeviceModel != null && aScanRecordParsing != null) {
                serviceData = aScanRecordParsing.getServiceData(UID_SERVICE);
                if (serviceData == null) return;


                if (serviceData.length > 0) {
                    byte frame = serviceData[0];
                    if (frame == 0x00) {
                        String uid = "";
                        String namespace = "";
                        String instance = "";
                        // The index runs separately from the loop variable: the for-each only
                        // bounds the number of steps, and the break at index 18 ends the loop once
                        // the instance is read.
                        int i = 2;// because, first two bytes are reserved
                        for (byte b : serviceData) {
                            if (i < 12) {
                                namespace += String.format("%02x", serviceData[i]);
                                if (i == 6) {
                                    uid += "-0000-0000-0000-";
                                }
                                uid += String.format("%02x", serviceData[i]);

                            } else if (i < 18) {
                                instance += String.format("%02x", serviceData[i]);
                            } else {
                                break;
                            }
                            i++;
                        }

                        aSmartDeviceModel.setEddyStoneNameSpace(namespace);
                        aSmartDeviceModel.setEddyStoneInstance(instance);
                    }
                }

            }
        } catch (Exception aException) {
            MyBugfender.Log.e(TAG, aException);
        }
    }

    /**
     * A static toggle read by every isValid call. Disabling it lets the final prefix test accept
     * any MAC address; the database range test before that test still applies.
     */
    public final static void setMacAddressPrefixCheck(boolean enable) {
        enableMacAddressPrefixCheck = enable;
    }

    /**
     * Returns the model marked valid when the scan is recognised as an own device; otherwise
     * returns the result of OtherDeviceCheck.isValid, called with the same arguments plus the raw
     * scan record bytes. The model and its scan record parsing must be non-null, because they are
     * dereferenced throughout, including in the catch blocks. The method is synchronized on the
     * instance, so concurrent scan callbacks on one SmartDeviceUtils are handled one at a time.
     */
    public synchronized SmartDeviceModel isValid(Context aContext, boolean isKeepDuplicate, ScanResult result, String aString, BluetoothDevice device, int rssi, SmartDeviceModel aSmartDeviceModel) {


        try {


            final String  macAddress = device.getAddress();

            // This only logs addresses with the MAC_48_E6_95_PREFIX; it does not affect the
            // result.
            if(macAddress.startsWith(SmartDeviceConfig.MAC_48_E6_95_PREFIX)){
                Log.i(SmartDeviceUtils.class.getSimpleName(),"macAddress: " + macAddress);
            }
            // Eddystone data is read for every scan before any validation, so the namespace and
            // instance are set even when the device is later handed to OtherDeviceCheck.
            readEddyStoneUID(macAddress, aSmartDeviceModel, aSmartDeviceModel.getScanRecordParsing());

            // With no string to check, identification relies entirely on manufacturer-specific
            // data.
            if (TextUtils.isEmpty(aString)) {


                try {
                    int aManufacturerId = aSmartDeviceModel.getScanRecordParsing().getManufacturerId();
                    // Only these two manufacturer ids are parsed here; any other id goes straight
                    // to OtherDeviceCheck.
                    if (aManufacturerId == 22136 || aManufacturerId == 1079) {
                        byte[] aTempData = aSmartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(aManufacturerId);
                        int aAdvType = 0;
                        boolean isManufactureData = false;
                        // Byte 6 holds the advertisement type that selects the device flag, and
                        // byte 7 holds the advertisement info; the length > 7 guard ensures both
                        // bytes exist. For example, 13 bytes of data with byte 6 = 2 set the
                        // Sollatek flag and take the alarm status from byte 12.
                        if (aTempData.length > 7) {
                            aAdvType = (int) aTempData[6] & 0xFF;
                            // Each recognised type sets its own flag and reads its status byte
                            // only when the data is long enough. Most types use byte 13, type 1
                            // uses byte 15 and type 2 uses byte 12. Type 45 instead stores byte 16
                            // as bit field 2. Unlisted types leave isManufactureData false.
                            switch (aAdvType) {
                                case 1:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setEmberaDevice(true);
                                    if (aTempData.length > 15) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[15]);
                                    }
                                    break;
                                case 2:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatek(true);
                                    if (aTempData.length > 12) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[12]);
                                    }
                                    break;
                                case 5:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatekFFA(true);
                                    if (aTempData.length > 13) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                    }
                                    break;
                                case 8:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatekFFM2BB(true);
                                    if (aTempData.length > 13) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                    }
                                    break;
                                case 9:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatekFFX(true);
                                    if (aTempData.length > 13) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                    }
                                    break;

                                case 7:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatekGBR1(true);
                                    if (aTempData.length > 13) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                    }
                                    break;
                                case 6:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatekGBR3(true);
                                    if (aTempData.length > 13) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                    }
                                    break;
                                case 45:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSmartTrekAON(true);
                                    if (aTempData.length > 16) {
                                        aSmartDeviceModel.setBitField2(aTempData[16]);
                                    }
                                    break;
                                case 11:
                                    isManufactureData = true;
                                    aSmartDeviceModel.setSollatekJEA(true);
                                    if (aTempData.length > 13) {
                                        aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                    }
                                    break;
                            }
                            // The advertisement info is stored for every type, including
                            // unrecognised ones that are then passed to OtherDeviceCheck.
                            aSmartDeviceModel.setAdvertisementInfo(aTempData[7]);
                        }
                        // The device is valid only with a non-empty MAC and a recognised type; the
                        // model is then returned without consulting OtherDeviceCheck.
                        if (!TextUtils.isEmpty(macAddress) && isManufactureData) {
                            aSmartDeviceModel.setValidDevice(true);
                        } else {

                           return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);

                        }
                    } else {

                       return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);

                    }
                } catch (Exception aException) {
                    // Any failure while parsing, such as missing manufacturer data, falls back to
                    // OtherDeviceCheck.
                    MyBugfender.Log.e(TAG, aException);
                    return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);

                }
                return aSmartDeviceModel;
            } else {


                String aPrefix = "";

                // The prefix is the first three characters, trimmed; for example "SBC-ST1021…"
                // gives "SBC", and "AB" gives "AB".
                if (aString.length() < 3) {
                    aPrefix = aString.trim();
                } else {
                    aPrefix = aString.substring(0, 3).trim();
                }
                // A string whose prefix is not in getValidDevice goes through the same
                // manufacturer-data parsing as the empty-string case above.
                if (Arrays.asList(SmartDeviceType.getValidDevice()).indexOf(aPrefix) == -1) {

                    try {


                        int aManufacturerId = aSmartDeviceModel.getScanRecordParsing().getManufacturerId();
                        if (aManufacturerId == 22136 || aManufacturerId == 1079) {
                            byte[] aTempData = aSmartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(aManufacturerId);
                            int aAdvType = 0;
                            boolean isManufactureData = false;
                            // Uses the same byte layout and type cases as the empty-string path;
                            // the only difference is an extra log of the alarm byte for type 6.
                            if (aTempData.length > 7) {
                                aAdvType = (int) aTempData[6] & 0xFF;
                                switch (aAdvType) {
                                    case 1:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setEmberaDevice(true);
                                        if (aTempData.length > 15) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[15]);
                                        }
                                        break;
                                    case 2:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatek(true);
                                        if (aTempData.length > 12) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[12]);
                                        }
                                        break;
                                    case 5:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatekFFA(true);
                                        if (aTempData.length > 13) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                        }
                                        break;
                                    case 8:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatekFFM2BB(true);
                                        if (aTempData.length > 13) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                        }
                                        break;
                                    case 9:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatekFFX(true);
                                        if (aTempData.length > 13) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                        }
                                        break;
                                    case 7:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatekGBR1(true);
                                        if (aTempData.length > 13) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                        }
                                        break;
                                    case 6:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatekGBR3(true);
                                        if (aTempData.length > 13) {
                                            Log.e(TAG, "isValid: AlarmStatus => " + Utils.bytesToHex(new byte[]{aTempData[13]}));
                                            aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                        }
                                        break;
                                    case 45:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSmartTrekAON(true);
                                        if (aTempData.length > 16) {
                                            aSmartDeviceModel.setBitField2(aTempData[16]);
                                        }
                                        break;
                                    case 11:
                                        isManufactureData = true;
                                        aSmartDeviceModel.setSollatekJEA(true);
                                        if (aTempData.length > 13) {
                                            aSmartDeviceModel.setAlarmStatus(aTempData[13]);
                                        }
                                        break;
                                }
                                aSmartDeviceModel.setAdvertisementInfo(aTempData[7]);
                            }

                            if (!TextUtils.isEmpty(macAddress) && isManufactureData) {
                                aSmartDeviceModel.setValidDevice(true);
                            } else {
                                return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                            }
                        } else {
                            return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                        }
                    } catch (Exception aException) {
                        MyBugfender.Log.e(TAG, aException);
                        return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                    }
                    return aSmartDeviceModel;
                } else {
                    // Clears every flag that the manufacturer-data path sets, so the model carries
                    // none of them on this path.
                    aSmartDeviceModel.setEmberaDevice(false);
                    aSmartDeviceModel.setSollatek(false);
                    aSmartDeviceModel.setSollatekFFA(false);
                    aSmartDeviceModel.setSollatekFFM2BB(false);
                    aSmartDeviceModel.setSollatekFFX(false);
                    aSmartDeviceModel.setSollatekGBR1(false);
                    aSmartDeviceModel.setSollatekJEA(false);
                    aSmartDeviceModel.setSollatekGBR3(false);
                    aSmartDeviceModel.setSmartTrekAON(false);
                    boolean aSerialNoPrefixValidation = false;
                    // In this branch the prefix has already matched, so this test yields true and
                    // only the length test below decides.
                    if (Arrays.asList(SmartDeviceType.getValidDevice()).indexOf(aPrefix) > -1) {
                        aSerialNoPrefixValidation = true;
                    }

                    // Only 18-character strings with an own prefix continue. For example,
                    // "SBC-ST1021" followed by eight more characters passes, while a 17-character
                    // string goes to OtherDeviceCheck.
                    if (aString.length() == 18 && aSerialNoPrefixValidation) {
                        int advType = -1;
                        // The service data UUID picks the payload source. A 9E83 UUID gives
                        // service data, which is stored in full with its first byte used as the
                        // advertisement info. An FF3F UUID is read as manufacturer data keyed by
                        // that value. Anything else, including -1, is handed off.
                        advType = aSmartDeviceModel.getScanRecordParsing().getServiceDataUuid();
                        if (advType == SmartDeviceConfig.SERVICE_UUID_9E83 && advType != -1) {
                            byte[] aTempData = aSmartDeviceModel.getScanRecordParsing().getServiceDataUUID(advType);
                            aSmartDeviceModel.setServiceData(aTempData);
                            // A null or empty array here throws; the outer handler catches it and
                            // delegates.
                            aSmartDeviceModel.setAdvertisementInfo(aTempData[0]);
                        } else if (advType == SmartDeviceConfig.SERVICE_UUID_FF3F) {
                            byte[] aTempData = aSmartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(advType);
                            aSmartDeviceModel.setAdvertisementInfo(aTempData[0]);
                        } else {
                            return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                        }

                        String aLookUpString = "";
                        // Given the 18-character rule above, this is always the first 10
                        // characters, for example "SBC-ST1021".
                        if (aString.length() >= 10) {
                            aLookUpString = aString.substring(0, 10);
                        } else {
                            aLookUpString = aString;
                        }
                        // Quick Check for 1CCAE3 MAC Address range for all
                        for (SqLiteSmartDeviceTypeModel aSqLiteSmartDeviceTypeModel : AppConfig.getSqLiteSmartDeviceTypeModel(aContext, aLookUpString)) {
                            // Only the first row whose prefix equals the key, ignoring case, is
                            // checked, and the break after it stops the loop. If no row matches,
                            // the range test is skipped and only the MAC prefix test below
                            // applies.
                            if (aSqLiteSmartDeviceTypeModel.getSerialNumberPrefix().equalsIgnoreCase(aLookUpString)) {
                                try {
                                    // Null bounds from the database fall back to the configured
                                    // 1C_CA_E3 range. Non-null bounds replace both this range and
                                    // the second range below.
                                    String aTempMacAddressFrom = aSqLiteSmartDeviceTypeModel.getMacAddressFrom() == null ? SmartDeviceConfig.MAC_1C_CA_E3_BEGIN : aSqLiteSmartDeviceTypeModel.getMacAddressFrom();
                                    String aTempMacAddressTo = aSqLiteSmartDeviceTypeModel.getMacAddressTo() == null ? SmartDeviceConfig.MAC_1C_CA_E3_END : aSqLiteSmartDeviceTypeModel.getMacAddressTo();

                                    // Inno beacons MAC address range
                                    String inno1FirstBatchMacAddressFrom = aSqLiteSmartDeviceTypeModel.getMacAddressFrom() == null ? SmartDeviceConfig.MAC_48_E6_95_BEGIN : aSqLiteSmartDeviceTypeModel.getMacAddressFrom();
                                    String inno1FirstBatchMacAddressTo = aSqLiteSmartDeviceTypeModel.getMacAddressTo() == null ? SmartDeviceConfig.MAC_48_E6_95_END : aSqLiteSmartDeviceTypeModel.getMacAddressTo();

                                    // Addresses are compared as strings, ignoring case, which
                                    // orders them correctly when all of them use the same
                                    // colon-separated hex format. The device is rejected only if
                                    // it lies outside both ranges. When database bounds are
                                    // present, the two ranges are identical, so a single test
                                    // decides.
                                    if ((macAddress.compareToIgnoreCase(aTempMacAddressFrom) < 0) || (macAddress.compareToIgnoreCase(aTempMacAddressTo) > 0)) {


                                        if ((macAddress.compareToIgnoreCase(inno1FirstBatchMacAddressFrom) < 0) || (macAddress.compareToIgnoreCase(inno1FirstBatchMacAddressTo) > 0)) {
                                            return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                                        }

                                    }
                                } catch (Exception aException) {
                                    MyBugfender.Log.e(TAG, aException);
                                    return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                                }
                                break;
                            }
                        }


                        // This final gate passes if the check is disabled, the MAC starts with one
                        // of the two configured prefixes, or the MAC equals the single configured
                        // address; otherwise the device goes to OtherDeviceCheck. A device can
                        // pass the database range test and still fail here.
                        if (!enableMacAddressPrefixCheck || macAddress.startsWith(SmartDeviceConfig.MAC_1C_CA_E3_PREFIX) || macAddress.equalsIgnoreCase(SmartDeviceConfig.MAC_6C_19_8F_0D_59_2A) || macAddress.startsWith(SmartDeviceConfig.MAC_48_E6_95_PREFIX)) {
                            aSmartDeviceModel.setValidDevice(true);
                        } else {
                            return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                        }
                    } else {

                        return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);
                    }
                }
                return aSmartDeviceModel;
            }

        } catch (Exception aException) {
            // Any error left uncaught in the steps above, such as a null device, is logged and
            // handed to OtherDeviceCheck.
            MyBugfender.Log.e(TAG, aException);

            return OtherDeviceCheck.isValid(aContext, isKeepDuplicate, result, aString, device, rssi, aSmartDeviceModel.getScanRecordParsing().getBytes(), aSmartDeviceModel);

        }
    }


    /**
     * The 16-bit Eddystone service UUID FEAA expanded with the Bluetooth base UUID;
     * readEddyStoneUID uses it to look up the service data.
     */
    private static final ParcelUuid UID_SERVICE =
            ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB"); // Eddy stone
}
