package com.melretia.swiresuite;

import static com.melretia.swiresuite.ScreenTestSupport.idleUntil;
import static com.melretia.swiresuite.ScreenTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationFailLog;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import standin.StandInServer;

/**
 * The BLE door check and association screen, opened as the smart device SN screen opens it, with
 * Robolectric's Bluetooth shadows standing in for the device: a Swire smart tag (name prefix
 * SBC-ST1031 + serial, 18 characters) whose MAC follows from its serial and whose service data
 * 0x9E83 carries [advertisement info (bit 4 door 1), battery, bit field 2 (bit 3 door 2, bit 7
 * multi-door)].
 */
@RunWith(RobolectricTestRunner.class)
public class BleScanSmartDeviceTest {

    /**
     * MAC is the address the shadow device reports, and the screen is expected to show it as is
     * before any advertisement arrives.
     */
    private static final String COOLER = "CLR-9001", SERIAL = "1138591", MAC = "48:E6:95:00:00:10";
    /**
     * The extra 0 pads the 7-digit serial: "SBC-ST1031" is 10 characters and "0" plus "1138591"
     * adds 8, giving the 18-character name the tag advertises.
     */
    private static final String NAME = "SBC-ST10310" + SERIAL;

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private BluetoothAdapter adapter;
    private BleScanSmartDevice screen;

    @Before
    public void setUp() throws Exception {
        // Besides starting the server, this leaves the preferences holding the login, server list
        // index and token that the association post needs.
        server = ScreenTestSupport.loggedInServer(ctx);
        adapter = ((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is switched on before the activity is built, so the scan the screen starts
        // meets an enabled adapter.
        shadowOf(adapter).setEnabled(true);
        // The two extras are the ones the smart device SN screen puts in its intent, which
        // HomeFlowTest checks.
        Intent intent = new Intent(ctx, BleScanSmartDevice.class)
                .putExtra(SwireSuiteUtils.KEY_COOLER_SN, COOLER).putExtra(SwireSuiteUtils.KEY_SMART_DEVICE_SN, SERIAL);
        // setup() runs the activity through create, start and resume, so the scan callback exists
        // by the time a test advertises.
        screen = Robolectric.buildActivity(BleScanSmartDevice.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // The database handle is static: drop it so the next test starts on an empty database.
        SQLiteHelper.getWritableDatabaseInstance(ctx).close();
        SQLiteHelper.onDestroy();
    }

    /**
     * The shadow records the callbacks of every scan that was started and not yet stopped, which
     * the tests use to tell whether scanning is still on.
     */
    private ShadowBluetoothLeScanner scanner() {
        return shadowOf(adapter.getBluetoothLeScanner());
    }

    /** The tag advertising once, with the given advertisement info and bit field 2. */
    private void advertise(int advInfo, int bitField2) throws Exception {
        // getBytes() uses the platform charset, which is enough here because the name is plain
        // ASCII.
        byte[] name = NAME.getBytes();
        // The record is 30 bytes for this name: 3 for the flags structure, 2 for the name's length
        // and type, 18 for the name and 7 for the service data structure.
        byte[] bytes = new byte[3 + 2 + name.length + 7];
        // Each advertising structure is a length byte followed by a type byte and data. Type 0x09
        // marks the complete local name, and its length counts the type byte plus the 18 name
        // bytes, which gives 19.
        System.arraycopy(new byte[]{2, 0x01, 0x06, (byte) (name.length + 1), 0x09}, 0, bytes, 0, 5);
        System.arraycopy(name, 0, bytes, 5, name.length);
        // Type 0x16 is 16-bit service data. The UUID 0x9E83 is written low byte first, followed by
        // advertisement info, battery 90 and bit field 2. The length of 6 covers the type byte,
        // the two UUID bytes and the three payload bytes, and the structure starts at offset 23.
        System.arraycopy(new byte[]{6, 0x16, (byte) 0x83, (byte) 0x9E, (byte) advInfo, 90, (byte) bitField2}, 0, bytes, 5 + name.length, 7);
        // parseFromBytes is hidden from the public SDK, so it is reached through reflection.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, bytes);
        // This takes the first registered callback, which is the screen's own scan. Callback type
        // 1 means all matches, the RSSI is -58 and the timestamp is 0.
        scanner().getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(adapter.getRemoteDevice(MAC), record, -58, 0L));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Doors closed ends the scan; Associate posts the association and shows the server's answer. */
    private AlertDialog associate() throws Exception {
        // The MAC is already on screen before any advertisement arrives.
        assertEquals(MAC, text(R.id.txtMacAddress));
        View associateButton = screen.findViewById(R.id.btnAssociateDevice);
        // Associate stays disabled until an advertisement has reported the doors.
        assertFalse(associateButton.isEnabled());
        // Both fields are 0, so door 1 reads closed and the multi-door bit is off.
        advertise(0x00, 0x00);
        // The screen handles the result through the main looper, so the test idles until the
        // button turns on.
        idleUntil(associateButton::isEnabled);
        assertEquals("-58", text(R.id.txtRssi));
        assertEquals("Close", text(R.id.txtDoorOneStatus));
        // No callbacks left means the screen stopped its scan once it saw the doors closed.
        assertTrue(scanner().getScanCallbacks().isEmpty());

        associateButton.performClick();
        // The progress dialog comes first; the answer replaces it as the latest dialog.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The result dialog must still be showing: the test reads its title and message and then
        // taps its button.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void closedDoorsAssociateTheDeviceAndReturnHome() throws Exception {
        AlertDialog dialog = associate();
        // Success is the outcome because the setUp server has no association for this cooler yet.
        assertEquals("Success", shadowOf(dialog).getTitle().toString());
        String message = "Smart device " + SERIAL + " associated with cooler " + COOLER + " successfully";
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The screen also writes the outcome to the local success log; load with null returns all
        // rows, and the first is this association.
        SqLiteSwireAssociationSuccessLog row = new SqLiteSwireAssociationSuccessLog().load(ctx, null).get(0);
        // The log keeps the MAC in lower case, while the server's list below holds it as
        // advertised, in upper case.
        assertEquals(COOLER + " " + SERIAL + " " + MAC.toLowerCase() + " " + message,
                row.getCoolerSN() + " " + row.getSmartDeviceSN() + " " + row.getMacAddress() + " " + row.getMessage());

        // Tapping OK leaves for the cooler SN home screen and finishes this one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SwireCoolerSNScan.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Reading page 1 of the server's success list checks that the association was really
        // stored there, not only logged locally.
        String list = post(server, "controllers/FactoryFit/association/Success", "bdToken", SPreferences.getBdToken(ctx), "PageNumber", "1");
        assertTrue(list, list.contains("\"CoolerSerialNumber\":\"" + COOLER + "\"") && list.contains("\"MacAddress\":\"" + MAC + "\""));
    }

    @Test
    public void refusedAssociationShowsFailAndLogsIt() throws Exception {
        // The cooler is first associated with a different device, ending in :11 instead of :10, so
        // the screen's own association is refused.
        post(server, "Controllers/mobilev2/association/add", "bdToken", SPreferences.getBdToken(ctx),
                "userName", ScreenTestSupport.USER, "CoolerId", COOLER, "MacAddress", "48:E6:95:00:00:11");
        AlertDialog dialog = associate();
        assertEquals("Fail", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("Cooler " + COOLER + " is already associated"));
        // The refusal message from the dialog is the one saved in the local fail log.
        assertEquals(message, new SqLiteSwireAssociationFailLog().load(ctx, null).get(0).getMessage());
        // A refused association writes nothing to the success log.
        assertEquals(0, new SqLiteSwireAssociationSuccessLog().count(ctx));
    }

    @Test
    public void openSecondDoorKeepsScanningAndAssociateDisabled() throws Exception {
        // 0x88 sets bits 7 and 3 of bit field 2, and advertisement info 0 keeps door 1 closed.
        advertise(0x00, 0x88); // multi-door, door 2 open
        // The door 2 text stays empty until an advertisement sets it, so a non-empty text means
        // this one was handled.
        idleUntil(() -> text(R.id.txtDoorTwoStatus).length() > 0);
        assertEquals("Close", text(R.id.txtDoorOneStatus));
        assertEquals("Open", text(R.id.txtDoorTwoStatus));
        // The door 2 row appears only because the multi-door bit was set.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDoorTwoStatus).getVisibility());
        assertFalse(screen.findViewById(R.id.btnAssociateDevice).isEnabled());
        // Scanning continues because a door is still open, so the screen keeps its one callback.
        assertEquals(1, scanner().getScanCallbacks().size());
    }
}
