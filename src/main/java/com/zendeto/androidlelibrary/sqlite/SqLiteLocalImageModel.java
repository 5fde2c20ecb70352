/*
 * Maps rows of the Image table, keyed on Id, to an asset id, a MAC address and image bytes stored
 * as a BLOB, for the SQLiteModel base.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public final class SqLiteLocalImageModel extends SQLiteModel<SqLiteLocalImageModel> {

    private int assetId;
    private byte[] image;
    private String macAddress;

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    /**
     * Takes a copy of the stream's bytes at call time, so later writes to baos do not change
     * image.
     */
    public void setImage(ByteArrayOutputStream baos) {
        this.image = baos.toByteArray();
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Collects AssetId, MacAddress and Image; Id is not written from here.
     */
    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("AssetId", assetId);
        values.put("MacAddress", macAddress);
        values.put("Image", image);
        return values;
    }

    @Override
    protected SqLiteLocalImageModel create() {
        return new SqLiteLocalImageModel();
    }

    /**
     * Looks columns up by name, so their order in the query does not matter. Each of the four must
     * be present, or getColumnIndexOrThrow throws.
     */
    @Override
    protected void fetch(SqLiteLocalImageModel model, Cursor cursor) {
        model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("Id")));
        model.setAssetId(cursor.getInt(cursor.getColumnIndexOrThrow("AssetId")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setImage(cursor.getBlob(cursor.getColumnIndexOrThrow("Image")));
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }

    @Override
    protected String getTableName() {
        return "Image";
    }
}
