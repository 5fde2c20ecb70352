package com.zendeto.androidlelibrary.sdk;

import static com.melretia.swiresuite.ScreenTestSupport.USER;
import static com.melretia.swiresuite.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.melretia.swiresuite.ScreenTestSupport;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.sdk.callback.SmartCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceCommand;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceData;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInPeripheral;
import standin.StandInServer;

/**
 * A device session as a library caller runs it (the README's example): the white list and a
 * remote command from the stand-in server, the tag found by a scan, then InsigmaSmartDevice
 * against the stand-in peripheral. The tag is the seeded 48:E6:95:00:00:10, password Tag#0501.
 */
@RunWith(RobolectricTestRunner.class)
public class InsigmaSmartDeviceTest {
    private static final String MAC = "48:E6:95:00:00:10", OUTLET = "OUT-1001";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Proxies append to this list as callbacks fire while heard iterates and removes;
     * CopyOnWriteArrayList iterates a snapshot, so removing inside the loop can't throw
     * ConcurrentModificationException.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();  // {method name, arguments}
    private StandInServer server;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.loggedInServer(context);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The white list's onSuccess is consumed here, so a test's later heard("onSuccess") can
        // only match that test's own request.
        new SmartServerAPI(context).getWhiteListDevices(USER, new String[]{OUTLET}, recorder(WSStringCallback.class));
        heard("onSuccess", null);
    }

    @After
    public void tearDown() {
        server.stop();
        // The database handle opened for this test's application is closed and the helper reset,
        // so none is carried into the next test.
        SQLiteHelper.getWritableDatabaseInstance(context).close();
        SQLiteHelper.onDestroy();
    }

    /** A callback of the given interface that records every call. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Any method called on the proxy, toString and equals included, is recorded by name with
        // its raw argument array and answered with null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return null;
        });
    }

    /** Waits for a call of that name (with that text among its arguments, if given), takes it and returns its arguments. */
    private Object[] heard(String name, String text) throws InterruptedException {
        // A one-element array lets the lambda hand the match back out.
        Object[][] found = new Object[1][];
        idleUntil(() -> {
            for (Object[] call : calls) {
                // The text must equal a whole argument, e.g. the "Password Wrong" that
                // wrongPasswordIsRefused waits for.
                if (call[0].equals(name) && (text == null || Arrays.asList((Object[]) call[1]).contains(text))) {
                    // Removing the match means a second heard of the same name waits for a new
                    // call instead of finding this one again.
                    calls.remove(call);
                    found[0] = (Object[]) call[1];
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The tag as a scan finds it: named with its serial, service data 0x9E83 with doors closed. */
    private InsigmaSmartDevice session() throws Exception {
        // The scanner callback is a recorder too, so the found device arrives as an onDeviceFound
        // entry in calls.
        InsigmaBluetoothManager manager = new InsigmaBluetoothManager(context, recorder(ScannerCallback.class));
        manager.startScan();
        byte[] name = "SBC-ST103101138591".getBytes();
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        // AD structures are [length][type][data] with the length counting the type byte: flags (2,
        // 0x01, 0x06), then the complete local name (type 0x09), whose 18 bytes give a length of
        // 19.
        ad.writeBytes(new byte[]{2, 0x01, 0x06, (byte) (name.length + 1), 0x09});
        ad.writeBytes(name);
        // A service data structure (type 0x16) of length 6: the 16-bit UUID 0x9E83 in
        // little-endian order, then three data bytes.
        ad.writeBytes(new byte[]{6, 0x16, (byte) 0x83, (byte) 0x9E, 0, 90, 0});
        // parseFromBytes is hidden from the public SDK, so it is reached by reflection.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) ad.toByteArray());
        // The first registered scan callback, the one startScan installed, is handed a result for
        // MAC with rssi -60.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(adapter.getRemoteDevice(MAC), record, -60, 0L));
        // The SmartDevice is the third argument of onDeviceFound.
        SmartDevice device = (SmartDevice) heard("onDeviceFound", null)[2];
        manager.stopScan();
        return new InsigmaSmartDevice(context, device, recorder(SmartCallback.class));
    }

    @Test
    public void sessionConnectsDownloadsEventsAndRunsTheServersRemoteCommand() throws Exception {
        StandInPeripheral tag = new StandInPeripheral(adapter.getRemoteDevice(MAC), "Tag#0501", 3, 12);
        tag.addDoorEvent(1700000000L, true);
        tag.addDoorEvent(1700000060L, false);
        // held is the two 16-byte events concatenated (32 bytes), the form the stored data row
        // must match.
        ByteArrayOutputStream held = new ByteArrayOutputStream();
        tag.events().forEach(held::writeBytes);
        InsigmaSmartDevice session = session();

        session.connectDevice();
        // The firmware number is reported as "major.minor" from the password reply.
        assertEquals("3.12", heard("onUpdateFirmwareNumber", null)[1]);
        heard("onDeviceConnected", null);

        session.downloadData();
        Object[] downloaded = heard("onDataDownloaded", null);
        assertEquals(true, downloaded[1]);
        List<BLETagModel> records = (List<BLETagModel>) downloaded[2];
        assertEquals(2, records.size());
        // The second record has id 2 because addDoorEvent numbers events from 1.
        assertEquals(2, records.get(1).getId());
        assertEquals(RecordType.DOOR_EVENT.ordinal(), records.get(1).getRecordType());
        assertArrayEquals(held.toByteArray(), new SqLiteDeviceData().load(context, "MacAddress = ?", new String[]{MAC}).get(0).getData());
        assertTrue(tag.events().isEmpty());  // erased after the download

        // The server's remote commands for OUTLET are stored locally first; executeRemoteCommands
        // then runs them on the connected tag.
        new SmartServerAPI(context).downloadRemoteCommands(USER, false, new String[]{OUTLET}, recorder(WSBinaryCallback.class));
        heard("onSuccess", null);
        session.executeRemoteCommands();
        assertEquals(3, heard("onRemoteCommandsExecutionFinished", null)[1]);
        assertTrue(tag.isStandby());

        new SmartServerAPI(context).uploadRemoteCommandsStatus(USER, recorder(WSBinaryProgressCallback.class));
        heard("onSuccess", null);
        Map<String, Object> status = null;
        // The last upload that carries commandStatus wins, and its first entry is checked.
        for (Map<String, Object> upload : server.uploads()) {
            if (upload.containsKey("commandStatus")) status = ((List<Map<String, Object>>) upload.get("commandStatus")).get(0);
        }
        assertEquals(9001L, status.get("smartDeviceCommandId"));
        assertEquals(MAC, status.get("macAddress"));
        assertEquals(true, status.get("isSuccess"));
    }

    /** Connects, runs one stored remote command of these bytes, and tells whether it was recorded as a success. */
    private boolean remoteCommandSucceeds(int id, byte[] commandBytes) throws Exception {
        // Built only for its side effect of intercepting the connection to MAC.
        new StandInPeripheral(adapter.getRemoteDevice(MAC), "Tag#0501", 3, 12);
        InsigmaSmartDevice session = session();
        session.connectDevice();
        heard("onDeviceConnected", null);

        SqLiteDeviceCommand command = new SqLiteDeviceCommand();
        // The command row holds the address without colons, e.g. 48E695000010.
        command.setMacAddress(MAC.replace(":", ""));
        command.setSmartDeviceCommandId(id);
        command.setCommandBytes(commandBytes);
        command.save(context);
        session.executeRemoteCommands();
        assertEquals(3, heard("onRemoteCommandsExecutionFinished", null)[1]);
        // The outcome is read back from the stored row by its command id.
        return new SqLiteDeviceCommand().load(context, "SmartDeviceCommandId = ?", new String[]{String.valueOf(id)}).get(0).getIsSuccess();
    }

    @Test
    public void remoteCommandThatCannotBePreparedIsRecordedAsFailed() throws Exception {
        assertEquals(false, remoteCommandSucceeds(9002, new byte[]{0x15, 0x01}));  // a read-index command with a one-byte index
    }

    @Test
    public void negativeLastReadIndexBehindTheLastReadOneIsRecordedWithoutSending() throws Exception {
        assertEquals(true, remoteCommandSucceeds(9003, new byte[]{0x15, (byte) 0xFF, (byte) 0x9C}));  // 100 events back from the current index
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        new StandInPeripheral(adapter.getRemoteDevice(MAC), "Tag#9999", 3, 12);
        InsigmaSmartDevice session = session();

        session.connectDevice();
        heard("onUpdate", "Password Wrong");
        // A further second of main-looper time gives a late onDeviceConnected the chance to arrive
        // before the check that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(calls.stream().noneMatch(call -> call[0].equals("onDeviceConnected")));
    }
}
