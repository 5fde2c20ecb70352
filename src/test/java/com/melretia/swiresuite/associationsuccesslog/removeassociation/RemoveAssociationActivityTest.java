/*
 * Checks the remove-association screen in two ways. The first test goes end to end: the log opens
 * the screen for a row, both barcodes are scanned, the association is removed, and the log reloads
 * when the result comes back. The second test builds the screen straight from an intent extra and
 * steps through matching, mismatching and cancelled scans to see when the remove button is
 * enabled. The scan helper feeds barcode results back the way the scanner screen returns them.
 */
package com.melretia.swiresuite.associationsuccesslog.removeassociation;

import static com.melretia.swiresuite.ScreenTestSupport.idleUntil;
import static com.melretia.swiresuite.ScreenTestSupport.post;
import static com.melretia.swiresuite.associationsuccesslog.AssociationSuccessLog2ActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.ScreenTestSupport;
import com.melretia.swiresuite.associationsuccesslog.AssociationSuccessLog2Activity;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.localization.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

/**
 * Remove association: opened from a row of the success log, it removes only after both scanned
 * barcodes match the row, and the log reloads once it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAssociationActivityTest {

    @Test
    public void removesAfterBothScansAndTheLogReloads() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // This test starts its own server and stops it in the finally block, so a failed assertion
        // still shuts the server down.
        StandInServer server = ScreenTestSupport.loggedInServer(ctx);
        try {
            // Three rows let the test delete the middle one and then check that the rows on both
            // sides remain in order.
            String[][] pairs = {{"CLR-1", "48:E6:95:00:00:10"}, {"CLR-2", "1C:CA:E3:20:00:10"}, {"CLR-3", "1C:CA:E3:20:00:11"}};
            for (String[] p : pairs) {
                post(server, "Controllers/mobilev2/association/add", "bdToken", SPreferences.getBdToken(ctx),
                        "userName", ScreenTestSupport.USER, "CoolerId", p[0], "MacAddress", p[1]);
            }
            ActivityController<AssociationSuccessLog2Activity> log = Robolectric.buildActivity(AssociationSuccessLog2Activity.class,
                    new Intent(ctx, AssociationSuccessLog2Activity.class)).setup();
            RecyclerView list = log.get().findViewById(R.id.recyclerview);
            idleUntil(() -> rows(list).size() == 3);

            // Delete on the CLR-2 row (the middle one) opens the remove screen for it.
            list.getChildAt(1).findViewById(R.id.delete_imagebutton).performClick();
            // The delete button starts the remove screen for a result, and that captured intent,
            // with its row extra, is what builds the remove activity.
            ShadowActivity.IntentForResult opened = shadowOf(log.get()).getNextStartedActivityForResult();
            RemoveAssociationActivity remove = Robolectric.buildActivity(RemoveAssociationActivity.class, opened.intent).setup().get();
            // Both scans match the row's cooler serial and smart-device serial, which is what
            // enables the remove button.
            scan(remove, R.id.scan_cooler_barcode_imagebutton, Activity.RESULT_OK, "CLR-2");
            scan(remove, R.id.scan_smart_device_imagebutton, Activity.RESULT_OK, "00090016");
            remove.findViewById(R.id.remove_association_button).performClick();
            // The activity finishes only after the server answers the removal, so waiting for
            // isFinishing waits for that call.
            idleUntil(remove::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());

            // The result comes back to the log, which shows the two remaining rows once.
            log.pause();
            // Pausing, delivering the result and then resuming follows the lifecycle order of a
            // real return from a started activity.
            shadowOf(log.get()).receiveResult(opened.intent, Activity.RESULT_OK, null);
            log.resume();
            idleUntil(() -> rows(list).size() == 2);
            // After the two rows appear, the test waits a further 500 ms so that any extra page
            // load has time to add rows before the exact check.
            long settled = System.currentTimeMillis() + 500;  // time for any further page load to land
            idleUntil(() -> System.currentTimeMillis() > settled);
            // The exact list shows that the removed row is gone and that no row appears twice
            // after the reload.
            assertEquals(Arrays.asList(Arrays.asList("CLR-3", "00090017"), Arrays.asList("CLR-1", "1138591")), rows(list));
        } finally {
            server.stop();
        }
    }

    @Test
    public void removalNeedsBothBarcodesToMatch() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Language is initialised so the status texts resolve, since this test does not go through
        // a logged-in server.
        Language.init(ctx, Language.APPID.SWIRE_SUITE);
        AssociatedDeviceItem item = new AssociatedDeviceItem();
        item.setCoolerSn("CLR-7");
        item.setDeviceSn("1138591");
        item.setSmartDeviceType("SmartTagSwire");
        item.setMacAddress("48:E6:95:00:00:10");
        // The row travels to the screen as an extra under this key, the same way the log's delete
        // button passes it.
        Intent intent = new Intent(ctx, RemoveAssociationActivity.class).putExtra("com.melretia.swiresuite.utils.AssociatedDeviceItem", item);
        RemoveAssociationActivity remove = Robolectric.buildActivity(RemoveAssociationActivity.class, intent).setup().get();
        TextView status = remove.findViewById(R.id.status_textview);

        scan(remove, R.id.scan_cooler_barcode_imagebutton, Activity.RESULT_OK, "CLR-8");
        assertEquals("Cooler serial number doesn't matched", status.getText().toString());
        assertFalse(removeEnabled(remove));

        // The lower-case scan still matches, so the cooler comparison ignores case, and the cooler
        // field shows the row's value "CLR-7", not the scanned text.
        scan(remove, R.id.scan_cooler_barcode_imagebutton, Activity.RESULT_OK, "clr-7");
        assertEquals("Cooler serial number matched", status.getText().toString());
        assertEquals("CLR-7", ((TextView) remove.findViewById(R.id.cooler_sn_textview)).getText().toString());
        // A cooler match alone leaves removal disabled; the smart-device serial must match as
        // well.
        assertFalse(removeEnabled(remove));

        scan(remove, R.id.scan_smart_device_imagebutton, Activity.RESULT_OK, "1138591");
        assertEquals("Smart device serial number matched", status.getText().toString());
        // The button turns on only now that both the cooler and the smart-device scans match the
        // row.
        assertTrue(removeEnabled(remove));

        // A later wrong scan takes the permission back; a cancelled scan only says so.
        scan(remove, R.id.scan_smart_device_imagebutton, Activity.RESULT_OK, "1138592");
        assertEquals("Smart device serial number doesn't matched", status.getText().toString());
        assertFalse(removeEnabled(remove));
        // A cancelled scan only shows the toast, and the button stays disabled from the mismatch
        // before it.
        scan(remove, R.id.scan_smart_device_imagebutton, Activity.RESULT_CANCELED, null);
        assertEquals("Barcode not scanned.", ShadowToast.getTextOfLatestToast());
        assertFalse(removeEnabled(remove));
    }

    /** Taps a scan button and returns from the barcode screen as CaptureActivity does. */
    private static void scan(RemoveAssociationActivity remove, int button, int resultCode, String text) {
        remove.findViewById(button).performClick();
        // The button starts the scanner screen, and its intent is taken from the shadow so the
        // result can be matched to it.
        Intent scanner = shadowOf(remove).getNextStartedActivity();
        // A null text sends no data intent, which is how a cancelled scan is reported; otherwise
        // the text goes in the SCAN_RESULT extra.
        shadowOf(remove).receiveResult(scanner, resultCode, text == null ? null : new Intent().putExtra("SCAN_RESULT", text));
    }

    private static boolean removeEnabled(RemoveAssociationActivity remove) {
        // Whether removal is allowed is read from the button's enabled state.
        return remove.findViewById(R.id.remove_association_button).isEnabled();
    }
}
