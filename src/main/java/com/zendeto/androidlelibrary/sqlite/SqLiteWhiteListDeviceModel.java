/*
 * Maps the 21 WhiteListDevice columns to a model with two write paths: GetColumnValues builds
 * ContentValues for SQLiteModel, and saveStatement binds the same data to a prepared statement and
 * runs it. Both take their data from values(), whose order must match COLUMNS slot for slot, since
 * GetColumnValues pairs the two arrays by index and saveStatement binds by position. Adding a
 * column therefore means adding it to both arrays, to a field and to fetch. fetch reads columns by
 * name, so it does not depend on that order.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

/**
 * Row of the WhiteListDevice table. The table has no Id column, so a row is keyed by its
 * SmartDeviceId.
 */
public final class SqLiteWhiteListDeviceModel extends SQLiteModel<SqLiteWhiteListDeviceModel> {
    /**
     * Column order of the INSERT OR REPLACE statements given to saveStatement.
     */
    private static final String[] COLUMNS = {
            "SmartDeviceId", "SmartDeviceTypeId", "SerialNumber", "MacAddress", "IBeaconUuid", "IBeaconMajor", "IBeaconMinor",
            "EddystoneUid", "EddystoneNameSpace", "EddystoneURL", "PrimarySASToken", "SecondarySASToken", "PasswordFlag", "DefaultPassword",
            "PasswordGroup1", "PasswordGroup2", "PasswordGroup3", "PasswordGroup4", "PasswordGroup5", "CoolerId", "LastRecordEventTime"};

    /**
     * Five fields are int (both ids, IBeaconMajor, IBeaconMinor and PasswordFlag) and the rest
     * String; GetColumnValues relies on that split to pick the ContentValues overload. An unset
     * int is written as 0, an unset String as NULL.
     */
    private int SmartDeviceId;
    private int SmartDeviceTypeId;
    private String SerialNumber;
    private String MacAddress;
    private String IBeaconUuid;
    private int IBeaconMajor;
    private int IBeaconMinor;
    private String EddystoneUid;
    private String EddystoneNameSpace;
    private String EddystoneURL;
    private String PrimarySASToken;
    private String SecondarySASToken;
    private int PasswordFlag;
    private String DefaultPassword;
    private String PasswordGroup1;
    private String PasswordGroup2;
    private String PasswordGroup3;
    private String PasswordGroup4;
    private String PasswordGroup5;
    private String CoolerId;
    private String LastRecordEventTime;

    public void setSmartDeviceId(int smartDeviceId) {
        SmartDeviceId = smartDeviceId;
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        SmartDeviceTypeId = smartDeviceTypeId;
    }

    public int getSmartDeviceTypeId() {
        return SmartDeviceTypeId;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public void setIBeaconUuid(String iBeaconUuid) {
        IBeaconUuid = iBeaconUuid;
    }

    public void setIBeaconMajor(int iBeaconMajor) {
        IBeaconMajor = iBeaconMajor;
    }

    public void setIBeaconMinor(int iBeaconMinor) {
        IBeaconMinor = iBeaconMinor;
    }

    public void setEddystoneUid(String eddystoneUid) {
        EddystoneUid = eddystoneUid;
    }

    public void setEddystoneNameSpace(String eddystoneNameSpace) {
        EddystoneNameSpace = eddystoneNameSpace;
    }

    public void setEddystoneURL(String eddystoneURL) {
        EddystoneURL = eddystoneURL;
    }

    public void setPrimarySASToken(String primarySASToken) {
        PrimarySASToken = primarySASToken;
    }

    public void setSecondrySASToken(String secondarySASToken) {
        SecondarySASToken = secondarySASToken;
    }

    public void setPasswordFlag(int passwordFlag) {
        PasswordFlag = passwordFlag;
    }

    public void setDefaultPassword(String defaultPassword) {
        DefaultPassword = defaultPassword;
    }

    public String getDefaultPassword() {
        return DefaultPassword;
    }

    public void setPasswordGroup1(String passwordGroup1) {
        PasswordGroup1 = passwordGroup1;
    }

    public String getPasswordGroup1() {
        return PasswordGroup1;
    }

    public void setPasswordGroup2(String passwordGroup2) {
        PasswordGroup2 = passwordGroup2;
    }

    public String getPasswordGroup2() {
        return PasswordGroup2;
    }

    public void setPasswordGroup3(String passwordGroup3) {
        PasswordGroup3 = passwordGroup3;
    }

    public String getPasswordGroup3() {
        return PasswordGroup3;
    }

    public void setPasswordGroup4(String passwordGroup4) {
        PasswordGroup4 = passwordGroup4;
    }

    public String getPasswordGroup4() {
        return PasswordGroup4;
    }

    public void setPasswordGroup5(String passwordGroup5) {
        PasswordGroup5 = passwordGroup5;
    }

    public String getPasswordGroup5() {
        return PasswordGroup5;
    }

    public void setCoolerId(String coolerId) {
        CoolerId = coolerId;
    }

    public String getCoolerId() {
        return CoolerId;
    }

    public void setLastRecordEventTime(String lastRecordEventTime) {
        LastRecordEventTime = lastRecordEventTime;
    }

    public String getLastRecordEventTime() {
        return LastRecordEventTime;
    }

    /**
     * Boxes each int into an Integer in the same slot as its column in COLUMNS: index 0 is
     * SmartDeviceId, 5 is IBeaconMajor and 20 is LastRecordEventTime. A fresh array is built on
     * every call, so setter calls made between saves show up in the next save.
     */
    private Object[] values() {
        return new Object[]{
                SmartDeviceId, SmartDeviceTypeId, SerialNumber, MacAddress, IBeaconUuid, IBeaconMajor, IBeaconMinor,
                EddystoneUid, EddystoneNameSpace, EddystoneURL, PrimarySASToken, SecondarySASToken, PasswordFlag, DefaultPassword,
                PasswordGroup1, PasswordGroup2, PasswordGroup3, PasswordGroup4, PasswordGroup5, CoolerId, LastRecordEventTime};
    }

    /**
     * Binds the 21 columns in COLUMNS order to the statement and executes it.
     */
    public void saveStatement(SQLiteStatement statement) {
        // Clears earlier bindings so that a statement reused for many rows starts each row with no
        // values left over from the previous one.
        statement.clearBindings();
        Object[] values = values();
        for (int i = 0; i < values.length; i++) {
            // Statement parameters are numbered from 1, so values[0] binds to ?1 and values[20] to
            // ?21; bindObjectToProgram binds an Integer as a long, a String as text and null as
            // NULL. A statement with fewer than 21 parameters makes the bind throw
            // IllegalArgumentException.
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values[i]);
        }
        // Runs the statement once and discards the returned row id; the statement stays open, so
        // the caller can bind and run it again for the next row.
        statement.executeInsert();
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
        return "WhiteListDevice";
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues contentValues = new ContentValues();
        Object[] values = values();
        for (int i = 0; i < values.length; i++) {
            // Integer slots go to put(String, Integer) and every other slot is cast to String; a
            // null String field is not an Integer, so it lands in the else branch and is stored as
            // NULL. For example, IBeaconMinor 7 gives put("IBeaconMinor", 7), and a null CoolerId
            // gives put("CoolerId", null).
            if (values[i] instanceof Integer) {
                contentValues.put(COLUMNS[i], (Integer) values[i]);
            } else {
                contentValues.put(COLUMNS[i], (String) values[i]);
            }
        }
        return contentValues;
    }

    @Override
    protected SqLiteWhiteListDeviceModel create() {
        return new SqLiteWhiteListDeviceModel();
    }

    @Override
    protected void fetch(SqLiteWhiteListDeviceModel model, Cursor cursor) {
        // Assigns fields directly, which the parameter type allows; getInt fills the five int
        // columns and getString the other sixteen, and a missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        model.SmartDeviceId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId"));
        model.SmartDeviceTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId"));
        model.SerialNumber = cursor.getString(cursor.getColumnIndexOrThrow("SerialNumber"));
        model.MacAddress = cursor.getString(cursor.getColumnIndexOrThrow("MacAddress"));
        model.IBeaconUuid = cursor.getString(cursor.getColumnIndexOrThrow("IBeaconUuid"));
        model.IBeaconMajor = cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMajor"));
        model.IBeaconMinor = cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMinor"));
        model.EddystoneUid = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneUid"));
        model.EddystoneNameSpace = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneNameSpace"));
        model.EddystoneURL = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneURL"));
        model.PrimarySASToken = cursor.getString(cursor.getColumnIndexOrThrow("PrimarySASToken"));
        model.SecondarySASToken = cursor.getString(cursor.getColumnIndexOrThrow("SecondarySASToken"));
        model.PasswordFlag = cursor.getInt(cursor.getColumnIndexOrThrow("PasswordFlag"));
        model.DefaultPassword = cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword"));
        model.PasswordGroup1 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1"));
        model.PasswordGroup2 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2"));
        model.PasswordGroup3 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3"));
        model.PasswordGroup4 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4"));
        model.PasswordGroup5 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5"));
        model.CoolerId = cursor.getString(cursor.getColumnIndexOrThrow("CoolerId"));
        model.LastRecordEventTime = cursor.getString(cursor.getColumnIndexOrThrow("LastRecordEventTime"));
    }
}
