/*
 * Maps one FFAParameterData row to a model and back: GetColumnValues turns the inherited id and
 * eight string fields into ffa-prefixed columns, and fetch reads the same nine columns from a
 * cursor into a model made by create. Both methods spell out the column names separately, so a
 * column renamed in one and not the other breaks reads or writes. All parameter data, min, max and
 * value included, is kept as text with no parsing.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of the FFAParameterData table, keyed by ffaId (written with the other columns).
 */
public final class SqLiteFFAParameterModel extends SQLiteModel<SqLiteFFAParameterModel> {
    private String name;
    private String key;
    private String unit;
    private String min;
    private String max;
    private String group;
    private String value;
    private String filter;

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    protected String getKeyColumn() {
        return "ffaId";
    }

    @Override
    protected String getTableName() {
        return "FFAParameterData";
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        // id is the long inherited from SQLiteModel and is the only non-string value in the row.
        values.put("ffaId", id);
        values.put("ffaName", name);
        values.put("ffaKey", key);
        values.put("ffaUnit", unit);
        values.put("ffaMin", min);
        values.put("ffaMax", max);
        values.put("ffaGroup", group);
        values.put("ffaValue", value);
        values.put("ffaFilter", filter);
        return values;
    }

    @Override
    protected SqLiteFFAParameterModel create() {
        return new SqLiteFFAParameterModel();
    }

    @Override
    protected void fetch(SqLiteFFAParameterModel model, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // any query feeding fetch must select all nine ffa columns.
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("ffaId")));
        model.setName(cursor.getString(cursor.getColumnIndexOrThrow("ffaName")));
        model.setKey(cursor.getString(cursor.getColumnIndexOrThrow("ffaKey")));
        model.setUnit(cursor.getString(cursor.getColumnIndexOrThrow("ffaUnit")));
        model.setMin(cursor.getString(cursor.getColumnIndexOrThrow("ffaMin")));
        model.setMax(cursor.getString(cursor.getColumnIndexOrThrow("ffaMax")));
        model.setGroup(cursor.getString(cursor.getColumnIndexOrThrow("ffaGroup")));
        model.setValue(cursor.getString(cursor.getColumnIndexOrThrow("ffaValue")));
        model.setFilter(cursor.getString(cursor.getColumnIndexOrThrow("ffaFilter")));
    }
}
