package com.melretia.swiresuite;

import static com.melretia.swiresuite.ScreenTestSupport.idleUntil;
import static com.melretia.swiresuite.ScreenTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.localization.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Change password (opened from the menu with a plain intent): the field checks, then the server
 * call through the submit button.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // loggedInServer stores PASSWORD in the preferences, so it passes the current-password
        // check.
        StandInServer server = ScreenTestSupport.loggedInServer(ctx);
        try {
            ChangePasswordActivity activity = start(ctx);
            // The confirmation differs only by a trailing space, which both fields drop.
            submit(activity, ScreenTestSupport.PASSWORD, "Fresh#2025", "Fresh#2025 ");
            // The server call runs off the main thread, so the test idles the looper until the
            // screen finishes itself.
            idleUntil(activity::isFinishing);
            assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
            // The stored password is the trimmed new one.
            assertEquals("Fresh#2025", SPreferences.getPassword(ctx));
            // A fresh login with the new password proves the server really changed it.
            assertTrue(post(server, "Controllers/mobilev2/bd/login2", "bdId", ScreenTestSupport.USER, "password", "Fresh#2025").contains("\"success\":true"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachFieldCheckStopsTheChange() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With no server in this test, Language is set up by hand, as loggedInServer would
        // otherwise do.
        Language.init(ctx, Language.APPID.SWIRE_SUITE);
        // The current-password field is compared with this stored value, which is what makes the
        // Wrong#1 row fail.
        SPreferences.setPassword(ctx, "Old#1");
        ChangePasswordActivity activity = start(ctx);
        // Each row is current, new, confirm and the expected toast. The first row's single space
        // counts as empty once trimmed.
        String[][] cases = {
                {" ", "New#1", "New#1", "Enter Current Password"},
                {"Wrong#1", "New#1", "New#1", "Old password doesn't match, cannot change the password"},
                {"Old#1", "", "New#1", "Enter New Password"},
                {"Old#1", "New#1", "", "Enter Confirm Password"},
                {"Old#1", "New#1", "New#2", "New password and confirmation password should be same"}};
        // The same activity serves every case, which works only because each refused submit leaves
        // it open.
        for (String[] c : cases) {
            submit(activity, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        assertEquals("Old#1", SPreferences.getPassword(ctx));
    }

    private static ChangePasswordActivity start(Context ctx) {
        // A plain intent with no extras, as the menu opens it.
        return Robolectric.buildActivity(ChangePasswordActivity.class, new Intent(ctx, ChangePasswordActivity.class)).setup().get();
    }

    /** Fills the three fields and taps the submit button. */
    private static void submit(ChangePasswordActivity activity, String current, String fresh, String confirm) {
        ((android.widget.EditText) activity.findViewById(R.id.currentPasswordEditext)).setText(current);
        ((android.widget.EditText) activity.findViewById(R.id.newPasswordEditext)).setText(fresh);
        ((android.widget.EditText) activity.findViewById(R.id.confirmPasswordEditext)).setText(confirm);
        activity.findViewById(R.id.submitButton).performClick();
    }
}
