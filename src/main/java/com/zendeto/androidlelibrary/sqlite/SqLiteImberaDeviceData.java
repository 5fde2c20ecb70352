/*
 * Maps rows of the ImberaHubData table, keyed on Id, each holding a MAC address string and a raw
 * byte blob, for the SQLiteModel base.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public class SqLiteImberaDeviceData extends SQLiteModel<SqLiteImberaDeviceData>{

    private String macAddress;
    private byte[] data;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Writes Data as a BLOB and MacAddress as text; Id is not included.
     */
    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("Data", data);
        values.put("MacAddress", macAddress);
        return values;
    }

    @Override
    protected SqLiteImberaDeviceData create() {
        return new SqLiteImberaDeviceData();
    }

    /**
     * Reads by position, not by name. The query must return Id, Data and MacAddress in that order,
     * or values land in the wrong fields.
     */
    @Override
    protected void fetch(SqLiteImberaDeviceData model, Cursor cursor) {
        model.setId(cursor.getLong(0));

        model.setData(cursor.getBlob(1));

        model.setMacAddress(cursor.getString(2));
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }

    @Override
    protected String getTableName() {
        return "ImberaHubData";
    }
}
