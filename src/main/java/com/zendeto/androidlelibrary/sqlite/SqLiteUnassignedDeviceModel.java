/*
 * Reads UnassignedDevice rows into a model that has getters but no setters, so fetch is the only
 * place the fields get values, and GetColumnValues writes the same eight columns back. getId is
 * overridden to return SmartDeviceId, so the model's id and its key column agree.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of the UnassignedDevice table, read for a device's type and passwords. The table has no Id
 * column, so a row is keyed by its SmartDeviceId. Only the columns the library reads are mapped.
 */
public final class SqLiteUnassignedDeviceModel extends SQLiteModel<SqLiteUnassignedDeviceModel> {
    /**
     * A model from create holds 0 for the two ints and null for the strings until fetch fills it;
     * saved in that state, GetColumnValues would write SmartDeviceId 0.
     */
    private int SmartDeviceId;
    private int SmartDeviceTypeId;
    private String DefaultPassword;
    private String PasswordGroup1;
    private String PasswordGroup2;
    private String PasswordGroup3;
    private String PasswordGroup4;
    private String PasswordGroup5;

    public int getSmartDeviceTypeId() {
        return SmartDeviceTypeId;
    }

    public String getDefaultPassword() {
        return DefaultPassword;
    }

    public String getPasswordGroup1() {
        return PasswordGroup1;
    }

    public String getPasswordGroup2() {
        return PasswordGroup2;
    }

    public String getPasswordGroup3() {
        return PasswordGroup3;
    }

    public String getPasswordGroup4() {
        return PasswordGroup4;
    }

    public String getPasswordGroup5() {
        return PasswordGroup5;
    }

    @Override
    public long getId() {
        return SmartDeviceId;
    }

    @Override
    protected String getKeyColumn() {
        return "SmartDeviceId";
    }

    @Override
    protected String getTableName() {
        return "UnassignedDevice";
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        // SmartDeviceId goes into the values too, so a written row carries its own key.
        values.put("SmartDeviceId", SmartDeviceId);
        values.put("SmartDeviceTypeId", SmartDeviceTypeId);
        values.put("DefaultPassword", DefaultPassword);
        values.put("PasswordGroup1", PasswordGroup1);
        values.put("PasswordGroup2", PasswordGroup2);
        values.put("PasswordGroup3", PasswordGroup3);
        values.put("PasswordGroup4", PasswordGroup4);
        values.put("PasswordGroup5", PasswordGroup5);
        return values;
    }

    @Override
    protected SqLiteUnassignedDeviceModel create() {
        return new SqLiteUnassignedDeviceModel();
    }

    @Override
    protected void fetch(SqLiteUnassignedDeviceModel model, Cursor cursor) {
        // Fields are assigned directly because model has this class's own type; getInt reads the
        // two ids and getString the default password and the five password groups.
        model.SmartDeviceId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId"));
        model.SmartDeviceTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId"));
        model.DefaultPassword = cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword"));
        model.PasswordGroup1 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1"));
        model.PasswordGroup2 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2"));
        model.PasswordGroup3 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3"));
        model.PasswordGroup4 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4"));
        model.PasswordGroup5 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5"));
    }
}
