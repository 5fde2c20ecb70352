/*
 * Builds a BaseCoolerManager as an empty anonymous subclass with no-op connection callbacks, swaps
 * in a two-bottler list and feeds scan results through getSCSScannedBluetoothDevice. Each call
 * changes one of the name length, the bottler digits or the rssi. A second test checks that the
 * factory refuses to start.
 */
package com.dravalix.scs.scscommunicationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's scan rule (BaseCoolerManager.getSCSScannedBluetoothDevice): a cooler is a 19-character
 * name whose characters 13-15 are an enabled bottler id, seen with rssi above -90. The bottler list
 * normally comes from the signed settings asset, which is absent, so the SDK itself does not start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannedCoolerValidityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same device is passed on every call, so only the name and the rssi decide each outcome.
     */
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

    private static BottlerImpl bottler(int id, boolean enabled) {
        BottlerImpl bottler = new BottlerImpl(id, "B" + id, new ArrayList<String>(), new ArrayList<SCSBottlerParameter>(), new ArrayList<String>());
        bottler.setBottlerEnabled(enabled);
        return bottler;
    }

    @Test
    public void nameBottlerAndRssiDecideValidity() throws Exception {
        BaseCoolerManager manager = new BaseCoolerManager(context, new ConnectionCallback() {
            @Override public void inject(BaseCoolerManager m) { }
            @Override public void inject(SCSCoolerImpl c) { }
        }, "key", 0L) { };
        // Bottler 123 is enabled and 124 disabled; setting bottlerList directly bypasses the
        // settings asset.
        manager.bottlerList = SCSExecutorHolder.getInstance(Arrays.<SCSBottler>asList(bottler(123, true), bottler(124, false)));

        // The name has 19 characters, characters 13-15 are "123" (an enabled bottler), and -89 is
        // above -90, so the device is valid with bottler id 123.
        SCSScannedBluetoothDevice cooler = manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLM123XYZ", -89, 0L);
        assertTrue(cooler.isValid());
        assertEquals(123, cooler.getBottlerId());
        // An rssi of -90 is not above -90, so the limit is strict.
        assertFalse(manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLM123XYZ", -90, 0L).isValid());
        // An 18-character name fails the length rule even with a strong rssi of -60.
        assertFalse(manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLM123XY", -60, 0L).isValid());
        // 124 is in the list but disabled; the next line's 125 is not in the list at all.
        assertFalse(manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLM124XYZ", -60, 0L).isValid());
        assertFalse(manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLM125XYZ", -60, 0L).isValid());
        // "x23" is not a number, so the bottler id is -1.
        assertEquals(-1, manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLMx23XYZ", -60, 0L).getBottlerId());
        // An invalid scanned device gives no cooler.
        assertEquals(null, manager.getSCSCooler(manager.getSCSScannedBluetoothDevice(device, "ABCDEFGHIJKLM124XYZ", -60, 0L)));
    }

    @Test
    public void sdkDoesNotStartWithoutItsSignedSettingsOrWithAnEmptyKey() {
        assertThrows(SCSException.class, () -> SCSCommunicationFactory.create(context, "key", 10000L));
        assertThrows(SCSException.class, () -> SCSCommunicationFactory.create(context, "", 10000L));
    }
}
