/*
 * Maps one row of the SmartDevicePing table to a mutable object and back, for the SQLiteModel base
 * it extends. The overrides name the table and its Id key, build a blank instance, turn the fields
 * into ContentValues with one column per field, and fill an instance from the current cursor row
 * using the same column names. getLatestLastSeen stands apart: it opens the readable database
 * itself and asks for the greatest LastSeen stored for one MAC address, returning 0 on any caught
 * failure.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

public final class SqLiteSmartDevicePingModel extends SQLiteModel<SqLiteSmartDevicePingModel>
{
    private byte[] data;
    private String deviceMacAddress;
    /**
     * Boxed, so it may be null when written; fetch always sets a non-null value, because
     * Cursor.getDouble returns a primitive that is then boxed.
     */
    private Double firmwareVersion;
    /**
     * latitude, longitude and accuracy stay 0 until set, and those zeros are written like any
     * other value.
     */
    private double latitude = 0;
    private double longitude = 0;
    private double accuracy=0;
    private long firstSeen;
    private long lastSeen;
    private int rssi;
    private int advertisementInfo;
    private int batteryLevel;

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public String getDeviceMacAddress()
    {
        return this.deviceMacAddress;
    }

    public void setDeviceMacAddress(String value)
    {
        this.deviceMacAddress = value;
    }

    public Double getFirmwareVersion()
    {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(Double value)
    {
        this.firmwareVersion = value;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public int getAdvertisementInfo() {
        return advertisementInfo;
    }

    public void setAdvertisementInfo(int advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    protected String getKeyColumn()
    {
        return "Id";
    }

    @Override
    protected String getTableName()
    {
        return "SmartDevicePing";
    }

    @Override
    protected SqLiteSmartDevicePingModel create()
    {
        return new SqLiteSmartDevicePingModel();
    }

    @Override
    protected ContentValues GetColumnValues()
    {
        ContentValues values = new ContentValues();
        // Column names here must match those read in fetch: a name found only in fetch makes
        // getColumnIndexOrThrow throw IllegalArgumentException, and a name found only here is
        // written but never read back.
        values.put("Data", this.data);
        values.put("DeviceMacAddress", this.deviceMacAddress);
        // A null firmwareVersion is put as SQL NULL.
        values.put("FirmwareVersion", this.firmwareVersion);
        values.put("Rssi", this.rssi);
        values.put("AdvertisementInfo", this.advertisementInfo);
        values.put("FirstSeen", this.firstSeen);
        values.put("LastSeen", this.lastSeen);
        values.put("Latitude", this.latitude);
        values.put("Longitude", this.longitude);
        values.put("BatteryLevel", this.batteryLevel);
        values.put("Accuracy", this.accuracy);
        return values;
    }

    @Override
    protected void fetch(SqLiteSmartDevicePingModel item, Cursor cursor)
    {
        // Id is not part of GetColumnValues, so it is read back here into the inherited id;
        // getKeyColumn names the same column.
        item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        item.setData(cursor.getBlob(cursor.getColumnIndexOrThrow("Data")));
        item.setDeviceMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        item.setFirmwareVersion(cursor.getDouble(cursor.getColumnIndexOrThrow("FirmwareVersion")));
        item.setRSSI(cursor.getInt(cursor.getColumnIndexOrThrow("Rssi")));
        item.setAdvertisementInfo(cursor.getInt(cursor.getColumnIndexOrThrow("AdvertisementInfo")));
        item.setFirstSeen(cursor.getLong(cursor.getColumnIndexOrThrow("FirstSeen")));
        item.setLastSeen(cursor.getLong(cursor.getColumnIndexOrThrow("LastSeen")));
        item.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("Latitude")));
        item.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("Longitude")));
        item.setBatteryLevel(cursor.getInt(cursor.getColumnIndexOrThrow("BatteryLevel")));
        item.setAccuracy(cursor.getDouble(cursor.getColumnIndexOrThrow("Accuracy")));

    }

    /**
     * Returns 0 when context is null or when any step throws, so a caller cannot tell a failure
     * from a device whose largest LastSeen is 0.
     */
    public long getLatestLastSeen(Context context, String deviceMacAddress)
    {
        long lastSeen=0;
        if(context!=null)
        {
            try {
                SQLiteDatabase database = SQLiteHelper.getReadableDatabaseInstance(context);
                Cursor cursor = null;
                try {
                    // max() without GROUP BY always returns exactly one row, holding NULL when no
                    // ping matches the address, so the count test below passes even for an unknown
                    // device. String.valueOf turns a null address into the text "null", which does
                    // not match rows whose DeviceMacAddress is SQL NULL.
                    cursor = database.rawQuery("select max(LastSeen) As LastSeen from SmartDevicePing where DeviceMacAddress = ?",
                            new String[]{String.valueOf(deviceMacAddress)});
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        // The alias LastSeen in the query is what lets this name lookup find the
                        // aggregate column.
                        lastSeen = cursor.getLong(cursor.getColumnIndex("LastSeen"));
                    }
                }
                catch (OutOfMemoryError error) {
                    // OutOfMemoryError is an Error rather than an Exception, so it needs its own
                    // catch to be logged instead of escaping.
                    MyBugfender.Log.e("getLatestLastSeen",error);
                } catch (Exception exception) {
                    MyBugfender.Log.e("getLatestLastSeen",exception);
                } finally {
                    // Closes the cursor on every path, including after a logged error.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Reached only when getting the database throws, since the inner block catches its
                // own failures; lastSeen stays 0.
                MyBugfender.Log.e("getLatestLastSeen",e);
            }
        }
        return lastSeen;
    }
}
