/*
 * Classifies one Bluetooth LE advertisement and, when it qualifies, merges it into a shared device
 * store, reports it to a callback and records a ping row in SQLite. The constructor captures a
 * single scan event together with the scan mode and the collaborators, and run() does all the
 * work. run() parses the raw scan record, picks a validity rule from the scan type (name prefixes,
 * local database lookups, fixed addresses or a shared validation helper), and then either creates
 * a new SmartDevice or refreshes the one already held in BluetoothLeDeviceStore under the same MAC
 * address. Location fields are read from saved preferences on every update, and the cooler id and
 * firmware version come from whitelist and firmware tables through the private helpers.
 * SavePingData runs only after a valid device has been stored, because it reads the device back
 * from the store.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.SmartDeviceConfig;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceFirmwareDetailsModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDevicePingModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

/**
 * Each instance handles exactly one scan event; nothing in it is reset, so a new parser is built
 * per advertisement and run() is the only entry point.
 */
final class LeScanParser implements Runnable {

    /**
     * Log tag of this class; FROM_TAG is the caller's tag, used only as the prefix of the
     * valid-device log line.
     */
    private static final String TAG = LeScanParser.class.getName();
    /**
     * Receiver of onDeviceFound; if it, the store or the context is null, run() still classifies
     * the advertisement but stores and reports nothing.
     */
    private ScannerCallback mScanInterface;
    private BluetoothLeDeviceStore mDeviceStore;
    private BluetoothLeScanner bluetoothLeScanner = null;
    private Context context = null;
    private ScanResult scanResult;
    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    /**
     * Selects which branch of the switch in run() decides whether the device is valid.
     */
    private ScanType mScanType;
    /**
     * Only read by the WhitelistDevices scan type, where true demands a whitelist row before the
     * shared validation helper is consulted.
     */
    private boolean isLimitLocation;
    /**
     * Filled in by run() from the parsed scan record, possibly overridden by the platform device
     * name; every name-based rule reads this field.
     */
    private String deviceName = null;
    private String FROM_TAG = null;
    /**
     * Passed through to the validation helper, SmartDevice, the store and the callback for the
     * All-independent modes that honour it; every installation mode passes false to the helper
     * instead.
     */
    private boolean thirdparty_scan_enable;

    /**
     * Only stores the arguments; no parsing or database access happens until run() is called, so
     * construction is cheap enough to do on the scan callback itself.
     */
    public LeScanParser(String TAG,
                        BluetoothLeScanner bluetoothLeScanner,
                        BluetoothLeDeviceStore mDeviceStore,
                        ScannerCallback mScanInterface,
                        Context context,
                        ScanType mScanType,
                        boolean isLimitLocation,
                        boolean thirdparty_scan_enable,
                        ScanResult scanResult,
                        BluetoothDevice device,
                        int rssi,
                        byte[] scanRecord) {

        this.FROM_TAG = TAG;
        this.bluetoothLeScanner = bluetoothLeScanner;
        this.mDeviceStore = mDeviceStore;
        this.mScanInterface = mScanInterface;
        this.context = context;
        this.mScanType = mScanType;
        this.isLimitLocation = isLimitLocation;
        this.thirdparty_scan_enable = thirdparty_scan_enable;
        this.scanResult = scanResult;
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    public void run() {
        try {

            // The raw advertisement bytes are parsed first because the device name, the bytes kept
            // in BluetoothLeDevice and the ping data all come from this parsed record.
            ScanRecordParsing scanRecordPraser = ScanRecordParsing.parseFromBytes(scanRecord);

            // A non-empty name reported by the platform replaces whatever name the scan record
            // carried, so name-based rules below prefer the system name.
            if (!TextUtils.isEmpty(device.getName())) {
                scanRecordPraser.setDeviceName(device.getName());
            }

            deviceName = scanRecordPraser.getDeviceName();

            // The model starts with only the scan result and parsed record; each case below sets
            // its validity flag or replaces the model with the one returned by the validation
            // helper.
            SmartDeviceModel smartDeviceModel = new SmartDeviceModel();
            smartDeviceModel.setScanResult(scanResult);
            smartDeviceModel.setScanRecordParsing(scanRecordPraser);

            switch (mScanType) {

                // Every advertisement is accepted without any check.
                case All: {
                    smartDeviceModel.setValidDevice(true);
                }
                break;

                case DfuDevices: {
                    // Names shorter than four characters leave the validity flag untouched;
                    // otherwise the first three characters are compared, ignoring case, with the
                    // DFU serial prefix and the result sets both the DFU flag and validity.
                    if (!TextUtils.isEmpty(deviceName) && deviceName.length() >= 4) {

                        smartDeviceModel.setDFUMode(SmartDeviceType.DFU.getSerialNumberPrefix().equalsIgnoreCase(deviceName.substring(0, 3)));
                        smartDeviceModel.setValidDevice(smartDeviceModel.isDFUMode());

                    }
                }
                break;

                case WhitelistDevices: {
                    // With the location limit on, a device counts only if a whitelist row matches
                    // its MAC address or its serial number (the name); otherwise the shared helper
                    // decides alone.
                    if (isLimitLocation) {

                        long countWhiteListDevice = new SqLiteWhiteListDeviceModel()
                                .count(context, " MacAddress = ? OR SerialNumber = ?",
                                        new String[]{
                                                device.getAddress(),
                                                deviceName + ""
                                        }
                                );

                        // Zero matching rows marks the device invalid without calling the helper.
                        if (countWhiteListDevice <= 0) {
                            smartDeviceModel.setValidDevice(false);
                        } else {
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, thirdparty_scan_enable, scanResult, deviceName, device, rssi, smartDeviceModel);
                        }
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, thirdparty_scan_enable, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case SmartTagInstallation: {
                    // The name must first look like a tag, and then an unassigned-device row must
                    // exist for this MAC address whose type is none of the three hub types; only
                    // then does the helper decide.
                    if (SmartDeviceType.isSmartTag(deviceName)) {

                        long countTag = new SqLiteUnassignedDeviceModel()
                                .count(
                                        context,
                                        " MacAddress = ? AND " +
                                                "SmartDeviceTypeId != ? AND " +
                                                "SmartDeviceTypeId != ? AND " +
                                                "SmartDeviceTypeId != ?",
                                        new String[]{
                                                device.getAddress(),
                                                SmartDeviceType.SmartHub.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub2G.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub3G.getSmartDeviceTypeId() + ""
                                        });

                        // Logged at error level as a trace of the lookup count, not because the
                        // count signals a failure.
                        Log.e(TAG, "scanToConnect: smartDeviceTypeId countTag => " + countTag);

                        if (countTag <= 0) {
                            smartDeviceModel.setValidDevice(false);
                        } else {
                            // Installation modes pass false as the third-party flag, so the helper
                            // is never asked to accept third-party devices here.
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                        }

                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case SmartBeaconInstallation: {

                    // Same rule as the tag case: beacon name check, then an unassigned, non-hub
                    // row for this MAC address, then the helper.
                    if (SmartDeviceType.isSmartBeacon(deviceName)) {

                        long countBeacon = new SqLiteUnassignedDeviceModel()
                                .count(
                                        context,
                                        " MacAddress = ? AND " +
                                                "SmartDeviceTypeId != ? AND " +
                                                "SmartDeviceTypeId != ? AND " +
                                                "SmartDeviceTypeId != ?",
                                        new String[]{
                                                device.getAddress(),
                                                SmartDeviceType.SmartHub.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub2G.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub3G.getSmartDeviceTypeId() + ""
                                        });

                        if (countBeacon <= 0) {
                            smartDeviceModel.setValidDevice(false);
                        } else {
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                        }
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case SmartVisionInstallation: {

                    // Same rule again with the vision name check.
                    if (SmartDeviceType.isSmartVision(deviceName)) {

                        long countVision = new SqLiteUnassignedDeviceModel()
                                .count(
                                        context,
                                        " MacAddress = ? AND " +
                                                "SmartDeviceTypeId != ? AND " +
                                                "SmartDeviceTypeId != ? AND " +
                                                "SmartDeviceTypeId != ?",
                                        new String[]{
                                                device.getAddress(),
                                                SmartDeviceType.SmartHub.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub2G.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub3G.getSmartDeviceTypeId() + ""
                                        });

                        if (countVision <= 0) {
                            smartDeviceModel.setValidDevice(false);
                        } else {
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                        }
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case SmartHubInstallation: {
                    // The reverse of the tag, beacon and vision filters: here the unassigned row
                    // must have one of the three hub type ids.
                    if (SmartDeviceType.isSmartHub(deviceName)) {

                        long countUnAssignedDevice = new SqLiteUnassignedDeviceModel()
                                .count(context, " MacAddress = ? AND (SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ?)",
                                        new String[]{
                                                device.getAddress(),
                                                SmartDeviceType.SmartHub.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub2G.getSmartDeviceTypeId() + "",
                                                SmartDeviceType.SmartHub3G.getSmartDeviceTypeId() + ""
                                        });

                        if (countUnAssignedDevice <= 0) {
                            smartDeviceModel.setValidDevice(false);
                        } else {
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                        }
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case ImberaInstallation: {

                    // From here through the track case no name check is made; validity needs an
                    // unassigned row with this MAC address and exactly the one type id of the
                    // mode, followed by the helper.
                    long countImbera = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.ImberaCMD.getSmartDeviceTypeId() + ""
                                    });

                    if (countImbera <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case FFMBInstallation: {
                    long countFFMB = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SollatekFFMB.getSmartDeviceTypeId() + ""
                                    });

                    if (countFFMB <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case FFXInstallation: {
                    long countFFX = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SollatekFFX.getSmartDeviceTypeId() + ""
                                    });

                    if (countFFX <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case FFM2BBInstallation: {

                    long countFFM2BB = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SollatekFFM2BB.getSmartDeviceTypeId() + ""
                                    });

                    if (countFFM2BB <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case GBR1Installation: {
                    long countGBR1 = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SollatekGBR1.getSmartDeviceTypeId() + ""
                                    });

                    if (countGBR1 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case GBR3Installation: {
                    long countGBR3 = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SollatekGBR3.getSmartDeviceTypeId() + ""
                                    });

                    if (countGBR3 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case GBR4Installation: {

                    long countGBR4 = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SollatekGBR4.getSmartDeviceTypeId() + ""
                                    });

                    if (countGBR4 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case SmartTrackAONInstallation: {

                    long countSmartTrackAON = new SqLiteUnassignedDeviceModel()
                            .count(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                    new String[]{
                                            device.getAddress(),
                                            SmartDeviceType.SmartTrackAON.getSmartDeviceTypeId() + ""
                                    });

                    if (countSmartTrackAON <= 0) {
                        smartDeviceModel.setValidDevice(false);
                    } else {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                    }
                }
                break;

                case SmartVision: {
                    // Unlike the vision installation mode, no database row is required; a
                    // vision-looking name is enough to reach the helper.
                    if (!TextUtils.isEmpty(deviceName)) {
                        if (SmartDeviceType.isSmartVision(deviceName)) {
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                        } else {
                            smartDeviceModel.setValidDevice(false);
                        }
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case SmartTAG3G: {
                    if (!TextUtils.isEmpty(deviceName)) {
                        // indexOf matches the 3G tag prefix anywhere in the name, not only at its
                        // start, so a name with the prefix after other characters is also
                        // accepted.
                        if (deviceName.indexOf(SmartDeviceType.SmartTag3G.getSerialNumberPrefix()) > -1) {
                            smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, device, rssi, smartDeviceModel);
                        } else {
                            smartDeviceModel.setValidDevice(false);
                        }
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case SmartDevices: {
                    // No filtering here; the helper alone decides, with the configured third-party
                    // flag.
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, thirdparty_scan_enable, scanResult, deviceName, device, rssi, smartDeviceModel);
                }
                break;

                case NewDevices: {
                    // Only the two MAC addresses held in SmartDeviceConfig can pass on to the
                    // helper; every other address is rejected.
                    if (device.getAddress().equals(SmartDeviceConfig.MAC_6C_19_8F_0D_59_2A) || device.getAddress().equals(SmartDeviceConfig.MAC_1C_CA_E3_20_00_01)) {
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, thirdparty_scan_enable, scanResult, deviceName, device, rssi, smartDeviceModel);
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                case StockSensorDevices: {
                    if (!TextUtils.isEmpty(deviceName)) {
                        // A name must be longer than seven characters, so a seven-character name
                        // is rejected even though six would be enough for the substring below.
                        if (deviceName.length() > 7) {

                            // The first six characters are trimmed and compared ignoring case; for
                            // example "sbc-ss0042" yields "sbc-ss", which matches the first
                            // literal.
                            String substring = deviceName.substring(0, 6).trim();

                            if (substring.equalsIgnoreCase("SBC-SS") || substring.equalsIgnoreCase("SBC-SI")) {
                                smartDeviceModel.setValidDevice(true);
                            } else {
                                smartDeviceModel.setValidDevice(false);
                            }

                        } else {
                            smartDeviceModel.setValidDevice(false);
                        }
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }
                }
                break;

                // Any other scan type leaves the validity flag at whatever the new model started
                // with.
                default:
                    break;

            }

            if (mScanInterface != null && mDeviceStore != null && context != null) {

                // Wraps the same parsed bytes with the current time; it is used to decide where
                // the log line goes and, for invalid devices, to update beacon detection on the
                // stored device.
                BluetoothLeDevice smartDevice = new BluetoothLeDevice(
                        device,
                        rssi,
                        scanRecordPraser.getBytes(),
                        System.currentTimeMillis()
                );

                if (smartDeviceModel.isValidDevice()) {

                    // The store decides per device whether this line goes to the remote Bugfender
                    // log or only to the local logcat.
                    if (mDeviceStore.getMacAddressListForLog(smartDevice)) {
                        MyBugfender.Log.d(TAG, FROM_TAG + " => isValidDevice : " + smartDeviceModel.isValidDevice() + " RSSI : " + rssi + " DeviceName : " + deviceName + " MacAddress : " + device.getAddress() + " ScanRecord : " + Utils.bytesToHex(scanRecordPraser.getBytes()));
                    } else {
                        Log.d(TAG, FROM_TAG + " => isValidDevice : " + smartDeviceModel.isValidDevice() + " RSSI : " + rssi + " DeviceName : " + deviceName + " MacAddress : " + device.getAddress() + " ScanRecord : " + Utils.bytesToHex(scanRecordPraser.getBytes()));
                    }

                    // The store is keyed by MAC address; its absence decides between building a
                    // new SmartDevice and refreshing the stored one.
                    SmartDevice smartDevice1 = mDeviceStore.getSmartDevice(device.getAddress());

                    if (smartDevice1 == null) {

                        SmartDevice smartDevice2 = new SmartDevice(
                                context,
                                thirdparty_scan_enable,
                                device,
                                rssi,
                                scanRecordPraser.getBytes(),
                                System.currentTimeMillis(),
                                smartDeviceModel
                        );

                        // Location comes from saved preferences as text; a missing or non-numeric
                        // value makes parseDouble throw, and the outer catch then drops this whole
                        // scan event after logging it.
                        smartDevice2.setLatitude(Double.parseDouble(SPreferences.getLatitude(context)));
                        smartDevice2.setLongitude(Double.parseDouble(SPreferences.getLongitude(context)));
                        smartDevice2.setLocationAccuracy(Double.parseDouble(SPreferences.getAccuracy(context)));

                        // The cooler id is looked up only while it is still empty, so a device
                        // keeps its first found id across later scans.
                        if (TextUtils.isEmpty(smartDevice2.getCoolerId())) {
                            smartDevice2.setCoolerId(getCoolerId(context, smartDevice2.getAddress(), smartDevice2.getName() + ""));
                        }

                        smartDevice2.setSmartDeviceModel(smartDeviceModel);
                        // The device is added to the store before the callback fires, so the
                        // callback already sees it in the store it receives.
                        mDeviceStore.addDevice(context, thirdparty_scan_enable, smartDevice2, smartDeviceModel);
                        mScanInterface.onDeviceFound(bluetoothLeScanner, mDeviceStore, smartDevice2, context, thirdparty_scan_enable, smartDeviceModel);

                    } else {

                        SmartDeviceModel smartDeviceModel2 = smartDevice1.getSmartDeviceModel();

                        // Without a stored model there is nothing to copy the Eddystone values
                        // from, so the scan is dropped without updating the store or calling back.
                        if (smartDeviceModel2 == null || smartDeviceModel == null)
                            return; // check for NPE

                        // The fresh model replaces the stored one below, so the Eddystone instance
                        // and namespace learned from earlier frames are carried over first; this
                        // copies even empty values.
                        smartDeviceModel.setEddyStoneInstance(smartDeviceModel2.getEddyStoneInstance());
                        smartDeviceModel.setEddyStoneNameSpace(smartDeviceModel2.getEddyStoneNameSpace());

                        smartDevice1.setLatitude(Double.parseDouble(SPreferences.getLatitude(context)));
                        smartDevice1.setLongitude(Double.parseDouble(SPreferences.getLongitude(context)));
                        smartDevice1.setLocationAccuracy(Double.parseDouble(SPreferences.getAccuracy(context)));
                        // The RSSI is added as a timed reading on the existing device rather than
                        // replacing the device.
                        smartDevice1.updateRssiReading(System.currentTimeMillis(), rssi);

                        if (TextUtils.isEmpty(smartDevice1.getCoolerId())) {
                            smartDevice1.setCoolerId(getCoolerId(context, smartDevice1.getAddress(), smartDevice1.getName() + ""));
                        }

                        smartDevice1.setSmartDeviceModel(smartDeviceModel);
                        mDeviceStore.addDevice(context, thirdparty_scan_enable, smartDevice1, smartDeviceModel);
                        mScanInterface.onDeviceFound(bluetoothLeScanner, mDeviceStore, smartDevice1, context, thirdparty_scan_enable, smartDeviceModel);
                    }

                    // The device is read back from the store so the ping row reflects whatever the
                    // store now holds for this address; invalid advertisements never reach this
                    // call.
                    SavePingData(mDeviceStore.getSmartDevice(device.getAddress()));

                    if (smartDeviceModel.isDFUMode()) {
                    }

                } else {

                    // An invalid advertisement is still used to refresh a device that was stored
                    // earlier, for example an Eddystone frame arriving from a device first
                    // accepted through another frame.
                    SmartDevice mSmartDevice1 = mDeviceStore.getSmartDevice(device.getAddress());

                    if (mSmartDevice1 != null) {

                        SmartDeviceModel smartDeviceModel2 = mSmartDevice1.getSmartDeviceModel();

                        if (smartDeviceModel2 == null || smartDeviceModel == null) {
                            return;
                        }

                        // Only non-empty Eddystone values overwrite the stored model, so an
                        // advertisement lacking them keeps the earlier values.
                        if (!TextUtils.isEmpty(smartDeviceModel.getEddyStoneInstance())) {
                            smartDeviceModel2.setEddyStoneInstance(smartDeviceModel.getEddyStoneInstance());
                        }

                        if (!TextUtils.isEmpty(smartDeviceModel.getEddyStoneNameSpace())) {
                            smartDeviceModel2.setEddyStoneNameSpace(smartDeviceModel.getEddyStoneNameSpace());
                        }

                        // Lets the stored device examine this advertisement for beacon data; the
                        // result is not used here.
                        mSmartDevice1.isThisAnIBeacon(smartDevice);
                        mSmartDevice1.setLatitude(Double.parseDouble(SPreferences.getLatitude(context)));
                        mSmartDevice1.setLongitude(Double.parseDouble(SPreferences.getLongitude(context)));
                        mSmartDevice1.setLocationAccuracy(Double.parseDouble(SPreferences.getAccuracy(context)));
                        mSmartDevice1.updateRssiReading(System.currentTimeMillis(), rssi);

                        if (TextUtils.isEmpty(mSmartDevice1.getCoolerId())) {
                            mSmartDevice1.setCoolerId(getCoolerId(context, mSmartDevice1.getAddress(), mSmartDevice1.getName() + ""));
                        }

                        // Here the stored model is kept and re-registered, not the invalid fresh
                        // one, so the device's earlier validity survives.
                        mSmartDevice1.setSmartDeviceModel(smartDeviceModel2);
                        mDeviceStore.addDevice(context, thirdparty_scan_enable, mSmartDevice1, smartDeviceModel2);
                        mScanInterface.onDeviceFound(bluetoothLeScanner, mDeviceStore, mSmartDevice1, context, thirdparty_scan_enable, smartDeviceModel2);
                    }

                }
            }

        } catch (Exception e) {
            // Any exception in parsing, lookups or store updates ends processing of this one
            // advertisement; it is logged, not rethrown.
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Keeps one ping row series per MAC address, only for devices whose BLE type is SMART_DEVICE:
     * the first sighting inserts a row, sightings within the hour update a row, and a gap of an
     * hour or more starts a new row. The lock is this parser instance, so it serialises calls
     * within one parser only.
     */
    private synchronized void SavePingData(SmartDevice mSmartDevice) {

        try {
            if (mSmartDevice == null) return; // check for NPE

            if (context != null) {

                // Nothing is written to this stream, so every row below stores the bytes of an
                // empty stream as its data.
                ByteArrayOutputStream sensorDataOutputStream = new ByteArrayOutputStream();

                if (mSmartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {

                    String DeviceMacAddress = mSmartDevice.getAddress();

                    SqLiteSmartDevicePingModel smartDevicePingModel = new SqLiteSmartDevicePingModel();

                    // Rows are filtered by MAC address; the row that may be updated is the first
                    // one returned, while the time gap is measured from getLatestLastSeen.
                    List<SqLiteSmartDevicePingModel> smartDevicePingModelList = new SqLiteSmartDevicePingModel()
                            .load(context, "DeviceMacAddress = ?", new String[]{
                                    DeviceMacAddress
                            });

                    if (smartDevicePingModelList.size() > 0) {

                        SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel = smartDevicePingModelList.get(0);

                        long latestLastSeen = sqLiteSmartDevicePingModel.getLatestLastSeen(context, DeviceMacAddress);

                        // Last-seen values are stored in seconds (currentTimeMillis divided by
                        // 1000), so they are scaled back to milliseconds to match the first
                        // argument; for example 5000 s becomes 5,000,000 ms.
                        long hours = DateUtils.getHours(System.currentTimeMillis(), (latestLastSeen * 1000));

                        if (hours >= 1) {

                            SqLiteSmartDevicePingModel smartDevicePingModel1 = new SqLiteSmartDevicePingModel();

                            // RSSI is stored negated, so a reading of -70 dBm is saved as 70.
                            smartDevicePingModel1.setRSSI(-mSmartDevice.getRssi());
                            smartDevicePingModel1.setAdvertisementInfo(mSmartDevice.getAdvertisementInfo());
                            // A new row after a gap starts its first-seen and last-seen at the
                            // same current second.
                            smartDevicePingModel1.setFirstSeen(System.currentTimeMillis() / 1000);
                            smartDevicePingModel1.setLastSeen(System.currentTimeMillis() / 1000);
                            smartDevicePingModel1.setData(sensorDataOutputStream.toByteArray());
                            smartDevicePingModel1.setLatitude(mSmartDevice.getLatitude());
                            smartDevicePingModel1.setLongitude(mSmartDevice.getLongitude());
                            smartDevicePingModel1.setAccuracy(mSmartDevice.getLocationAccuracy());
                            smartDevicePingModel1.setDeviceMacAddress(DeviceMacAddress);
                            smartDevicePingModel1.setBatteryLevel(mSmartDevice.getBatteryLevel());
                            smartDevicePingModel1.setFirmwareVersion(getDeviceFirmwareDetail(context, DeviceMacAddress));
                            smartDevicePingModel1.save(context);

                            MyBugfender.Log.d(TAG, "SavePingData after 60 Min for DeviceMacAddress : " + DeviceMacAddress);

                        } else {

                            // Inside the hour the earlier row is updated in place, keeping its
                            // first-seen time and moving its last-seen time to now.
                            sqLiteSmartDevicePingModel.setRSSI(-mSmartDevice.getRssi());
                            sqLiteSmartDevicePingModel.setAdvertisementInfo(mSmartDevice.getAdvertisementInfo());
                            sqLiteSmartDevicePingModel.setLastSeen(System.currentTimeMillis() / 1000);
                            sqLiteSmartDevicePingModel.setData(sensorDataOutputStream.toByteArray());
                            sqLiteSmartDevicePingModel.setLatitude(mSmartDevice.getLatitude());
                            sqLiteSmartDevicePingModel.setLongitude(mSmartDevice.getLongitude());
                            sqLiteSmartDevicePingModel.setAccuracy(mSmartDevice.getLocationAccuracy());
                            sqLiteSmartDevicePingModel.setDeviceMacAddress(DeviceMacAddress);
                            sqLiteSmartDevicePingModel.setBatteryLevel(mSmartDevice.getBatteryLevel());
                            sqLiteSmartDevicePingModel.setFirmwareVersion(getDeviceFirmwareDetail(context, DeviceMacAddress));
                            sqLiteSmartDevicePingModel.save(context);
                        }

                    } else {

                        smartDevicePingModel.setRSSI(-mSmartDevice.getRssi());
                        smartDevicePingModel.setAdvertisementInfo(mSmartDevice.getAdvertisementInfo());
                        // The very first row takes its first-seen time from when the device object
                        // was first seen, converted from milliseconds to seconds.
                        smartDevicePingModel.setFirstSeen((mSmartDevice.getFirstTimestamp() / 1000));
                        smartDevicePingModel.setLastSeen(System.currentTimeMillis() / 1000);
                        smartDevicePingModel.setData(sensorDataOutputStream.toByteArray());
                        smartDevicePingModel.setLatitude(mSmartDevice.getLatitude());
                        smartDevicePingModel.setLongitude(mSmartDevice.getLongitude());
                        smartDevicePingModel.setAccuracy(mSmartDevice.getLocationAccuracy());
                        smartDevicePingModel.setDeviceMacAddress(DeviceMacAddress);
                        smartDevicePingModel.setBatteryLevel(mSmartDevice.getBatteryLevel());
                        smartDevicePingModel.setFirmwareVersion(getDeviceFirmwareDetail(context, DeviceMacAddress));
                        smartDevicePingModel.save(context);

                        MyBugfender.Log.d(TAG, "New SavePingData for DeviceMacAddress : " + DeviceMacAddress);
                    }

                }

            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Finds the whitelist row matching either the MAC address or the serial number and returns the
     * cooler id of the first match; with no match, or if the query throws, it returns null so
     * callers retry on the next scan.
     */
    private synchronized String getCoolerId(Context context, String address, String SerialNumber) {

        String CoolerId = null;

        try {
            List<SqLiteWhiteListDeviceModel> load = new SqLiteWhiteListDeviceModel()
                    .load(context, " MacAddress = ? OR SerialNumber = ?", new String[]{address, SerialNumber + ""});

            if (load != null && load.size() > 0) {
                SqLiteWhiteListDeviceModel device = load.get(0);
                CoolerId = device.getCoolerId();
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        return CoolerId;
    }

    /**
     * Returns the firmware version of the first firmware-details row for the address, parsed as a
     * double, or 0 when there is no row or parsing fails; for example "2.5" gives 2.5, while
     * "2.5.1" makes parseDouble throw, is logged, and yields 0.
     */
    private synchronized double getDeviceFirmwareDetail(Context context, String address) {

        double Version = 0;

        try {
            SqLiteSmartDeviceFirmwareDetailsModel smartDeviceFirmwareDetailsModel = new SqLiteSmartDeviceFirmwareDetailsModel();

            List<SqLiteSmartDeviceFirmwareDetailsModel> smartDeviceFirmwareDetailsModels = smartDeviceFirmwareDetailsModel
                    .load(context, "DeviceMacAddress = ?", new String[]{
                            address
                    });

            if (smartDeviceFirmwareDetailsModels.size() > 0) {

                SqLiteSmartDeviceFirmwareDetailsModel firmwareDetailsModel = smartDeviceFirmwareDetailsModels.get(0);

                Version = Double.parseDouble(firmwareDetailsModel.getFirmwareVersion());
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        return Version;
    }
}
