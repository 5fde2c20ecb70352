package com.melretia.swiresuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.iot.codescanner.CaptureActivity;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.zendeto.androidlelibrary.config.SPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * Home (cooler SN) and smart device SN screens against the stand-in server, entered the way the
 * app enters them for a user logged in a moment ago: through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private static final String DEVICE_SN = "1138591"; // seeded device 48:E6:95:00:00:10

    private StandInServer server;
    private Context context;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so no screen stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        SPreferences.setInfoServerResponse(context, server.serverListJson());
        SPreferences.setPrefix_Index(context, 0);
        // The password is URL-encoded so that '#' is sent as %23 in the form body.
        token = new JSONObject(post("Controllers/mobilev2/bd/login2", "bdId=technician&password=" + URLEncoder.encode("Cooler#2024", "UTF-8"))).getString("bdToken");
        SPreferences.setBdToken(context, token);
        SPreferences.setUserName(context, "technician");
        // A last-login time of now is what makes the launcher skip its form; openHome depends on
        // it.
        SPreferences.setLastLogin(context);
        SPreferences.setIsLogout(context, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * This reads only the success body; an error status makes getInputStream throw.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The server checks run in AsyncTasks: wait for their result on the main looper. */
    private static Intent waitForStart(Activity activity, TextView status) throws InterruptedException {
        // Up to 400 rounds with a 10 ms sleep each gives roughly 4 s of waiting, plus the time
        // spent idling.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A started activity means the check passed. A non-empty status text with no activity
            // means the screen stopped with a message, which returns null, the same as a timeout.
            if (next != null || status.getText().length() > 0) return next;
            Thread.sleep(10);
        }
        return null;
    }

    private SwireCoolerSNScan openHome() {
        // With a fresh login stored, the launcher forwards at once instead of showing its form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(SwireCoolerSNScan.class.getName(), home.getComponent().getClassName());
        // Home is built from the launcher's own intent, so it receives whatever that intent
        // carries.
        return Robolectric.buildActivity(SwireCoolerSNScan.class, home).setup().get();
    }

    private static void enterManually(Activity screen, String serial) {
        screen.findViewById(R.id.btnEnterManually).performClick();
        // The manual entry dialog is the latest dialog right after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_SerialNumber)).setText(serial);
        dialog.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void scannedCoolerAndTypedDeviceReachBleScanWithBothSerials() throws Exception {
        SwireCoolerSNScan home = openHome();
        home.findViewById(R.id.btnScanCoolerSN).performClick();
        // The scan is started for a result, and its request code is what routes the answer back to
        // the cooler SN handling.
        assertEquals(SwireSuiteUtils.SCANNER_COOLER_SN_RESULT, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer is handed back under the "SCAN_RESULT" extra, as if CaptureActivity
        // had read the code.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CLR-7001"));

        // The cooler serial is checked against the server, and passing that check opens the device
        // screen.
        Intent deviceScreen = waitForStart(home, home.findViewById(R.id.txtCoolerStatus));
        assertEquals(SwireSmartDeviceSNScan.class.getName(), deviceScreen.getComponent().getClassName());
        SwireSmartDeviceSNScan device = Robolectric.buildActivity(SwireSmartDeviceSNScan.class, deviceScreen).setup().get();
        enterManually(device, DEVICE_SN);

        // The device serial check passes because 1138591 is seeded on the server.
        Intent ble = waitForStart(device, device.findViewById(R.id.txtSmartDeviceStatus));
        assertEquals(BleScanSmartDevice.class.getName(), ble.getComponent().getClassName());
        // The BLE screen receives both serials as extras.
        assertEquals("CLR-7001", ble.getStringExtra(SwireSuiteUtils.KEY_COOLER_SN));
        assertEquals(DEVICE_SN, ble.getStringExtra(SwireSuiteUtils.KEY_SMART_DEVICE_SN));
    }

    @Test
    public void associatedCoolerAndUnknownDeviceStop() throws Exception {
        // CLR-7002 is associated first, so the home screen's check refuses it.
        post("Controllers/mobilev2/association/add", "bdToken=" + token + "&userName=technician&CoolerId=CLR-7002&MacAddress=48:E6:95:00:00:11");
        SwireCoolerSNScan home = openHome();
        enterManually(home, "CLR-7002");
        TextView coolerStatus = home.findViewById(R.id.txtCoolerStatus);
        // Null here means a status message appeared and no screen was started.
        assertNull(waitForStart(home, coolerStatus));
        assertTrue(coolerStatus.getText().toString().contains("CLR-7002"));

        // The device screen is built directly with a cooler serial the home screen never checked,
        // so only the device check is exercised.
        Intent deviceScreen = new Intent(context, SwireSmartDeviceSNScan.class).putExtra(SwireSuiteUtils.KEY_COOLER_SN, "CLR-7003");
        SwireSmartDeviceSNScan device = Robolectric.buildActivity(SwireSmartDeviceSNScan.class, deviceScreen).setup().get();
        // 999999 is not seeded on the server, so the portal lookup fails.
        enterManually(device, "999999");
        TextView deviceStatus = device.findViewById(R.id.txtSmartDeviceStatus);
        assertNull(waitForStart(device, deviceStatus));
        assertEquals("Smart Device 999999 is not in the Portal", deviceStatus.getText().toString());
    }

    @Test
    public void logoutReturnsToLogin() {
        SwireCoolerSNScan home = openHome();
        // The logout menu item starts the launcher and sets the logout flag.
        shadowOf(home).clickMenuItem(R.id.menuLogout);
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(SPreferences.getIsLogout(context));
        // Logged out, the launcher stays on its form.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // With the logout flag set, the launcher no longer forwards and shows its login form
        // instead.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(form.findViewById(R.id.btnLogin).isShown());
    }
}
