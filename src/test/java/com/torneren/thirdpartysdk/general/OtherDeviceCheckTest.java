package com.torneren.thirdpartysdk.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.zendeto.androidlelibrary.ble.ScanRecordParsing;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scan bytes go through SmartDeviceUtils.isValid as LeScanParser passes them; a device that is no
 * smart device reaches OtherDeviceCheck. The Sellavia advertisement follows SellaviaPacket:
 * manufacturer id 89, at least 23 bytes, firmware byte [4] of 13 or more.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDeviceCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7F:51:00:12:34");

    /** Flags, an optional complete local name, then manufacturer data of the given length. */
    private static byte[] advertisement(String name, int fwVersion, int length) {
        byte[] nameBytes = name == null ? new byte[0] : name.getBytes();
        byte[] adv = new byte[3 + (name == null ? 0 : 2 + nameBytes.length) + 4 + length];
        int i = 0;
        adv[i++] = 2; adv[i++] = 0x01; adv[i++] = 0x06;
        if (name != null) {
            adv[i++] = (byte) (nameBytes.length + 1); adv[i++] = 0x09;
            System.arraycopy(nameBytes, 0, adv, i, nameBytes.length);
            i += nameBytes.length;
        }
        adv[i++] = (byte) (length + 3); adv[i++] = (byte) 0xFF; adv[i++] = 89; adv[i++] = 0;
        adv[i + 2] = 0x34; adv[i + 3] = 0x12;   // short id
        adv[i + 4] = (byte) fwVersion;
        adv[i + 5] = (byte) 140;                // battery
        adv[i + 6] = 0x33;                      // 25.5 degrees
        return adv;
    }

    private SmartDeviceModel scan(String name, byte[] adv, boolean thirdPartyScan) throws Exception {
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, adv);
        ScanResult scanResult = new ScanResult(device, record, -60, 0L);
        SmartDeviceModel model = new SmartDeviceModel();
        model.setScanResult(scanResult);
        model.setScanRecordParsing(ScanRecordParsing.parseFromBytes(adv));
        return new SmartDeviceUtils().isValid(context, thirdPartyScan, scanResult, name, device, -60, model);
    }

    @Test
    public void sellaviaAdvertisementIsTaggedOnlyWhenThirdPartyScanIsOn() throws Exception {
        SmartDeviceModel model = scan(null, advertisement(null, 13, 23), true);
        assertEquals(SmartDevice.BLETYPE.SELLAVIA_DEVICE, model.getBletype());
        assertTrue(model.getOtherDeviceModel().isValid());

        model = scan(null, advertisement(null, 13, 23), false);
        assertEquals(SmartDevice.BLETYPE.SMART_DEVICE, model.getBletype());
        assertFalse(model.getOtherDeviceModel().isValid());
    }

    @Test
    public void oldFirmwareShortDataAndCoolersWithoutSdkSettingsAreNotTagged() throws Exception {
        assertEquals(SmartDevice.BLETYPE.SMART_DEVICE, scan(null, advertisement(null, 12, 23), true).getBletype());
        assertEquals(SmartDevice.BLETYPE.SMART_DEVICE, scan(null, advertisement(null, 13, 22), true).getBletype());
        // A well-formed cooler name (19 characters, bottler id at 13-15): without the signed
        // bottler settings the cooler SDK does not start, so no device is a Wellington cooler.
        String coolerName = "ABCDEFGHIJKLM001XYZ";
        SmartDeviceModel model = scan(coolerName, advertisement(coolerName, 12, 23), true);
        assertEquals(SmartDevice.BLETYPE.SMART_DEVICE, model.getBletype());
        assertFalse(model.getOtherDeviceModel().isValid());
    }
}
