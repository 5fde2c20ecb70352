/*
 * Maps rows of the SmartDeviceFirmwareDetails table, keyed on Id, to a device MAC address and two
 * firmware version strings, one of which is stored in STMFirmwareVersion. GetColumnValues and
 * fetch are the two directions of that mapping. create, getTableName and getKeyColumn complete
 * what the SQLiteModel base is given.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SqLiteSmartDeviceFirmwareDetailsModel extends SQLiteModel<SqLiteSmartDeviceFirmwareDetailsModel>
{
    private String deviceMacAddress;
    private String firmwareVersion;
    private String stmFirmwareVersion;

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getStmFirmwareVersion() {
        return stmFirmwareVersion;
    }

    public void setStmFirmwareVersion(String stmFirmwareVersion) {
        this.stmFirmwareVersion = stmFirmwareVersion;
    }

    /**
     * Collects the three data columns; Id is not written here. Version strings are stored as
     * given, with no parsing or comparison.
     */
    @Override
    protected ContentValues GetColumnValues ()
    {
        ContentValues columnValues = new ContentValues();
        columnValues.put("DeviceMacAddress", deviceMacAddress);
        columnValues.put("FirmwareVersion", firmwareVersion);
        columnValues.put("STMFirmwareVersion", stmFirmwareVersion);
        return columnValues;
    }
    @Override
    protected SqLiteSmartDeviceFirmwareDetailsModel create() {
        return  new SqLiteSmartDeviceFirmwareDetailsModel();
    }

    /**
     * Reads Id and the three data columns by name, so the query may order them freely, but a
     * missing one makes getColumnIndexOrThrow throw.
     */
    @Override
    protected void fetch(SqLiteSmartDeviceFirmwareDetailsModel model, Cursor cursor) {
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setDeviceMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        model.setFirmwareVersion(cursor.getString(cursor.getColumnIndexOrThrow("FirmwareVersion")));
        model.setStmFirmwareVersion(cursor.getString(cursor.getColumnIndexOrThrow("STMFirmwareVersion")));
    }

    @Override
    protected String getTableName() {
        return "SmartDeviceFirmwareDetails";
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }
}
