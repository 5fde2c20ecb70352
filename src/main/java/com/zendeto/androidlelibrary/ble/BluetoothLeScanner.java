package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;

import com.bugfender.sdk.MyBugfender;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a platform LE scan and hands every result to a LeScanParser, one at a time on a parsing
 * thread of its own; the parser filters by ScanType, keeps the store and calls onDeviceFound. The
 * end of a scan, by stopScanDevice or by its duration running out, is reported as onScanFinished;
 * a scan the platform refuses, as onScanFailed.
 */
public final class BluetoothLeScanner {

    private static final String TAG = BluetoothLeScanner.class.getName();

    private final String mTag;
    private final ScannerCallback mScannerCallback;
    private final Context mContext;
    private final boolean isLimitLocation;
    private final boolean thirdpartyScanEnable;
    private final BluetoothLeDeviceStore mDeviceStore = new BluetoothLeDeviceStore();
    private final Handler mHandler;
    private final ExecutorService mParserExecutor = Executors.newSingleThreadExecutor();
    private android.bluetooth.le.BluetoothLeScanner mLeScanner;
    private ScanType mScanType = ScanType.SmartDevices;
    private boolean mScanning = false;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            parseResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                parseResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            synchronized (BluetoothLeScanner.this) {
                mScanning = false;
                mHandler.removeCallbacks(mScanTimeout);
            }
            mScannerCallback.onScanFailed(errorCode);
        }
    };

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScanDevice();
        }
    };

    public BluetoothLeScanner(String tag, ScannerCallback scannerCallback, Context context, boolean isLimitLocation, boolean thirdpartyScanEnable) {
        this.mTag = tag;
        this.mScannerCallback = scannerCallback;
        this.mContext = context;
        this.isLimitLocation = isLimitLocation;
        this.thirdpartyScanEnable = thirdpartyScanEnable;
        this.mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Starts scanning for scanDurationMs (0 or less: until stopScanDevice), replacing a scan
     * already running. lowLatency picks the platform's fastest scan mode over its balanced one. With
     * Bluetooth off, or when the platform throws, onScanFailed gets SCAN_FAILED_INTERNAL_ERROR.
     */
    public synchronized void startScanDevice(int scanDurationMs, boolean lowLatency, ScanType scanType) {
        try {
            BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(mContext, true);
            android.bluetooth.le.BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
            if (leScanner == null) {
                mScannerCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
                return;
            }
            stopPlatformScan();
            mScanType = scanType;
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(lowLatency ? ScanSettings.SCAN_MODE_LOW_LATENCY : ScanSettings.SCAN_MODE_BALANCED)
                    .build();
            leScanner.startScan(null, settings, mScanCallback);
            mLeScanner = leScanner;
            mScanning = true;
            if (scanDurationMs > 0) {
                mHandler.postDelayed(mScanTimeout, scanDurationMs);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            mScannerCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    /**
     * Stops the running scan and reports onScanFinished; does nothing when no scan runs. Results
     * still being parsed may report onDeviceFound afterwards.
     */
    public void stopScanDevice() {
        boolean wasScanning;
        synchronized (this) {
            wasScanning = stopPlatformScan();
        }
        // Called outside the lock, so the callback may start a new scan from any thread.
        if (wasScanning) {
            mScannerCallback.onScanFinished(this, mDeviceStore, mContext, true);
        }
    }

    public BluetoothLeDeviceStore getDeviceStore() {
        return mDeviceStore;
    }

    /**
     * Stops scanning without reporting it and drops results not yet parsed; the scanner cannot scan
     * again.
     */
    public synchronized void onDestroy() {
        stopPlatformScan();
        mParserExecutor.shutdownNow();
    }

    /**
     * Caller holds the lock. Returns whether a scan was running.
     */
    private boolean stopPlatformScan() {
        mHandler.removeCallbacks(mScanTimeout);
        if (!mScanning) {
            return false;
        }
        mScanning = false;
        try {
            mLeScanner.stopScan(mScanCallback);
        } catch (Exception e) {
            // The platform throws when Bluetooth was switched off meanwhile; the scan is over anyway.
            MyBugfender.Log.e(TAG, e);
        }
        return true;
    }

    /**
     * Results arriving after the scan stopped are dropped.
     */
    private synchronized void parseResult(ScanResult result) {
        if (!mScanning) {
            return;
        }
        ScanRecord scanRecord = result.getScanRecord();
        mParserExecutor.execute(new LeScanParser(mTag, this, mDeviceStore, mScannerCallback, mContext, mScanType,
                isLimitLocation, thirdpartyScanEnable, result, result.getDevice(), result.getRssi(),
                scanRecord == null ? new byte[0] : scanRecord.getBytes()));
    }
}
