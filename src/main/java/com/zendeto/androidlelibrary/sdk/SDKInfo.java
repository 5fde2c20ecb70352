package com.zendeto.androidlelibrary.sdk;

/*! \class SDKInfo

 	\brief This class use for hold SDK release version information.
*/
public class SDKInfo {
	/*!< sdk release version name. */
	public static final float VERSION_NAME = 8.3F;
	/*!< sdk release version code. */
	public static final int VERSION_CODE = 8;
	/*!< sdk release history. */
	public static final String SDK_RELEASE_HISTORY = "8.3 / 29-01-2019\n" +
                                                "    > Removed onImageDownload method from SmartCallback interface.\n" +
			                                    "    > Added onImageDownloadProgress and onImageDownloadCompleted methods in SmartCallback interface.\n\n"+
			                                    "8.2 / 20-12-2018\n" +
			                                    "    > ScannerCallback interface added new method onScanFailed.\n" +
			                                    "    > SmartDevice class method getDeviceType change name with getSmartDeviceType.\n" +
			                                    "    > SmartDeviceType class all Object name change.\n" +
			                                    "    > BLETagModel class method GetSmartDeviceType change name with getSmartDeviceType.\n" +
			                                    "    > SmartServerAPI class method registerHubInfo's AppVersion parameter removed.\n" +
			                                    "    > SmartServerAPI class method downloadRemoteCommands added new parameter PreviousDataDeleteEnable and OutletCodes.\n" +
			                                    "    > SmartServerAPI class new method getDeviceWhiteListData added.\n" +
			                                    "    > SmartDevice class contain two method isRemoteCommandsAvailable and isDeviceInWhiteList.\n" +
                                                "    > InsigmaSmartDevice class added Method getSmartDevice for get device object.\n" +
			                                    "    > InsigmaSmartDevice class all callback added SmartDevice object.\n" +
			                                    "    > InsigmaSmartDevice class new method added disconnectDevice for SmartDevice disconnect.\n" +
			                                    "    > Remove Multi try while device connection.\n" +
			                                    "    > Smart Device default connection timeout change from 15 to 30 seconds.\n" +
			                                    "    > API call timeout set 180 seconds.\n" +
			                                    "    > LocationUpdate class added new method setAccuracy and getAccuracy.\n"+
			                                    "    > #11878 > SDK send SDKVersion and AppName and AppVersion while data uploading.\n" +
			                                    "    > WSBinaryProgressCallback interface method remove two parameter and updated with Left parameter.\n"+
			                                    "    > All Data uploading process changed.\n"+
			                                    "    > Some Interface Callback move from package \"com.zendeto.androidlelibrary.webservice\" to\n"+
			                                    "    \"com.zendeto.androidlelibrary.sdk.callback\" as mention WSBinaryCallback, WSBinaryProgressCallback, WSCallback,\n"+
			                                    "     WSStringCallback\n"+
			                                    "    > Some Class move from package \"com.zendeto.androidlelibrary.webservice\" to\n" +
			                                    "    \"com.zendeto.androidlelibrary.sdk.webservice\" as mention WSCheckCoolerAssociation, WSCheckDeviceAssociation,\n" +
			                                    "    WSClientConfigDetails, WSDoAssociation, WSRemoteCommands, WSRemoveAssociation\n\n"+
			                                    "8.1\n" +
			                                    "    > Given Support for China new URL VisionIot.\n\n" +
                                                "8.0\n" +
			                                    "    > SmartServerAPI class added Method removeAssociation and get Details.\n\n" +
			                                    "7.9\n" +
			                                    "   > SmartServerAPI class method getWhiteListDevices updated with extra parameter added PreviousDataDeleteEnable.\n" +
			                                    "   > WhiteList Devices Duplicate Managed.\n" +
			                                    "   > Also Validated 20K max OutletCodes allow.\n" +
                                                "   > Delete previous WhiteListDevices data and RemoteCommand data when setAccessURL change.\n\n" +
                                                "7.8\n" +
			                                    "    > 4G Tag MultiDoor Support Given.\n" +
                                                "    > SmartDevice class added isBatteryStatusEnable method for get device battery status.\n" +
			                                    "    > SmartDevice class added isMultiDoorEnable method for get device MultiDoor status for 4G Tag.\n" +
			                                    "    > SmartDevice class added isDoor2Open, isDoor2Timeout, isDoor3Open, isDoor3Timeout methods for get Door2 and Door3 status when Multidoor enable in 4G Tag.\n" +
			                                    "    > SmartDevice class added isSmartTAG , isSmartVISION, isSmartBEACON, isSmartHUB methods for understand device category.\n" +
			                                    "    > SmartDevice class added isFreshDevice , isAssociated, isDissociated methods for understand device current status. It's working only when device association do with association command.\n\n" +
                                                "7.7\n" +
			                                    "    > SmartServerAPI class added Method below.\n" +
                                                "    1) checkCoolerAssociation status and get Details.\n" +
                                                "    2) checkDeviceAssociation status and get Details.\n" +
                                                "    3) doAssociation and get Details.\n\n" +
			                                    "    > InsigmaBluetoothManager class added Method below.\n" +
                                                "    1) isBluetoothLeSupported use for check BLE supported or not.\n" +
                                                "    2) askUserToEnableBluetoothIfNeeded use for Prompts if Bluethooth is not enable.\n" +
                                                "    3) getDeviceSerialToMACAddress use for device serial to macaddress convert.\n\n" +
			                                    "7.6\n" +
                                                "    > Given Support for China new URL.\n\n" +
                                                "7.5\n" +
                                                "    > Logic change for calculate RSSI average.\n" +
			                                    "    > Provide Method for set and get Calibrated TX Power value.\n" +
                                                "    > SQLite Process and Query Optimize for Store Fast Data.\n" +
			                                    "    > When Remove Device Association Then WhiteList Not Delete Issue Resolved.\n\n" +
                                                "7.4\n" +
                                                "    > BLE Scanning Issue Resolved.\n\n" +
                                                "7.3\n" +
                                                "    > Method added for Calculate Distance In Meter and get Range.\n" +
                                                "    > LocationUpdate class added for update and get last location.\n" +
                                                "    > China Server Support.\n\n" +
                                                "7.2\n" +
                                                "    > Removed Joda Time Library.\n" +
                                                "    > Added org.apache.http.legacy.jar Library.\n\n" +
                                                "7.1\n" +
                                                "    > Removed Remote Command Sequence Number Check Logic.\n" +
                                                "    > Method Name Correction for EddyStone.\n\n" +
                                                "7.0\n" +
                                                "    > Remote Command Download and Execute and Upload Method Implemented.\n" +
                                                "    > Ping Firmware Version Saved while device connected.\n" +
                                                "    > WhiteList get based on comma separated outlets codes.\n\n" +
                                                "6.0\n" +
                                                "    > Ping Auto Save While Scanning and Upload Method Implemented.\n" +
                                                "    > Added isDevicePingDataAvailableForUpload method in the SmartServerAPI class and Sample app.\n" +
                                                "    > Added uploadDevicePingData method in the SmartServerAPI class and Sample app.\n" +
                                                "    > Removed the bluetooth_le_library.jar dependency.\n" +
                                                "    > Minor bug fixes.\n\n" +
                                                "5.0\n" +
                                                "    > Added onDestroy method in the InsigmaBluetoothManager class and Sample app.\n" +
                                                "    > Added onDestroy method in the SmartServerAPI class and Sample app.\n" +
                                                "    > Removed Wellington Support (scscommunicationsdk.aar).\n\n" +
                                                "4.0\n" +
                                                "    > IBeacon Frame Read.\n\n" +
                                                "3.0\n" +
                                                "    > Assets Information Show While Scanning.\n\n" +
                                                "2.0\n" +
                                                "    > Eddystone Frame Read.\n\n" +
                                                "1.0\n" +
                                                "    > SDK Basic Stuff Implemented.\n\n";
}
