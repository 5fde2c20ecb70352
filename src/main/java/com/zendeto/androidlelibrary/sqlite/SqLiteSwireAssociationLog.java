/*
 * Shared mapping for the two Swire association log tables: each subclass supplies only its table
 * name and a create that returns its own type, while this class writes six text columns and reads
 * them back together with Id. The self-referencing type parameter T lets create return, and fetch
 * fill, the concrete subclass without casts.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Columns shared by the SwireAssociationSuccessLog and SwireAssociationFailLog tables. SwireDateTime
 * holds the day ("yyyy-MM-dd", the key the log screens group by) and SwireDate the full time shown
 * to the user. The tables' Id is not a primary key and is not written, as in the other log models.
 */
abstract class SqLiteSwireAssociationLog<T extends SqLiteSwireAssociationLog<T>> extends SQLiteModel<T> {
    /**
     * Field names equal the column names, and all six columns are plain text.
     */
    private String SmartDeviceSN;
    private String MacAddress;
    private String CoolerSN;
    private String Message;
    private String SwireDateTime;
    private String SwireDate;

    public String getSmartDeviceSN() {
        return SmartDeviceSN;
    }

    public void setSmartDeviceSN(String smartDeviceSN) {
        SmartDeviceSN = smartDeviceSN;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getCoolerSN() {
        return CoolerSN;
    }

    public void setCoolerSN(String coolerSN) {
        CoolerSN = coolerSN;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSwireDateTime(String swireDateTime) {
        SwireDateTime = swireDateTime;
    }

    public String getSwireDate() {
        return SwireDate;
    }

    public void setSwireDate(String swireDate) {
        SwireDate = swireDate;
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("SmartDeviceSN", SmartDeviceSN);
        values.put("MacAddress", MacAddress);
        values.put("CoolerSN", CoolerSN);
        values.put("Message", Message);
        values.put("SwireDateTime", SwireDateTime);
        values.put("SwireDate", SwireDate);
        return values;
    }

    /**
     * The fields are private to this class and cannot be reached through the type variable T, so
     * fetch assigns them through the setters.
     */
    @Override
    protected void fetch(T model, Cursor cursor) {
        // Id is read here even though GetColumnValues never writes it, so every query passed to
        // fetch must select Id along with the six text columns.
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setSmartDeviceSN(cursor.getString(cursor.getColumnIndexOrThrow("SmartDeviceSN")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setCoolerSN(cursor.getString(cursor.getColumnIndexOrThrow("CoolerSN")));
        model.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("Message")));
        model.setSwireDateTime(cursor.getString(cursor.getColumnIndexOrThrow("SwireDateTime")));
        model.setSwireDate(cursor.getString(cursor.getColumnIndexOrThrow("SwireDate")));
    }
}
