/*
 * Maps one row of the FailAssignedDevice table, keyed on Id, to a plain object and back, and adds
 * two readers that run raw SQL. GetColumnValues and fetch are the two directions of the mapping
 * and must agree on column names. create supplies blank instances, and getTableName and
 * getKeyColumn name the table and key, all for the SQLiteModel base. getChildDataList and
 * readFirstColumnList run a caller-built SQL string, log caught failures through MyBugfender and
 * return whatever rows were read.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

public final class SqLiteFailAssignedDeviceModel extends SQLiteModel<SqLiteFailAssignedDeviceModel> {
    /**
     * Log tag sent with each caught failure in the two query readers.
     */
    private static  final  String TAG ="SqLiteFailAssignedDevic";
    private int SmartDeviceId;
    private String CoolerId;
    private String MacAddress;
    private int StoreId;
    private String AssociatedOn;
    private String Response;
    private String FailDateTime;

    public int getSmartDeviceId() {
        return SmartDeviceId;
    }

    public void setSmartDeviceId(int smartDeviceId) {
        SmartDeviceId = smartDeviceId;
    }

    public String getCoolerId() {
        return CoolerId;
    }

    public void setCoolerId(String coolerId) {
        CoolerId = coolerId;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public String getAssociatedOn() {
        return AssociatedOn;
    }

    public void setAssociatedOn(String associatedOn) {
        AssociatedOn = associatedOn;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getFailDateTime() {
        return FailDateTime;
    }

    public void setFailDateTime(String failDateTime) {
        FailDateTime = failDateTime;
    }

    /**
     * Collects the seven data fields as column-to-value pairs under the same names. Id is not
     * among them, so the key column is never written from here, and a null String field becomes
     * SQL NULL.
     */
    @Override
    protected ContentValues GetColumnValues ()
    {
        ContentValues columnValues = new ContentValues();
        columnValues.put("SmartDeviceId", SmartDeviceId);
        columnValues.put("CoolerId", CoolerId);
        columnValues.put("MacAddress", MacAddress);
        columnValues.put("StoreId", StoreId);
        columnValues.put("AssociatedOn", AssociatedOn);
        columnValues.put("Response", Response);
        columnValues.put("FailDateTime", FailDateTime);
        return columnValues;
    }
    @Override
    protected SqLiteFailAssignedDeviceModel create() {
        return  new SqLiteFailAssignedDeviceModel();
    }

    /**
     * Copies the current cursor row into model, Id included. getColumnIndexOrThrow throws
     * IllegalArgumentException when a column is absent, so the query must select all eight
     * columns.
     */
    @Override
    protected void fetch(SqLiteFailAssignedDeviceModel model, Cursor cursor) {
        model.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId")));
        model.setCoolerId(cursor.getString(cursor.getColumnIndexOrThrow("CoolerId")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setStoreId(cursor.getInt(cursor.getColumnIndexOrThrow("StoreId")));
        model.setAssociatedOn(cursor.getString(cursor.getColumnIndexOrThrow("AssociatedOn")));
        model.setResponse(cursor.getString(cursor.getColumnIndexOrThrow("Response")));
        model.setFailDateTime(cursor.getString(cursor.getColumnIndexOrThrow("FailDateTime")));
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
    }

    /**
     * Runs Query exactly as given, with no bind arguments, and builds one new model per row. A
     * null ctx skips the database, and an empty result leaves isAfterLast already true; both
     * return an empty list. Unlike fetch, this loop looks columns up with getColumnIndex and does
     * not copy Id. The lock is on this instance only, so calls on different instances are not
     * serialized.
     */
    public synchronized List<SqLiteFailAssignedDeviceModel> getChildDataList(Context ctx, String Query) {
        SQLiteDatabase sqLiteDatabase;
        List<SqLiteFailAssignedDeviceModel> qcHistoryList = new ArrayList<>();
        if(ctx != null ) {
            try {
                sqLiteDatabase = SQLiteHelper.getReadableDatabaseInstance(ctx);
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.rawQuery(Query, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        SqLiteFailAssignedDeviceModel qcInfoHistoryModel = new SqLiteFailAssignedDeviceModel();
                        qcInfoHistoryModel.setSmartDeviceId(cursor.getInt(cursor.getColumnIndex("SmartDeviceId")));
                        qcInfoHistoryModel.setCoolerId(cursor.getString(cursor.getColumnIndex("CoolerId")));
                        qcInfoHistoryModel.setMacAddress(cursor.getString(cursor.getColumnIndex("MacAddress")));
                        qcInfoHistoryModel.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
                        qcInfoHistoryModel.setAssociatedOn(cursor.getString(cursor.getColumnIndex("AssociatedOn")));
                        qcInfoHistoryModel.setResponse(cursor.getString(cursor.getColumnIndex("Response")));
                        qcInfoHistoryModel.setFailDateTime(cursor.getString(cursor.getColumnIndex("FailDateTime")));
                        qcHistoryList.add(qcInfoHistoryModel);
                        cursor.moveToNext();
                    }
                } catch (Exception ex) {
                    // Logs the failure and keeps the rows added before it, so an error partway
                    // through yields a partial list rather than an exception.
                    MyBugfender.Log.e(TAG,ex);
                } finally {
                    // Closed in finally so the cursor is released on both the normal and the error
                    // path. It is still null if rawQuery threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
                // Catches failures while getting the database; the empty list is then returned.
                MyBugfender.Log.e(TAG,ex);
            }
        }
        return qcHistoryList;
    }
    /**
     * Returns column 0 of each row as a String, whatever the query selects. SQLite turns a number
     * such as 42 into "42", and a NULL cell adds null. The null-ctx, empty-result and
     * partial-on-failure behaviour matches getChildDataList.
     */
    public  synchronized List<String> readFirstColumnList(Context ctx, String Query){
        SQLiteDatabase sqLiteDatabase;
        List<String> BTSNList = new ArrayList<>();
        if(ctx != null ) {
            try {
                sqLiteDatabase = SQLiteHelper.getReadableDatabaseInstance(ctx);
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.rawQuery(Query ,null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        BTSNList.add(cursor.getString(0));
                        cursor.moveToNext();
                    }

                } catch (OutOfMemoryError outOfMemoryError) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch;
                    // the list built so far is still returned.
                    MyBugfender.Log.e(TAG,outOfMemoryError);
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG,ex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }catch (Exception ex){
               MyBugfender.Log.e(TAG,ex);
            }
        }
        return BTSNList;
    }
    /**
     * Table and key column names given to the SQLiteModel base; they must match the database
     * schema.
     */
    @Override
    protected String getTableName() {
        return "FailAssignedDevice";
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }
}
