/*
 * Holds one reading from a device for the DeviceData table: asset id, MAC address, a binary
 * payload and a raw text form. GetColumnValues and fetch map these to columns. Neither of them
 * writes or reads jsonData, so that value lives only in memory.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SqLiteDeviceData extends SQLiteModel<SqLiteDeviceData> {
    private int assetId;
    private byte[] data;
    private String jsonData;
    private String macAddress;
    private String rawData;

    public int getAssetId()
    {
        return assetId;
    }

    public void setAssetId(int assetId)
    {
        this.assetId = assetId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getJsonData() {return jsonData;}

    public void setJsonData(String jsonData) {this.jsonData = jsonData;}

    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }

    public String getMacAddress() { return macAddress; }

    /**
     * Package-private, so only classes in this sqlite package can read or set the raw text.
     */
    String getRawData() { return rawData; }

    void setRawData(String rawData) { this.rawData = rawData; }

    @Override
    protected String getKeyColumn()
    {
        return "Id";
    }

    @Override
    protected String getTableName()
    {
        return "DeviceData";
    }

    /**
     * To prepare ContentValues object with data for DB
     * to be inserted
     * @return content values object to be inserted in DB
     */
    @Override
    protected ContentValues GetColumnValues()
    {
        // Id is not included; fetch reads it from the Id column as a long.
        ContentValues values = new ContentValues();

        values.put("AssetId",assetId);
        values.put("MacAddress",macAddress);
        values.put("Data",data);
        // A null rawData is stored as an empty string, so a row written from a model without raw
        // data reads back as "" rather than null.
        values.put("RawData",rawData != null ? rawData:"");

        return values;
    }
    @Override
    protected SqLiteDeviceData create(){
        return new SqLiteDeviceData();
    }
    @Override
    protected void fetch(SqLiteDeviceData model, Cursor cursor){
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setAssetId(cursor.getInt(cursor.getColumnIndexOrThrow("AssetId")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setRawData(cursor.getString(cursor.getColumnIndexOrThrow("RawData")));
        model.setData(cursor.getBlob(cursor.getColumnIndexOrThrow("Data")));
    }

}
