/*
 * Each test first calls SQLiteHelper.onDestroy, so no earlier database carries over. The first
 * test saves three rows through SqLiteSwireAssociationFailLog, opens the screen, waits for the
 * list to fill, compares every text it shows and then opens one row's dialog. The second test
 * opens the screen with no rows. The third writes an old database file by hand and checks that
 * opening it through SQLiteHelper upgrades it.
 */
package com.melretia.swiresuite;

import static com.melretia.swiresuite.ScreenTestSupport.idleUntil;
import static com.melretia.swiresuite.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListView;

import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationFailLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * Association fail log (opened from the menu with a plain intent): rows of the local fail-log
 * table grouped by day, newest day first, and the detail dialog of a row.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationFailLogTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Language.init(ctx, Language.APPID.SWIRE_SUITE);
        SQLiteHelper.onDestroy();  // the next query opens this test's own, empty database
    }

    @Test
    public void groupsRowsByDayAndShowsDetails() throws Exception {
        // The first and third rows share a day and the second is a day later, so the screen should
        // show two groups.
        save("CLR-1", "1138591", "48:e6:95:00:00:10", "2024-05-01 09:15:00 AM", "2024-05-01", "Cooler CLR-1 is already associated");
        save("CLR-2", "00090016", "1c:ca:e3:20:00:10", "2024-05-02 10:00:00 AM", "2024-05-02", "Smart device not found");
        save("CLR-3", "1138592", "48:e6:95:00:00:11", "2024-05-01 11:30:00 AM", "2024-05-01", "Timeout");

        AssociationFailLog activity = Robolectric.buildActivity(AssociationFailLog.class, new Intent(ctx, AssociationFailLog.class)).setup().get();
        ExpandableListView list = activity.findViewById(R.id.associationFailLogList);
        // The list is not yet filled when setup returns, so the test idles until the text of the
        // last row, CLR-3, appears.
        idleUntil(() -> texts(list).contains("CLR-3"));

        // The later day comes first; each group starts with its day and the column labels, and its
        // rows follow with a View button each, CLR-1 before CLR-3.
        assertEquals(Arrays.asList(
                "2024-05-02", "Cooler SN", "Smart Device SN", "Details", "CLR-2", "00090016", "View",
                "2024-05-01", "Cooler SN", "Smart Device SN", "Details", "CLR-1", "1138591", "View", "CLR-3", "1138592", "View"),
                texts(list));

        // The View button of the CLR-3 row opens its details.
        findButton(list, "CLR-3").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text also arrives later, so the test idles until the message appears.
        idleUntil(() -> texts(dialog.getWindow().getDecorView()).contains("Timeout"));
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Details", "CLR-3", "1138592", "48:e6:95:00:00:11", "2024-05-01 11:30:00 AM", "Timeout")));
    }

    @Test
    public void emptyLogOffersTheWayHome() {
        // With no saved rows, the screen shows a dialog instead of an empty list.
        Robolectric.buildActivity(AssociationFailLog.class, new Intent(ctx, AssociationFailLog.class)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No association fail logs found", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void upgradesAVersion28FileKeepingItsAssociations() {
        // Creates smartcooler.db, the file SQLiteHelper then opens, with only the tables and
        // columns the upgrade touches, and marks it as version 28.
        SQLiteDatabase old = ctx.openOrCreateDatabase("smartcooler.db", Context.MODE_PRIVATE, null);
        old.execSQL("create table AssignedDevice (SmartDeviceId integer, CoolerId text, MacAddress text, StoreId integer, AssociatedOn text)");
        // The row has no Id; after the upgrade it reads back with Id 1 and keeps its CoolerId.
        old.execSQL("insert into AssignedDevice values (501, 'CLR-1', '48:E6:95:00:00:10', 7, '2024-05-01')");
        old.execSQL("create table UnassignedDevice (MacAddress text)");
        old.execSQL("create table WhiteListDevice (MacAddress text)");
        old.execSQL("create table SmartDevicePing (DeviceMacAddress text)");
        old.setVersion(28);
        old.close();

        // Opening the database here runs the upgrade from version 28.
        SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(ctx);
        try (Cursor rows = db.rawQuery("select Id, CoolerId from AssignedDevice", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("1 CLR-1", rows.getLong(0) + " " + rows.getString(1));
        }
        // The steps after version 29 ran as well.
        try (Cursor columns = db.rawQuery("select DefaultPassword, PasswordGroup1 from WhiteListDevice", null)) {
            // WhiteListDevice started with only MacAddress, so two readable columns show that the
            // password columns were added.
            assertEquals(2, columns.getColumnCount());
        }
    }

    /**
     * The full time goes to SwireDate and the day to SwireDateTime, the value the screen groups
     * by.
     */
    private void save(String cooler, String device, String mac, String date, String day, String message) {
        SqLiteSwireAssociationFailLog log = new SqLiteSwireAssociationFailLog();
        log.setCoolerSN(cooler);
        log.setSmartDeviceSN(device);
        log.setMacAddress(mac);
        log.setSwireDate(date);
        log.setSwireDateTime(day);
        log.setMessage(message);
        log.save(ctx);
    }

    /** The View button in the row that shows the given cooler SN. */
    private static View findButton(View list, String cooler) {
        // A button counts as the row's View button when its parent shows the cooler SN; if no
        // button matches, the test fails.
        for (View v : list.getTouchables()) {
            if (v instanceof android.widget.Button && texts((View) v.getParent()).contains(cooler)) return v;
        }
        throw new AssertionError("no row for " + cooler);
    }
}
