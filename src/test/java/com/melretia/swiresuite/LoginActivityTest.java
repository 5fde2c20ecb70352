package com.melretia.swiresuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.melretia.swiresuite.services.BackgroundService;
import com.zendeto.androidlelibrary.config.SPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Logs in against the stand-in server. The login runs in BackgroundService, which Robolectric
 * does not start by itself: the test hands it the intent the screen started.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // Granting the permissions keeps the login screen from stopping to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        SPreferences.setInfoServerResponse(context, server.serverListJson());
        SPreferences.setPrefix_Index(context, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the credentials, taps Login and runs the service the screen started, if any. */
    private LoginActivity login(String userName, String password, boolean expectService) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        // The screen starts the login as a service instead of calling the server itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // An empty field is refused on the screen, so no service is started.
        assertEquals(expectService, service != null);
        if (service != null) {
            // handleIntent runs the login on the test thread, so the server answer is in before
            // the looper is idled.
            Robolectric.buildIntentService(BackgroundService.class, service).create().handleIntent();
        }
        // Idling delivers the service's result to the screen, which then opens home or shows the
        // alert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rightPasswordOpensHome() {
        LoginActivity activity = login("technician", "Cooler#2024", true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwireCoolerSNScan.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SPreferences.getIsLogout(context));
        assertEquals("technician", SPreferences.getUserName(context));
        assertFalse(SPreferences.getBdToken(context).isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        // The server refuses this password because only the case of its first letter differs.
        LoginActivity activity = login("technician", "cooler#2024", true);
        assertEquals("Username and password does not exist",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = login("technician", "", false);
        assertEquals("Please Fill Data",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedLoginIsRenewedUntilTheSessionExpires() {
        SPreferences.setUserName(context, "technician");
        SPreferences.setPassword(context, "Cooler#2024");
        SPreferences.setIsLogout(context, false);
        // One hour is 3,600,000 ms; the last-login times below are now minus 4 or 7 of them.
        long hour = 60L * 60L * 1000L;

        // 4 hours: past AUTO_LOGIN_HOURS, so the screen logs in again with the stored credentials.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LastLogin", System.currentTimeMillis() - 4 * hour).commit();
        // setup() alone triggers the automatic login, with no click needed.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        // The renewed login reuses the stored user name and password as the service extras.
        assertEquals("technician", service.getStringExtra(BackgroundService.EXTRA_USERNAME));
        assertEquals("Cooler#2024", service.getStringExtra(BackgroundService.EXTRA_PASSWORD));

        // 7 hours: past SESSION_EXPIRE_HOURS, so the user must log in by hand.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LastLogin", System.currentTimeMillis() - 7 * hour).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Too old a session starts neither the service nor the home screen, so the form stays.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
