/*
 * Public SCSCommunication entry point built on BaseCoolerManager. The constructor reads the
 * bottler_settings.json asset and derives an identifier from mobileDeviceUUID through
 * CryptoUtils.sha256Hex, then hands both to loadSettings. Each of the two checked failures becomes
 * an SCSException with its own code and localized message. The remaining methods forward unchanged
 * to the base class, apart from close, which does nothing.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import timber.log.Timber;

final class SCSCommunicationImpl extends BaseCoolerManager implements SCSCommunication {

    SCSCommunicationImpl(@NonNull Context context, @NonNull ConnectionCallback connectionCallback, @NonNull String mobileDeviceUUID, long mobileDeviceVersion) throws SCSException {
        super(context, connectionCallback, mobileDeviceUUID, mobileDeviceVersion);
        // A failure while reading the asset or deriving the identifier skips loadSettings, so no
        // settings are loaded before the exception is thrown.
        try {
            String data = AssetReader.readAsset(context, "bottler_settings.json");
            String schemeIdentifier = CryptoUtils.sha256Hex(mobileDeviceUUID);
            loadSettings(data, schemeIdentifier);
        } catch (IOException e) {
            Timber.e(e.getMessage());
            // Code 15 marks a missing or unreadable settings asset; the IOException itself is only
            // logged.
            throw new SCSException(15, contextRef.get().getString(R.string.scsc_missing_settings_file_error));
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e.getMessage());
            // Code 20 marks a missing digest algorithm; the cause is logged, not chained.
            throw new SCSException(20, contextRef.get().getString(R.string.scsc_security_error));
        }
    }

    @Override
    public final SCSCooler getSCSCooler(@NonNull SCSScannedBluetoothDevice scsScannedBluetoothDevice) {
        return super.getSCSCooler(scsScannedBluetoothDevice);
    }

    @Override
    public final SCSScannedBluetoothDevice getSCSScannedBluetoothDevice(@NonNull BluetoothDevice device, @Nullable String friendlyName, int RSSI, long scanTime) {
        return super.getSCSScannedBluetoothDevice(device, friendlyName, RSSI, scanTime);
    }

    /**
     * Never throws, despite declaring IOException.
     */
    @Override
    public final void close() throws IOException {
        // NoOp
    }

    @NonNull
    @Override
    public final List<SCSBottler> getBottlerList() {
        return super.getBottlerList();
    }

    @Override
    public final void updateBottlersEnabledStatus(@NonNull List<SCSBottler> bottlerList) throws SCSException {
        super.updateBottlersEnabledStatus(bottlerList);
    }

    @NonNull
    @Override
    public final String getSCSVersionInfo() {
        return super.getSCSVersionInfo();
    }
}
