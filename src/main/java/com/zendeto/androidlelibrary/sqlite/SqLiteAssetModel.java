/*
 * Maps one Asset table row (asset id, MAC address, password and last-seen date) to a model object
 * for SQLite storage. Writes go through GetColumnValues, which puts each field under its column
 * name. Reads go through fetch, which copies a cursor row back into a model built by create.
 * getOtherUpdateCondition supplies an extra MAC-based SQL condition, and the static clearPasswords
 * blanks the Password column of the whole table.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.Date;

public final class SqLiteAssetModel extends SQLiteModel<SqLiteAssetModel>
{
    private final static String TAG = SqLiteAssetModel.class.getName();
    private int assetId;
    private String macAddress;
    private Date lastSeen;
    private String password;

    public int getAssetId()
    {
        return assetId;
    }

    public void setAssetId(int assetId)
    {
        this.assetId = assetId;
    }

    public String getMacAddress()
    {
        return macAddress;
    }
    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public Date getLastSeen()
    {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen)
    {
        this.lastSeen = lastSeen;
    }

    public void setPassword(String password) { this.password = password; }
    public String getPassword() { return password; }

    @Override
    protected String getKeyColumn()
    {
        return "Id";
    }

    @Override
    protected String getTableName()
    {
        return "Asset";
    }

    /**
     * To prepare ContentValues object with data for DB
     * to be inserted
     * @return content values object to be inserted in DB
     */
    @Override
    protected ContentValues GetColumnValues()
    {
        // Id is not put here; only fetch reads it back, from the "Id" column named by
        // getKeyColumn.
        ContentValues values = new ContentValues();

        values.put("AssetId", assetId);
        values.put("MacAddress", macAddress);
        values.put("Password", password);
        // The Date passes through SQLiteHelper.persistDate, and fetch reverses it with
        // SQLiteHelper.loadDate on the same column.
        values.put("LastSeen", SQLiteHelper.persistDate(lastSeen));

        return values;
    }

    @Override
    protected void fetch(SqLiteAssetModel model, Cursor cursor)
    {
        model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("Id")));
        model.setAssetId(cursor.getInt(cursor.getColumnIndexOrThrow("AssetId")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("Password")));
        model.setLastSeen(SQLiteHelper.loadDate(cursor, cursor.getColumnIndexOrThrow("LastSeen")));
    }


    @Override
    protected SqLiteAssetModel create(){
        return new SqLiteAssetModel();
    }

    @Override
    protected String getOtherUpdateCondition(){
        // With no MAC set, null is returned and no extra condition is given; for example a MAC of
        // AB:CD yields macAddress = 'AB:CD'.
        if(macAddress == null || macAddress.isEmpty()){
            return null;
        }else {
            // quotes are doubled so the value cannot break out of the SQL literal
            return "macAddress = '" + macAddress.replace("'", "''") + "'";
        }
    }
    public static void clearPasswords(Context context){
        try {
            SqLiteAssetModel model = new SqLiteAssetModel();
            SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
            ContentValues values = new ContentValues();
            values.put("Password", "");
            // An empty where clause makes SQLiteDatabase.update apply to every row, so every
            // asset's Password becomes an empty string rather than null.
            String WHERE_CLAUSE = "";
            try
            {
                db.update(model.getTableName(), values,WHERE_CLAUSE,null);
            }
            catch (Exception e)
            {
                MyBugfender.Log.e(TAG,e);
            }
        } catch (Exception e){
            MyBugfender.Log.e(TAG,e);
        }
    }
}
