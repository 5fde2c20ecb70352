package com.zendeto.androidlelibrary.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.BluetoothUtils;
import com.zendeto.androidlelibrary.ble.ScanType;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;

/**
 * the InsigmaBluetoothManager class
 * 
 */
public final class InsigmaBluetoothManager {
	/**
	 * the TAG
	 */
	private static final String TAG = "InsigmaBluetoothManager";
	/**
	 * This is context variable reference
	 */
	private Context context = null;
	/**
	 * This is BluetoothLeScanner reference
	 */
	private BluetoothLeScanner bluetoothLeScanner = null;

	/**
	 * the constructor
	 * @param context is {@link Context}
	 * @param scannerCallback is {@link ScannerCallback}
	 */
	public InsigmaBluetoothManager(final Context context, final ScannerCallback scannerCallback){
		this.context = context;
		// The scanner is built once per manager and reused by every scan call until onDestroy
		// releases it.
		this.bluetoothLeScanner = new BluetoothLeScanner("BluetoothManager", scannerCallback, context, false,false);
	}

	/**
	 * startScan method is used for start the scan of Bluetooth Device will return all Zendeto smart device.
	 */
	public synchronized void startScan(){
		// After onDestroy both fields are null, so a scan request is silently ignored instead of
		// throwing.
		if(bluetoothLeScanner != null && context != null){
			// Results are limited to ScanType.SmartDevices, which matches this method's contract
			// of returning only smart devices.
			bluetoothLeScanner.startScanDevice(-1, true, ScanType.SmartDevices);
		}
	}

	/**
	 * stopScan method is used for stop the current LE bluetooth scan.
	 */
	public synchronized void stopScan(){
		if(bluetoothLeScanner != null && context != null){
			bluetoothLeScanner.stopScanDevice();
	    }
	}

	/**
	 * getDeviceStore method is used for get scanned smart device store.
	 * @return {@link BluetoothLeDeviceStore}
	 */
	public synchronized BluetoothLeDeviceStore getDeviceStore(){
		if(bluetoothLeScanner != null && context != null){
			return bluetoothLeScanner.getDeviceStore();
		}
		// Returns null, not an empty store, once the manager is destroyed, so callers must check
		// for null.
		return null;
	}

	/**
	 * isBluetoothON method is used for check bluetooth is ON or not.
	 * @return boolean
	 */
	public synchronized boolean isBluetoothON(){
		if(context != null){
			return BluetoothUtils.isBluetoothOn(context);
		}
		// Also returns false after onDestroy, so false does not always mean Bluetooth is off.
		return false;
	}

	/**
	 * isBluetoothLeSupported() method is used for Bluetooth LE is supported in current device or not.
	 * @return boolean
	 */
	public synchronized boolean isBluetoothLeSupported(){
		if(context != null){
			return BluetoothUtils.isBluetoothLeSupported(context);
		}
		return false;
	}

	/**
	 * askUserToEnableBluetoothIfNeeded() method is used for prompt if Bluetooth is off.
	 * @param mActivity is Activity reference
	 */
	public synchronized void askUserToEnableBluetoothIfNeeded(final Activity mActivity){
		if(mActivity != null){
			BluetoothUtils.askUserToEnableBluetoothIfNeeded(mActivity);
		}
	}

	/**
	 * getDeviceSerialToMACAddress() method is used to convert deviceSerial to MAC Address
	 * @param deviceSerial is String
	 * @return String, MAC Address
	 */
	public synchronized String getDeviceSerialToMACAddress(final String deviceSerial){
		try {
			if(!TextUtils.isEmpty(deviceSerial)){
				// The serial must be a decimal number that fits in a long. A non-numeric or
				// overflowing value throws, the error is logged, and the method falls through to
				// the sentinel.
				return Utils.getMacFormat(Utils.getSerialToMac(Long.parseLong(deviceSerial))).toUpperCase();
			}
		}catch (Exception exp) {
			MyBugfender.Log.e(TAG, exp);
		}
		// "0" stands for an empty, null or unparsable serial and is not a MAC address. Callers
		// should compare the result against it.
		return "0";
	}

	/**
	 * setTimeoutInterval method is used to set device connection time out value.
	 * @param timeout is long
	 */
	public synchronized void setTimeoutInterval(final long timeout){
		if(context != null){
			// The value is kept in preferences, so it outlives this object. The call is ignored
			// after onDestroy.
			SPreferences.setDeviceConnectionTimeout(context, timeout);
		}
	}

	/**
	 * getTimeoutInterval method is used to get device connection time out value.
	 * @return long, Device Connection Timeout Value
	 */
	public synchronized long getTimeoutInterval(){
		return SPreferences.getDeviceConnectionTimeout(context);
	}

	/**
	 * setCalibratedTXPower(int caliTXPower) method is used to set Calibrated TX Power value.
	 * @param caliTXPower is int
	 */
	public synchronized void setCalibratedTXPower(final int caliTXPower){
		if(context != null){
			SPreferences.setCalibratedTXPower(context,caliTXPower);
		}
	}

	/**
	 * getCalibratedTXPower() method is used to get Calibrated TX Power value.
	 * @return int
	 */
	public synchronized int getCalibratedTXPower(){
		return SPreferences.getCalibratedTXPower(context);
	}

	/**
	 * onDestroy() method is used to Destroy InsigmaBluetoothManager class object.
	 */
	public synchronized void onDestroy(){
		try {
			if(bluetoothLeScanner != null){
				// The scanner is torn down before the references are dropped. Afterwards every
				// method becomes a no-op or returns its default.
				bluetoothLeScanner.onDestroy();
			}
			bluetoothLeScanner = null;
			context = null;
		}catch (final Exception exp) {
			MyBugfender.Log.e(TAG, exp);
		}
	}
}
