package com.zendeto.androidlelibrary.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zendeto.androidlelibrary.config.Utils;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        SQLiteHelper.getWritableDatabaseInstance(context).close();
        SQLiteHelper.onDestroy();
    }

    private static void log(Context context, SqLiteSwireAssociationLog<?> log, String coolerSN, String day) {
        log.setCoolerSN(coolerSN);
        log.setSmartDeviceSN("1138575");
        log.setMacAddress("48:E6:95:00:00:10");
        log.setMessage("done");
        log.setSwireDateTime(day);
        log.setSwireDate(day + " 10:00:00 AM");
        log.save(context);
    }

    /** The path of BleScanSmartDevice (save) and AssociationSuccessLog/FailLog (count, headers, list). */
    @Test
    public void associationLogsGroupByDayNewestDayFirst() {
        log(context, new SqLiteSwireAssociationSuccessLog(), "CL-1", "2024-03-01");
        log(context, new SqLiteSwireAssociationSuccessLog(), "CL-2", "2024-03-02");
        log(context, new SqLiteSwireAssociationSuccessLog(), "CL-3", "2024-03-01");
        log(context, new SqLiteSwireAssociationFailLog(), "CL-4", "2024-03-01");

        SqLiteSwireAssociationSuccessLog success = new SqLiteSwireAssociationSuccessLog();
        assertEquals(3, success.count(context));
        assertEquals(1, new SqLiteSwireAssociationFailLog().count(context));
        List<String> headers = new SqLiteWarehouseRemoveAssociationLog().getHeaderList(context,
                "select distinct SwireDateTime from SwireAssociationSuccessLog Group by SwireDateTime ORDER BY strftime('%Y-%m-%d', SwireDateTime) DESC");
        assertEquals(Arrays.asList("2024-03-02", "2024-03-01"), headers);
        List<SqLiteSwireAssociationSuccessLog> day = success.list(context, 0, " SwireDateTime = ? ", new String[]{"2024-03-01"});
        assertEquals(2, day.size());
        assertEquals("CL-1", day.get(0).getCoolerSN());
        assertEquals("CL-3", day.get(1).getCoolerSN());
        assertEquals("2024-03-01 10:00:00 AM", day.get(1).getSwireDate());
    }

    @Test
    public void saveUpdatesOrInsertsAndDeleteTakesOneRowOrAll() {
        // A model with an id that has no row yet is inserted, then updated in place.
        SqLiteEMDParameterModel emd = new SqLiteEMDParameterModel();
        emd.setId(5);
        emd.setParameterValue("1");
        emd.save(context);
        emd.setParameterValue("2");
        emd.save(context);
        List<SqLiteEMDParameterModel> rows = emd.load(context, "Id = ?", new String[]{"5"});
        assertEquals(1, rows.size());
        assertEquals("2", rows.get(0).getParameterValue());

        // WhiteListDevice has no Id column: rows written by the web service statement are updated by
        // SmartDeviceId.
        SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE into WhiteListDevice (SmartDeviceId,SmartDeviceTypeId,SerialNumber,MacAddress,IBeaconUuid,IBeaconMajor,IBeaconMinor,EddystoneUid,EddystoneNameSpace,EddystoneURL,PrimarySASToken,SecondarySASToken,PasswordFlag,DefaultPassword,PasswordGroup1,PasswordGroup2,PasswordGroup3,PasswordGroup4,PasswordGroup5,CoolerId,LastRecordEventTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
        for (int id = 501; id <= 502; id++) {
            SqLiteWhiteListDeviceModel device = new SqLiteWhiteListDeviceModel();
            device.setSmartDeviceId(id);
            device.setSmartDeviceTypeId(39);
            device.setSerialNumber("SN" + id);
            device.setMacAddress("48:E6:95:00:00:1" + (id - 501));
            device.setCoolerId("CL-" + id);
            device.saveStatement(statement);
        }
        assertTrue(Utils.setWhitelistLastRecordEventTime(context, "SN501", "1700000000"));
        SqLiteWhiteListDeviceModel whiteList = new SqLiteWhiteListDeviceModel();
        assertEquals(2, whiteList.count(context));
        SqLiteWhiteListDeviceModel first = whiteList.load(context, "SerialNumber = ?", new String[]{"SN501"}).get(0);
        assertEquals("1700000000", first.getLastRecordEventTime());
        assertEquals("CL-501", first.getCoolerId());
        assertEquals(39, first.getSmartDeviceTypeId());

        // Oldest row first; an instance with an id deletes its row, a fresh one deletes all rows.
        for (int i = 1; i <= 3; i++) {
            SqLiteDeviceCommand command = new SqLiteDeviceCommand();
            command.setSmartDeviceCommandId(i);
            command.save(context);
        }
        SqLiteDeviceCommand oldest = new SqLiteDeviceCommand().list(context, 1).get(0);
        assertEquals(1, oldest.getSmartDeviceCommandId());
        assertTrue(oldest.delete(context));
        assertEquals(2, new SqLiteDeviceCommand().count(context));
        assertTrue(first.delete(context));
        assertEquals(1, whiteList.count(context));
        assertTrue(new SqLiteDeviceCommand().delete(context));
        assertEquals(0, new SqLiteDeviceCommand().count(context));
    }
}
