package com.zendeto.androidlelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Adapter access and state checks for the scanner and the GATT manager.
 */
public final class BluetoothUtils {

    public static final int REQUEST_ENABLE_BT = 2001;

    private BluetoothUtils() {
    }

    /**
     * fromSystemService true takes the adapter from the BluetoothManager service, false the
     * process-wide default adapter. Null on hardware without Bluetooth.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context, boolean fromSystemService) {
        if (fromSystemService) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            return manager == null ? null : manager.getAdapter();
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context, true);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBluetoothLeSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Shows the system prompt to switch Bluetooth on when LE is supported and the adapter is off.
     */
    public static void askUserToEnableBluetoothIfNeeded(Activity activity) {
        if (isBluetoothLeSupported(activity) && !isBluetoothOn(activity)) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }
}
