/*
 * Maps rows of the SuccessAssociatedDevice table to mutable objects and back, for its SQLiteModel
 * base, and adds three query helpers that run caller-supplied SQL against the readable database.
 * Each helper returns an empty or partly filled collection rather than throwing: it skips work on
 * a null context, logs any caught failure under TAG, and closes its cursor in a finally block. The
 * helpers are synchronized on the instance, so calls on one object run one at a time while calls
 * on different objects can overlap.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SqLiteSuccessAssociatedDeviceModel extends SQLiteModel<SqLiteSuccessAssociatedDeviceModel>
{
    /**
     * Log tag passed to each MyBugfender.Log.e call in the three helpers.
     */
    private static final String TAG = "SqLiteSuccessAssociated";

    private int SmartDeviceId;
    private String CoolerId;
    private String MacAddress;
    private int StoreId;
    private String AssociatedOn;
    private String Response;
    private String SuccessDateTime;

    /**
     * SUCCESS_COUNT and FAIL_COUNT are both the column aliases getTotalSuccessAndFailCount looks
     * up and the keys of the map it returns.
     */
    public static final String SUCCESS_COUNT = "SuccessCount";
    public static final String FAIL_COUNT = "FailCount";
    public static final String DATE_TIME = "DateTime";


    public int getSmartDeviceId()
    {
        return SmartDeviceId;
    }

    public void setSmartDeviceId(int smartDeviceId)
    {
        SmartDeviceId = smartDeviceId;
    }

    public String getCoolerId() {
        return CoolerId;
    }

    public void setCoolerId(String coolerId) { CoolerId = coolerId; }

    public String getMacAddress()
    {
        return this.MacAddress;
    }

    public void setMacAddress(String value) {
        this.MacAddress = value;
    }

    public int getStoreId()
    {
        return this.StoreId;
    }

    public void setStoreId(int storeId) {
        this.StoreId = storeId;
    }

    public String getAssociatedOn() {
        return AssociatedOn;
    }

    public void setAssociatedOn(String associatedOn) { AssociatedOn = associatedOn; }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) { Response = response; }

    public String getSuccessDateTime() {
        return SuccessDateTime;
    }

    public void setSuccessDateTime(String successDateTime) { SuccessDateTime = successDateTime; }

    @Override
    protected String getKeyColumn()
    {
        return "Id";
    }

    @Override
    protected String getTableName()
    {
        return "SuccessAssociatedDevice";
    }



    @Override
    protected SqLiteSuccessAssociatedDeviceModel create()
    {
        return new SqLiteSuccessAssociatedDeviceModel();
    }

    @Override
    protected ContentValues GetColumnValues()
    {
        ContentValues values = new ContentValues();

        // Id is left out of the written values; fetch reads it back from the Id column named by
        // getKeyColumn.
        values.put("SmartDeviceId", this.SmartDeviceId);
        values.put("CoolerId", this.CoolerId);
        values.put("MacAddress", this.MacAddress);
        values.put("StoreId", this.StoreId);
        values.put("AssociatedOn", this.AssociatedOn);
        values.put("Response", this.Response);
        values.put("SuccessDateTime", this.SuccessDateTime);

        return values;
    }

    @Override
    protected void fetch(SqLiteSuccessAssociatedDeviceModel item, Cursor cursor)
    {
        // getColumnIndexOrThrow makes a result lacking any of these eight columns throw
        // IllegalArgumentException, unlike the helpers below, which look columns up with
        // getColumnIndex.
        item.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId")));
        item.setCoolerId(cursor.getString(cursor.getColumnIndexOrThrow("CoolerId")));
        item.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        item.setStoreId(cursor.getInt(cursor.getColumnIndexOrThrow("StoreId")));
        item.setAssociatedOn(cursor.getString(cursor.getColumnIndexOrThrow("AssociatedOn")));
        item.setResponse(cursor.getString(cursor.getColumnIndexOrThrow("Response")));
        item.setSuccessDateTime(cursor.getString(cursor.getColumnIndexOrThrow("SuccessDateTime")));
        item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));

    }
    /**
     * Runs query as given with no bound arguments, so any values must already be embedded in the
     * SQL text, and builds one object per row from seven named columns. The Id column is not read,
     * unlike fetch, so the objects carry no row id from the query. A failure partway leaves the
     * rows built so far in the returned list; only Exception is caught here, so an
     * OutOfMemoryError propagates.
     */
    public synchronized List<SqLiteSuccessAssociatedDeviceModel> getChildDataList(Context mContext, String query) {

        List<SqLiteSuccessAssociatedDeviceModel> tempDataList = new ArrayList<>();

        if(mContext!=null)
        {
            try {
                SQLiteDatabase database = SQLiteHelper.getReadableDatabaseInstance(mContext);
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(query, null);
                    // isAfterLast is true for an empty result, so the loop body never runs and the
                    // list comes back empty.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        SqLiteSuccessAssociatedDeviceModel deviceInfo = new SqLiteSuccessAssociatedDeviceModel();

                        // The query must select all seven columns under these names, since
                        // getColumnIndex returns -1 for a missing one.
                        deviceInfo.setSmartDeviceId(cursor.getInt(cursor.getColumnIndex("SmartDeviceId")));
                        deviceInfo.setCoolerId(cursor.getString(cursor.getColumnIndex("CoolerId")));
                        deviceInfo.setMacAddress(cursor.getString(cursor.getColumnIndex("MacAddress")));
                        deviceInfo.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
                        deviceInfo.setAssociatedOn(cursor.getString(cursor.getColumnIndex("AssociatedOn")));
                        deviceInfo.setResponse(cursor.getString(cursor.getColumnIndex("Response")));
                        deviceInfo.setSuccessDateTime(cursor.getString(cursor.getColumnIndex("SuccessDateTime")));

                        tempDataList.add(deviceInfo);
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG,e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG,e);
            }
        }
        return tempDataList;
    }

    /**
     * Collects the first column of each row as text, whatever its name, in the order the query
     * returns rows; an empty result or a null context gives an empty list.
     */
    public synchronized List<String> readFirstColumnList(Context mContext, String mQuery){
        List<String> temp = new ArrayList<>();
        if(mContext!=null)
        {
            try {
                SQLiteDatabase database = SQLiteHelper.getReadableDatabaseInstance(mContext);
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(mQuery, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        temp.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
                catch (OutOfMemoryError error) {
                    MyBugfender.Log.e(TAG,error);
                }
                catch (Exception exception) {
                    MyBugfender.Log.e(TAG,exception);
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG,e);
            }
        }
        return temp;
    }

    /**
     * Expects the query to yield columns aliased SuccessCount and FailCount, and returns their
     * values under the same keys. Each row overwrites the previous one, so with rows (3, 1) then
     * (5, 2) the map ends holding "5" and "2"; no rows leaves it empty.
     */
    public synchronized HashMap<String,String> getTotalSuccessAndFailCount(Context mContext, String mQuery){
        HashMap<String,String> temp = new HashMap<>();
        if(mContext!=null)
        {
            try {
                SQLiteDatabase database = SQLiteHelper.getReadableDatabaseInstance(mContext);
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(mQuery, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Counts are kept as strings, so any caller that needs numbers must parse
                        // them.
                        temp.put(SUCCESS_COUNT,cursor.getString(cursor.getColumnIndex(SUCCESS_COUNT)));
                        temp.put(FAIL_COUNT,cursor.getString(cursor.getColumnIndex(FAIL_COUNT)));
                        cursor.moveToNext();
                    }
                }
                catch (OutOfMemoryError error) {
                    // Error subclasses such as OutOfMemoryError fall outside the Exception catch,
                    // so this clause logs them before the finally block closes the cursor.
                    MyBugfender.Log.e(TAG,error);
                }
                catch (Exception exception) {
                    MyBugfender.Log.e(TAG,exception);
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Reached only when getting the database throws; the map is then returned empty.
                MyBugfender.Log.e(TAG,e);
            }
        }
        return temp;
    }
}
