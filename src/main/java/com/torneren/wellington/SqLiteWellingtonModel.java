/*
 * Maps one WellingtonDeviceData row to and from a plain object for the SQLiteModel base.
 * GetColumnValues turns the four data fields into ContentValues for writing, while create and
 * fetch build and fill instances from a query cursor. The column names used in both directions
 * must match.
 */
package com.torneren.wellington;

import android.content.ContentValues;
import android.database.Cursor;

import com.zendeto.androidlelibrary.sqlite.SQLiteModel;

/**
 * Row of the WellingtonDeviceData table: one saved download file per device. LastSeen is in seconds,
 * TimeStamp in milliseconds.
 */
public final class SqLiteWellingtonModel extends SQLiteModel<SqLiteWellingtonModel> {
    private String deviceMacAddress;
    private String JSONFilePath;
    private long lastSeen;
    private long timeStamp;

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getJSONFilePath() {
        return JSONFilePath;
    }

    public void setJSONFilePath(String JSONFilePath) {
        this.JSONFilePath = JSONFilePath;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    protected String getKeyColumn() {
        // Id is not among the values in GetColumnValues; fetch reads it back through setId.
        return "Id";
    }

    @Override
    protected String getTableName() {
        return "WellingtonDeviceData";
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        // LastSeen and TimeStamp are stored as integers. A null address or path is stored as NULL.
        values.put("DeviceMacAddress", deviceMacAddress);
        values.put("JSONFilePath", JSONFilePath);
        values.put("LastSeen", lastSeen);
        values.put("TimeStamp", timeStamp);
        return values;
    }

    @Override
    protected SqLiteWellingtonModel create() {
        // A blank instance that the base class fills through fetch.
        return new SqLiteWellingtonModel();
    }

    @Override
    protected void fetch(SqLiteWellingtonModel model, Cursor cursor) {
        // Fills the model passed in, not this one. getColumnIndexOrThrow throws
        // IllegalArgumentException when the query left a column out.
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setDeviceMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        model.setJSONFilePath(cursor.getString(cursor.getColumnIndexOrThrow("JSONFilePath")));
        model.setLastSeen(cursor.getLong(cursor.getColumnIndexOrThrow("LastSeen")));
        model.setTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow("TimeStamp")));
    }
}
