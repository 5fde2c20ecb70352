/*
 * Drives the association success log screen against a local test server and checks the list, the
 * serial search, the details dialog and the removal report the server receives. A second test
 * drives the endless-scroll listener by hand on a bare RecyclerView to check which page numbers it
 * asks for after a failed page. Each test gets a fresh logged-in server in setUp, and tearDown
 * stops it. The shared rows helper reads row texts from the attached views and is reused by the
 * remove-association test.
 */
package com.melretia.swiresuite.associationsuccesslog;

import static com.melretia.swiresuite.ScreenTestSupport.idleUntil;
import static com.melretia.swiresuite.ScreenTestSupport.post;
import static com.melretia.swiresuite.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.ScreenTestSupport;
import com.melretia.swiresuite.utils.customviews.endlessRecyclerView.EndlessRecyclerOnScrollListener;
import com.zendeto.androidlelibrary.config.SPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Association success log (opened from the menu with a plain intent) against the stand-in server:
 * the first page, a search by smart-device serial, the info dialog and a report.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationSuccessLog2ActivityTest {
    private Context ctx;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The server comes back already logged in, so SPreferences holds the bd token that
        // associate sends.
        server = ScreenTestSupport.loggedInServer(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsSearchesShowsDetailsAndReports() throws Exception {
        // Both associations are posted before the activity is built, so its very first page load
        // already contains them.
        associate("CLR-1", "48:E6:95:00:00:10");
        associate("CLR-2", "1C:CA:E3:20:00:10");

        // A plain intent with no extras opens the screen as the menu does; setup() runs create,
        // start and resume, which starts the first page load.
        AssociationSuccessLog2Activity activity = Robolectric.buildActivity(AssociationSuccessLog2Activity.class,
                new Intent(ctx, AssociationSuccessLog2Activity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Loading is asynchronous, so the test idles until two rows are attached before reading
        // them.
        idleUntil(() -> rows(list).size() == 2);
        // The expected order puts the later association first; each row's texts are the cooler
        // serial and then the smart-device serial.
        assertEquals(Arrays.asList(Arrays.asList("CLR-2", "00090016"), Arrays.asList("CLR-1", "1138591")), rows(list));

        // Search by smart-device serial.
        activity.findViewById(R.id.device_sn_radiobutton).performClick();
        EditText search = activity.findViewById(R.id.search_by_coolersn_edittext);
        search.setText("1138591");
        // Calling onEditorAction with the search action acts as the keyboard's search key, which
        // is what starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList(Arrays.asList("CLR-1", "1138591")), rows(list));

        // Info dialog of the row, then a report with the second reason.
        list.getChildAt(0).findViewById(R.id.information_imagebutton).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The dialog can appear before its texts are filled in, so the test waits for the cooler
        // serial to show.
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("CLR-1"));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Details", "Cooler SN", "CLR-1", "Smart Device SN", "1138591", "Mac Address", "48:E6:95:00:00:10", "Association Time")));
        ((android.support.v7.app.AlertDialog) details).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The details dialog is a support AlertDialog, so this waits for the platform AlertDialog
        // that its positive button opens with the reasons.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 1 is the second reason, and the assertion below expects the report message
        // "2" for it.
        shadowOf(reasons).clickOnItem(1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Report submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> report = server.removalReports().get(0);
        // The three report fields are joined into one string, so a single assertion shows all of
        // them on a mismatch.
        assertEquals("CLR-1 1138591 2", report.get("CoolerSerialNumber") + " " + report.get("SmartDeviceSerialNumber") + " " + report.get("ReportMessage"));
    }

    @Test
    public void aScrollAfterTheLoadingRowOfAFailedPageIsDroppedSkipsNoPage() {
        List<Integer> requested = new ArrayList<>();
        // Overriding onLoadMore records each requested page index, and the empty goneProgressBar
        // lets the listener run without a progress bar view.
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(1, 10) {
            @Override
            public void onLoadMore(int nextIndex) {
                requested.add(nextIndex);
            }

            @Override
            protected void goneProgressBar() {
            }
        };
        // A one-element array lets the anonymous adapter read an item count that the test lowers
        // later.
        int[] count = {5};
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(ctx)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        listener.setLoading(false);
        // With loading off, a downward scroll of dy 1 makes the listener ask for page 2.
        listener.onScrolled(list, 0, 1);  // page 2 is asked for
        listener.setLoading(false);
        // Dropping the count from 5 to 4 removes the loading row that page 2 had added.
        count[0] = 4;                     // page 2 failed and its loading row was dropped
        listener.onScrolled(list, 0, 1);
        listener.onScrolled(list, 0, 1);
        // Only pages 2 and then 3 may be asked for: the smaller count must neither repeat page 2
        // nor skip past 3, and the second scroll must add nothing.
        assertEquals(Arrays.asList(2, 3), requested);
    }

    private void associate(String cooler, String mac) throws Exception {
        // The association goes in through the same add endpoint and token the app uses, so the log
        // lists it as a real association.
        post(server, "Controllers/mobilev2/association/add", "bdToken", SPreferences.getBdToken(ctx),
                "userName", ScreenTestSupport.USER, "CoolerId", cooler, "MacAddress", mac);
    }

    /** The texts of each row the list shows. */
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of view are not counted.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }
}
