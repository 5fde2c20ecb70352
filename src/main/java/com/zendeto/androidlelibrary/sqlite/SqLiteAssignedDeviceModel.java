/*
 * Stores assignments in the AssignedDevice table, each linking a smart device id, cooler id, MAC
 * address and store id with an association time string. GetColumnValues and fetch map the five
 * fields to same-named columns, and fetch also reads the inherited Id. getAssociationData runs a
 * caller-supplied SQL query and builds a list of models from the rows by hand, instead of going
 * through fetch.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

public final class SqLiteAssignedDeviceModel extends SQLiteModel<SqLiteAssignedDeviceModel>
{
    private static final String TAG = "SqLiteAssignedDevice";
    private int SmartDeviceId;
    private String CoolerId;
    private String MacAddress;
    private int StoreId;
    /**
     * Kept as the text read from and written to the AssociatedOn column; no date parsing happens
     * in this class.
     */
    private String AssociatedOn;

    //region Getters and Setters
    public int getSmartDeviceId()
    {
        return SmartDeviceId;
    }

    public void setSmartDeviceId(int smartDeviceId) {
        this.SmartDeviceId = smartDeviceId;
    }

    public String getCoolerId() {
        return CoolerId;
    }

    public void setCoolerId(String coolerId)
    {
        this.CoolerId = coolerId;
    }

    public String getMacAddress()
    {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        this.MacAddress = macAddress;
    }

    public int getStoreId()
    {
        return StoreId;
    }

    public void setStoreId(int storeId)
    {
        this.StoreId = storeId;
    }

    public String getAssociatedOn()
    {
        return this.AssociatedOn;
    }
    public void setAssociatedOn(String AssociatedOn)
    {
        this.AssociatedOn = AssociatedOn;
    }

    //endregion

    @Override
    protected String getKeyColumn()
    {
        return "Id";
    }

    @Override
    protected String getTableName()
    {
        return "AssignedDevice";
    }

    /**
     * Mapping values with corresponding column Name for DB storage
     * @return column name and value to be persisted into DB
     */
    @Override
    protected ContentValues GetColumnValues() {
        // Id is left out of the values; fetch and getAssociationData read it back from the Id
        // column.
        ContentValues values = new ContentValues();

        values.put("SmartDeviceId", SmartDeviceId);
        values.put("CoolerId", CoolerId);
        values.put("MacAddress", MacAddress);
        values.put("StoreId", StoreId);
        values.put("AssociatedOn", AssociatedOn);

        return values;
    }
    @Override
    protected SqLiteAssignedDeviceModel create(){
        return new SqLiteAssignedDeviceModel();
    }
    @Override
    protected void fetch(SqLiteAssignedDeviceModel model, Cursor cursor){
        model.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId")));
        model.setCoolerId(cursor.getString(cursor.getColumnIndexOrThrow("CoolerId")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setStoreId(cursor.getInt(cursor.getColumnIndexOrThrow("StoreId")));
        model.setAssociatedOn(cursor.getString(cursor.getColumnIndexOrThrow("AssociatedOn")));
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
    }

    /**
     * Returns an empty list when context is null. The query string is run as given with no
     * arguments bound, so it must select Id, SmartDeviceId, StoreId, MacAddress, CoolerId and
     * AssociatedOn. The method is synchronized on this instance, so concurrent calls on the same
     * object run one at a time.
     */
    public synchronized List<SqLiteAssignedDeviceModel> getAssociationData(Context context, String query)
    {
        List<SqLiteAssignedDeviceModel> modelList = new ArrayList<>();
        SQLiteDatabase db = null;

        if(context != null)
        {
            try
            {
                db = SQLiteHelper.getReadableDatabaseInstance(context);

                Cursor cursor = null;
                try
                {
                    cursor = db.rawQuery(query, null);
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs and the list stays empty.
                    cursor.moveToFirst();

                    while(!cursor.isAfterLast())
                    {
                        SqLiteAssignedDeviceModel model = new SqLiteAssignedDeviceModel();

                        // getColumnIndex, unlike the getColumnIndexOrThrow used in fetch, returns
                        // -1 for a column the query did not select.
                        int auto_id = cursor.getInt(cursor.getColumnIndex("Id"));
                        model.setId(auto_id);

                        int SmartDeviceId = cursor.getInt(cursor.getColumnIndex("SmartDeviceId"));
                        model.setSmartDeviceId(SmartDeviceId);

                        int StoreId = cursor.getInt(cursor.getColumnIndex("StoreId"));
                        model.setStoreId(StoreId);

                        String MAC = cursor.getString(cursor.getColumnIndex("MacAddress"));
                        model.setMacAddress(MAC);

                        String CoolerId = cursor.getString(cursor.getColumnIndex("CoolerId"));
                        model.setCoolerId(CoolerId);

                        String AssociatedOn = cursor.getString(cursor.getColumnIndex("AssociatedOn"));
                        model.setAssociatedOn(AssociatedOn);

                        modelList.add(model);
                        cursor.moveToNext();
                    }
                }
                catch (Exception e)
                {
                    // An error mid-loop is logged and the rows already added stay in the list, so
                    // the caller may get a partial result.
                    MyBugfender.Log.e(TAG, e);
                }
                finally
                {
                    // The cursor is closed on both the normal and the error path; the database
                    // handle from SQLiteHelper is not closed here.
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }
            }
            catch (Exception e)
            {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return modelList;
    }
}
