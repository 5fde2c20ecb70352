package com.zendeto.androidlelibrary.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.sdk.callback.WSAssociationCallback;
import com.zendeto.androidlelibrary.sdk.model.AssociationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The association call the scan screen makes, against the stand-in server the server list points
 * at, with an expired token (401).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartServerAPITest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        SPreferences.setInfoServerResponse(context, server.serverListJson());
        SPreferences.setPrefix_Index(context, 0);
        Language.init(context, Language.APPID.SWIRE_SUITE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** {message, status code, true if onSuccess} of one doAssociation call. */
    private Object[] associate(String cooler, String mac) throws Exception {
        Object[] outcome = new Object[3];
        new SmartServerAPI(context).doAssociation("technician", cooler, mac, new WSAssociationCallback() {
            public void onSuccess(AssociationModel result) {
                // The status is fixed at 200 on success, and the third slot takes the result's own
                // isSuccess, so a reply flagged unsuccessful also reads false.
                outcome[0] = result.getMessage(); outcome[1] = 200; outcome[2] = result.isSuccess();
            }

            public void onFailure(String message, int statusCode, Exception exception) {
                outcome[0] = message; outcome[1] = statusCode; outcome[2] = false;
            }
        });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s; outcome[2]
        // stays null until a callback runs, and if none does, the assertions fail on nulls.
        for (int i = 0; i < 500 && outcome[2] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }

    @Test
    public void associationReportsExpiredToken() throws Exception {
        SPreferences.setBdToken(context, "expired");
        Object[] expired = associate("CL-200", "48:E6:95:00:00:11");
        assertEquals(false, expired[2]);
        assertEquals(401, expired[1]);
    }
}
