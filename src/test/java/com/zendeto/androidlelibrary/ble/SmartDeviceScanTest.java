package com.zendeto.androidlelibrary.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.zendeto.androidlelibrary.sdk.InsigmaBluetoothManager;

import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDevicePingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The scan path on Robolectric's Bluetooth shadows, fed advertisements laid out as the code reads
 * them: a smart tag names itself with its 18-character serial and carries service data 0x9E83
 * [advertisement info (bit 4 door 1), battery, bit field 2 (bit 3 door 2, bit 7 multi-door)];
 * Imbera/Sollatek devices carry manufacturer data 0x5678 with the type at [6], the advertisement
 * info at [7] and an alarm byte further on.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceScanTest {

    private static final String TAG_SERIAL = "12345";
    private static final String TAG_MAC = "1C:CA:E3:1E:D0:A9"; // serial 12345 + 0x1CCAE31EA070
    private static final String TAG_NAME = "SBC-ST103100012345";

    private final Context context = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    private static byte[] ad(int type, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    private static byte[] advertisement(String name, byte[]... structures) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        if (name != null) {
            byte[] nameAd = ad(0x09, name.getBytes());
            out.write(nameAd, 0, nameAd.length);
        }
        for (byte[] structure : structures) {
            out.write(structure, 0, structure.length);
        }
        return out.toByteArray();
    }

    private static byte[] tagServiceData(int advInfo, int bitField2) {
        return ad(0x16, new byte[]{(byte) 0x83, (byte) 0x9E, (byte) advInfo, 90, (byte) bitField2});
    }

    /** Manufacturer data 0x5678 of the given length, type at [6], advertisement info [7] = 0. */
    private static byte[] sollatekData(int type, int length, int alarmIndex, int alarm) {
        byte[] data = new byte[2 + length];
        data[0] = 0x78;
        data[1] = 0x56;
        data[2 + 6] = (byte) type;
        data[2 + alarmIndex] = (byte) alarm;
        return ad(0xFF, data);
    }

    private ScanResult scanResult(String mac, byte[] advertisement) throws Exception {
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, advertisement);
        return new ScanResult(adapter.getRemoteDevice(mac), record, -61, 0L);
    }

    /** Runs one result through LeScanParser as the scanner does; the device stored, or null. */
    private SmartDevice parse(String mac, byte[] advertisement) throws Exception {
        BluetoothLeDeviceStore store = new BluetoothLeDeviceStore();
        ScanResult result = scanResult(mac, advertisement);
        new LeScanParser("test", null, store, new RecordingCallback(), context, ScanType.SmartDevices, false, false,
                result, result.getDevice(), result.getRssi(), advertisement).run();
        return store.getSmartDevice(mac);
    }

    private static class RecordingCallback implements ScannerCallback {
        final List<String> found = new ArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        InsigmaBluetoothManager manager;
        String wantedMac;

        @Override
        public synchronized void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore store, SmartDevice device,
                                               Context context, boolean thirdparty, SmartDeviceModel model) {
            found.add(device.getAddress() + " door1=" + device.isDoorOpen() + " door2=" + device.isDoor2Open()
                    + " multi=" + device.isMultiDoorEnable() + " rssi=" + device.getRssi());
            // As BleScanSmartDevice: the wanted device with all doors closed ends the scan.
            if (device.getAddress().equalsIgnoreCase(wantedMac) && !device.isDoorOpen() && !device.isDoor2Open()) {
                manager.stopScan();
            }
        }

        @Override
        public void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore store, Context context, boolean success) {
            finished.countDown();
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    }

    @Test
    public void scanFindsTheSerialsDeviceAndFinishesOnceItsDoorsAreClosed() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        InsigmaBluetoothManager manager = new InsigmaBluetoothManager(context, callback);
        callback.manager = manager;
        callback.wantedMac = manager.getDeviceSerialToMACAddress(TAG_SERIAL);
        assertEquals(TAG_MAC, callback.wantedMac);

        manager.startScan();
        ShadowBluetoothLeScanner shadowScanner = shadowOf(adapter.getBluetoothLeScanner());
        ScanCallback platform = shadowScanner.getScanCallbacks().iterator().next();
        platform.onScanResult(1, scanResult("AA:BB:CC:00:00:01", advertisement("Some speaker")));
        platform.onScanResult(1, scanResult(TAG_MAC, advertisement(TAG_NAME, tagServiceData(0x10, 0x88))));
        platform.onScanResult(1, scanResult(TAG_MAC, advertisement(TAG_NAME, tagServiceData(0x00, 0x80))));

        assertTrue(callback.finished.await(10, TimeUnit.SECONDS));
        synchronized (callback) {
            assertEquals(2, callback.found.size());
            assertEquals(TAG_MAC + " door1=true door2=true multi=true rssi=-61", callback.found.get(0));
            assertEquals(TAG_MAC + " door1=false door2=false multi=true rssi=-61", callback.found.get(1));
        }
        assertTrue(shadowScanner.getScanCallbacks().isEmpty());
        assertNotNull(manager.getDeviceStore().getSmartDevice(TAG_MAC));
        // the ping is saved while scanning, one row per device within the hour
        assertEquals(1, new SqLiteSmartDevicePingModel().count(context, "DeviceMacAddress = ?", new String[]{TAG_MAC}));
    }

    @Test
    public void advertisementRulesDecideValidityAndDoors() throws Exception {
        // A smart-tag serial needs its service data and a MAC of the smart-device ranges.
        assertNotNull(parse(TAG_MAC, advertisement(TAG_NAME, tagServiceData(0, 0))));
        assertNull(parse("AA:BB:CC:DD:EE:FF", advertisement(TAG_NAME, tagServiceData(0, 0))));
        assertNull(parse(TAG_MAC, advertisement(TAG_NAME)));
        assertNull(parse(TAG_MAC, advertisement("SBC-ST1031", tagServiceData(0, 0))));

        // GBR1 (type 7) reports door 1 in bit 2 of alarm byte [13], named or not.
        assertTrue(parse("1C:CA:E3:20:00:07", advertisement(null, sollatekData(7, 14, 13, 0x04))).isDoorOpen());
        SmartDevice gbr1 = parse("1C:CA:E3:20:00:07", advertisement("EMD-CD0213", sollatekData(7, 14, 13, 0x04)));
        assertTrue(gbr1.isDoorOpen());
        assertEquals("EMD-CD0213" + "00090007", gbr1.getName()); // serial of the MAC
        // GBR3 (type 6): a 14-byte record is complete, door 1 in bit 4 of [13].
        assertTrue(parse("1C:CA:E3:20:00:06", advertisement("EMD-CD0214", sollatekData(6, 14, 13, 0x10))).isDoorOpen());
        // An unknown type byte is no device.
        assertNull(parse("1C:CA:E3:20:00:06", advertisement(null, sollatekData(3, 14, 13, 0))));

        // Serial to MAC: both ranges; an unparsable serial gives "0".
        InsigmaBluetoothManager manager = new InsigmaBluetoothManager(context, new RecordingCallback());
        assertEquals("48:E6:95:00:00:01", manager.getDeviceSerialToMACAddress("1138576"));
        assertEquals("0", manager.getDeviceSerialToMACAddress("12AB"));
    }
}
